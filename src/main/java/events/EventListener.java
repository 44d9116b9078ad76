/*
 * Callback that runs when an event occurs; it takes no arguments and returns nothing.
 */
package events;

public interface EventListener {
    void onEvent();
}
