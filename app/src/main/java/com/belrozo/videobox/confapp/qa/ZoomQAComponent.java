/*
 * Binds the native webinar Q&A component through one long handle and gives the UI its buddies,
 * questions and answers plus the commands on them. Each public method checks the handle and, when
 * it is set, calls the matching private native method with the handle first; when it is 0 it
 * returns null, false or 0, and setZoomQAUI drops the sink. Lookups receive a raw handle from
 * native code and wrap it in a new ZoomQABuddy, ZoomQAQuestion or ZoomQAAnswer, turning a handle
 * of 0 into null. Question lists come as count and index pairs: all, open, answered, dismissed and
 * mine.
 */
package com.belrozo.videobox.confapp.qa;

import androidx.annotation.Nullable;

/**
 * Java side of the native webinar Q&A component: its buddies, questions and answers.
 */
public class ZoomQAComponent {

    /**
     * Native handle; 0 means there is no backing object, and every getter then returns null, false
     * or 0 without calling into native code.
     */
    protected long mNativeHandle;

    /**
     * Unlike PollingMgr, the handle is fixed at construction; the field is protected and not
     * final, so only subclasses or classes in this package could replace it.
     */
    public ZoomQAComponent(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /** Hands the core the sink that it raises the Q&A events on. */
    public void setZoomQAUI(@Nullable ZoomQAUI zoomQAUI) {
        // An unbound component silently drops the sink, so the listeners registered on ZoomQAUI
        // hear nothing from this component.
        if (mNativeHandle == 0) {
            return;
        }
        setZoomQAUIImpl(mNativeHandle, zoomQAUI);
    }

    /**
     * Null when unbound, while isJIDMyself then answers false for every jid, so the two stay
     * consistent.
     */
    @Nullable
    public String getMyJID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMyJIDImpl(mNativeHandle);
    }

