/*
 * HashSet of Google API scopes created with an initial capacity.
 */
package scopes;

import com.google.android.gms.common.api.Scope;

import java.util.HashSet;

public final class ScopeSet extends HashSet<Scope> {
    public ScopeSet(int capacity) {
        super(capacity);
    }
}
