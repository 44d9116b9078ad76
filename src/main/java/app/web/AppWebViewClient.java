/*
 * Handles page events for the main activity's web view. When a page finishes, it hides the
 * AgentWeb progress indicator, null-checking each link of the chain. When a page starts with an
 * external URL, that URL is opened in another app with an ACTION_VIEW intent, loading stops and a
 * WebViewAction is queued on the main thread. For these URLs the superclass page-start handling is
 * skipped. Unhandled key events are logged and then passed on.
 */
package app.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.BaseIndicatorSpec;
import com.just.agentweb.IndicatorController;
import com.just.agentweb.WebViewClient;

import ir.torlavio.charterflight.MainActivity;

import runtime.IntrinsicsKt;

public final class AppWebViewClient extends WebViewClient {

    public final MainActivity activity;
    public static final int DEFAULT_INDEX = 0;

    public AppWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        IntrinsicsKt.log(url, "onPageFinished");
        IntrinsicsKt.log("", "*******************************************************");
        AgentWeb agentWeb = activity.agentWeb;
        if (agentWeb != null) {
            IndicatorController indicatorController = agentWeb.getIndicatorController();
            if (indicatorController != null) {
                BaseIndicatorSpec indicator = indicatorController.offerIndicator();
                if (indicator != null) {
                    indicator.hide();
                }
            }
        }
        super.onPageFinished(view, url);

    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        IntrinsicsKt.log("", "*******************************************************");
        IntrinsicsKt.log(url, "onPageStarted");
        // A null URL becomes empty, so both the external check and Uri.parse receive a non-null
        // string.
        if (url == null)
            url = "";
        // External links are handed to another app instead of loading in the web view
        if (activity.isExternalUrl(url)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            if (view != null) view.stopLoading();
            // The action runs one second later on the main looper with the same view, which may be
            // null here.
            new Handler(Looper.getMainLooper()).postDelayed(new WebViewAction(17, view), 1000L);
            // Returning skips super.onPageStarted, so the library's page-start handling never runs
            // for URLs sent outside.
            return;
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        // Null events are not logged but are still passed to the superclass.
        if (event != null)
            IntrinsicsKt.log(event, "onReceivedError");
        super.onUnhandledKeyEvent(view, event);
    }
}
