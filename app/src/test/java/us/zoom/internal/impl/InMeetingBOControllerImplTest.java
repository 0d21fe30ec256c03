package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.internal.BOController;
import us.zoom.internal.ShadowBOController;
import us.zoom.sdk.BOCtrlUserStatus;
import us.zoom.sdk.BOStatus;
import us.zoom.sdk.IBOAdmin;
import us.zoom.sdk.IBOAssistant;
import us.zoom.sdk.IBOAttendee;
import us.zoom.sdk.IBOCreator;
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
        IBOCreator creator = (IBOCreator) events.get(0);
        IBOAdmin admin = (IBOAdmin) events.get(1);
        IBOData data = (IBOData) events.get(2);

        assertFalse(admin.startBO());
        String spare = creator.createBO("Spare");
        assertTrue(creator.updateBOName(spare, "Spare room"));
        assertFalse(creator.updateBOName(spare, " "));
        assertNotNull(data.getBOMeetingByID(spare));
        assertTrue(creator.removeBO(spare));
        assertNull(data.getBOMeetingByID(spare));
        assertFalse(creator.updateBOName(spare, "Gone"));
        String room = creator.createBO("Design");
        assertEquals(Collections.singletonList(room), data.getBOMeetingIDList());
        assertEquals(BOStatus.EDIT, bo.getBOStatus());
        assertTrue(admin.startBO());
        assertTrue(bo.isBOStarted());
        assertTrue(admin.stopBO());
        assertEquals(BOStatus.ENDED, bo.getBOStatus());
        assertEquals(List.of(BOStatus.STARTED, BOStatus.ENDED), events.subList(3, events.size()));
        bo.removeListener(listener);
    }

    @Test
    public void theHostAssignsAParticipantToABreakoutRoomAndTakesHimOut() {
        InMeetingBOController bo = new MeetingServiceImpl2().getInMeetingBOController();
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        String bob = String.valueOf(NativeCore.addParticipant("Bob"));
        shadowOf(Looper.getMainLooper()).idle();
        IBOCreator creator = bo.getBOCreatorHelper();
        IBOData data = bo.getBODataHelper();
        String design = creator.createBO("Design");
        String review = creator.createBO("Review");

        assertEquals(List.of(bob), data.getUnassginedUserList());
        assertTrue(creator.assignUserToBO(design, bob));
        assertEquals("Bob", data.getBOUserName(bob));
        assertEquals(BOCtrlUserStatus.BO_CTRL_USER_STATUS_ASSIGNED, data.getBOUserStatus(bob));
        assertEquals(List.of(), data.getUnassginedUserList());
        // Assigned to the other room, he is no longer in the first.
        assertTrue(creator.assignUserToBO(review, bob));
        assertFalse(creator.removeUserFromBO(design, bob));
        assertTrue(creator.removeUserFromBO(review, bob));
        assertEquals(List.of(bob), data.getUnassginedUserList());
        assertEquals(BOCtrlUserStatus.BO_CTRL_USER_STATUS_UNKNOWN, data.getBOUserStatus(bob));
    }
}
