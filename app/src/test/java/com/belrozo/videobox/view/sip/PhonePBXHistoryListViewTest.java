/*
 * Each test signs in, either directly through PTApp or through the login screen. It makes history
 * by ringing numbers and accepting or hanging up, then hosts the phone tab fragment in a bare
 * activity or opens the home screen. The answered call is always rung before the unanswered one,
 * so newest-first order puts the unanswered number in row 0. The filter test reads the list from
 * the first home screen and from a freshly built one, to show the chosen filter survives a new
 * activity. The last test compares MainObservable's observer count across a full activity
 * lifecycle.
 */
package com.belrozo.videobox.view.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belrozo.videobox.Finger;
import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.ShadowISIPCallAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The call history tab of the phone tab lists the calls that ended, newest first, a call that
 * was not answered in the missed colour; its filter narrows it to the missed calls, and the choice stays when the
 * home screen opens again; the phone tab shows its labelled tabs, dial pad and lists (my own line under my name).
 */
@RunWith(RobolectricTestRunner.class)
public class PhonePBXHistoryListViewTest {

    @Test
    public void endedCallsAreListedNewestFirst() {
        CmmSIPCallManager manager = CmmSIPCallManager.getInstance();
        assertEquals(0, PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false));
        ShadowLooper.idleMainLooper();
        // ring returns a call id, and acceptCall and hangupCall take that same id.
        String answered = ShadowISIPCallAPI.ring("+15550140", null);
        assertTrue(manager.acceptCall(answered));
        // Accepting before hanging up makes this call the answered one, drawn in the normal name
        // colour at row 1.
        assertTrue(manager.hangupCall(answered));
        // Hung up without being accepted, this second call is the missed one and is expected
        // first, in the missed colour.
        assertTrue(manager.hangupCall(ShadowISIPCallAPI.ring("+15550141", null)));
        // Lets history updates posted by the hangups land before the fragment reads them.
        ShadowLooper.idleMainLooper();

        ZMActivity host = Robolectric.buildActivity(ZMActivity.class).setup().get();
        SipInCallFragment phoneTab = new SipInCallFragment();
        // commitNow attaches the fragment right away, so requireView works on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, phoneTab).commitNow();
        phoneTab.requireView().findViewById(R.id.panelTabAll).performClick();
        ShadowLooper.idleMainLooper();

