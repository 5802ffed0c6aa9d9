/* Stand-in for the QuickSDK host framework (not served by any registry): only what this plug-in and its game call. */
package com.quicksdk.notifier;

/**
 * A switch of account ends as a login does: with the new user, a cancel or a failure.
 */
public interface SwitchAccountNotifier extends LoginNotifier {
}
