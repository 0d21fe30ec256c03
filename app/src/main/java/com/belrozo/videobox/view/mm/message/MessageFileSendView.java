/*
 * Displays an outgoing file message. After the base class binds the item, the first file's
 * transfer state and the message state decide whether the failure icon is shown. setSending is an
 * empty hook here, so only setFailed changes what is drawn.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.videomeetings.R;

public class MessageFileSendView extends MessageFileView {

    public MessageFileSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageFileSendView(Context context) {
        super(context);
    }

    @Override
    protected final void inflateLayout() {
        inflate(getContext(), R.layout.zm_message_file_send, this);
    }

    @Override
    public void setMessageItem(@NonNull MMMessageItem item) {
        super.setMessageItem(item);

        ZoomMessage.FileTransferInfo fileInfo = item.getFileTransferInfo(0);
        boolean isFailed = false;
        if (fileInfo != null) {
            // Sending needs both message state 1 and transfer state 1, though the call changes
            // nothing visible because setSending is empty.
            setSending(item.messageState == 1 && fileInfo.state == 1);

            // transfer state 2 always fails; 18 fails unless the message is in state 2, 3 or 7
            isFailed = fileInfo.state == 2 || (fileInfo.state == 18
                    && item.messageState != 3 && item.messageState != 2 && item.messageState != 7);
        }

        // Example: transfer state 18 with messageState 3 is not failed, but messageState 4 or 5
        // marks failure regardless of file info.
        isFailed = isFailed || item.messageState == 4
                || item.messageState == 5;
        setFailed(isFailed);
    }

    private static boolean isInProgressState(int state) {
        switch (state) {
            case 1:
            case 2:
            case 3:
            case 4:
                return true;
            default:
                return false;
        }
    }

    public void setSending(boolean isSending) {}

    public void setFailed(boolean isFailed) {
        setFailedIcon(isFailed, R.drawable.zm_mm_msg_state_fail);
        if (isFailed) {
            setSending(false);
        }
    }
}
