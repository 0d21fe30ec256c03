/*
 * Exercises how the meeting service delivers status and dial-out events, how it builds join and
 * start links, and how the host app answers in-meeting prompts, all against the core under
 * Robolectric. Tests feed status codes through the SDK's conference sink or the core's URL
 * actions, drain the main looper, and compare an ordered list of recorded strings.
 * sdkMeetingService and signInAndListenForJoinPrompts set up the listeners that fill the shared
 * events list and the handler field that later steps use. After every test, the
 * JoinedMeetingScreen is closed so an open meeting screen cannot carry over into the next test.
 */
package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.JoinByURLActivity;
import com.belrozo.videobox.JoinMeetingFailActivity;
import com.belrozo.videobox.JoinedMeetingScreen;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.sdk.DialOutStatusListener;
import us.zoom.sdk.InMeetingEventHandler;
import us.zoom.sdk.InMeetingServiceListener;
import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.StartMeetingOptions;
import us.zoom.sdk.StartMeetingParamsWithoutLogin;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitParams;
import us.zoom.sdk.ZoomSDKInitializeListener;

@RunWith(RobolectricTestRunner.class)
public class MeetingServiceImplTest {
    /**
     * Each listener callback appends one string here, and assertions compare the whole list in
     * order. JUnit creates a new instance for each test, so the list starts empty every time.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Filled by the proxy listener from the last argument of a join prompt, and null until a
     * prompt arrives. Tests answer the prompt through it.
     */
    private InMeetingEventHandler handler;
    private final JoinedMeetingScreen screen = new JoinedMeetingScreen();

    @After
    public void closeMeetingScreen() throws ClassNotFoundException {
        // Runs after every test, including tests that never open the screen.
        screen.close();
    }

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

