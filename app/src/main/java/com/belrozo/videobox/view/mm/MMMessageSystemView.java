/*
 * Shows a system message as plain text. Construction inflates a layout into this view and finds
 * its text view, and setMessageItem then copies the item's text there. A null item leaves the
 * shown text as it is, while an item with null text clears it.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import us.zoom.videomeetings.R;

public class MMMessageSystemView extends AbsMessageView {

    protected TextView messageView;

    public MMMessageSystemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MMMessageSystemView(Context context) {
        super(context);
        initView();
    }


    /**
     * The lookup must follow inflation because the text view is one of the children it adds.
     * Without that id, messageView stays null and any text is ignored.
     */
    private void initView() {
        inflateLayout();
        messageView = (TextView) findViewById(R.id.txtMessage);
    }

    private void setMessage(@Nullable CharSequence text) {
        if (messageView != null) {
            if (text != null) {
                messageView.setText(text);
            } else {
                messageView.setText("");
            }
        }
    }

    /**
     * Subclasses may override this to inflate another layout, which then needs a txtMessage view.
     */
    protected void inflateLayout() {
        View.inflate(getContext(), R.layout.zm_mm_message_system, this);
    }

    @Override
    public void setMessageItem(@Nullable MMMessageItem messageItem) {
        if (messageItem != null) {
            setMessage(messageItem.text);
        }
    }

    @Override
    @Nullable
    public MMMessageItem getMessageItem() {
        return null;
    }

    @Override
    public void updateItemState(MMMessageItem messageItem, boolean needRefresh) {

    }

    @Override
    public Rect getMessageLocationOnScreen() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
    }
}
