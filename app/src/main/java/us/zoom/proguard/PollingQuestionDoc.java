/*
 * Wraps a native question handle behind the PollingQuestion interface, passing each getter to a
 * private native method after checking the handle for 0. Lookups of answers, right answers and
 * sub-questions get a native handle back and wrap it in a new PollingAnswerDoc or
 * PollingQuestionDoc, with 0 mapped to null. A matrix question's sub-questions are therefore
 * walked like top-level ones, with getSubQuestionCount and getSubQuestionAt. chekAnswer is the
 * only method that changes native state; the rest only read it.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * Java side of a native question of a poll.
 */
public class PollingQuestionDoc implements PollingQuestion {

    /**
     * Native handle; 0 means there is no backing object, and every getter then returns null, false
     * or 0 without calling into native code.
     */
    private long mNativeHandle;

    /**
     * PollingDoc's lookups and getSubQuestionAt here build one only after checking that the native
     * handle is non-zero.
     */
    public PollingQuestionDoc(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    @Override
    @Nullable
    public String getQuestionId() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getQuestionIdImpl(mNativeHandle);
    }

    @Override
    @Nullable
    public String getQuestionText() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getQuestionTextImpl(mNativeHandle);
    }

    @Override
    public int getQuestionType() {
        // 0 is also the answer for a missing handle, so it cannot be told apart from a native type
        // 0.
        if (mNativeHandle == 0) {
            return 0;
        }
        return getQuestionTypeImpl(mNativeHandle);
    }

    @Override
    @Nullable
    public String getSerialNumber() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSerialNumberImpl(mNativeHandle);
    }

    @Override
    public boolean isRequired() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isRequiredImpl(mNativeHandle);
    }

    @Override
    public boolean isCaseSensitive() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCaseSensitiveImpl(mNativeHandle);
    }

    @Override
    @Nullable
    public String getImageDescription() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getImageDescriptionImpl(mNativeHandle);
    }

    @Override
    @Nullable
    public int[] getCharactersLengthRange() {
        if (mNativeHandle == 0) {
            return null;
        }
        // The native array is returned unchanged. With no handle the result is null, so callers
        // must check it before reading the lengths.
        return getCharactersLengthRangeImpl(mNativeHandle);
    }

    /**
     * Bounds the index for getAnswerAt. It is a separate count from getAnsweredCount below.
     */
    @Override
    public int getAnswerCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getAnswerCountImpl(mNativeHandle);
    }

    @Override
    @Nullable
    public PollingAnswer getAnswerAt(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        // The index is not checked here. A 0 handle from native code, such as for an index with no
        // answer, becomes null.
        long handle = getAnswerAtImpl(mNativeHandle, index);
        return handle == 0 ? null : new PollingAnswerDoc(handle);
    }

    @Override
    public int getAnsweredCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getAnsweredCountImpl(mNativeHandle);
    }

    @Override
    @Nullable
    public PollingQuestion getSubQuestionAt(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        // Sub-questions reuse this class, so a sub-question can itself be asked for sub-questions.
        // A 0 handle ends the walk with null.
        long handle = getSubQuestionAtImpl(mNativeHandle, index);
        return handle == 0 ? null : new PollingQuestionDoc(handle);
    }

    @Override
    public int getSubQuestionCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getSubQuestionCountImpl(mNativeHandle);
    }

    @Override
    @Nullable
    public String getTextAnswer() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getTextAnswerImpl(mNativeHandle);
    }

    @Override
    public int getRightAnswerCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        // Bounds the index for getRightAnswerAt, which indexes the quiz's right-answer list and
        // not the full answer list.
        return getRightAnswerCountImpl(mNativeHandle);
    }

    @Override
    @Nullable
    public PollingAnswer getRightAnswerAt(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getRightAnswerAtImpl(mNativeHandle, index);
        return handle == 0 ? null : new PollingAnswerDoc(handle);
    }

    @Override
    @Nullable
    public PollingAnswer getAnswerById(@Nullable String answerId) {
        if (mNativeHandle == 0) {
            return null;
        }
        // answerId may be null and is passed through unchanged. A 0 handle back means no answer
        // has that id.
        long handle = getAnswerByIdImpl(mNativeHandle, answerId);
        return handle == 0 ? null : new PollingAnswerDoc(handle);
    }

    @Override
    @Nullable
    public String getImagePath() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getImagePathImpl(mNativeHandle);
    }

    @Override
    public void chekAnswer(@Nullable String answerId, boolean checked) {
        // With no handle the check is dropped silently. Nothing tells the caller that no answer
        // was recorded.
        if (mNativeHandle == 0) {
            return;
        }
        chekAnswerImpl(mNativeHandle, answerId, checked);
    }

    /**
     * Native side of each wrapper method. All of them take the handle explicitly, and the lookups
     * return raw handles that the wrappers turn into objects.
     */
    private native String getQuestionIdImpl(long nativeHandle);
    private native String getQuestionTextImpl(long nativeHandle);
    private native int getQuestionTypeImpl(long nativeHandle);
    private native String getSerialNumberImpl(long nativeHandle);
    private native boolean isRequiredImpl(long nativeHandle);
    private native boolean isCaseSensitiveImpl(long nativeHandle);
    private native String getImageDescriptionImpl(long nativeHandle);
    private native int[] getCharactersLengthRangeImpl(long nativeHandle);
    private native int getAnswerCountImpl(long nativeHandle);
    private native long getAnswerAtImpl(long nativeHandle, int index);
    private native int getAnsweredCountImpl(long nativeHandle);
    private native long getSubQuestionAtImpl(long nativeHandle, int index);
    private native int getSubQuestionCountImpl(long nativeHandle);
    private native String getTextAnswerImpl(long nativeHandle);
    private native int getRightAnswerCountImpl(long nativeHandle);
    private native long getRightAnswerAtImpl(long nativeHandle, int index);
    private native long getAnswerByIdImpl(long nativeHandle, String answerId);
    private native String getImagePathImpl(long nativeHandle);
    private native void chekAnswerImpl(long nativeHandle, String answerId, boolean checked);
}
