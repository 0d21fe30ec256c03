package com.belrozo.videobox.view.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrozo.videobox.Finger;
import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.LauncherActivity;
import com.belrozo.videobox.PTService;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sip.server.CallHistoryItem;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.PBXCallHistoryManager;
import com.belrozo.videobox.sip.server.ShadowISIPCallAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The phone job: once signed in, a number typed on the dial pad is called once the microphone is allowed (the app's service shows
 * its notification, and the in-call screen says so until the far end answers), the call is ended on
 * the in-call screen, and the call is then in the call history; the home screen's phone tab dials
 * too when it opens after the line registered, and keeps the digits typed on its pad when the phone turns.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneCallJobTest {

    static final int[] KEYS_5550100 = {R.id.btnKey5, R.id.btnKey5, R.id.btnKey5, R.id.btnKey0,
            R.id.btnKey1, R.id.btnKey0, R.id.btnKey0};

    @Test
    public void dialledNumberIsCalledEndedAndListedInTheCallHistory() {
        // The program's start runs the app's service, which shows the call's notification.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        PTService service = Robolectric.buildService(PTService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().get();
        assertEquals(0, PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false));
        ZMActivity host = Robolectric.buildActivity(ZMActivity.class).setup().get();
        SipDialKeyboardFragment dialPad = new SipDialKeyboardFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, dialPad).commitNow();
        View pad = dialPad.requireView();
        for (int key : KEYS_5550100) {
            pad.findViewById(key).performClick();
        }
        assertEquals("5550100", ((TextView) pad.findViewById(R.id.txtDialNum)).getText().toString());

        pad.findViewById(R.id.btnDial).performClick();
        // The microphone not yet allowed: the system is asked first, and the call goes out once it is.
        assertFalse(CmmSIPCallManager.getInstance().hasCalls());
        Finger.allowWhenAsked(host, Manifest.permission.RECORD_AUDIO);
        // The phone service reports the user's phone status a moment after sign-in; once the line registers, the
        // call kept while it was not yet registered goes out.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        CmmSIPCallManager manager = CmmSIPCallManager.getInstance();
        CmmSIPCallItem call = manager.getCallItemByCallId(manager.getCurrentCallId());
        assertEquals("5550100", call.getPeerUri());
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        SipInCallActivity inCall = Robolectric.buildActivity(SipInCallActivity.class).setup().get();
        TextView status = inCall.findViewById(R.id.txtCallStatus);
        assertEquals(inCall.getString(R.string.zm_sip_in_call_calling_out), status.getText().toString());
        ShadowISIPCallAPI.answer(call.getCallId());
        assertEquals(inCall.getString(R.string.zm_sip_in_call_talking), status.getText().toString());
        inCall.findViewById(R.id.btnEndCall).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(manager.hasCalls());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(inCall.isFinishing());
        List<CallHistoryItem> history = PBXCallHistoryManager.getInstance().getCallHistoryList();
        assertEquals("5550100", history.get(0).getPhoneNumber());
        assertTrue(history.get(0).isOutbound());
    }

    @Test
    public void phoneTabDialsWhenTheHomeScreenOpensAfterThePhoneStatus() {
        assertEquals(0, PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false));
        // The phone service reports the user's phone status a second after sign-in; the home screen opens later.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        IMActivity home = Robolectric.buildActivity(IMActivity.class).setup().visible().get();
        ((ViewGroup) home.findViewById(R.id.panelTabBar)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.panelTabKeyboard).performClick();
        for (int key : KEYS_5550100) {
            home.findViewById(key).performClick();
        }
        home.findViewById(R.id.btnDial).performClick();
        Finger.allowWhenAsked(home, Manifest.permission.RECORD_AUDIO); // the phone page asks, and hands the answer to its pad
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        CmmSIPCallManager manager = CmmSIPCallManager.getInstance();
        assertTrue(manager.hasCalls());
        assertEquals("5550100", manager.getCallItemByCallId(manager.getCurrentCallId()).getPeerUri());
        manager.hangupAllCalls(); // the call manager outlives the test
    }

    @Test
    public void starCodeIsDialledWithItsStar() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO); // allowed at an earlier call
        assertEquals(0, PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        IMActivity home = Robolectric.buildActivity(IMActivity.class).setup().visible().get();
        Finger.tapWhereItShows(((ViewGroup) home.findViewById(R.id.panelTabBar)).getChildAt(1));
        Finger.tapWhereItShows(home.findViewById(R.id.panelTabKeyboard));
        for (int key : new int[] {R.id.btnKeyStar, R.id.btnKey7, R.id.btnKey2, R.id.btnDial}) {
            Finger.tapWhereItShows(home.findViewById(key));
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        CmmSIPCallManager manager = CmmSIPCallManager.getInstance();
        assertEquals("*72", manager.getCallItemByCallId(manager.getCurrentCallId()).getPeerUri());
        manager.hangupAllCalls();
        assertEquals("*72", PBXCallHistoryManager.getInstance().getCallHistoryList().get(0).getPhoneNumber());
    }

    @Test
    public void typedDigitsStayWhenThePhoneTurns() {
        assertEquals(0, PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        ActivityController<IMActivity> home = Robolectric.buildActivity(IMActivity.class).setup().visible();
        Finger.tapWhereItShows(((ViewGroup) home.get().findViewById(R.id.panelTabBar)).getChildAt(1));
        Finger.tapWhereItShows(home.get().findViewById(R.id.panelTabKeyboard));
        Finger.tapWhereItShows(home.get().findViewById(R.id.btnKey2));
        Finger.tapWhereItShows(home.get().findViewById(R.id.btnKey1));
        // The home screen is made anew for the turned phone.
        RuntimeEnvironment.setQualifiers("+land");
        home.configurationChange().visible();
        shadowOf(Looper.getMainLooper()).idle();
        TextView number = home.get().findViewById(R.id.txtDialNum);
        assertTrue(number.isShown());
        assertEquals("21", number.getText().toString());
    }

    @Test
    public void turnedDialPadScrollsToZeroAndDial() {
        RuntimeEnvironment.setQualifiers("+land");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO); // allowed at an earlier call
        assertEquals(0, PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        IMActivity home = Robolectric.buildActivity(IMActivity.class).setup().visible().get();
        Finger.tapWhereItShows(((ViewGroup) home.findViewById(R.id.panelTabBar)).getChildAt(1));
        Finger.tapWhereItShows(home.findViewById(R.id.panelTabKeyboard));
        Finger.tapWhereItShows(home.findViewById(R.id.btnKey5));
        Finger.tapWhereItShows(home.findViewById(R.id.btnKey5));
        // The pad is taller than the turned screen's room: a finger slowly drags it up to the last row and Dial.
        View window = home.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 235, 240, 0));
        for (int y = 220; y >= 40; y -= 20) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50 * (240 - y), MotionEvent.ACTION_MOVE, 235, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50 * 200, MotionEvent.ACTION_UP, 235, 40, 0));
        Finger.tapWhereItShows(home.findViewById(R.id.btnKey0));
        Finger.tapWhereItShows(home.findViewById(R.id.btnDial));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        CmmSIPCallManager manager = CmmSIPCallManager.getInstance();
        assertEquals("550", manager.getCallItemByCallId(manager.getCurrentCallId()).getPeerUri());
        manager.hangupAllCalls();
    }
}
