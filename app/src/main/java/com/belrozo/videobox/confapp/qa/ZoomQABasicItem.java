package com.belrozo.videobox.confapp.qa;

import androidx.annotation.Nullable;

/**
 * Java side of a native Q&A item: the fields a question and an answer share.
 */
public abstract class ZoomQABasicItem {

    /**
     * Native handle; 0 means there is no backing object, and every getter then returns null, false
     * or 0 without calling into native code.
     */
    protected long mNativeHandle;

    public ZoomQABasicItem(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    @Nullable
    public String getItemID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getItemIDImpl(mNativeHandle);
    }

    public int getState() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getStateImpl(mNativeHandle);
    }

    public long getTimeStamp() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getTimeStampImpl(mNativeHandle);
    }

    @Nullable
    public String getText() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getTextImpl(mNativeHandle);
    }

    @Nullable
    public String getSenderJID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSenderJIDImpl(mNativeHandle);
    }

    public boolean isMarkedAsDeleted() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMarkedAsDeletedImpl(mNativeHandle);
    }

    private native String getItemIDImpl(long nativeHandle);
    private native int getStateImpl(long nativeHandle);
    private native long getTimeStampImpl(long nativeHandle);
    private native String getTextImpl(long nativeHandle);
    private native String getSenderJIDImpl(long nativeHandle);
    private native boolean isMarkedAsDeletedImpl(long nativeHandle);
}
