// Stand-in for AgentWeb's progress indicator: can be hidden.
package com.just.agentweb;

public interface BaseIndicatorSpec {
    void hide();
}
