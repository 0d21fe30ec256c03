/*
 * Displays the meeting-ended layout as a message row that carries no data: the binding methods
 * ignore their arguments, and getMessageItem and getMessageLocationOnScreen return null, so
 * callers get no item and no on-screen rectangle from this row.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.videomeetings.R;

public class MessageMeetEndView extends AbsMessageView {
    public MessageMeetEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MessageMeetEndView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflateLayout();
    }

    protected void inflateLayout() {
        inflate(getContext(), R.layout.zm_message_meeting_end, this);
    }

    @Nullable
    @Override
    public MMMessageItem getMessageItem() {
        return null;
    }

    @Override
    public void setMessageItem(MMMessageItem item) {

    }

    @Override
    public void bindMessage(MMMessageItem item, boolean isGroupChat) {
        return;
    }

    @Nullable
    @Override
    public Rect getMessageLocationOnScreen() {
        return null;
    }
}
