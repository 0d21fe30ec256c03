/*
 * One test seeds PhoneStore with one enabled queue and two opt-out reasons, then opens the phone
 * fragment inside SimpleActivity. It drives the opt-out bottom sheet: the queue row's option
 * button opens it, a reason row is picked, the activity goes to the background and back, and the
 * close button is clicked. The queue's enable flag and the reason stored for its id are then read
 * back from PhoneStore. Both RecyclerViews are laid out by hand before their rows are looked up.
 */
package com.belrozo.videobox.sip.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.fragment.IntergreatedPhoneFragment;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PhoneProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.videomeetings.R;

/**
 * The phone settings: leaving a call queue asks why, and the queue is turned off in the core with
 * the reason picked.
 */
@RunWith(RobolectricTestRunner.class)
public class CallQueueOptOutTest {

    /**
     * Measures and lays out the view at exactly 480 by 800 so a RecyclerView binds its rows;
     * findViewByPosition returns null for a position with no bound view.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void leavingACallQueueTellsTheCoreWhy() {
        PTApp.getInstance().loginZoom("alice@example.com", "secret".getBytes(StandardCharsets.UTF_8), true);
        ShadowLooper.idleMainLooper();
        PhoneStore.callQueues.add(PhoneProtos.CmmPBXCallQueueConfig.newBuilder()
                .setUserCallQueueId("q-support").setCallQueueName("Support").setEnable(true).build());
        PhoneStore.callQueueOptOutReasons.add("In a meeting");
        // The order of the reasons sets their row positions: 0 is "In a meeting" and 1 is "Lunch
        // break".
        PhoneStore.callQueueOptOutReasons.add("Lunch break");
        Intent intent = new Intent().putExtra(SimpleActivity.ARG_FRAGMENT_CLASS, IntergreatedPhoneFragment.class.getName());
        ActivityController<SimpleActivity> controller = Robolectric.buildActivity(SimpleActivity.class, intent).setup();
        SimpleActivity screen = controller.get();
        RecyclerView queues = screen.findViewById(R.id.callQueueList);
        layOut(queues);

        // Position 0 is the only queue, Support, and its option button opens the sheet.
        queues.getLayoutManager().findViewByPosition(0).findViewById(R.id.optionView).performClick();
        ShadowLooper.idleMainLooper();
        ZMBaseBottomSheetFragment sheet = (ZMBaseBottomSheetFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("CallQueueOptOutReasonFragment");
        assertNotNull(sheet);
        RecyclerView reasons = sheet.getView().findViewById(R.id.reasonList);
        layOut(reasons);
        // Position 1 picks "Lunch break", the value the last assertion expects.
        reasons.getLayoutManager().findViewByPosition(1).performClick();
        // A trip to the background with the sheet open leaves the choice pending.
        controller.pause().stop().start().resume();
        // The close is clicked only after the resume, and the assertions then expect the reason
        // picked before the pause to have reached the core.
        sheet.getView().findViewById(R.id.btnClose).performClick();
        // Idling lets work posted by the close finish before PhoneStore is read.
        ShadowLooper.idleMainLooper();

        // get(0) is the queue added above; its enable flag was true at the start and must now be
        // false.
        assertFalse(PhoneStore.callQueues.get(0).getEnable());
        assertEquals("Lunch break", PhoneStore.callQueueOptOutReasonsGiven.get("q-support"));
    }
}
