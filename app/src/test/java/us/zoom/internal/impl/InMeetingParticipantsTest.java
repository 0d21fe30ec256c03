/*
 * Exercises the in-meeting service's participant operations against a simulated meeting core under
 * Robolectric, with the SDK's participant helper replaced by a shadow. Before each test the core
 * is initialised, a user signs in and starts a meeting from a URL action, and a second participant
 * is added, whose node id is kept in `bob`. Each test then calls the service and idles the main
 * looper wherever results are posted to it. It then checks the roles, names, hands and user lists
 * the service reports. Listener tests attach a dynamic proxy from `listen` that records only the
 * callbacks they name.
 */
package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.internal.jni.helper.ShadowZoomMeetingSDKParticipantHelper;
import us.zoom.sdk.InMeetingServiceListener;
import us.zoom.sdk.InMeetingUserInfo;
import us.zoom.sdk.MobileRTCSDKError;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowZoomMeetingSDKParticipantHelper.class)
public class InMeetingParticipantsTest {
    /**
     * A fresh service for each test, since JUnit builds a new instance per test method; `bob` is
     * set again by the setup each time.
     */
    private final InMeetingServiceImpl service = new InMeetingServiceImpl();
    private long bob;

    /**
     * The steps run in this order: initialise the core, sign in, start the meeting, add a
     * participant. The tests rely on the signed-in user being host of the started meeting.
     */
    @Before
    public void startCore() {
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        bob = NativeCore.addParticipant("Bob");
        // Runs the tasks the steps above posted to the main looper, so each test starts from a
        // settled state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Shortcut for the role the service reports for a user id. It dereferences the user info
     * directly, so it is only used for ids present in the meeting.
     */
    private InMeetingUserInfo.InMeetingUserRole role(long userId) {
        return service.getUserInfoById(userId).getInMeetingUserRole();
    }

    @Test
    public void theHostReadsAndRenamesTheParticipants() {
        // The signed-in user shows as host under the display name "ann", and the added participant
        // shows as an attendee.
        InMeetingUserInfo me = service.getUserInfoById(service.getMyUserID());
        assertEquals("ann", me.getUserName());
        assertEquals(InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST, me.getInMeetingUserRole());
        assertEquals(InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE, role(bob));
        // The host may rename another participant, and the new name reads back at once without
        // idling.
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.changeName("Robert", bob));
        assertEquals("Robert", service.getUserInfoById(bob).getUserName());
    }

