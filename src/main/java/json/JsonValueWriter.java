package json;

import android.util.JsonWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import model.Payload;

/** Writes values as JSON to `output`, through the encoders for types JSON has no form for. */
public class JsonValueWriter {
    public final Writer output;
    private final JsonWriter json;
    private final Map<Class<?>, Encoder> objectEncoders;
    private final Map<Class<?>, Encoder> valueEncoders;
    private final Encoder fallbackEncoder;
    private final boolean ignoreNullValues;

    public JsonValueWriter(Writer output, Map<Class<?>, Encoder> objectEncoders,
            Map<Class<?>, Encoder> valueEncoders, Encoder fallbackEncoder, boolean ignoreNullValues) {
        this.output = output;
        // All output goes through this JsonWriter; output itself is never written to directly.
        json = new JsonWriter(output);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /** Writes null, strings, booleans and numbers as they are, a Payload as an object of its fields. */
    public void add(Object value) throws IOException {
        // Built-in JSON types are checked first, so an encoder registered for String, Boolean or a
        // Number class is never used.
        if (value == null) {
            json.nullValue();
        } else if (value instanceof String) {
            json.value((String) value);
        } else if (value instanceof Boolean) {
            json.value((Boolean) value);
        } else if (value instanceof Number) {
            json.value((Number) value);
        } else if (valueEncoders.containsKey(value.getClass())) {
            // A value encoder writes one bare value, so no object braces are opened for it.
            valueEncoders.get(value.getClass()).encode(value, this);
        } else {
            json.beginObject();
            // Payload is tested by instanceof before objectEncoders, so an encoder for Payload or
            // its subclasses is never used.
            if (value instanceof Payload) {
                for (Map.Entry<String, Object> field : ((Payload) value).fields.entrySet()) {
                    add(field.getKey(), field.getValue());
                }
            } else {
                // Classes with no object encoder go to fallbackEncoder; if it throws, the object
                // is left unclosed.
                objectEncoders.getOrDefault(value.getClass(), fallbackEncoder).encode(value, this);
            }
            json.endObject();
        }
    }

    /** Writes a member of the object being written; a null one is left out when nulls are ignored. */
    public void add(String name, Object value) throws IOException {
        // A null member is written as a name with a JSON null unless ignoreNullValues is set.
        if (value != null || !ignoreNullValues) {
            json.name(name);
            add(value);
        }
    }

    public void finish() throws IOException {
        // Flushes but does not close output; the caller still owns the writer.
        json.flush();
    }
}
