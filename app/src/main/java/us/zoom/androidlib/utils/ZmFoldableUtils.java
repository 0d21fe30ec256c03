/*
 * Builds a WindowLayoutInfo by hand from only the halfOpened flag and the display size given by
 * ZmUIUtils.getDisplayInfo. The result holds either no display features at all, or one folding
 * feature, built as an anonymous class, whose answers are all fixed apart from its bounds.
 */
package us.zoom.androidlib.utils;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.window.layout.DisplayFeature;
import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowLayoutInfo;

import java.util.Collections;

/** Window layouts of foldable screens. */
public final class ZmFoldableUtils {

    private ZmFoldableUtils() {
    }

    /**
     * A window layout as a foldable reports it: with halfOpened, a horizontal hinge across the middle
     * of the display, half opened; otherwise a flat screen with no fold.
     */
    @Nullable
    public static WindowLayoutInfo getWindowLayoutInfo(@Nullable Context context, boolean halfOpened) {
        if (context == null) {
            return null;
        }
        if (!halfOpened) {
            // A flat screen is reported as an empty feature list, not as a folding feature in the
            // FLAT state.
            return new WindowLayoutInfo(Collections.<DisplayFeature>emptyList());
        }
        Point size = ZmUIUtils.getDisplayInfo(context);
        // Top and bottom are both size.y / 2, so the hinge has zero height: a 1080x2400 display
        // gives Rect(0, 1200, 1080, 1200).
        final Rect hinge = new Rect(0, size.y / 2, size.x, size.y / 2);
        FoldingFeature fold = new FoldingFeature() {
            @Override
            public boolean isSeparating() {
                // Reported as separating, so the fold counts as splitting the window into two
                // areas.
                return true;
            }

            @NonNull
            @Override
            public OcclusionType getOcclusionType() {
                return OcclusionType.NONE;
            }

            @NonNull
            @Override
            public Orientation getOrientation() {
                return Orientation.HORIZONTAL;
            }

            @NonNull
            @Override
            public State getState() {
                return State.HALF_OPENED;
            }

            @NonNull
            @Override
            public Rect getBounds() {
                // A fresh copy on each call, so a caller that changes the returned Rect does not
                // move the hinge.
                return new Rect(hinge);
            }
        };
        return new WindowLayoutInfo(Collections.<DisplayFeature>singletonList(fold));
    }
}
