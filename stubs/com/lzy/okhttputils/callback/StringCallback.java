/* Stand-in for the okhttputils library (not served by any registry): a small replacement over okhttp3 with only the members this SDK calls. */
package com.lzy.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Gets the answer's body as text, or the reason the exchange failed.
 */
public abstract class StringCallback {

    public abstract void onSuccess(String s, Call call, Response response);

    /**
     * response is null when no answer came.
     */
    public void onError(Call call, Response response, Exception e) {
    }
}
