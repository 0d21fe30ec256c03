package us.zoom.androidlib.util;

/** Marker of every listener kept in a ListenerList. */
public interface IListener {
}
