/*
 * Immutable pair of an int result code and a canStartNow flag; toString renders, for example,
 * ZmCheckCMRPrivilegeResult{ret=0, canStartNow=true}.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

public class CheckCMRPrivilegeResult {
    private final int ret;
    private final boolean canStartNow;

    public CheckCMRPrivilegeResult(int ret, boolean canStartNow) {
        this.ret = ret;
        this.canStartNow = canStartNow;
    }

    public int getRet() {
        return ret;
    }

    public boolean canStartNow() {
        return canStartNow;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmCheckCMRPrivilegeResult{" +
                "ret=" + ret +
                ", canStartNow=" + canStartNow +
                '}';
    }
}
