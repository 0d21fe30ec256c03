/*
 * Tests the in-meeting settings screen in two ways: opened straight from an intent, or opened as
 * the user does through the meeting toolbar's More sheet. Each test then checks both the page's
 * checked rows and the conference state read through ConfMgr. Every screen opened is recorded in
 * screens, and the shared JoinedMeetingScreen starts the meeting as host; after each test the
 * screens are torn down first and the meeting closed last. Rows low on a page are brought into
 * view with requestRectangleOnScreen before Finger taps them. Reopening a page after Back shows
 * whether a choice is kept by the meeting rather than by the page.
 */
package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.mainboard.NativeCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * In-meeting settings: the host turns on "mute participants on entry" and the enter/exit chime on the
 * settings screen; the meeting keeps both, and the screen opened again shows them on. The host suspends the
 * participants' activities from the meeting's More, Security (the sheet's Suspend reads on its red), and the open
 * Security page shows the meeting locked. Locking it there leaves sharing to its own switch: a participant still shares.
 * On that page the host chooses whom participants may chat with, and the meeting keeps the choice, as it keeps the
 * page's switches; a webinar's host chooses whom attendees may chat with. From More, Meeting Settings, the host changes the meeting's topic, and while sharing, the
 * annotation options of the share; the page opened again shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class InMeetingSettingsActivityTest {

    /**
     * Every screen built by open is recorded here, so closeScreens can take each through pause,
     * stop and destroy.
     */
    private final List<ActivityController<InMeetingSettingsActivity>> screens = new ArrayList<>();
    /**
     * Shared meeting helper: start() signs in and starts a meeting as host, and close() resets its
     * process-wide state after the test.
     */
    private final JoinedMeetingScreen meeting = new JoinedMeetingScreen();

    /** The screens join the meeting's UI sessions; they leave them when destroyed. */
    @After
    public void closeScreens() throws ClassNotFoundException {
        // The settings screens go first, while the meeting screen they opened from still exists.
        for (ActivityController<InMeetingSettingsActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
        // close also restores the default uncaught-exception handler and resets process-wide state
        // such as the camera list and the remembered last click.
        meeting.close();
    }

    /**
     * Builds the screen for the intent through resume and records it for teardown, then idles the
     * main looper so work the screen posts on opening has run before its views are read.
     */
    private InMeetingSettingsActivity open(Intent intent) {
        ActivityController<InMeetingSettingsActivity> screen = Robolectric.buildActivity(InMeetingSettingsActivity.class, intent).setup();
        screens.add(screen);
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    @Test
    public void hostSettingsAreKeptByTheMeeting() {
        // No meeting screen is started in this test, so the native state is reset and a meeting
        // entered directly before the page opens.
        NativeCore.ensureFresh();
        NativeCore.enterMeeting(123454321L, "Host", null, true);
        // CATEGORY_GENERAL selects the page holding the mute-on-entry and chime rows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InMeetingSettingsActivity.class)
                .putExtra(InMeetingSettingsActivity.EXTRA_SETTING_CATEGORY, InMeetingSettingsActivity.CATEGORY_GENERAL);
        InMeetingSettingsActivity screen = open(intent);

        View muteOnEntry = screen.findViewById(R.id.optionMuteOnEntry);
        // isShown requires the row and every parent to be visible, so the row must be offered to
        // this user as host.
        assertTrue(muteOnEntry.isShown());
        // Both options start off, so one click on each turns it on.
        assertFalse(((CheckedTextView) screen.findViewById(R.id.chkMuteOnEntry)).isChecked());
        muteOnEntry.performClick();
        screen.findViewById(R.id.optionPlayEnterExitChime).performClick();
        // The values are read from ConfMgr right after the clicks, without idling, so each click
        // must reach the meeting at once.
        assertTrue(ConfMgr.getInstance().getAudioObj().isMuteOnEntryOn());
        assertTrue(ConfMgr.getInstance().isPlayChimeOn());

        // A second screen built from the same intent takes its checks from the meeting's state,
        // not from the first screen.
        InMeetingSettingsActivity again = open(intent);
        assertTrue(((CheckedTextView) again.findViewById(R.id.chkMuteOnEntry)).isChecked());
        assertTrue(((CheckedTextView) again.findViewById(R.id.chkPlayEnterExitChime)).isChecked());
    }

    /**
     * NATIVE graphics mode makes the views draw real pixels, which the contrast check on the
     * sheet's Suspend button reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hostSuspendsParticipantActivitiesFromMoreSecurity() {
        // Bob joins with audio connected and video on, so the suspension has his mute and video to
        // change.
        ConfActivityNormal conf = meeting.start();
        long bob = NativeCore.addParticipant("Bob Stone");
        NativeCore.connectAudio(bob, false);
        NativeCore.setVideoOf(bob, true);
        InMeetingSettingsActivity security = openFromMore(conf, R.string.zm_title_setting_security_200528);

        // The user scrolls the page down to Suspend.
        View panelSuspend = security.findViewById(R.id.panelSuspend);
        // With immediate set to true the page scrolls at once, so the panel lies in the window
        // before it is tapped.
        panelSuspend.requestRectangleOnScreen(new Rect(0, 0, panelSuspend.getWidth(), panelSuspend.getHeight()), true);
        Finger.tapWhereItShows(panelSuspend);
        // The sheet is found by its fragment tag; requireDialog throws if the fragment has no
        // dialog.
        TextView suspend = ((DialogFragment) security.getSupportFragmentManager().findFragmentByTag("SuspendActivityBottomSheet"))
                .requireDialog().findViewById(R.id.btnSuspend);
        // The Suspend label must have a contrast of at least 3 against what lies behind it.
        assertTrue(Eye.contrast(suspend) >= 3);
        Finger.tapWhereItShows(suspend);
        // Suspend on the sheet opens a separate confirmation dialog under its own tag, whose
        // button reuses the btnSuspend id.
        Dialog confirm = ((DialogFragment) security.getSupportFragmentManager().findFragmentByTag("SuspendConfirmDialog")).requireDialog();
        View message = confirm.findViewById(R.id.txtMessage);
        // The confirmation message must fit whole in the window, not be cut off.
        Finger.assertShowsWhole(message);
        TextView confirmSuspend = confirm.findViewById(R.id.btnSuspend);
        assertEquals(security.getString(R.string.zm_btn_suspend), confirmSuspend.getText().toString());
        Finger.tapWhereItShows(confirmSuspend);
        // Confirming mutes Bob, stops his video and locks the meeting, all read directly after the
        // tap.
        assertTrue(ConfMgr.getInstance().getUserById(bob).getAudioStatusObj().getIsMuted());
        assertFalse(NativeCore.othersVideoOn.contains(bob));
        assertTrue(ConfMgr.getInstance().getConfStatusObj().isConfLocked());
        // The open Security page follows the meeting: locked, screen sharing off.
        assertTrue(((CheckedTextView) security.findViewById(R.id.chkLockMeeting)).isChecked());
        // Suspending also turns screen sharing off, unlike locking alone in the next test.
        assertFalse(((CheckedTextView) security.findViewById(R.id.chkShareScreen)).isChecked());
    }

    @Test
    public void lockingTheMeetingLeavesSharingToItsOwnSwitch() {
        ConfActivityNormal conf = meeting.start();
        long bob = NativeCore.addParticipant("Bob Stone");
        // Bob is in the meeting so that the host can later be passed to him.
        InMeetingSettingsActivity security = openFromMore(conf, R.string.zm_title_setting_security_200528);
        Finger.tapWhereItShows(security.findViewById(R.id.panelOptionLockMeeting));
        assertTrue(((CheckedTextView) security.findViewById(R.id.chkLockMeeting)).isChecked());
        // Locking leaves the share-screen switch on, while suspending in the test above turns it
        // off.
        assertTrue(((CheckedTextView) security.findViewById(R.id.chkShareScreen)).isChecked());
        Finger.tapWhereItShows(security.findViewById(R.id.btnBack));

        // Bob hosts now: I, a participant of the locked meeting, share the whiteboard from the toolbar's Share.
        NativeCore.passHost(bob);
        // Idling runs what passing the host posted to the main looper before the toolbar is used.
        shadowOf(Looper.getMainLooper()).idle();
        meeting.showToolbar(conf);
        Finger.tapWhereItShows(conf.findViewById(R.id.btnShare));
        View sheet = ((DialogFragment) conf.getSupportFragmentManager().findFragmentByTag("ZmNewShareActionSheet")).requireDialog()
                .findViewById(R.id.menu_list);
        // sheetRowLabel scrolls the sheet's list one row at a time until a label reads the
        // whiteboard text, and fails if none does.
        Finger.tapWhereItShows(JoinedMeetingScreen.sheetRowLabel((RecyclerView) sheet, conf.getString(R.string.zm_btn_share_whiteboard)));
        assertTrue(NativeCore.sharing);
    }

    @Test
    public void hostChoosesWhomParticipantsChatWithOnTheSecurityPage() {
        InMeetingSettingsActivity security = openFromMore(meeting.start(), R.string.zm_title_setting_security_200528);
        View chat = security.findViewById(R.id.panelAllowParticipantsChatWith);
        TextView privilege = security.findViewById(R.id.txtCurParticipantsPrivildge);
        // The row's first child is its title label; the privilege text starts at Everyone.
        assertEquals(security.getString(R.string.zm_lbl_chat_privilege_title), ((TextView) ((ViewGroup) chat).getChildAt(0)).getText().toString());
        assertEquals(security.getString(R.string.zm_mi_everyone_122046), privilege.getText().toString());

        Finger.tapWhereItShows(chat);
        // The choices come up as an AlertDialog list, and the latest dialog is the one this tap
        // opened.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Child 1 is the Host only choice, which the meeting stores as privilege value 3.
        Finger.tapWhereItShows(choices.getChildAt(1));
        assertEquals(3, ConfMgr.getInstance().getConfStatusObj().getAttendeeChatPriviledge());
        assertEquals(security.getString(R.string.zm_mi_host_only_11380), privilege.getText().toString());
    }

    @Test
    public void webinarHostChoosesWhomAttendeesChatWithOnTheSecurityPage() {
        NativeCore.ensureFresh();
        // Adding this number to NativeCore.webinars makes the started meeting a webinar, so the
        // page shows the attendees' chat row.
        NativeCore.webinars.add(81234567890L);
        InMeetingSettingsActivity security = openFromMore(meeting.start(), R.string.zm_title_setting_security_200528);
        View chat = security.findViewById(R.id.panelAllowAttendeesChatWith);
        TextView privilege = security.findViewById(R.id.txtCurAttendeesPrivildge);
        assertEquals(security.getString(R.string.zm_mi_panelists_and_attendees_11380), privilege.getText().toString());
        // choices[i] is the list position tapped and shown[i] the label the row then reads:
        // position 0 reads No one, position 1 All panelists.
        int[] choices = {0, 1};
        int[] shown = {R.string.zm_mi_no_one_11380, R.string.zm_webinar_txt_all_panelists};
        // The user scrolls the page down to the row.
        chat.requestRectangleOnScreen(new Rect(0, 0, chat.getWidth(), chat.getHeight()), true);
        // Each pass reopens the dialog from the row, picks a choice and idles; i > 0 gives the
        // expected isAllowAttendeeChat, false after No one and true after All panelists.
        for (int i = 0; i < choices.length; i++) {
            Finger.tapWhereItShows(chat);
            Finger.tapWhereItShows(((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getChildAt(choices[i]));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i > 0, ConfMgr.getInstance().isAllowAttendeeChat());
            assertEquals(security.getString(shown[i]), privilege.getText().toString());
        }
    }

    @Test
    public void hostSwitchesOnTheSecurityPageStayWhenItReopens() {
        NativeCore.ensureFresh();
        NativeCore.webinars.add(81234567890L);
        ConfActivityNormal conf = meeting.start();
        InMeetingSettingsActivity security = openFromMore(conf, R.string.zm_title_setting_security_200528);
        // rows and checks pair by index: tapping rows[i] toggles checks[i].
        int[] rows = {R.id.optionHideProfilePictures, R.id.optionAllowUnmute, R.id.optionAllowRename,
                R.id.optionShareScreen, R.id.optionAllowPanelistVideo, R.id.optionAllowAttendeeRaiseHand};
        int[] checks = {R.id.chkHideProfilePictures, R.id.chkAllowUnmute, R.id.chkAllowRename,
                R.id.chkShareScreen, R.id.chkAllowPanelistVideo, R.id.chkAllowAttendeeRaiseHand};
        for (int i = 0; i < rows.length; i++) {
            // Pictures show and participants may do each: only "Hide profile pictures" is off.
            assertEquals(i > 0, ((CheckedTextView) security.findViewById(checks[i])).isChecked());
            // Each row is tapped once, so every switch flips: hiding pictures goes on and the five
            // others go off.
            Finger.tapWhereItShows(security.findViewById(rows[i]));
        }
        // Hiding profile pictures turns isAvatarAllowed off in the meeting.
        assertFalse(ConfMgr.getInstance().getConfStatusObj().isAvatarAllowed());
        Finger.tapWhereItShows(security.findViewById(R.id.btnBack));

        InMeetingSettingsActivity again = openFromMore(conf, R.string.zm_title_setting_security_200528);
        for (int i = 0; i < rows.length; i++) {
            // After reopening only the first switch is checked, the inverse of the starting
            // states.
            assertEquals(i == 0, ((CheckedTextView) again.findViewById(checks[i])).isChecked());
        }
    }

    @Test
    public void hostChangesTheTopicFromMeetingSettings() {
        ConfActivityNormal conf = meeting.start();
        InMeetingSettingsActivity settings = openFromMore(conf, R.string.zm_title_setting_meeting);
        Finger.tapWhereItShows(settings.findViewById(R.id.panelMeetingTopic));
        // The topic editor is a separate activity; it is built from the intent the settings page
        // started.
        SimpleActivity edit = Robolectric.buildActivity(SimpleActivity.class, shadowOf(settings).getNextStartedActivity())
                .setup().visible().get();
        ((EditText) edit.findViewById(R.id.edtMeetingTopic)).setText("Budget sync");
        Finger.tapWhereItShows(edit.findViewById(R.id.btnSave));
        // Save finishes the editor, and the still-open settings page already shows the new topic.
        assertTrue(edit.isFinishing());
        assertEquals("Budget sync", ((TextView) settings.findViewById(R.id.txtMeetingTopic)).getText().toString());
        Finger.tapWhereItShows(settings.findViewById(R.id.btnBack));

        InMeetingSettingsActivity again = openFromMore(conf, R.string.zm_title_setting_meeting);
        assertEquals("Budget sync", ((TextView) again.findViewById(R.id.txtMeetingTopic)).getText().toString());
    }

    @Test
    public void whileIShareTheWhiteboardMeetingSettingsKeepItsAnnotationOptions() {
        ConfActivityNormal conf = meeting.start();
        meeting.showToolbar(conf);
        Finger.tapWhereItShows(conf.findViewById(R.id.btnShare));
        View sheet = ((DialogFragment) conf.getSupportFragmentManager().findFragmentByTag("ZmNewShareActionSheet")).requireDialog()
                .findViewById(R.id.menu_list);
        // A whiteboard share is started first, because Meeting Settings offers the annotation
        // options only while sharing.
        Finger.tapWhereItShows(JoinedMeetingScreen.sheetRowLabel((RecyclerView) sheet, conf.getString(R.string.zm_btn_share_whiteboard)));
        InMeetingSettingsActivity settings = openFromMore(conf, R.string.zm_title_setting_meeting);
        // Annotator names start hidden and annotation starts allowed; one tap on each row flips
        // both.
        assertFalse(((CheckedTextView) settings.findViewById(R.id.chkShowAnnotatorName)).isChecked());
        assertTrue(((CheckedTextView) settings.findViewById(R.id.chkAllowAnnotation)).isChecked());
        Finger.tapWhereItShows(settings.findViewById(R.id.optionShowAnnotatorName));
        Finger.tapWhereItShows(settings.findViewById(R.id.optionAllowAnnotation));
        Finger.tapWhereItShows(settings.findViewById(R.id.btnBack));

        InMeetingSettingsActivity again = openFromMore(conf, R.string.zm_title_setting_meeting);
        assertTrue(((CheckedTextView) again.findViewById(R.id.chkShowAnnotatorName)).isChecked());
        assertFalse(((CheckedTextView) again.findViewById(R.id.chkAllowAnnotation)).isChecked());
    }

    /** From the meeting's toolbar the user taps More, then the row (Security, Meeting Settings): its page opens. */
    private InMeetingSettingsActivity openFromMore(ConfActivityNormal conf, int row) {
        // More sits on the toolbar, which may be hidden, so the toolbar is shown first.
        meeting.showToolbar(conf);
        Finger.tapWhereItShows(conf.findViewById(R.id.btnMore));
        // requireView throws if the More sheet's fragment has no view, that is, if the tap did not
        // open it.
        View sheet = conf.getSupportFragmentManager().findFragmentByTag("ZmNewMoreActionSheet").requireView();
        // The sheet's Cancel lies whole in the window, below its list.
        Finger.assertShowsWhole(sheet.findViewById(R.id.btnCancel));
        // Its rows lie on the sheet's white, not on the dimmed meeting.
        assertEquals(Color.WHITE, ((ColorDrawable) ((View) sheet.getParent()).getBackground()).getColor());
        // The row is matched by its label text, so callers pass the string resource of the row's
        // title.
        Finger.tapWhereItShows(JoinedMeetingScreen.sheetRowLabel(sheet.findViewById(R.id.menu_list), conf.getString(row)));
        // The tap starts the settings activity from the meeting screen; its intent is opened here
        // and the screen recorded for teardown.
        return open(shadowOf(conf).getNextStartedActivity());
    }
}
