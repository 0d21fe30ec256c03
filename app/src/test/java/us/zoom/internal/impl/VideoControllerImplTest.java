package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.mainboard.Mainboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.zoom.internal.jni.helper.ShadowZoomMeetingSDKVideoHelper;
import us.zoom.sdk.MobileRTCSDKError;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowZoomMeetingSDKVideoHelper.class)
public class VideoControllerImplTest {
    @Before
    public void startCore() {
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void myVideoIsTurnedOnAndOffInAMeeting() {
        VideoControllerImpl video = new VideoControllerImpl();
        assertEquals(MobileRTCSDKError.SDKERR_WRONG_USEAGE, video.muteMyVideo(false));
        assertTrue(video.isMyVideoMuted());

        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, video.muteMyVideo(false));
        assertFalse(video.isMyVideoMuted());
        assertTrue(ConfMgr.getInstance().getVideoObj().isVideoStarted());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, video.muteMyVideo(true));
        assertTrue(video.isMyVideoMuted());
    }
}
