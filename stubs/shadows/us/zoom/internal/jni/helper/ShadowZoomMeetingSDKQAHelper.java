package us.zoom.internal.jni.helper;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.confapp.qa.QACore;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.confapp.qa.ZoomQABasicItem;
import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.function.BiConsumer;
import java.util.function.Function;

import us.zoom.internal.event.SDKQAUIEventHandler;

/**
 * Stand-in for the native SDK Q&A calls: they work on the Q&A of the meeting the core is in (see
 * QACore), the one the meeting screen reads, and the core tells the SDK's Q&A sink what changed.
 * The host, a co-host or a webinar's panelist moderates: answers, dismisses, reopens, deletes, answers
 * live and sets what attendees may (ask anonymously, see all questions, vote up, comment).
 * Results are the codes ErrorCodeConverter reads: 0 success, 2 wrong usage (no meeting, no text,
 * no such question or answer), 12 no permission.
 */
@Implements(ZoomMeetingSDKQAHelper.class)
public class ShadowZoomMeetingSDKQAHelper {

    /** Q&A is there while the core is in a meeting. */
    @Implementation
    protected int isQAEnabledImpl(boolean[] enable) {
        enable[0] = QACore.component() != null;
        return enable[0] ? 0 : 2;
    }

    @Implementation
    protected int addQuestionImpl(String question, boolean anonymous) {
        ZoomQAComponent qa = QACore.component();
        // The core tells the SDK's sink of the question, as of any asked in the meeting (QACore.addQuestion).
        return qa == null || qa.addQuestion(question, null, anonymous) == null ? 2 : 0;
    }

    @Implementation
    protected int getIZoomQAQuestionPointerImpl(String questionId, long[] question) {
        ZoomQAComponent qa = QACore.component();
        return handle(qa == null ? null : qa.getQuestionByID(questionId), question);
    }

    @Implementation
    protected int getConfmgrAllQustionCountImpl(long[] count) {
        ZoomQAComponent qa = QACore.component();
        count[0] = qa == null ? 0 : qa.getQuestionCount();
        return qa == null ? 2 : 0;
    }

    @Implementation
    protected int getConfmgrQuestionAtImpl(long index, long[] question) {
        ZoomQAComponent qa = QACore.component();
        return handle(qa == null ? null : qa.getQuestionAt((int) index), question);
    }

    @Implementation
    protected int getIZoomQAAnswerPointerImpl(String answerId, long[] answer) {
        ZoomQAComponent qa = QACore.component();
        return handle(qa == null ? null : qa.getAnswerByID(answerId), answer);
    }

    private static int handle(ZoomQABasicItem item, long[] out) {
        out[0] = item == null ? 0 : (long) ReflectionHelpers.getField(item, "mNativeHandle");
        return out[0] == 0 ? 2 : 0;
    }

    /** 2 outside a meeting; 12 unless I am the host, a co-host or a webinar's panelist, or else {@code allowed}; 0 otherwise. */
    private static int refusal(boolean allowed) {
        if (QACore.component() == null) {
            return 2;
        }
        boolean moderator = NativeCore.isHost || NativeCore.coHosts.contains(NativeCore.MY_NODE_ID) || NativeCore.webinar && !NativeCore.viewOnly;
        return moderator || allowed ? 0 : 12;
    }

    /**
     * Does what the call does on the meeting's Q&A (it gives the id the SDK hears of, or null when it did nothing)
     * and tells the SDK's sink; an attendee may call it only where {@code allowed}.
     */
    private static int change(boolean allowed, Function<ZoomQAComponent, String> call, BiConsumer<SDKQAUIEventHandler, String> event) {
        int refused = refusal(allowed);
        String id = refused == 0 ? call.apply(QACore.component()) : null;
        if (id == null) {
            return refused == 0 ? 2 : refused;
        }
        new Handler(Looper.getMainLooper()).post(() -> event.accept(SDKQAUIEventHandler.getInstance(), id));
        return 0;
    }

