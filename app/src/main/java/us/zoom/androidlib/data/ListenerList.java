package us.zoom.androidlib.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import us.zoom.androidlib.util.IListener;

/**
 * The listeners of one event source, in the order they were added, each once. getAll() hands out a
 * copy, so a listener may add or remove listeners while the list is being notified.
 */
public class ListenerList {

    @NonNull
    private final ArrayList<IListener> mListeners = new ArrayList<>();

    /** Returns how many listeners the list holds afterwards. */
    public synchronized int add(@Nullable IListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        return mListeners.size();
    }

    /** Returns how many listeners the list holds afterwards. */
    public synchronized int remove(@Nullable IListener listener) {
        if (listener != null) {
            mListeners.remove(listener);
        }
        return mListeners.size();
    }

    public synchronized void clear() {
        mListeners.clear();
    }

    public synchronized int size() {
        return mListeners.size();
    }

    @Nullable
    public synchronized IListener get(int index) {
        if (index < 0 || index >= mListeners.size()) {
            return null;
        }
        return mListeners.get(index);
    }

    @NonNull
    public synchronized IListener[] getAll() {
        return mListeners.toArray(new IListener[0]);
    }
}
