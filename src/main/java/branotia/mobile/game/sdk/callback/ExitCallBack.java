/*
 * Callback handed to H5WebActivity for exit; onExit receives the result as text.
 */
package branotia.mobile.game.sdk.callback;

public interface ExitCallBack extends SDKCallBack {
    void onExit(String result);
}
