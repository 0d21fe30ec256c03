package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.sdk.DialOutStatusListener;
import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.StartMeetingOptions;
import us.zoom.sdk.StartMeetingParamsWithoutLogin;
import us.zoom.sdk.ZoomSDK;

@RunWith(RobolectricTestRunner.class)
public class MeetingServiceImplTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void meetingStatusAndDialOutReachTheHostAppWhileTheRefusedSdkReportsIdle() {
        MeetingServiceImpl service = new MeetingServiceImpl(ZoomSDK.getInstance());
        service.addListener(new MeetingServiceListener() {
            @Override
            public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
                events.add(meetingStatus + " " + errorCode + " " + internalErrorCode);
            }
        });
        service.addDialOutListener(new DialOutStatusListener() {
            @Override
            public void onDialOutStatusChanged(int status) {
                events.add("dial-out " + status);
            }
        });

        SDKConfUIEventHandler.getInstance().onConfStatusChangedImpl(5);
        SDKConfUIEventHandler.getInstance().onConfStatusChanged2Impl(43, 0);
        SDKConfUIEventHandler.getInstance().onConfStatusChanged2Impl(112, 3);
        SDKConfUIEventHandler.getInstance().onConfStatusChanged2Impl(112, 0);
        // A call out to a phone reports through the app core's sink instead.
        PTUI.getInstance().onCallOutStatusChanged(2);
        service.onConfFail(7, 1006);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("dial-out 3", "dial-out 2", "MEETING_STATUS_CONNECTING 0 0", "MEETING_STATUS_INMEETING 0 0",
                "MEETING_STATUS_FAILED 15 1006"), events);
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, service.getMeetingStatus());
    }

    @Test
    public void aPhoneInvitedIntoMyMeetingIsCalled() {
        MeetingServiceImpl service = new MeetingServiceImpl(ZoomSDK.getInstance());
        service.addDialOutListener(status -> events.add("dial-out " + status));
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        // The SDK's dial-out waits for a meeting status the refused verification keeps idle; the core call behind it:
        assertFalse(PTApp.getInstance().inviteCallOutUser("call me", "Bob", ""));
        assertTrue(PTApp.getInstance().inviteCallOutUser("+15550100", "Bob", ""));
        assertTrue(PTApp.getInstance().isCallOutInProgress(null));
        assertEquals(Arrays.asList("dial-out 1"), events);
    }

    @Test
    public void joiningOpensTheMeetingLinkWithTheNumberNameAndPasscode() {
        Application app = RuntimeEnvironment.getApplication();
        MeetingServiceImpl service = new MeetingServiceImpl(ZoomSDK.getInstance());
        JoinMeetingParams params = new JoinMeetingParams();
        params.meetingNo = "abc";
        params.displayName = "Ann Lee";
        params.password = "s3cret";

        assertEquals(99, service.joinMeetingWithParams(app, params, new JoinMeetingOptions()));
        params.meetingNo = "1234567890";
        assertEquals(0, service.joinMeetingWithParams(app, params, new JoinMeetingOptions()));

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(intent.getDataString(),
                intent.getDataString().startsWith("zoomus://zoom.us/join?confno=1234567890&uname=Ann+Lee&pwd=s3cret"));
    }

    @Test
    public void startingWithoutLoginOpensTheStartLinkWithTheUserAndToken() {
        Application app = RuntimeEnvironment.getApplication();
        MeetingServiceImpl service = new MeetingServiceImpl(ZoomSDK.getInstance());
        // An instant meeting needs a signed-in SDK user.
        assertEquals(101, service.startInstantMeeting(app, new StartMeetingOptions()));
        StartMeetingParamsWithoutLogin params = new StartMeetingParamsWithoutLogin();
        params.meetingNo = "1234567890";
        params.userId = "u1";
        params.zoomAccessToken = "zak1";
        params.displayName = "Ann\nLee";
        params.userType = 1;

        assertEquals(0, service.startMeetingWithParams(app, params, new StartMeetingOptions()));

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(intent.getDataString(), intent.getDataString().startsWith(
                "zoomus://zoom.us/start?confno=1234567890&stype=100&sid=u1&uid=u1&zak=zak1&uname=AnnLee"));
    }
}
