/*
 * Builds an eight-column grid of every emoji in the categories returned by the emoji helper's
 * parse handler, flattened into one list in category order when the view is constructed. A tap
 * looks the emoji up by its adapter position and passes it to whatever listener is set at that
 * moment.
 */
package com.belrozo.videobox.view.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.emoji.CommonEmojiHelper;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.data.emoji.CommonEmoji;
import us.zoom.androidlib.data.emoji.EmojiCategory;
import us.zoom.androidlib.data.emoji.ICommonEmojiClickListener;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;

/**
 * Grid of all emojis of the installed emoji package, category after category. A tap on an emoji
 * hands it to the click listener.
 */
public class CommonEmojiPanelView extends RecyclerView {
    /**
     * The number of columns the GridLayoutManager lays the emojis out in, so each row holds eight
     * emojis.
     */
    private static final int SPAN_COUNT = 8;

    @NonNull
    private final EmojiPanelAdapter adapter;
    @Nullable
    private ICommonEmojiClickListener clickListener;

    public CommonEmojiPanelView(@NonNull Context context) {
        this(context, null);
    }

    public CommonEmojiPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        adapter = new EmojiPanelAdapter(context);
        // The anonymous listener reads clickListener when the tap happens, so setting the listener
        // after construction still takes effect.
        adapter.setOnRecyclerViewListener(new BaseRecyclerViewAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(View view, int position) {
                CommonEmoji emoji = adapter.getItem(position);
                // A tap at a position with no item, or before any listener is set, is dropped
                // without a callback.
                if (emoji != null && clickListener != null) {
                    clickListener.onCommonEmojiClick(emoji);
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                // Returning false leaves the long press unconsumed; only a plain tap does
                // anything.
                return false;
            }
        });
        setAdapter(adapter);
        // The list is filled once here from the helper's categories. Later changes to the
        // categories do not reach this grid.
        List<CommonEmoji> emojis = new ArrayList<>();
        for (EmojiCategory category : CommonEmojiHelper.getInstance().getParseHandler().getEmojiCategories()) {
            emojis.addAll(category.getEmojis());
        }
        adapter.setData(emojis);
    }

    public void setOnCommonEmojiClickListener(@Nullable ICommonEmojiClickListener listener) {
        clickListener = listener;
    }
}
