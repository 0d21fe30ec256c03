package com.belrozo.videobox.conference.viewmodel.model.ui;

import androidx.annotation.Nullable;

/**
 * A participant asks to control my camera (far-end camera control): who asks, and who controls
 * it now when someone does.
 */
public class FeccRequestInfo {

    private long userId;
    @Nullable
    private String userName;
    @Nullable
    private String controllingUserName;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /** The name of the one asking. */
    @Nullable
    public String getUserName() {
        return userName;
    }

    public void setUserName(@Nullable String userName) {
        this.userName = userName;
    }

    /** The name of the one controlling my camera now, or null. */
    @Nullable
    public String getControllingUserName() {
        return controllingUserName;
    }

    public void setControllingUserName(@Nullable String controllingUserName) {
        this.controllingUserName = controllingUserName;
    }
}
