/* Stand-in for the okhttputils library (not served by any registry): a small replacement over okhttp3 with only the members this SDK calls. */
package com.lzy.okhttputils.exception;

/**
 * A failed exchange: no answer, or an answer whose status is not 2xx.
 */
public class OkHttpException extends Exception {

    public OkHttpException(String message) {
        super(message);
    }
}
