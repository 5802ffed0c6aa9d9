/*
 * A marker type with no members, for callbacks handed to the page bridge.
 */
package branotia.mobile.game.sdk.callback;

public interface SDKCallBack {
}
