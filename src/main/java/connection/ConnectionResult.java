package connection;

/** The outcome of connecting to a service; status code 0 is success. */
public class ConnectionResult {
    public final int statusCode;

    /**
     * Any nonzero code is a failure; the value is kept as given.
     */
    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }
}
