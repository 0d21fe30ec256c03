package us.zoom.androidlib.data;

/** A screen element (activity, fragment, sheet) that an EventTaskManager runs its queued actions on. */
public interface IUIElement {

    /** Asks the element to refresh what it shows (for instance when a tablet pane comes back to the front). */
    default void updateUIElement() {
    }
}
