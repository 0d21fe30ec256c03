/*
 * Robolectric tests that drive each control through the screen the way a user would and then check
 * the call manager's view of the call. The connect helper signs in, accepts a rung call and opens
 * the in-call screen; press then lays out the action grid and clicks one cell; current reads the
 * call the manager now treats as current. Every test uses the same process-wide call manager and
 * call-state store, so @After clears the stored call states, and a test that leaves calls up hangs
 * them up. The @Before and @After pair installs, then removes, a default handler that rethrows
 * whatever the core reports as uncaught.
 */
package com.belrozo.videobox.view.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.Eye;
import com.belrozo.videobox.Finger;
import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.JoinedMeetingScreen;
import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sip.server.CallStateManager;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.PBXCallHistoryManager;
import com.belrozo.videobox.sip.server.ShadowISIPCallAPI;
import com.belrozo.videobox.sip.server.ShadowISIPCallConfigration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import us.zoom.proguard.PbxFeatureOptions;
import us.zoom.videomeetings.R;

/**
 * The in-call screen's controls, pressed on its action grid during a connected call: mute, hold,
 * keypad tones, merge (a merged call ends as one), transfer, record, end and switching to the
 * carrier, each reaching the call through the call manager; each shows its own icon and a label that reads on the page;
 * and Meeting, while a dialled call rings out: the person called joins the meeting.
 */
@RunWith(RobolectricTestRunner.class)
public class SipInCallControlsTest {

    /**
     * getInstance hands every test the same manager, so calls left up by one test would still be
     * there in the next unless they are hung up.
     */
    private final CmmSIPCallManager manager = CmmSIPCallManager.getInstance();
    /**
     * Kept so that restoreHandler can put back the handler that was set before the test; that may
     * be null, meaning there was no handler.
     */
    private Thread.UncaughtExceptionHandler handlerBefore;

    @Before
    public void raiseSinkErrors() {
        // Android has a default uncaught-exception handler, which the core's sinks hand errors to; Robolectric has none.
        handlerBefore = Thread.getDefaultUncaughtExceptionHandler();
        // The core's sinks call this handler, so throwing here raises their error in the calling
        // code and fails the test instead of letting it pass unseen.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { throw new RuntimeException(e); });
    }

