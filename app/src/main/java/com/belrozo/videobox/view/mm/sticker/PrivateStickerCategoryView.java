/*
 * Builds one pager page in code: a four-column grid of stickers that fills the page, with this
 * page as its click listener. Content passed to setContent goes straight to the list. A tapped
 * sticker is forwarded to the category's eventListener when one is set.
 */
package com.belrozo.videobox.view.mm.sticker;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.List;

/** A pager page of the user's own stickers: a grid of them, tapping one sends it. */
public class PrivateStickerCategoryView extends StickerCategory implements PrivateStickerListView.OnStickerClickListener {
    private static final int COLUMNS = 4;
    /**
     * Eight stickers at four columns make two full rows per page.
     */
    private static final int MAX_STICKERS = 8;

    private final PrivateStickerListView listView;

    public PrivateStickerCategoryView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        listView = new PrivateStickerListView(context);
        listView.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        listView.setOnStickerClickListener(this);
        addView(listView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContent(List<StickerItem> content) {
        listView.setStickers(content);
    }

    @Override
    public int getCategory() {
        return StickerManager.CATEGORY_EMOJI;
    }

    @Override
    public int getMaxStickerSize() {
        return MAX_STICKERS;
    }

    @Override
    public void onStickerClick(StickerItem item) {
        // Taps made before a listener is attached are dropped.
        if (eventListener != null) {
            eventListener.onStickerSelected(item);
        }
    }
}
