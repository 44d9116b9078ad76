package notification;

import android.app.Notification;

/** Base of the notification styles: makes the platform style. */
public abstract class Style {
    /**
     * Package-private, so only code in this package, such as NotificationBuilder, builds a style.
     */
    abstract Notification.Style build();
}
