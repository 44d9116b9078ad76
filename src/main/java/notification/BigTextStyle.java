/*
 * Builds a platform big-text style from bigText, which is passed through as it is.
 */
package notification;

import android.app.Notification;

public class BigTextStyle extends Style {
    public CharSequence bigText;

    @Override
    Notification.Style build() {
        return new Notification.BigTextStyle().bigText(bigText);
    }
}
