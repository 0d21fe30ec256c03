/*
 * Exercises ShareImpl against the in-process meeting core, which is driven through Mainboard,
 * PTApp and NativeCore, with the share JNI helper replaced by a Robolectric shadow. Each test
 * reaches a meeting state in one of two ways: it signs in and sends the host start action, or it
 * sends a join action by meeting number. It then checks the error codes and flags that ShareImpl
 * reports. The callback test idles the main looper so that any queued work has run before it
 * compares the recorded events.
 */
package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.internal.jni.helper.ShadowZoomMeetingSDKShareHelper;
import us.zoom.sdk.InMeetingShareController;
import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.ShareSettingType;
import us.zoom.sdk.SharingStatus;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowZoomMeetingSDKShareHelper.class)
public class ShareImplTest {
    @Before
    public void startCore() {
        // Runs before each test, so every test drives a core initialized with the Robolectric
        // application.
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theHostSharesAViewAndStops() {
        ShareImpl share = new ShareImpl();
        // With no meeting yet, starting a share is reported as wrong usage rather than as a
        // permission error.
        assertEquals(MobileRTCSDKError.SDKERR_WRONG_USEAGE, share.startShareViewSession());

        // Signing in before the host start action makes this user the host of the meeting that it
        // opens.
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, share.startShareViewSession());
        assertTrue(share.isSharingOut());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, share.stopShareView());
        assertFalse(share.isSharingOut());
        // A second stop with nothing being shared fails with SDKERR_OTHER_ERROR, so stopping is
        // not idempotent.
        assertEquals(MobileRTCSDKError.SDKERR_OTHER_ERROR, share.stopShareView());
    }

    @Test
    public void theHostLocksSharingSoThatOnlyTheHostShares() {
        ShareImpl share = new ShareImpl();
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, share.lockShare(true));
        assertTrue(share.isShareLocked());
        // The lock set through ShareImpl is also reported by ConfMgr.
        assertTrue(ConfMgr.getInstance().isShareLocked());
        // Handing the host role to a newly added participant takes away this user's rights, so
        // both sharing and unlocking now return SDKERR_NO_PERMISSION.
        NativeCore.passHost(NativeCore.addParticipant("Bob"));
        assertEquals(MobileRTCSDKError.SDKERR_NO_PERMISSION, share.startShareViewSession());
        assertEquals(MobileRTCSDKError.SDKERR_NO_PERMISSION, share.lockShare(false));
    }

    @Test
    public void anotherParticipantsShareIsSeenAndHeardByTheHostApp() {
        ShareImpl share = new ShareImpl();
        // Each callback is stored as a "kind userId" string, so the whole order can be compared in
        // one assertion.
        final List<String> heard = new ArrayList<>();
        share.addListener(new InMeetingShareController.InMeetingShareListener() {
            @Override public void onShareActiveUser(long userId) { heard.add("active " + userId); }
            @Override public void onSharingStatus(SharingStatus status, long userId) { heard.add(status + " " + userId); }
            @Override public void onShareUserReceivingStatus(long userId) { }
            @Override public void onShareSettingTypeChanged(ShareSettingType type) { }
        });
        // Joins an existing meeting by number without signing in first.
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        assertFalse(share.isOtherSharing());
        long bob = NativeCore.addParticipant("Bob");
        NativeCore.shareFrom(bob);
        assertTrue(share.isOtherSharing());
        // InMeetingServiceImpl reports the same active share user as the participant who started
        // sharing.
        assertEquals(bob, new InMeetingServiceImpl().activeShareUserID());
        // Idles the main looper between the two share changes, so that work queued by the start
        // runs before the share ends.
        shadowOf(Looper.getMainLooper()).idle();
        // Passing 0 as the sharer ends the other participant's share.
        NativeCore.shareFrom(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The start gives three events in order: active user, begin, then viewing. The stop gives
        // active 0 and then the end event, which still carries the former sharer's id.
        assertEquals(Arrays.asList("active " + bob, "Sharing_Other_Share_Begin " + bob,
                "Sharing_View_Other_Sharing " + bob, "active 0",
                "Sharing_Other_Share_End " + bob), heard);
    }
}
