/*
 * On each page-load progress update, records the current URL on the shared UrlHistory stack, logs
 * the whole stack and drives the activity's progress bar. The bar and the loading dialog are
 * hidden once loading completes.
 */
package app.web;

import android.view.View;
import android.webkit.WebView;

import com.just.agentweb.WebChromeClient;

import ir.torlavio.charterflight.MainActivity;

import java.util.ArrayDeque;

import runtime.IntrinsicsKt;

public final class AppWebChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public AppWebChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        String newUrl = view != null
                ? view.getUrl()
                : null;
        // A null view or URL is treated as the empty string, so the top-of-stack comparison has a
        // value to work with.
        if (newUrl == null) newUrl = "";

        ArrayDeque<String> urls = UrlHistory.urls;
        // Progress fires many times per load, so comparing against the top pushes each URL once
        // per visit; a return visit to an earlier page is still pushed again, for example A, B, A
        // gives three entries. External URLs are never recorded.
        if (!IntrinsicsKt.areEqual(urls.peek(), newUrl) && !activity.isExternalUrl(newUrl)) {
            urls.push(newUrl);
            IntrinsicsKt.log("", "---------------------------------------------------------");
            int index = 0;
            // push adds at the head and iteration starts at the head, so index 0 is the newest
            // URL.
            for (String url : urls) {
                IntrinsicsKt.log(url, index + " : ");
                index++;
            }
            IntrinsicsKt.log("", "---------------------------------------------------------");
        }

        activity.progressBar.setProgress(newProgress);
        // Only 100 passes the check, so the bar stays visible until the load is complete.
        activity.progressBar.setVisibility(newProgress > 99 ? View.GONE : View.VISIBLE);

        if (newProgress > 99
                && activity.loadingDialog != null
                && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

}
