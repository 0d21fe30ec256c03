/*
 * Keeps an activity-lifecycle handler's target behind a weak reference, so the handler alone does
 * not keep the target reachable. The reset, resume and destroy callbacks do nothing here.
 */
package com.belrozo.videobox.conference.model.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import us.zoom.proguard.ActivityLifecycleHandler;

public class WeakActivityHandler<V> implements ActivityLifecycleHandler {
    @Nullable
    protected WeakReference<V> mRef;

    public WeakActivityHandler(@NonNull V target) {
        this.mRef = new WeakReference<>(target);
    }

    @Override
    public void reset() {
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {

    }

    /**
     * Clears the old reference first, then wraps the new target. The null check covers mRef, which
     * is marked nullable.
     */
    public void setTarget(@NonNull V target) {
        if (this.mRef != null) {
            this.mRef.clear();
        }
        this.mRef = new WeakReference<>(target);
    }

}
