/*
 * Rooms are opened in the core before the meeting screen is joined, so the breakout button has
 * rooms to list. Each click is followed by idling the main looper, so fragments and dialogs have
 * been added before they are looked up. The room list is measured and laid out by hand, because a
 * RecyclerView has no row children until it is laid out. The join request is read back from the
 * core's wanted room id, and the shared meeting screen is closed after the test.
 */
package com.belrozo.videobox.confapp.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.Eye;
import com.belrozo.videobox.Finger;
import com.belrozo.videobox.JoinedMeetingScreen;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.dialog.BoJoinRequestDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import us.zoom.videomeetings.R;

/**
 * Breakout rooms on the meeting screen: with the host's rooms open, the toolbar's breakout button
 * lists them, and choosing one and tapping Join (Back and Join read on their buttons) asks the meeting to move me
 * there; the host's invitation that answers it moves me into the room, and the leave panel's Leave Breakout Room
 * takes me back to the main session.
 */
@RunWith(RobolectricTestRunner.class)
public class BreakoutRoomSelectTest {

    private final JoinedMeetingScreen screen = new JoinedMeetingScreen();

    @After
    public void closeScreenAndResetStaticState() throws ClassNotFoundException {
        // Closing the joined screen after each test keeps the next test from starting inside this
        // meeting.
        screen.close();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roomsAreListedAndOneIsEnteredAndLeftFromTheMeetingScreen() {
        BOCore.openRoom("Room 1");
        // Only the second room's id is kept, since that is the room joined and checked later.
        String second = BOCore.openRoom("Room 2");
        ConfActivityNormal conf = screen.join();
        screen.showToolbar(conf);

        View breakout = conf.findViewById(R.id.btnBreakout);
        assertEquals(View.VISIBLE, breakout.getVisibility());
        breakout.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        FragmentManager fm = conf.getSupportFragmentManager();
        View rooms = fm.findFragmentByTag("ZmBORoomSelectFragment").requireView();
        RecyclerView list = rooms.findViewById(R.id.zmJoinBOlist);
        // An exact width of 1000 and a height of at most 2000 leave room for both rows to be bound
        // and placed, so both become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getChildCount());
        assertEquals("Room 1", ((TextView) list.getChildAt(0).findViewById(R.id.txBoName)).getText().toString());
        assertEquals("Room 2", ((TextView) list.getChildAt(1).findViewById(R.id.txBoName)).getText().toString());

        // The layout request and idle let the page settle after the row is selected, before the
        // buttons are read.
        list.getChildAt(1).performClick();
        rooms.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        TextView back = rooms.findViewById(R.id.btnBack);
        TextView join = rooms.findViewById(R.id.btnJoinBO);
        // Each button's text must reach a contrast ratio of at least 3.
        assertTrue(Eye.contrast(back) >= 3 && Eye.contrast(join) >= 3);
        Finger.tapWhereItShows(join);

        // Tapping Join records the chosen room id in the core and removes the room list.
        assertEquals(second, BOCore.wantJoinBid);
        assertNull(fm.findFragmentByTag("ZmBORoomSelectFragment"));

        // The invitation is a DialogFragment tagged with the dialog class's full name, and its
        // positive button accepts the move.
        AlertDialog invitation = (AlertDialog) ((DialogFragment) fm.findFragmentByTag(BoJoinRequestDialog.class.getName())).getDialog();
        invitation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(second, ZmBOMgr.getInstance().getMyBOMeeting(3).getBID());

        // The toolbar is shown again before the top bar's Leave button is clicked.
        screen.showToolbar(conf);
        conf.findViewById(R.id.topbar).findViewById(R.id.btnLeave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View leaveRoom = conf.findViewById(R.id.btnLeaveBO);
        assertEquals(View.VISIBLE, leaveRoom.getVisibility());
        leaveRoom.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving the breakout room takes me out of the room, while the meeting itself stays
        // connected.
        assertFalse(ZmBOMgr.getInstance().isInBOMeeting());
        assertTrue(ConfMgr.getInstance().isConfConnected());
    }
}
