/*
 * Tests the room-system helper in two ways. It checks that call-out statuses and pairing results
 * reported by the core are translated into the listener's enums. It also checks that in a joined
 * meeting the helper lists room devices and H.323 gateways, calls a room and sends pairing codes.
 * Room devices and gateways come from static lists on ShadowMeetingHelper, which the second test
 * fills before creating the helper. Both listeners append to the shared `events` list, checked in
 * order.
 */
package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.RoomDevice;
import com.belrozo.videobox.ptapp.ShadowMeetingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.sdk.InviteRoomSystemHelper;
import us.zoom.sdk.InviteRoomSystemListener;
import us.zoom.sdk.RoomSystemDevice;

@RunWith(RobolectricTestRunner.class)
public class InviteRoomSystemImplTest {
    private final List<Object> events = new ArrayList<>();

    @Test
    public void roomSystemCallAndPairingResultsReachTheHostApp() {
        InviteRoomSystemImpl helper = new InviteRoomSystemImpl();
        helper.addEventListener(new InviteRoomSystemListener() {
            @Override
            public void onCallOutRoomSystemStatusChanged(InviteRoomSystemHelper.CallOutRoomSystemStatus status) {
                events.add(status);
            }

            @Override
            public void onParingRoomSystemResult(InviteRoomSystemHelper.PairingRoomSystemResult result, long meetingNumber) {
                events.add(result);
                events.add(meetingNumber);
            }
        });

        // Each call passes a status and a result. The expected list maps (8, 1) to Ring, (3, 0) to
        // Decline and (8, 104) to Failed, while (8, 55) adds nothing. That leaves five entries:
        // three statuses plus the pairing result and its meeting number.
        helper.onRoomCallEvent(8, 1, false);
        helper.onRoomCallEvent(3, 0, false);
        helper.onRoomCallEvent(8, 104, false);
        helper.onRoomCallEvent(8, 55, false);
        // The pairing result 3001 is expected as Meeting_Not_Exist, and the meeting number passes
        // through unchanged.
        helper.onParingCodeEvent(9876543210L, 3001, false);

        assertEquals(InviteRoomSystemHelper.CallOutRoomSystemStatus.CallOutRoomSystem_Ring, events.get(0));
        assertEquals(InviteRoomSystemHelper.CallOutRoomSystemStatus.CallOutRoomSystem_Decline, events.get(1));
        assertEquals(InviteRoomSystemHelper.CallOutRoomSystemStatus.CallOutRoomSystem_Failed, events.get(2));
        assertEquals(InviteRoomSystemHelper.PairingRoomSystemResult.PairingRoomSystem_Meeting_Not_Exist, events.get(3));
        assertEquals(9876543210L, events.get(4));
        assertEquals(5, events.size());
    }

    @Test
    public void iCallARoomSystemOfTheAccountAndPairOneWithMyMeeting() {
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        // The static lists are filled before the helper is made, and getRoomDevices and
        // getH323Address read them back in order.
        ShadowMeetingHelper.roomDevices.add(new RoomDevice("Board room", "room1.example.com", "", 0, 1));
        ShadowMeetingHelper.h323Gateways.addAll(Arrays.asList("gw1.example.com", "gw2.example.com"));
        InviteRoomSystemImpl helper = new InviteRoomSystemImpl();
        helper.addEventListener(new InviteRoomSystemListener() {
            @Override
            public void onCallOutRoomSystemStatusChanged(InviteRoomSystemHelper.CallOutRoomSystemStatus status) {
                events.add(status);
            }

            @Override
            public void onParingRoomSystemResult(InviteRoomSystemHelper.PairingRoomSystemResult result, long meetingNumber) {
                events.add(result);
            }
        });

        List<RoomSystemDevice> rooms = helper.getRoomDevices();
        assertEquals("Board room", rooms.get(0).getName());
        assertEquals(Arrays.asList("gw1.example.com", "gw2.example.com"), Arrays.asList(helper.getH323Address()));
        // Pairing with the number of the joined meeting (123456789, from the join URL) succeeds,
        // while another number is reported as a meeting that does not exist. This listener records
        // only the results, not the numbers.
        assertTrue(helper.callOutRoomSystem(rooms.get(0)));
        assertTrue(helper.sendMeetingPairingCode(123456789L, "AB12"));
        assertTrue(helper.sendMeetingPairingCode(987654321L, "AB12"));
        assertEquals(Arrays.asList(InviteRoomSystemHelper.CallOutRoomSystemStatus.CallOutRoomSystem_Ring,
                InviteRoomSystemHelper.PairingRoomSystemResult.PairingRoomSystem_Success,
                InviteRoomSystemHelper.PairingRoomSystemResult.PairingRoomSystem_Meeting_Not_Exist), events);
    }
}
