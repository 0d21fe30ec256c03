/*
 * Tests the remote-control controller that the in-meeting service hands out, against a joined
 * meeting with the JNI remote-control helper shadowed. Before every test the core joins a meeting.
 * The test then adds a participant who shares, checks that control calls fail before control is
 * granted, grants it, and drains the looper. It finally checks that the privilege and start events
 * arrive in that order and that a tap then succeeds. After every test, the controller's conference
 * listener is removed from the SDK's sink.
 */
package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.mainboard.NativeCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.internal.jni.helper.ShadowZoomMeetingSDKRemoteCtrlHelper;
import us.zoom.sdk.InMeetingRemoteController;
import us.zoom.sdk.MobileRTCSDKError;

/**
 * Remote control: another participant shares and gives me control; the host app's remote-control
 * controller (the one the in-meeting service hands out) hears of it, takes control and taps on the share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowZoomMeetingSDKRemoteCtrlHelper.class)
public class RemoteControlImplTest {
    private final List<String> events = new ArrayList<>();
    private InMeetingRemoteController control;

    @Before
    public void joinMeeting() {
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
        // Every test starts already in meeting 123456789 under the name Ann.
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
    }

    @After
    public void dropSdkListener() {
        // The controller listens on the SDK's conference sink, which lives for the process.
        SDKConfUIEventHandler.getInstance().removeListener(ReflectionHelpers.getField(control, "confListener"));
    }

    @Test
    public void aSharerGivesControlAndTheHostAppTakesItAndTaps() {
        control = new InMeetingServiceImpl().getInMeetingRemoteController();
        control.addListener(new InMeetingRemoteController.InMeetingRemoteControlListener() {
            @Override
            public void remoteControlStarted(long userId) {
                events.add("started " + userId);
            }

            @Override
            public void onUserGetRemoteControlPrivilege(long userId) {
                events.add("privilege " + userId);
            }
        });
        // Bob's user id is used for the privilege check and in both expected event strings.
        long bob = NativeCore.addParticipant("Bob");
        NativeCore.shareFrom(bob);

        assertFalse(control.hasRemoteControlPrivilegeWithUserId(bob));
        // Before any grant there is no privilege, so starting fails with NO_PERMISSION. Tapping
        // without being the remote controller fails with WRONG_USEAGE.
        assertEquals(MobileRTCSDKError.SDKERR_NO_PERMISSION, control.startRemoteControl());
        assertEquals(MobileRTCSDKError.SDKERR_WRONG_USEAGE, control.remoteControlSingleTap(10, 20));

        NativeCore.grantRemoteControl();
        // The grant is delivered through the main looper, which records the privilege event and
        // makes the privilege check true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(control.hasRemoteControlPrivilegeWithUserId(bob));
        assertFalse(control.isRemoteController());
        // startRemoteControl returns success at once, but the controller counts as remote
        // controller only after the idle delivers the started event.
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, control.startRemoteControl());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(control.isRemoteController());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, control.remoteControlSingleTap(10, 20));
        assertEquals(Arrays.asList("privilege " + bob, "started " + bob), events);
    }
}
