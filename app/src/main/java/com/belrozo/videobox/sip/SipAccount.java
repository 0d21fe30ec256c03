package com.belrozo.videobox.sip;

import androidx.annotation.Nullable;

/**
 * The sign-in of a SIP phone line: the user name (the number others dial), its password, and the
 * name shown for it.
 */
public class SipAccount {
    @Nullable
    private String userName;
    @Nullable
    private String password;
    @Nullable
    private String displayName;

    public SipAccount(@Nullable String userName, @Nullable String password, @Nullable String displayName) {
        this.userName = userName;
        this.password = password;
        this.displayName = displayName;
    }

    @Nullable
    public String getUserName() {
        return userName;
    }

    public void setUserName(@Nullable String userName) {
        this.userName = userName;
    }

    @Nullable
    public String getPassword() {
        return password;
    }

    public void setPassword(@Nullable String password) {
        this.password = password;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(@Nullable String displayName) {
        this.displayName = displayName;
    }
}
