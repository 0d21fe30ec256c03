/*
 * A ZMActivity is built with an AppCompat theme set before setup, and then two messages are sent
 * to it. The first is type 3 with a start info naming the room, and the second is type 4 with no
 * payload. The waiting dialog is found by its fragment tag, and its removal is checked only after
 * pending fragment transactions have run.
 */
package com.belrozo.videobox.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.broadcast.events.IpcData;
import com.belrozo.videobox.broadcast.session.BoStatusStartInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.WaitingDialog;

/**
 * The meeting moves into a breakout room (type 3): the screen in front waits, naming the room,
 * until the move is over (type 4).
 */
@RunWith(RobolectricTestRunner.class)
public class ZmPtBroadCastReceiverTest {

    @Test
    public void breakoutRoomMoveShowsWaitingUntilDone() {
        ActivityController<ZMActivity> controller = Robolectric.buildActivity(ZMActivity.class);
        // The theme goes on the activity before setup, so inflation during setup has the AppCompat
        // attributes available.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        ZMActivity activity = controller.setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();

        ZmPtBroadCastReceiver.sendToPt(activity, new IpcData<>(3, new BoStatusStartInfo(true, 0, "Room 2")));
        WaitingDialog waiting = (WaitingDialog) fm.findFragmentByTag("BOStatusChangeWaiting");
        // The message is a fixed phrase followed by the room name from the start info and an
        // ellipsis.
        assertEquals("Joining breakout room Room 2…", String.valueOf(waiting.getMessage()));

        ZmPtBroadCastReceiver.sendToPt(activity, new IpcData<>(4, null));
        // The dialog's removal may still be a pending transaction, and running those first keeps
        // the lookup from finding a dialog that is already on its way out.
        fm.executePendingTransactions();
        assertNull(fm.findFragmentByTag("BOStatusChangeWaiting"));
    }
}
