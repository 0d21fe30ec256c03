package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;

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

import us.zoom.internal.jni.helper.ShadowZoomMeetingSDKParticipantHelper;
import us.zoom.sdk.InMeetingUserInfo;
import us.zoom.sdk.MobileRTCSDKError;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowZoomMeetingSDKParticipantHelper.class)
public class InMeetingParticipantsTest {
    @Before
    public void startCore() {
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theHostReadsAndRenamesTheParticipants() {
        MeetingServiceImpl2 service = new MeetingServiceImpl2();
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        long bob = NativeCore.addParticipant("Bob");

        InMeetingUserInfo me = service.getUserInfoById(service.getMyUserID());
        assertEquals("ann", me.getUserName());
        assertEquals(InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST, me.getInMeetingUserRole());
        assertEquals(InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE,
                service.getUserInfoById(bob).getInMeetingUserRole());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.changeName("Robert", bob));
        assertEquals("Robert", service.getUserInfoById(bob).getUserName());
    }
}
