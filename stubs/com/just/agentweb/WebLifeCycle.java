// Stand-in for AgentWeb's lifecycle hook: resumes or destroys the web view.
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();

    void onDestroy();
}
