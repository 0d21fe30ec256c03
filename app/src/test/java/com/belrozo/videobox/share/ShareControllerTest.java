/*
 * Robolectric tests of ShareController's screen share, with the native meeting layer replaced by
 * the shadow classes in @Config. Each test first joins a meeting through a URL action or
 * deliberately doesn't, then calls startShareScreen and onClickStopShare and checks the
 * controller's three sharing flags.
 */
package com.belrozo.videobox.share;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrozo.videobox.confapp.ShadowCmmConfContext;
import com.belrozo.videobox.confapp.ShadowCmmConfStatus;
import com.belrozo.videobox.confapp.ShadowCmmUser;
import com.belrozo.videobox.confapp.ShadowConfMgr;
import com.belrozo.videobox.confapp.ShadowShareSessionMgr;
import com.belrozo.videobox.conference.jni.confinst.ShadowZmConfInst;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.mainboard.ShadowMainboard;
import com.belrozo.videobox.ptapp.ShadowPTApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Sharing the screen in a meeting with the user's capture grant, and stopping it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMainboard.class, ShadowPTApp.class, ShadowConfMgr.class, ShadowZmConfInst.class,
        ShadowCmmConfContext.class, ShadowCmmUser.class, ShadowCmmConfStatus.class, ShadowShareSessionMgr.class})
public class ShareControllerTest {

    // The instance comes from getInstance(), so state it holds can outlast a single test; the
    // @After method resets it.
    private final ShareController controller = ShareController.getInstance();

    @Before
    public void startCore() {
        // Initializing with Robolectric's application must happen before any test sends URL
        // actions to the Mainboard.
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void forgetTheShare() {
        // Releasing and then reporting my share as stopped after every test keeps a share started
        // here from leaking into the next test.
        controller.release();
        controller.onMyShareStopped();
    }

    @Test
    public void startThenStopTheScreenShare() {
        // Joining meeting 123456789 makes the controller accept the share; noShareOutsideAMeeting
        // shows that it rejects one without this step.
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann%20Lee");

        // An empty Intent is enough as the capture grant for these checks.
        controller.startShareScreen(new Intent());
        assertTrue(controller.isDirectShareStarted());
        assertTrue(controller.isSharingOut());
        assertTrue(controller.isSharing());

        // With no listener set, stopping clears all three flags.
        controller.onClickStopShare();
        assertFalse(controller.isSharingOut());
        assertFalse(controller.isDirectShareStarted());
        assertFalse(controller.isSharing());
    }

    @Test
    public void noShareOutsideAMeeting() {
        controller.startShareScreen(new Intent());
        assertFalse(controller.isDirectShareStarted());
        assertFalse(controller.isSharing());
    }

    @Test
    public void theStopButtonGoesToTheShareViewWhileOneListens() {
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann%20Lee");
        controller.startShareScreen(new Intent());
        // A one-element array lets the anonymous listener record the call for the assertion below.
        final boolean[] asked = {false};
        controller.setShareEventListener(new ShareController.ShareEventListener() {
            @Override
            public void onClickStopScreenShare() {
                asked[0] = true;
            }

            @Override
            public void onAnnoStatusChanged() {
            }
        });

        // Once a listener is set, stopping only notifies it, and the share stays out.
        controller.onClickStopShare();
        assertTrue(asked[0]);
        assertTrue(controller.isSharingOut());
    }
}
