/*
 * Builds a fixed grid of emoji buttons for one sticker page and reports taps to the listener
 * inherited from StickerCategory. setContent stores the item list and calls populateGrid.
 * populateGrid keeps only TYPE_EMOJI items, lays out getMaxStickerSize() cells in horizontal rows
 * of seven, and adds a delete button to the last row. Each filled cell carries its EmojiIndex as
 * the view tag, and onClick reads that tag back and sends a new emoji StickerItem. The delete
 * button sends a no-argument StickerItem, whose type is TYPE_DELETE.
 */
package com.belrozo.videobox.view.mm.sticker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.data.emoji.EmojiIndex;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class EmojiCategoryView extends StickerCategory implements View.OnClickListener {
    /**
     * Last list given to setContent; it may hold non-emoji items, which populateGrid skips.
     */
    private List<StickerItem> stickers;

    public EmojiCategoryView(Context context) {
        super(context);
        configureLayout();
    }

    private void configureLayout() {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Returns without adding views when the list is null or empty or holds no emoji items, so the
     * page then stays blank.
     */
    private void populateGrid() {
        if (ZmCollectionsUtils.isListEmpty(stickers)) {
            return;
        }
        List<EmojiIndex> indexes = new ArrayList<>();
        for (StickerItem sticker : stickers) {
            if (sticker.getType() == StickerItem.TYPE_EMOJI) {
                indexes.add(sticker.getEmojiIndex());
            }
        }

        if (indexes.size() == 0) {
            return;
        }
        final int maxItems = getMaxStickerSize();
        LinearLayout row = null;

        // Always creates getMaxStickerSize() cells rather than one per emoji, and starts a new row
        // once the current one has seven children. With 20 cells the rows get 7, 7 and 6 items,
        // and the delete button added below brings the third row to seven.
        for (int i = 0; i < maxItems; i++) {
            if (row == null || row.getChildCount() == 7) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                addView(row, new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        ZmUIUtils.dip2px(getContext(), StickerManager.STICKER_ROW_HEIGHT_DP)
                ));
            }
            ImageView item = new ImageView(getContext());
            int padding = ZmUIUtils.dip2px(getContext(), 8);
            item.setPadding(padding, padding, padding, padding);
            item.setScaleType(ImageView.ScaleType.FIT_CENTER);
            item.setBackgroundColor(Color.TRANSPARENT);
            // Cells past the last emoji stay as blank image views with no click listener, so every
            // row keeps equal-width slots.
            if (i < indexes.size()) {
                EmojiIndex index = indexes.get(i);
                item.setImageResource(index.getDrawResource());
                item.setTag(index);
                item.setOnClickListener(this);
            }

            // Zero width with weight 1 splits the row width evenly among its children.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = 1;
            row.addView(item, params);
        }

        // row is the last row created in the loop; the early returns above mean the loop has run,
        // since getMaxStickerSize() here is 20.
        ImageView delete = new ImageView(getContext());
        int padding = ZmUIUtils.dip2px(getContext(), 8);
        delete.setPadding(padding, padding, padding, padding);
        delete.setScaleType(ImageView.ScaleType.FIT_CENTER);
        delete.setBackgroundColor(Color.TRANSPARENT);
        delete.setImageResource(R.drawable.zm_mm_delete_btn);
        delete.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (eventListener != null) {
                            // The no-argument StickerItem constructor sets TYPE_DELETE, which is
                            // how the listener tells this button from an emoji.
                            eventListener.onStickerSelected(new StickerItem());
                        }
                    }
                });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        row.addView(delete, params);
    }

    private void onEmojiClicked(View view) {
        Object tag = view.getTag();
        // Only cells filled in populateGrid carry an EmojiIndex tag; any other view is ignored.
        if (!(tag instanceof EmojiIndex)) {
            return;
        }
        EmojiIndex index = (EmojiIndex) tag;
        if (eventListener != null) {
            eventListener.onStickerSelected(new StickerItem(index));
        }
    }

    @Override
    public void setContent(List<StickerItem> content) {
        this.stickers = content;
        populateGrid();
    }

    @Override
    public int getCategory() {
        return 1;
    }

    @Override
    public int getMaxStickerSize() {
        return 20;
    }

    @Override
    public void onClick(@NonNull View v) {
        onEmojiClicked(v);
    }
}
