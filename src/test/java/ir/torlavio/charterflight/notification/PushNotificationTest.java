/*
 * Robolectric tests that start MyFirebaseInstanceIDService with extras shaped like a push message
 * or a new token and read back what it posts to the NotificationManager. deliver() turns key/value
 * pairs into Intent extras, runs the service's onStartCommand and returns the notification under
 * the service's id. assertText() checks the text form and hands back the notifType carried by its
 * tap Intent. Image messages fetch their picture from a local HttpServer that serveImage() starts
 * on a free port and stop() shuts after each test.
 */
package ir.torlavio.charterflight.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import com.sun.net.httpserver.HttpServer;
import ir.torlavio.charterflight.MainActivity;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);
    private HttpServer server;

    @After
    public void stop() {
        // server stays null in tests that never call serveImage(); stop(0) closes it without
        // waiting for open exchanges.
        if (server != null) server.stop(0);
    }

    /** Delivers extras (key, value, ...) as the stand-in does; returns the posted notification or null. */
    private Notification deliver(String... kv) {
        Intent intent = new Intent(app, MyFirebaseInstanceIDService.class);
        // Pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < kv.length; i += 2) intent.putExtra(kv[i], kv[i + 1]);
        // create() then startCommand() runs the service's onStartCommand with this Intent, the way
        // a delivered message would.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, intent).create().startCommand(0, 1);
        return shadowOf(manager).getNotification(12542);
    }

    private String serveImage() throws Exception {
        // The path is relative to the working directory, so the tests must run from the module
        // root that holds src/main/res.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_notification.png"));
        // Port 0 lets the system pick a free port, which is read back from getAddress() below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img.png", ex -> {
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
            ex.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Checks the text notification and returns the notifType its content intent carries. */
    private String assertText(Notification n, String title, String body) {
        assertNotNull(n);
        // Exactly one notification may be on the manager; a second delivery under the same id
        // replaces the first, and failedImageFallsBackToText clears the manager between its cases.
        assertEquals(1, shadowOf(manager).size());
        assertEquals("1001", n.getChannelId());
        assertNotNull(manager.getNotificationChannel("1001"));
        assertEquals(title, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(body, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Notification.BigTextStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals(body, n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(2131165352, n.getSmallIcon().getResId());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The sound is the raw resource named notification in this app's own package.
        assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/raw/notification"), n.sound);
        // getSavedIntent() unwraps the Intent kept in the PendingIntent that fires when the
        // notification is tapped.
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        return opens.getStringExtra("notifType");
    }

    @Test
    public void textNotification() {
        assertEquals("offers", assertText(deliver("title", "Sale", "body", "Cheap flights", "type", "offers"),
                "Sale", "Cheap flights"));
        // The next message's extras replace the first's in the shared PendingIntent.
        assertEquals("news", assertText(deliver("title", "Sale", "body", "Cheap flights", "type", "news"),
                "Sale", "Cheap flights"));
    }

    @Test
    public void imageNotification() throws Exception {
        Notification n = deliver("title", "Sale", "body", "Look", "imageUrl", serveImage() + "/img.png");
        assertNotNull(n);
        assertEquals("1001", n.getChannelId());
        assertEquals(Notification.BigPictureStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
        // The bitmap decoded from the served PNG is expected to be 48 pixels wide, showing the
        // picture was really fetched over HTTP.
        Bitmap picture = n.extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap.class);
        assertEquals(48, picture.getWidth());
        // In the picture style the body is shown as the summary text.
        assertEquals("Look", n.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        assertEquals("main", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("notifType"));
    }

    @Test
    public void failedImageFallsBackToText() throws Exception {
        // An image URL that is not fetched, a 404, then a closed port; no "type" -> "main".
        assertEquals("main", assertText(deliver("title", "T", "body", "B", "imageUrl", "img"), "T", "B"));
        manager.cancelAll();
        assertEquals("main", assertText(deliver("title", "T", "body", "B", "imageUrl", serveImage() + "/missing.png"),
                "T", "B"));
        manager.cancelAll();
        int closed;
        // The socket is closed when the try block ends, leaving a port that refuses the fetch.
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closed = s.getLocalPort();
        }
        assertEquals("main", assertText(deliver("title", "T", "body", "B", "imageUrl",
                "http://127.0.0.1:" + closed + "/img.png"), "T", "B"));
    }

    @Test
    public void emptyBodyOrNoNotificationPostsNothing() {
        // An empty body posts nothing, and so does a message with no title or body at all.
        assertNull(deliver("title", "Sale", "body", "", "type", "offers"));
        assertNull(deliver("type", "offers"));
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void newTokenIsLogged() {
        deliver("token", "tok-123");
        // The token path only logs under the service's tag and posts no notification.
        assertTrue(ShadowLog.getLogsForTag("MyFirebaseInstanceIDService").stream()
                .anyMatch(l -> l.msg.equals("onNewToken: tok-123")));
        assertEquals(0, shadowOf(manager).size());
    }
}
