/*
 * Wraps a native poll handle behind the PollingData interface. Each getter checks the handle for 0
 * and otherwise passes it to a matching private native method. Question lookups by id or by index
 * get a native question handle back and wrap it in a new PollingQuestionDoc, or return null when
 * that handle is 0. The handle is set once in the constructor, and nothing here frees the native
 * object.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * Java side of a native poll (or quiz) of the meeting.
 */
public class PollingDoc implements PollingData {

    /**
     * Native handle; 0 means there is no backing object, and every getter then returns null, false
     * or 0 without calling into native code.
     */
    private long mNativeHandle;

    /**
     * The handle is taken as given, and 0 is accepted: it makes an inert wrapper, not an error.
     */
    public PollingDoc(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    @Override
    @Nullable
    public String getPollingId() {
        // A null id here also keeps the poll out of QuestionTextFormatter.getPollingDocs, which
        // skips documents without an id, so a wrapper with handle 0 never becomes a list row.
        if (mNativeHandle == 0) {
            return null;
        }
        return getPollingIdImpl(mNativeHandle);
    }

    @Override
    @Nullable
    public String getPollingName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getPollingNameImpl(mNativeHandle);
    }

    /**
     * A missing handle also yields 0, so callers cannot tell it apart from a native type whose
     * value is 0.
     */
    @Override
    public int getPollingType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getPollingTypeImpl(mNativeHandle);
    }

    @Override
    public int getPollingState() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getPollingStateImpl(mNativeHandle);
    }

    @Override
    public int getMyPollingState() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMyPollingStateImpl(mNativeHandle);
    }

    @Override
    public boolean isAnonymous() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAnonymousImpl(mNativeHandle);
    }

    @Override
    public int getQuestionCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getQuestionCountImpl(mNativeHandle);
    }

    @Override
    public int getTotalVotedUserCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getTotalVotedUserCountImpl(mNativeHandle);
    }

    @Override
    @Nullable
    public PollingQuestion getQuestionById(String questionId) {
        if (mNativeHandle == 0) {
            return null;
        }
        // The id is passed to native code as given, including null. A 0 handle back means no
        // question matched.
        long handle = getQuestionByIdImpl(mNativeHandle, questionId);
        // Each call builds a new wrapper, so two lookups of the same question give distinct
        // objects. Compare them by getQuestionId, not by reference.
        return handle == 0 ? null : new PollingQuestionDoc(handle);
    }

    /**
     * Not part of PollingData, so it is reached only through a PollingDoc reference. The index is
     * not range-checked here.
     */
    @Nullable
    public PollingQuestion getQuestionAt(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getQuestionAtImpl(mNativeHandle, index);
        return handle == 0 ? null : new PollingQuestionDoc(handle);
    }

    /**
     * Also outside the interface. time goes to native code unchanged, and with no handle the poll
     * counts as inactive.
     */
    public boolean isActivePoll(long time) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isActivePollImpl(mNativeHandle, time);
    }

    /**
     * Native counterparts of the getters. Each takes the handle as an argument instead of reading
     * the field.
     */
    private native String getPollingIdImpl(long nativeHandle);
    private native String getPollingNameImpl(long nativeHandle);
    private native int getPollingTypeImpl(long nativeHandle);
    private native int getPollingStateImpl(long nativeHandle);
    private native int getMyPollingStateImpl(long nativeHandle);
    private native boolean isAnonymousImpl(long nativeHandle);
    private native int getQuestionCountImpl(long nativeHandle);
    private native int getTotalVotedUserCountImpl(long nativeHandle);
    private native long getQuestionByIdImpl(long nativeHandle, String questionId);
    private native boolean isActivePollImpl(long nativeHandle, long time);
    private native long getQuestionAtImpl(long nativeHandle, int index);
}
