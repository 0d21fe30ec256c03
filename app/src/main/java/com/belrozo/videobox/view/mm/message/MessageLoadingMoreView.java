/*
 * Placeholder row for a "load more" entry in the message list. It inflates its layout in the
 * constructor and ignores message binding, so it never holds a message item.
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

public class MessageLoadingMoreView extends AbsMessageView{
    public MessageLoadingMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MessageLoadingMoreView(Context context) {
        super(context);
        initViews();
    }
    
    private void initViews() {
        inflateLayout();
    }
    
    protected void inflateLayout() {
        View.inflate(getContext(), R.layout.zm_message_load_more , this);
    }

    @Override
    public void setMessageItem(MMMessageItem messageItem) {}

    @Override
    public void bindItem(MMMessageItem mmMessageItem, boolean z) {}

    /**
     * The bounds come from this view's own screen position and size. For example, a view at (10,
     * 200) with size 300 by 50 gives Rect(10, 200, 310, 250).
     */
    @Override
    public Rect getMessageLocationOnScreen() {
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + this.getWidth(), location[1] + this.getHeight());
    }

    /**
     * This is always null, so callers get no message behind this row.
     */
    @Override
    public @Nullable
    MMMessageItem getMessageItem() {
        return null;
    }
}
