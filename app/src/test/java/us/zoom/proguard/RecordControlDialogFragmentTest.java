/*
 * Two tests drive cloud recording in a hosted meeting through the UI. The first opens a full
 * meeting screen via JoinedMeetingScreen and renders with native graphics so that Eye can measure
 * button contrast. It then uses Finger to tap through the indicator, the controls and the stop
 * confirmation. The second enters a meeting directly through NativeCore on a bare ZMActivity and
 * clicks the controls opened by RecordControlDialogFragment.openRecordControlDialog. Both tests
 * read state from the current conference instance's RecordMgr and idle the main looper after each
 * action.
 */
package us.zoom.proguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.Eye;
import com.belrozo.videobox.Finger;
import com.belrozo.videobox.JoinedMeetingScreen;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.dialog.StopRecordDialog;
import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Recording in a meeting I host: started from the meeting, paused and resumed from the recording
 * controls, whose buttons read, and stopped from them after the confirmation; on the meeting screen, the recording
 * indicator opens the controls and follows the recording's pause.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordControlDialogFragmentTest {

    /**
     * One screen per test instance; closeScreen closes it after every test.
     */
    private final JoinedMeetingScreen screen = new JoinedMeetingScreen();

    @After
    public void closeScreen() throws ClassNotFoundException {
        screen.close();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMeetingScreensRecordingIndicatorPausesAndStopsTheRecording() {
        ConfActivityNormal conf = screen.start();
        FragmentManager fm = conf.getSupportFragmentManager();
        // As the more sheet's Record does.
        InMeetingUtils.startRecord(conf);
        // Idling two seconds of looper time lets the recording start and the indicator appear
        // before they are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecordMgr recordMgr = ConfInstMgr.getInstance().getCurrentConfInst().getRecordMgr();
        View indicator = conf.findViewById(R.id.panelRecordBtn);
        assertTrue(indicator.isShown());

        indicator.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The controls are looked up by the class-name tag they are shown under.
        RecordControlDialogFragment controls = (RecordControlDialogFragment) fm.findFragmentByTag(RecordControlDialogFragment.class.getName());
        TextView pause = controls.getDialog().findViewById(R.id.btnPauseRecord);
        // Both the pause and the stop buttons must reach a contrast of at least 3 before the pause
        // is tapped.
        assertTrue(Eye.contrast(pause) >= 3 && Eye.contrast(controls.getDialog().findViewById(R.id.btnStopRecord)) >= 3);
        Finger.tapWhereItShows(pause);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(recordMgr.isCMRPaused());
        // While paused, the indicator's content description becomes the paused status string.
        assertEquals(conf.getString(R.string.zm_record_status_paused), indicator.getContentDescription().toString());

        indicator.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The controls are looked up again after reopening; while paused they offer a resume
        // button, which is the one checked for contrast.
        controls = (RecordControlDialogFragment) fm.findFragmentByTag(RecordControlDialogFragment.class.getName());
        assertTrue(Eye.contrast(controls.getDialog().findViewById(R.id.btnResumeRecord)) >= 3);
        Finger.tapWhereItShows(controls.getDialog().findViewById(R.id.btnStopRecord));
        shadowOf(Looper.getMainLooper()).idle();
        // Stopping first opens a StopRecordDialog; the recording ends only once its positive
        // button is pressed.
        StopRecordDialog confirm = (StopRecordDialog) fm.findFragmentByTag(StopRecordDialog.class.getName());
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(recordMgr.isCMRInProgress());
        // Once the recording stops, the indicator is hidden.
        assertFalse(indicator.isShown());
    }

    @Test
    public void startPauseResumeThenStopFromTheControls() {
        // Resets NativeCore and enters a meeting as host with no meeting screen; the bare
        // ZMActivity only supplies a fragment manager.
        NativeCore.ensureFresh();
        NativeCore.enterMeeting(987654321L, "Host", null, true);
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();

        InMeetingUtils.startRecord(activity);
        RecordMgr recordMgr = ConfInstMgr.getInstance().getCurrentConfInst().getRecordMgr();
        assertNotNull(recordMgr);
        // Here startRecord leaves the recorder in progress without any looper idle.
        assertTrue(recordMgr.isCMRInProgress());

        RecordControlDialogFragment controls = RecordControlDialogFragment.openRecordControlDialog(fm);
        shadowOf(Looper.getMainLooper()).idle();
        controls.getDialog().findViewById(R.id.btnPauseRecord).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recordMgr.isCMRPaused());
        // Each step opens the controls anew before clicking the next button.
        controls = RecordControlDialogFragment.openRecordControlDialog(fm);
        shadowOf(Looper.getMainLooper()).idle();
        controls.getDialog().findViewById(R.id.btnResumeRecord).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(recordMgr.isCMRPaused());
        assertTrue(recordMgr.isCMRInProgress());

        controls = RecordControlDialogFragment.openRecordControlDialog(fm);
        shadowOf(Looper.getMainLooper()).idle();
        controls.getDialog().findViewById(R.id.btnStopRecord).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        StopRecordDialog confirm = (StopRecordDialog) fm.findFragmentByTag(StopRecordDialog.class.getName());
        assertNotNull(confirm);
        // Until the confirmation is accepted, the recording is still in progress.
        assertTrue(recordMgr.isCMRInProgress());
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(recordMgr.isCMRInProgress());
    }
}
