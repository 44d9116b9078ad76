/*
 * Returns the notification system service as a plain Object, so callers must cast it.
 */
package app.platform;

import android.content.Context;

public final class SystemServices {
    public static Object getNotificationService(Context context) {
        return context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
