/*
 * Checks the question-and-answer controller in two ways. The first feeds events straight into the
 * SDK's Q&A event handler and checks that they reach an attached listener. The second hosts a
 * meeting in the simulated core and drives the controller through the in-meeting service.
 * RecordingListener fills the shared `events` list, logging a short text for each callback the
 * tests check and ignoring the rest. Results posted to the main looper appear only after it is
 * idled, and question and answer ids come from the core.
 */
package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.internal.event.SDKQAUIEventHandler;
import us.zoom.sdk.InMeetingQAController;
import us.zoom.sdk.MobileRTCSDKError;

@RunWith(RobolectricTestRunner.class)
public class InMeetingQAControllerImplTest {
    /**
     * A new log for each test method. RecordingListener, being an inner class, writes to the
     * instance that created it.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void questionAndAnswerEventsOfTheCoreReachTheHostApp() {
        // Needs no meeting. Events pushed into the handler singleton are forwarded to the
        // controller's listener and arrive after the idle, in the order sent.
        InMeetingQAControllerImpl controller = new InMeetingQAControllerImpl();
        controller.addQAListener(new RecordingListener());

        SDKQAUIEventHandler.getInstance().notifyConnectResult(true);
        SDKQAUIEventHandler.getInstance().onAddQuestion("q1", false);
        SDKQAUIEventHandler.getInstance().onUpvoteQuestion("q1", true);
        SDKQAUIEventHandler.getInstance().onUserDeleteQuestions(Arrays.asList("q1"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("connected true", "added q1 false", "upvoted q1 true", "deleted [q1]"), events);
    }

    @Test
    public void theHostModeratesTheQuestionsAndLetsAttendeesAskAnonymously() {
        // Hosts a meeting with a second participant. Two questions are then asked through the
        // core's Q&A component before the controller and listener exist, so their additions are
        // not recorded.
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        long bob = NativeCore.addParticipant("Bob");
        ZoomQAComponent asked = ConfMgr.getInstance().getQAComponent();
        String first = asked.addQuestion("When does it start?", null, false);
        String second = asked.addQuestion("Is there a recording?", null, false);
        shadowOf(Looper.getMainLooper()).idle();
        InMeetingServiceImpl meeting = new InMeetingServiceImpl();
        InMeetingQAController qa = meeting.getInMeetingQAController();
        qa.addQAListener(new RecordingListener());

        // An id the core does not know is refused with false and adds no event.
        assertFalse(qa.dismissQuestion("question_9"));
        // The private answer becomes "answer_1". With one question answered and one dismissed, the
        // counts read open 0, answered 1, dismissed 1.
        assertTrue(qa.answerQuestionPrivate(first, "At nine."));
        assertTrue(qa.dismissQuestion(second));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(qa.getAnswer("answer_1").isPrivate());
        assertEquals(Arrays.asList(0, 1, 1), Arrays.asList(qa.getOpenQuestionCount(), qa.getAnsweredQuestionCount(), qa.getDismissedQuestionCount()));
        // The second question is reopened, taken live and back, voted up with view-all and vote-up
        // enabled, and answered publicly, and the first is deleted. This leaves open 0, answered
        // 1, dismissed 0, and one upvote on the second question.
        assertTrue(qa.reopenQuestion(second));
        assertTrue(qa.startLiving(second) && qa.endLiving(second));
        assertTrue(qa.enableAttendeeViewAllQuestion(true) && qa.enableQAVoteup(true) && qa.voteupQuestion(second, true));
        assertTrue(qa.answerQuestionPublic(second, "Yes.") && qa.deleteQuestion(first));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(0, 1, 0), Arrays.asList(qa.getOpenQuestionCount(), qa.getAnsweredQuestionCount(), qa.getDismissedQuestionCount()));
        assertEquals(1, qa.getQuestion(second).getUpvoteNum());

        // As host, enabling anonymous questions succeeds. After passing the role the change is
        // refused, but as attendee the caller may still ask anonymously, and the new question gets
        // id "question_3".
        assertTrue(qa.enableAnonymousQuestion(true));
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, meeting.makeHost(bob));
        assertFalse(qa.enableAnonymousQuestion(false));
        assertTrue(qa.addQuestion("Is it free?", true));
        shadowOf(Looper.getMainLooper()).idle();
        // The expected log lists the anonymous-status event after the new question even though it
        // was enabled first, so any change to how either is delivered changes this list. The
        // refused calls add no entries.
        assertEquals(Arrays.asList("answered answer_1", "dismissed " + second, "reopened " + second, "live " + second,
                "live ended " + second, "upvoted " + second + " true", "answered answer_2", "deleted [" + first + "]",
                "added question_3 true", "anonymous true"), events);
    }

    @Test
    public void theHostAppCountsQuestionsAskedAfterItTookTheController() {
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        InMeetingQAController qa = new InMeetingServiceImpl().getInMeetingQAController();
        ZoomQAComponent asked = ConfMgr.getInstance().getQAComponent();
        asked.addQuestion("When does it start?", null, false);
        String second = asked.addQuestion("Is there a recording?", null, false);
        asked.addQuestion("Are slides shared?", null, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(qa.dismissQuestion(second));
        assertEquals(Arrays.asList(2, 1), Arrays.asList(qa.getOpenQuestionCount(), qa.getDismissedQuestionCount()));
    }

    /**
     * Logs a text for each callback the tests check, such as "upvoted q1 true" with the flag as
     * passed. Callbacks with empty bodies never show in `events`.
     */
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
            events.add("answered " + answerId);
        }

        @Override
        public void onReceiveQuestion(String questionId) {
        }

        @Override
        public void onReceiveAnswer(String answerId) {
        }

        @Override
        public void onQuestionMarkedAsDismissed(String questionId) {
            events.add("dismissed " + questionId);
        }

        @Override
        public void onReopenQuestion(String questionId) {
            events.add("reopened " + questionId);
        }

        @Override
        public void onUserLivingReply(String questionId) {
            events.add("live " + questionId);
        }

        @Override
        public void onUserEndLiving(String questionId) {
            events.add("live ended " + questionId);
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
            events.add("anonymous " + isAllow);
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
