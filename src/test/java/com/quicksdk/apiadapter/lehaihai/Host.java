/*
 * Plays the host's part for each test. It starts a platform server with the test's pid and key,
 * points the primary init URL at it and writes the channel settings. It resets the FloatWindow
 * singleton, runs application init, builds a Cocos2dx activity and installs Notes notifiers, which
 * append each result to results as a line of text. Tests then call init, openPage and login and
 * compare results. close stops the server.
 */
package com.quicksdk.apiadapter.lehaihai;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.quicksdk.utility.AppConfig;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import branotia.mobile.game.sdk.ApiEndpoints;
import branotia.mobile.game.sdk.ui.H5WebActivity;
import branotia.mobile.game.sdk.view.FloatWindow;
import branotia.mobile.game.sdk.web.JavaScriptinterface;
import branotia.platform.PlatformServer;

/** The host's part in the tests: settings, a game activity, notifiers that note each result, and the H5 pages. */
public class Host {
    public static final int PID = 1001;
    public static final String APP_KEY = "key-1001";
    /**
     * Results in the order the notifiers fired, such as "init success" or "init failed pid or
     * appkey is wrong".
     */
    public final List<String> results = new ArrayList<>();
    public final Application app = RuntimeEnvironment.getApplication();
    public final PlatformServer server;
    public final Activity game;
    /**
     * Null until openPage.
     */
    public H5WebActivity h5;
    public WebView page;

    public Host(boolean showBuoy) throws Exception {
        server = new PlatformServer(PID, APP_KEY, "77", showBuoy).start(0);
        // Only the primary URL is set here. alternativeInitUrl keeps whatever value it already
        // had.
        ApiEndpoints.initUrl = server.getInitUrl();
        AppConfig config = AppConfig.getInstance();
        config.setConfigValue("quicksdk_channel_name", "lehaihai");
        config.setConfigValue("channel_pid", String.valueOf(PID));
        config.setConfigValue("channel_app_key", APP_KEY);
        config.setConfigValue("channel_type", "88");
        config.setConfigValue("product_code", "p-9");
        // The floating button is a singleton of the app; each test has an app of its own.
        Field floatWindow = FloatWindow.class.getDeclaredField("mFloatWindow");
        floatWindow.setAccessible(true);
        // Clears the static instance, so FloatWindow builds a new one for this test's application
        // instead of reusing one tied to an earlier test.
        floatWindow.set(null, null);
        ActivityAdapter.getInstance().onApplicationInit(app);
        game = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        ActivityAdapter.getInstance().onResume(game); // reports what an earlier test left pending
        // One Notes per notifier kind, each prefixing its lines with its name.
        QuickSDK.getInstance().setInitNotifier(new Notes("init")).setLoginNotifier(new Notes("login"))
                .setLogoutNotifier(new Notes("logout")).setPayNotifier(new Notes("pay"))
                .setExitNotifier(new Notes("exit")).setSwitchAccountNotifier(new Notes("switch"));
    }

    public void close() {
        server.stop();
    }

    public void init() {
        SdkAdapter.getInstance().init(game);
        // Returns as soon as any result exists, so results must be empty before this call, or it
        // returns at once.
        waitFor(() -> !results.isEmpty());
    }

    /** Runs the main looper until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 s from the first check.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interruption is turned into a test failure, because this method declares no
                // checked exception.
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the H5 page that the game started last, and gives its JavaScript bridge. */
    public JavaScriptinterface openPage() {
        // Takes the intent of the game's last startActivityForResult. It is null if no page was
        // started.
        h5 = Robolectric.buildActivity(H5WebActivity.class,
                shadowOf(game).getNextStartedActivityForResult().intent).setup().get();
        // Clears the game's record of started activities, so later checks of the game see only new
        // starts.
        shadowOf(game).clearNextStartedActivities();
        page = (WebView) ((ViewGroup) h5.findViewById(android.R.id.content)).getChildAt(0);
        // Cast to the bridge's own type, so tests call its methods directly instead of through
        // reflection.
        return (JavaScriptinterface) shadowOf(page).getJavascriptInterface(H5WebActivity.JS_NAME);
    }

    /** Logs in as user "a" (uid 42, token "t") through the login page. */
    public void login() {
        UserAdapter.getInstance().login(game);
        // A state of 1 is the login page's success reply.
        openPage().loginCallback("{\"state\":1,\"msg\":\"ok\",\"data\":{\"uid\":42,\"username\":\"a\",\"token\":\"t\"}}");
    }

    public String pageUrl() {
        return shadowOf(page).getLastLoadedUrl();
    }

    class Notes implements InitNotifier, LogoutNotifier, ExitNotifier, SwitchAccountNotifier, PayNotifier {
        final String name;

        Notes(String name) {
            this.name = name;
        }

        /**
         * Used for replies without data, such as "exit success".
         */
        public void onSuccess() {
            results.add(name + " success");
        }

        public void onSuccess(UserInfo user) {
            // For example "<name> success 42 a t" after the login in login().
            results.add(name + " success " + user.getUID() + " " + user.getUserName() + " " + user.getToken());
        }

        public void onCancel() {
            results.add(name + " cancel");
        }

        public void onFailed(String message, String trace) {
            results.add(name + " failed " + message);
        }

        public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
            // For example "pay success <sdk order> <cp order> <extras>".
            results.add(name + " success " + sdkOrderID + " " + cpOrderID + " " + extrasParams);
        }

        public void onCancel(String cpOrderID) {
            results.add(name + " cancel " + cpOrderID);
        }

        public void onFailed(String cpOrderID, String message, String trace) {
            results.add(name + " failed " + cpOrderID + " " + message);
        }
    }
}
