/*
 * Builds the high-importance channel that notifications are posted to. create sets its fixed id
 * and name, and configure then adds the description, red light and vibration. Settings must be
 * applied before the channel is registered.
 */
package app.compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;

public final class NotificationChannels {
    /** The channel the notification builder posts to. */
    public static NotificationChannel create() {
        return new NotificationChannel("1001", "Notifications", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void configure(NotificationChannel channel) {
        channel.setDescription("Push notifications");
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.enableVibration(true);
    }
}
