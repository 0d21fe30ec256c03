/*
 * Walks cloud recording through its permission gates and its states, with the recording helper
 * replaced by a Robolectric shadow for the whole class. Before any meeting, starting is expected
 * to fail as wrong usage, and as a joined attendee it fails for lacking permission. After signing
 * in and starting a meeting as host, start, pause, resume and stop each succeed, and the state
 * queries follow each step.
 */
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

import us.zoom.internal.jni.helper.ShadowZoomMeetingSDKRecordingHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKMeetingHelper;
import us.zoom.sdk.MobileRTCSDKError;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowZoomMeetingSDKRecordingHelper.class)
public class CloudRecordControllerTest {
    @Before
    public void startCore() {
        // Each test starts the core in the fresh Robolectric application before any URL action or
        // sign-in is sent through it.
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theHostRecordsToTheCloudPausesResumesAndStops() {
        CloudRecordController record = new CloudRecordController();
        assertEquals(MobileRTCSDKError.SDKERR_WRONG_USEAGE, record.startCloudRecord());

        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        assertEquals(MobileRTCSDKError.SDKERR_NO_PERMISSION, record.startCloudRecord());
        // Leaves the attendee meeting so that the host start below begins with no meeting running.
        ZoomMeetingSDKMeetingHelper.getInstance().leaveOrEndMeeting(false);

        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        // The start action after sign-in makes this user the host. Only from here does the test
        // expect recording to be enabled and allowed.
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        assertTrue(record.isCloudRecordEnabled());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, record.startCloudRecord());
        assertTrue(record.isCloudRecordInProgress());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, record.pauseCloudRecord());
        assertTrue(record.isCloudRecordPaused());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, record.resumeCloudRecord());
        assertFalse(record.isCloudRecordPaused());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, record.stopCloudRecord());
        assertFalse(record.isCloudRecordInProgress());
    }
}
