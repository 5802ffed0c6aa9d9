package branotia.mobile.game.sdk;

/**
 * The platform's init addresses. They default to the stand-in platform server's port on this
 * machine; a game or a test points them at the server it uses.
 */
public class ApiEndpoints {
    public static String initUrl = "http://127.0.0.1:8090/api/init";
    public static String alternativeInitUrl = "http://localhost:8090/api/init";
}
