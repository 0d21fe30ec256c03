package com.belrozo.videobox.conference.ui.tip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.Finger;
import com.belrozo.videobox.JoinedMeetingScreen;
import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.enums.USER_CMD;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.videomeetings.R;

/**
 * Raising my hand on the meeting's More sheet: the raise-hand tip shows my name, and the toolbar around it still
 * takes taps; an open sheet follows the hand when it is lowered elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
public class RaiseHandTipTest {

    private final JoinedMeetingScreen screen = new JoinedMeetingScreen();

    @After
    public void closeScreenAndResetStaticState() throws ClassNotFoundException {
        screen.close();
    }

    @Test
    public void raisedHandTipShowsMyNameAndLeavesTheToolbarFree() {
        ConfActivityNormal conf = screen.join();
        screen.showToolbar(conf);
        // Raising a hand asks for audio first: join it.
        shadowOf(conf.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Finger.tapWhereItShows(conf.findViewById(R.id.btnAudio));
        Finger.tapWhereItShows(conf.findViewById(R.id.btnMore));
        FragmentManager fm = conf.getSupportFragmentManager();
        Finger.tapWhereItShows(fm.findFragmentByTag("ZmNewMoreActionSheet").requireView().findViewById(R.id.raiseHandBg));

        TextView message = ((RaiseHandTip) fm.findFragmentByTag("ZmNewRaiseHandTip")).getTip().findViewById(R.id.txtMessage);
        assertEquals("Ann Lee", message.getText().toString());
        Finger.assertShowsWhole(message);
        // An attendee's tap on Participants opens the list, not the tip.
        screen.showToolbar(conf);
        Finger.tapWhereItShows(conf.findViewById(R.id.btnPList));
        assertEquals(PListActivity.class.getName(),
                shadowOf(conf).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The hand lowered elsewhere (as the toolbar's Lower Hand does) while the sheet is open: it offers Raise Hand again.
        screen.showToolbar(conf);
        Finger.tapWhereItShows(conf.findViewById(R.id.btnMore));
        TextView raiseHand = fm.findFragmentByTag("ZmNewMoreActionSheet").requireView().findViewById(R.id.btnRaiseHand);
        assertEquals(conf.getString(R.string.zm_btn_lower_hand), raiseHand.getText().toString());
        ConfMgr.getInstance().handleUserCmd(USER_CMD.CMD_USER_LOWER_HAND, ConfMgr.getInstance().getMyself().getNodeId());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(conf.getString(R.string.zm_btn_raise_hand), raiseHand.getText().toString());
    }
}
