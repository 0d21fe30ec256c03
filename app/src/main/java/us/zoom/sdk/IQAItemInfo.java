/*
 * Read-only view of one question, as InMeetingQAController's lists and getQuestion return it. The
 * getters expose its state, votes and answers, and no setter changes them.
 */
package us.zoom.sdk;

import java.util.List;

/**
 * One question of the webinar's Q&A and its answers.
 */
public interface IQAItemInfo {
    String getQuestionID();

    int getState();

    long getTimeStamp();

    String getText();

    String getSenderName();

    boolean isAnonymous();

    boolean isMarkedAsAnswered();

    boolean isMarkedAsDismissed();

    int getUpvoteNum();

    boolean hasLiveAnswers();

    boolean hasTextAnswers();

    boolean isMySelfUpvoted();

    boolean amILiveAnswering();

    /**
     * Answers come back as IAnswerItem, the same type that InMeetingQAController.getAnswer returns
     * for an answer id.
     */
    List<IAnswerItem> getAnswerList();

    boolean isSenderMyself();

    String getLiveAnswerName();

    boolean isLiveAnswering();
}
