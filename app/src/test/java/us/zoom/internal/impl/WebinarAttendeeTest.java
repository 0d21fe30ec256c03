/*
 * Covers both sides of a webinar through the controllers handed out by InMeetingServiceImpl.
 * Attendee tests rely on the join in joinMeeting. Host tests go through hostAWebinar, which signs
 * in, starts a meeting as host and sets NativeCore.webinar. Callbacks are captured by recorder, a
 * dynamic proxy that appends each call's name and arguments to the shared events list. Each test
 * idles the main looper and then asserts the exact order of callbacks. NativeCore methods and
 * fields play the other people in the meeting: they add attendees, raise user status events, set
 * the chat privilege and pass the host role.
 */
package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.sdk.InMeetingAudioController;
import us.zoom.sdk.InMeetingChatController;
import us.zoom.sdk.InMeetingQAController;
import us.zoom.sdk.InMeetingUserInfo;
import us.zoom.sdk.InMeetingWebinarController;
import us.zoom.sdk.MobileRTCSDKError;

/** An attendee's side of a webinar: asking a question, and being allowed to talk (and muted once no longer). */
@RunWith(RobolectricTestRunner.class)
public class WebinarAttendeeTest {
    /**
     * Filled by every recorder proxy; the list is fresh for each test, since JUnit builds a new
     * instance per test.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void joinMeeting() {
        // Every test first joins a meeting by number. The looper is idled so that work queued
        // while joining runs now, not after a listener has been added.
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A listener that records the name and arguments of each callback. */
    private <T> T recorder(Class<T> type) {
        // The proxy implements only the given listener interface, and every one of its methods is
        // recorded the same way.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // A call with no arguments is recorded by name alone; otherwise the arguments follow
            // in Arrays.toString form, for example onAddQuestion [question_1, true].
            events.add(method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
            // Returning null suits void callbacks; a callback with a primitive return type would
            // get a NullPointerException from the proxy.
            return null;
        }));
    }

    @Test
    public void theAttendeeAsksAQuestionAndFindsItAmongHers() {
        InMeetingQAController qa = new InMeetingServiceImpl().getInMeetingQAController();
        qa.addQAListener(recorder(InMeetingQAController.InMeetingQAListener.class));
        // A question made only of spaces is rejected and raises no callback, since the events list
        // later holds a single entry.
        assertFalse(qa.addQuestion("  ", false));

        assertTrue(qa.addQuestion("When are the slides sent?", false));
        shadowOf(Looper.getMainLooper()).idle();

        // The one callback carries the new question's id followed by true.
        assertEquals(Arrays.asList("onAddQuestion [question_1, true]"), events);
        assertEquals(1, qa.getMyQuestionList().size());
        assertEquals("When are the slides sent?", qa.getMyQuestionList().get(0).getText());
    }

    @Test
    public void theHostLetsTheAttendeeTalkAndStopsIt() {
        InMeetingWebinarController webinar = new InMeetingServiceImpl().getInMeetingWebinarController();
        webinar.addListener(recorder(InMeetingWebinarController.InMeetingWebinarListener.class));

        // Of the three status events, the one for the next node id leaves no entry. Only the two
        // addressed to MY_NODE_ID reach the listener, in the order they were raised.
        NativeCore.raiseUserStatus(30, NativeCore.MY_NODE_ID);
        NativeCore.raiseUserStatus(30, NativeCore.MY_NODE_ID + 1);
        NativeCore.raiseUserStatus(31, NativeCore.MY_NODE_ID);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("onSelfAllowTalkNotification", "onSelfDisallowTalkNotification"), events);
    }

    @Test
    public void theAttendeeChatsWithAllAndThePanelistsWhileTheHostLetsAttendeesChat() {
        // Registering this meeting number as a webinar before the second join makes that join
        // enter a webinar.
        NativeCore.webinars.add(987654321L);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=987654321&uname=Ann");
        InMeetingChatController chat = new InMeetingServiceImpl().getInMeetingChatController();
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, chat.sendChatToGroup(InMeetingChatController.MobileRTCChatGroup.MobileRTCChatGroup_All, "Hello all"));
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS,
                chat.sendChatToGroup(InMeetingChatController.MobileRTCChatGroup.MobileRTCChatGroup_Panelists, "Hello panelists"));
        NativeCore.chatPrivilege = 4; // the host lets attendees chat with no one
        // After the privilege change, sending to panelists is refused with no permission.
        assertEquals(MobileRTCSDKError.SDKERR_NO_PERMISSION,
                chat.sendChatToGroup(InMeetingChatController.MobileRTCChatGroup.MobileRTCChatGroup_Panelists, "Still there?"));
    }

    /**
     * Starts the meeting as host and only then flags it as a webinar, registering a recorder on a
     * new webinar controller.
     */
    private InMeetingWebinarController hostAWebinar() {
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        NativeCore.webinar = true;
        InMeetingWebinarController webinar = new InMeetingServiceImpl().getInMeetingWebinarController();
        webinar.addListener(recorder(InMeetingWebinarController.InMeetingWebinarListener.class));
        return webinar;
    }

    @Test
    public void theHostPromotesAnAttendeeToPanelist() {
        InMeetingWebinarController webinar = hostAWebinar();
        // An added attendee starts with the attendee role.
        long carol = NativeCore.addAttendee("Carol");
        assertEquals(InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE, new InMeetingServiceImpl().getUserInfoById(carol).getInMeetingUserRole());
        // An id offset by 100 names no one, so the promotion is an invalid parameter.
        assertEquals(MobileRTCSDKError.SDKERR_INVALID_PARAMETER, webinar.promptAttendee2Panelist(carol + 100));
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, webinar.promptAttendee2Panelist(carol));
        assertEquals(InMeetingUserInfo.InMeetingUserRole.USERROLE_PANELIST, new InMeetingServiceImpl().getUserInfoById(carol).getInMeetingUserRole());
    }

    @Test
    public void theHostLetsAnAttendeeTalk() {
        InMeetingWebinarController webinar = hostAWebinar();
        long carol = NativeCore.addAttendee("Carol");
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, webinar.allowAttendeeTalk(carol));
        shadowOf(Looper.getMainLooper()).idle();
        // The callback carries the attendee's id followed by true and false.
        assertEquals(Arrays.asList("onAttendeeAudioStatusNotification [" + carol + ", true, false]"), events);
        // Allowing the same attendee a second time is an invalid parameter.
        assertEquals(MobileRTCSDKError.SDKERR_INVALID_PARAMETER, webinar.allowAttendeeTalk(carol));
    }

    @Test
    public void anAttendeeTalksOnlyWhileTheHostLetsHim() {
        InMeetingWebinarController webinar = hostAWebinar();
        InMeetingServiceImpl service = new InMeetingServiceImpl();
        InMeetingAudioController audio = service.getInMeetingAudioController();
        long carol = NativeCore.addAttendee("Carol");
        // The attendee's audio is connected, but asking to unmute him before he may talk leaves
        // him muted.
        NativeCore.connectAudio(carol, true);
        audio.muteAttendeeAudio(false, carol);
        assertTrue(service.getUserInfoById(carol).getAudioStatus().isMuted());

        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, webinar.allowAttendeeTalk(carol));
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, audio.muteAttendeeAudio(false, carol));
        assertFalse(service.getUserInfoById(carol).getAudioStatus().isMuted());
        // Disallowing talk mutes the attendee again.
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, webinar.disAllowAttendeeTalk(carol));
        assertTrue(service.getUserInfoById(carol).getAudioStatus().isMuted());
    }

    @Test
    public void theHostStopsPanelistsStartingTheirVideo() {
        InMeetingWebinarController webinar = hostAWebinar();
        // Panelists may start video by default; disallowing it clears the flag and raises one
        // callback with no arguments.
        assertTrue(webinar.isAllowPanellistStartVideo());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, webinar.disallowPanelistStartVideo());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(webinar.isAllowPanellistStartVideo());
        assertEquals(Arrays.asList("onDisallowPanelistStartVideoNotification"), events);
    }

    @Test
    public void theHostStopsAttendeesChattingAndLetsThemAgainUntilPassingTheHostRole() {
        InMeetingWebinarController webinar = hostAWebinar();
        InMeetingChatController chat = new InMeetingServiceImpl().getInMeetingChatController();
        assertTrue(webinar.isAllowAttendeeChat());
        // Chat settings made through the chat controller show up in the webinar controller: No_One
        // turns isAllowAttendeeChat false, and All_Panelists_And_Attendees turns it true.
        assertTrue(chat.allowAttendeeChat(InMeetingChatController.MobileRTCWebinarChatPriviledge.No_One));
        assertFalse(webinar.isAllowAttendeeChat());
        assertTrue(chat.allowAttendeeChat(InMeetingChatController.MobileRTCWebinarChatPriviledge.All_Panelists_And_Attendees));
        assertTrue(webinar.isAllowAttendeeChat());
        // After the host role is handed away, the change is refused and the setting stays as it
        // was.
        NativeCore.passHost(NativeCore.addParticipant("Bob"));
        assertFalse(chat.allowAttendeeChat(InMeetingChatController.MobileRTCWebinarChatPriviledge.No_One));
        assertTrue(webinar.isAllowAttendeeChat());
    }
}
