/*
 * Builds the platform big-picture style from the public fields. picture must be set first, because
 * its mObj1 is read directly. summaryTextSet tells a summary that was never set apart from one
 * deliberately set to null.
 */
package notification;

import android.app.Notification;

import androidx.core.graphics.drawable.IconCompat;

/** Big-picture style: the summary text is used only when summaryTextSet. */
public class BigPictureStyle extends Style {
    public CharSequence bigContentTitle, summaryText;
    public boolean summaryTextSet;
    public IconCompat picture;

    @Override
    Notification.Style build() {
        Notification.BigPictureStyle style = new Notification.BigPictureStyle()
                .setBigContentTitle(bigContentTitle).bigPicture(picture.mObj1);
        if (summaryTextSet) style.setSummaryText(summaryText);
        return style;
    }
}
