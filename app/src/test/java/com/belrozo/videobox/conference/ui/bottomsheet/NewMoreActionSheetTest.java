package com.belrozo.videobox.conference.ui.bottomsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.view.PListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Reactions and raised hands: a reaction and a raised hand chosen on the meeting's "more" sheet show
 * on my row of the participants list; the sheet then offers to lower the hand, and lowering it takes
 * the hand away.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMoreActionSheetTest {

    private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    @Test
    public void reactionAndRaisedHandShowOnMyRow() {
        // Android always has a default uncaught-exception handler, which the program's sinks hand errors to; Robolectric has none.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { throw new RuntimeException(e); });
        NativeCore.ensureFresh();
        NativeCore.enterMeeting(123454321L, "Ann Lee", null, false);
        ConfMgr.getInstance().getAudioObj().startAudio();
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();

        sheet(fm).findViewById(R.id.btnHeart).performClick();
        View raiseHand = sheet(fm).findViewById(R.id.raiseHandBg);
        assertTrue(raiseHand.isShown());
        raiseHand.performClick();
        View row = myRow();
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgEmoji).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgRaiseHand).getVisibility());

        View sheet = sheet(fm);
        assertEquals(activity.getString(R.string.zm_btn_lower_hand),
                ((TextView) sheet.findViewById(R.id.btnRaiseHand)).getText().toString());
        sheet.findViewById(R.id.raiseHandBg).performClick();
        assertEquals(View.GONE, myRow().findViewById(R.id.imgRaiseHand).getVisibility());
    }

    private static View sheet(FragmentManager fm) {
        shadowOf(Looper.getMainLooper()).idle();
        NewMoreActionSheet.show(fm);
        shadowOf(Looper.getMainLooper()).idle();
        View panel = ((NewMoreActionSheet) fm.findFragmentByTag("ZmNewMoreActionSheet")).requireView()
                .findViewById(R.id.reaction_emoji_sample_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
        return panel;
    }

    private static View myRow() {
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<PListActivity> screen = Robolectric.buildActivity(PListActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        PListView list = screen.get().findViewById(R.id.plistView);
        View row = list.getAdapter().getView(0, null, list);
        // The list hears the meeting's user events until the screen is destroyed.
        screen.pause().stop().destroy();
        return row;
    }
}
