package com.belrozo.videobox.conference.viewmodel.model.ui;

import androidx.annotation.NonNull;

/**
 * A user command of the meeting (such as a raised hand) and the user it concerns, as handed to
 * the screen's spoken accessibility.
 */
public class UserCmdInfo {
    private final int cmd;
    private final long userId;

    public UserCmdInfo(int cmd, long userId) {
        this.cmd = cmd;
        this.userId = userId;
    }

    public int getCmd() {
        return cmd;
    }

    public long getUserId() {
        return userId;
    }

    @NonNull
    @Override
    public String toString() {
        return "UserCmdInfo{cmd=" + cmd + ", userId=" + userId + '}';
    }
}
