/*
 * A message row that only inflates the zm_comment_split layout; it ignores every message item
 * passed to it and reports neither an item nor a screen location.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.videomeetings.R;

public class CommentSplitView extends AbsMessageView {

    public CommentSplitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommentSplitView(Context context) {
        super(context);
        initView();
    }

    /**
     * Both constructors run this right after the superclass constructor, so the layout is added
     * once per instance.
     */
    private void initView() {
        inflateLayout();
    }

    protected void inflateLayout() {
        inflate(getContext(), R.layout.zm_comment_split, this);
    }

    @Override
    public void setMessageItem(MMMessageItem messageItem) {

    }

    @Override
    public void setMessageItem(MMMessageItem messageItem, boolean flag) {

    }

    /**
     * Always null, because the row never stores the item it was given.
     */
    @Nullable
    @Override
    public MMMessageItem getMessageItem() {
        return null;
    }

    @Nullable
    @Override
    public Rect getMessageLocationOnScreen() {
        return null;
    }
}
