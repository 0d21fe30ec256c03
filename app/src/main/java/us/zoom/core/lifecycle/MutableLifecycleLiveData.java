package us.zoom.core.lifecycle;

/** The settable live data's older name (see LifecycleLiveData). */
public class MutableLifecycleLiveData<T> extends ConfLiveData<T> {
}
