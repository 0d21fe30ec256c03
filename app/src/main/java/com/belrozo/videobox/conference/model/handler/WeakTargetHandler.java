/*
 * Keeps an inner-message handler's target in a weak reference that setTarget replaces.
 * handleInnerMsg returns false for every message without looking at it.
 */
package com.belrozo.videobox.conference.model.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import us.zoom.proguard.InnerMsgHandler;
import us.zoom.proguard.ZmConfInnerMsg;

public class WeakTargetHandler<V> implements InnerMsgHandler {
    @Nullable
    protected WeakReference<V> mRef;

    public WeakTargetHandler(@NonNull V target) {
        this.mRef = new WeakReference<>(target);
    }

    /**
     * Clears the old reference before wrapping the new target.
     */
    public void setTarget(@NonNull V target) {
        if (this.mRef != null) {
            this.mRef.clear();
        }
        this.mRef = new WeakReference<>(target);
    }

    @Override
    public <T> boolean handleInnerMsg(@NonNull ZmConfInnerMsg<T> innerMsg) {
        return false;
    }

}
