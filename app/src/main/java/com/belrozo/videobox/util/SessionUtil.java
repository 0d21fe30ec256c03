package com.belrozo.videobox.util;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

/** What a chat session is, from its id. */
public final class SessionUtil {

    private SessionUtil() {
    }

    /** The user's chat with themselves ("my notes"): its id is the user's own jid. */
    public static boolean isMyNotes(@Nullable String sessionId) {
        if (sessionId == null || sessionId.isEmpty()) {
            return false;
        }
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null) {
            return false;
        }
        ZoomBuddy myself = messenger.getMyself();
        return myself != null && sessionId.equals(myself.getJid());
    }
}
