package us.zoom.androidlib.utils;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintHelper;

/** Shows and hides views that a constraint helper (a Flow, for instance) arranges. */
public final class ZmConstraintHelperUtils {

    private ZmConstraintHelperUtils() {
    }

    /** Sets the view's visibility and lets the helper lay its views out again. */
    public static void setVisibility(@Nullable ConstraintHelper helper, @Nullable View view, int visibility) {
        if (view == null) {
            return;
        }
        view.setVisibility(visibility);
        if (helper != null) {
            helper.requestLayout();
        }
    }

    /**
     * Sets the helper's visibility and, with applyToReferencedViews, that of every view it arranges
     * (a Flow's buttons), then lets it lay them out again.
     */
    public static void setVisibility(@Nullable ConstraintHelper helper, int visibility, boolean applyToReferencedViews) {
        if (helper == null) {
            return;
        }
        helper.setVisibility(visibility);
        if (applyToReferencedViews && helper.getParent() instanceof View) {
            View parent = (View) helper.getParent();
            for (int id : helper.getReferencedIds()) {
                View view = parent.findViewById(id);
                if (view != null) {
                    view.setVisibility(visibility);
                }
            }
        }
        helper.requestLayout();
    }
}
