/*
 * Each test starts from a meeting the signed-in user opened as host: the main board is
 * initialized, the account signs in, and a start URL with meeting number 0 opens the meeting.
 * Messages go through the receiver's static send method as a type plus a payload. The outcome is
 * read from whether the meeting manager still reports a connection.
 */
package com.belrozo.videobox.broadcast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belrozo.videobox.broadcast.model.BroadcastMessage;
import com.belrozo.videobox.broadcast.model.call.CallAcceptFlag;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * The app side asks the meeting to end (type 2): a host's meeting ends; a request of another type
 * or payload leaves it running.
 */
@RunWith(RobolectricTestRunner.class)
public class ZmConfBroadCastReceiverTest {

    private Application app;

    @Before
    public void startHostedMeeting() {
        app = RuntimeEnvironment.getApplication();
        Mainboard mainboard = Mainboard.getMainboard();
        mainboard.initialize(app);
        // The start request below needs a signed-in account, so the login has to come first.
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        mainboard.notifyUrlAction("zoomus://host/start?confno=0");
        assertTrue(ConfMgr.getInstance().isConfConnected());
    }

    @Test
    public void endRequestEndsTheHostsMeeting() {
        // Type 2 carrying a call-accept flag is the end request.
        ZmConfBroadCastReceiver.sendBroadcast(app, new BroadcastMessage(2, new CallAcceptFlag(true)));

        assertFalse(ConfMgr.getInstance().isConfConnected());
    }

    @Test
    public void mismatchedPayloadIsDropped() {
        // Each message is wrong in one part, type 2 with no payload and the flag sent under type
        // 9, and neither may end the meeting.
        ZmConfBroadCastReceiver.sendBroadcast(app, new BroadcastMessage(2, null));
        ZmConfBroadCastReceiver.sendBroadcast(app, new BroadcastMessage(9, new CallAcceptFlag(true)));

        assertTrue(ConfMgr.getInstance().isConfConnected());
    }
}