    /** The SDK hands the question, the text and whom to answer privately (null: everyone). */
    @Implementation
    protected int answerQuestionImpl(String questionId, String text, String destJid) {
        return change(false, qa -> qa.addAnswer(questionId, text, destJid), (sdk, id) -> sdk.onAddAnswer(id, true));
    }

    /** The SDK hands the question and the text: an answer for everyone, which attendees give where the host allows comments. */
    @Implementation
    protected int commentQuestionImpl(String questionId, String text) {
        return change(QACore.allows(36), qa -> qa.addAnswer(questionId, text, null), (sdk, id) -> sdk.onAddAnswer(id, true));
    }

    @Implementation
    protected int dismissQuestionImpl(String questionId) {
        return change(false, qa -> qa.dismissQuestion(questionId) ? questionId : null, SDKQAUIEventHandler::onQuestionMarkedAsDismissed);
    }

    @Implementation
    protected int reopenQuestionImpl(String questionId) {
        return change(false, qa -> qa.reopenQuestion(questionId) ? questionId : null, SDKQAUIEventHandler::onReopenQuestion);
    }

    @Implementation
    protected int deleteQuestionImpl(String questionId) {
        return change(false, qa -> QACore.deleteQuestion(questionId) ? questionId : null,
                (sdk, id) -> sdk.onUserDeleteQuestions(Collections.singletonList(id)));
    }

    @Implementation
    protected int deleteAnswerImpl(String answerId) {
        return change(false, qa -> QACore.deleteAnswer(answerId) ? answerId : null,
                (sdk, id) -> sdk.onUserDeleteAnswers(Collections.singletonList(id)));
    }

    @Implementation
    protected int startLivingImpl(String questionId) {
        return change(false, qa -> qa.startLiving(questionId) ? questionId : null, SDKQAUIEventHandler::onUserLivingReply);
    }

    @Implementation
    protected int endLivingImpl(String questionId) {
        return change(false, qa -> qa.endLiving(questionId) ? questionId : null, SDKQAUIEventHandler::onUserEndLiving);
    }

    /** Attendees vote where the host allows it. */
    @Implementation
    protected int voteupQuestionImpl(String questionId, boolean up) {
        return change(QACore.allows(35), qa -> (up ? qa.upvoteQuestion(questionId) : qa.revokeUpvoteQuestion(questionId)) ? questionId : null,
                (sdk, id) -> {
                    if (up) {
                        sdk.onUpvoteQuestion(id, true);
                    } else {
                        sdk.onRevokeUpvoteQuestion(id, true);
                    }
                });
    }

    /** The host allows attendees what the meeting status tells of (see QACore.allows). */
    private static int allow(int status, boolean allowed) {
        int refused = refusal(false);
        if (refused == 0) {
            QACore.allow(status, allowed);
        }
        return refused;
    }

    @Implementation
    protected int enableAnonnymousQuestionImpl(boolean allowed) {
        return allow(32, allowed);
    }

    @Implementation
    protected int enableAttendeeViewAllQuestionImpl(boolean allowed) {
        return allow(34, allowed);
    }

    @Implementation
    protected int enableQAVoteupImpl(boolean allowed) {
        return allow(35, allowed);
    }

    @Implementation
    protected int enableQACommentImpl(boolean allowed) {
        return allow(36, allowed);
    }

    @Implementation
    protected int isAskQuestionAnonymouslyEnabledImpl(boolean[] allowed) {
        allowed[0] = QACore.allows(32);
        return 0;
    }

    @Implementation
    protected int isAttendeeCanViewAllQuestionsImpl(boolean[] allowed) {
        allowed[0] = QACore.allows(34);
        return 0;
    }

    @Implementation
    protected int isQAVoteupEnabledImpl(boolean[] allowed) {
        allowed[0] = QACore.allows(35);
        return 0;
    }

    @Implementation
    protected int isQACommentEnabledImpl(boolean[] allowed) {
        allowed[0] = QACore.allows(36);
        return 0;
    }
}
