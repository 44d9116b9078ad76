package model;

import java.util.LinkedHashMap;
import java.util.Map;

/** Named fields, written as one JSON object in insertion order. */
public class Payload {
    /**
     * LinkedHashMap keeps insertion order; a plain HashMap would scramble the member order in the
     * JSON.
     */
    public final Map<String, Object> fields = new LinkedHashMap<>();
}
