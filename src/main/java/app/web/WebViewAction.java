package app.web;

import android.webkit.WebView;

/** A delayed action on a view: kind 17 takes a WebView back. */
public final class WebViewAction implements Runnable {
    public final int kind;
    public final Object view;

    public WebViewAction(int kind, Object view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        // Any other kind, a non-WebView, or no back history makes this a no-op.
        if (kind == 17 && view instanceof WebView && ((WebView) view).canGoBack()) {
            ((WebView) view).goBack();
        }
    }
}
