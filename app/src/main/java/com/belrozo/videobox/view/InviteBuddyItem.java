package com.belrozo.videobox.view;

import androidx.annotation.Nullable;

/** A contact picked to invite: its JID and the name the invite shows for it. */
public class InviteBuddyItem {
    @Nullable
    public final String jid;
    @Nullable
    public final String screenName;

    public InviteBuddyItem(@Nullable String jid, @Nullable String screenName) {
        this.jid = jid;
        this.screenName = screenName;
    }
}
