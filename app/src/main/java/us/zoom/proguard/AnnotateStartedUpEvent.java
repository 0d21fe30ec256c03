/*
 * Immutable event that carries a self-annotation flag and a long view handle. Both are fixed at
 * construction and only read through getters afterwards, and toString prints both for logging.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

public class AnnotateStartedUpEvent {

    private final boolean mySelfAnnotation;

    private final long viewHandle;

    public AnnotateStartedUpEvent(boolean mySelfAnnotation, long viewHandle) {
        this.mySelfAnnotation = mySelfAnnotation;
        this.viewHandle = viewHandle;
    }

    public boolean isMySelfAnnotation() {
        return mySelfAnnotation;
    }

    public long getViewHandle() {
        return viewHandle;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmAnnotateStartedUpEvent{" +
                "isMySelfAnnotation=" + mySelfAnnotation +
                ", viewHandle=" + viewHandle +
                '}';
    }
}
