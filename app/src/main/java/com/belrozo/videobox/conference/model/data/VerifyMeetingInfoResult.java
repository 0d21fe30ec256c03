/*
 * Result of verifying meeting information: which kind of information was checked, and an outcome
 * code where 0 means success.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;

/**
 * 校验会议信息的结果
 */
public class VerifyMeetingInfoResult {
    /**
     * 需要校验的信息的类型
     * 0:password; 1: recording token 2: login 3:webinar 4:saved screen name.
     */
    private final int type;
    /**
     * 校验的结果。0：成功，其他失败，
     * 0: 成功 1：recording password + username
     */
    private final int result;

    /**
     * For example, (0, 0) is a passed password check; both codes are kept without validation.
     */
    public VerifyMeetingInfoResult(int mType, int mResult) {
        this.type = mType;
        this.result = mResult;
    }

    public int getResult() {
        return result;
    }

    public int getType() {
        return type;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmVerifyMeetingInfoResult{" +
                "mType=" + type +
                ", mResult=" + result +
                '}';
    }
}
