/*
 * Sets up a webinar meeting in the test core: NativeCore and ShadowGRMgr are reset, the host
 * enters, and backstage is enabled. The test then opens the more sheet on a Robolectric activity
 * and clicks the enter-backstage row by its label. The confirmation is the DialogFragment tagged
 * with GRMoveDialog's class name. Its positive button puts the user in the green room, and the
 * CmmGREventSink singleton reports the move as in progress. The main looper is idled after each
 * step because fragment transactions and the clicks' follow-up work are posted to it, not run at
 * once.
 */
package com.belrozo.videobox.conference.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.belrozo.videobox.ZmPollingActivityTest.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.gr.CmmGREventSink;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.gr.ShadowGRMgr;
import com.belrozo.videobox.confapp.gr.ZmJoinOrLeaveGrState;
import com.belrozo.videobox.conference.ui.bottomsheet.NewMoreActionSheet;
import com.belrozo.videobox.mainboard.NativeCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The webinar's green room (backstage): the host of a webinar with a backstage picks "enter backstage"
 * on the meeting's more sheet, confirms the prompt, and the core begins moving them there; the sheet
 * then offers the way back to the main stage.
 */
@RunWith(RobolectricTestRunner.class)
public class GRMoveDialogTest {

    @After
    public void resetGreenRoomSink() {
        // The sink is a static singleton holding the join-or-leave state; clearing its sInstance
        // field by reflection keeps this state out of the next test.
        ReflectionHelpers.setStaticField(CmmGREventSink.class, "sInstance", null);
    }

    @Test
    public void hostConfirmsTheMoveToTheBackstage() {
        NativeCore.ensureFresh();
        NativeCore.enterMeeting(123454321L, "Host", null, true);
        // The meeting is a webinar with a backstage.
        NativeCore.webinar = true;
        // ShadowGRMgr keeps static test state, so it is reset before enabled is set.
        ShadowGRMgr.ensureFresh();
        ShadowGRMgr.enabled = true;
        ZMActivity meeting = Robolectric.buildActivity(ZMActivity.class).setup().get();
        FragmentManager fm = meeting.getSupportFragmentManager();

        // The row is found by its shown label, so the string resource must match the sheet's text.
        assertTrue(click(moreSheet(fm), meeting.getString(R.string.zm_gr_menu_enter_backstage_267913)));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog prompt = (AlertDialog) ((DialogFragment) fm.findFragmentByTag(GRMoveDialog.class.getName())).getDialog();
        // Nothing has moved before the positive button is pressed.
        assertFalse(GRMgr.getInstance().isInGR());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(GRMgr.getInstance().isInGR());
        assertEquals(ZmJoinOrLeaveGrState.State.JoinOrLeaving,
                CmmGREventSink.getInstance().getJoinOrLeaveGrStateInfo().getState());
        // Dismissing and idling first makes moreSheet show a new sheet, whose rows reflect the
        // green-room state.
        NewMoreActionSheet.dismiss(fm);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(click(moreSheet(fm), meeting.getString(R.string.zm_gr_menu_enter_mainstage_267913)));
    }

    private static RecyclerView moreSheet(FragmentManager fm) {
        NewMoreActionSheet.show(fm);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = fm.findFragmentByTag("ZmNewMoreActionSheet").requireView().findViewById(R.id.menu_list);
        // A RecyclerView creates no child rows until it is measured and laid out; exactly 1000
        // wide and at most 4000 tall gives the menu's rows room to exist as children for the label
        // search.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, 1000, 4000);
        return menu;
    }
}
