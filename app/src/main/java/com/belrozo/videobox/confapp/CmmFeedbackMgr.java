/*
 * Wraps a native feedback manager reached through a handle. Each instance method tests the handle
 * first: when it is zero, the method returns 0 or does nothing and never calls native code.
 * Otherwise it forwards the handle and its arguments to a private native method.
 * ConfMgr.getFeedbackMgr builds a manager only from a non-zero handle.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.Nullable;

/**
 * Java side of the native CmmFeedbackMgr object.
 */
public class CmmFeedbackMgr {

    /**
     * Zero means there is no native object. The field is set only by the constructor, and no
     * method here changes it afterwards.
     */
    private long mNativeHandle;

    public CmmFeedbackMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public void clearAllFeedback() {
        if (mNativeHandle == 0) {
            return;
        }
        clearAllFeedbackImpl(mNativeHandle);
    }

    public int getAllFeedbackCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getAllFeedbackCountImpl(mNativeHandle);
    }

    @Nullable
    public static CharSequence getEmoijAccTxt(int feedback, boolean enable) {
        // This method is static and takes no handle, so it needs no zero guard and works without
        // any manager instance.
        return getEmoijAccTxtImpl(feedback, enable);
    }

    public int getFeedbackCount(int feedbackType) {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getFeedbackCountImpl(mNativeHandle, feedbackType);
    }

    public void sendNonVerbalFeedback(int emojiType) {
        if (mNativeHandle == 0) {
            return;
        }
        sendNonVerbalFeedbackImpl(mNativeHandle, emojiType);
    }

    private native void clearAllFeedbackImpl(long nativeHandle);
    private native int getAllFeedbackCountImpl(long nativeHandle);
    private static native CharSequence getEmoijAccTxtImpl(int feedback, boolean enable);
    private native int getFeedbackCountImpl(long nativeHandle, int feedbackType);
    private native void sendNonVerbalFeedbackImpl(long nativeHandle, int emojiType);
}
