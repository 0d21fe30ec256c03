package us.zoom.androidlib.utils;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintHelper;

import java.util.Map;
import java.util.WeakHashMap;

/** Shows and hides views that a constraint helper (a Flow, for instance) arranges. */
public final class ZmConstraintHelperUtils {

    /** The visibility of its own that each view had while a helper arranging it was hidden. */
    private static final Map<View, Integer> ownVisibility = new WeakHashMap<>();

    private ZmConstraintHelperUtils() {
    }

    /**
     * Sets the view's visibility and lets the helper lay its views out again. While the helper is hidden the view
     * stays hidden with it and shows in this visibility when the helper shows again.
     */
    public static void setVisibility(@Nullable ConstraintHelper helper, @Nullable View view, int visibility) {
        if (view == null) {
            return;
        }
        if (ownVisibility.containsKey(view)) {
            ownVisibility.put(view, visibility);
            return;
        }
        view.setVisibility(visibility);
        if (helper != null) {
            helper.requestLayout();
        }
    }

    /**
     * Sets the helper's visibility, which it gives to every view it arranges (a Flow's buttons). With
     * keepOwnVisibility, hiding keeps each view's own visibility, and showing again gives it back, so a button the
     * meeting does not offer stays hidden.
     */
    public static void setVisibility(@Nullable ConstraintHelper helper, int visibility, boolean keepOwnVisibility) {
        if (helper == null) {
            return;
        }
        View parent = helper.getParent() instanceof View ? (View) helper.getParent() : null;
        int[] ids = helper.getReferencedIds();
        View[] views = new View[ids.length];
        int[] before = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = parent == null ? null : parent.findViewById(ids[i]);
            before[i] = views[i] == null ? View.GONE : views[i].getVisibility();
            if (keepOwnVisibility && views[i] != null && visibility != View.VISIBLE && !ownVisibility.containsKey(views[i])) {
                ownVisibility.put(views[i], before[i]);
            }
        }
        helper.setVisibility(visibility);
        for (int i = 0; i < ids.length; i++) {
            if (views[i] == null) {
                continue;
            }
            if (!keepOwnVisibility) {
                views[i].setVisibility(visibility);
            } else if (visibility == View.VISIBLE) {
                Integer own = ownVisibility.remove(views[i]);
                views[i].setVisibility(own != null ? own : before[i]);
            }
        }
        helper.requestLayout();
    }
}
