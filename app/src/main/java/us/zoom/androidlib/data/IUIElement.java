package us.zoom.androidlib.data;

/** A screen element (activity, fragment, sheet) that an EventTaskManager runs its queued actions on. */
public interface IUIElement {
}
