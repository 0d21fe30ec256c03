package com.belrozo.videobox.view.sip.sms;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * The pictures of a message, two to a row. At most four tiles are shown; with more pictures the
 * last tile carries "+N" for the ones not shown.
 */
public class PBXMessageMultiImageLayout extends LinearLayout {
    private static final int MAX_SHOWN = 4;
    private static final int PER_ROW = 2;
    private static final int TILE_DP = 100;

    @NonNull
    private final List<PBXMessageMultiImageView> tiles = new ArrayList<>();
    @Nullable
    private MultiImageLayoutListener listener;

    public PBXMessageMultiImageLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PBXMessageMultiImageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Lays the tiles out anew. A positive textWidth makes the grid at least as wide as the text
     * above it; -1 leaves the grid its own width. No pictures hide the layout.
     */
    public void setImageItems(@Nullable List<SipFileItem> items, int textWidth) {
        removeAllViews();
        tiles.clear();
        if (items == null || items.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setMinimumWidth(Math.max(textWidth, 0));
        int tileSize = ZmUIUtils.dip2px(getContext(), TILE_DP);
        int shown = Math.min(items.size(), MAX_SHOWN);
        LinearLayout row = null;
        for (int i = 0; i < shown; i++) {
            if (i % PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            PBXMessageMultiImageView tile = new PBXMessageMultiImageView(getContext());
            tile.setIndex(i);
            tile.setMultiImageViewClick(new PBXMessageMultiImageView.ImageClickListener() {
                @Override
                public void onImageClick(int position) {
                    if (listener != null) {
                        listener.onImageClick(position);
                    }
                }

                @Override
                public void onImageLongClick(int position) {
                    if (listener != null) {
                        listener.onImageLongClick(position);
                    }
                }
            });
            SipFileItem item = items.get(i);
            String path = item.getLocalPath();
            tile.setUri(ZmStringUtils.isEmptyOrNull(path) ? ZmStringUtils.safeString(item.getPreview()) : path);
            if (i == shown - 1 && items.size() > MAX_SHOWN) {
                tile.showOverflow(items.size() - MAX_SHOWN);
            }
            row.addView(tile, new LayoutParams(tileSize, tileSize));
            tiles.add(tile);
        }
    }

    /** Progress 0 to 100 of the picture at index; an index without a tile is ignored. */
    public void updateProgress(int index, int progress) {
        if (index < 0 || index >= tiles.size()) {
            return;
        }
        tiles.get(index).setProgress(progress);
    }

    public void setMessageMultiImageLayoutOnclick(@Nullable MultiImageLayoutListener listener) {
        this.listener = listener;
    }

    public interface MultiImageLayoutListener {
        void onImageClick(int index);

        void onImageLongClick(int index);
    }
}
