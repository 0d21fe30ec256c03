package us.zoom.androidlib.data.event;

/** The newer name of us.zoom.androidlib.util.EventTaskManager; it is the same queue. */
public class EventTaskManager extends us.zoom.androidlib.util.EventTaskManager {
}
