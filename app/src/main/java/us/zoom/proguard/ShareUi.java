package us.zoom.proguard;

import android.graphics.Point;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.RenderUiListener;

/**
 * The view that shows a user's share, as the scene and the gallery ask it: the render unit behind
 * it, whether a point on the view falls on the shared content, and where a view point lies in the
 * shared content (remote control sends share coordinates); like the other render UIs it shows a
 * user's share and stops it (RenderUiListener). The render proxy implements it under
 * the names mapPoint, hitTest and sinkUpdateUnit; the callers' names lead to those.
 */
public interface ShareUi extends RenderUiListener {

    /** Render info of the unit that draws the share; 0 when none draws it. */
    long getRenderInfo();

    /** A point on the view in the shared content's coordinates; null when it maps to none. */
    @Nullable
    Point mapPoint(@NonNull Point p);

    /** Whether the view point (x, y) falls on the shared content. */
    boolean hitTest(float x, float y);

    /** The share's render unit takes the view's new size and content. */
    void sinkUpdateUnit();

    @Nullable
    default Point viewPointToSharePoint(@NonNull Point p) {
        return mapPoint(p);
    }

    default boolean isPointInContent(float x, float y) {
        return hitTest(x, y);
    }

    default void updateShare() {
        sinkUpdateUnit();
    }
}
