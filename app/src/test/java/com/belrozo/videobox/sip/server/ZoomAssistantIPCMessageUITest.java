/*
 * One test installs a rethrowing default exception handler and registers a listener on the IPC
 * sink singleton. It then feeds the sink three notifications for one call id, in order: incoming,
 * status update and terminated. After each one it checks either the listener's record or
 * SipCallManager's entry for that id. The finally block removes the listener and restores the
 * earlier handler, because both the sink and the handler setting outlive the test.
 */
package com.belrozo.videobox.sip.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The legacy SIP stack's incoming call, raised by the core through the assistant IPC sink: a
 * registered listener hears of it, and SipCallManager keeps the call until its termination.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoomAssistantIPCMessageUITest {

    @Test
    public void incomingCallReachesListenerAndIsKeptUntilTerminated() {
        // The earlier handler is saved so the finally block can put it back.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Android always has a default uncaught-exception handler, which the sink hands errors to; Robolectric has none.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { throw new RuntimeException(e); });
        List<String> heard = new ArrayList<>();
        // The simple listener base lets the test override only the incoming-call callback.
        ZoomAssistantIPCMessageUI.IZoomAssistantIPCMessageUIListener listener =
                new ZoomAssistantIPCMessageUI.SimpleZoomAssistantIPCMessageUIListener() {
                    @Override
                    public void HandleSIPOnCallIncomingNotification(String callID, String peerUri,
                            String peerNumber, String peerDisplayName, boolean needRing) {
                        // Id, number and display name are joined with spaces into one string per
                        // call, so a single equality check covers all three.
                        heard.add(callID + " " + peerNumber + " " + peerDisplayName);
                    }
                };
        ZoomAssistantIPCMessageUI sink = ZoomAssistantIPCMessageUI.getInstance();
        sink.addListener(listener);
        try {
            sink.HandleSIPOnCallIncomingNotification("call-7", "sip:+15550123@pbx", "+15550123", "Dana", true);
            assertEquals(List.of("call-7 +15550123 Dana"), heard);
            // The manager's record for this id gets its fields from the incoming notification.
            SipCallManager.SipCall call = SipCallManager.getInstance().getCall("call-7");
            assertTrue(call.isIncomingCall);
            assertEquals("+15550123", call.peerNumber);

            sink.HandleSIPOnCallStatusUpdateNotification("call-7", 2, "sip:+15550123@pbx", "+15550123", "Dana", true);
            // Status 2 is passed to the sink and must be read back unchanged.
            assertEquals(2, SipCallManager.getInstance().getCall("call-7").status);

            sink.HandleSIPOnCallTerminatedNotification("call-7", "sip:+15550123@pbx", "+15550123", "Dana", 0, true);
            // After termination the manager keeps no entry, so getCall returns null.
            assertNull(SipCallManager.getInstance().getCall("call-7"));
        } finally {
            sink.removeListener(listener);
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
