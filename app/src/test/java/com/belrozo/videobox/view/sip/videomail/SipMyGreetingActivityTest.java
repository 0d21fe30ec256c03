/*
 * Robolectric test for the greeting screen, opened through startView from a host activity. The
 * test first opens it with no greeting in the cloud, where it closes, then with one, where the
 * downloaded file plays in the screen's video dialog. The @Before and @After pair installs and
 * then removes a default handler that rethrows whatever the core reports as uncaught, so such an
 * error fails the test.
 */
package com.belrozo.videobox.view.sip.videomail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sip.server.CmmSIPVideomailManager;
import com.belrozo.videobox.sip.server.ShadowCmmSIPVideomailManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The user's video greeting: the greeting screen downloads it from the cloud and shows it; with no
 * greeting there is nothing to show and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SipMyGreetingActivityTest {

    /**
     * Kept so that restoreHandler can put back the handler that was set before the test, which may
     * be null.
     */
    private Thread.UncaughtExceptionHandler handlerBefore;

    @Before
    public void raiseSinkErrors() {
        // Android has a default uncaught-exception handler, which the core's sinks hand errors to; Robolectric has none.
        handlerBefore = Thread.getDefaultUncaughtExceptionHandler();
        // The core's sinks call this handler, so throwing here raises their error in the calling
        // code and fails the test.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { throw new RuntimeException(e); });
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore);
    }

    /**
     * startView launches the screen from a plain ZMActivity host; the screen is built from the
     * intent that launch produced, and the idle lets the download and whatever follows it run.
     */
    private static SipMyGreetingActivity openGreeting() {
        ZMActivity host = Robolectric.buildActivity(ZMActivity.class).setup().get();
        SipMyGreetingActivity.startView(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        SipMyGreetingActivity screen = Robolectric.buildActivity(SipMyGreetingActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void greetingIsDownloadedAndShownOrTheScreenCloses() {
        assertEquals(0, PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false));
        // With no greeting in the cloud there is nothing to show, so the screen finishes right
        // after it opens.
        assertTrue(openGreeting().isFinishing());

        // The shadow videomail manager now holds these bytes as the greeting, which the second
        // open downloads.
        ShadowCmmSIPVideomailManager.greetingInCloud("greeting video".getBytes(StandardCharsets.UTF_8));
        SipMyGreetingActivity screen = openGreeting();

        String path = CmmSIPVideomailManager.getInstance().getGreetingDownloadable().getFilePath();
        SipVideomailDialog player = (SipVideomailDialog) screen.getSupportFragmentManager()
                .findFragmentByTag(SipVideomailDialog.class.getName());
        PlayerView video = player.requireView().findViewById(R.id.playerView);
        // The player's current item points to the downloaded file, so the screen plays the local
        // copy; the progress view is gone once the download is done.
        assertEquals(path, video.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals(View.GONE, player.requireView().findViewById(R.id.progress).getVisibility());
        assertFalse(screen.isFinishing());
    }
}
