package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.internal.event.SDKQAUIEventHandler;
import us.zoom.sdk.InMeetingQAController;

@RunWith(RobolectricTestRunner.class)
public class InMeetingQAControllerImplTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void questionAndAnswerEventsOfTheCoreReachTheHostApp() {
        InMeetingQAControllerImpl controller = new InMeetingQAControllerImpl();
        controller.addQAListener(new RecordingListener());

        SDKQAUIEventHandler.getInstance().notifyConnectResult(true);
        SDKQAUIEventHandler.getInstance().onAddQuestion("q1", false);
        SDKQAUIEventHandler.getInstance().onUpvoteQuestion("q1", true);
        SDKQAUIEventHandler.getInstance().onUserDeleteQuestions(Arrays.asList("q1"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("connected true", "added q1 false", "upvoted q1 true", "deleted [q1]"), events);
    }

    private class RecordingListener implements InMeetingQAController.InMeetingQAListener {
        @Override
        public void onQAConnectStarted() {
        }

        @Override
        public void onQAConnected(boolean connected) {
            events.add("connected " + connected);
        }

        @Override
        public void onAddQuestion(String questionId, boolean success) {
            events.add("added " + questionId + " " + success);
        }

        @Override
        public void onAddAnswer(String answerId, boolean success) {
        }

        @Override
        public void onReceiveQuestion(String questionId) {
        }

        @Override
        public void onReceiveAnswer(String answerId) {
        }

        @Override
        public void onQuestionMarkedAsDismissed(String questionId) {
        }

        @Override
        public void onReopenQuestion(String questionId) {
        }

        @Override
        public void onUserLivingReply(String questionId) {
        }

        @Override
        public void onUserEndLiving(String questionId) {
        }

        @Override
        public void onUpvoteQuestion(String questionId, boolean isRemove) {
            events.add("upvoted " + questionId + " " + isRemove);
        }

        @Override
        public void onRevokeUpvoteQuestion(String questionId, boolean isRemove) {
        }

        @Override
        public void onDeleteQuestion(List<String> questionIds) {
            events.add("deleted " + questionIds);
        }

        @Override
        public void onDeleteAnswer(List<String> answerIds) {
        }

        @Override
        public void onAllowAskQuestionAnonymousStatus(boolean isAllow) {
        }

        @Override
        public void onAllowAttendeeViewAllQuestionStatus(boolean isAllow) {
        }

        @Override
        public void onAllowAttendeeVoteupQuestionStatus(boolean isAllow) {
        }

        @Override
        public void onAllowAttendeeCommentQuestionStatus(boolean isAllow) {
        }
    }
}
