package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoGalleryView;
import com.belrozo.videobox.conference.module.ConfStatusNotifier;
import com.belrozo.videobox.conference.state.ConfControllerMgr;

import java.time.Duration;

import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.JoinConfDialogFragment;
import us.zoom.videomeetings.R;

/**
 * For tests of the meeting screen: joins meeting 123 456 789 (or another) as Ann Lee from the welcome screen, or
 * starts a new meeting from the home screen, as the user does, and afterwards closes the screen and undoes what it
 * left for the whole process.
 */
public class JoinedMeetingScreen {

    private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    private ActivityController<ConfActivityNormal> controller;

    public ConfActivityNormal join() {
        return join("123 456 789");
    }

    /** Joins the meeting of the given number or personal link name as Ann Lee from the welcome screen. */
    public ConfActivityNormal join(String meeting) {
        // Android always has a default uncaught-exception handler, which the program's sinks hand errors to; Robolectric has none.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { throw new RuntimeException(e); });
        addFrontCamera();
        Robolectric.buildActivity(LauncherActivity.class).setup();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.btnJoinConf).performClick();
        View join = ((JoinConfDialogFragment) welcome.getSupportFragmentManager()
                .findFragmentByTag("ZmJoinConfDialogFragment")).requireView();
        ((EditText) join.findViewById(R.id.edtConfNumber)).setText(meeting);
        ((EditText) join.findViewById(R.id.edtScreenName)).setText("Ann Lee");
        join.findViewById(R.id.btnJoin).performClick();
        return open(shadowOf(welcome).getNextStartedActivity());
    }

    /** Signs in as Erin and starts a new meeting from the home screen, as its host (the camera allowed). */
    public ConfActivityNormal start() {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { throw new RuntimeException(e); });
        addFrontCamera();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUserName)).setText("erin@example.com");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret");
        login.findViewById(R.id.btnSignIn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        IMActivity home = Robolectric.buildActivity(IMActivity.class).setup().visible().get();
        home.findViewById(R.id.btnStartMeeting).performClick();
        return open(shadowOf(home).getNextStartedActivity());
    }

    /** Opens the meeting screen that the intent starts (a meeting started elsewhere, such as from a phone call). */
    public ConfActivityNormal open(Intent next) {
        assertEquals(ConfActivityNormal.class.getName(), next.getComponent().getClassName());
        // The meeting controller keeps its user caches for the process, and Robolectric empties the main looper
        // between tests, which ends their polling: they are stopped, so this meeting's events start new ones.
        ReflectionHelpers.callInstanceMethod(ConfControllerMgr.getInstance(), "stopCache");
        controller = Robolectric.buildActivity(ConfActivityNormal.class, next).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Turns the phone to landscape, as the user does; returns the meeting screen that then shows. */
    public ConfActivityNormal turn() {
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The phone has a camera, a front one unless the test gave it another (a device without one gets no Video button). */
    public static void addFrontCamera() {
        if (Camera.getNumberOfCameras() > 0) {
            return;
        }
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
    }

    /** Taps the video, as the user does, to show the toolbar unless the meeting shows it already. */
    public void showToolbar(ConfActivityNormal conf) {
        if (conf.findViewById(R.id.bottomControlPanel).getVisibility() == View.VISIBLE) {
            return;
        }
        View gallery = visibleGallery(conf.findViewById(R.id.videoView));
        long now = SystemClock.uptimeMillis();
        gallery.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        gallery.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static ZmUserVideoGalleryView visibleGallery(View view) {
        if (view instanceof ZmUserVideoGalleryView && view.getVisibility() == View.VISIBLE) {
            return (ZmUserVideoGalleryView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ZmUserVideoGalleryView found = visibleGallery(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The label of the meeting sheet's row (More, Share) that reads the text, scrolled into the list's view. */
    public static TextView sheetRowLabel(RecyclerView menu, String text) {
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            TextView label = menu.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.menu_text);
            if (label != null && text.contentEquals(label.getText())) {
                return label;
            }
        }
        throw new AssertionError("no sheet row " + text);
    }

    public void close() throws ClassNotFoundException {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The meeting screen set the notifier watching this test's application for network changes.
        ConfStatusNotifier.getInstance().reset();
        // Opening the meeting screen set up the camera list, which the camera manager keeps for the process.
        ReflectionHelpers.callStaticMethod(Class.forName("com.belrozo.nydus.camera.CameraMgrV1"), "resetCameraCapability");
        com.belrozo.nydus.VideoCapturer.clearInstance();
        // The meeting's data (such as my video started) is kept per conference.
        com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper.clearInstance();
        // The toolbar drops a second click on the same button within its interval, remembered for the process.
        ReflectionHelpers.setStaticField(ZmUIUtils.class, "sLastClickViewId", View.NO_ID);
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }
}
