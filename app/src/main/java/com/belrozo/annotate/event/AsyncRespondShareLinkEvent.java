package com.belrozo.annotate.event;

/**
 * The cloud whiteboard core's answer to asyncRequestShareLink: the link with its scope and role.
 */
public class AsyncRespondShareLinkEvent {
    public final int requestID;
    public final int rspCode;
    public final String shareURL;
    public final int shareScope;
    public final int shareRole;

    public AsyncRespondShareLinkEvent(int requestID, int rspCode, String shareURL, int shareScope, int shareRole) {
        this.requestID = requestID;
        this.rspCode = rspCode;
        this.shareURL = shareURL;
        this.shareScope = shareScope;
        this.shareRole = shareRole;
    }
}
