package z;

import android.app.Notification;

import androidx.core.graphics.drawable.IconCompat;

/** Big-picture style: b title, c summary (used when d), e picture. */
public class p_2 extends Style {
    public CharSequence b, c;
    public boolean d;
    public IconCompat e;

    @Override
    Notification.Style build() {
        Notification.BigPictureStyle style = new Notification.BigPictureStyle()
                .setBigContentTitle(b).bigPicture(e.b);
        if (d) style.setSummaryText(c);
        return style;
    }
}
