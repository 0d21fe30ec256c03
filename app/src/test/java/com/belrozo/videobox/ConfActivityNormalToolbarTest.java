package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoGalleryView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/**
 * The meeting screen's toolbar commands, after joining by number from the welcome screen: Leave
 * takes the core out of the meeting, and the meeting screen ends once the core reports the leave
 * complete.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfActivityNormalToolbarTest {

    private final JoinedMeetingScreen screen = new JoinedMeetingScreen();

    @After
    public void closeScreenAndResetStaticState() throws ClassNotFoundException {
        screen.close();
        // The toolbar drops a second click on the same button within its interval, remembered for the process.
        ReflectionHelpers.setStaticField(ZmUIUtils.class, "sLastClickViewId", View.NO_ID);
    }

    @Test
    public void leaveFromTheToolbarLeavesTheMeetingAndEndsTheScreen() {
        ConfActivityNormal conf = joinAndShowToolbar();
        assertTrue(ConfMgr.getInstance().isConfConnected());

        // A participant who has not asked to confirm leaving leaves at once.
        conf.findViewById(R.id.topbar).findViewById(R.id.btnLeave).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ConfMgr.getInstance().isConfConnected());
        assertTrue(conf.isFinishing());
    }

    /** Joins meeting 123 456 789 as Ann Lee from the welcome screen and taps the video to show the toolbar. */
    private ConfActivityNormal joinAndShowToolbar() {
        ConfActivityNormal conf = screen.join();

        View gallery = visibleGallery(conf.findViewById(R.id.videoView));
        long now = SystemClock.uptimeMillis();
        gallery.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        gallery.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.VISIBLE, conf.findViewById(R.id.topbar).getVisibility());
        return conf;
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
}
