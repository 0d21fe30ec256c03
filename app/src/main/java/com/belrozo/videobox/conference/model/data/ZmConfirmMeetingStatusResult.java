/*
 * Immutable result of confirming meeting status: whether joining is possible now and whether a
 * screen name is present, both set in the constructor.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;

public final class ZmConfirmMeetingStatusResult {
    private final boolean canJoinNow;
    private final boolean hasScreenName;

    /**
     * Both parameters are boolean, so swapping them compiles silently; canJoinNow comes first.
     */
    public ZmConfirmMeetingStatusResult(boolean canJoinNow, boolean hasScreenName) {
        this.canJoinNow = canJoinNow;
        this.hasScreenName = hasScreenName;
    }

    public boolean getCanJoinNow() {
        return canJoinNow;
    }

    private boolean getHasScreenName() {
        return hasScreenName;
    }

    @Override
    @NonNull
    public String toString() {
        return "ZmConfirmMeetingStatusResult{" +
                "canJoinNow=" + canJoinNow +
                ", hasScreenName=" + hasScreenName +
                '}';
    }
}
