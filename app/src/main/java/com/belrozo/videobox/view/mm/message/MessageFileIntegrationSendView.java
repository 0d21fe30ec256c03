/*
 * Displays an outgoing file-integration message with a progress bar, sending indicator and failure
 * icon. setMessageItem picks the progress drawable from the first file's transfer state, lets the
 * base class bind, then sets the sending and failed flags from the message and transfer states.
 * setFailed clears the sending indicator, so failure always wins.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.videomeetings.R;

public class MessageFileIntegrationSendView extends MessageFileIntegrationView {

    public MessageFileIntegrationSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageFileIntegrationSendView(Context context) {
        super(context);
    }

    @Override
    protected final void inflateLayout() {
        inflate(getContext(), R.layout.zm_message_file_integration_send, this);
    }

    @Override
    public void setMessageItem(@NonNull MMMessageItem item) {
        ZoomMessage.FileTransferInfo fileInfo = item.getFileTransferInfo(0);
        // The downloading drawable is the default when there is no file info. Transfer states 1 to
        // 4 switch to the uploading one; for example, state 3 gives uploading and state 18 gives
        // downloading.
        int progressResId = R.drawable.zm_downloading_percent_ondark;
        if (fileInfo != null) {
            boolean isUploadingFile = isInProgressState(fileInfo.state);
            progressResId = isUploadingFile ? R.drawable.zm_uploading_percent : R.drawable.zm_downloading_percent_ondark;
        }
        Drawable progressDrawable = getResources().getDrawable(progressResId);
        // The new drawable takes the old one's bounds so it draws in the same area, and progress
        // is reset to 0 before the base class binds the item.
        progressDrawable.setBounds(progressBar.getProgressDrawable().getBounds());
        progressBar.setProgressDrawable(progressDrawable);
        progressBar.setProgress(0);
        super.setMessageItem(item);
        // message state 1 means the message is still being sent
        setSending(item.messageState == 1);
        boolean isFailed = false;

        if (fileInfo != null) {
            // transfer states 2 and 18 count as failed
            isFailed = fileInfo.state == 2 || fileInfo.state == 18;
        }

        // Message states 4 and 5 mark failure even without file info. Example: messageState 1 with
        // transfer state 2 first shows sending, then setFailed hides it again.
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

    public void setSending(boolean isSending) {
        if (sendingView != null) {
            sendingView.setVisibility(isSending ? VISIBLE : GONE);
        }
    }

    public void setFailed(boolean isFailed) {
        setFailedIcon(isFailed, R.drawable.zm_mm_msg_state_fail);
        if (isFailed) {
            setSending(false);
        }
    }
}
