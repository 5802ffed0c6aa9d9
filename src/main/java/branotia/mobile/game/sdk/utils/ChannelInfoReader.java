package branotia.mobile.game.sdk.utils;

import android.content.Context;

/**
 * Reads the channel's settings shipped with the app (the strings branotia_pf and branotia_tgid).
 */
public class ChannelInfoReader {

    public static String getPf(Context context) {
        return read(context, "branotia_pf");
    }

    public static String getTgid(Context context) {
        return read(context, "branotia_tgid");
    }

    private static String read(Context context, String name) {
        return context.getString(ResourceIdResolver.getResId(context, "string", name));
    }
}
