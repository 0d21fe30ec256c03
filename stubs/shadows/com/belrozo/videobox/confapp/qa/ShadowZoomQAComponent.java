/*
 * Answers from QACore and ignores the component handle. Index lookups out of range give 0. Only my
 * own JID maps to a node id and back, so another participant's JID gives node 0, and any other
 * node gives a null JID. The question lists are rebuilt on each call, so counts and indices follow
 * the latest state.
 */
package com.belrozo.videobox.confapp.qa;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/**
 * Stand-in for the native webinar Q&A component (see QACore): questions and answers are the ones
 * the program sent; I am the one buddy, a host when the core made me host.
 */
@Implements(ZoomQAComponent.class)
public class ShadowZoomQAComponent {

    private static long at(int list, int index) {
        List<QACore.Item> items = QACore.questions(list);
        return index >= 0 && index < items.size() ? items.get(index).handle : 0;
    }

    @Implementation protected String getMyJIDImpl(long h) { return QACore.myJid(); }
    @Implementation protected boolean isJIDMyselfImpl(long h, String jid) { return QACore.isMe(jid); }
    @Implementation protected String getUserNameByJIDImpl(long h, String jid) { return QACore.nameOf(jid); }
    @Implementation protected long getUserNodeIDByJIDImpl(long h, String jid) { return QACore.isMe(jid) ? NativeCore.MY_NODE_ID : 0; }
    @Implementation protected String getUserJIDByNodeIDImpl(long h, long nodeId) { return nodeId == NativeCore.MY_NODE_ID ? QACore.myJid() : null; }
    @Implementation protected boolean isWebinarHostImpl(long h) { return NativeCore.inMeeting() && NativeCore.isHost; }
    @Implementation protected boolean isWebinarAttendeeImpl(long h) { return NativeCore.inMeeting() && !NativeCore.isHost; }
    @Implementation protected int getQuestionCountImpl(long h) { return QACore.questions(0).size(); }
    @Implementation protected long getQuestionAtImpl(long h, int i) { return at(0, i); }
    @Implementation protected int getMyQuestionCountImpl(long h) { return QACore.questions(1).size(); }
    @Implementation protected long getMyQuestionAtImpl(long h, int i) { return at(1, i); }
    @Implementation protected int getOpenQuestionCountImpl(long h) { return QACore.questions(2).size(); }
    @Implementation protected long getOpenQuestionAtImpl(long h, int i) { return at(2, i); }
    @Implementation protected int getAnsweredQuestionCountImpl(long h) { return QACore.questions(3).size(); }
    @Implementation protected long getAnsweredQuestionAtImpl(long h, int i) { return at(3, i); }
    @Implementation protected int getDismissedQuestionCountImpl(long h) { return QACore.questions(4).size(); }
    @Implementation protected long getDismissedQuestionAtImpl(long h, int i) { return at(4, i); }

    @Implementation
    protected long getQuestionByIDImpl(long h, String id) {
        QACore.Item q = QACore.question(id);
        return q == null ? 0 : q.handle;
    }

    @Implementation
    protected long getAnswerByIDImpl(long h, String id) {
        QACore.Item a = QACore.answer(id);
        return a == null ? 0 : a.handle;
    }

    @Implementation protected String addQuestionImpl(long h, String text, String destJid, boolean anonymous) { return QACore.addQuestion(text, anonymous); }
    @Implementation protected String addAnswerImpl(long h, String questionId, String text, String destJid) { return QACore.addAnswer(questionId, text, destJid); }
    @Implementation protected boolean dismissQuestionImpl(long h, String id) { return QACore.setDismissed(id, true); }
    @Implementation protected boolean reopenQuestionImpl(long h, String id) { return QACore.setDismissed(id, false); }
    @Implementation protected boolean upvoteQuestionImpl(long h, String id) { return QACore.setUpvoted(id, true); }
    @Implementation protected boolean revokeUpvoteQuestionImpl(long h, String id) { return QACore.setUpvoted(id, false); }
    @Implementation protected boolean startLivingImpl(long h, String id) { return QACore.setLiving(id, true); }
    @Implementation protected boolean endLivingImpl(long h, String id) { return QACore.setLiving(id, false); }
}
