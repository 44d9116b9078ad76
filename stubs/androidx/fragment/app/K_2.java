// Stand-in for the fragment library's back-press callback: steps back through the site pages.
package androidx.fragment.app;

import app.web.UrlHistory;

import ir.torlavio.charterflight.MainActivity;

import java.util.ArrayDeque;

public final class K_2 implements Runnable {
    public final MainActivity activity;

    public K_2(MainActivity activity) {
        this.activity = activity;
    }

    // Pops the current page and loads the one before it; with none left the activity finishes.
    @Override
    public void run() {
        ArrayDeque<String> urls = UrlHistory.urls;
        urls.poll();
        String url = urls.peek();
        if (url == null) activity.finish();
        else activity.agentWeb.go(url);
    }
}
