/*
 * Forwards each core meeting-app event to every registered listener, in the order they were added,
 * on the caller's thread. One eager instance serves the whole process.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the core's meeting-app events (the app list, app icons, learn-more links) on to the
 * listeners that want them outside the meeting screen's view models.
 */
public class ConfAppListenerMgr {

    /** A listener of the meeting-app events. */
    public interface IConfAppListener {
        void onConfAppListUpdated();

        void onRequestConfAppList(boolean result);

        void onConfAppIconUpdated(boolean result, String appId, String iconLocalPath);

        void onRequestConfAppLearnMoreLink(boolean result, String appId, String learnMoreLink);
    }

    @NonNull
    private static final ConfAppListenerMgr instance = new ConfAppListenerMgr();

    @NonNull
    private final CopyOnWriteArrayList<IConfAppListener> mListeners = new CopyOnWriteArrayList<>();

    @NonNull
    public static ConfAppListenerMgr getInstance() {
        return instance;
    }

    private ConfAppListenerMgr() {
    }

    public void addListener(@Nullable IConfAppListener listener) {
        // Null is ignored, and addIfAbsent keeps each listener only once however often it is
        // added.
        if (listener != null) {
            mListeners.addIfAbsent(listener);
        }
    }

    public void removeListener(@Nullable IConfAppListener listener) {
        // Removing null or a listener that is not registered leaves the list unchanged.
        mListeners.remove(listener);
    }

    public void onConfAppListUpdated() {
        // Each dispatch method follows this pattern: it calls every listener in turn, and an
        // exception from one stops the listeners after it.
        for (IConfAppListener listener : mListeners) {
            listener.onConfAppListUpdated();
        }
    }

    public void onRequestConfAppList(boolean result) {
        for (IConfAppListener listener : mListeners) {
            listener.onRequestConfAppList(result);
        }
    }

    public void onConfAppIconUpdated(boolean result, String appId, String iconLocalPath) {
        for (IConfAppListener listener : mListeners) {
            listener.onConfAppIconUpdated(result, appId, iconLocalPath);
        }
    }

    public void onRequestConfAppLearnMoreLink(boolean result, String appId, String learnMoreLink) {
        for (IConfAppListener listener : mListeners) {
            listener.onRequestConfAppLearnMoreLink(result, appId, learnMoreLink);
        }
    }
}