        // Status codes go in before the dial-out status, yet the expected list puts both dial-out
        // entries first. Status changes reach the listener only once the looper is idled below,
        // while dial-out statuses arrive at once.
        SDKConfUIEventHandler.getInstance().onConfStatusChangedImpl(5);
        SDKConfUIEventHandler.getInstance().onConfStatusChanged2Impl(43, 0);
        SDKConfUIEventHandler.getInstance().onConfStatusChanged2Impl(112, 3);
        SDKConfUIEventHandler.getInstance().onConfStatusChanged2Impl(112, 0);
        // A call out to a phone reports through the app core's sink instead.
        PTUI.getInstance().onCallOutStatusChanged(2);
        // A failure reported as codes 7 and 1006 reaches the listener as FAILED with error 15 and
        // internal error 1006: the first code is translated and the second passes through
        // unchanged.
        service.onConfFail(7, 1006);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("dial-out 3", "dial-out 2", "MEETING_STATUS_CONNECTING 0 0", "MEETING_STATUS_INMEETING 0 0",
                "MEETING_STATUS_FAILED 15 1006"), events);
        // The listener heard INMEETING, but the service's own status still reads IDLE.
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, service.getMeetingStatus());
    }

    @Test
    public void aPhoneInvitedIntoMyMeetingIsCalled() {
        MeetingServiceImpl service = new MeetingServiceImpl(ZoomSDK.getInstance());
        service.addDialOutListener(status -> events.add("dial-out " + status));
        // The core is initialized and joined after the dial-out listener is added, so the listener
        // catches the first dial-out status.
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        // The SDK's dial-out waits for a meeting status the refused verification keeps idle; the core call behind it:
        assertFalse(PTApp.getInstance().inviteCallOutUser("call me", "Bob", ""));
        // Text that is not a phone number is refused and records nothing. The number "+15550100"
        // is accepted, puts a call out in progress, and reports dial-out status 1 exactly once.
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

        // A non-numeric meeting number is rejected with 99, before any link is opened. The numeric
        // number on the next call returns 0 and starts an activity.
        assertEquals(99, service.joinMeetingWithParams(app, params, new JoinMeetingOptions()));
        params.meetingNo = "1234567890";
        assertEquals(0, service.joinMeetingWithParams(app, params, new JoinMeetingOptions()));

        Intent intent = shadowOf(app).getNextStartedActivity();
        // The space in "Ann Lee" is encoded as "+". startsWith leaves room for further parameters
        // after pwd.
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
        // The expected link carries "AnnLee", so the newline is dropped from the name rather than
        // encoded.
        params.displayName = "Ann\nLee";
        params.userType = 1;

        assertEquals(0, service.startMeetingWithParams(app, params, new StartMeetingOptions()));

        Intent intent = shadowOf(app).getNextStartedActivity();
        // The link carries stype=100 for this userType of 1, and the userId "u1" appears twice, as
        // both sid and uid.
        assertTrue(intent.getDataString(), intent.getDataString().startsWith(
                "zoomus://zoom.us/start?confno=1234567890&stype=100&sid=u1&uid=u1&zak=zak1&uname=AnnLee"));
    }

    @Test
    public void startingByALinkNameTheCoreDoesNotKnowFailsAsTheJoinDoes() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Mainboard.getMainboard().initialize(app);
        // Ann is signed in to the app on this phone (the stand-in starts meetings for a signed-in user only).
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        StartMeetingParamsWithoutLogin params = new StartMeetingParamsWithoutLogin();
        // The meeting is named by a vanity ID only, with no meeting number, and the core has no
        // meeting under that name.
        params.vanityID = "ann.lee";
        params.userId = "u1";
        params.zoomAccessToken = "zak1";
        params.displayName = "Ann Lee";
        params.userType = 1;
        MeetingServiceImpl service = sdkMeetingService();
        // The proxy records only onMeetingFail. It answers equals and hashCode by identity so the
        // service's listener list can compare the proxy. Every other method returns null, which
        // suits void callbacks.
        new InMeetingServiceImpl().addListener((InMeetingServiceListener) Proxy.newProxyInstance(InMeetingServiceListener.class.getClassLoader(),
                new Class<?>[] {InMeetingServiceListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onMeetingFail")) {
                        events.add("onMeetingFail " + args[0] + " " + args[1]);
                    }
                    return method.getName().equals("equals") ? (Object) (proxy == args[0])
                            : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : null;
                }));
        // Two rounds show that the failure and its events repeat the same way on a second start.
        for (int attempt = 0; attempt < 2; attempt++) {
            if (attempt > 0) {
                // Closes the meeting screen left open by the first round so the second round opens
                // its own.
                screen.close();
            }
            assertEquals(0, service.startMeetingWithParams(app, params, new StartMeetingOptions()));
            // The started intent opens the join-link activity, which in turn starts the conference
            // activity that screen.open takes.
            JoinByURLActivity opener = Robolectric.buildActivity(JoinByURLActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            ConfActivityNormal conf = screen.open(shadowOf(opener).getNextStartedActivity());
            // The conference activity is already finishing and the core is not in a meeting. The
            // app then starts the join-failure activity.
            assertTrue(conf.isFinishing());
            assertFalse(NativeCore.inMeeting());
            assertEquals(JoinMeetingFailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // Delivers this round's queued FAILED and IDLE statuses, so each round's three events
            // sit together in the list.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The host app hears the meeting not there (9), with the core's reason (8), then idle, each time.
        assertEquals(Arrays.asList("onMeetingFail 9 8", "MEETING_STATUS_FAILED 9 8", "MEETING_STATUS_IDLE 0 0",
                "onMeetingFail 9 8", "MEETING_STATUS_FAILED 9 8", "MEETING_STATUS_IDLE 0 0"), events);
    }

    @Test
    public void aMeetingTheHostAppJoinsAndLeavesEndsIdle() {
        Application app = RuntimeEnvironment.getApplication();
        Mainboard.getMainboard().initialize(app);
        MeetingServiceImpl service = sdkMeetingService();
        JoinMeetingParams params = new JoinMeetingParams();
        params.meetingNo = "123456789";
        params.displayName = "Ann Lee";
        assertEquals(0, service.joinMeetingWithParams(app, params, new JoinMeetingOptions()));
        JoinByURLActivity opener = Robolectric.buildActivity(JoinByURLActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        screen.open(shadowOf(opener).getNextStartedActivity());
        // Idling delivers CONNECTING and INMEETING, which the listener from sdkMeetingService
        // records.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("MEETING_STATUS_CONNECTING 0 0", "MEETING_STATUS_INMEETING 0 0"), events);

        new InMeetingServiceImpl().leaveCurrentMeeting(false);
        // After leaving, DISCONNECTING and then IDLE arrive once the looper is drained.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("MEETING_STATUS_CONNECTING 0 0", "MEETING_STATUS_INMEETING 0 0",
                "MEETING_STATUS_DISCONNECTING 0 0", "MEETING_STATUS_IDLE 0 0"), events);
    }

    /**
     * The host app initializes the SDK (its verification refused) and takes the meeting service the SDK hands out once
     * verified, whose listener records each status.
     */
    private MeetingServiceImpl sdkMeetingService() {
        // 0x20000 is OpenGL ES 2.0 in the reqGlEsVersion form, with the major version in the high
        // 16 bits. This is set on the activity manager before the SDK initializes.
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setDeviceConfigurationInfo(gles2);
        ZoomSDKInitParams params = new ZoomSDKInitParams();
        params.appKey = "key";
        params.appSecret = "secret";
        // Both callbacks are empty, so the initialize result is never checked.
        ZoomSDK.getInstance().initialize(RuntimeEnvironment.getApplication(), new ZoomSDKInitializeListener() {
            @Override
            public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
            }

            @Override
            public void onZoomAuthIdentityExpired() {
            }
        }, params);
        MeetingServiceImpl service = new MeetingServiceImpl(ZoomSDK.getInstance());
        // Writes this instance into the SDK's meeting-service field, so any code that reads the
        // SDK's meeting service gets this service and its recording listener.
        ReflectionHelpers.setField(ZoomSDK.getInstance(), "mMeetingService", service);
        // Each status is recorded as "STATUS error internalError", for example
        // "MEETING_STATUS_IDLE 0 0".
        service.addListener((MeetingServiceListener) (status, error, internalError) -> events.add(status + " " + error + " " + internalError));
        return service;
    }

    /** Signs Ann in to the core, and takes the host app's in-meeting service, whose listener hears the join prompts. */
    private InMeetingServiceImpl signInAndListenForJoinPrompts() {
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        InMeetingServiceImpl service = new InMeetingServiceImpl();
        service.addListener((InMeetingServiceListener) Proxy.newProxyInstance(InMeetingServiceListener.class.getClassLoader(),
                new Class<?>[] {InMeetingServiceListener.class}, (proxy, method, args) -> {
                    // A prompt is recognised by its last argument being an InMeetingEventHandler.
                    // The null check covers callbacks with no arguments, and every other callback
                    // goes unrecorded.
                    if (args != null && args[args.length - 1] instanceof InMeetingEventHandler) {
                        events.add(method.getName());
                        handler = (InMeetingEventHandler) args[args.length - 1];
                    }
                    return method.getName().equals("equals") ? (Object) (proxy == args[0])
                            : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : null;
                }));
        return service;
    }

    @Test
    public void aMeetingWithAPasscodeGoesOnOnceTheHostAppGivesItAndItsWebLinkJoinsIt() {
        InMeetingServiceImpl service = signInAndListenForJoinPrompts();
        PTApp.getInstance().getMeetingHelper().scheduleMeeting(
                MeetingInfoProtos.MeetingInfoProto.newBuilder().setTopic("Review").setPassword("s3cret").build(), "UTC", "");
        // The meeting just scheduled is the first item in the core's filtered list. Its number is
        // used to join and to build the web links.
        long number = PTApp.getInstance().getMeetingHelper().getFilteredMeetingItemByIndex(0).getMeetingNumber();
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=" + number + "&uname=Ann");
        shadowOf(Looper.getMainLooper()).idle();
        // The join stops at the passcode prompt, so no current meeting number is set yet.
        assertEquals(0L, service.getCurrentMeetingNumber());
        // A wrong passcode brings the same prompt again, which is the second entry in events.
        handler.setMeetingNamePassword("guess", "Ann");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onMeetingNeedPasswordOrDisplayName", "onMeetingNeedPasswordOrDisplayName"), events);
        assertEquals(0L, service.getCurrentMeetingNumber());
        // The right passcode joins at once, without idling the looper, and the number and password
        // become readable.
        handler.setMeetingNamePassword("s3cret", "Ann");
        assertEquals(number, service.getCurrentMeetingNumber());
        assertEquals("s3cret", service.getMeetingPassword());

        service.leaveCurrentMeeting(false);
        MeetingServiceImpl links = new MeetingServiceImpl(ZoomSDK.getInstance());
        // A link on another domain is refused. A link on the core's own web domain, with the same
        // number and pwd, is accepted and rejoins the meeting that was left.
        assertFalse(links.handZoomWebUrl("https://elsewhere.example.org/j/" + number + "?pwd=s3cret"));
        assertTrue(links.handZoomWebUrl(PTApp.getInstance().getWebDomain() + "/j/" + number + "?pwd=s3cret"));
        assertEquals(number, service.getCurrentMeetingNumber());
    }

    @Test
    public void theHostAppEndsTheMeetingItHostsToStartAnother() {
        InMeetingServiceImpl service = signInAndListenForJoinPrompts();
        // Starts a meeting with confno=0 while signed in, and records the number the core gives
        // it.
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        long first = service.getCurrentMeetingNumber();
        // A second start while hosting prompts the host app to close the other meeting, and the
        // first meeting stays current.
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onMeetingNeedCloseOtherMeeting"), events);
        assertEquals(first, service.getCurrentMeetingNumber());

        // Ending the other meeting succeeds once and leaves Ann hosting a new meeting with a
        // different number. A second call returns false.
        assertTrue(handler.endOtherMeeting());
        assertTrue(service.isMeetingHost());
        assertTrue(service.getCurrentMeetingNumber() != first);
        assertFalse(handler.endOtherMeeting());
    }

    @Test
    public void aWebinarAttendeeRegistersWithTheNameAndEmailTheHostAppGives() {
        InMeetingServiceImpl service = signInAndListenForJoinPrompts();
        // Marks this meeting number as a webinar, so joining it and then signalling the need to
        // register raises the name-and-email prompt.
        NativeCore.webinars.add(123456789L);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        NativeCore.webinarNeedRegister(false);
        shadowOf(Looper.getMainLooper()).idle();
        // An address without "@" form brings the prompt again, and the user name stays "Ann" from
        // the link's uname.
        handler.setRegisterWebinarInfo("ann at example", "Ann Lee", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onJoinWebinarNeedUserNameAndEmail", "onJoinWebinarNeedUserNameAndEmail"), events);
        assertEquals("Ann", service.getMyUserInfo().getUserName());

        // A valid email completes the join, and the registration name replaces the link's name.
        handler.setRegisterWebinarInfo("ann@example.com", "Ann Lee", false);
        assertEquals("Ann Lee", service.getMyUserInfo().getUserName());
        assertEquals(123456789L, service.getCurrentMeetingNumber());
    }
}
