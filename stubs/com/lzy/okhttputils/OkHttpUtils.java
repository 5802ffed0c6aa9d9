/* Stand-in for the okhttputils library (not served by any registry): a small replacement over okhttp3 with only the members this SDK calls. */
package com.lzy.okhttputils;

import android.app.Application;
import android.os.Handler;

import com.lzy.okhttputils.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient();
    private static Handler delivery;

    /**
     * Results reach the callbacks on the application's main thread.
     */
    public static void init(Application application) {
        delivery = new Handler(application.getMainLooper());
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static Handler getDelivery() {
        return delivery;
    }
}
