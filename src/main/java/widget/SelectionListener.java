/*
 * Receives int state changes and the index of the selected item.
 */
package widget;

public interface SelectionListener {
    void onStateChanged(int state);

    void onSelected(int index);
}
