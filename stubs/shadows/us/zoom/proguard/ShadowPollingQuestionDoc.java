/*
 * Each question call hands its handle h, and any id, index or checked flag, to PollCoreAccess.
 */
package us.zoom.proguard;

import com.belrozo.videobox.confapp.poll.PollCoreAccess;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for a native poll question (see PollCore).
 */
@Implements(PollingQuestionDoc.class)
public class ShadowPollingQuestionDoc {

    @Implementation protected String getQuestionIdImpl(long h) { return PollCoreAccess.questionId(h); }
    @Implementation protected String getQuestionTextImpl(long h) { return PollCoreAccess.questionText(h); }
    @Implementation protected String getSerialNumberImpl(long h) { return PollCoreAccess.questionNumber(h); }
    @Implementation protected int getAnswerCountImpl(long h) { return PollCoreAccess.answerCount(h); }
    @Implementation protected long getAnswerAtImpl(long h, int index) { return PollCoreAccess.answerAt(h, index); }
    @Implementation protected int getAnsweredCountImpl(long h) { return PollCoreAccess.answeredCount(h); }
    @Implementation protected long getAnswerByIdImpl(long h, String id) { return PollCoreAccess.answerById(h, id); }
    @Implementation protected void chekAnswerImpl(long h, String id, boolean checked) { PollCoreAccess.checkAnswer(h, id, checked); }
}