    @Test
    public void theHostAssignsAndRevokesACoHost() {
        // `canbeCohost` turns false once the participant is co-host, and revoking restores the
        // attendee role. An id absent from the meeting (bob + 100) is refused as an invalid
        // parameter, not as a permission error.
        assertTrue(service.canbeCohost(bob));
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.assignCohost(bob));
        assertEquals(InMeetingUserInfo.InMeetingUserRole.USERROLE_COHOST, role(bob));
        assertFalse(service.canbeCohost(bob));
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.revokeCohost(bob));
        assertEquals(InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE, role(bob));
        assertEquals(MobileRTCSDKError.SDKERR_INVALID_PARAMETER, service.assignCohost(bob + 100));
    }

    @Test
    public void theHostPassesTheHostRoleAndMayNoLongerPassIt() {
        // Passing the host role is one-way for the caller: afterwards it is no longer host, so a
        // second makeHost for the same participant is refused with SDKERR_NO_PERMISSION.
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.makeHost(bob));
        assertEquals(InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST, role(bob));
        assertFalse(service.isMeetingHost());
        assertEquals(MobileRTCSDKError.SDKERR_NO_PERMISSION, service.makeHost(bob));
    }

    @Test
    public void theOriginalHostReclaimsTheHostRoleAndAHostKeyClaimsIt() {
        // Records only onInvalidReclaimHostkey. That callback has no arguments, so args is null
        // and Arrays.toString(null) yields "null", giving the entry "onInvalidReclaimHostkeynull".
        List<String> heard = listen("onInvalidReclaimHostkey");
        // While still host there is nothing to reclaim. After passing the role the original host
        // can take it back, which returns the other participant to attendee.
        assertFalse(service.canReclaimHost());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.makeHost(bob));
        assertTrue(service.canReclaimHost());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.reclaimHost());
        assertTrue(service.isMeetingHost());
        assertEquals(InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE, role(bob));

        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.makeHost(bob));
        // claimHostWithHostKey returns true for the wrong key too. The refusal shows only as the
        // callback delivered on idle, and the caller stays non-host. The key matching
        // NativeCore.hostKey then makes the caller host again without idling.
        NativeCore.hostKey = "135790";
        assertTrue(service.claimHostWithHostKey("000000"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onInvalidReclaimHostkeynull"), heard);
        assertFalse(service.isMeetingHost());
        assertTrue(service.claimHostWithHostKey("135790"));
        assertTrue(service.isMeetingHost());

        // Who joined a meeting without starting it has no host role to reclaim.
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        assertFalse(service.canReclaimHost());
        assertEquals(MobileRTCSDKError.SDKERR_NO_PERMISSION, service.reclaimHost());
    }

    @Test
    public void theHostRemovesAParticipantFromTheList() {
        // The list holds the caller's own node id first, then the added participant.
        assertEquals(Arrays.asList(NativeCore.MY_NODE_ID, bob), service.getInMeetingUserList());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.removeUser(bob));
        // Removal takes effect only once the main looper runs. Afterwards the id has no user info
        // (null), and a second removal is an invalid parameter.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(NativeCore.MY_NODE_ID), service.getInMeetingUserList());
        assertEquals(null, service.getUserInfoById(bob));
        assertEquals(MobileRTCSDKError.SDKERR_INVALID_PARAMETER, service.removeUser(bob));
    }

    @Test
    public void theOriginalHostSetsTheTopicTheMeetingShows() {
        // An empty topic is refused. A valid one is stored in the conference manager and read back
        // through the service.
        assertEquals(MobileRTCSDKError.SDKERR_INVALID_PARAMETER, service.setMeetingTopic(""));
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.setMeetingTopic("Budget review"));
        assertEquals("Budget review", ConfMgr.getInstance().getMeetingTopic());
        assertEquals("Budget review", service.getCurrentMeetingTopic());
    }

    @Test
    public void theHostForbidsRenamingAsTheSecurityPageShowsItAndNoLongerHostMayNotAllowIt() {
        // Renaming starts allowed. Disallowing it changes both the service's flag and what
        // ConfLeaveHelper reports, yet the host can still rename another participant.
        assertTrue(service.isParticipantsRenameAllowed());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.allowParticipantsToRename(false));
        assertFalse(service.isParticipantsRenameAllowed());
        assertFalse(ConfLeaveHelper.isParticipantRenameAllowed());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.changeName("Robert", bob));
        // After passing the host role the caller can no longer re-allow renaming, and the flag
        // stays false.
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.makeHost(bob));
        assertEquals(MobileRTCSDKError.SDKERR_NO_PERMISSION, service.allowParticipantsToRename(true));
        assertFalse(service.isParticipantsRenameAllowed());
        // No longer host, I may not rename myself.
        assertEquals(MobileRTCSDKError.SDKERR_NO_PERMISSION, service.changeName("Annie", service.getMyUserID()));
        assertEquals("ann", service.getUserInfoById(service.getMyUserID()).getUserName());
    }

    /** The host app's listener: the named callbacks it hears, with their arguments. */
    private List<String> listen(String... callbacks) {
        final List<String> heard = new ArrayList<>();
        // Each call to the proxy whose method name is in `callbacks` is recorded as the name
        // followed by Arrays.toString of its arguments. For example, one join of id 7 passed as a
        // list gives "onMeetingUserJoin[[7]]".
        service.addListener((InMeetingServiceListener) Proxy.newProxyInstance(InMeetingServiceListener.class.getClassLoader(),
                new Class<?>[] {InMeetingServiceListener.class}, (proxy, method, args) -> {
                    if (Arrays.asList(callbacks).contains(method.getName())) {
                        heard.add(method.getName() + Arrays.toString(args));
                    }
                    // equals and hashCode are answered by identity so the service can store and
                    // compare the proxy. Any other method, the callbacks included, returns null.
                    return method.getName().equals("equals") ? (Object) (proxy == args[0])
                            : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : null;
                }));
        return heard;
    }

    @Test
    public void aParticipantWhoJoinsReachesTheHostApp() {
        // Only participants added after the listener is attached are heard. The joiner list prints
        // inside the argument array's brackets, giving "[[id]]".
        List<String> heard = listen("onMeetingUserJoin");
        long carol = NativeCore.addParticipant("Carol");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onMeetingUserJoin[[" + carol + "]]"), heard);
    }

    @Test
    public void theHostAppHearsAParticipantMutedAndMyNewNameOnceIAmNoLongerHost() {
        // Two events are expected: the participant's mute, and the caller's own rename after
        // passing the host role; makeHost itself adds no recorded callback. Renaming oneself works
        // here because renaming was never turned off, unlike in the rename test.
        List<String> heard = listen("onUserAudioStatusChanged", "onUserNameChanged");
        // The participant is connected to audio before the host mutes it, and the mute status
        // reaches the listener only after idling.
        NativeCore.connectAudio(bob, false);
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.getInMeetingAudioController().muteAttendeeAudio(true, bob));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.makeHost(bob));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.changeName("Annie", service.getMyUserID()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onUserAudioStatusChanged[" + bob + ", Audio_Muted]",
                "onUserNameChanged[" + NativeCore.MY_NODE_ID + ", Annie]"), heard);
    }

    @Test
    public void theHostLowersBobsHandAndAllHandsUntilHePassesTheHostRole() {
        // As host, the caller can lower another participant's hand without touching its own, and
        // lowerAllHands clears both; an unknown id is an invalid parameter. The idle drains this
        // phase's hand events before the listener is attached, so none of them are recorded.
        long me = service.getMyUserID();
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.raiseMyHand());
        NativeCore.setHandOf(bob, true);
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.lowerHand(bob));
        assertTrue(service.getUserInfoById(me).isRaisedHand());
        assertFalse(service.getUserInfoById(bob).isRaisedHand());
        assertEquals(MobileRTCSDKError.SDKERR_INVALID_PARAMETER, service.lowerHand(bob + 100));
        NativeCore.setHandOf(bob, true);
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.lowerAllHands());
        assertFalse(service.getUserInfoById(me).isRaisedHand());
        assertFalse(service.getUserInfoById(bob).isRaisedHand());
        shadowOf(Looper.getMainLooper()).idle();

        // Bob hosts now: I raise and lower my own hand only, and the host app hears the hands.
        List<String> heard = listen("onLowOrRaiseHandStatusChanged");
        // After passing the role, lowering another hand or all hands is SDKERR_NO_PERMISSION,
        // while lowering one's own succeeds and the participant's hand stays up. The three
        // expected events come from setHandOf, raiseMyHand and lowerHand(me), in that order; the
        // refused calls add none.
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.makeHost(bob));
        NativeCore.setHandOf(bob, true);
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.raiseMyHand());
        assertEquals(MobileRTCSDKError.SDKERR_NO_PERMISSION, service.lowerHand(bob));
        assertEquals(MobileRTCSDKError.SDKERR_NO_PERMISSION, service.lowerAllHands());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.lowerHand(me));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.getUserInfoById(bob).isRaisedHand());
        assertEquals(Arrays.asList("onLowOrRaiseHandStatusChanged[" + bob + ", true]",
                "onLowOrRaiseHandStatusChanged[" + me + ", true]", "onLowOrRaiseHandStatusChanged[" + me + ", false]"), heard);
    }
}
