package com.belrozo.videobox.view.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.monitor.CmmSIPLineManager;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.ShadowISIPMonitorMgrAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Call-queue monitoring: the phone tab's shared lines list the queue the user monitors; tapping it
 * opens the queue's page, where listening to an agent's call joins that call as a listen call.
 */
@RunWith(RobolectricTestRunner.class)
public class CallQueueMonitorTest {

    private static final int LISTEN_AND_WHISPER = 1 | 2;

    @After
    public void forgetMonitoredAgents() {
        CmmSIPLineManager.getInstance().clearAll();
    }

    private static View rowShowing(ViewGroup list, int textId, String text) {
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(textId);
            if (label != null && text.contentEquals(label.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void listeningToAQueueAgentsCallJoinsItAsAListenCall() {
        assertEquals(0, PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false));
        ShadowLooper.idleMainLooper();
        CmmSIPCallManager manager = CmmSIPCallManager.getInstance(); // the phone service, which the phone screens bring up
        ShadowISIPMonitorMgrAPI.monitorCallQueue("cq-1", "Support", "agent-1", "Bob");
        String monitorId = ShadowISIPMonitorMgrAPI.agentAnswersQueueCall("cq-1", "agent-1", "+15550160", "Carol", LISTEN_AND_WHISPER);

        ZMActivity host = Robolectric.buildActivity(ZMActivity.class).setup().get();
        SipInCallFragment phoneTab = new SipInCallFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, phoneTab).commitNow();
        phoneTab.setUserVisibleHint(true);
        ShadowLooper.idleMainLooper();
        phoneTab.requireView().findViewById(R.id.panelTabSharedLine).performClick();
        ShadowLooper.idleMainLooper();
        View queueRow = rowShowing(phoneTab.requireView().findViewById(R.id.sharedLineRecyclerView), R.id.tv_user_name, "Support");
        assertNotNull(queueRow);
        queueRow.performClick();

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(SimpleActivity.class.getName(), opened.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SimpleActivity queuePage = Robolectric.buildActivity(SimpleActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        View callRow = rowShowing(queuePage.findViewById(R.id.sharedLineRecyclerView), R.id.tv_caller_user_name, "Carol");
        assertNotNull(callRow);
        callRow.findViewById(R.id.iv_action1).performClick(); // listen; whisper is the second button
        ShadowLooper.idleMainLooper();

        CmmSIPCallItem call = manager.getCurrentCallItem();
        PhoneProtos.CmmSIPCallMonitorInfoProto monitoring = call.getMonitorInfo();
        assertEquals(monitorId, monitoring.getMonitorId());
        assertEquals(1, monitoring.getMonitorType());
        assertTrue(CmmSIPLineManager.getInstance().hasActiveMonitor());
    }
}
