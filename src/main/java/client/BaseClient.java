package client;

import app.libinfo.HolderAdapter;
import java.util.HashSet;
import java.util.Set;

/** A client of a remote service; once connected it asks the service for its scopes. */
public abstract class BaseClient {
    /**
     * Mutable and unordered; duplicate scopes collapse into one entry.
     */
    public final Set<Object> scopes = new HashSet<>();
    /** Holds the api.ConnectionFailedListener told when connecting fails; may be null. */
    public HolderAdapter failureListener;

    public abstract void requestService(Object accessor, Set<Object> scopes);
}
