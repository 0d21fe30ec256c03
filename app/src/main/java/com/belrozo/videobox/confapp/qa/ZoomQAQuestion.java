/*
 * Wraps one native Q&A question, adding to the shared item getters its answers, live and typing
 * answerers, upvotes and state flags, each guarded by the inherited handle check. It also
 * implements Comparable for list order, but compareTo reads two cached fields rather than native
 * state: refreshUpvoteForSort copies the upvote count and timestamp into them, so each question in
 * a list has to be refreshed, with the same flag, before sorting.
 */
package com.belrozo.videobox.confapp.qa;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Java side of a native Q&A question.
 */
public class ZoomQAQuestion extends ZoomQABasicItem implements Comparable<ZoomQAQuestion> {

    /**
     * Sort keys cached by refreshUpvoteForSort; both start at 0, so unrefreshed questions compare
     * as equal to one another.
     */
    private int mUpvoteForSort;
    private long mTimeForSort;

    /**
     * Holds no sort data yet; both cached fields stay 0 until refreshUpvoteForSort.
     */
    public ZoomQAQuestion(long nativeHandle) {
        super(nativeHandle);
    }

    /**
     * Bounds the indexes for getAnswerAt, which wraps each answer in a new ZoomQAAnswer or returns
     * null for a 0 handle.
     */
    public int getAnswerCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getAnswerCountImpl(mNativeHandle);
    }

    @Nullable
    public ZoomQAAnswer getAnswerAt(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getAnswerAtImpl(mNativeHandle, index);
        return handle == 0 ? null : new ZoomQAAnswer(handle);
    }

    /**
     * Live answerers and typing answerers below each come as a count plus a JID-by-index getter;
     * the JID getters return strings, not buddy wrappers.
     */
    public int getLiveAnsweringCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getLiveAnsweringCountImpl(mNativeHandle);
    }

    @Nullable
    public String getLiveAnsweringJIDAt(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getLiveAnsweringJIDAtImpl(mNativeHandle, index);
    }

    public boolean amILiveAnswering() {
        if (mNativeHandle == 0) {
            return false;
        }
        return amILiveAnsweringImpl(mNativeHandle);
    }

    public boolean hasLiveAnswers() {
        if (mNativeHandle == 0) {
            return false;
        }
        return hasLiveAnswersImpl(mNativeHandle);
    }

    public boolean hasTextAnswers() {
        if (mNativeHandle == 0) {
            return false;
        }
        return hasTextAnswersImpl(mNativeHandle);
    }

    public int getTypingAnswerCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getTypingAnswerCountImpl(mNativeHandle);
    }

    @Nullable
    public String getTypingAnswerJidAt(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getTypingAnswerJidAtImpl(mNativeHandle, index);
    }

    /**
     * Live count read by refreshUpvoteForSort; later upvotes do not change the order until the
     * question is refreshed again.
     */
    public int getUpvoteNum() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getUpvoteNumImpl(mNativeHandle);
    }

    public boolean isMySelfUpvoted() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMySelfUpvotedImpl(mNativeHandle);
    }

    @Nullable
    /**
     * Takes the upvote count and time that the list order uses; upvotes count only where attendees may
     * upvote.
     */
    public void refreshUpvoteForSort(boolean allowAttendeeUpvote) {
        // Example: with 5 upvotes and allowAttendeeUpvote false the key is 0, so the order falls
        // through to time alone.
        mUpvoteForSort = allowAttendeeUpvote ? getUpvoteNum() : 0;
        mTimeForSort = getTimeStamp();
    }

    /** The list order: more upvotes first, then the newer question first. */
    @Override
    public int compareTo(@NonNull ZoomQAQuestion other) {
        // Example: this has 3 and other has 5, so the result is 1 and other sorts first; equal
        // counts go on to the time check.
        if (mUpvoteForSort != other.mUpvoteForSort) {
            return other.mUpvoteForSort > mUpvoteForSort ? 1 : -1;
        }
        // Arguments are reversed for descending time: this at 100 and other at 200 gives a
        // positive result, so the newer other sorts first.
        return Long.compare(other.mTimeForSort, mTimeForSort);
    }

    public boolean isAnonymous() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAnonymousImpl(mNativeHandle);
    }

    public boolean isMarkedAsAnswered() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMarkedAsAnsweredImpl(mNativeHandle);
    }

    public boolean isMarkedAsDismissed() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMarkedAsDismissedImpl(mNativeHandle);
    }

    public boolean isMarkedAsReaded() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMarkedAsReadedImpl(mNativeHandle);
    }

    private native int getAnswerCountImpl(long nativeHandle);
    private native long getAnswerAtImpl(long nativeHandle, int index);
    private native int getLiveAnsweringCountImpl(long nativeHandle);
    private native String getLiveAnsweringJIDAtImpl(long nativeHandle, int index);
    private native boolean amILiveAnsweringImpl(long nativeHandle);
    private native boolean hasLiveAnswersImpl(long nativeHandle);
    private native boolean hasTextAnswersImpl(long nativeHandle);
    private native int getTypingAnswerCountImpl(long nativeHandle);
    private native String getTypingAnswerJidAtImpl(long nativeHandle, int index);
    private native int getUpvoteNumImpl(long nativeHandle);
    private native boolean isMySelfUpvotedImpl(long nativeHandle);
    private native boolean isAnonymousImpl(long nativeHandle);
    private native boolean isMarkedAsAnsweredImpl(long nativeHandle);
    private native boolean isMarkedAsDismissedImpl(long nativeHandle);
    private native boolean isMarkedAsReadedImpl(long nativeHandle);
}
