/*
 * Adds gaps between the cells of a RecyclerView grid and paints them in one colour. The Builder
 * resolves the colour and the gap sizes from resources or dp into pixels and passes them to the
 * constructor; getItemOffsets reserves the space per cell and onDraw fills it. The column count
 * comes from the GridLayoutManager, and any other layout manager counts as one column. Both passes
 * test for the last row with the same formula, so the bottom gap that is reserved and the one that
 * is painted agree.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * Gaps between the cells of a grid, painted in a colour: a horizontal gap between columns and a
 * vertical gap between rows (and under the last row only when asked).
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHorizontalSpan;
    private final int mVerticalSpan;
    private final boolean mShowLastLine;
    @NonNull
    private final Paint mPaint = new Paint();

    GridItemDecoration(int horizontalSpan, int verticalSpan, int color, boolean showLastLine) {
        mHorizontalSpan = horizontalSpan;
        mVerticalSpan = verticalSpan;
        mShowLastLine = showLastLine;
        mPaint.setColor(color);
    }

    public static class Builder {
        @NonNull
        private final Context mContext;
        private int mHorizontalSpan;
        private int mVerticalSpan;
        /**
         * Stays 0 unless set, and a colour of 0 makes onDraw paint nothing.
         */
        private int mColor;
        /**
         * Defaults to true, so a gap is reserved under the last row unless this is turned off.
         */
        private boolean mShowLastLine = true;

        public Builder(@NonNull Context context) {
            mContext = context;
        }

        public Builder setColorResource(@ColorRes int color) {
            mColor = ContextCompat.getColor(mContext, color);
            return this;
        }

        public Builder setHorizontalSpan(@DimenRes int dimen) {
            mHorizontalSpan = mContext.getResources().getDimensionPixelSize(dimen);
            return this;
        }

        /** The gap in dp. */
        public Builder setHorizontalSpan(float dp) {
            mHorizontalSpan = ZmUIUtils.dip2px(mContext, dp);
            return this;
        }

        public Builder setVerticalSpan(@DimenRes int dimen) {
            mVerticalSpan = mContext.getResources().getDimensionPixelSize(dimen);
            return this;
        }

        public Builder setVerticalSpan(float dp) {
            mVerticalSpan = ZmUIUtils.dip2px(mContext, dp);
            return this;
        }

        public Builder setShowLastLine(boolean show) {
            mShowLastLine = show;
            return this;
        }

        @NonNull
        public GridItemDecoration build() {
            return new GridItemDecoration(mHorizontalSpan, mVerticalSpan, mColor, mShowLastLine);
        }
    }

    private static int spanCount(@NonNull RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spans = spanCount(parent);
        int count = state.getItemCount();
        // Views that are being removed or are not yet bound report a negative position, and they
        // get no offsets.
        if (position < 0) {
            return;
        }
        int column = position % spans;
        // The final row holds count % spans items, or a full row when the count divides evenly.
        // Example: with 10 items and 3 spans the last row starts at position 9; with 9 items it
        // starts at position 6.
        boolean lastRow = position >= count - ((count % spans == 0) ? spans : count % spans);
        // Splits the horizontal gap so that every cell gets the same total inset. Example: a 30px
        // gap over 3 columns gives column 0 left 0 and right 20, column 1 left 10 and right 10,
        // column 2 left 20 and right 0. Each gap between cells is then 30, and the outer edges get
        // none.
        outRect.left = column * mHorizontalSpan / spans;
        outRect.right = mHorizontalSpan - (column + 1) * mHorizontalSpan / spans;
        // No top offset is set; each vertical gap sits below a cell.
        outRect.bottom = lastRow && !mShowLastLine ? 0 : mVerticalSpan;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Colour 0 is fully transparent, so drawing is skipped; the offsets still apply.
        if (mPaint.getColor() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            int spans = spanCount(parent);
            int count = state.getItemCount();
            boolean lastRow = position >= count - ((count % spans == 0) ? spans : count % spans);
            if (mShowLastLine || !lastRow) {
                // The bottom strip is as wide as the cell and fills the reserved bottom gap.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mVerticalSpan, mPaint);
            }
            // A right strip of the full horizontal gap width is drawn from every child's right
            // edge.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + mHorizontalSpan, child.getBottom(), mPaint);
        }
    }
}
