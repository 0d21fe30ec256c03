package us.zoom.androidlib.util;

/**
 * The older name of us.zoom.androidlib.data.IUIElement. The program's screen bases implement this one,
 * so every screen element is both and the older EventAction can run on it.
 */
public interface IUIElement extends us.zoom.androidlib.data.IUIElement {
}
