package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Keeps the view lifecycle listeners of one meeting activity and tells them when the activity
 * starts, resumes, stops and is destroyed. After the destroy call every listener is dropped.
 */
public class ConfViewLifeCycleManager implements LifecycleEventObserver {

    @NonNull
    private final ZMActivity activity;
    @NonNull
    private final LinkedHashSet<ConfViewLifeCycleListener> listeners = new LinkedHashSet<>();

    public ConfViewLifeCycleManager(@NonNull ZMActivity activity) {
        this.activity = activity;
    }

    public void addConfViewLifeCycle(@NonNull ConfViewLifeCycleListener listener) {
        listeners.add(listener);
    }

    public void removeConfViewLifeCycle(@NonNull ConfViewLifeCycleListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // A copy, so a listener may remove itself while it is called.
        List<ConfViewLifeCycleListener> current = new ArrayList<>(listeners);
        for (ConfViewLifeCycleListener listener : current) {
            switch (event) {
                case ON_START:
                    listener.onActivityStarted(activity);
                    break;
                case ON_RESUME:
                    listener.onActivityResumed(activity);
                    break;
                case ON_STOP:
                    listener.onActivityStopped(activity);
                    break;
                case ON_DESTROY:
                    listener.onActivityDestroyed(activity);
                    break;
                default:
                    break;
            }
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            listeners.clear();
        }
    }
}
