/*
 * Link preview view for sent messages: it inflates the send-side preview layout and supplies the
 * bubble background for the bound item.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.belrozo.videobox.view.mm.MessageBackgroundDrawable;

import us.zoom.videomeetings.R;

public class MessageLinkPreviewSendView extends MessageLinkPreviewView{

    public MessageLinkPreviewSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageLinkPreviewSendView(Context context) {
        super(context);
    }

    @Override
    protected void inflateLayout() {
        View.inflate(this.getContext(), R.layout.zm_message_preview_send, this);
    }

    @Override
    protected Drawable getMesageBackgroudDrawable() {
        // Direction is 0 by default and 5 for a comment or thread. The item's continuous and
        // highlighted flags are passed through, so the result depends on the item bound when this
        // is called.
        int direction = 0;
        if(mMessageItem.isComment || mMessageItem.isThread) {
            direction = 5;
        }
        return new MessageBackgroundDrawable(getContext(), direction, mMessageItem.isContinuousMessage, false, false, mMessageItem.isHighlighted);
     }
}
