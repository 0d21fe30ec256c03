package com.belrozo.videobox.view.sip.sms;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.server.IPBXMessage;
import com.belrozo.videobox.util.PtUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A text message as the conversation list and the file preview show it: the message header under
 * the names those screens use.
 */
public class MessageSenderInfo extends MessageHeader {

    @Nullable
    public static MessageSenderInfo fromMessage(@Nullable IPBXMessage message) {
        if (message == null) {
            return null;
        }
        MessageSenderInfo info = new MessageSenderInfo();
        info.copyFrom(message);
        return info;
    }

    @Nullable
    public String getSenderName() {
        return getDisplayName();
    }

    public boolean isSelf() {
        return isFromMe();
    }

    public boolean isOutgoing() {
        return isFromMe();
    }

    @Nullable
    public String getText() {
        return getMessageText();
    }

    public long getTimestamp() {
        return getMessageTime();
    }

    /** The attached pictures, in the message's order. */
    @NonNull
    public List<SipFileItem> getImageItems() {
        List<SipFileItem> images = new ArrayList<>();
        for (SipFileItem file : getFiles()) {
            if (PtUtils.isMeetingTypeEligible(file.getType())) {
                images.add(file);
            }
        }
        return images;
    }

    /** The attached files that are no pictures, in the message's order. */
    @NonNull
    public List<SipFileItem> getFileItems() {
        List<SipFileItem> files = new ArrayList<>();
        for (SipFileItem file : getFiles()) {
            if (!PtUtils.isMeetingTypeEligible(file.getType())) {
                files.add(file);
            }
        }
        return files;
    }
}
