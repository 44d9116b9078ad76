/*
 * Final class whose only member is the shared instance stored in d.
 */
package s0;

public final class o_2 {
    public static final o_2 d = new o_2();
}
