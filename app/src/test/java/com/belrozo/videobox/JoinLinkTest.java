/*
 * Opens a meeting link as a VIEW intent in the link opener activity, then follows the
 * meeting-screen intent it starts. The opener only hands over: the meeting is not connected until
 * the meeting screen is built and the looper idled. Only then do the meeting's number and my
 * screen name come from the link's confno and uname.
 */
package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.belrozo.videobox.confapp.ConfMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A meeting's join link opened from outside (the link's VIEW intent) takes the join path: the
 * meeting screen opens and joins that meeting under the link's name.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinLinkTest {

    /**
     * Used only for close(), which resets process-wide meeting state after the test.
     */
    private final JoinedMeetingScreen cleanup = new JoinedMeetingScreen();
    private ActivityController<ConfActivityNormal> conf;

    @After
    public void closeMeetingScreen() throws ClassNotFoundException {
        if (conf != null) {
            conf.pause().stop().destroy();
        }
        cleanup.close();
    }

    @Test
    public void joinLinkOpensTheMeetingScreenInThatMeeting() {
        // Errors handed to the default handler on any thread are rethrown, so they fail the test.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { throw new RuntimeException(e); });
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zoomus://host/join?confno=987654321&uname=Bob%20Ray"));
        JoinByURLActivity opener = Robolectric.buildActivity(JoinByURLActivity.class, link).setup().get();
        Intent next = shadowOf(opener).getNextStartedActivity();
        assertEquals(ConfActivityNormal.class.getName(), next.getComponent().getClassName());
        assertFalse(ConfMgr.getInstance().isConfConnected());

        conf = Robolectric.buildActivity(ConfActivityNormal.class, next).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        // confno 987654321 becomes the conference number, and the %20 in uname decodes to the
        // space in Bob Ray.
        assertEquals(987654321L, ConfMgr.getInstance().getConfContext().getConfNumber());
        assertEquals("Bob Ray", ConfMgr.getInstance().getMyself().getScreenName());
    }
}
