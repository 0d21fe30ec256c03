/*
 * Binds an outgoing multi-image message row on top of the shared parent view. setMessageItem runs
 * the parent binding first, then derives two flags from the message state and the per-file
 * transfer states: one drives the spinner and click blocking, the other the failure icon. Finally,
 * a message still in state 1 goes through setRatio, and any other state through iterateImages.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MessageBackgroundDrawable;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.videomeetings.R;

/**
 * Outgoing multi-image message row, with sending and failed states on top of MessageMultipleView.
 */
public class MessageMultipleSendView extends MessageMultipleView {

    private static String TAG = "MessageMultipleSendView";

    public MessageMultipleSendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MessageMultipleSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageMultipleSendView(Context context) {
        super(context);
    }

    @Override
    protected final void inflateLayout() {
        inflate(getContext(), R.layout.zm_message_multiple_send, this);
    }

    @Override
    public void setMessageItem(@NonNull MMMessageItem messageItem) {
        super.setMessageItem(messageItem);
        // The spinner shows in state 1, or in state 3 when encrypted.
        setSending(messageItem.messageState == 1
                || (messageItem.isEncrypted && messageItem.messageState == 3));
        // States 4, 5, 8, 11, 12 and 13 count as a failed message, so state 11 shows the failure
        // icon even when every file transfer succeeded.
        boolean msgFailed = false;
        if (messageItem.messageState == 4
                || messageItem.messageState == 5
                || messageItem.messageState == 8
                || messageItem.messageState == 12
                || messageItem.messageState == 11
                || messageItem.messageState == 13) {
            msgFailed = true;
        }

        // if any of the file transfer is failed.
        boolean ftFailed = false;
        // A transfer fails in state 2, or in state 18 unless the message is in state 2, 3 or 7.
        // The first failing file ends the scan.
        if (!ZmCollectionsUtils.isCollectionEmpty(messageItem.fileIds)) {
            for (ZoomMessage.FileID fileID : messageItem.fileIds) {
                ZoomMessage.FileTransferInfo info = messageItem
                        .getFileTransferInfo(fileID.fileIndex);
                // Files with no transfer info are skipped and cannot mark the message failed.
                if (info == null) {
                    continue;
                }
                // ftFailed is reassigned for each file, but the break keeps the first failure. For
                // example, a file in state 18 counts as failed while the message is in state 4,
                // but not while it is in state 3.
                ftFailed = (info.state == 2
                        || (info.state == 18
                        && messageItem.messageState != 3
                        && messageItem.messageState != 2
                        && messageItem.messageState != 7));
                if (ftFailed) {
                    break;
                }
            }
        }

        // Either cause shows the same failure icon, and passing false clears an icon left from an
        // earlier bind.
        setFailed(msgFailed || ftFailed);
        if (messageItem.messageState == 1) {
            setRatio(messageItem);
        } else {
            iterateImages();
        }
    }

    /**
     * While sending, the spinner shows and clicks on the text and panel are turned off; false
     * restores them. Each of these views may be absent, so each is null-checked.
     */
    public void setSending(final boolean isSending) {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(isSending ? VISIBLE : GONE);
        }
        if (messageText != null) {
            messageText.setClickable(!isSending);
        }
        if (messagePanel != null) {
            messagePanel.setClickable(!isSending);
        }
    }

    @Override
    protected int getTextColor() {
        // Encrypted items in state 8 or 9 use the destructive colour; every other case resolves to
        // the primary colour.
        return getResources().getColor(messageItem.isEncrypted ?
                ((messageItem.messageState == 9
                        || messageItem.messageState == 8) ? R.color.zm_v2_txt_desctructive :
                        ((messageItem.messageState == 3
                                || messageItem.messageState == 11
                                || messageItem.messageState == 13) ? R.color.zm_v2_txt_primary :
                                R.color.zm_v2_txt_primary)) : R.color.zm_v2_txt_primary);
    }

    @Override
    protected final Drawable getBackgroundDrawable(boolean pressed) {
        int type = 0;
        // Pinned items use background type 5, others 0. The highlight always follows
        // showBubbleHighlight.
        if (messageItem.isPinned || messageItem.isPinnedTop) {
            type = 5;
        }
        // Every send row passes false for the fourth flag, which the receive view sets to true
        // only for its plain, non-highlighted rows.
        return new MessageBackgroundDrawable(getContext(),
                type, messageItem.showBubbleStyle,
                false, messageItem.showBubbleHighlight, pressed);
    }

    /**
     * Uses the same failure drawable as the receive view, shown or hidden by the flag.
     */
    public void setFailed(boolean failed) {
        setStatusImage(failed, R.drawable.zm_mm_msg_state_fail);
    }

}
