/*
 * Both tests sign in, host the phone tab fragment in a bare activity, and add voicemails through
 * the repository controller shadow. The first leaves a voicemail from a declined call before the
 * fragment exists. It expects the bubble to read 1 once setUserVisibleHint(true) runs and the
 * looper idles. The second leaves a voicemail while the list is already shown and expects the
 * adapter to count it with no idling in between. It then taps the row and checks the cover and the
 * files directory's voicemail folder.
 */
package com.belrozo.videobox.view.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.ShadowISIPCallAPI;
import com.belrozo.videobox.sip.server.ShadowISIPCallRepositoryController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The voicemail tab of the phone tab: a caller whose call was declined leaves a voicemail, the tab
 * counts it as new, and its list shows it with the caller's number; a tap on it downloads and plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhonePBXVoiceMailListViewTest {

    @Test
    public void voicemailLeftIsCountedAndListed() {
        CmmSIPCallManager manager = CmmSIPCallManager.getInstance();
        assertEquals(0, PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false));
        ShadowLooper.idleMainLooper();
        // Hanging up the ringing id without accepting declines the call before the voicemail is
        // left.
        assertTrue(manager.hangupCall(ShadowISIPCallAPI.ring("+15550150", null)));
        // Uses the same number that rang, which is the number the list row must show.
        ShadowISIPCallRepositoryController.leaveVoiceMail("+15550150", null);
        ShadowLooper.idleMainLooper();

        ZMActivity host = Robolectric.buildActivity(ZMActivity.class).setup().get();
        SipInCallFragment phoneTab = new SipInCallFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, phoneTab).commitNow();
        phoneTab.setUserVisibleHint(true); // as the home screen's pager does when the phone tab is picked
        // Idles so the count set up by the visibility hint reaches the bubble before it is read.
        ShadowLooper.idleMainLooper();
        View tab = phoneTab.requireView();
        TextView bubble = tab.findViewById(R.id.txtVoiceBubble);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals("1", bubble.getText().toString());
        tab.findViewById(R.id.panelTabVoiceMail).performClick();
        ShadowLooper.idleMainLooper();
        PhonePBXVoiceMailListView voiceMails = tab.findViewById(R.id.listviewVoiceMails);
        assertEquals(View.VISIBLE, voiceMails.getVisibility());
        assertEquals(1, voiceMails.getAdapter().getCount());
        View row = voiceMails.getAdapter().getView(0, null, voiceMails);
        assertEquals("+15550150", ((TextView) row.findViewById(R.id.txtHistoryNumber)).getText().toString());
    }

    @Test
    public void voicemailArrivingWhileTheTabIsOpenIsListedAndATapPlaysIt() {
        assertEquals(0, PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false));
        ShadowLooper.idleMainLooper();
        ZMActivity host = Robolectric.buildActivity(ZMActivity.class).setup().get();
        SipInCallFragment phoneTab = new SipInCallFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, phoneTab).commitNow();
        View tab = phoneTab.requireView();
        tab.findViewById(R.id.panelTabVoiceMail).performClick();
        PhonePBXVoiceMailListView voiceMails = tab.findViewById(R.id.listviewVoiceMails);
        // The list starts empty, so the 1 that follows can only come from the voicemail left next.
        assertEquals(0, voiceMails.getAdapter().getCount());

        ShadowISIPCallRepositoryController.leaveVoiceMail("+15550151", null);
        // No idle runs between leaving and counting, so the adapter must pick the voicemail up at
        // once.
        assertEquals(1, voiceMails.getAdapter().getCount());
        // A real row view from the adapter is passed, so the click listener gets the same view a
        // tap would give it.
        voiceMails.performItemClick(voiceMails.getAdapter().getView(0, null, voiceMails), 0, 0);
        // Idles so the download and playback started by the tap run before the cover is checked.
        ShadowLooper.idleMainLooper();

        View cover = tab.findViewById(R.id.cover);
        assertEquals(View.VISIBLE, cover.getVisibility());
        ArrayList<View> found = new ArrayList<>();
        // Both searches append to the same list, so the 2 checked below is their combined count.
        cover.findViewsWithText(found, "+15550151", View.FIND_VIEWS_WITH_TEXT);
        cover.findViewsWithText(found, host.getString(R.string.zm_sip_cover_pause), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, found.size()); // the number, and the button that pauses the voicemail now playing
        // File.list returns null when the folder doesn't exist, so the test also fails if nothing
        // was downloaded there.
        assertTrue(new File(host.getFilesDir(), "voicemail").list().length > 0);
    }
}
