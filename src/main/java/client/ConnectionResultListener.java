/*
 * Callback that receives a ConnectionResult, in which status code 0 means success.
 */
package client;

import connection.ConnectionResult;

public interface ConnectionResultListener {
    void onConnectionResult(ConnectionResult result);
}
