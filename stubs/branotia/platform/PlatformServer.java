/*
 * Stand-in for the Branotia platform server: a small HTTP server on this machine's loopback that
 * answers the SDK's init call from its own settings and names its own H5 pages (login, pay, close,
 * floating menu). The pages themselves are not served: a game or test answers them through the
 * page's JavaScript bridge.
 */
package branotia.platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PlatformServer {
    /** The port that ApiEndpoints names by default. */
    public static final int DEFAULT_PORT = 8090;
    public static final String INIT_PATH = "/api/init";

    private final int pid;
    private final String appKey;
    private final String gameId;
    private final boolean showBuoy;
    private HttpServer server;

    public PlatformServer(int pid, String appKey, String gameId, boolean showBuoy) {
        this.pid = pid;
        this.appKey = appKey;
        this.gameId = gameId;
        this.showBuoy = showBuoy;
    }

    /** Starts on the given loopback port, 0 for a free one. */
    public PlatformServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(INIT_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] answer;
                try {
                    answer = answerInit(readForm(exchange.getRequestBody())).toString().getBytes("UTF-8");
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public String getInitUrl() {
        return getBaseUrl() + INIT_PATH;
    }

    private JSONObject answerInit(Map<String, String> form) throws JSONException {
        JSONObject answer = new JSONObject();
        if (!String.valueOf(pid).equals(form.get("pid")) || !appKey.equals(form.get("appkey"))) {
            return answer.put("state", 0).put("msg", "pid or appkey is wrong");
        }
        String h5 = getBaseUrl() + "/h5/";
        JSONObject data = new JSONObject()
                .put("gameid", gameId)
                .put("gamename", "game " + gameId)
                .put("login_url", h5 + "login/")
                .put("pay_url", h5 + "pay/")
                .put("close_url", h5 + "close/")
                .put("buoy_url", h5 + "buoy/")
                .put("request_url", getBaseUrl() + "/api/")
                .put("is_show_buoy", showBuoy ? "1" : "0");
        return answer.put("state", 1).put("msg", "ok").put("data", data);
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        while ((count = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, count);
        }
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
