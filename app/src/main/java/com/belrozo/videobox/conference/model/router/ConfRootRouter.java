package com.belrozo.videobox.conference.model.router;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.listener.ActivityLifecycleListener;

/**
 * The root node of an activity's views: views register here to follow the activity's lifecycle.
 */
public interface ConfRootRouter {
    void addConfViewLifeCycle(@NonNull ActivityLifecycleListener listener);

    void removeConfViewLifeCycle(@NonNull ActivityLifecycleListener listener);
}
