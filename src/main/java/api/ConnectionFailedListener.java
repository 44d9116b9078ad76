/*
 * Callback that receives the ConnectionResult when an attempt to connect fails.
 */
package api;

import connection.ConnectionResult;

public interface ConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
}
