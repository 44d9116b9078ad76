/*
 * Holds a platform AccessibilityNodeInfo so adapters can return it and NodeProvider can unwrap its
 * info field.
 */
package accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public class AccessibilityNodeInfoCompat {
    public final AccessibilityNodeInfo info;

    public AccessibilityNodeInfoCompat(AccessibilityNodeInfo info) {
        this.info = info;
    }
}
