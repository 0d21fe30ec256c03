/*
 * Immutable result of confirming a meeting: whether it succeeded, and whether a password and a
 * screen name are present, with a readable toString.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

public class ConfirmMeetingInfo {
    private final boolean success;
    private final boolean hasPassword;
    private final boolean hasScreenName;

    public ConfirmMeetingInfo(boolean success, boolean hasPassword, boolean hasScreenName) {
        this.success = success;
        this.hasPassword = hasPassword;
        this.hasScreenName = hasScreenName;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public boolean hasPassword() {
        return this.hasPassword;
    }

    public boolean hasScreenName() {
        return this.hasScreenName;
    }

    @Override
    @NonNull
    public String toString() {
        // Produces text such as ZmConfirmMeetingInfoResult{success=true, hasPassword=false,
        // hasScreenName=true}.
        return "ZmConfirmMeetingInfoResult{success=" + this.success + ", hasPassword=" + this.hasPassword + ", hasScreenName=" + this.hasScreenName + '}';
    }
}
