package com.belrozo.videobox.conference.ui.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.Finger;
import com.belrozo.videobox.JoinedMeetingScreen;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.enums.USER_CMD;
import com.belrozo.videobox.mainboard.NativeCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Another participant's request, as the meeting screen's dialog proxy shows it: the host asks me to
 * start my video, and the dialog's Start button starts it in the core; the host asks me to unmute,
 * and the dialog's Unmute button unmutes me in the core, or, with the microphone not yet allowed, asks the
 * system for it (after "Got it") and unmutes me once it is allowed.
 */
@RunWith(RobolectricTestRunner.class)
public class HostRequestDialogTest {

    private final JoinedMeetingScreen screen = new JoinedMeetingScreen();

    @After
    public void closeScreenAndResetStaticState() throws ClassNotFoundException {
        screen.close();
    }

    @Test
    public void hostAsksMeToStartVideoAndTheDialogStartsIt() {
        ConfActivityNormal conf = screen.join();
        shadowOf(conf.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        long host = NativeCore.addParticipant("Bo Host");

        NativeCore.askFrom(host, USER_CMD.CMD_VIDEO_REQUEST_UNMUTE_BYHOST);
        shadowOf(Looper.getMainLooper()).idle();

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(conf.getString(R.string.zm_msg_video_host_ask_to_start_video), shadowOf(dialog).getTitle().toString());
        assertFalse(ConfMgr.getInstance().getVideoObj().isVideoStarted());
        ((ZMAlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ConfMgr.getInstance().getVideoObj().isVideoStarted());
    }

    @Test
    public void hostAsksMeToUnmuteAndTheDialogUnmutesMe() {
        ConfActivityNormal conf = screen.join();
        shadowOf(conf.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        long host = NativeCore.addParticipant("Bo Host");
        // I join device audio from the toolbar, muted.
        screen.showToolbar(conf);
        conf.findViewById(R.id.btnAudio).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ConfMgr.getInstance().getMyself().getAudioStatusObj().getIsMuted());

        NativeCore.askFrom(host, USER_CMD.CMD_AUDIO_HOST_ASK_UNMUTE);
        shadowOf(Looper.getMainLooper()).idle();

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(conf.getString(R.string.zm_alert_remind_ask_speak_title_267230), shadowOf(dialog).getTitle().toString());
        // An ordinary meeting: the message speaks of no webinar.
        assertEquals("The host would like you to unmute.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(ConfMgr.getInstance().getMyself().getAudioStatusObj().getIsMuted());
        ((ZMAlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ConfMgr.getInstance().getMyself().getAudioStatusObj().getIsMuted());
    }

    @Test
    public void hostAsksMeToUnmuteBeforeIAllowTheMicrophoneAndTheSystemsYesUnmutesMe() {
        ConfActivityNormal conf = screen.join();
        long host = NativeCore.addParticipant("Bo Host");
        screen.showToolbar(conf);
        Finger.tapWhereItShows(conf.findViewById(R.id.btnAudio));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The microphone not yet allowed: Unmute says why it needs it, and "Got it" asks the system.
        NativeCore.askFrom(host, USER_CMD.CMD_AUDIO_HOST_ASK_UNMUTE);
        shadowOf(Looper.getMainLooper()).idle();
        Finger.tapWhereItShows(((ZMAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        ZMAlertDialog prompt = (ZMAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(conf.getString(R.string.zm_title_permission_prompt), shadowOf(prompt).getTitle().toString());
        Finger.tapWhereItShows(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.PermissionsRequest asked = shadowOf(conf).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        assertTrue(ConfMgr.getInstance().getMyself().getAudioStatusObj().getIsMuted());

        // The system answers, as it does: allowed. I am unmuted without a further touch.
        Finger.allowWhenAsked(conf, Manifest.permission.RECORD_AUDIO);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ConfMgr.getInstance().getMyself().getAudioStatusObj().getIsMuted());
    }
}
