/*
 * HashMap from String to String; PushMessage keeps its data extras in one.
 */
package collection;

import java.util.HashMap;

public class SimpleMap extends HashMap<String, String> {
}
