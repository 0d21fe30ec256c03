package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.sdk.DirectShareStatus;
import us.zoom.sdk.IDirectShareServiceHelperEvent;
import us.zoom.sdk.IDirectShareViaMeetingIDOrPairingCodeHandler;
import us.zoom.sdk.MobileRTCSDKError;

@RunWith(RobolectricTestRunner.class)
public class DirectShareServiceHelperTest {
    @Test
    public void directShareStatusesReachTheHostAppWithAHandlerForThePairingCode() {
        final List<DirectShareStatus> statuses = new ArrayList<>();
        final IDirectShareViaMeetingIDOrPairingCodeHandler[] handler = new IDirectShareViaMeetingIDOrPairingCodeHandler[1];
        DirectShareServiceHelper helper = new DirectShareServiceHelper();
        helper.setEvent(new IDirectShareServiceHelperEvent() {
            @Override
            public void onDirectShareStatusUpdate(DirectShareStatus status, IDirectShareViaMeetingIDOrPairingCodeHandler h) {
                statuses.add(status);
                handler[0] = h;
            }
        });

        helper.presentToRoomListener.presentToRoomStatusUpdate(1);
        helper.presentToRoomListener.presentToRoomStatusUpdate(5);
        helper.presentToRoomListener.presentToRoomStatusUpdate(16);
        helper.presentToRoomListener.presentToRoomStatusUpdate(50);
        helper.presentToRoomListener.presentToRoomStatusUpdate(99);

        assertEquals(Arrays.asList(DirectShareStatus.DirectShare_Connecting,
                DirectShareStatus.DirectShare_Need_MeetingID_Or_PairingCode,
                DirectShareStatus.DirectShare_In_Direct_Share_Mode,
                DirectShareStatus.DirectShare_Ended,
                DirectShareStatus.DirectShare_Other_Error), statuses);
        assertNotNull(handler[0]);
        assertEquals(MobileRTCSDKError.SDKERR_INVALID_PARAMETER, handler[0].tryWithPairingCode(""));
    }
}
