/*
 * A process-wide registry of Listener objects that fans out refresh, state-change and event start
 * and end notifications. getInstance creates one shared instance lazily. addListener,
 * removeListener and clearListeners edit its ListenerList, and each notify method reads the
 * current listeners with getAll and calls them in array order. addListener is the only method that
 * adds entries and it accepts only Listener, so the casts in the notify methods hold.
 */
package us.zoom.proguard;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;

public class ListenerRegistry {
    /**
     * volatile is needed for the double-checked locking in getInstance; without it, another thread
     * could see a non-null reference before the constructor's writes are visible.
     */
    private static volatile ListenerRegistry instance = null;
    private ListenerList listeners;

    private ListenerRegistry() {
        this.listeners = new ListenerList();
    }

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            synchronized(ListenerRegistry.class) {
                if (instance == null) {
                    instance = new ListenerRegistry();
                }
            }
        }

        return instance;
    }

    /**
     * Null is ignored. Any entry identical to l is passed to removeListener first, so re-adding a
     * registered object does not leave two copies, provided ListenerList.remove drops it.
     */
    public void addListener(Listener l) {
        if (l != null) {
            IListener[] preListeners = this.listeners.getAll();

            for(int i = 0; i < preListeners.length; ++i) {
                if (preListeners[i] == l) {
                    this.removeListener((Listener)preListeners[i]);
                }
            }

            this.listeners.add(l);
        }
    }

    public void removeListener(Listener l) {
        this.listeners.remove(l);
    }

    public void clearListeners() {
        this.listeners.clear();
    }

    public void notifyRefresh() {
        // The null check covers getAll returning null, and an empty array simply skips the loop;
        // the other notify methods follow the same pattern.
        IListener[] listeners = this.listeners.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((Listener)listener).onRefresh();
            }
        }

    }

    public void notifyStateChanged(boolean success) {
        IListener[] listeners = this.listeners.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((Listener)listener).onStateChanged(success);
            }
        }

    }

    public void notifyEventStarted(boolean success, String eventId, String eventData) {
        IListener[] listeners = this.listeners.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((Listener)listener).onEventStarted(success, eventId, eventData);
            }
        }

    }

    public void notifyEventEnded(boolean success, String eventId, String eventData) {
        IListener[] listeners = this.listeners.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((Listener)listener).onEventEnded(success, eventId, eventData);
            }
        }

    }

    public interface Listener extends IListener {
        void onRefresh();

        void onStateChanged(boolean success);

        void onEventStarted(boolean success, String eventId, String eventData);

        void onEventEnded(boolean success, String eventId, String eventData);
    }

    /**
     * A no-op implementation, so a subclass can override only the callbacks it needs.
     */
    public static class EmptyListener implements Listener {
        public EmptyListener() {
        }

        @Override
        public void onRefresh() {
        }

        @Override
        public void onStateChanged(boolean enable) {
        }

        @Override
        public void onEventStarted(boolean success, String eventId, String eventData) {
        }

        @Override
        public void onEventEnded(boolean success, String eventId, String eventData) {
        }
    }
}
