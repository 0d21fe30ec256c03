/*
 * Lifecycle listener that keeps its target only through a weak reference, so registering the
 * listener does not by itself keep the target alive. Every callback is empty here.
 */
package com.belrozo.videobox.conference.model.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import us.zoom.androidlib.app.ZMActivity;

public class WeakActivityListener<V> implements ActivityLifecycleListener {
    /**
     * target的引用.
     */
    @Nullable
    protected WeakReference<V> mRef;

    /**
     * constructor.
     *
     * @param target target
     */
    public WeakActivityListener(@NonNull V target) {
        // The target is weakly held, so mRef.get() may return null once the target has been
        // collected; code reading mRef must check for that.
        mRef = new WeakReference<>(target);
    }

    /**
     * setter.
     *
     * @param target target
     */
    public void setTarget(@NonNull V target) {
        if (mRef != null) {
            // Clearing the old reference before replacing it means any holder of the previous
            // WeakReference object now sees null instead of the old target.
            mRef.clear();
        }
        mRef = new WeakReference<>(target);
    }

    @Override
    public void onActivityCreate(@NonNull ZMActivity activity) {
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onActivityDestroy() {
    }
}
