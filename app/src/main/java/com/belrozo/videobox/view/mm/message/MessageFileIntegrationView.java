package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.mm.MMMessageItem;

/**
 * A file shared from a cloud drive (a file-integration message). It is shown as a file row; the
 * drive holds the file, so no share button is offered for it.
 */
public abstract class MessageFileIntegrationView extends MessageFileView {

    public MessageFileIntegrationView(Context context) {
        super(context);
    }

    public MessageFileIntegrationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setMessageItem(@Nullable MMMessageItem item) {
        super.setMessageItem(item);
        if (shareView != null) {
            shareView.setVisibility(GONE);
        }
    }
}
