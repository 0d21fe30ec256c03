package us.zoom.core.lifecycle;

import androidx.lifecycle.MutableLiveData;

/** The most general name of the program's live data; LifecycleLiveData is the one that is made and holds the behaviour. */
public class BaseLiveData<T> extends MutableLiveData<T> {
}
