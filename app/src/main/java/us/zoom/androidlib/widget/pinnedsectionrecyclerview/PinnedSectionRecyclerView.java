/*
 * Draws the section header that belongs above the list's first visible row on top of the list, as
 * a copy kept outside the list's children. On each draw, the decoration finds that header by
 * walking back from the first visible position. It binds a view holder of its own to the header
 * only when the position or view type changes, measures it to the list's width, and shifts it up
 * when the next header reaches it. updatePinnedSection forces the rebind, and
 * getCurrentPinnedSection reads the position last drawn.
 */
package us.zoom.androidlib.widget.pinnedsectionrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list whose adapter, when it is an IPinnedSectionAdapter, has section header rows: the
 * header of the section at the top stays drawn there while the section's rows scroll under it, and
 * the next header pushes it up.
 */
public class PinnedSectionRecyclerView extends RecyclerView {

    public PinnedSectionRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    @NonNull
    private final PinnedHeaderDecoration mPinnedHeader = new PinnedHeaderDecoration();

    public PinnedSectionRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The decoration measures tops and pushes the header up, so it relies on this vertical
        // layout.
        setLayoutManager(new LinearLayoutManager(context));
        addItemDecoration(mPinnedHeader);
    }

    /** The adapter position of the header pinned at the top, or -1 when none is. */
    public int getCurrentPinnedSection() {
        return mPinnedHeader.mPinnedPosition;
    }

    /** Binds the pinned header again (its row's data changed) and redraws it. */
    public void updatePinnedSection() {
        // onDrawOver binds again only when this differs from the header's position, so clearing it
        // forces the bind on the next draw.
        mPinnedHeader.mHeaderPosition = NO_POSITION;
        invalidate();
    }

    private static final class PinnedHeaderDecoration extends ItemDecoration {
        @Nullable
        private ViewHolder mHeader;
        private int mHeaderPosition = NO_POSITION;
        private int mPinnedPosition = NO_POSITION;

        @Override
        @SuppressWarnings("unchecked")
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
            Adapter adapter = parent.getAdapter();
            // Cleared first, so the pinned position reads -1 after any draw that pins nothing.
            mPinnedPosition = NO_POSITION;
            if (!(adapter instanceof IPinnedSectionAdapter) || parent.getChildCount() == 0) {
                return;
            }
            IPinnedSectionAdapter sections = (IPinnedSectionAdapter) adapter;
            int first = parent.getChildAdapterPosition(parent.getChildAt(0));
            int headerPos = NO_POSITION;
            // Walks back to the nearest section header at or above the first row: with headers at
            // 3 and 9 and row 7 first, position 3 is pinned. A first position of -1 skips the
            // loop.
            for (int p = first; p >= 0; p--) {
                if (sections.isPinnedSection(p)) {
                    headerPos = p;
                    break;
                }
            }
            if (headerPos == NO_POSITION) {
                return;
            }
            mPinnedPosition = headerPos;
            int type = adapter.getItemViewType(headerPos);
            if (mHeader == null || mHeader.getItemViewType() != type) {
                mHeader = adapter.createViewHolder(parent, type);
                mHeaderPosition = NO_POSITION;
            }
            if (mHeaderPosition != headerPos) {
                adapter.onBindViewHolder(mHeader, headerPos);
                mHeaderPosition = headerPos;
            }
            View header = mHeader.itemView;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            // A fixed height in the layout params is kept exactly; any other height is measured
            // without limit, as wrap content.
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            int offset = 0;
            for (int i = 1; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int pos = parent.getChildAdapterPosition(child);
                // Only the first header below the pinned one is checked. If its top is above the
                // pinned header's bottom, the pinned header is drawn that much higher: height 40
                // and top 25 give an offset of -15.
                if (pos != NO_POSITION && pos > headerPos && sections.isPinnedSection(pos)) {
                    if (child.getTop() < header.getMeasuredHeight()) {
                        offset = child.getTop() - header.getMeasuredHeight();
                    }
                    break;
                }
            }
            c.save();
            c.translate(parent.getPaddingLeft(), offset);
            header.draw(c);
            c.restore();
        }
    }
}