    public boolean isJIDMyself(String jid) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isJIDMyselfImpl(mNativeHandle, jid);
    }

    @Nullable
    public String getUserNameByJID(String jid) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getUserNameByJIDImpl(mNativeHandle, jid);
    }

    /**
     * 0 is both the unbound fallback and a possible native answer, so a 0 here does not by itself
     * mean the jid is unknown.
     */
    public long getUserNodeIDByJID(String jid) {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getUserNodeIDByJIDImpl(mNativeHandle, jid);
    }

    /**
     * The reverse of getUserNodeIDByJID; a null result may mean either no handle or a null from
     * native code.
     */
    @Nullable
    public String getUserJIDByNodeID(long nodeId) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getUserJIDByNodeIDImpl(mNativeHandle, nodeId);
    }

    public boolean isDisplayAsGuest(String jid) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDisplayAsGuestImpl(mNativeHandle, jid);
    }

    /**
     * The three role checks each answer false when unbound, so no role is reported instead of a
     * default one.
     */
    public boolean isWebinarAttendee() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isWebinarAttendeeImpl(mNativeHandle);
    }

    public boolean isWebinarHost() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isWebinarHostImpl(mNativeHandle);
    }

    public boolean isWebinarPanelist() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isWebinarPanelistImpl(mNativeHandle);
    }

    /**
     * Bounds the indexes for getBuddyAt; unbound it is 0, so a loop from 0 up to this count makes
     * no lookups.
     */
    public int getBuddyCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getBuddyCountImpl(mNativeHandle);
    }

    @Nullable
    public ZoomQABuddy getBuddyAt(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        // The native answer is a raw handle; 0 becomes null, so a returned buddy always carries a
        // nonzero handle.
        long handle = getBuddyAtImpl(mNativeHandle, index);
        return handle == 0 ? null : new ZoomQABuddy(handle);
    }

    /**
     * The node id, jid and guid lookups share this shape and differ only in the key passed to
     * native code.
     */
    @Nullable
    public ZoomQABuddy getBuddyByNodeID(long nodeId) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getBuddyByNodeIDImpl(mNativeHandle, nodeId);
        return handle == 0 ? null : new ZoomQABuddy(handle);
    }

    @Nullable
    public ZoomQABuddy getBuddyByID(String jid) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getBuddyByIDImpl(mNativeHandle, jid);
        return handle == 0 ? null : new ZoomQABuddy(handle);
    }

    @Nullable
    public ZoomQABuddy getBuddyByGuid(String guid) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getBuddyByGuidImpl(mNativeHandle, guid);
        return handle == 0 ? null : new ZoomQABuddy(handle);
    }

    /**
     * All questions; the open, answered, dismissed and own lists below follow the same count and
     * index pattern, each with its own native pair.
     */
    public int getQuestionCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getQuestionCountImpl(mNativeHandle);
    }

    @Nullable
    public ZoomQAQuestion getQuestionAt(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        // Wrapped in a new ZoomQAQuestion on each call, so its sort fields start at 0 until
        // refreshUpvoteForSort runs on that wrapper.
        long handle = getQuestionAtImpl(mNativeHandle, index);
        return handle == 0 ? null : new ZoomQAQuestion(handle);
    }

    public int getOpenQuestionCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getOpenQuestionCountImpl(mNativeHandle);
    }

    @Nullable
    public ZoomQAQuestion getOpenQuestionAt(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getOpenQuestionAtImpl(mNativeHandle, index);
        return handle == 0 ? null : new ZoomQAQuestion(handle);
    }

    public int getAnsweredQuestionCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getAnsweredQuestionCountImpl(mNativeHandle);
    }

    @Nullable
    public ZoomQAQuestion getAnsweredQuestionAt(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getAnsweredQuestionAtImpl(mNativeHandle, index);
        return handle == 0 ? null : new ZoomQAQuestion(handle);
    }

    public int getDismissedQuestionCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getDismissedQuestionCountImpl(mNativeHandle);
    }

    @Nullable
    public ZoomQAQuestion getDismissedQuestionAt(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getDismissedQuestionAtImpl(mNativeHandle, index);
        return handle == 0 ? null : new ZoomQAQuestion(handle);
    }

    public int getMyQuestionCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMyQuestionCountImpl(mNativeHandle);
    }

    @Nullable
    public ZoomQAQuestion getMyQuestionAt(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getMyQuestionAtImpl(mNativeHandle, index);
        return handle == 0 ? null : new ZoomQAQuestion(handle);
    }

    /**
     * Lookup by id skips the index walk; an id the native side does not resolve to a handle
     * returns null.
     */
    @Nullable
    public ZoomQAQuestion getQuestionByID(String questionId) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getQuestionByIDImpl(mNativeHandle, questionId);
        return handle == 0 ? null : new ZoomQAQuestion(handle);
    }

    /**
     * Answers are reached here by their own id, or by index through ZoomQAQuestion.getAnswerAt.
     */
    @Nullable
    public ZoomQAAnswer getAnswerByID(String answerId) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getAnswerByIDImpl(mNativeHandle, answerId);
        return handle == 0 ? null : new ZoomQAAnswer(handle);
    }

    /**
     * Returns the native string as is, or null when unbound; the anonymous flag and destination
     * JID are passed through without any check here.
     */
    @Nullable
    public String addQuestion(String text, String destJID, boolean anonymous) {
        if (mNativeHandle == 0) {
            return null;
        }
        return addQuestionImpl(mNativeHandle, text, destJID, anonymous);
    }

    /**
     * Same pass-through as addQuestion, with the question id first; no Java-side check ties
     * questionId to an existing question.
     */
    @Nullable
    public String addAnswer(String questionId, String text, String destJID) {
        if (mNativeHandle == 0) {
            return null;
        }
        return addAnswerImpl(mNativeHandle, questionId, text, destJID);
    }

    /**
     * The question commands from here to endLiving all return false both when unbound and when the
     * native call reports false, so a false result alone does not say which.
     */
    public boolean dismissQuestion(String questionId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return dismissQuestionImpl(mNativeHandle, questionId);
    }

    public boolean reopenQuestion(String questionId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return reopenQuestionImpl(mNativeHandle, questionId);
    }

    /**
     * Upvote and its revoke form a pair on the same question id; neither checks here whether the
     * user already upvoted, which ZoomQAQuestion.isMySelfUpvoted reports.
     */
    public boolean upvoteQuestion(String questionId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return upvoteQuestionImpl(mNativeHandle, questionId);
    }

    public boolean revokeUpvoteQuestion(String questionId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return revokeUpvoteQuestionImpl(mNativeHandle, questionId);
    }

    /**
     * startLiving and endLiving are a pair on the same question id, each forwarded unchanged.
     */
    public boolean startLiving(String questionId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return startLivingImpl(mNativeHandle, questionId);
    }

    public boolean endLiving(String questionId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return endLivingImpl(mNativeHandle, questionId);
    }

    /**
     * Every native method takes the stored handle first; the public wrappers never pass a handle
     * of 0.
     */
    private native String getMyJIDImpl(long nativeHandle);
    private native boolean isJIDMyselfImpl(long nativeHandle, String jid);
    private native String getUserNameByJIDImpl(long nativeHandle, String jid);
    private native long getUserNodeIDByJIDImpl(long nativeHandle, String jid);
    private native String getUserJIDByNodeIDImpl(long nativeHandle, long nodeId);
    private native boolean isDisplayAsGuestImpl(long nativeHandle, String jid);
    private native boolean isWebinarAttendeeImpl(long nativeHandle);
    private native boolean isWebinarHostImpl(long nativeHandle);
    private native boolean isWebinarPanelistImpl(long nativeHandle);
    private native int getBuddyCountImpl(long nativeHandle);
    private native long getBuddyAtImpl(long nativeHandle, int index);
    private native long getBuddyByNodeIDImpl(long nativeHandle, long nodeId);
    private native long getBuddyByIDImpl(long nativeHandle, String jid);
    private native long getBuddyByGuidImpl(long nativeHandle, String guid);
    private native int getQuestionCountImpl(long nativeHandle);
    private native long getQuestionAtImpl(long nativeHandle, int index);
    private native int getOpenQuestionCountImpl(long nativeHandle);
    private native long getOpenQuestionAtImpl(long nativeHandle, int index);
    private native int getAnsweredQuestionCountImpl(long nativeHandle);
    private native long getAnsweredQuestionAtImpl(long nativeHandle, int index);
    private native int getDismissedQuestionCountImpl(long nativeHandle);
    private native long getDismissedQuestionAtImpl(long nativeHandle, int index);
    private native int getMyQuestionCountImpl(long nativeHandle);
    private native long getMyQuestionAtImpl(long nativeHandle, int index);
    private native long getQuestionByIDImpl(long nativeHandle, String questionId);
    private native long getAnswerByIDImpl(long nativeHandle, String answerId);
    private native String addQuestionImpl(long nativeHandle, String text, String destJID, boolean anonymous);
    private native String addAnswerImpl(long nativeHandle, String questionId, String text, String destJID);
    private native boolean dismissQuestionImpl(long nativeHandle, String questionId);
    private native boolean reopenQuestionImpl(long nativeHandle, String questionId);
    private native boolean upvoteQuestionImpl(long nativeHandle, String questionId);
    private native boolean revokeUpvoteQuestionImpl(long nativeHandle, String questionId);
    private native boolean startLivingImpl(long nativeHandle, String questionId);
    private native boolean endLivingImpl(long nativeHandle, String questionId);
    private native void setZoomQAUIImpl(long nativeHandle, ZoomQAUI zoomQAUI);
}
