/*
 * Bridges the question-and-answer features of a native meeting core to Java through one lazily
 * created shared instance. Actions such as asking, answering, commenting, dismissing, deleting,
 * reopening, voting and toggling options pass their string IDs and flags to native code and return
 * its int status unchanged. Lookups pass a one-element long array that native code fills with a
 * handle. The handle is wrapped in a ZoomQAQuestion or ZoomQAAnswer only when the status passes
 * ErrorCodeConverter.isSuccess and the handle is non-zero; otherwise the lookup returns null. The
 * trailing methods are alternate names that delegate to the earlier ones.
 */
package us.zoom.internal.jni.helper;

import com.belrozo.videobox.confapp.qa.ZoomQAAnswer;
import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

import us.zoom.internal.helper.ErrorCodeConverter;

public class ZoomMeetingSDKQAHelper {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object.
     */
    private volatile static ZoomMeetingSDKQAHelper instance;





    // ----- native
    private native int addQuestionImpl(String question, boolean post);

    /**
     * Returns a status code; the flag is written into enable[0].
     */
    private native int isQAEnabledImpl(boolean[] enable);
    private native int isAttendeeImpl(boolean[] attendee);
    private native int isQSenderMyselfImpl(String question, boolean[] myself);
    private native int isQACommentEnabledImpl(boolean[] enable);
    /**
     * The answer text, question ID and live message ID are passed in that order.
     */
    private native int answerQuestionImpl(String stringAnswer, String strQuestionID, String strLiveMessageID);

    private native int commentQuestionImpl(String stringComment, String strQuestionID);

    private native int dismissQuestionImpl(String strQuestionID);

    private native int deleteQuestionImpl(String strQuestionID);

    private native int deleteAnswerImpl(String strAnswerID);

    private native int reopenQuestionImpl(String strQuestionID);

    /**
     * Neither this nor endLivingImpl keeps state on the Java side; the live ID goes straight to
     * native code.
     */
    private native int startLivingImpl(String szLiveID);

    private native int endLivingImpl(String szLiveID);

    private native int enableAnonnymousQuestionImpl(boolean bAllow);
    private native int enableAttendeeViewAllQuestionImpl(boolean bAllow);
    private native int enableQACommentImpl(boolean bAllow);
    private native int enableQAVoteupImpl(boolean bAllow);
    /**
     * These three queries write their flag into index 0; the Java wrappers below drop the status
     * code.
     */
    private native int isQAVoteupEnabledImpl(boolean[] pEnabledVoteup);
    private native int isAskQuestionAnonymouslyEnabledImpl(boolean[] pEnabledAnonymousQuestion);
    private native int isAttendeeCanViewAllQuestionsImpl(boolean[] bEnabledQuestionAndAnswer);

    private native int voteupQuestionImpl(String strLiveMessageID, boolean bVoteUp);
    /**
     * Writes a native handle into pZoomQuestion[0]; the Java wrapper treats 0 as no question.
     */
    private native int getIZoomQAQuestionPointerImpl(String szLiveID, long[] pZoomQuestion);
    private native int getIZoomQAAnswerPointerImpl(String szAnswerID, long[] pZoomAnswer);


    /**
     * Writes the count into pnCount[0] and returns a status code.
     */
    private native int getConfmgrAllQustionCountImpl(long[] pnCount);
    private native int getConfmgrQuestionAtImpl(long nIndex, long[] pQuestionRet);




    private native boolean isPollingLegalNoticeAvailableImpl();
    private native boolean isQALegalNoticeAvailableImpl();

    /**
     * The second null test inside the lock keeps concurrent first callers from creating two
     * instances.
     */
    public static ZoomMeetingSDKQAHelper getInstance() {
        if (instance== null) {
            synchronized (ZoomMeetingSDKQAHelper.class) {
                if (instance == null) {
                    instance = new ZoomMeetingSDKQAHelper();
                }
            }
        }
        return instance;
    }




    public int addQuestion(String question, boolean post) {
        return addQuestionImpl(question, post);
    }

    public int isQAEnabled(boolean[] enable) {
        return isQAEnabledImpl(enable);
    }

    public int isAttendee(boolean[] attendee) {
        return isAttendeeImpl(attendee);
    }

    public int isQSenderMyself(String liveMessageID, boolean[] myself) {
        return isQSenderMyselfImpl(liveMessageID, myself);
    }
    public int isQACommentEnabled(boolean[] enable) {
        return isQACommentEnabledImpl(enable);
    }

    public int answerQuestion(String stringAnswer, String strQuestionID, String strLiveMessageID) {
        return answerQuestionImpl(stringAnswer, strQuestionID, strLiveMessageID);
    }

    public int commentQuestion(String stringComment, String strQuestionID) {
        return commentQuestionImpl(stringComment, strQuestionID);
    }

    public int dismissQuestion(String strQuestionID) {
        return dismissQuestionImpl(strQuestionID);
    }

    public int deleteQuestion(String strQuestionID) {
        return deleteQuestionImpl(strQuestionID);
    }

    public int deleteAnswer(String strAnswerID) {
        return deleteAnswerImpl(strAnswerID);
    }

    public int reopenQuestion(String strQuestionID) {
        return reopenQuestionImpl(strQuestionID);
    }

    public int startLiving(String szLiveID) {
        return startLivingImpl(szLiveID);
    }

    public int endLiving(String szLiveID) {
        return endLivingImpl(szLiveID);
    }

