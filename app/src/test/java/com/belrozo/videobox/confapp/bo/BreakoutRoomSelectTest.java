package com.belrozo.videobox.confapp.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.JoinedMeetingScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.videomeetings.R;

/**
 * Breakout rooms on the meeting screen: with the host's rooms open, the toolbar's breakout button
 * lists them, and choosing one and tapping Join asks the meeting to move me there.
 */
@RunWith(RobolectricTestRunner.class)
public class BreakoutRoomSelectTest {

    private final JoinedMeetingScreen screen = new JoinedMeetingScreen();

    @After
    public void closeScreenAndResetStaticState() throws ClassNotFoundException {
        screen.close();
    }

    @Test
    public void roomsAreListedAndOneIsJoinedFromTheMeetingScreen() {
        BOCore.openRoom("Room 1");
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
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getChildCount());
        assertEquals("Room 1", ((TextView) list.getChildAt(0).findViewById(R.id.txBoName)).getText().toString());
        assertEquals("Room 2", ((TextView) list.getChildAt(1).findViewById(R.id.txBoName)).getText().toString());

        list.getChildAt(1).performClick();
        rooms.findViewById(R.id.btnJoinBO).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(second, BOCore.wantJoinBid);
        assertNull(fm.findFragmentByTag("ZmBORoomSelectFragment"));
    }
}
