/*
 * Looks up a resource id by type and name in the app's own package. getIdentifier gives 0 when
 * there is no such resource.
 */
package branotia.mobile.game.sdk.utils;

import android.content.Context;

public class ResourceIdResolver {

    public static int getResId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
