/*
 * A chat-list row that only inflates the zm_comment_split layout into itself and holds no message:
 * both constructors inflate it, both setters ignore the item they are given, and both getters
 * return null.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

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

    private void initView() {
        inflateLayout();
    }

    /**
     * This is called from the constructors, so an override runs before any subclass field
     * initializers have executed.
     */
    protected void inflateLayout() {
        inflate(getContext(), R.layout.zm_comment_split, this);
    }

    @Override
    public void setMessageItem(MMMessageItem messageItem) {
    }

    @Override
    public void setMessageItem(MMMessageItem messageItem, boolean onlyShowMessage) {
    }

    @Override
    public Rect getMessageLocationOnScreen() {
        return null;
    }

    @Override
    public MMMessageItem getMessageItem() {
        return null;
    }
}
