package us.zoom.core.lifecycle;

/** Another name of the program's live data (see LifecycleLiveData). */
public class ZmLiveData<T> extends LiveValue<T> {
}
