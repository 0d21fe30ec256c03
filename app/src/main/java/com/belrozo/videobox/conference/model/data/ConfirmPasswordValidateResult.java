/*
 * Outcome of validating a meeting password: whether it succeeded and whether the caller must wait.
 * Both are fixed at construction.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;

/**
 * 确认密码后的结果
 */
public class ConfirmPasswordValidateResult {

    /**
     * 是否成功
     */
    private final boolean success;
    /**
     * 是否需要等待
     */
    private final boolean needWait;

    /**
     * The order is success first, then needWait, which is the reverse of the getter order below.
     */
    public ConfirmPasswordValidateResult(boolean mSuccess, boolean mNeedWait) {
        this.success = mSuccess;
        this.needWait = mNeedWait;
    }

    public boolean isNeedWait() {
        return needWait;
    }

    public boolean isSuccess() {
        return success;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmConfirmPasswordValidateResult{" +
                "success=" + success +
                ", needWait=" + needWait +
                '}';
    }
}
