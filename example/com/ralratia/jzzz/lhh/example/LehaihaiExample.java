/*
 * Runs one whole game session under Robolectric against a local platform server: it points the
 * init URLs at the server, writes the channel settings into QuickSDK's AppConfig, and then drives
 * the channel adapters through application init, the activity lifecycle, init, login, role report,
 * pay and exit. Every step that opens an H5 page is answered by answerPage, which builds the
 * H5WebActivity the game started and calls the named bridge method with a JSON reply. The
 * notifiers from setNotifiers print each result. The init notifier also sets initDone, which
 * waitFor polls while it runs the main looper. Settings and notifiers are in place before
 * sdk.init, and login only starts once initDone is true.
 */
package com.ralratia.jzzz.lhh.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.apiadapter.lehaihai.ActivityAdapter;
import com.quicksdk.apiadapter.lehaihai.PayAdapter;
import com.quicksdk.apiadapter.lehaihai.SdkAdapter;
import com.quicksdk.apiadapter.lehaihai.UserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.utility.AppConfig;
import com.ralratia.util.ShineView;
import com.ralratia.util.VersionManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import branotia.mobile.game.sdk.ApiEndpoints;
import branotia.mobile.game.sdk.ui.H5WebActivity;
import branotia.platform.PlatformServer;

/**
 * The start: a game with this channel plug-in, run under Robolectric. It does QuickSDK's and the
 * game's part against the stand-in platform server, and answers each H5 page as its JavaScript
 * would, through the bridge that H5WebActivity added.
 */
@RunWith(RobolectricTestRunner.class)
public class LehaihaiExample {
    /**
     * Given both to the server and to channel_pid. The server checks the pid and key it gets
     * against these values.
     */
    private static final int PID = 1001;
    /**
     * Must equal the key the server was built with, or init reports the server's failure message.
     */
    private static final String APP_KEY = "example-key";
    /**
     * Set by both onSuccess and onFailed, so waitFor(initDone) ends whichever way init turns out.
     */
    private boolean initDone;

    /** The game's activity: it shows the splash, and goes on once the splash switches to the update view. */
    public static class GameActivity extends Cocos2dxActivity {
        /**
         * Written only by switchToUpdateView. run() waits on it before the adapters see this
         * activity.
         */
        boolean splashEnded;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The splash view is the whole content view until the game moves on.
            ShineView shine = new ShineView(this);
            setContentView(shine);
            shine.startShine();
            // VersionManager reads the string resource "pid" through TextManager, so this prints
            // an empty value when the resource is missing.
            System.out.println("splash: started, logo of pid " + new VersionManager().pid);
        }

