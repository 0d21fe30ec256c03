package com.belrozo.videobox.conference.model.data;

/**
 * The core began moving me into the webinar's backstage (join) or out of it to the webinar.
 */
public class BackstageJoinLeaveInfo {
    private final boolean join;

    public BackstageJoinLeaveInfo(boolean join) {
        this.join = join;
    }

    public boolean isJoin() {
        return join;
    }
}
