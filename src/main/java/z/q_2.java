package z;

import android.app.Notification;

/** Big-text style: f the text. */
public class q_2 extends Style {
    public CharSequence f;

    @Override
    Notification.Style build() {
        return new Notification.BigTextStyle().bigText(f);
    }
}
