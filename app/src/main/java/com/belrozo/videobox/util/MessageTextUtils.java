package com.belrozo.videobox.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

/** The text a list row shows for a chat message. */
public final class MessageTextUtils {

    private MessageTextUtils() {
    }

    /**
     * The message's text, "Sender: text" when showSenderName is set; with firstLineOnly only the
     * first line is kept. A message without a body shows as empty.
     */
    @NonNull
    public static CharSequence getMessageText(@Nullable Context context, @Nullable String sessionId,
                                              @Nullable ZoomMessage message, boolean showSenderName, boolean firstLineOnly) {
        if (message == null) {
            return "";
        }
        String body = message.getBody();
        if (body == null) {
            body = "";
        }
        if (firstLineOnly) {
            int newline = body.indexOf('\n');
            if (newline >= 0) {
                body = body.substring(0, newline);
            }
        }
        String sender = null;
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        ZoomBuddy buddy = messenger == null || message.getSenderID() == null ? null : messenger.getBuddyWithJID(message.getSenderID());
        if (buddy != null) {
            sender = buddy.getScreenName();
        }
        if (showSenderName && !TextUtils.isEmpty(sender)) {
            return sender + ": " + body;
        }
        return body;
    }
}
