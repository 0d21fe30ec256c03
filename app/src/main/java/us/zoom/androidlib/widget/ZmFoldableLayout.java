package us.zoom.androidlib.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.window.layout.DisplayFeature;
import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowLayoutInfo;

/**
 * A frame that follows a foldable's hinge: while the screen is half opened with a horizontal fold
 * across it, the first child fills the part above the fold and the second the part below; otherwise
 * the children are laid out as in a plain frame.
 */
public class ZmFoldableLayout extends FrameLayout {

    @Nullable
    private Rect mFold;

    public ZmFoldableLayout(@NonNull Context context) {
        super(context);
    }

    public ZmFoldableLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateWindowLayout(@Nullable WindowLayoutInfo info) {
        mFold = null;
        if (info != null) {
            for (DisplayFeature feature : info.getDisplayFeatures()) {
                if (feature instanceof FoldingFeature) {
                    FoldingFeature fold = (FoldingFeature) feature;
                    if (fold.getState() == FoldingFeature.State.HALF_OPENED
                            && fold.getOrientation() == FoldingFeature.Orientation.HORIZONTAL) {
                        mFold = fold.getBounds();
                    }
                }
            }
        }
        requestLayout();
    }

    public boolean isHalfOpened() {
        return mFold != null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mFold == null || getChildCount() < 2) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        int[] loc = new int[2];
        getLocationInWindow(loc);
        int foldTop = Math.max(0, Math.min(bottom - top, mFold.top - loc[1]));
        int foldBottom = Math.max(foldTop, Math.min(bottom - top, mFold.bottom - loc[1]));
        int width = right - left;
        View upper = getChildAt(0);
        View lower = getChildAt(1);
        upper.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(foldTop, MeasureSpec.EXACTLY));
        upper.layout(0, 0, width, foldTop);
        int lowerHeight = bottom - top - foldBottom;
        lower.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(lowerHeight, MeasureSpec.EXACTLY));
        lower.layout(0, foldBottom, width, bottom - top);
        for (int i = 2; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }
}
