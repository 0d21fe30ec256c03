/*
 * Holds the answer for one share source in one conference instance. The source id and instance
 * type are kept only for toString; isAnnotationSupported is the only value the class exposes.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * Whether the sharer of a share source lets others annotate on it.
 */
public class AnnotationSupportInfo {
    private final long shareSourceId;
    private final int confInstType;
    private final boolean annotationSupported;

    public AnnotationSupportInfo(long shareSourceId, int confInstType, boolean annotationSupported) {
        this.shareSourceId = shareSourceId;
        this.confInstType = confInstType;
        this.annotationSupported = annotationSupported;
    }

    public boolean isAnnotationSupported() {
        return annotationSupported;
    }

    @NonNull
    @Override
    public String toString() {
        return "AnnotationSupportInfo{shareSourceId=" + shareSourceId + ", confInstType=" + confInstType
                + ", annotationSupported=" + annotationSupported + "}";
    }
}
