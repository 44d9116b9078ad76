// Stand-in for AgentWeb's JS caller: runs a page function.
package com.just.agentweb;

public interface QuickCallJs {
    void quickCallJs(String method);
}
