package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.confapp.ConfMgr;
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

import us.zoom.internal.jni.helper.ShadowZoomMeetingSDKShareHelper;
import us.zoom.sdk.MobileRTCSDKError;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowZoomMeetingSDKShareHelper.class)
public class ShareImplTest {
    @Before
    public void startCore() {
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theHostSharesAViewAndStops() {
        ShareImpl share = new ShareImpl();
        assertEquals(MobileRTCSDKError.SDKERR_WRONG_USEAGE, share.startShareViewSession());

        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, share.startShareViewSession());
        assertTrue(share.isSharingOut());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, share.stopShareView());
        assertFalse(share.isSharingOut());
        assertEquals(MobileRTCSDKError.SDKERR_OTHER_ERROR, share.stopShareView());
    }

    @Test
    public void theHostLocksSharingSoThatOnlyTheHostShares() {
        ShareImpl share = new ShareImpl();
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, share.lockShare(true));
        assertTrue(share.isShareLocked());
        assertTrue(ConfMgr.getInstance().isShareLocked());
        NativeCore.passHost(NativeCore.addParticipant("Bob"));
        assertEquals(MobileRTCSDKError.SDKERR_NO_PERMISSION, share.startShareViewSession());
        assertEquals(MobileRTCSDKError.SDKERR_NO_PERMISSION, share.lockShare(false));
    }

    @Test
    public void anotherParticipantsShareIsSeen() {
        ShareImpl share = new ShareImpl();
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        assertFalse(share.isOtherSharing());
        long bob = NativeCore.addParticipant("Bob");
        NativeCore.shareFrom(bob);
        assertTrue(share.isOtherSharing());
        assertEquals(bob, new MeetingServiceImpl2().activeShareUserID());
    }
}
