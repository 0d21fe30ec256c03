/*
 * Signs in through the real login screen and lets two seconds of looper time pass. It then seeds a
 * monitored queue with one agent and an answered call through the monitor API shadow, and keeps
 * the monitor id it returns. The home screen is built from the intent the login screen started,
 * the queue row is found on the phone tab's shared-line list, and the page that tap starts is
 * built after the microphone permission is granted. The @After hook clears the line manager
 * singleton so monitor state doesn't carry into later tests.
 */
package com.belrozo.videobox.view.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.videobox.Finger;
import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.SimpleActivity;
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

import java.util.concurrent.TimeUnit;

import us.zoom.videomeetings.R;

/**
 * Call-queue monitoring from the home screen: the phone tab's shared lines list the queue the user monitors; tapping it
 * opens the queue's page (its name, its agents' calls, Back), where listening to an agent's call joins that call as a
 * listen call.
 */
@RunWith(RobolectricTestRunner.class)
public class CallQueueMonitorTest {

    /**
     * The two bits combine to 3, so the seeded call offers both actions; after the listen tap only
     * type 1 is expected.
     */
    private static final int LISTEN_AND_WHISPER = 1 | 2;

    @After
    public void forgetMonitoredAgents() {
        // CmmSIPLineManager is reached through getInstance, so without this its active monitor
        // would outlive the test.
        CmmSIPLineManager.getInstance().clearAll();
    }

    /**
     * Scans only the list's attached children for the first one whose textId view shows exactly
     * the given text. It returns null when no row matches or a row lacks that view, which is why
     * callers assert non-null before tapping.
     */
    private static View rowShowing(ViewGroup list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(textId);
            // contentEquals compares characters against any CharSequence, so styled label text
            // still matches a plain string.
            if (label != null && text.contentEquals(label.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void listeningToAQueueAgentsCallJoinsItAsAListenCall() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        ((EditText) login.findViewById(R.id.edtUserName)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret");
        Finger.tapWhereItShows(login.findViewById(R.id.btnSignIn));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the phone line registers
        CmmSIPCallManager manager = CmmSIPCallManager.getInstance(); // the phone service, which the phone screens bring up
        ShadowISIPMonitorMgrAPI.monitorCallQueue("cq-1", "Support", "agent-1", "Bob");
        String monitorId = ShadowISIPMonitorMgrAPI.agentAnswersQueueCall("cq-1", "agent-1", "+15550160", "Carol", LISTEN_AND_WHISPER);

        // The home screen is built from the intent the login screen started, so it gets whatever
        // extras sign-in put there.
        IMActivity home = Robolectric.buildActivity(IMActivity.class, shadowOf(login).getNextStartedActivity()).setup().visible().get();
        Finger.tapWhereItShows(((ViewGroup) home.findViewById(R.id.panelTabBar)).getChildAt(1));
        Finger.tapWhereItShows(home.findViewById(R.id.panelTabSharedLine));
        View queueRow = rowShowing(home.findViewById(R.id.sharedLineRecyclerView), R.id.tv_user_name, "Support");
        assertNotNull(queueRow);
        Finger.tapWhereItShows(queueRow);

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SimpleActivity.class.getName(), opened.getComponent().getClassName());
        // The permission is granted before the page is set up, so setup already finds the
        // microphone allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SimpleActivity queuePage = Robolectric.buildActivity(SimpleActivity.class, opened).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // The queue's name shows under the title bar's Back, and the list of its agents' calls below.
        TextView title = queuePage.findViewById(R.id.txtTitle);
        assertEquals("Support", title.getText().toString());
        Finger.assertShowsWhole(title);
        View callRow = rowShowing(queuePage.findViewById(R.id.sharedLineRecyclerView), R.id.tv_caller_user_name, "Carol");
        assertNotNull(callRow);
        Finger.tapWhereItShows(callRow.findViewById(R.id.iv_action1)); // listen; whisper is the second button

        CmmSIPCallItem call = manager.getCurrentCallItem();
        PhoneProtos.CmmSIPCallMonitorInfoProto monitoring = call.getMonitorInfo();
        // Matching the id returned by agentAnswersQueueCall shows that the joined call is the
        // seeded one and not some other call.
        assertEquals(monitorId, monitoring.getMonitorId());
        assertEquals(1, monitoring.getMonitorType());
        assertTrue(CmmSIPLineManager.getInstance().hasActiveMonitor());

        TextView back = queuePage.findViewById(R.id.btnBack);
        assertEquals(queuePage.getString(R.string.zm_btn_back), back.getText().toString());
        Finger.tapWhereItShows(back);
        // isFinishing shows that Back ended the page rather than only hiding it.
        assertTrue(queuePage.isFinishing());
    }
}
