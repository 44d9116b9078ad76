package app.threading;

import java.util.concurrent.Exchanger;

// Used on the looper thread itself: the result is already in value, so there is no partner to wait for.
public final class ResultExchanger extends Exchanger<Object> {
    public Object value;

    @Override
    public Object exchange(Object x) {
        // x is dropped; value must be set before exchange is called.
        return value;
    }
}
