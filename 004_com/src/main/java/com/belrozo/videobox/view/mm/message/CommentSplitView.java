/*
 * A message-list row that only inflates a fixed split layout and holds no message: setting or
 * updating an item does nothing, and both the item and its screen location come back as null.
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

/**
 * Both constructors inflate the layout at once, so the split content exists as soon as the view is
 * built, whatever the caller sets later.
 */
public class CommentSplitView extends AbsMessageView {
    public CommentSplitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public CommentSplitView(Context context) {
        super(context);
        inflateLayout();
    }

    private void reinflate() {
        inflateLayout();
    }

    private void inflateLayout() {
        View.inflate(getContext(), R.layout.zm_comment_split, this);
    }

    @Override
    public void setMessageItem(MMMessageItem messageItem) {
        //nothing to do
    }

    @Override
    public final void updateMessageItem(MMMessageItem messageItem) {
    }

    @Override
    @Nullable
    public Rect getMessageLocationOnScreen() {
        // No bounds are reported because this row keeps no message item to locate.
        return null;
    }

    @Nullable
    @Override
    public MMMessageItem getMessageItem() {
        return null;
    }
}
