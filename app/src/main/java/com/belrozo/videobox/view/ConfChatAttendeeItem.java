package com.belrozo.videobox.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.qa.ZoomQABuddy;

import java.io.Serializable;

/**
 * Whom an in-meeting chat message goes to: everyone (node 0), all panelists (node 1), or one user,
 * a meeting participant or a webinar attendee (by its Q&A jid).
 */
public class ConfChatAttendeeItem implements Serializable {

    @Nullable
    public String name;
    @Nullable
    public String jid;
    public long nodeID;
    @Nullable
    public String guid;
    /** The webinar role of the attendee, or -1 for a participant or a group. */
    public int role;

    public ConfChatAttendeeItem(@Nullable String name, @Nullable String jid, long nodeID, @Nullable String guid,
            int role) {
        this.name = name;
        this.jid = jid;
        this.nodeID = nodeID;
        this.guid = guid;
        this.role = role;
    }

    public ConfChatAttendeeItem(@NonNull ZoomQABuddy buddy) {
        this(buddy.getName(), buddy.getJID(), buddy.getNodeID(), null, buddy.getRole());
    }
}
