/*
 * Loading indicator row for the message list: it inflates the list footer layout, shows its
 * loading panel and ignores any message binding.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.videomeetings.R;

public class MessageLodingView extends AbsMessageView{
    public MessageLodingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MessageLodingView(Context context) {
        super(context);
        initViews();
    }
    
    private void initViews() {
        inflateLayout();
    }
    
    protected void inflateLayout() {
        View.inflate(getContext(), R.layout.zm_list_load_more_footer , this);
        // The panel is made visible right after inflation. findViewById must find it in that
        // layout, or this call throws.
        findViewById(R.id.panelLoadMoreView).setVisibility(View.VISIBLE);
    }

    @Override
    public void setMessageItem(MMMessageItem messageItem) {}

    @Override
    public void bindItem(MMMessageItem mmMessageItem, boolean z) {}

    /**
     * Unlike the load-more row, this returns null for both its location and its item, so callers
     * need a null check for each.
     */
    @Override
    public @Nullable 
    Rect getMessageLocationOnScreen() {
        return null;
    }

    @Override
    public @Nullable 
    MMMessageItem getMessageItem() {
        return null;
    }
}
