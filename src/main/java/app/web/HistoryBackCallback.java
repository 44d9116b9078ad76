package app.web;

import ir.torlavio.charterflight.MainActivity;

import java.util.ArrayDeque;

/** The back-press callback: steps back through the site pages. */
public final class HistoryBackCallback implements Runnable {
    public final MainActivity activity;

    public HistoryBackCallback(MainActivity activity) {
        this.activity = activity;
    }

    // Pops the current page and loads the one before it; with none left the activity finishes.
    @Override
    public void run() {
        ArrayDeque<String> urls = UrlHistory.urls;
        // The head is the page on screen; dropping it makes the previous page the head.
        urls.poll();
        String url = urls.peek();
        // With no earlier page left, back closes the activity instead.
        if (url == null) activity.finish();
        else activity.agentWeb.go(url);
    }
}
