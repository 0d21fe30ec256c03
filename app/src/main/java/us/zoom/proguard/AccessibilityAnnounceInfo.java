package us.zoom.proguard;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A text for the screen reader to announce, and the view (by id) that announces it.
 */
public class AccessibilityAnnounceInfo {

    @IdRes
    private final int viewId;

    @Nullable
    private final String text;

    public AccessibilityAnnounceInfo(@IdRes int viewId, @Nullable String text) {
        this.viewId = viewId;
        this.text = text;
    }

    @IdRes
    public int getViewId() {
        return viewId;
    }

    @Nullable
    public String getText() {
        return text;
    }

    @NonNull
    @Override
    public String toString() {
        return "AccessibilityAnnounceInfo{viewId=" + viewId + ", text=" + text + '}';
    }
}
