package com.belrozo.annotate.event;

/**
 * The cloud whiteboard core's answer to asyncRequestUserAvatar: where the user's avatar was saved.
 */
public class AsyncRespondUserAvatarEvent {
    public final int requestID;
    public final int rspCode;
    public final String avatarPath;
    public final String userId;

    public AsyncRespondUserAvatarEvent(int requestID, int rspCode, String avatarPath, String userId) {
        this.requestID = requestID;
        this.rspCode = rspCode;
        this.avatarPath = avatarPath;
        this.userId = userId;
    }
}
