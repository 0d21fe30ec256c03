/*
 * Reads a question's answers, live answerers, upvotes and flags from QACore by handle. An unknown
 * handle or an out-of-range index gives 0, null or false.
 */
package com.belrozo.videobox.confapp.qa;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for a native question (see QACore).
 */
@Implements(ZoomQAQuestion.class)
public class ShadowZoomQAQuestion extends ShadowZoomQABasicItem {

    @Implementation
    protected int getAnswerCountImpl(long h) {
        QACore.Item q = item(h);
        return q == null ? 0 : q.answers.size();
    }

    @Implementation
    protected long getAnswerAtImpl(long h, int index) {
        QACore.Item q = item(h);
        return q == null || index < 0 || index >= q.answers.size() ? 0 : q.answers.get(index).handle;
    }

    @Implementation
    protected int getLiveAnsweringCountImpl(long h) {
        QACore.Item q = item(h);
        return q == null ? 0 : q.liveAnswering.size();
    }

    @Implementation
    protected String getLiveAnsweringJIDAtImpl(long h, int index) {
        QACore.Item q = item(h);
        return q == null || index < 0 || index >= q.liveAnswering.size() ? null : q.liveAnswering.get(index);
    }

    @Implementation
    protected boolean amILiveAnsweringImpl(long h) {
        QACore.Item q = item(h);
        return q != null && q.liveAnswering.contains(QACore.myJid());
    }

    @Implementation
    protected boolean hasLiveAnswersImpl(long h) {
        QACore.Item q = item(h);
        return q != null && q.liveAnswered;
    }

    @Implementation
    protected boolean hasTextAnswersImpl(long h) {
        QACore.Item q = item(h);
        return q != null && !q.answers.isEmpty();
    }

    @Implementation
    protected int getUpvoteNumImpl(long h) {
        QACore.Item q = item(h);
        return q == null ? 0 : q.upvoters.size();
    }

    @Implementation
    protected boolean isMySelfUpvotedImpl(long h) {
        QACore.Item q = item(h);
        return q != null && q.upvoters.contains(QACore.myJid());
    }

    @Implementation
    protected boolean isAnonymousImpl(long h) {
        QACore.Item q = item(h);
        return q != null && q.anonymous;
    }

    @Implementation
    protected boolean isMarkedAsAnsweredImpl(long h) {
        QACore.Item q = item(h);
        return q != null && QACore.isAnswered(q);
    }

    @Implementation
    protected boolean isMarkedAsDismissedImpl(long h) {
        QACore.Item q = item(h);
        return q != null && q.dismissed;
    }
}
