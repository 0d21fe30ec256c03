/*
 * Two tests run against the phone API with the four Robolectric shadows named in @Config. signIn
 * logs in and fetches the API, and dial starts a call to one number and returns the newest call
 * item. Each test then acts on the call by its id through CmmSIPCallManager and reads the result
 * back from the API, a listener or the call history. One test hangs up and checks the call list,
 * the terminate event and the history; the other holds and then resumes the call.
 */
package com.belrozo.videobox.sip.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sip.CmmCallPeerDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A phone call through the program's phone API, for a signed-in user: a dialled number becomes a
 * call whose state follows the program's requests, and once hung up it shows in the call history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowISIPCallAPI.class, ShadowCmmSIPCallItem.class,
        ShadowISIPCallRepositoryController.class, ShadowISIPCallConfigration.class})
public class ISIPCallAPITest {

    /** The phone service is the signed-in user's. */
    private static ISIPCallAPI signIn() {
        // Login posts work to the main looper, so the looper is idled before the API is fetched;
        // the API must be non-null once sign-in has run.
        PTApp.getInstance().loginZoom("alice@example.com", "secret".getBytes(StandardCharsets.UTF_8), true);
        ShadowLooper.idleMainLooper();
        ISIPCallAPI api = PTApp.getInstance().getSipCallAPI();
        assertNotNull(api);
        return api;
    }

    private static CmmSIPCallItem dial(ISIPCallAPI api, String number) {
        CmmCallPeerDataBean peer = new CmmCallPeerDataBean();
        // The number goes in as the peer URI, and the first test later reads it back as the peer
        // number.
        peer.setPeerUri(number);
        assertTrue(api.callPeerWithData(peer));
        // The new call is taken as the last item, at index count minus one.
        return api.getCallItemAt(api.getCallCount() - 1);
    }

    @Test
    public void endedCallShowsInHistory() {
        ISIPCallAPI api = signIn();
        final List<String> terminated = new ArrayList<>();
        // The listener records each terminated call id, so the size check below counts terminate
        // events.
        SIPCallEventListenerUI.getInstance().addListener(new SIPCallEventListenerUI.SipCallEventListener() {
            @Override
            public void OnCallTerminate(String callId, int reason) {
                terminated.add(callId);
            }
        });
        CmmSIPCallItem call = dial(api, "+15550100");
        String callId = call.getCallId();
        assertEquals("+15550100", call.getPeerNumber());

        // Once the hang-up returns true, the call must be gone from the API's list, reported once
        // to the listener and recorded in history under the same id.
        assertTrue(CmmSIPCallManager.getInstance().hangupCall(callId));

        assertEquals(0, api.getCallCount());
        assertEquals(1, terminated.size());
        assertTrue(PBXCallHistoryManager.getInstance().hasCallHistoryItem(callId));
        // Exactly one history item means the ended call was recorded once.
        assertEquals(1, PBXCallHistoryManager.getInstance().getCallHistoryCount());
    }

    @Test
    public void holdAndResumeFollowTheProgram() {
        ISIPCallAPI api = signIn();
        CmmSIPCallItem call = dial(api, "+15550101");
        String callId = call.getCallId();

        assertTrue(CmmSIPCallManager.getInstance().holdCall(callId));
        // The item is fetched again by id, so the check reads the state the API holds after the
        // hold request.
        assertTrue(CmmSIPCallManager.getInstance().isItemLocalHold(api.getCallItemByCallID(callId)));
        assertTrue(CmmSIPCallManager.getInstance().resumeCall(callId));
        // Resuming must clear the local-hold state set by the hold above.
        assertFalse(CmmSIPCallManager.getInstance().isItemLocalHold(api.getCallItemByCallID(callId)));
    }
}
