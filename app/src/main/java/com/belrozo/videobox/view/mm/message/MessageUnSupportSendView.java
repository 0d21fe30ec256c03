/*
 * Outgoing variant of the unsupported-message view. It inflates the send text layout, returns a
 * text colour meant for a dark background, and builds a background from the item's continuation
 * flag. Binding is left to the parent class.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.belrozo.videobox.view.mm.MessageBackgroundDrawable;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.videomeetings.R;

public class MessageUnSupportSendView extends MessageUnSupportView {
    public MessageUnSupportSendView(Context context,
                                    AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageUnSupportSendView(Context context) {
        super(context);
    }

    @Override
    protected void inflateLayout() {
        inflate(getContext(), R.layout.zm_message_text_send, this);
    }

    @Override
    public void setMessageItem(MMMessageItem message) {
        super.setMessageItem(message);
    }

    /**
     * The colour is read from resources on every call.
     */
    @Override
    protected int getTextColor() {
        return getResources().getColor(R.color.zm_text_on_dark);
    }

    @Override
    protected Drawable getMesageBackgroudDrawable() {
        // This needs a bound mMessageItem. Its final false argument is the only difference from
        // the receive view's background.
        return new MessageBackgroundDrawable(getContext(), 0,mMessageItem.isContinuousMessage,false);
    }
}