    public int enableAnonymousQuestion(boolean bAllow) {
        return enableAnonnymousQuestionImpl(bAllow);
    }

    public int enableAttendeeViewAllQuestion(boolean bAllow) {
        return enableAttendeeViewAllQuestionImpl(bAllow);
    }

    public int enableQAComment(boolean bAllow) {
        return enableQACommentImpl(bAllow);
    }

    public int enableQAVoteup(boolean bAllow) {
        return enableQAVoteupImpl(bAllow);
    }

    public boolean isQAVoteupEnabled() {
        // The status is ignored, and a new boolean array starts false, so a failed query reads as
        // disabled.
        boolean[] enabledVoteup = new boolean[1];
        isQAVoteupEnabledImpl(enabledVoteup);
        return enabledVoteup[0];
    }

    public boolean isAskQuestionAnonymouslyEnabled() {
        boolean[] pEnabledQuestion = new boolean[1];
        isAskQuestionAnonymouslyEnabledImpl(pEnabledQuestion);
        return pEnabledQuestion[0];
    }

    public boolean isAttendeeCanViewAllQuestions() {
        boolean[] bEnabled = new boolean[1];
        isAttendeeCanViewAllQuestionsImpl(bEnabled);
        return bEnabled[0];
    }

    public int voteupQuestion(String strLiveMessageID, boolean bVoteUp) {
        return voteupQuestionImpl(strLiveMessageID, bVoteUp);
    }

    public ZoomQAQuestion getQuestionPointer(String szLiveID) {
        long[] zoomQuestion = new long[1];
        // A failed status and a zero handle both return null, so a ZoomQAQuestion built here never
        // holds a 0 handle.
        if (ErrorCodeConverter.isSuccess(getIZoomQAQuestionPointerImpl(szLiveID, zoomQuestion))) {
            long handle = zoomQuestion[0];
            if (handle != 0) {
                return new ZoomQAQuestion(zoomQuestion[0]);
            }
        }
        return null;
    }

    public ZoomQAAnswer getAnswerPointer(String szAnswerID) {
        long[] zoomAnswer = new long[1];
        // Same rule as getQuestionPointer: the answer is wrapped only on success with a non-zero
        // handle.
        if (ErrorCodeConverter.isSuccess(getIZoomQAAnswerPointerImpl(szAnswerID, zoomAnswer))) {
            long handle = zoomAnswer[0];
            if (handle != 0) {
                return new ZoomQAAnswer(zoomAnswer[0]);
            }
        }
        return null;
    }

    public long getConfmgrAllQuestionCount() {
        long[] pnCount = new long[1];
        // Failure returns 0, the same as an empty list, so a loop from 0 up to this count runs no
        // times.
        if (ErrorCodeConverter.isSuccess(getConfmgrAllQustionCountImpl(pnCount))) {
            return pnCount[0];
        }
        return 0l;
    }

    public ZoomQAQuestion getConfmgrQuestionAt(long nIndex) {
        long[] pQuestionRet = new long[1];
        // Returns null both when the native status fails and when it reports success with a handle
        // of 0.
        if (ErrorCodeConverter.isSuccess(getConfmgrQuestionAtImpl(nIndex, pQuestionRet))) {
            long handle = pQuestionRet[0];
            if (handle != 0) {
                return new ZoomQAQuestion(pQuestionRet[0]);
            }
        }
        return null;
    }

    public boolean isPollingLegalNoticeAvailable() {
        return isPollingLegalNoticeAvailableImpl();
    }

    public boolean isQALegalNoticeAvailable() {
        return isQALegalNoticeAvailableImpl();
    }

    /**
     * The names the SDK's Q&A controller calls these by.
     */
    public long getQuestionCount() {
        // Returns 0 on failure, like getConfmgrAllQuestionCount.
        return getConfmgrAllQuestionCount();
    }

    public ZoomQAQuestion getQuestionAt(long index) {
        return getConfmgrQuestionAt(index);
    }

    public ZoomQAQuestion getQuestionById(String questionId) {
        return getQuestionPointer(questionId);
    }

    /**
     * Keeps the out-array form and the status code, unlike isVoteupEnabled, which returns a
     * boolean and discards the status.
     */
    public int queryQAEnabled(boolean[] enable) {
        return isQAEnabled(enable);
    }

    public boolean isAnonymousQuestionEnabled() {
        return isAskQuestionAnonymouslyEnabled();
    }

    public int setAnonymousQuestionEnabled(boolean enable) {
        return enableAnonymousQuestion(enable);
    }

    public boolean isAttendeeViewAllEnabled() {
        return isAttendeeCanViewAllQuestions();
    }

    public int setAttendeeViewAllEnabled(boolean enable) {
        return enableAttendeeViewAllQuestion(enable);
    }

    public boolean isVoteupEnabled() {
        return isQAVoteupEnabled();
    }

    public int setVoteupEnabled(boolean enable) {
        return enableQAVoteup(enable);
    }

    public int queryCommentEnabled(boolean[] enable) {
        return isQACommentEnabled(enable);
    }

    public int setCommentEnabled(boolean enable) {
        return enableQAComment(enable);
    }

    public ZoomQAAnswer getAnswerById(String answerId) {
        return getAnswerPointer(answerId);
    }

    public boolean isLegalNoticeAvailable() {
        // Reports only the Q&A notice; the polling notice is available only through
        // isPollingLegalNoticeAvailable.
        return isQALegalNoticeAvailable();
    }
}
