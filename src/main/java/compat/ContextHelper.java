/*
 * Static helpers that pass colour lookups and self-permission checks straight to Context and
 * return the platform results unchanged.
 */
package compat;

import android.content.Context;

public final class ContextHelper {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static int checkPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
