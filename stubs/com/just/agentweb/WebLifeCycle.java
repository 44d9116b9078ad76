// Stand-in for AgentWeb's lifecycle hook: resumes, pauses or destroys the web view.
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
