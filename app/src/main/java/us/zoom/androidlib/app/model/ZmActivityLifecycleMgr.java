package us.zoom.androidlib.app.model;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the process's activities (fed by the application's lifecycle callbacks): which live, which
 * is on top, whether any is visible; and tells the process's IProcessStateImpl when the process
 * comes to the front or goes to the background.
 */
public class ZmActivityLifecycleMgr {

    @Nullable
    private static ZmActivityLifecycleMgr sInstance;

    @NonNull
    private final List<Activity> mActivities = new ArrayList<>();
    @Nullable
    private Activity mTopActivity;
    private int mStartedCount;
    @Nullable
    private IProcessStateImpl mProcessState;

    @NonNull
    public static synchronized ZmActivityLifecycleMgr getInstance() {
        if (sInstance == null) {
            sInstance = new ZmActivityLifecycleMgr();
        }
        return sInstance;
    }

    public void setProcessStateImpl(@Nullable IProcessStateImpl impl) {
        mProcessState = impl;
    }

    /** True while one of the process's activities is started. */
    public boolean isAtFront() {
        return mStartedCount > 0;
    }

    @Nullable
    public Activity getTopActivity() {
        return mTopActivity;
    }

    /** The newest live activity of the named class, or null. */
    @Nullable
    public Activity getActivity(@Nullable String className) {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity a = mActivities.get(i);
            if (a.getClass().getName().equals(className)) {
                return a;
            }
        }
        return null;
    }

    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        mActivities.remove(activity);
        mActivities.add(activity);
        mTopActivity = activity;
    }

    public void onActivityStarted(@NonNull Activity activity) {
        mStartedCount++;
        if (mStartedCount == 1 && mProcessState != null) {
            mProcessState.onProcessMoveToFront(activity);
        }
        if (mProcessState != null) {
            mProcessState.onAfterStartActivity(activity);
        }
    }

    public void onActivityResumed(@NonNull Activity activity) {
        mTopActivity = activity;
        if (mProcessState != null) {
            mProcessState.notifyMoveToFrontInStable(activity);
        }
    }

    public void onActivityPaused(@NonNull Activity activity) {
    }

    public void onActivityStopped(@NonNull Activity activity) {
        if (mStartedCount > 0) {
            mStartedCount--;
        }
        if (mProcessState != null) {
            mProcessState.notifyMoveToBackground(activity);
            if (mStartedCount == 0) {
                mProcessState.onProcessMoveToBackground(activity);
            }
        }
    }

    public void onActivitySaveInstanceState(@NonNull Activity activity, @Nullable Bundle outState) {
    }

    public void onActivityDestroyed(@NonNull Activity activity) {
        mActivities.remove(activity);
        if (mTopActivity == activity) {
            mTopActivity = mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
        }
    }

    /** Passes the user's touch or key on to the process. */
    public void onUserInteraction() {
        if (mProcessState != null) {
            mProcessState.onUserInteraction();
        }
    }
}
