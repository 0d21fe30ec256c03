package us.zoom.androidlib.app;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;

/**
 * The base of the program's activities. It keeps the stack of the process's live activities (oldest
 * first), knows whether it is resumed (isActive), and owns the EventTaskManager whose queued actions
 * run on it while it is resumed.
 */
public class ZMActivity extends AppCompatActivity implements us.zoom.androidlib.util.IUIElement {

    private static final String TAG = "ZMActivity";

    private static final List<ZMActivity> sActivityStack = new ArrayList<>();
    private static int sStartedCount;
    private static boolean sHasActivityCreated;

    @NonNull
    private final EventTaskManager mEventTaskManager = new EventTaskManager();
    private boolean mIsActive;
    private boolean mIsStarted;
    private boolean mFinishByGestureDisabled;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZMLog.d(TAG, "onCreate %s", getClass().getSimpleName());
        sHasActivityCreated = true;
        synchronized (sActivityStack) {
            sActivityStack.remove(this);
            sActivityStack.add(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!mIsStarted) {
            mIsStarted = true;
            sStartedCount++;
        }
        mEventTaskManager.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsActive = true;
        mEventTaskManager.onResume(this);
    }

    @Override
    protected void onPause() {
        mIsActive = false;
        mEventTaskManager.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (mIsStarted) {
            mIsStarted = false;
            sStartedCount--;
        }
        mEventTaskManager.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mEventTaskManager.onUIDestroy(this);
        mEventTaskManager.destroy();
        synchronized (sActivityStack) {
            sActivityStack.remove(this);
        }
        super.onDestroy();
    }

    /** Screens that must not be left by a swipe gesture (sign-in steps, the meeting) set this. */
    public void disableFinishActivityByGesture(boolean disable) {
        mFinishByGestureDisabled = disable;
    }

    /** True between onResume and onPause. */
    public boolean isActive() {
        return mIsActive;
    }

    @Nullable
    public final EventTaskManager getEventTaskManager() {
        return mEventTaskManager;
    }

    @NonNull
    public final EventTaskManager getNonNullEventTaskManagerOrThrowException() {
        return mEventTaskManager;
    }

    public int zm_checkSelfPermission(@NonNull String permission) {
        return ContextCompat.checkSelfPermission(this, permission);
    }

    /** Asks for the permissions; the answer comes to onRequestPermissionsResult with the request code. */
    public void zm_requestPermissions(@NonNull String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /** The live activity that came last to the front (the top of the stack), or null. */
    @Nullable
    public static ZMActivity getFrontActivity() {
        synchronized (sActivityStack) {
            for (int i = sActivityStack.size() - 1; i >= 0; i--) {
                ZMActivity activity = sActivityStack.get(i);
                if (!activity.isFinishing()) {
                    return activity;
                }
            }
            return null;
        }
    }

    public static int getInProcessActivityCountInStack() {
        synchronized (sActivityStack) {
            return sActivityStack.size();
        }
    }

    /** The activity at the position in the stack, 0 being the oldest; null when out of range. */
    @Nullable
    public static ZMActivity getInProcessActivityInStackAt(int index) {
        synchronized (sActivityStack) {
            return index >= 0 && index < sActivityStack.size() ? sActivityStack.get(index) : null;
        }
    }

    /** The newest live activity of the named class, or null. */
    @Nullable
    public static ZMActivity getActivity(@Nullable String className) {
        synchronized (sActivityStack) {
            for (int i = sActivityStack.size() - 1; i >= 0; i--) {
                ZMActivity activity = sActivityStack.get(i);
                if (activity.getClass().getName().equals(className)) {
                    return activity;
                }
            }
            return null;
        }
    }

    public static boolean isActivityDestroyed(@Nullable Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** True while any of the program's activities is started (visible). */
    public static boolean isAppInForeground() {
        return sStartedCount > 0;
    }

    public static boolean hasActivityCreated() {
        return sHasActivityCreated;
    }

    public static void setHasActivityCreated(boolean created) {
        sHasActivityCreated = created;
    }
}
