package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoGalleryView;
import com.belrozo.videobox.view.PListButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import us.zoom.proguard.JoinConfDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The meeting main screen: joining by number from the welcome screen opens ConfActivityNormal, which shows the
 * meeting's video content and, on a tap, the toolbar counting the participants the core reports; the toolbar's video
 * button starts my video in the core.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfActivityNormalTest {

    private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    private ActivityController<ConfActivityNormal> confController;

    @After
    public void closeScreenAndResetStaticState() throws ClassNotFoundException {
        if (confController != null) {
            confController.pause().stop().destroy();
        }
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        // Starting video set up the camera list and the capturer, which the camera manager keeps for the process.
        ReflectionHelpers.callStaticMethod(Class.forName("com.belrozo.nydus.camera.CameraMgrV1"), "resetCameraCapability");
        com.belrozo.nydus.VideoCapturer.clearInstance();
        // The meeting's data (my video started) is kept per conference.
        com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper.clearInstance();
        // The meeting screen set the notifier watching this test's application for network changes.
        com.belrozo.videobox.conference.module.ConfStatusNotifier.getInstance().reset();
    }

    @Test
    public void joiningOpensTheMainScreenWithTheParticipantAndToolbar() {
        // Android always has a default uncaught-exception handler, which the program's sinks hand errors to; Robolectric has none.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { throw new RuntimeException(e); });
        Robolectric.buildActivity(LauncherActivity.class).setup();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.btnJoinConf).performClick();
        View join = ((JoinConfDialogFragment) welcome.getSupportFragmentManager()
                .findFragmentByTag("ZmJoinConfDialogFragment")).requireView();
        ((EditText) join.findViewById(R.id.edtConfNumber)).setText("123 456 789");
        ((EditText) join.findViewById(R.id.edtScreenName)).setText("Ann Lee");
        join.findViewById(R.id.btnJoin).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(ConfActivityNormal.class.getName(), next.getComponent().getClassName());

        confController = Robolectric.buildActivity(ConfActivityNormal.class, next).setup().visible();
        ConfActivityNormal conf = confController.get();
        shadowOf(Looper.getMainLooper()).idle();
        ConfMgr confMgr = ConfMgr.getInstance();
        assertEquals(123456789L, confMgr.getConfContext().getConfNumber());
        assertEquals("Ann Lee", confMgr.getMyself().getScreenName());
        // The meeting's content (the video scene's gallery) is up, not the preparing panel.
        assertEquals(View.VISIBLE, conf.findViewById(R.id.start_layout).getVisibility());
        assertEquals(null, conf.findViewById(R.id.confStatePreparePanel));
        ZmUserVideoGalleryView gallery = visibleGallery(conf.findViewById(R.id.videoView));

        // A tap on the video brings up the toolbar, which counts the participant.
        long now = SystemClock.uptimeMillis();
        gallery.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        gallery.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.VISIBLE, conf.findViewById(R.id.bottomControlPanel).getVisibility());
        assertEquals(1, ((PListButton) conf.findViewById(R.id.btnPList)).getParticipantsCount());

        shadowOf(conf.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        conf.findViewById(R.id.btnVideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confMgr.getVideoObj().isVideoStarted());
    }

    private static ZmUserVideoGalleryView visibleGallery(View view) {
        if (view instanceof ZmUserVideoGalleryView && view.getVisibility() == View.VISIBLE) {
            return (ZmUserVideoGalleryView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ZmUserVideoGalleryView found = visibleGallery(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
