/*
 * Runs the app once under Robolectric and prints what it did, in one of two modes chosen by system
 * properties. If title or body is set, it builds an intent from the title, body, imageUrl and type
 * properties, starts the notification service with it, and prints each posted notification's
 * channel, title, text, style and the notifType extra of the intent it opens. Otherwise it
 * launches MainActivity, either from a view intent for the link property or as the launcher entry.
 * It then prints the URL and headers the web view loaded and the loading dialog's text.
 */
package ir.torlavio.charterflight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;


import ir.torlavio.charterflight.notification.MyFirebaseInstanceIDService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as the Android host would and prints what it did (see README).
 * Not a test: surefire runs it only when named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        Context app = RuntimeEnvironment.getApplication();
        // Either property on its own selects the message path.
        if (System.getProperty("body") != null || System.getProperty("title") != null) {
            // Delivers the push message to the service through the messaging stand-in.
            Intent message = new Intent(app, MyFirebaseInstanceIDService.class);
            // Only properties that are set become extras; unset ones are left out rather than
            // added as null.
            for (String key : new String[] {"title", "body", "imageUrl", "type"}) {
                if (System.getProperty(key) != null) message.putExtra(key, System.getProperty(key));
            }
            // create followed by startCommand delivers the intent the way a started service
            // receives it.
            Robolectric.buildService(MyFirebaseInstanceIDService.class, message).create().startCommand(0, 1);
            NotificationManager manager = app.getSystemService(NotificationManager.class);
            System.out.println("Notifications posted: " + shadowOf(manager).size());
            // The content intent is a PendingIntent; its shadow exposes the intent saved inside
            // it, and that intent's notifType extra shows which screen the notification opens.
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                System.out.println("  channel " + n.getChannelId() + ", title \"" + n.extras.get(Notification.EXTRA_TITLE)
                        + "\", text \"" + n.extras.get(Notification.EXTRA_TEXT) + "\", style "
                        + n.extras.get(Notification.EXTRA_TEMPLATE) + ", opens "
                        + shadowOf(n.contentIntent).getSavedIntent().getStringExtra("notifType"));
            }
            // Returning here keeps the message path from also launching the activity.
            return;
        }
        String link = System.getProperty("link");
        // Without a link the activity starts as the launcher entry; with one it gets a view intent
        // carrying that link as data.
        Intent intent = link == null
                ? Intent.makeMainActivity(new ComponentName(app, MainActivity.class))
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The same lookup the web client tests use: the container's first child is the web view.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        System.out.println("Web view loaded: " + shadowOf(webView).getLastLoadedUrl()
                + " with headers " + shadowOf(webView).getLastAdditionalHttpHeaders());
        // The dialog's text view shows the loading message the activity set.
        System.out.println("Loading dialog: "
                + ((TextView) activity.loadingDialog.findViewById(R.id.extra__txt)).getText());
    }
}
