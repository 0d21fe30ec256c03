/*
 * Drives breakout rooms through InMeetingBOControllerImpl with BOController replaced by a
 * Robolectric shadow, and restarts the core before each test. Once a signed-in host starts a
 * meeting and the main looper is drained, the controller hands out helpers for creating,
 * administering, assisting in and reading rooms. Rooms are created, renamed, removed and filled
 * while in edit, and are started and stopped by the admin. The host visits them on help requests,
 * and an attendee joins his assigned room and is called back. Events are captured either by
 * anonymous listeners or by the recorder proxy, whose flat name-then-arguments list lets a whole
 * callback sequence be compared in one assertion.
 */
package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrozo.videobox.confapp.bo.BOCore;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import us.zoom.internal.BOController;
import us.zoom.internal.ShadowBOController;
import us.zoom.sdk.BOCtrlUserStatus;
import us.zoom.sdk.BOOption;
import us.zoom.sdk.BOStatus;
import us.zoom.sdk.BOStopCountdown;
import us.zoom.sdk.IBOAdmin;
import us.zoom.sdk.IBOAdminEvent;
import us.zoom.sdk.IBOAssistant;
import us.zoom.sdk.IBOAttendee;
import us.zoom.sdk.IBOAttendeeEvent;
import us.zoom.sdk.IBOCreator;
import us.zoom.sdk.IBOCreatorEvent;
import us.zoom.sdk.IBOData;
import us.zoom.sdk.InMeetingBOController;
import us.zoom.sdk.InMeetingBOControllerListener;
import us.zoom.sdk.ReturnToMainSessionHandler;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBOController.class)
public class InMeetingBOControllerImplTest {
    @Before
    public void startCore() {
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theHostCreatesOpensAndClosesABreakoutRoom() {
        InMeetingBOControllerImpl bo = new InMeetingBOControllerImpl();
        final List<Object> events = new ArrayList<>();
        // Records only the creator, admin and data rights and the status changes. After the
        // meeting starts, the list holds those three helpers first and then each BOStatus change
        // in order.
        InMeetingBOControllerListener listener = new InMeetingBOControllerListener() {
            @Override public void onHasCreatorRightsNotification(IBOCreator creator) { events.add(creator); }
            @Override public void onHasAdminRightsNotification(IBOAdmin admin) { events.add(admin); }
            @Override public void onHasAssistantRightsNotification(IBOAssistant assistant) { }
            @Override public void onHasAttendeeRightsNotification(IBOAttendee attendee) { }
            @Override public void onHasDataHelperRightsNotification(IBOData data) { events.add(data); }
            @Override public void onLostCreatorRightsNotification() { }
            @Override public void onLostAdminRightsNotification() { }
            @Override public void onLostAssistantRightsNotification() { }
            @Override public void onLostAttendeeRightsNotification() { }
            @Override public void onLostDataHelperRightsNotification() { }
            @Override public void onBOStatusChanged(BOStatus status) { events.add(status); }
            @Override public void onBOStopCountDown(int countDown) { }
            @Override public void onHostInviteReturnToMainSession(String boId, ReturnToMainSessionHandler handler) { }
            @Override public void onNewBroadcastMessageReceived(String message) { }
        };
        bo.addListener(listener);
        // Rights granted outside a meeting give no helper.
        BOController.getInstance().onHasCreatorRightsNotification(11);
        assertNull(bo.getBOCreatorHelper());

        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        // The core grants the host of the meeting the creator, admin and data rights.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bo.isBOEnabled());
        // These casts depend on the rights arriving as creator, admin, data in that order. Any
        // other order fails here with a ClassCastException.
        IBOCreator creator = (IBOCreator) events.get(0);
        IBOAdmin admin = (IBOAdmin) events.get(1);
        IBOData data = (IBOData) events.get(2);

        // Starting with no rooms is expected to fail, so at least one room must exist before
        // startBO can succeed.
        assertFalse(admin.startBO());
        String spare = creator.createBO("Spare");
        assertTrue(creator.updateBOName(spare, "Spare room"));
        // A name of a single space is refused. Renaming is also refused once the room has been
        // removed, as is reading it through the data helper.
        assertFalse(creator.updateBOName(spare, " "));
        assertNotNull(data.getBOMeetingByID(spare));
        assertTrue(creator.removeBO(spare));
        assertNull(data.getBOMeetingByID(spare));
        assertFalse(creator.updateBOName(spare, "Gone"));
        String room = creator.createBO("Design");
        // After the removal, only the newly created room is listed. The status stays EDIT until
        // the admin starts the rooms.
        assertEquals(Collections.singletonList(room), data.getBOMeetingIDList());
        assertEquals(BOStatus.EDIT, bo.getBOStatus());
        assertTrue(admin.startBO());
        assertTrue(bo.isBOStarted());
        assertTrue(admin.stopBO());
        assertEquals(BOStatus.ENDED, bo.getBOStatus());
        // Everything after the three helpers is status changes. Creating rooms adds none, while
        // starting and stopping add exactly one each.
        assertEquals(List.of(BOStatus.STARTED, BOStatus.ENDED), events.subList(3, events.size()));
        bo.removeListener(listener);
    }

    @Test
    public void theHostAssignsAParticipantToABreakoutRoomAndTakesHimOut() {
        InMeetingBOController bo = new InMeetingServiceImpl().getInMeetingBOController();
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        // addParticipant returns the new node ID, which the room API takes as a string.
        String bob = String.valueOf(NativeCore.addParticipant("Bob"));
        shadowOf(Looper.getMainLooper()).idle();
        // The helpers are read from the controller only after the looper has been drained, as in
        // the first test, where the rights reach the listener only then.
        IBOCreator creator = bo.getBOCreatorHelper();
        IBOData data = bo.getBODataHelper();
        String design = creator.createBO("Design");
        String review = creator.createBO("Review");

        // A participant in the meeting but in no room is listed as unassigned. Assigning him
        // empties that list and gives him the assigned status under his meeting name.
        assertEquals(List.of(bob), data.getUnassginedUserList());
        assertTrue(creator.assignUserToBO(design, bob));
        assertEquals("Bob", data.getBOUserName(bob));
        assertEquals(BOCtrlUserStatus.BO_CTRL_USER_STATUS_ASSIGNED, data.getBOUserStatus(bob));
        assertEquals(List.of(), data.getUnassginedUserList());
        // Assigned to the other room, he is no longer in the first.
        assertTrue(creator.assignUserToBO(review, bob));
        // Removing him from the first room is false because the second assignment moved him.
        // Removing him from the second puts him back in the unassigned list with status unknown.
        assertFalse(creator.removeUserFromBO(design, bob));
        assertTrue(creator.removeUserFromBO(review, bob));
        assertEquals(List.of(bob), data.getUnassginedUserList());
        assertEquals(BOCtrlUserStatus.BO_CTRL_USER_STATUS_UNKNOWN, data.getBOUserStatus(bob));
    }

    /** A listener that keeps each callback's name and arguments. */
    private static <T> T recorder(Class<T> type, List<Object> heard) {
        // Every call, whichever interface method it is, appends the method name and then its
        // arguments in order. A call with no arguments adds only its name, so a recorded list
        // reads name, arguments, name, arguments.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            heard.add(method.getName());
            heard.addAll(args == null ? List.of() : Arrays.asList(args));
            return null;
        }));
    }

    @Test
    public void theHostRunsTheRoomsAndGoesToOneAtAHelpRequest() {
        InMeetingBOController bo = new InMeetingServiceImpl().getInMeetingBOController();
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        String bob = String.valueOf(NativeCore.addParticipant("Bob"));
        String carol = String.valueOf(NativeCore.addParticipant("Carol"));
        shadowOf(Looper.getMainLooper()).idle();
        IBOCreator creator = bo.getBOCreatorHelper();
        IBOAdmin admin = bo.getBOAdminHelper();
        IBOData data = bo.getBODataHelper();
        BOOption option = new BOOption();
        // The countdown option is set while rooms are still in edit and read back unchanged.
        option.countdown = BOStopCountdown.COUNTDOWN_SECONDS_30;
        assertTrue(creator.setBOOption(option));
        assertEquals(BOStopCountdown.COUNTDOWN_SECONDS_30, creator.getBOOption().countdown);
        String design = creator.createBO("Design");
        String review = creator.createBO("Review");
        assertTrue(creator.assignUserToBO(design, bob));
        // Before the rooms start, the admin cannot place a new user into a running room. After
        // startBO it can, but only once: a second direct assignment of the same user is refused,
        // and moving her must go through switchAssignedUserToRunningBO.
        assertFalse(admin.assignNewUserToRunningBO(carol, review));

        assertTrue(admin.startBO());
        assertTrue(admin.assignNewUserToRunningBO(carol, review));
        assertFalse(admin.assignNewUserToRunningBO(carol, design));
        assertTrue(admin.switchAssignedUserToRunningBO(carol, design));
        assertEquals(List.of(), data.getUnassginedUserList());
        assertTrue(admin.broadcastMessage("Five minutes left"));
        assertTrue(admin.inviteBOUserReturnToMainSession(carol));
        List<Object> heard = new ArrayList<>();
        // The recorder is attached as the admin event before the help request, so the request
        // shows up as the callback name followed by the asking user's ID.
        admin.setEvent(recorder(IBOAdminEvent.class, heard));
        assertTrue(ShadowBOController.askForHelp(bob));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onHelpRequestReceived", bob), heard);
        // Ignoring a request from a user who did not ask is refused. Joining by the asker's
        // request takes the host into the asker's room, Design.
        assertFalse(admin.ignoreUserHelpRequest(carol));
        assertTrue(admin.joinBOByUserRequest(bob));
        assertEquals("Design", data.getCurrentBoName());
        // The host's assistant rights take him to any room.
        IBOAssistant assistant = bo.getBOAssistantHelper();
        assertTrue(assistant.joinBO(review));
        assertEquals("Review", data.getCurrentBoName());
        // Leaving returns the host to the main session. isBOUserMyself is true only for my own
        // node ID.
        assertTrue(assistant.leaveBO());
        assertFalse(bo.isInBOMeeting());
        assertTrue(data.isBOUserMyself(String.valueOf(NativeCore.MY_NODE_ID)));
        assertFalse(data.isBOUserMyself(bob));
    }

    @Test
    public void anAssignedParticipantGoesToHisRoomAsksForHelpAndIsAskedBack() {
        InMeetingBOController bo = new InMeetingServiceImpl().getInMeetingBOController();
        // Joins as an attendee without signing in, so the controller is expected to give attendee
        // rights rather than creator ones.
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        // Another host opens a room and assigns me to it.
        String design = BOCore.openRoom("Design");
        List<Object> heard = new ArrayList<>();
        bo.addListener(recorder(InMeetingBOControllerListener.class, heard));
        // An ID of no opened room cannot be assigned, while the room opened above can.
        assertFalse(ShadowBOController.assignMe("bo_9"));
        assertTrue(ShadowBOController.assignMe(design));
        shadowOf(Looper.getMainLooper()).idle();
        // The attendee and data helpers arrive as rights notifications. They are the first four
        // recorded entries, logged before the attendee event recorder is attached.
        IBOAttendee attendee = bo.getBOAttendeeHelper();
        IBOData data = bo.getBODataHelper();
        attendee.setEvent(recorder(IBOAttendeeEvent.class, heard));

        assertTrue(bo.isBOStarted());
        assertEquals("Design", attendee.getBoName());
        // Help can be asked only from inside the room, so the request fails before joinBo and
        // succeeds after it.
        assertFalse(attendee.requestForHelp());
        assertTrue(attendee.joinBo());
        assertTrue(bo.isInBOMeeting());
        assertEquals("Design", data.getCurrentBoName());
        assertTrue(attendee.requestForHelp());
        // The help result and the host joining are delivered through the looper and recorded only
        // after it is drained.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(attendee.isHostInThisBO());
        assertTrue(ShadowBOController.inviteMeBack());
        shadowOf(Looper.getMainLooper()).idle();
        // The invite back is the last recorded entry, and its handler is the path to the main
        // session. After using it, the user is out of the room and leaving again fails.
        ReturnToMainSessionHandler back = (ReturnToMainSessionHandler) heard.get(heard.size() - 1);
        assertTrue(back.returnToMainSession());
        assertFalse(bo.isInBOMeeting());
        assertFalse(attendee.leaveBo());
        // Callbacks from the controller listener and the attendee event share one list,
        // interleaved in the order they fired, each followed by its arguments.
        assertEquals(List.of("onHasAttendeeRightsNotification", attendee, "onHasDataHelperRightsNotification", data,
                "onHelpRequestHandleResultReceived", IBOAttendeeEvent.ATTENDEE_REQUEST_FOR_HELP_RESULT.RESULT_HOST_JOINING,
                "onHostJoinedThisBOMeeting", "onHostInviteReturnToMainSession", design, back), heard);
    }

    @Test
    public void theHostAppHearsARoomCreatedAfterItSetsItsCreatorListenerAgain() {
        InMeetingBOController bo = new InMeetingServiceImpl().getInMeetingBOController();
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        shadowOf(Looper.getMainLooper()).idle();
        IBOCreator creator = bo.getBOCreatorHelper();
        List<Object> heard = new ArrayList<>();
        // Both recorders write to the same list. A single name-and-ID pair after creating a room
        // shows that only the recorder set last is active.
        creator.setEvent(recorder(IBOCreatorEvent.class, heard));
        creator.setEvent(null);
        creator.setEvent(recorder(IBOCreatorEvent.class, heard));

        String room = creator.createBO("Design");
        assertEquals(List.of("onBOCreateSuccess", room), heard);
    }
}
