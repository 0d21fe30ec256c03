/*
 * Answer to confirming meeting details: whether the check succeeded, whether the meeting has a
 * password and whether a screen name must be entered. The values are fixed at construction.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;

/**
 * 确认meeting相关信息的结果
 */
public class ConfirmMeetingInfoResult {
    /**
     * 确定会议密码是否正确
     */
    private final boolean success;

    /**
     * 是否会议有密码
     */
    private final boolean passwordSet;
    /**
     * 是否需要填写screen name
     */
    private final boolean screenNameSet;

    /**
     * The arguments map in order to success, passwordSet and screenNameSet; swapping the last two
     * booleans at a call site would not be caught by the compiler.
     */
    public ConfirmMeetingInfoResult(boolean mSuccess, boolean mHasPassword, boolean mHasScreenName) {
        this.success = mSuccess;
        this.passwordSet = mHasPassword;
        this.screenNameSet = mHasScreenName;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isPasswordSet() {
        return passwordSet;
    }

    public boolean isScreenNameSet() {
        return screenNameSet;
    }

    @NonNull
    @Override
    public String toString() {
        // Logged under the keys hasPassword and hasScreenName.
        return "ZmConfirmMeetingInfoResult{" +
                "success=" + success +
                ", hasPassword=" + passwordSet +
                ", hasScreenName=" + screenNameSet +
                '}';
    }
}
