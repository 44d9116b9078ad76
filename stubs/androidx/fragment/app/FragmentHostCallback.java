// Stand-in for androidx.fragment's host callback: its fragment manager runs the queued fragment work.
package androidx.fragment.app;

public class FragmentHostCallback {
    public final FragmentManager mFragmentManager = new FragmentManager();
}
