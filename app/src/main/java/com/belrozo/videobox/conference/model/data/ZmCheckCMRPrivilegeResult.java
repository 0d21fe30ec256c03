/*
 * Immutable result of a CMR privilege check: an int return code ret and a canStartNow flag, both
 * read through public getters.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;

public final class ZmCheckCMRPrivilegeResult {
    private final int ret;
    private final boolean canStartNow;

    public ZmCheckCMRPrivilegeResult(int ret, boolean canStartNow) {
        this.ret = ret;
        this.canStartNow = canStartNow;
    }

    public int getRet() {
        return ret;
    }

    public boolean getCanStartNow() {
        return canStartNow;
    }

    @Override
    @NonNull
    public String toString() {
        // Output uses the raw field names, for example ZmCheckCMRPrivilegeResult{ret=0,
        // canStartNow=true}.
        return "ZmCheckCMRPrivilegeResult{" +
                "ret=" + ret +
                ", canStartNow=" + canStartNow +
                '}';
    }
}