    @After
    public void restoreHandler() {
        // Restored before the call states are cleared, so nothing the clearing reports goes to
        // this test's rethrowing handler.
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore);
        // The calls' states (switching to the carrier, held, muted) are kept by call id for the process,
        // and the next test's calls get the same ids.
        CallStateManager.getInstance().clearAllCalls();
    }

    /** Signs in, takes an incoming call from the number and opens the in-call screen on it. */
    private SipInCallActivity connect(String number) {
        // A result of 0 counts as a successful sign-in; the idle after it runs the work the
        // sign-in posted to the main looper.
        assertEquals(0, PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false));
        ShadowLooper.idleMainLooper();
        // Granting the microphone first stops the accept from halting at a permission request,
        // which is how SipIncomeActivityTest shows an accept behaves without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO); // allowed when the call was answered
        // ring returns the new call's id, and acceptCall returns true once it accepts that call;
        // the idle after it lets the call reach the connected state before the screen opens.
        assertTrue(manager.acceptCall(ShadowISIPCallAPI.ring(number, null)));
        ShadowLooper.idleMainLooper();
        // setup runs create, start and resume; visible attaches the window, so views get real
        // positions and the clicks in these tests reach them.
        return Robolectric.buildActivity(SipInCallActivity.class).setup().visible().get();
    }

    /**
     * Clicks the grid cell whose adapter position equals the action constant, for example
     * ACTION_MUTE for the mute cell.
     */
    private static void press(SipInCallActivity screen, int action) {
        SipInCallPanelView panel = screen.findViewById(R.id.panelInCall);
        // A plain 1000 used as a measure spec is a size of 1000 with mode UNSPECIFIED; measuring
        // and laying out binds the cells, otherwise findViewHolderForAdapterPosition would return
        // null.
        panel.measure(1000, 1000);
        panel.layout(0, 0, 1000, 1000);
        panel.findViewHolderForAdapterPosition(action).itemView.performClick();
        // Runs the work the click posted, so the call's new state is in place before the caller's
        // assertions.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search in child order that returns the first EditText it meets, or null when
     * there is none; it finds the transfer dialog's number field without referring to its id.
     */
    private static EditText findEditText(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds the view's box in window coordinates, with right and bottom exclusive: a view at (0,
     * 100) that is 480 wide and 60 tall gives Rect(0, 100, 480, 160).
     */
    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * Looked up again on each call because hold, add-call and merge can change which call id is
     * current.
     */
    private CmmSIPCallItem current() {
        return manager.getCallItemByCallId(manager.getCurrentCallId());
    }

    @Test
    public void muteTogglesThisSideOfTheCall() {
        SipInCallActivity screen = connect("+15550130");
        press(screen, SipInCallPanelView.ACTION_MUTE);
        assertTrue(current().isMuted());
        press(screen, SipInCallPanelView.ACTION_MUTE);
        assertFalse(current().isMuted());
    }

    /**
     * Native graphics mode makes Robolectric draw real pixels, so Eye has colours to sample and
     * contrast to measure.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachControlShowsItsOwnIconAndALabelThatReadsOnTheDarkPage() {
        SipInCallActivity screen = connect("+15550140");
        SipInCallPanelView panel = screen.findViewById(R.id.panelInCall);
        Set<Integer> icons = new HashSet<>();
        // The page's colour goes into the set first, so an icon drawn in the page's colour adds
        // nothing and the count falls short of 11.
        icons.add(Eye.colourAtCentre(panel));
        // Covers every action from ACTION_MUTE through ACTION_TO_CARRIER inclusive; a set of 11
        // means each of the ten icon centres differs from the page and from every other icon.
        for (int action = SipInCallPanelView.ACTION_MUTE; action <= SipInCallPanelView.ACTION_TO_CARRIER; action++) {
            View cell = panel.findViewHolderForAdapterPosition(action).itemView;
            TextView label = cell.findViewById(R.id.panelText);
            // Eye.contrast returns a ratio, and each label must reach at least 3 against what lies
            // behind it.
            assertTrue(label.getText() + " reads", Eye.contrast(label) >= 3);
            icons.add(Eye.colourAtCentre(cell.findViewById(R.id.panelImage)));
        }
        assertEquals("the page and ten icons", 11, icons.size());
        // Hold, touched, shows that it is on.
        View hold = panel.findViewHolderForAdapterPosition(SipInCallPanelView.ACTION_HOLD).itemView.findViewById(R.id.panelImage);
        // The icon's colour before the tap, so the test can show that being on changes how Hold
        // looks.
        int off = Eye.colourAtCentre(hold);
        // The tap lands where the icon is drawn on screen, not on a direct performClick, so Hold
        // must be visible and reachable to pass.
        Finger.tapWhereItShows(hold);
        assertTrue(manager.isItemLocalHold(current()));
        assertNotEquals(off, Eye.colourAtCentre(hold));
    }

    @Test
    public void holdPutsTheCallOnHoldAndResumesIt() {
        SipInCallActivity screen = connect("+15550131");
        TextView status = screen.findViewById(R.id.txtCallStatus);
        press(screen, SipInCallPanelView.ACTION_HOLD);
        assertTrue(manager.isItemLocalHold(current()));
        // The status line follows the hold state, switching to the on-hold string and back to
        // talking after the second press.
        assertEquals(screen.getString(R.string.zm_sip_on_hold_61381), status.getText().toString());
        press(screen, SipInCallPanelView.ACTION_HOLD);
        assertTrue(current().isInCall());
        assertEquals(screen.getString(R.string.zm_sip_in_call_talking), status.getText().toString());
    }

    @Test
    public void addedCallHoldsTheCallInProgressWhichResumesAfterIt() {
        SipInCallActivity screen = connect("+15550139");
        String first = manager.getCurrentCallId();
        press(screen, SipInCallPanelView.ACTION_ADD_CALL);
        // The dial pad that Add call opens is a fragment found by its class name as tag;
        // requireView throws if it has no view.
        View dialPad = ((SipDialKeyboardFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(SipDialKeyboardFragment.class.getName())).requireView();
        // KEYS_5550100 holds the dial pad's key view ids in the order that types 5550100.
        for (int key : PhoneCallJobTest.KEYS_5550100) {
            dialPad.findViewById(key).performClick();
        }
        dialPad.findViewById(R.id.btnDial).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a call dialled before the line registers goes out then
        // The new outgoing call becomes current, so the first call's id at 261 is what the test
        // expects to come back to.
        assertEquals("5550100", current().getPeerUri());

        screen.findViewById(R.id.btnEndCall).performClick(); // the new call ends unanswered
        ShadowLooper.idleMainLooper();
        TextView status = screen.findViewById(R.id.txtCallStatus);
        // With the new call ended unanswered, the first call becomes current again, and it is
        // still held until Hold is pressed.
        assertEquals(first, manager.getCurrentCallId());
        assertEquals(screen.getString(R.string.zm_sip_on_hold_61381), status.getText().toString());
        press(screen, SipInCallPanelView.ACTION_HOLD);
        assertEquals(screen.getString(R.string.zm_sip_in_call_talking), status.getText().toString());
    }

    @Test
    public void keypadSendsTonesOnlyWhileTheCallIsConnected() {
        SipInCallActivity screen = connect("+15550132");
        press(screen, SipInCallPanelView.ACTION_KEYPAD);
        Dialog keypad = ShadowDialog.getLatestDialog();
        // Each key pressed while connected is added to txtDialNum, so the sent digits read "1#".
        keypad.findViewById(R.id.btnKey1).performClick();
        keypad.findViewById(R.id.btnKeyHash).performClick();
        TextView sent = keypad.findViewById(R.id.txtDialNum);
        assertEquals("1#", sent.getText().toString());

        // Once the call is held, key 2 sends nothing, so the text stays "1#".
        press(screen, SipInCallPanelView.ACTION_HOLD);
        keypad.findViewById(R.id.btnKey2).performClick();
        assertEquals("1#", sent.getText().toString());
    }

    @Test
    public void mergeJoinsTheHeldCallIntoTheCurrentOne() {
        SipInCallActivity screen = connect("+15550133");
        // With only one call there is nothing to merge, and the press leaves the call without
        // merged calls.
        press(screen, SipInCallPanelView.ACTION_MERGE); // one call: nothing to merge
        assertFalse(current().hasMergedCalls());

        String second = ShadowISIPCallAPI.ring("+15550134", null);
        // acceptAndHoldCall returns true once it has accepted the second call, giving the screen a
        // held call to merge.
        assertTrue(manager.acceptAndHoldCall(second));
        ShadowLooper.idleMainLooper();
        press(screen, SipInCallPanelView.ACTION_MERGE);

        // One merged call, the second, is joined into the current call, and the current call stays
        // connected.
        assertEquals(1, current().getMergedCallCount());
        assertTrue(current().isInCall());

        // The merged call ends as one.
        screen.findViewById(R.id.btnEndCall).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(manager.hasCalls());
        assertTrue(screen.isFinishing());
    }

    /**
     * After the transfer no call is left here and the screen finishes; the history's first entry
     * holds the caller's number, not the number typed as the transfer target.
     */
    @Test
    public void transferHandsTheCallToTheNumberAndClosesTheScreen() {
        SipInCallActivity screen = connect("+15550135");
        press(screen, SipInCallPanelView.ACTION_TRANSFER);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The number field is found by searching the dialog's view tree, then Transfer is
        // confirmed with the positive button.
        findEditText(dialog.getWindow().getDecorView()).setText("+15550199");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(manager.hasCalls());
        assertTrue(screen.isFinishing());
        assertEquals("+15550135", PBXCallHistoryManager.getInstance().getCallHistoryList().get(0).getPhoneNumber());
    }

    @Test
    public void recordStartsAndStopsTheRecording() {
        SipInCallActivity screen = connect("+15550136");
        press(screen, SipInCallPanelView.ACTION_RECORD);
        // Recording is read by call id, and the second press of the same cell turns it off.
        assertTrue(manager.isCallRecording(manager.getCurrentCallId()));
        press(screen, SipInCallPanelView.ACTION_RECORD);
        assertFalse(manager.isCallRecording(manager.getCurrentCallId()));
    }

    @Test
    public void endingOneOfTwoCallsKeepsTheScreenOnTheOther() {
        SipInCallActivity screen = connect("+15550137");
        // A second call is accepted, giving two calls; pressing End then acts on the current one
        // only.
        String second = ShadowISIPCallAPI.ring("+15550138", null);
        assertTrue(manager.acceptAndHoldCall(second));
        ShadowLooper.idleMainLooper();

        screen.findViewById(R.id.btnEndCall).performClick();
        ShadowLooper.idleMainLooper();

        // The other call is still there, so the screen stays open instead of finishing.
        assertTrue(manager.hasCalls());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void meetingCarriesADialledCallOnAsAMeetingThatIHost() throws ClassNotFoundException {
        // Signs in through the login screen, not loginZoom, so the whole path from sign-in to
        // dialling runs as the user would take it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        ((EditText) login.findViewById(R.id.edtUserName)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret");
        Finger.tapWhereItShows(login.findViewById(R.id.btnSignIn));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the phone line registers
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO); // allowed at an earlier call
        // The home screen is built from the intent the login screen started, so it opens with
        // whatever sign-in passed to it.
        IMActivity home = Robolectric.buildActivity(IMActivity.class, shadowOf(login).getNextStartedActivity()).setup().visible().get();
        // Taps the tab bar's second child and then the keyboard tab to reach the dial pad used
        // below.
        Finger.tapWhereItShows(((ViewGroup) home.findViewById(R.id.panelTabBar)).getChildAt(1));
        Finger.tapWhereItShows(home.findViewById(R.id.panelTabKeyboard));
        for (int key : PhoneCallJobTest.KEYS_5550100) {
            Finger.tapWhereItShows(home.findViewById(key));
        }
        Finger.tapWhereItShows(home.findViewById(R.id.btnDial));
        // Dialling starts the in-call screen through the application, and the test builds it from
        // that started intent.
        SipInCallActivity screen = Robolectric.buildActivity(SipInCallActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible().get();
        SipInCallPanelView panel = screen.findViewById(R.id.panelInCall);
        // Scrolling to ACTION_TO_MEETING binds the Meeting cell, so getPanelToMeetingView returns
        // a view to tap.
        panel.scrollToPosition(SipInCallPanelView.ACTION_TO_MEETING); // the user scrolls the grid to Meeting
        ShadowLooper.idleMainLooper();

        // The call manager lives as long as the process and listens for meetings starting in the application it first
        // ran in, as in the program; under Robolectric each test has an application of its own.
        VideoBoxApplication.getNonNullInstance().addConfProcessListener(ReflectionHelpers.getField(manager, "confProcessListener"));
        // While the call rings out, Meeting offers to carry it on as a meeting.
        Finger.tapWhereItShows(panel.getPanelToMeetingView());
        // Confirming with the positive button starts the meeting, whose screen the next started
        // intent opens.
        Finger.tapWhereItShows(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        JoinedMeetingScreen meeting = new JoinedMeetingScreen();
        ConfActivityNormal conf = meeting.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A meeting number above zero shows a meeting was started, and isHost shows that this user
        // hosts it.
        assertTrue(ConfMgr.getInstance().getConfContext().getConfNumber() > 0);
        assertTrue(ConfMgr.getInstance().getMyself().isHost());

        // While the far end's phone rings, a bar above the meeting returns to the call; it covers neither the
        // meeting's title nor End meeting.
        ArrayList<View> bars = new ArrayList<>();
        // The bar is found by its text, the return-to-call string formatted with the dialled
        // number 5550100.
        conf.getWindow().getDecorView().findViewsWithText(bars, conf.getString(R.string.zm_sip_tap_to_return_call, "5550100"),
                View.FIND_VIEWS_WITH_TEXT);
        // The bar must show in full and must not overlap the title or the End meeting button;
        // Rect.intersects treats boxes that only share an edge as apart.
        Finger.assertShowsWhole(bars.get(0));
        assertFalse(Rect.intersects(onScreen(bars.get(0)), onScreen(conf.findViewById(R.id.meetingTitle))));
        assertFalse(Rect.intersects(onScreen(bars.get(0)), onScreen(conf.findViewById(R.id.btnLeave))));
        // The far end answers: the person called joins the meeting, and the call, going on in it, ends here.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Two users: this user, and at index 1 the person called, named by the dialled number.
        assertEquals(2, ConfMgr.getInstance().getUserList().getUserCount());
        assertEquals("5550100", ConfMgr.getInstance().getUserList().getUserAt(1).getScreenName());
        assertFalse(manager.hasCalls());
        assertTrue(screen.isFinishing());
        assertFalse(bars.get(0).isShown());
        // The meeting is closed and every call hung up, so the shared manager starts the next test
        // with no calls.
        meeting.close();
        manager.hangupAllCalls();
    }

    @Test
    public void callGoesToTheCarrierOnceTheAccountAllowsIt() {
        SipInCallActivity screen = connect("+14155550142");
        // The call id is taken before the switch, so the checks after it refer to this call by its
        // id.
        String callId = manager.getCurrentCallId();

        press(screen, SipInCallPanelView.ACTION_TO_CARRIER);
        // While the account lacks the feature option, pressing the control opens no
        // CallToCarrierFragment.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(CallToCarrierFragment.class.getName()));

        // The shadow account turns on the option PbxFeatureOptions.FLAG_16384, and the idle lets
        // the manager see the change before the second press.
        ShadowISIPCallConfigration.accountEnables(PbxFeatureOptions.FLAG_16384);
        ShadowLooper.idleMainLooper();
        press(screen, SipInCallPanelView.ACTION_TO_CARRIER);
        CallToCarrierFragment ask = (CallToCarrierFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(CallToCarrierFragment.class.getName());
        // This confirm dialog is the platform AlertDialog, not the androidx one the transfer used,
        // so the cast must be to that class.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ask.getDialog();
        ((EditText) dialog.findViewById(R.id.editNumber)).setText("+14155552671");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The call is marked as switching and the screen closes; once switching, the call can no
        // longer be switched to the carrier.
        assertTrue(manager.isSwitchingToCarrier(callId));
        assertTrue(screen.isFinishing());
        assertFalse(manager.canSwitchToCarrier(manager.getCallItemByCallId(callId)));
    }
}
