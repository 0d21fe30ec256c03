package com.belrozo.videobox.view;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.widget.ZMTip;

/** The tip that tells of a chat message received in the meeting, pointing at the toolbar button that opens the chat. */
public final class RadioAnswerItem {
    private static final long CHAT_TIP_DURATION = 5000;

    private RadioAnswerItem() {
    }

    /**
     * Shows one tip per message (tagged with its id): the sender, and the receiver of a private message, as the
     * title and the text as the message. A view id of 0 or less shows it without an anchor.
     */
    public static void showChatTip(@Nullable FragmentManager fm, @Nullable String messageId,
                                   @Nullable String senderName, @Nullable String messageText,
                                   @Nullable String receiverName, long senderId, int viewId, int messageType) {
        String title = TextUtils.isEmpty(receiverName) ? senderName : senderName + " \u2192 " + receiverName;
        int anchorId = viewId > 0 ? viewId : 0;
        TipDialogUtil.showTip(fm, RadioAnswerItem.class.getName() + ":" + (messageId != null ? messageId : senderId),
                title, messageText, 0, anchorId, anchorId != 0 ? ZMTip.ARROW_DOWN : ZMTip.ARROW_NONE,
                CHAT_TIP_DURATION);
    }
}
