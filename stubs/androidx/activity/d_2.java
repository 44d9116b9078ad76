// Stand-in for the activity library's small view action: kind 17 takes a WebView back.
package androidx.activity;

import android.webkit.WebView;

public final class d_2 implements Runnable {
    public final int kind;
    public final Object view;

    public d_2(int kind, Object view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        if (kind == 17 && view instanceof WebView && ((WebView) view).canGoBack()) {
            ((WebView) view).goBack();
        }
    }
}
