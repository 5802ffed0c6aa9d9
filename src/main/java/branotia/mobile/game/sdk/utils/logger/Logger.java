/*
 * Writes debug messages to logcat under a single fixed tag.
 */
package branotia.mobile.game.sdk.utils.logger;

import android.util.Log;

public class Logger {
    private static final String TAG = "BranotiaSDK";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
