package us.zoom.androidlib.app;

import androidx.annotation.Nullable;

/**
 * Work that needs an activity in front (a dialog to show, a screen to open). ForegroundTaskManager runs
 * it on the first of the program's activities that comes to the front and that the task accepts.
 */
public abstract class ForegroundTask {

    @Nullable
    private final String mName;

    public ForegroundTask() {
        this(null);
    }

    public ForegroundTask(@Nullable String name) {
        mName = name;
    }

    @Nullable
    public String getName() {
        return mName;
    }

    /** Whether the activity of this class may host the task. */
    public boolean isValidActivity(String activityClassName) {
        return true;
    }

    /** False when a waiting task of the same name makes this one needless. */
    public boolean isMultipleInstancesAllowed() {
        return true;
    }

    /** Whether the task may wait while another process of the program is in front. */
    public boolean isOtherProcessSupported() {
        return true;
    }

    /** Whether another process of the program is in front now; a task that knows asks its monitor. */
    public boolean hasAnotherProcessAtFront() {
        return false;
    }

    public abstract void run(@Nullable ZMActivity activity);
}
