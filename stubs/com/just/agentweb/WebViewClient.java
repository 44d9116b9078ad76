// Stand-in for the AgentWeb library's web-view client: the platform type.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
