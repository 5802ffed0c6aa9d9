/*
 * Singleton that posts the init parameters to ApiEndpoints.initUrl and hands the library's result
 * straight to the caller's StringCallback. The URL is read on each post, so a changed endpoint
 * applies to the next request.
 */
package branotia.mobile.game.sdk.net;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;

import java.util.Map;
import java.util.TreeMap;

import branotia.mobile.game.sdk.ApiEndpoints;
import branotia.mobile.game.sdk.utils.logger.Logger;

import org.json.JSONObject;

public class InitRequester {
    private volatile static InitRequester instance;

    private InitRequester() {
    }

    public static InitRequester getInstance() {
        if (instance == null) {
            synchronized (InitRequester.class) {
                if (instance == null) {
                    instance = new InitRequester();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化接口
     */
    public void requestInit(String pf, int pid, String appkey, StringCallback callback) {
        // TreeMap keeps keys sorted, so the log line and the params go out in the order appkey,
        // pf, pid.
        Map<String, String> params = new TreeMap<>();
        params.put("pf", pf);
        params.put("pid", String.valueOf(pid));
        params.put("appkey", appkey);
        post(params, callback);
    }

    /**
     * post请求
     */
    private void post(Map<String, String> params, StringCallback callback) {
        PostRequest request = OkHttpUtils.post(ApiEndpoints.initUrl);
        Logger.log("json-->" + new JSONObject(params).toString());
        request.params(params);
        // Connect and read each wait 20 seconds; the write limit is 600000 ms, ten minutes.
        request.connTimeOut(20 * 1000)
                .readTimeOut(20 * 1000)
                .writeTimeOut(10 * 60 * 1000)
                .execute(callback);
    }


}
