/*
 * The callback for an init's outcome: success, or failure with a message.
 */
package branotia.mobile.game.sdk.callback;

public interface InitCallBack extends SDKCallBack {
    void onInitSuccess();

    void onInitFailure(String msg);
}
