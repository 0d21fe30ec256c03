package com.belrozo.videobox.conference.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.JoinedMeetingScreen;
import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.dialog.RenameDialog;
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
 * Acting on a participant from its video menu: unmute and mute its audio, rename it, and (opened from the
 * participant list opened from the meeting's toolbar, which follows the changes) mute, unmute and rename another
 * participant and make it host. The rename dialog still shows the name after the phone turns.
 */
@RunWith(RobolectricTestRunner.class)
public class ZmVideoMenuFragmentTest {

    private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    private final JoinedMeetingScreen screen = new JoinedMeetingScreen();
    private ActivityController<PListActivity> plist;

    @After
    public void restoreHandler() throws ClassNotFoundException {
        // The open list hears the meeting's user events until it is destroyed.
        if (plist != null) {
            plist.pause().stop().destroy();
        }
        screen.close();
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    @Test
    public void participantIsUnmutedMutedAndRenamed() {
        // Android always has a default uncaught-exception handler, which the program's sinks hand errors to; Robolectric has none.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { throw new RuntimeException(e); });
        NativeCore.ensureFresh();
        NativeCore.enterMeeting(123454321L, "Ann Lee", null, true);
        ConfMgr.getInstance().getAudioObj().startAudio();
        ActivityController<ZMActivity> controller = Robolectric.buildActivity(ZMActivity.class).setup();
        ZMActivity activity = controller.get();
        CmmUser me = ConfMgr.getInstance().getMyself();
        assertTrue(me.getAudioStatusObj().getIsMuted());

        clickMenuItem(activity, R.string.zm_mi_unmute_audio);
        assertFalse(me.getAudioStatusObj().getIsMuted());
        clickMenuItem(activity, R.string.zm_mi_mute_audio);
        assertTrue(me.getAudioStatusObj().getIsMuted());

        clickMenuItem(activity, R.string.zm_mi_rename_participant);
        // The phone turns with the rename dialog open.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        renameTo(controller.get(), "Ann Lee", "Ann Smith");
        assertEquals("Ann Smith", ConfMgr.getInstance().getMyself().getScreenName());
    }

    @Test
    public void myVideoMenuKeepsItsRowsInPlaceWhenIComeBackToTheApp() {
        NativeCore.ensureFresh();
        NativeCore.enterMeeting(123454321L, "Ann Lee", null, true);
        ActivityController<ZMActivity> app = Robolectric.buildActivity(ZMActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ZmVideoMenuFragment.show(app.get(), 1, NativeCore.MY_NODE_ID);
        int secondRowTop = secondRowTop(app.get());
        // I leave the app with the menu open and come back to it.
        app.pause().stop().restart().start().resume();
        assertEquals(secondRowTop, secondRowTop(app.get()));
    }

    @Test
    public void hostMutesRenamesAndMakesAnotherParticipantHostFromTheParticipantList() {
        ConfActivityNormal conf = screen.start();
        long bob = NativeCore.addParticipant("Bob Stone");
        NativeCore.connectAudio(bob, false);
        screen.showToolbar(conf);
        conf.findViewById(R.id.btnPList).performClick();
        plist = Robolectric.buildActivity(PListActivity.class, shadowOf(conf).getNextStartedActivityForResult().intent).setup();
        PListActivity activity = plist.get();
        shadowOf(Looper.getMainLooper()).idle();

        PListView list = activity.findViewById(R.id.plistView);
        assertEquals(bob, list.getParticipantAt(1).nodeId);
        CmmUser user = ConfMgr.getInstance().getUserById(bob);
        clickRowMenuItem(activity, list, R.string.zm_mi_mute_audio);
        assertTrue(user.getAudioStatusObj().getIsMuted());
        // The open list follows the participant's changes.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(activity.getString(R.string.zm_description_plist_status_audio_off),
                row.findViewById(R.id.imgAudio).getContentDescription());
        clickRowMenuItem(activity, list, R.string.zm_mi_unmute_audio);
        assertFalse(user.getAudioStatusObj().getIsMuted());
        clickRowMenuItem(activity, list, R.string.zm_mi_rename_participant);
        renameTo(activity, "Bob Stone", "Rob Stone");
        assertEquals("Rob Stone", user.getScreenName());
        row = list.getAdapter().getView(1, null, list);
        assertEquals("Rob Stone", ((TextView) row.findViewById(R.id.txtScreenName)).getText().toString());
        clickRowMenuItem(activity, list, R.string.zm_mi_make_host);
        assertTrue(ConfMgr.getInstance().getUserById(bob).isHost());
        assertFalse(ConfMgr.getInstance().getMyself().isHost());
    }

    /** Where the second row of the shown video menu's list starts, laid out as on a phone. */
    private static int secondRowTop(ZMActivity activity) {
        return shownMenuList(activity).getChildAt(1).getTop();
    }

    /** In the rename dialog shown with the participant's name, saves the new name. */
    private static void renameTo(ZMActivity activity, String shown, String newName) {
        DialogFragment rename = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(RenameDialog.class.getName());
        AlertDialog dialog = (AlertDialog) rename.getDialog();
        EditText name = (EditText) shadowOf(dialog).getView();
        assertEquals(shown, name.getText().toString());
        name.setText(newName);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the second row of the participant list (the other participant) and clicks the action of its menu. */
    private static void clickRowMenuItem(ZMActivity activity, PListView list, int label) {
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getParticipantAt(1).nodeId);
        clickShownMenuItem(activity, label);
    }

    /** Opens my video's menu and clicks the action of the given label. */
    private static void clickMenuItem(ZMActivity activity, int label) {
        shadowOf(Looper.getMainLooper()).idle();
        ZmVideoMenuFragment.show(activity, 1, NativeCore.MY_NODE_ID);
        clickShownMenuItem(activity, label);
    }

    /** Clicks the action of the given label in the video menu that is shown. */
    private static void clickShownMenuItem(ZMActivity activity, int label) {
        RecyclerView list = shownMenuList(activity);
        String text = activity.getString(label);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (text.equals(((TextView) item.findViewById(R.id.menu_text)).getText().toString())) {
                item.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    /** The shown video menu's list, laid out as on a phone. */
    private static RecyclerView shownMenuList(ZMActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ZmVideoMenuFragment.findVideoMenu(activity.getSupportFragmentManager())
                .requireView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 2000);
        return list;
    }
}
