/*
 * Result of checking whether the local user may start a meeting: a return code from the check and
 * whether starting now is allowed. Both are fixed at construction.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;

/**
 * 检查自己是否有开会privilege
 */
public class CheckCmrPrivilegeResult {
    /**
     * ret code
     */
    private final int ret;
    /**
     * 是否可以以当前的角色开始打开
     */
    private final boolean canStartNow;

    public CheckCmrPrivilegeResult(int ret, boolean canStartNow) {
        this.ret = ret;
        this.canStartNow = canStartNow;
    }

    /**
     * The code is passed through unread; this class gives no meaning to any value.
     */
    public int getRet() {
        return ret;
    }

    public boolean isCanStartNow() {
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
