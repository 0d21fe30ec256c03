package us.zoom.proguard;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The activity lifecycle handlers of one view session, in the order they were added; a handler is
 * kept once.
 */
public class ActivityLifecycleHandlerList {
    @NonNull
    private final CopyOnWriteArrayList<ActivityLifecycleHandler> handlers = new CopyOnWriteArrayList<>();

    public void add(@NonNull ActivityLifecycleHandler handler) {
        handlers.addIfAbsent(handler);
    }

    public void remove(@NonNull ActivityLifecycleHandler handler) {
        handlers.remove(handler);
    }

    /** A copy, so a handler may remove itself while the list is walked. */
    @NonNull
    public List<ActivityLifecycleHandler> getAll() {
        return new ArrayList<>(handlers);
    }
}
