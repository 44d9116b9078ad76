package json;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** The encoders a JsonValueWriter uses, by the exact class of the value. */
public class EncoderConfig {
    /**
     * Keys are exact classes, so a subclass of a registered class is not matched.
     */
    public final Map<Class<?>, Encoder> objectEncoders = new HashMap<>();
    public final Map<Class<?>, Encoder> valueEncoders = new HashMap<>();
    /** Used for objects no encoder covers; by default it fails. */
    public Encoder fallbackEncoder = (value, writer) -> {
        throw new IOException("No encoder for " + value.getClass().getName());
    };
    /**
     * When true, null members are left out rather than written as null.
     */
    public boolean ignoreNullValues;
}
