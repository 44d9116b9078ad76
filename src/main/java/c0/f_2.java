package c0;

/** Owner of saved state: an activity whose state e_2 saves. */
public interface f_2 {
}
