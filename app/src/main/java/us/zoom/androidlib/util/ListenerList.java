package us.zoom.androidlib.util;

/** The older name of us.zoom.androidlib.data.ListenerList; it is the same list. */
public class ListenerList extends us.zoom.androidlib.data.ListenerList {
}
