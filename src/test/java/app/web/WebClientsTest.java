/*
 * Tests the clients MainActivity installs on its web view. The chrome client's progress handling
 * records site pages in UrlHistory and drives the progress bar and loading dialog. The view client
 * sends some started URLs out, hides the indicator on finish and logs unhandled keys;
 * SettingsClickListener is also covered. setUp builds the activity fully, clears the static
 * history so pages don't carry over between tests, and takes both clients from the web view's
 * shadow.
 */
package app.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.*;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;

import ir.torlavio.charterflight.MainActivity;
import ir.torlavio.charterflight.R;

import java.time.Duration;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WebClientsTest {
    /**
     * The app's own site: pages under it stay in the web view and go into history, except ticket
     * pages.
     */
    static final String SITE = "https://travel.example/";
    MainActivity activity;
    WebView web;
    WebChromeClient chrome;
    WebViewClient client;

    @Before
    public void setUp() {
        UrlHistory.urls.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity's web view is the first child of its container layout.
        web = (WebView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        chrome = shadowOf(web).getWebChromeClient();
        client = shadowOf(web).getWebViewClient();
        // Drops the intent that setup started, so each test sees only the intents it causes.
        shadowOf(activity).clearNextStartedActivities(); // the permission request
    }

    /**
     * Pushes a history entry so the web view reports url as its current address, then reports
     * progress p; the chrome client reads the URL from the view.
     */
    void progress(String url, int p) {
        shadowOf(web).pushEntryToHistory(url);
        chrome.onProgressChanged(web, p);
    }

    @Test
    public void progressRecordsPageAndDrivesBarAndDialog() {
        progress(SITE + "hotels", 40);
        assertEquals(List.of(SITE + "hotels"), List.copyOf(UrlHistory.urls));
        // Below 100 the bar shows the value and the dialog is showing; at 100 both are hidden.
        assertEquals(40, activity.progressBar.getProgress());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertTrue(activity.loadingDialog.isShowing());
        chrome.onProgressChanged(web, 100);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertFalse(activity.loadingDialog.isShowing());
    }

    @Test
    public void progressPushesEachSitePageOnce() {
        // Repeated progress for page a adds nothing. The other host and both ticket paths are
        // skipped, the same host over http is accepted, and the newest page comes first.
        progress(SITE + "a", 10);
        chrome.onProgressChanged(web, 60);
        progress("https://other.example/", 10);
        progress(SITE + "print_ticket/7", 10);
        progress("http://travel.example/flight/ticket/7", 10);
        progress("http://travel.example/b", 10);
        assertEquals(List.of("http://travel.example/b", SITE + "a"), List.copyOf(UrlHistory.urls));
    }

    // Starts url on a web view with history; checks it went out (intent, stop, back after 1 s) or stayed.
    void start(String url, boolean external) {
        int[] stops = {0};
        // Counts stopLoading calls. The two history entries make going back possible.
        WebView view = new WebView(activity) {
            @Override
            public void stopLoading() {
                stops[0]++;
            }
        };
        shadowOf(view).pushEntryToHistory(SITE);
        shadowOf(view).pushEntryToHistory(SITE + "x");
        client.onPageStarted(view, url, null);
        assertEquals(0, shadowOf(view).getGoBackInvocations());
        // Going back is delayed: there is none right after onPageStarted, and one after the looper
        // runs for 1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int n = external ? 1 : 0;
        assertEquals(n, shadowOf(view).getGoBackInvocations());
        assertEquals(n, stops[0]);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(external, next != null);
        if (external) {
            assertEquals(Intent.ACTION_VIEW, next.getAction());
            // A null URL is still sent out, with empty data.
            assertEquals(url == null ? "" : url, next.getDataString());
        }
    }

    @Test
    public void pageStartedSendsExternalUrlOut() {
        start("https://other.example/page", true);
    }

    @Test
    public void pageStartedRoutesSiteTicketAndNullUrls() {
        // A flight page on the site stays in the view; print_ticket and flight/ticket paths are
        // sent out like external pages, and so is a null URL.
        start(SITE + "flight/5", false);
        start(SITE + "print_ticket/7", true);
        start(SITE + "flight/ticket/7", true);
        start(null, true);
    }

    @Test
    public void pageFinishedHidesIndicatorIfAny() {
        // With no AgentWeb set, onPageFinished only logs the finished URL.
        client.onPageFinished(web, SITE);
        assertTrue(ShadowLog.getLogsForTag("charterflight").stream().anyMatch(l -> l.msg.equals("onPageFinished " + SITE)));
        ViewGroup parent = new LinearLayout(activity); // an AgentWeb with an indicator
        // The new AgentWeb adds its progress indicator as the parent's first child; it stays
        // visible until a page finishes.
        activity.agentWeb = AgentWeb.with(activity).setAgentWebParent(parent, new LinearLayout.LayoutParams(1, 1)).createAgentWeb();
        View indicator = parent.getChildAt(0);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        client.onPageFinished(web, SITE);
        assertEquals(View.GONE, indicator.getVisibility());
    }

    @Test
    public void unhandledKeyEventIsLogged() {
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        // The null event is not logged, so exactly one log line carries the key event.
        client.onUnhandledKeyEvent(web, key);
        client.onUnhandledKeyEvent(web, null);
        assertEquals(1, ShadowLog.getLogsForTag("charterflight").stream()
                .filter(l -> l.msg.equals("onReceivedError " + key)).count());
    }

    @Test
    public void settingsListenerOpensWifiOrRoamingSettings() {
        // Kind 0 opens Wi-Fi settings and kind 3 opens data roaming settings; a null clicked view
        // is accepted.
        new SettingsClickListener(activity, 0).onClick(null);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        new SettingsClickListener(activity, 3).onClick(null);
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
