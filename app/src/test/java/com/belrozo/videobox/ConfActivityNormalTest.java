package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.view.PListButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.videomeetings.R;

/**
 * The meeting main screen: joining by number from the welcome screen opens ConfActivityNormal, which shows the
 * meeting's video content and, on a tap, the toolbar counting the participants the core reports; the toolbar's video
 * button starts my video in the core.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfActivityNormalTest {

    private final JoinedMeetingScreen screen = new JoinedMeetingScreen();

    @After
    public void closeScreenAndResetStaticState() throws ClassNotFoundException {
        screen.close();
    }

    @Test
    public void joiningOpensTheMainScreenWithTheParticipantAndToolbar() {
        ConfActivityNormal conf = screen.join();
        ConfMgr confMgr = ConfMgr.getInstance();
        assertEquals(123456789L, confMgr.getConfContext().getConfNumber());
        assertEquals("Ann Lee", confMgr.getMyself().getScreenName());
        // The meeting's content (the video scene's gallery) is up, not the preparing panel.
        assertEquals(View.VISIBLE, conf.findViewById(R.id.start_layout).getVisibility());
        assertEquals(null, conf.findViewById(R.id.confStatePreparePanel));

        // A tap on the video brings up the toolbar, which counts the participant.
        screen.showToolbar(conf);
        assertEquals(View.VISIBLE, conf.findViewById(R.id.bottomControlPanel).getVisibility());
        assertEquals(1, ((PListButton) conf.findViewById(R.id.btnPList)).getParticipantsCount());

        shadowOf(conf.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        conf.findViewById(R.id.btnVideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confMgr.getVideoObj().isVideoStarted());
    }

    @Test
    public void meetingNotificationGoesWhenTheMeetingEnds() {
        screen.join();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        NativeCore.leave();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());
    }
}
