/* Stand-in for the QuickSDK host framework (not served by any registry): only what this plug-in and its game call. */
package com.quicksdk.ex;

import android.util.Log;

/**
 * Collects the errors that the adapters catch; this stand-in logs them.
 */
public class ExCollector {

	public static void reportError(Throwable t, ExNode node) {
		Log.e("QuickSDK", "error at " + node, t);
	}
}
