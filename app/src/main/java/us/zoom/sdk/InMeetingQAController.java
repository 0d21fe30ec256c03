/*
 * Webinar Q&A. Listeners added through addQAListener get connection, question, answer, vote and
 * setting events that carry only string ids, and the caller reads the details back through
 * getQuestion or getAnswer. Counts and lists come for each category: all, mine, open, dismissed
 * and answered. Each setting has an is query and an enable setter that returns a boolean. Question
 * actions such as dismissing, reopening, voting and live answering take the question id.
 */
package us.zoom.sdk;

import java.util.List;

import us.zoom.androidlib.util.IListener;

/**
 * Questions and answers of a webinar.
 */
public interface InMeetingQAController {
    interface InMeetingQAListener extends IListener {
        void onQAConnectStarted();

        void onQAConnected(boolean connected);

        void onAddQuestion(String questionId, boolean success);

        void onAddAnswer(String answerId, boolean success);

        void onReceiveQuestion(String questionId);

        void onReceiveAnswer(String answerId);

        void onQuestionMarkedAsDismissed(String questionId);

        void onReopenQuestion(String questionId);

        void onUserLivingReply(String questionId);

        void onUserEndLiving(String questionId);

        /**
         * Upvote changes come through one callback, with isRemove giving the direction;
         * onRevokeUpvoteQuestion below has the same shape.
         */
        void onUpvoteQuestion(String questionId, boolean isRemove);

        void onRevokeUpvoteQuestion(String questionId, boolean isRemove);

        /**
         * Deletions arrive as a list of ids, so one event can report several questions, or none if
         * the list is empty.
         */
        void onDeleteQuestion(List<String> questionIds);

        void onDeleteAnswer(List<String> answerIds);

        void onAllowAskQuestionAnonymousStatus(boolean isAllow);

        void onAllowAttendeeViewAllQuestionStatus(boolean isAllow);

        void onAllowAttendeeVoteupQuestionStatus(boolean isAllow);

        void onAllowAttendeeCommentQuestionStatus(boolean isAllow);
    }

    void addQAListener(InMeetingQAListener listener);

    void removeQAListener(InMeetingQAListener listener);

    boolean isQAEnabled();

    int getOpenQuestionCount();

    int getAllQuestionCount();

    int getMyQuestionCount();

    int getDismissedQuestionCount();

    int getAnsweredQuestionCount();

    List<IQAItemInfo> getAllQuestionList();

    List<IQAItemInfo> getMyQuestionList();

    List<IQAItemInfo> getOpenQuestionList();

    List<IQAItemInfo> getDismissedQuestionList();

    List<IQAItemInfo> getAnsweredQuestionList();

    boolean isAskQuestionAnonymouslyEnabled();

    boolean enableAnonymousQuestion(boolean enable);

    boolean isAttendeeCanViewAllQuestions();

    boolean enableAttendeeViewAllQuestion(boolean enable);

    boolean isQAVoteupEnabled();

    boolean enableQAVoteup(boolean enable);

    boolean isQACommentEnabled();

    boolean enableQAComment(boolean enable);

    /**
     * commentQuestion and the two answer methods take the question id plus text and return only a
     * boolean. The new answer's id reaches the caller through the listener's onAddAnswer(answerId,
     * success).
     */
    boolean commentQuestion(String questionID, String content);

    /**
     * Returns only a boolean, so the new question's id reaches listeners through onAddQuestion.
     */
    boolean addQuestion(String questionContent, boolean isAnonymous);

    boolean answerQuestionPrivate(String questionID, String answerContent);

    boolean answerQuestionPublic(String questionID, String answerContent);

    IQAItemInfo getQuestion(String questionID);

    boolean dismissQuestion(String questionID);

    boolean reopenQuestion(String questionID);

    /**
     * One method both votes up and revokes a vote, chosen by isVoteup.
     */
    boolean voteupQuestion(String questionID, boolean isVoteup);

    boolean startLiving(String questionID);

    boolean endLiving(String questionID);

    IAnswerItem getAnswer(String answerID);

    boolean deleteAnswer(String answerID);

    boolean deleteQuestion(String questionID);

    boolean isQALegalNoticeAvailable();

    String getQALegalNoticesPrompt();

    String getQALegalNoticesExplained();
}
