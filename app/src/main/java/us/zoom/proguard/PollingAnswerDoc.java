package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * Java side of a native answer of a poll question; the core keeps which answers are chosen and the text typed, and sends them with the poll.
 */
public class PollingAnswerDoc implements PollingAnswer {

    /**
     * Native handle; 0 means there is no backing object, and every getter then returns null, false
     * or 0 without calling into native code.
     */
    private long mNativeHandle;

    public PollingAnswerDoc(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    @Override
    @Nullable
    public String getAnswerId() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getAnswerIdImpl(mNativeHandle);
    }

    @Override
    @Nullable
    public String getAnswerText() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getAnswerTextImpl(mNativeHandle);
    }

    @Override
    public int getSelectedCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getSelectedCountImpl(mNativeHandle);
    }

    @Override
    public boolean isChecked() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCheckedImpl(mNativeHandle);
    }

    @Override
    public void setChecked(boolean checked) {
        if (mNativeHandle == 0) {
            return;
        }
        setCheckedImpl(mNativeHandle, checked);
    }

    @Override
    public void setTextAnswer(String text) {
        if (mNativeHandle == 0) {
            return;
        }
        setTextAnswerImpl(mNativeHandle, text);
    }

    @Override
    @Nullable
    public String getTextAnswer() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getTextAnswerImpl(mNativeHandle);
    }

    private native String getAnswerIdImpl(long nativeHandle);
    private native String getAnswerTextImpl(long nativeHandle);
    private native int getSelectedCountImpl(long nativeHandle);
    private native boolean isCheckedImpl(long nativeHandle);
    private native void setCheckedImpl(long nativeHandle, boolean checked);
    private native void setTextAnswerImpl(long nativeHandle, String text);
    private native String getTextAnswerImpl(long nativeHandle);
}
