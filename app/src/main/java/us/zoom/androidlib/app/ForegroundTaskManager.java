package us.zoom.androidlib.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;

/**
 * Runs ForegroundTasks on the activity in front: at once when a fitting one is active, otherwise when
 * one comes to the front. Tasks that do not support another process are dropped when another
 * process of the program comes to the front.
 */
public class ForegroundTaskManager {

    private static final String TAG = "ForegroundTaskManager";

    @Nullable
    private static ForegroundTaskManager sInstance;

    @NonNull
    private final List<ForegroundTask> mPending = new ArrayList<>();

    @NonNull
    public static synchronized ForegroundTaskManager getInstance() {
        if (sInstance == null) {
            sInstance = new ForegroundTaskManager();
        }
        return sInstance;
    }

    public void runInForeground(@Nullable ForegroundTask task) {
        if (task == null) {
            return;
        }
        boolean otherProcessAtFront = task.hasAnotherProcessAtFront();
        if (otherProcessAtFront && !task.isOtherProcessSupported()) {
            return;
        }
        ZMActivity front = ZMActivity.getFrontActivity();
        if (!otherProcessAtFront && front != null && front.isActive() && task.isValidActivity(front.getClass().getName())) {
            task.run(front);
            return;
        }
        if (!task.isMultipleInstancesAllowed() && task.getName() != null) {
            for (ForegroundTask waiting : mPending) {
                if (task.getName().equals(waiting.getName())) {
                    return;
                }
            }
        }
        mPending.add(task);
    }

    /** Runs, in order, the waiting tasks that the activity now in front can host. */
    public void onActivityMoveToFront(@Nullable ZMActivity activity) {
        if (activity == null) {
            return;
        }
        String name = activity.getClass().getName();
        List<ForegroundTask> ready = new ArrayList<>();
        Iterator<ForegroundTask> it = mPending.iterator();
        while (it.hasNext()) {
            ForegroundTask task = it.next();
            if (task.isValidActivity(name)) {
                it.remove();
                ready.add(task);
            }
        }
        for (ForegroundTask task : ready) {
            task.run(activity);
        }
    }

    public void onAnotherProcessMoveToFront(@Nullable String processName) {
        ZMLog.i(TAG, "another process in front: %s", processName);
        Iterator<ForegroundTask> it = mPending.iterator();
        while (it.hasNext()) {
            if (!it.next().isOtherProcessSupported()) {
                it.remove();
            }
        }
    }

    public boolean hasPendingTask() {
        return !mPending.isEmpty();
    }
}
