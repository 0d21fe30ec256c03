/*
 * Incoming variant of the unsupported-message view. It inflates the receive text layout and builds
 * a background whose shape depends on whether the message continues the previous one. All binding
 * is left to the parent class.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.belrozo.videobox.view.mm.MessageBackgroundDrawable;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.videomeetings.R;

public class MessageUnSupportReceiveView extends MessageUnSupportView {
    public MessageUnSupportReceiveView(Context context,
                                       AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageUnSupportReceiveView(Context context) {
        super(context);
    }

    @Override
    public void setMessageItem(MMMessageItem message) {
        super.setMessageItem(message);
    }

    @Override
    protected void inflateLayout() {
        inflate(getContext(), R.layout.zm_message_text_receive, this);
    }


    @Override
    protected Drawable getMesageBackgroudDrawable() {
        // This dereferences mMessageItem, so it must only run after an item is bound. The last
        // argument is true here and false in the send view.
        return new MessageBackgroundDrawable(getContext(), 0,mMessageItem.isContinuousMessage,true);
    }

}
