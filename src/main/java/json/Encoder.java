package json;

import java.io.IOException;

/** Writes a value: an object encoder adds its named members, a value encoder adds one value. */
public interface Encoder {
    /**
     * Must write only what fits where the writer stands: members, or one value.
     */
    void encode(Object value, JsonValueWriter writer) throws IOException;
}
