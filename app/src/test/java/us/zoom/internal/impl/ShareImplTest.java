package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.mainboard.Mainboard;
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
}
