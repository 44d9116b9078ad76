package z;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/** Notification builder: fill the fields, then a() makes the platform Notification. */
public class s_2 {
    private final Context context;
    public String t;
    /** Holds icon, tickerText and when, set directly by the caller. */
    public Notification v = new Notification();
    public CharSequence e, f;
    public PendingIntent g;
    private boolean autoCancel;
    private Uri sound;
    private Style style;
    private Bitmap largeIcon;

    public s_2(Context context, String channel) {
        this.context = context;
        t = channel;
    }

    public void c(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    public void f(Uri sound) {
        this.sound = sound;
    }

    public void g(Style style) {
        this.style = style;
    }

    public void e(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    public Notification a() {
        return new Notification.Builder(context, t)
                .setSmallIcon(v.icon)
                .setTicker(v.tickerText)
                .setWhen(v.when)
                .setContentTitle(e)
                .setContentText(f)
                .setContentIntent(g)
                .setAutoCancel(autoCancel)
                .setSound(sound)
                .setLargeIcon(largeIcon)
                .setStyle(style == null ? null : style.build())
                .build();
    }

    /** Null stays null; text over 5120 chars is cut. */
    public static CharSequence b(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }
}
