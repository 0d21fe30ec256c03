package com.belrozo.videobox.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * A message of the in-meeting chat: who sent it to whom, when, and the text. A message to everyone
 * (ConfChatPublicItemView) names "Everyone" as its receiver; a private one (ConfChatPrivateItemView)
 * names the receiver and is marked private.
 */
public abstract class ConfChatItemView extends LinearLayout {

    @NonNull
    private final TextView mTxtSender;
    @NonNull
    private final TextView mTxtTime;
    @NonNull
    private final TextView mTxtMessage;
    @NonNull
    private final TextView mTxtPrivate;

    protected ConfChatItemView(@NonNull Context context) {
        super(context);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.zm_conf_chat_item, this);
        mTxtSender = findViewById(R.id.txtSender);
        mTxtTime = findViewById(R.id.txtTime);
        mTxtMessage = findViewById(R.id.txtMessage);
        mTxtPrivate = findViewById(R.id.txtPrivateStatus);
    }

    /** The receiver as this kind of message names it. */
    @NonNull
    protected abstract String getReceiverLabel(@NonNull ConfChatItemData item);

    protected abstract boolean isPrivate();

    public void setChatItem(@Nullable ConfChatItemData item) {
        if (item == null) {
            return;
        }
        Context context = getContext();
        String sender = item.isSelfSend ? context.getString(R.string.zm_lbl_content_you)
                : ZmStringUtils.safeString(item.senderName);
        mTxtSender.setText(context.getString(R.string.zm_lbl_conf_chat_from_to, sender, getReceiverLabel(item)));
        mTxtTime.setText(DateFormat.getTimeFormat(context).format(item.timestamp * 1000));
        mTxtMessage.setText(item.content);
        mTxtPrivate.setVisibility(isPrivate() ? VISIBLE : GONE);
    }

    public static class ConfChatPublicItemView extends ConfChatItemView {
        public ConfChatPublicItemView(@NonNull Context context) {
            super(context);
        }

        @NonNull
        @Override
        protected String getReceiverLabel(@NonNull ConfChatItemData item) {
            return getContext().getString(R.string.zm_lbl_everyone_101105);
        }

        @Override
        protected boolean isPrivate() {
            return false;
        }
    }

    public static class ConfChatPrivateItemView extends ConfChatItemView {
        public ConfChatPrivateItemView(@NonNull Context context) {
            super(context);
        }

        @NonNull
        @Override
        protected String getReceiverLabel(@NonNull ConfChatItemData item) {
            // A private message that this user did not send was sent to this user.
            return item.isSelfSend ? ZmStringUtils.safeString(item.receiverName)
                    : getContext().getString(R.string.zm_lbl_content_you);
        }

        @Override
        protected boolean isPrivate() {
            return true;
        }
    }
}
