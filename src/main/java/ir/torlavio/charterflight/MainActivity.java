/*
 * Hosts the website in an AgentWeb web view. onCreate builds the start URL from a deep link's
 * path, or falls back to the base URL. It shows a full-screen loading dialog whose text depends on
 * which URL was chosen, then loads the page, calls a JavaScript function and enables JavaScript.
 * On newer Android versions it also asks for notification permission, and it registers back
 * handling. The pause, resume and destroy overrides forward each lifecycle step to the web view
 * before the superclass handles it.
 */
package ir.torlavio.charterflight;

import compat.ContextHelper;

import insets.InsetsListener;
import insets.ViewInsets;

import app.web.ActivityHolder;
import app.web.AppWebChromeClient;
import app.web.AppWebViewClient;
import app.web.HistoryBackCallback;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import text.Strings;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.QuickCallJs;
import com.just.agentweb.WebLifeCycle;

import appcompat.ActivityStateProvider;
import appcompat.BaseCompatActivity;
import appcompat.ContextAvailableListener;

import binding.ActivityBinder;

import permission.ActivityPermissions;

import state.WebState;

public final class MainActivity extends BaseCompatActivity {
    /**
     * baseUrl ends in a slash, which onCreate strips before appending a deep link path.
     */
    public final String baseUrl = "https://travel.example/",
            httpBaseUrl = "http://travel.example/",
            hostName = "travelexample";
    /**
     * Each call to showLoadingDialog replaces this field with a new dialog.
     */
    public Dialog loadingDialog;

    public WebState webState;
    public AgentWeb agentWeb;
    public ProgressBar progressBar;

    public MainActivity() {
        // Both are registered in the constructor, so they are in place before onCreate runs.
        savedStateController.registry.registerProvider("androidx:appcompat", new ActivityStateProvider(this));
        addContextAvailableListener(new ContextAvailableListener(this));
    }

    // True for ticket pages and for URLs outside the site.
    public final boolean isExternalUrl(String url) {
        // The ticket paths under both schemes return true first. For example, baseUrl plus
        // flight/ticket/5 is caught by the third check, while baseUrl plus search passes all four
        // checks and reaches the final test. A null url throws.
        if (!url.startsWith(baseUrl + "print_ticket")) {
            if (!url.startsWith(httpBaseUrl + "print_ticket")) {
                if (!url.startsWith(baseUrl + "flight/ticket/")) {
                    if (!url.startsWith(httpBaseUrl + "flight/ticket/")) {
                        // Anything not under either base URL counts as external; a URL under a
                        // base that is not a ticket page returns false.
                        return !url.startsWith(baseUrl) && !url.startsWith(httpBaseUrl);
                    }
                }
            }
        }
        return true;
    }
    public final void showLoadingDialog(boolean isDeepLink) {
        // Uses a full-screen theme with no title bar, so the dialog covers the whole activity.
        loadingDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        loadingDialog.setContentView(R.layout.modal_loading);
        if (isDeepLink) {
            ((TextView)loadingDialog.findViewById(R.id.extra__txt))
                    .setText(getString(R.string.start_deep_link_loading_txt));
        }else {
            ((TextView)loadingDialog.findViewById(R.id.extra__txt))
                    .setText(getString(R.string.normal_loading_txt));
        }
        loadingDialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextHelper.getColor(this, R.color.primaryDark));
        setContentView(R.layout.activity_main);

        progressBar = findViewById(R.id.main_progress_bar);
        View linearLayout = findViewById(R.id.container);
        InsetsListener onApplyWindowInsets = new InsetsListener(23);
        ViewInsets.setOnApplyWindowInsetsListener(linearLayout, onApplyWindowInsets);

        Intent intent = getIntent();
        Uri data = intent.getData();
        String url = null;
        if (data != null) {
            // Only the path of the link is used; its scheme and host are dropped.
            String path = data.getPath();
            if (path != null) {
                // Base URL without its trailing slash, followed by the link's path
                url = (baseUrl.substring(0, Math.max(baseUrl.length() - 1, 0)) + Strings.replace(path, hostName + "://", ""));
            }
        }
        // url stays null when the intent has no data or the data has no path; the base URL and the
        // normal loading text are then used.
        if (url != null){
            showLoadingDialog(true);
        }else {
            url = baseUrl;
            showLoadingDialog(false);
        }

        // Every request carries the header device: application, and both web clients receive this
        // activity.
        agentWeb = AgentWeb.with(MainActivity.this)
                .setAgentWebParent(findViewById(R.id.container), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .additionalHttpHeader("device", "application")
                .setWebViewClient(new AppWebViewClient(this))
                .setWebChromeClient(new AppWebChromeClient(this))
                .createAgentWeb()
                .ready()
                .go(url);
        if (agentWeb != null) {
            QuickCallJs jsAccessEntrace = agentWeb.getJsAccessEntrace();
            if (jsAccessEntrace != null) {
                // The JavaScript call is made right after go starts loading the URL.
                jsAccessEntrace.quickCallJs("callByAndroid");
            }
        }
        if (agentWeb != null) {
            IAgentWebSettings agentWebSettings = agentWeb.getAgentWebSettings();
            if (agentWebSettings != null) {
                WebSettings webSettings = agentWebSettings.getWebSettings();
                if (webSettings != null) {
                    webSettings.setJavaScriptEnabled(true);
                }
            }
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // request; it is made only while the permission is denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextHelper.checkPermission(MainActivity.this, "android.permission.POST_NOTIFICATIONS")
                    == PackageManager.PERMISSION_DENIED) {
                ActivityPermissions.requestPermissions(MainActivity.this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 21125);
            }
        }

        new ActivityBinder(MainActivity.this, new ActivityHolder(this));
        // The back callback is added last, with this activity passed as its owner.
        getBackDispatcher().addCallback(this, new HistoryBackCallback(this));
    }

    @Override
    public final void onPause() {
        // Pauses the web view before the superclass pause runs; onResume resumes it.
        if (agentWeb != null) {
            WebLifeCycle webLifeCycle = agentWeb.getWebLifeCycle();
            if (webLifeCycle != null) {
                webLifeCycle.onPause();
            }
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Resumes the web view before the superclass resume, mirroring onPause.
        if (agentWeb != null) {
            WebLifeCycle webLifeCycle = agentWeb.getWebLifeCycle();
            if (webLifeCycle != null) {
                webLifeCycle.onResume();
            }
        }
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        // The web view is torn down before the superclass destroy runs.
        if (agentWeb != null) {
            WebLifeCycle webLifeCycle = agentWeb.getWebLifeCycle();
            if (webLifeCycle != null) {
                webLifeCycle.onDestroy();
            }
        }
        super.onDestroy();
    }
}
