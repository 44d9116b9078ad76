// Stand-in for the AgentWeb library: a platform WebView placed in a parent, with clients and headers.
package com.just.agentweb;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Map;

public final class AgentWeb {
    public final WebView webView;
    final Map<String, String> headers;
    final BaseIndicatorSpec indicator;

    AgentWeb(Builder b) {
        headers = b.headers;
        if (b.indicator) {
            // A horizontal progress bar above the web view.
            ProgressBar bar = new ProgressBar(b.activity, null, android.R.attr.progressBarStyleHorizontal);
            b.parent.addView(bar);
            indicator = () -> bar.setVisibility(View.GONE);
        } else {
            indicator = null;
        }
        webView = new WebView(b.activity);
        b.parent.addView(webView, b.params);
        if (b.viewClient != null) webView.setWebViewClient(b.viewClient);
        if (b.chromeClient != null) webView.setWebChromeClient(b.chromeClient);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /**
     * Only returns this object; in the AgentWeb library createAgentWeb() gives a PreAgentWeb whose
     * ready() finishes setting up the web view, while here the constructor has already done
     * everything.
     */
    public AgentWeb ready() {
        return this;
    }

    // Loads url with the added headers.
    public AgentWeb go(String url) {
        webView.loadUrl(url, headers);
        return this;
    }

    public QuickCallJs getJsAccessEntrace() {
        return method -> webView.evaluateJavascript(method + "()", null);
    }

    public IAgentWebSettings getAgentWebSettings() {
        return webView::getSettings;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            public void onResume() {
                webView.onResume();
            }

            public void onPause() {
                webView.onPause();
            }

            public void onDestroy() {
                webView.destroy();
            }
        };
    }

    // Offers null after closeIndicator().
    public IndicatorController getIndicatorController() {
        return () -> indicator;
    }

    public static final class Builder {
        final Activity activity;
        final Map<String, String> headers = new HashMap<>();
        ViewGroup parent;
        ViewGroup.LayoutParams params;
        boolean indicator = true;
        WebViewClient viewClient;
        WebChromeClient chromeClient;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.params = params;
            return this;
        }

        public Builder closeIndicator() {
            indicator = false;
            return this;
        }

        // Header name, then value; sent with every load.
        public Builder additionalHttpHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            viewClient = client;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            chromeClient = client;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
