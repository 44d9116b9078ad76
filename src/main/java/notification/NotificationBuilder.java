/*
 * Collects notification settings in public fields and setters. build passes all of them in one
 * chain to the platform Notification.Builder for channelId. Nothing is applied until build runs,
 * so the fields can be filled in any order. Each build call creates a new Notification from the
 * current values.
 */
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/** Notification builder: fill the fields, then build() makes the platform Notification. */
public class NotificationBuilder {
    private final Context context;
    public String channelId;
    /** Holds icon, tickerText and when, set directly by the caller. */
    public Notification notification = new Notification();
    public CharSequence contentTitle, contentText;
    public PendingIntent contentIntent;
    private boolean autoCancel;
    private Uri sound;
    private Style style;
    private Bitmap largeIcon;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public void setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    public void setSound(Uri sound) {
        this.sound = sound;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    /**
     * A null style passes null to setStyle, so the notification has no expanded style; each
     * non-null Style makes a new platform style here.
     */
    public Notification build() {
        return new Notification.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setTicker(notification.tickerText)
                .setWhen(notification.when)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setAutoCancel(autoCancel)
                .setSound(sound)
                .setLargeIcon(largeIcon)
                .setStyle(style == null ? null : style.build())
                .build();
    }

    /** Null stays null; text over 5120 chars is cut. */
    public static CharSequence limitCharSequenceLength(CharSequence text) {
        // Example: a 6000-char text gives back its first 5120 chars (indices 0 to 5119), and a
        // text of 5120 or fewer chars is returned as the same object.
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }
}
