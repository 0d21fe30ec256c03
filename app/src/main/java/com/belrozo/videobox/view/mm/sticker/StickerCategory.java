/*
 * Base layout for one page of the sticker panel. Subclasses fill themselves from a StickerItem
 * list in setContent, report a category id and the most items one page holds, and call the shared
 * eventListener when an item is picked. indexInCategory records which page of its category this
 * view is, and onQueryChanged does nothing unless overridden.
 */
package com.belrozo.videobox.view.mm.sticker;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.List;

public abstract class StickerCategory extends LinearLayout {
    protected StickerEventListener eventListener;

    private int indexInCategory;

    public StickerCategory(Context context) {
        super(context);
    }

    public abstract void setContent(List<StickerItem> content);

    public abstract int getCategory();
    public abstract int getMaxStickerSize();

    public void onQueryChanged(String query, int category) {
    }

    public interface StickerEventListener {
        void onStickerSelected(StickerItem event);
    }

    public void setOnStickerEventListener(StickerEventListener listener) {
        this.eventListener = listener;
    }

    public int getIndexInCategory() {
        return indexInCategory;
    }

    public void setIndexInCategory(int indexInCategory) {
        this.indexInCategory = indexInCategory;
    }
}
