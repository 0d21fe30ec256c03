package us.zoom.internal.jni.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import us.zoom.confapp.SDKCmmConfStatus;
import us.zoom.confapp.ShadowSDKCmmConfStatus;
import us.zoom.confapp.ShadowSDKCmmUserList;

/**
 * The SDK reads the meeting it is in through the bridge: the signed-in user who started it is its
 * host, may end it, and sees it locked once locked; after it ends the bridge has no meeting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowSDKCmmConfStatus.class, ShadowSDKCmmUserList.class})
public class ZoomMeetingSDKBridgeHelperTest {

    @Test
    public void bridgeAnswersForTheMeetingStarted() {
        Mainboard mainboard = Mainboard.getMainboard();
        mainboard.initialize(RuntimeEnvironment.getApplication());
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        mainboard.notifyUrlAction("zoomus://host/start?confno=0");
        ZoomMeetingSDKBridgeHelper bridge = ZoomMeetingSDKBridgeHelper.getInstance();

        SDKCmmConfStatus status = bridge.getConfStatus();
        assertTrue(status.isHost());
        assertTrue(status.isEndMeetingAllowed());
        assertTrue(status.isMyself(bridge.getCurrentUserNodeId()));
        assertEquals(0, ZoomMeetingSDKMeetingHelper.getInstance().lockMeeting());
        assertTrue(status.isConfLocked());

        ZoomMeetingSDKMeetingHelper.getInstance().leaveOrEndMeeting(true);
        assertNull(bridge.getConfStatus());
    }
}
