package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import us.zoom.sdk.InviteRoomSystemHelper;
import us.zoom.sdk.InviteRoomSystemListener;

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

        helper.onRoomCallEvent(8, 1, false);
        helper.onRoomCallEvent(3, 0, false);
        helper.onRoomCallEvent(8, 104, false);
        helper.onRoomCallEvent(8, 55, false);
        helper.onParingCodeEvent(9876543210L, 3001, false);

        assertEquals(InviteRoomSystemHelper.CallOutRoomSystemStatus.CallOutRoomSystem_Ring, events.get(0));
        assertEquals(InviteRoomSystemHelper.CallOutRoomSystemStatus.CallOutRoomSystem_Decline, events.get(1));
        assertEquals(InviteRoomSystemHelper.CallOutRoomSystemStatus.CallOutRoomSystem_Failed, events.get(2));
        assertEquals(InviteRoomSystemHelper.PairingRoomSystemResult.PairingRoomSystem_Meeting_Not_Exist, events.get(3));
        assertEquals(9876543210L, events.get(4));
        assertEquals(5, events.size());
    }
}
