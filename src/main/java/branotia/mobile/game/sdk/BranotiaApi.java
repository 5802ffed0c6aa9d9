/*
 * Public entry point of the SDK: init posts pf, pid and appkey, and on a state of 1 stores the
 * parsed config in ConfigManager, shows the floating ball and reports success. login, pay and exit
 * each show a toast and stop until ConfigManager reports initialized. Once it does, they append
 * path segments to a URL from the stored GameInfo and open it in H5WebActivity with the caller's
 * callback. On a transport failure init points the shared ApiEndpoints.initUrl at the alternative
 * address and runs once more.
 */
package branotia.mobile.game.sdk;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.exception.OkHttpException;

import branotia.mobile.game.sdk.model.ConfigManager;
import branotia.mobile.game.sdk.model.GameInfo;
import branotia.mobile.game.sdk.net.InitRequester;
import branotia.mobile.game.sdk.callback.ExitCallBack;
import branotia.mobile.game.sdk.callback.InitCallBack;
import branotia.mobile.game.sdk.callback.LoginCallBack;
import branotia.mobile.game.sdk.callback.PayCallBack;
import branotia.mobile.game.sdk.ui.H5WebActivity;
import branotia.mobile.game.sdk.utils.ChannelInfoReader;
import branotia.mobile.game.sdk.utils.ResourceIdResolver;
import branotia.mobile.game.sdk.utils.logger.Logger;
import branotia.mobile.game.sdk.view.FloatWindow;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BranotiaApi {

    private static volatile BranotiaApi instance;
    /**
     * Starts true, is cleared by the first retry and is never set back, so init falls back to the
     * alternative endpoint at most once for the lifetime of this singleton.
     */
    private boolean canRetryAlternative = true;

    private BranotiaApi() {
    }

    public static BranotiaApi getInstance() {
        if (instance == null) {
            synchronized (BranotiaApi.class) {
                if (instance == null) {
                    instance = new BranotiaApi();
                }
            }
        }
        return instance;
    }

    public void init(final Activity activity, int pid, String appkey, final InitCallBack initCallBack) {
        OkHttpUtils.init(activity.getApplication());
        String pf = ChannelInfoReader.getPf(activity);
        InitRequester.getInstance().requestInit(pf, pid, appkey, new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response httpResponse) {
                Logger.log("response:" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    // optInt gives 0 when state is missing, so such a reply takes the failure
                    // branch with its msg, or an empty string when msg is absent too.
                    int state = json.optInt("state");
                    String msg = json.optString("msg");
                    if (state == 1) {
                        // Parses the same text again into ConfigManager, which sets the
                        // initialized flag that login, pay and exit check.
                        ConfigManager.getInstance().parseInitResponse(response);
                        showFloat(activity);
                        if (initCallBack != null) {
                            initCallBack.onInitSuccess();
                        }
                    } else {
                        if (initCallBack != null) {
                            initCallBack.onInitFailure(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (initCallBack != null) {
                        initCallBack.onInitFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failure retried below is not reported: the retry's result is
                if (initCallBack != null && !(e instanceof OkHttpException && canRetryAlternative)) {
                    initCallBack.onInitFailure(e.getMessage());
                }
                // Errors other than OkHttpException were reported above and end here without a
                // retry.
                if (e instanceof OkHttpException) {
                    if (canRetryAlternative) {
                        // retry once against the alternative endpoint
                        ApiEndpoints.initUrl = ApiEndpoints.alternativeInitUrl;
                        canRetryAlternative = false;
                        // Re-enters init, whose request reads the changed initUrl; a second
                        // OkHttpException then finds the flag false, so it is reported and no
                        // third attempt follows.
                        init(activity, pid, appkey, initCallBack);
                    }
                }
            }
        });
    }

    public void login(Activity activity, final LoginCallBack callBack) {
        if (!checkInit()) {
            Toast.makeText(activity, "SDK还未初始化", Toast.LENGTH_SHORT).show();
            return;
        }
        String tgid = ChannelInfoReader.getTgid(activity);
        // Plain concatenation with tgid unencoded: a login_url of a/ with tgid 7 gives a/tgid/7.
        String loginUrl = ConfigManager.getInstance().getGameInfo().getLoginUrl() + "tgid/" + tgid;
        Logger.log("login_url:" + loginUrl);
        H5WebActivity.goToWebActivity(activity, loginUrl, callBack);
    }

    public void pay(Activity activity, String username, String token, String amount, String payway, String serverid, String extendsinfo, final PayCallBack callBack) {
        if (!checkInit()) {
            Toast.makeText(activity, "SDK还未初始化", Toast.LENGTH_SHORT).show();
            return;
        }
        String gameid = ConfigManager.getInstance().getGameInfo().getGameId();
        // Builds alternating key/value path segments, each value passed through Uri.encode so a
        // slash or space cannot split the path: username a b becomes username/a%20b. The payway
        // argument travels under the key pid, and gameid comes from the init config, not the
        // caller.
        String payUrl = ConfigManager.getInstance().getGameInfo().getPayUrl() + "username/" + Uri.encode(username) + "/token/" + Uri.encode(token) + "/amount/" + Uri.encode(amount) + "/gameid/" +
                Uri.encode(gameid) + "/pid/" + Uri.encode(payway) + "/serverid/" + Uri.encode(serverid) + "/extendsinfo/" + Uri.encode(extendsinfo);
        Logger.log("pay_url:" + payUrl);
        H5WebActivity.goToWebActivity(activity, payUrl, callBack);
    }

    public void exit(Activity activity, final ExitCallBack callBack) {
        if (!checkInit()) {
            Toast.makeText(activity, "SDK还未初始化", Toast.LENGTH_SHORT).show();
            return;
        }
        String tgid = ChannelInfoReader.getTgid(activity);
        String closeUrl = ConfigManager.getInstance().getGameInfo().getCloseUrl() + "tgid/" + tgid;
        Logger.log("exit_url:" + closeUrl);
        H5WebActivity.goToWebActivity(activity, closeUrl, callBack);

    }

    /**
     * 判断SDK是否初始化
     */
    private boolean checkInit() {
        return ConfigManager.getInstance().isInitialized();
    }

    /**
     * 显示悬浮球
     */
    public void showFloat(Activity activity) {
        GameInfo gameInfo = ConfigManager.getInstance().getGameInfo();
        // Only an is_show_buoy of 1 in the init data turns the ball on.
        if (gameInfo.isShowBuoy()) {
            FloatWindow instance = FloatWindow.getInstance(activity.getApplicationContext());
            // The three icon ids are resolved by drawable name at run time, not through R.
            int icon = ResourceIdResolver.getResId(activity, "drawable",
                    "cy_icon_normal");
            int iconAlpha = ResourceIdResolver.getResId(activity, "drawable",
                    "cy_icon_left");
            int iconRight = ResourceIdResolver.getResId(activity, "drawable",
                    "cy_icon_right");
            instance.setIcons(icon, iconAlpha, iconRight);
            instance.addBtn();
        }
    }

}
