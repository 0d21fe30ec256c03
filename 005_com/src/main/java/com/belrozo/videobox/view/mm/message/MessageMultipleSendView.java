/*
 * Renders a multi-part message sent by the local user. After inflating the send-side layout,
 * setMessageItem derives a sending flag and a failed flag from the message state code and from
 * each attached file's transfer state. It then applies them to the progress bar, the clickability
 * of the text views and the failure status icon. Finally it either sizes or refreshes the images.
 * Text color and a right-facing bubble background are supplied to the parent view through
 * overrides.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.view.mm.BubbleDrawable;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.videomeetings.R;

/**
 * Message item view for sent message
 * 用于发送消息的消息项视图
 */
public class MessageMultipleSendView extends MessageMultipleView {

    private static String TAG6 = "MessageMultipleSendView";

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
    protected void inflateLayout() {
        View.inflate(getContext(), R.layout.zm_message_multiple_send, this);
    }

    @Override
    public void setMessageItem(@NonNull MMMessageItem messageItem) {
        super.setMessageItem(messageItem);

        boolean isFailed = false;
        // Sending means state 1 for any message, or state 3 only for end-to-end encrypted
        // messages; a non-E2E message in state 3 is not sending.
        boolean isSending = messageItem.messageState == 1
                || (messageItem.isE2E && messageItem.messageState == 3);

        // These state codes mark the whole message as failed; a message can match neither list,
        // leaving both flags false.
        if (messageItem.messageState == 4
                || messageItem.messageState == 5
                || messageItem.messageState == 8
                || messageItem.messageState == 12
                || messageItem.messageState == 11
                || messageItem.messageState == 13) {

            isFailed = true;
        }
        if (!ZmCollectionsUtils.isCollectionEmpty(messageItem.fileIds)) {
            // Only the first failing file matters, so the loop breaks as soon as one file marks
            // the message failed.
            for (ZoomMessage.FileID fileID : messageItem.fileIds) {
                ZoomMessage.FileTransferInfo fileTransferInfo = messageItem.getFileTransferInfo(fileID.fileIndex);
                // a file in state 2, or in state 18 while the message is not in state 3, 2 or 7, marks the message as failed
                if (fileTransferInfo != null && (fileTransferInfo.state == 2 ||
                        (fileTransferInfo.state == 18 &&
                                messageItem.messageState != 3 &&
                                messageItem.messageState != 2 &&
                                messageItem.messageState != 7))) {
                    isFailed = true;
                    break;
                }

            }
        }

        // Both flags are applied on every call, so a view reused for another item also clears a
        // progress bar or failure icon left from the previous one.
        setSending(isSending);
        setFailed(isFailed);

        // Only messages in state 1 go through setRatio; every other state refreshes the images
        // instead.
        if (messageItem.messageState == 1) {
            setRatio(messageItem);
        } else {
            refreshImages();
        }
    }


    /**
     * Disables clicks on the text and its panel while sending; the null checks skip any view the
     * layout lacks.
     */
    public void setSending(boolean isSending) {
        if (progressBar != null) {
            progressBar.setVisibility(isSending ? View.VISIBLE : View.GONE);
        }

        if (messageText != null) {
            messageText.setClickable(!isSending);
        }
        if (textMessagePanel != null) {
            textMessagePanel.setClickable(!isSending);
        }
    }


    @Override
    protected int getTextColor() {
        int colorRes;
        // Only E2E messages in state 9 or 8 get the destructive color; every other branch resolves
        // to the primary color.
        if (messageItem.isE2E) {
            if (messageItem.messageState == 9
                    || messageItem.messageState == 8) {
                colorRes = R.color.zm_v2_txt_desctructive;
            } else if (messageItem.messageState == 3
                    || messageItem.messageState == 11
                    || messageItem.messageState == 13) {
                colorRes = R.color.zm_v2_txt_primary;
            } else {
                colorRes = R.color.zm_v2_txt_primary;
            }
        } else {
            colorRes = R.color.zm_v2_txt_primary;
        }

        return getResources().getColor(colorRes);
    }


    /**
     * 创建文本消息背景
     *
     * @param isFailed 是否发生错误
     */
    @Override
    protected Drawable createTextBackground(boolean isFailed) {
        // Zero leaves the bubble without an arrow direction; either arrow flag points it right,
        // toward the sender's side.
        int dir = 0;
        if (messageItem.showBubbleArrow || messageItem.forceBubbleArrow) {
            dir = Gravity.RIGHT;
        }

        return new BubbleDrawable(getContext(), dir, messageItem.bubbleStyle,
                false, true, messageItem.bubbleState,
                isFailed, 2, 2);
    }

    /**
     * The failure icon is shown or hidden through the parent's setStatusImage.
     */
    public void setFailed(boolean isFailed) {
        setStatusImage(isFailed, R.drawable.zm_mm_msg_state_fail);
    }
}
