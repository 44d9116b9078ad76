/*
 * Mutable int state that can be read directly and is changed through setState without any checks.
 */
package state;

public class StateHolder {
    public int state;

    public void setState(int state) {
        this.state = state;
    }
}
