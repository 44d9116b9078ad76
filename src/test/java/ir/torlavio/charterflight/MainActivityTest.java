/*
 * Robolectric tests that start MainActivity from a main or a view Intent and check, through
 * shadows, what it does to its WebView, loading dialog, window, permission requests and the shared
 * URL history. Every test gets the activity from launch(), which runs it to the resumed state, and
 * reads the WebView back as the container's first child. UrlHistory.urls is static and shared by
 * all tests, so it is emptied before each one.
 */
package ir.torlavio.charterflight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Insets;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.webkit.WebView;
import android.widget.TextView;

import app.web.UrlHistory;

import java.util.Map;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String NOTIFY = "android.permission.POST_NOTIFICATIONS";

    @Before
    public void clearHistory() {
        // Without this, URLs pushed by the back-button test would stay in the static history and
        // change what later tests load.
        UrlHistory.urls.clear();
    }

    static ActivityController<MainActivity> launch(String link) {
        // A null link gives a bare ACTION_MAIN launch; any other string becomes the data Uri of an
        // ACTION_VIEW Intent, the way a deep link arrives.
        Intent intent = link == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static WebView web(MainActivity a) {
        // Index 0 holds the WebView only if the activity closes the AgentWeb indicator, since the
        // AgentWeb class used here otherwise adds a ProgressBar to the container first.
        return (WebView) ((ViewGroup) a.findViewById(R.id.container)).getChildAt(0);
    }

    static String dialogText(MainActivity a) {
        assertTrue(a.loadingDialog.isShowing());
        return ((TextView) a.loadingDialog.findViewById(R.id.extra__txt)).getText().toString();
    }

    @Test
    public void plainLaunch() {
        MainActivity a = launch(null).get();
        WebView w = web(a);
        assertEquals("https://travel.example/", shadowOf(w).getLastLoadedUrl());
        assertEquals(Map.of("device", "application"), shadowOf(w).getLastAdditionalHttpHeaders());
        assertEquals(a.getString(R.string.normal_loading_txt), dialogText(a));
        assertEquals(a.getColor(R.color.primaryDark), a.getWindow().getStatusBarColor());
        assertTrue(w.getSettings().getJavaScriptEnabled());
        assertEquals("callByAndroid()", shadowOf(w).getLastEvaluatedJavascript());
        PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(21125, request.requestCode);
        assertArrayEquals(new String[] {NOTIFY}, request.requestedPermissions);

        ViewGroup c = a.findViewById(R.id.container);
        // System-bar insets of left 1, top 2, right 3, bottom 4 must come back as the container's
        // padding in the same order.
        c.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(1, 2, 3, 4)).build());
        assertArrayEquals(new int[] {1, 2, 3, 4},
                new int[] {c.getPaddingLeft(), c.getPaddingTop(), c.getPaddingRight(), c.getPaddingBottom()});
    }

    @Test
    public void permissionAlreadyGrantedIsNotRequested() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(NOTIFY);
        assertNull(shadowOf(launch(null).get()).getLastRequestedPermission());
    }

    @Test
    public void deepLinkLoadsItsPathOnTheSite() {
        MainActivity a = launch("travelexample://travel.example/flight/5").get();
        // The custom scheme is dropped and the path /flight/5 is put after the https site root.
        assertEquals("https://travel.example/flight/5", shadowOf(web(a)).getLastLoadedUrl());
        assertEquals(a.getString(R.string.start_deep_link_loading_txt), dialogText(a));
    }

    @Test
    public void deepLinkWithoutPathLoadsSiteRoot() {
        // An opaque link with no path loads the plain root and shows the normal text, not the
        // deep-link text.
        MainActivity a = launch("travelexample:").get();
        assertEquals("https://travel.example/", shadowOf(web(a)).getLastLoadedUrl());
        assertEquals(a.getString(R.string.normal_loading_txt), dialogText(a));
    }

    @Test
    public void backLoadsPreviousPageThenFinishes() {
        MainActivity a = launch(null).get();
        UrlHistory.urls.push("https://travel.example/a");
        UrlHistory.urls.push("https://travel.example/b");
        // With history a then b, the first back is expected to load a, the page under b; the
        // second, with no earlier page left, finishes the activity and leaves the history empty.
        a.onBackPressed();
        assertEquals("https://travel.example/a", shadowOf(web(a)).getLastLoadedUrl());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertTrue(UrlHistory.urls.isEmpty());
    }

    @Test
    public void resumeAndDestroyReachWebView() {
        ActivityController<MainActivity> c = launch(null);
        WebView w = web(c.get());
        assertTrue(shadowOf(w).wasOnResumeCalled());
        assertFalse(shadowOf(w).wasDestroyCalled());
        // Pausing, stopping and destroying the activity must forward destroy to the WebView;
        // resume was already forwarded during setup.
        c.pause().stop().destroy();
        assertTrue(shadowOf(w).wasDestroyCalled());
    }
}
