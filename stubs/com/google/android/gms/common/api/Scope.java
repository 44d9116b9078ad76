// Stand-in for com.google.android.gms.common.api.Scope: a named OAuth scope, equal by name.
package com.google.android.gms.common.api;

public final class Scope {
    public final String name;

    public Scope(String name, int kind) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Scope && name.equals(((Scope) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
