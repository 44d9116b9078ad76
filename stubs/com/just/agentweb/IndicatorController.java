// Stand-in for AgentWeb's indicator controller: gives the progress indicator, if any.
package com.just.agentweb;

public interface IndicatorController {
    BaseIndicatorSpec offerIndicator();
}
