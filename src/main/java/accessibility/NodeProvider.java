/*
 * Connects the platform accessibility node provider to a HolderAdapter. Each of the three
 * overridden callbacks passes its arguments to the adapter unchanged. The adapter returns nodes as
 * AccessibilityNodeInfoCompat wrappers, so they are unwrapped back to the platform type before
 * they are returned.
 */
package accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import app.libinfo.HolderAdapter;

/** A platform node provider that hands each request to the adapter. */
public class NodeProvider extends AccessibilityNodeProvider {
    private final HolderAdapter adapter;

    public NodeProvider(HolderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        return unwrap(adapter.createNodeInfo(virtualViewId));
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        return unwrap(adapter.findFocus(focus));
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return adapter.performAction(virtualViewId, action, arguments);
    }

    /**
     * Turns a null wrapper into a null node instead of dereferencing it, so the adapter can report
     * that no node or no focus exists.
     */
    private static AccessibilityNodeInfo unwrap(AccessibilityNodeInfoCompat node) {
        return node == null ? null : node.info;
    }
}
