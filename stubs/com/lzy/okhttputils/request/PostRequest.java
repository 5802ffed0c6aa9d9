/* Stand-in for the okhttputils library (not served by any registry): a small replacement over okhttp3 with only the members this SDK calls. */
package com.lzy.okhttputils.request;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.exception.OkHttpException;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts its parameters as a form and hands the result to the callback on the main thread.
 */
public class PostRequest {
    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();
    private long connTimeOut = 10000;
    private long readTimeOut = 10000;
    private long writeTimeOut = 10000;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest params(Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        return this;
    }

    public PostRequest connTimeOut(long millis) {
        connTimeOut = millis;
        return this;
    }

    public PostRequest readTimeOut(long millis) {
        readTimeOut = millis;
        return this;
    }

    public PostRequest writeTimeOut(long millis) {
        writeTimeOut = millis;
        return this;
    }

    public void execute(final StringCallback callback) {
        Request request = new Request.Builder().url(url).post(form.build()).build();
        OkHttpUtils.getClient().newBuilder()
                .connectTimeout(connTimeOut, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS)
                .build()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        deliverError(callback, call, null, new OkHttpException(e.getMessage()));
                    }

                    @Override
                    public void onResponse(final Call call, final Response response) {
                        if (!response.isSuccessful()) {
                            response.close();
                            deliverError(callback, call, response, new OkHttpException("HTTP " + response.code() + " " + response.message()));
                            return;
                        }
                        try {
                            final String body = response.body().string();
                            OkHttpUtils.getDelivery().post(new Runnable() {
                                public void run() {
                                    callback.onSuccess(body, call, response);
                                }
                            });
                        } catch (IOException e) {
                            deliverError(callback, call, response, new OkHttpException(e.getMessage()));
                        }
                    }
                });
    }

    private static void deliverError(final StringCallback callback, final Call call, final Response response, final Exception e) {
        OkHttpUtils.getDelivery().post(new Runnable() {
            public void run() {
                callback.onError(call, response, e);
            }
        });
    }
}
