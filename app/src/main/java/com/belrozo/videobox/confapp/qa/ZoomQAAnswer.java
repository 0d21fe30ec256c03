/*
 * Extends the shared Q&A item wrapper with the three facts only an answer carries, each guarded by
 * the inherited handle check before its native call.
 */
package com.belrozo.videobox.confapp.qa;

import androidx.annotation.Nullable;

/**
 * Java side of a native Q&A answer.
 */
public class ZoomQAAnswer extends ZoomQABasicItem {

    /**
     * The lookups in ZoomQAComponent and ZoomQAQuestion build it only from a nonzero handle.
     */
    public ZoomQAAnswer(long nativeHandle) {
        super(nativeHandle);
    }

    @Nullable
    public String getQuestionID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getQuestionIDImpl(mNativeHandle);
    }

    public boolean isPrivate() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPrivateImpl(mNativeHandle);
    }

    public boolean isLiveAnswer() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLiveAnswerImpl(mNativeHandle);
    }

    private native String getQuestionIDImpl(long nativeHandle);
    private native boolean isPrivateImpl(long nativeHandle);
    private native boolean isLiveAnswerImpl(long nativeHandle);
}
