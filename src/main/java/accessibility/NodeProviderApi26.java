package accessibility;

import app.libinfo.HolderAdapter;

/** The provider chosen on API 26 and later; the adapter serves nothing more, so it adds nothing. */
public class NodeProviderApi26 extends NodeProvider {
    /**
     * Behaves exactly as NodeProvider; only the adapter is passed on.
     */
    public NodeProviderApi26(HolderAdapter adapter) {
        super(adapter);
    }
}
