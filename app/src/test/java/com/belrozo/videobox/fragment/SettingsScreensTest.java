/*
 * Robolectric tests for the screens the settings tab opens. Before each test, the mainboard is
 * initialized, a user signs in, and SettingsFragment is hosted in a SimpleActivity. The activity
 * controller is kept so a test can pause and resume the settings screen. open clicks a row, builds
 * the activity the click started and idles one second. Two tests use NativeCore's static fields:
 * one puts a value in before opening a screen, and one reads what the screen stored.
 */
package com.belrozo.videobox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.videobox.FeedbackActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.common.ZMRingtoneMgr;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import us.zoom.videomeetings.R;

/**
 * The settings tab's screens, each opened from its row: the licence's capacities, the display
 * name's edit (its names stored in the profile), the legal notices, the ringtones, and feedback
 * sent to the service.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private ActivityController<SimpleActivity> settingsScreen;
    private SimpleActivity settings;

    @Before
    public void signInAndOpenSettings() {
        // The mainboard is initialized before sign-in.
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        Intent intent = new Intent();
        // SimpleActivity hosts the fragment named by ARG_FRAGMENT_CLASS.
        intent.putExtra(SimpleActivity.ARG_FRAGMENT_CLASS, SettingsFragment.class.getName());
        settingsScreen = Robolectric.buildActivity(SimpleActivity.class, intent).setup();
        settings = settingsScreen.get();
    }

    private SimpleActivity open(int row) {
        settings.findViewById(row).performClick();
        // getNextStartedActivity returns null when the click started nothing, which the assertion
        // turns into a readable failure.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertNotNull("the row opens no screen", next);
        SimpleActivity screen = Robolectric.buildActivity(SimpleActivity.class, next).setup().get();
        // One second of main-looper time lets the new screen's delayed posts run before it is
        // inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    @Test
    public void licenceInfoShowsTheAccountsCapacities() {
        // The webinar capacity is set before the screen opens, so the screen can read it when it
        // is created.
        NativeCore.webinarCapacities.put("ann@example.com", 500);
        SimpleActivity licence = open(R.id.optionLicense);
        // The meeting capacity is not set by this test, yet must read 100 participants.
        assertEquals("100 participants", ((TextView) licence.findViewById(R.id.txtMeeting)).getText().toString());
        assertEquals("500 participants", ((TextView) licence.findViewById(R.id.txtTitleWebinar)).getText().toString());
        assertEquals(View.GONE, licence.findViewById(R.id.eventSetting).getVisibility());
    }

    @Test
    public void displayNameEditStoresTheTrimmedNamesInTheProfile() {
        SimpleActivity edit = open(R.id.optionDisplayName);
        // Settings is paused while the edit screen is in front, so that resuming it later has the
        // screen refresh the shown name.
        settingsScreen.pause();
        ((EditText) edit.findViewById(R.id.firstName)).setText(" Ria ");
        ((EditText) edit.findViewById(R.id.lastName)).setText("Moss");
        edit.findViewById(R.id.btnSave).performClick();
        assertTrue(edit.isFinishing());
        // The edit screen's result is delivered by hand, because Robolectric does not link the two
        // activities.
        shadowOf(settings).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        settingsScreen.resume();
        // The first name was typed with surrounding spaces; it is shown and stored trimmed, joined
        // to the last name by one space.
        assertEquals("Ria Moss", ((TextView) settings.findViewById(R.id.txtUserName)).getText().toString());
        assertEquals("Ria", PTApp.getInstance().getCurrentUserProfile().getFirstName());
    }

    @Test
    public void legalNoticesLoadTheTermsOfTheWebDomain() {
        SimpleActivity legal = open(R.id.optionLegal);
        assertEquals(legal.getString(R.string.zm_msg_terms_service_137212),
                ((TextView) legal.findViewById(R.id.txtTitle)).getText().toString());
        String loaded = shadowOf((WebView) legal.findViewById(R.id.webviewPage)).getLastLoadedUrl();
        // The loaded URL must start with the web domain followed by a slash; the URL itself is the
        // failure message.
        assertTrue(loaded, loaded.startsWith(PTApp.getInstance().getWebDomain() + "/"));
    }

    @Test
    public void ringtonesAreListedAndTheTappedOneIsChosen() {
        SimpleActivity ringtones = open(R.id.optionRingtone);
        RecyclerView list = ringtones.findViewById(R.id.recyclerView);
        // A spec of 0 means unspecified, and the 2000-pixel-tall layout binds every row.
        // findViewHolderForAdapterPosition returns null for a row that is not bound.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertTrue(list.getAdapter().getItemCount() > 0);
        View last = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
        String name = ((TextView) last.findViewById(R.id.txtLabel)).getText().toString();
        // The last ringtone is tapped, and its label is checked against the selected ringtone's
        // display name.
        last.performClick();
        ZMRingtoneMgr ringtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
        assertEquals(name, ringtoneMgr.getRingtoneById(ringtoneMgr.getSelectedRingtoneId()).getDisplayName());
    }

    @Test
    public void feedbackIsSentToTheService() {
        settings.findViewById(R.id.optionFeedback).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        // The feedback row opens FeedbackActivity itself, not a SimpleActivity, so open cannot be
        // used here.
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        ((EditText) feedback.findViewById(R.id.edtFeedback)).setText("  More reactions, please ");
        feedback.findViewById(R.id.btnSend).performClick();
        // The surrounding spaces are trimmed, and the text becomes the first entry in
        // NativeCore.feedback.
        assertEquals("More reactions, please", NativeCore.feedback.get(0));
    }
}
