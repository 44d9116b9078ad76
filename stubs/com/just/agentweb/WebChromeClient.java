// Stand-in for the AgentWeb library's chrome client: the platform type.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
