/*
 * Result of checking the local user's role: whether verification succeeded and whether the user is
 * a guest. Both are fixed at construction.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;

/**
 * 自己是否是guest的结果
 */
public class MyGuestRoleResult {
    /**
     * 角色校验是否成功
     */
    private final boolean verifySucc;
    /**
     * 是否为guest
     */
    private final boolean guest;

    /**
     * The order is the verify flag, then the guest flag, which is the reverse of the getters
     * below.
     */
    public MyGuestRoleResult(boolean mVerifySucc, boolean mIsGuest) {
        this.verifySucc = mVerifySucc;
        this.guest = mIsGuest;
    }

    public boolean isGuest() {
        return guest;
    }

    public boolean isVerifySucc() {
        return verifySucc;
    }
    @NonNull
    @Override
    public String toString() {
        return "ZmMyGuestRoleResult{" +
                "verifySucc=" + verifySucc +
                ", isGuest=" + guest +
                '}';
    }
}
