/*
 * Callback handed to H5WebActivity for payment; the result arrives as text.
 */
package branotia.mobile.game.sdk.callback;

public interface PayCallBack extends SDKCallBack {
    void onPayCallBack(String result);
}
