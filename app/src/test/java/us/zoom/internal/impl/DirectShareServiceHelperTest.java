/*
 * Checks how raw direct-share status codes become DirectShareStatus values for the host app, and
 * runs a share by pairing code from start to stop. The first test feeds codes straight into the
 * helper's room-status listener. It expects 1, 5, 16, 50 and 99 to map in that order to
 * Connecting, Need meeting ID or pairing code, In direct share mode, Ended and Other error. The
 * second test signs in, has the account layer ask for a pairing code, answers it through the
 * handler, and stops the share.
 */
package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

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
        // A one-element array lets the anonymous listener store the handler it receives, since a
        // local captured by the callback must be effectively final.
        final IDirectShareViaMeetingIDOrPairingCodeHandler[] handler = new IDirectShareViaMeetingIDOrPairingCodeHandler[1];
        DirectShareServiceHelper helper = new DirectShareServiceHelper();
        helper.setEvent(new IDirectShareServiceHelperEvent() {
            @Override
            public void onDirectShareStatusUpdate(DirectShareStatus status, IDirectShareViaMeetingIDOrPairingCodeHandler h) {
                statuses.add(status);
                handler[0] = h;
            }
        });

        // Calls the helper's listener field directly rather than going through the core, so only
        // the code-to-status mapping is under test.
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
        // The handler kept is the one passed with the last update. An empty pairing code is
        // expected to be refused as an invalid parameter.
        assertNotNull(handler[0]);
        assertEquals(MobileRTCSDKError.SDKERR_INVALID_PARAMETER, handler[0].tryWithPairingCode(""));
    }

    @Test
    public void aSignedInUserSharesToARoomByItsPairingCodeAndStops() {
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        final List<DirectShareStatus> statuses = new ArrayList<>();
        final IDirectShareViaMeetingIDOrPairingCodeHandler[] handler = new IDirectShareViaMeetingIDOrPairingCodeHandler[1];
        DirectShareServiceHelper helper = new DirectShareServiceHelper();
        helper.setEvent((status, h) -> {
            statuses.add(status);
            handler[0] = h;
        });
        // The refused verification hands out no account service: the share starts behind that gate.
        assertEquals(MobileRTCSDKError.SDKERR_NO_PERMISSION, helper.startDirectShare());
        // Presenting to a room through the account layer is expected to raise the Need pairing
        // code status with a handler, the first entry in the list asserted below.
        assertTrue(PTApp.getInstance().presentToRoom(2, "", 0, false));
        // Answering that handler with a code starts the share, reported as Connecting. Stopping
        // reports Ended, which gives exactly three statuses in this order.
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, handler[0].tryWithPairingCode("ab12cd"));
        assertTrue(helper.isDirectShareInProgress());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, helper.stopDirectShare());
        assertFalse(helper.isDirectShareInProgress());
        assertEquals(Arrays.asList(DirectShareStatus.DirectShare_Need_MeetingID_Or_PairingCode,
                DirectShareStatus.DirectShare_Connecting, DirectShareStatus.DirectShare_Ended), statuses);
    }
}
