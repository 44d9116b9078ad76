package state;

/** Type of MainActivity.webState; nothing reads or sets it. */
public final class WebState {
}
