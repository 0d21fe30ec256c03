package com.belrozo.videobox.confapp.bo;

import androidx.annotation.Nullable;

/**
 * A breakout-room user whose state changed, as the core reports it with onBOUserUpdated: the user's
 * id and the user's new status (as BOUser.getUserStatus: 2 means in the room).
 */
public class BOUpdatedUser {

    @Nullable
    private final String userId;
    private final int userStatus;

    public BOUpdatedUser(@Nullable String userId, int userStatus) {
        this.userId = userId;
        this.userStatus = userStatus;
    }

    @Nullable
    public String getUserId() {
        return userId;
    }

    public int getUserStatus() {
        return userStatus;
    }
}
