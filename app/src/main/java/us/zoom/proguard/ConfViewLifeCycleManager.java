package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Keeps the view lifecycle handlers of one meeting activity and tells them when the activity
 * resumes and when it is destroyed. After the destroy call every handler is dropped.
 */
public class ConfViewLifeCycleManager implements LifecycleEventObserver {

    @NonNull
    private final LinkedHashSet<ActivityLifecycleHandler> handlers = new LinkedHashSet<>();

    public void addConfViewLifeCycle(@NonNull ActivityLifecycleHandler handler) {
        handlers.add(handler);
    }

    public void removeConfViewLifeCycle(@NonNull ActivityLifecycleHandler handler) {
        handlers.remove(handler);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // A copy, so a handler may remove itself while it is called.
        List<ActivityLifecycleHandler> current = new ArrayList<>(handlers);
        if (event == Lifecycle.Event.ON_RESUME) {
            for (ActivityLifecycleHandler handler : current) {
                handler.onActivityResume();
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            for (ActivityLifecycleHandler handler : current) {
                handler.onActivityDestroy();
            }
            handlers.clear();
        }
    }
}
