/*
 * Broadcasts four UI and session events (dismissed, visibility change, session start and stop)
 * from one shared instance to every registered SdkEventListener. Callers register with
 * addListener, and a notify method then calls the matching callback on each listener in order.
 * SdkEventAdapter supplies empty callbacks so a listener can override only the events it needs.
 */
package com.belrozo.videobox.sdk;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;

public class SdkEventDispatcher {

    /**
     * volatile makes the instance written inside the lock visible to threads that read it in
     * getInstance without taking the lock.
     */
    private volatile static SdkEventDispatcher instance;

    public interface SdkEventListener extends IListener {
        void onDismissed();
        void onVisibilityChanged(boolean visible);
        void onSessionStarted(boolean isShareOn, String shareUserName, String topic);
        void onSessionStopped(boolean isShareOn, String sharUserName, String topic);
    }

    /**
     * Every callback is empty, so a subclass overrides only the events it cares about and ignores
     * the rest.
     */
    public static class SdkEventAdapter implements SdkEventListener {

        @Override
        public void onDismissed() {
        }

        @Override
        public void onVisibilityChanged(boolean visible) {

        }

        @Override
        public void onSessionStarted(boolean isShareOn, String shareUserName, String topic) {

        }

        @Override
        public void onSessionStopped(boolean isShareOn, String sharUserName, String topic) {

        }
    }

    /**
     * Only addListener puts entries here, so every entry is an SdkEventListener, which the casts
     * in the notify methods rely on.
     */
    private ListenerList listeners = new ListenerList();

    private SdkEventDispatcher() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static SdkEventDispatcher getInstance() {
        if (instance == null) {
            synchronized (SdkEventDispatcher.class) {
                if (instance == null) {
                    instance = new SdkEventDispatcher();
                }
            }
        }
        return instance;
    }

    public void addListener(SdkEventListener listener) {
        if (listener == null)
            return;
        // Entries are compared by reference with ==, not equals, and any entry that is this same
        // object is removed before the add below, so registering an object twice re-registers it
        // rather than adding it beside itself.
        IListener listenerVals[] = listeners.getAll();
        for (int i = 0; i < listenerVals.length; i++) {
            if (listenerVals[i] == listener)
                removeListener((SdkEventListener) listenerVals[i]);
        }
        listeners.add(listener);
    }

    public void removeListener(SdkEventListener listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void notifyDismissed() {
        IListener listenerVals[] = null;
        // Each notify method loops over the array returned by getAll, and the null check skips the
        // loop when getAll returns null.
        if ((listenerVals = listeners.getAll()) != null) {
            for (IListener listener : listenerVals) {
                ((SdkEventListener) listener).onDismissed();
            }
        }
    }

    public void notifyVisibilityChanged(boolean visible) {
        IListener listenerVals[] = null;
        if ((listenerVals = listeners.getAll()) != null) {
            for (IListener listener : listenerVals) {
                ((SdkEventListener) listener).onVisibilityChanged(visible);
            }
        }
    }
    public void notifySessionStarted(boolean isShareOn, String sharUserName, String topic) {
        IListener listenerVals[] = null;
        if ((listenerVals = listeners.getAll()) != null) {
            for (IListener listener : listenerVals) {
                ((SdkEventListener) listener).onSessionStarted(isShareOn, sharUserName, topic);
            }
        }
    }
    public void notifySessionStopped(boolean isShareOn, String sharUserName, String topic) {
        IListener listenerVals[] = null;
        if ((listenerVals = listeners.getAll()) != null) {
            for (IListener listener : listenerVals) {
                ((SdkEventListener) listener).onSessionStopped(isShareOn, sharUserName, topic);
            }
        }
    }
}
