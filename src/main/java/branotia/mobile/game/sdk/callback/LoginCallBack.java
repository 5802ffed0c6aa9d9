/*
 * Callback handed to H5WebActivity for login; the result arrives as text.
 */
package branotia.mobile.game.sdk.callback;

public interface LoginCallBack extends SDKCallBack {
    void onCallBack(String result);
}
