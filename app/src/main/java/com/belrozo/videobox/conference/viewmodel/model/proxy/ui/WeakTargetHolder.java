/*
 * Keeps weak references to two targets of unrelated types, so holding them here does not stop them
 * from being garbage collected; each getter returns null when its target was never set, was
 * cleared or was collected.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.ui;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

public class WeakTargetHolder<T, V> {

    @Nullable
    private WeakReference<T> targetT;

    @Nullable
    private WeakReference<V> targetV;

    /**
     * A null target is passed to the exception dump helper and then ignored, so the earlier target
     * stays; otherwise the old reference object is cleared before a new one wraps the target.
     */
    public void setTargetV(@Nullable V target) {
        if (target == null) {
            ZmExceptionDumpUtils.throwNullPointException("setTargetV");
            return;
        }
        if (targetV == null) {
            targetV = new WeakReference<>(target);
        } else {
            targetV.clear();
            targetV = new WeakReference<>(target);
        }
    }

    @Nullable
    protected V getTargetV() {
        return targetV == null ? null : targetV.get();
    }

    /**
     * Same rules as setTargetV, applied to the T slot.
     */
    public void setTargetT(@Nullable T target) {
        if (target == null) {
            ZmExceptionDumpUtils.throwNullPointException("setTarget");
            return;
        }
        if (targetT == null) {
            targetT = new WeakReference<>(target);
        } else {
            targetT.clear();
            targetT = new WeakReference<>(target);
        }
    }

    /**
     * Clears both referents but keeps the reference objects, so both getters return null until a
     * setter is called again.
     */
    public void clear() {
        if (targetT != null) {
            targetT.clear();
        }
        if (targetV != null) {
            targetV.clear();
        }
    }

    @Nullable
    protected T getTargetT() {
        return targetT == null ? null : targetT.get();
    }

}
