package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.Nullable;

/**
 * What the core reports about a group action (make a group, add or remove members, change the
 * description): its type, the group, who did it, and the request it answers.
 */
public class GroupAction {

    private final int actionType;
    @Nullable
    private final String groupId;
    @Nullable
    private final String actionOwnerId;
    @Nullable
    private final String reqId;
    private final int maxAllowed;
    private final boolean meInBuddies;

    public GroupAction(int actionType, @Nullable String groupId, @Nullable String actionOwnerId, @Nullable String reqId,
                       int maxAllowed, boolean meInBuddies) {
        this.actionType = actionType;
        this.groupId = groupId;
        this.actionOwnerId = actionOwnerId;
        this.reqId = reqId;
        this.maxAllowed = maxAllowed;
        this.meInBuddies = meInBuddies;
    }

    public int getActionType() {
        return actionType;
    }

    @Nullable
    public String getGroupId() {
        return groupId;
    }

    @Nullable
    public String getActionOwnerId() {
        return actionOwnerId;
    }

    @Nullable
    public String getReqId() {
        return reqId;
    }

    public int getMaxAllowed() {
        return maxAllowed;
    }

    /**
     * True when the signed-in user is one of the members the action concerns.
     */
    public boolean isMeInBuddies() {
        return meInBuddies;
    }
}
