// Stand-in for an androidx.fragment callback: a() is the work run when its event fires.
package androidx.fragment.app;

public interface n0_2 {
    void a();
}