        @Override
        public void switchToUpdateView() {
            splashEnded = true;
            System.out.println("splash: ended, the game goes on");
        }
    }

    @Test
    public void run() throws Exception {
        // Port 0 is passed to start, and every URL is read back from the server afterwards, so
        // nothing here depends on a fixed port. The last argument turns the floating button on.
        PlatformServer server = new PlatformServer(PID, APP_KEY, "77", true).start(0);
        ApiEndpoints.initUrl = server.getInitUrl();
        // Both URLs point at the same server, so a retry on the alternative URL also reaches it
        // instead of the 8090 defaults.
        ApiEndpoints.alternativeInitUrl = server.getInitUrl();
        System.out.println("platform server: " + server.getBaseUrl());

        AppConfig config = AppConfig.getInstance();
        config.setConfigValue("quicksdk_channel_name", "lehaihai");
        config.setConfigValue("channel_pid", String.valueOf(PID));
        config.setConfigValue("channel_app_key", APP_KEY);
        config.setConfigValue("channel_type", "88");
        config.setConfigValue("product_code", "example");
        // Notifiers must be set before init, or init's result never reaches initDone.
        setNotifiers();

        IActivityAdapter activityAdapter = ActivityAdapter.getInstance();
        ISdkAdapter sdk = SdkAdapter.getInstance();
        IUserAdapter user = UserAdapter.getInstance();
        IPayAdapter pay = PayAdapter.getInstance();

        // Application init runs before any activity exists, as it would in a real app.
        activityAdapter.onApplicationInit(RuntimeEnvironment.getApplication());
        // setup() runs create, start and resume, so the splash starts here.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Blocks, up to 20 s, until the splash has ended. The adapter's lifecycle calls only start
        // after that.
        waitFor(() -> game.splashEnded);
        activityAdapter.onCreate(game);
        activityAdapter.onStart(game);
        activityAdapter.onResume(game);

        // Init answers through the init notifier, not by return value. waitFor runs the main
        // looper so the posted result can arrive.
        sdk.init(game);
        waitFor(() -> initDone);

        user.login(game);
        // A state of 1 with user data in "data" is the success reply. The login notifier then
        // prints uid 42 and the token.
        answerPage(game, "loginCallback", "{\"state\":1,\"msg\":\"ok\",\"data\":{\"uid\":42,\"username\":\"alice\",\"token\":\"t-1\"}}");

        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s-3");
        // The role is stored before pay so the pay page URL can carry its server id "s-3".
        user.setGameRoleInfo(game, role, false);
        System.out.println("role: server " + role.getServerID());

        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-2001");
        order.setGoodsName("Gold");
        order.setCount(60);
        order.setAmount(6);
        order.setExtrasParams("extra-1");
        pay.pay(game, "sdk-5001", "gold60", order, role);
        // The pay page reports success with state 1, and the pay notifier prints the order ids.
        answerPage(game, "payCallback", "{\"state\":1,\"msg\":\"ok\"}");
        // Reads back what the pay adapter kept from the pay call.
        System.out.println("pay: goods " + pay.getGoodsDes() + ", order " + pay.getOrderId() + ", callback " + pay.getCallbackURL());

        sdk.exit(game);
        // Exit is confirmed on the close page. The lifecycle teardown comes only after that.
        answerPage(game, "exitCallback", "{\"state\":1,\"msg\":\"ok\"}");
        activityAdapter.onPause(game);
        activityAdapter.onStop(game);
        activityAdapter.onDestroy(game);
        // The server is stopped last, after every call that could reach it.
        server.stop();
    }

    /** Opens the page the game started, and calls the bridge as the page's JavaScript would. */
    private void answerPage(Activity game, String method, String json) throws Exception {
        // The game leaves the foreground while the page is shown and resumes at the end, as
        // happens around a real page. The pause also hides the floating button.
        ActivityAdapter.getInstance().onPause(game);
        // Takes the intent of the game's last startActivityForResult, which carries the page's
        // "url" extra. If no page was started, this fails with a NullPointerException.
        H5WebActivity h5 = Robolectric.buildActivity(H5WebActivity.class,
                shadowOf(game).getNextStartedActivityForResult().intent).setup().get();
        // H5WebActivity sets the WebView as its whole content view, so it is the content frame's
        // only child.
        WebView page = (WebView) ((ViewGroup) h5.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("page: " + shadowOf(page).getLastLoadedUrl());
        System.out.println("page answers " + method + "(" + json + ")");
        Object bridge = shadowOf(page).getJavascriptInterface(H5WebActivity.JS_NAME);
        // The method is looked up by name, so it must be public and take exactly one String.
        // Otherwise getMethod throws NoSuchMethodException.
        Method call = bridge.getClass().getMethod(method, String.class);
        call.invoke(bridge, json);
        // Runs any work the bridge posted to the main looper, so notifiers have fired before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityAdapter.getInstance().onResume(game);
    }

    /**
     * Each setter returns the QuickSDK instance, which lets the four notifiers be chained.
     */
    private void setNotifiers() {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            public void onSuccess() {
                System.out.println("init: success");
                initDone = true;
            }

            public void onFailed(String message, String trace) {
                System.out.println("init: failed " + message);
                initDone = true;
            }
        }).setLoginNotifier(new LoginNotifier() {
            public void onSuccess(UserInfo userInfo) {
                System.out.println("login: success uid " + userInfo.getUID() + ", user " + userInfo.getUserName()
                        + ", token " + userInfo.getToken());
            }

            public void onCancel() {
                System.out.println("login: cancel");
            }

            public void onFailed(String message, String trace) {
                System.out.println("login: failed " + message);
            }
        }).setPayNotifier(new PayNotifier() {
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                System.out.println("pay: success sdk order " + sdkOrderID + ", cp order " + cpOrderID + ", extras " + extrasParams);
            }

            public void onCancel(String cpOrderID) {
                System.out.println("pay: cancel " + cpOrderID);
            }

            public void onFailed(String cpOrderID, String message, String trace) {
                System.out.println("pay: failed " + cpOrderID + " " + message);
            }
        }).setExitNotifier(new ExitNotifier() {
            public void onSuccess() {
                System.out.println("exit: success");
            }

            public void onFailed(String message, String trace) {
                System.out.println("exit: failed " + message);
            }
        });
    }

    /** Runs the game's main looper until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 20 s from the first check.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs posted main-looper work, then sleeps 10 ms so background threads, such as
            // requests to the server, can move on.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
