/*
 * Callback contract through which a listener follows a ZMActivity from before creation to
 * destruction, and also learns when the displayed session type is set and when an activity result
 * arrives. Four hooks have empty default bodies and are optional: pre-create, create, save state
 * and restore state. Every implementer must supply onSessionTypeSet, onActivityResult and the
 * start, resume, pause, stop and destroy callbacks.
 */
package com.belrozo.videobox.conference.model;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;

import us.zoom.androidlib.app.ZMActivity;

/**
 * listener监听生命周期
 */
public interface ActivityLifecycleListener {
    /**
     * Empty by default, so a listener with nothing to do here need not override it;
     * savedInstanceState may be null.
     */
    default void onActivityPreCreated(@NonNull ZMActivity activity, @Nullable Bundle savedInstanceState) {
    }

    /**
     * 显示的session 类型已经设置好了
     */
    void onSessionTypeSet(@NonNull ZMActivity activity, @NonNull ZmContextGroupSessionType sessionType);

    default void onActivityCreated(@NonNull ZMActivity activity, @Nullable Bundle savedInstanceState) {
    }

    default void onSaveInstanceState(@NonNull ZMActivity activity, @Nullable Bundle savedInstanceState) {
    }

    default void onRestoreInstanceState(@NonNull ZMActivity activity, @Nullable Bundle savedInstanceState) {
    }

    void onActivityStarted(@NonNull ZMActivity activity);

    /**
     * Unlike the four optional hooks, this and the other abstract callbacks have no default, so
     * adding a new abstract method here breaks every implementer.
     */
    void onActivityResumed(@NonNull ZMActivity activity);

    /**
     * ActivityResult
     * @return true means this activity result is handled
     */
    boolean onActivityResult(@NonNull ZMActivity activity,
                                                int requestCode, int resultCode, @Nullable Intent data);

    void onActivityPaused(@NonNull ZMActivity activity);

    void onActivityStopped(@NonNull ZMActivity activity);

    void onActivityDestroyed(@NonNull ZMActivity activity);
}