        PhonePBXHistoryListView history = phoneTab.requireView().findViewById(R.id.listviewAllCalls);
        assertEquals(View.VISIBLE, history.getVisibility());
        // Two ended calls give two entries, one per ring.
        assertEquals(2, history.getDataCount());
        // A null convertView makes the adapter inflate a fresh row, so its content is checked
        // without waiting for list layout.
        View missed = history.getAdapter().getView(0, null, history);
        assertEquals("+15550141", ((TextView) missed.findViewById(R.id.txtHistoryNumber)).getText().toString());
        // Both sides are resolved colour ints from the host's resources, so the comparison is
        // exact.
        assertEquals(ContextCompat.getColor(host, R.color.zm_sip_history_missed_phone),
                ((TextView) missed.findViewById(R.id.txtHistoryName)).getCurrentTextColor());
        View answeredRow = history.getAdapter().getView(1, null, history);
        assertEquals("+15550140", ((TextView) answeredRow.findViewById(R.id.txtHistoryNumber)).getText().toString());
        assertEquals(ContextCompat.getColor(host, R.color.zm_sip_history_name_phone),
                ((TextView) answeredRow.findViewById(R.id.txtHistoryName)).getCurrentTextColor());
    }

    @Test
    public void phoneTabShowsItsLabelledTabsTheDialPadAndTheLists() {
        assertEquals(0, PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false));
        ShadowLooper.idleMainLooper();
        ZMActivity host = Robolectric.buildActivity(ZMActivity.class).setup().get();
        SipInCallFragment phoneTab = new SipInCallFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, phoneTab).commitNow();
        View tab = phoneTab.requireView();
        // panels and labels are parallel arrays: index i pairs a tab with its string, so both must
        // keep the same length and order.
        int[] panels = {R.id.panelTabKeyboard, R.id.panelTabAll, R.id.panelTabVoiceMail, R.id.panelTabSharedLine};
        int[] labels = {R.string.zm_sip_panel_keypad, R.string.zm_sip_pbx_tab_history,
                R.string.zm_sip_pbx_tab_voicemail, R.string.zm_sip_pbx_tab_lines};
        for (int i = 0; i < panels.length; i++) {
            tab.findViewById(panels[i]).performClick();
            ShadowLooper.idleMainLooper();
            View panel = tab.findViewById(panels[i]);
            ArrayList<View> label = new ArrayList<>();
            // Exactly one match is required, so a panel showing its label twice also fails.
            panel.findViewsWithText(label, host.getString(labels[i]), View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, label.size());
            // A height above zero shows the tab was laid out, and isSelected shows the click
            // picked it.
            assertTrue(panel.getHeight() > 0 && panel.isSelected());
        }
        // The lines tab's list shows my own line under my name.
        String myName = PTApp.getInstance().getMyName();
        ArrayList<View> myLine = new ArrayList<>();
        // The string is formatted with the user's name, and only the first match is checked for
        // containing that name.
        tab.findViewsWithText(myLine, host.getString(R.string.zm_mm_msg_my_notes_65147, myName), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(((TextView) myLine.get(0)).getText().toString().contains(myName));
        tab.findViewById(R.id.panelTabKeyboard).performClick();
        ShadowLooper.idleMainLooper();
        // isShown is true only when the key and every ancestor are visible, so a hidden pad fails
        // here.
        assertTrue(tab.findViewById(R.id.btnKey5).isShown() && tab.findViewById(R.id.btnDial).getHeight() > 0);
        tab.findViewById(R.id.panelTabAll).performClick();
        ShadowLooper.idleMainLooper();
        // The list takes the page's height below the tabs.
        assertTrue(tab.findViewById(R.id.listviewAllCalls).getHeight() > tab.getHeight() / 2);
    }

    @Test
    public void theFilterNarrowsTheHistoryToMissedCallsAndStaysChosen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        ((EditText) login.findViewById(R.id.edtUserName)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret");
        Finger.tapWhereItShows(login.findViewById(R.id.btnSignIn));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the phone line registers
        CmmSIPCallManager manager = CmmSIPCallManager.getInstance();
        String answered = ShadowISIPCallAPI.ring("+15550142", null);
        assertTrue(manager.acceptCall(answered));
        assertTrue(manager.hangupCall(answered));
        assertTrue(manager.hangupCall(ShadowISIPCallAPI.ring("+15550143", null)));
        ShadowLooper.idleMainLooper();

        IMActivity home = openHistory();
        assertEquals(2, ((PhonePBXHistoryListView) home.findViewById(R.id.listviewAllCalls)).getDataCount());
        // The filter opens as a dialog, which is read back through ShadowDialog's latest dialog.
        Finger.tapWhereItShows(home.findViewById(R.id.layout_filter));
        ListView filters = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        String missed = home.getString(R.string.zm_pbx_call_history_filter_missed_phone);
        ArrayList<View> missedRow = new ArrayList<>();
        filters.findViewsWithText(missedRow, missed, View.FIND_VIEWS_WITH_TEXT);
        Finger.tapWhereItShows(missedRow.get(0));

        // The home screen opened again shows the history narrowed to the missed call, under the chosen filter.
        for (IMActivity screen : new IMActivity[] {home, openHistory()}) {
            // The same checks run on the open screen and on a newly built one, so the chosen
            // filter must persist beyond one activity.
            PhonePBXHistoryListView history = screen.findViewById(R.id.listviewAllCalls);
            assertEquals(1, history.getDataCount());
            View row = history.getAdapter().getView(0, null, history);
            assertEquals("+15550143", ((TextView) row.findViewById(R.id.txtHistoryNumber)).getText().toString());
            // The filter button must show the chosen filter's label, the same string that was
            // tapped in the dialog.
            assertEquals(missed, ((TextView) screen.findViewById(R.id.btnFilter)).getText().toString());
        }
    }

    @Test
    public void leavingTheHomeScreenLetsGoOfItsPhoneTab() {
        assertEquals(0, PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false));
        ShadowLooper.idleMainLooper();
        // The baseline is taken after login, so observers added by sign-in don't count against the
        // phone tab.
        int observers = MainObservable.getInstance().countObservers();
        ActivityController<IMActivity> home = Robolectric.buildActivity(IMActivity.class).setup().visible();
        Finger.tapWhereItShows(((ViewGroup) home.get().findViewById(R.id.panelTabBar)).getChildAt(1));
        // Selecting the phone tab must add at least one observer.
        assertTrue(MainObservable.getInstance().countObservers() > observers);

        home.pause().stop().destroy();
        // The count must return exactly to the baseline, so even one observer left behind fails.
        assertEquals(observers, MainObservable.getInstance().countObservers());
    }

    /** Opens the home screen and, on its phone tab, the call history. */
    private static IMActivity openHistory() {
        IMActivity home = Robolectric.buildActivity(IMActivity.class).setup().visible().get();
        Finger.tapWhereItShows(((ViewGroup) home.findViewById(R.id.panelTabBar)).getChildAt(1));
        Finger.tapWhereItShows(home.findViewById(R.id.panelTabAll));
        return home;
    }
}
