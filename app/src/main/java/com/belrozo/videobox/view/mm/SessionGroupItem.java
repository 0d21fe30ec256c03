package com.belrozo.videobox.view.mm;

import android.content.Context;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

/** A chat in the chats list: a recent chat under the name the list's screens use. */
public class SessionGroupItem extends RecentSessionItem {

    @Nullable
    public static SessionGroupItem fromSession(@Nullable ZoomChatSession session, @Nullable ZoomMessenger messenger,
                                               @Nullable Context context) {
        return session == null ? null : fill(new SessionGroupItem(), session, messenger, context);
    }
}
