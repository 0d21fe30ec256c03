package us.zoom.core.lifecycle;

/** The meeting's name for its live data (see LifecycleLiveData). */
public class ConfLiveData<T> extends ZmLiveData<T> {
}
