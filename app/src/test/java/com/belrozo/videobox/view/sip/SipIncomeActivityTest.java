/*
 * Robolectric tests for the incoming-call screen, each starting from the ring helper. The helper
 * signs in, makes a call ring through the shadow call API, checks that the application started the
 * incoming screen with that call's id, and builds the screen from that intent. The tests then
 * accept through a tap, decline, or accept a second call while the first is up, and check the call
 * state, the next screen, the notification and the call history.
 */
package com.belrozo.videobox.view.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import com.belrozo.videobox.Finger;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sip.server.CallHistoryItem;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.PBXCallHistoryManager;
import com.belrozo.videobox.sip.server.ShadowISIPCallAPI;
import com.belrozo.videobox.util.NotificationMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import us.zoom.videomeetings.R;

/**
 * An incoming call opens the incoming-call screen with the caller's number; accepting, once the
 * microphone is allowed, connects the call and opens the in-call screen (a call in progress is
 * held), declining ends it and leaves it in the call history as missed.
 */
@RunWith(RobolectricTestRunner.class)
public class SipIncomeActivityTest {

    /**
     * Every test starts here; the returned screen belongs to the new call, whose id is carried in
     * the EXTRA_CALL_ID extra.
     */
    private static SipIncomeActivity ring(String number) {
        assertEquals(0, PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false));
        ShadowLooper.idleMainLooper();
        CmmSIPCallManager.getInstance(); // the phone service, which the phone screens bring up
        String callId = ShadowISIPCallAPI.ring(number, null);
        // getNextStartedActivity returns the next intent the application started, so the incoming
        // screen must be the first one started after the ring.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SipIncomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(callId, started.getStringExtra(SipIncomeActivity.EXTRA_CALL_ID));
        // The idle after setup runs what the screen posted, so the caller's number is shown before
        // it is read.
        SipIncomeActivity screen = Robolectric.buildActivity(SipIncomeActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(number, ((TextView) screen.findViewById(R.id.tvPeerNumber)).getText().toString());
        return screen;
    }

    /**
     * True while any active notification carries the incoming-call id; the test relies on it being
     * there while the call rings and gone after a decline.
     */
    private static boolean showsIncomingCallNotification() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            if (shown.getId() == NotificationMgr.NOTIFICATION_ID_SIP_INCOME) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void acceptedCallIsConnectedInTheInCallScreen() {
        SipIncomeActivity screen = ring("+15550123");
        String callId = screen.getIntent().getStringExtra(SipIncomeActivity.EXTRA_CALL_ID);

        // Tapped where it shows without the microphone granted, so the accept first has the system
        // ask.
        Finger.tapWhereItShows(screen.findViewById(R.id.btnAccept));
        ShadowLooper.idleMainLooper();
        // The microphone not yet allowed: the system is asked first, and the call is accepted once it is.
        CmmSIPCallItem call = CmmSIPCallManager.getInstance().getCallItemByCallId(callId);
        assertFalse(call.isInCall());
        // Granting the request through the screen resumes the accept, which connects the call and
        // starts the in-call screen.
        Finger.allowWhenAsked(screen, Manifest.permission.RECORD_AUDIO);
        ShadowLooper.idleMainLooper();

        assertTrue(call.isInCall());
        assertEquals(SipInCallActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void declinedCallEndsAsMissed() {
        SipIncomeActivity screen = ring("+15550124");
        // Before the decline the incoming call also shows as a notification.
        assertTrue(showsIncomingCallNotification());

        screen.findViewById(R.id.btnDecline).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(CmmSIPCallManager.getInstance().hasCalls());
        assertTrue(screen.isFinishing());
        // The incoming-call notification goes with the call.
        assertFalse(showsIncomingCallNotification());
        // The test reads entry 0 as the declined call's record: it holds the caller's number and
        // is marked missed.
        CallHistoryItem entry = PBXCallHistoryManager.getInstance().getCallHistoryList().get(0);
        assertEquals("+15550124", entry.getPhoneNumber());
        assertTrue(entry.isMissed());
    }

    @Test
    public void acceptingASecondCallHoldsTheFirst() {
        // Granted up front so that each accept click acts at once, with no permission request in
        // between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO); // allowed at an earlier call
        SipIncomeActivity first = ring("+15550125");
        String firstId = first.getIntent().getStringExtra(SipIncomeActivity.EXTRA_CALL_ID);
        // The first accept is clicked without an idle; ringing the second call signs in again and
        // idles, and that runs the first accept.
        first.findViewById(R.id.btnAccept).performClick();
        SipIncomeActivity second = ring("+15550126");
        second.findViewById(R.id.btnAccept).performClick();
        ShadowLooper.idleMainLooper();

        CmmSIPCallManager manager = CmmSIPCallManager.getInstance();
        assertTrue(manager.isItemLocalHold(manager.getCallItemByCallId(firstId)));
        assertTrue(manager.getCallItemByCallId(second.getIntent().getStringExtra(SipIncomeActivity.EXTRA_CALL_ID)).isInCall());
        manager.hangupAllCalls(); // the call manager outlives the test
    }
}
