/*
 * A five-column grid RecyclerView that shows private stickers and registers itself as its
 * adapter's sticker listener. Taps are passed to an external click listener. A long-press in
 * portrait starts a held selection through a StickerSelectionHelper. Touch events end that
 * selection on release, or when the finger leaves the item, and while it is held the view stops
 * intercepting touches so the grid does not scroll. Download callbacks turn a request id into a
 * file id, tell the adapter about it, and reapply the selection if that sticker is being held.
 */
package com.belrozo.videobox.view.mm.sticker;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.GridItemDecoration;
import us.zoom.videomeetings.R;

/**
 * Sticker list view, containing sticker items for user to choose
 */
public class PrivateStickerListView extends RecyclerView implements PrivateStickerListAdapter.StickerListener {
    private static final String TAG = "PrivateStickerListView";

    @Nullable
    private StickerSelectionHelper selector;
    @Nullable
    private PrivateStickerListAdapter adapter;
    @Nullable
    private OnStickerClickListener clickListener;

    /**
     * Read only inside initViews, so changing it after construction has no effect on the layout.
     */
    private int spanCount = 5;

    public PrivateStickerListView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public PrivateStickerListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PrivateStickerListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every constructor calls this, so the selector and adapter exist after construction even
     * though the fields are marked nullable.
     */
    private void initViews() {
        selector = new StickerSelectionHelper(getContext());
        adapter = new PrivateStickerListAdapter(getContext());
        this.adapter.setOnStickerListener(this);
        setAdapter(adapter);
        // default span count is 5
        setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        GridItemDecoration decoration = new GridItemDecoration.Builder(getContext())
            .setColorResource(R.color.zm_transparent)
            .setHorizontalSpan(25.0F)
            .setVerticalSpan(16.0F)
            .setShowLastLine(false)
            .build();
        addItemDecoration(decoration);
    }

    /**
     * Despite its name, this only tells the adapter that the sticker with this file id finished
     * downloading. It does not change the held selection.
     */
    private void selectSticker(@NonNull String fileId) {
        if (this.adapter != null) {
            this.adapter.markStickerDownloaded(fileId);
        }
    }

    /**
     * Set the sticker list
     *
     * @param stickers     sticker list
     */
    public void setStickers(List<StickerItem> stickers) {
        if (this.adapter != null) {
            // Copies the items so the adapter receives a list separate from the caller's. A null
            // argument makes addAll throw a NullPointerException.
            ArrayList<StickerItem> buf = new ArrayList<>();
            buf.addAll(stickers);
            adapter.submitList(buf);
        }
    }

    /**
     * Callback when one sticker finishes downloading
     *
     * @param reqId      Download request ID
     * @param resultCode Download result
     */
    public void onStickerDownloaded(String reqId, int resultCode) {
        // Only result code 0 is handled; any other code is ignored without logging.
        if (resultCode == 0) {
            ZMLog.i(TAG, "onStickerDownloaded id: %s", reqId);
            // Tries the preview file id first and falls back to the local-path lookup. If both are
            // empty or null, the method returns without doing anything.
            String fileId = StickerManager.findPreviewFileIdByReqId(reqId);

            if (ZmStringUtils.isEmptyOrNull(fileId)) {
                fileId = StickerManager.findLocalPathFileIdByReqId(reqId);
            }

            if (ZmStringUtils.isEmptyOrNull(fileId)) {
                return;
            }

            selectSticker(fileId);

            if (selector != null && selector.isSelecting() &&
                    ZmStringUtils.isSameString(fileId, selector.getSelectedId())) {
                // Looks up the holder using the file id's hash code as the item id. The result is
                // null when that item is not currently bound, and then the selection is left as it
                // is.
                RecyclerView.ViewHolder viewHolder = findViewHolderForItemId(fileId.hashCode());
                if (viewHolder == null) {
                    return;
                }
                selector.select(viewHolder.itemView, fileId);
            }
        }
    }

    @Override
    public void onStickerClick(View stickerView) {
        if (clickListener == null) {
            return;
        }
        // Only views whose tag is a StickerItem are forwarded; any other tag is ignored.
        Object tag = stickerView.getTag();
        if (tag instanceof StickerItem) {
            StickerItem stickerItem = (StickerItem) tag;
            clickListener.onStickerClick(stickerItem);
        }
    }

    @Override
    public void onStickerLongClick(View stickerView) {
        Context context = getContext();
        // Held selection works only in portrait; in landscape a long-press does nothing.
        if (context == null || !ZmUIUtils.isPortraitMode(context)) {
            return;
        }
        Object tag = stickerView.getTag();
        if (tag instanceof StickerItem) {
            StickerItem stickerItem = (StickerItem) tag;
            if (selector != null) {
                selector.select(stickerView, stickerItem.getFileId());
                // The pressed background stays until onStickerTouch restores the normal one.
                stickerView.setBackgroundResource(R.drawable.zm_mm_private_sticker_press_bg);
            }
        }
    }

    @Override
    public void onStickerTouch(View stickerView, MotionEvent event) {
        Object tag = stickerView.getTag();
        if (!(tag instanceof StickerItem)) {
            return;
        }
        StickerItem stickerItem = (StickerItem) tag;
        if (stickerItem.getFileId() == null) {
            return;
        }

        // Only touches on the currently held sticker matter. Any event other than ACTION_UP,
        // including a cancel, is judged only by where the finger is.
        if (selector != null && stickerItem.getFileId().equals(selector.getSelectedId())) {
            if (event.getAction() == MotionEvent.ACTION_UP) { // Reset selection
                selector.clearSelection();
                stickerView.setBackgroundResource(R.drawable.zm_mm_private_sticker_bg);
            } else { // Test if still in finger area
                Rect r = new Rect();
                stickerView.getGlobalVisibleRect(r);
                // For example, with a visible rect of (100,200)-(200,300), a finger at raw
                // (250,250) lies outside, so the selection is cleared.
                if (!r.contains((int) event.getRawX(), (int) event.getRawY())) {
                    selector.clearSelection();
                    stickerView.setBackgroundResource(R.drawable.zm_mm_private_sticker_bg);
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning false keeps the RecyclerView from taking over the gesture for scrolling, so
        // the held item keeps receiving touches.
        if (selector != null && selector.isSelecting()) {
            // Disallow scroll for holding events
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }

    /**
     * @param listener click listener
     */
    public void setOnStickerClickListener(@Nullable OnStickerClickListener listener) {
        // Passing null turns forwarding off; onStickerClick then returns early.
        this.clickListener = listener;
    }

    public interface OnStickerClickListener {
        /**
         * Callback when user clicks on sticker
         *
         * @param item The clicked sticker
         */
        void onStickerClick(StickerItem item);
    }
}
