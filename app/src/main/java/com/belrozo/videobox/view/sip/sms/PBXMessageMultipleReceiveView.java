/*
 * Incoming variant of the multi-attachment message view. It inflates the receive layout, applies
 * the received bubble background and, for each image attachment, shows either its transfer
 * progress or a finished state on the image slot at the same index.
 */
package com.belrozo.videobox.view.sip.sms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import us.zoom.videomeetings.R;

public class PBXMessageMultipleReceiveView extends PBXMessageMultipleView {
    private static String TAG = "PBXMessageMultipleReceiveView";

    public PBXMessageMultipleReceiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PBXMessageMultipleReceiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PBXMessageMultipleReceiveView(Context context) {
        super(context);
    }

    @Override
    protected final void initLayout() {
        View.inflate(getContext(), R.layout.zm_pbx_message_multiple_receive, this);
    }

    @Override
    protected final void applyBackground() {
        // Without a bound bubble view there is nothing to style.
        if (bubbleView == null) {
            return;
        }
        bubbleView.setBackgroundResource(R.drawable.zm_pbx_sms_multi_receive_bg);
    }


    @Override
    public final void bindAttachments(@NonNull List<SipFileItem> attachments) {
        // An empty list returns before touching any slot.
        if (attachments.size() <= 0) {
            return;
        }
        for (int i = 0; i < attachments.size(); i++) {
            SipFileItem fileItem = attachments.get(i);
            bindAttachment(fileItem, i);
        }
    }

    private void bindAttachment(@Nullable SipFileItem fileItem, int i) {
        // A null item leaves its slot as it was.
        if (fileItem == null) {
            return;
        }
        // state 14 with a valid progress shows the transfer progress
        if (fileItem.getStatus() == 14 && fileItem.getProgress() >= 0 && fileItem.getProgress() <= 100) {
            setImageProgress(i, fileItem.getProgress());
        } else {
            setImageComplete(i);
        }
    }

}
