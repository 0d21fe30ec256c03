package us.zoom.proguard;

/**
 * A listener that another module (polling, breakout rooms) registers with the meeting's
 * ExternalEventRegistry under its module's name; the meeting service hands each module's events to
 * the listeners of the module's own listener type.
 */
public interface ConfEventListener {
}
