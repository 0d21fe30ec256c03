/*
 * Three tests drive ConfControllerMgr's singleton with conference messages and read the results
 * from other singletons: the UI settings flags, ConfStatusMgr's ended state, and the activities
 * Robolectric records as started. The first test walks one join in order, so each assertion
 * depends on the state the step before left behind. The second checks the end-of-meeting screen
 * and its reason extra, then resets ConfStatusMgr because that state outlives the test. The third
 * calls a user-status handler from a worker thread and expects the manager to throw.
 */
package com.belrozo.videobox.share.ui.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrozo.videobox.MeetingEndMessageActivity;

import com.belrozo.videobox.audio.CustomizedUiSettings;
import com.belrozo.videobox.confapp.enums.CMM_ENDMEETING_REASON;
import com.belrozo.videobox.conference.bostatus.ConfStatusMgr;
import com.belrozo.videobox.conference.model.data.ConfirmMeetingInfoResult;
import com.belrozo.videobox.conference.model.message.ConfNativeMsg;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import us.zoom.proguard.ConfStatusInfo;

/**
 * The core's conference messages reach the meeting screen through ConfControllerMgr: a join that
 * asks to confirm the meeting info holds camera and audio switching until the meeting connects.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfControllerMgrTest {

    @Test
    public void confirmHoldsSwitchingUntilConnected() {
        // Both objects are process singletons, so the flags read here are the same ones the
        // manager's message handling changes.
        ConfControllerMgr mgr = ConfControllerMgr.getInstance();
        CustomizedUiSettings settings = CustomizedUiSettings.getInstance();
        // The check after this message fixes the starting point: switching is enabled before the
        // confirm message arrives.
        mgr.onConfMessage(new ConfNativeMsg<>(ZmConfNativeMsgType.LAUNCH_CONF_PARAM_READY));
        assertFalse(settings.isSwitchCameraDisabled());

        // The confirm result takes three flags, and with these values both camera and audio
        // switching become disabled.
        mgr.onConfMessage(new ConfNativeMsg<>(ZmConfNativeMsgType.JB_CONFIRM_MEETING_INFO,
                new ConfirmMeetingInfoResult(true, false, false)));
        assertTrue(settings.isSwitchCameraDisabled());
        assertTrue(settings.isAudioSwitchDisabled());

        // A status of the wrong type is refused and changes nothing.
        assertFalse(mgr.onConfMessage(new ConfNativeMsg<>(ZmConfNativeMsgType.CONF_STATUS_CHANGED, "13")));
        // The hold set by the confirm step is still in place after the refused message.
        assertTrue(settings.isSwitchCameraDisabled());

        // The same status passed as an Integer is accepted, returning true, and it lifts the hold
        // the confirm step set.
        assertTrue(mgr.onConfMessage(new ConfNativeMsg<>(ZmConfNativeMsgType.CONF_STATUS_CHANGED, 13)));
        assertFalse(settings.isSwitchCameraDisabled());
    }

    @Test
    public void meetingEndedByTheHostTellsWhy() {
        // The core's leave complete with its reason, 2: the host ended the meeting.
        ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg<>(ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED,
                new ConfStatusInfo(1, CMM_ENDMEETING_REASON.END_BY_HOST)));

        assertTrue(ConfStatusMgr.getInstance().isEnded());
        // getNextStartedActivity takes the oldest recorded start, so the end-message screen must
        // be the first activity started in this test.
        Intent message = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MeetingEndMessageActivity.class.getName(), message.getComponent().getClassName());
        // The default of -1 comes back when the extra is absent, so a missing reason fails here
        // instead of passing as zero.
        assertEquals(2, message.getIntExtra("reason", -1));
        // ConfStatusMgr is a singleton, and clearing its ended state keeps that state from
        // reaching later tests.
        ConfStatusMgr.getInstance().reset();
    }

    @Test
    public void userEventsOffTheMainThreadAreRefused() throws InterruptedException {
        // An exception on the worker thread would not reach JUnit, so the worker hands anything it
        // catches to the test thread through this reference.
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread worker = new Thread(() -> {
            try {
                ConfControllerMgr.getInstance().onUserStatusChanged(1, 0, 16778240L, 0);
            } catch (Throwable t) {
                thrown.set(t);
            }
        });
        worker.start();
        // The 5000 ms limit keeps a hung call from blocking the suite; if the worker is still
        // running, the reference stays null and the check below fails.
        worker.join(5000);
        // instanceof is false for null, so the test also fails when the call returns normally.
        assertTrue(thrown.get() instanceof IllegalThreadStateException);
    }
}
