/*
 * Joins a meeting by URL through the main board, then drives the component manager's video button
 * and mute calls, reading each result from the core's video flag. Each button click flips the
 * flag, and sinkInMuteVideo(false) turns video on.
 */
package com.belrozo.videobox.confapp.component;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.mainboard.NativeCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The toolbar's video button, without a video part registered by the screen, turns my video on
 * and off in the meeting core.
 */
@RunWith(RobolectricTestRunner.class)
public class ZMConfComponentMgrTest {

    @Test
    public void videoButtonTogglesMyVideoInTheCore() {
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann%20Lee");
        assertTrue(ConfMgr.getInstance().isConfConnected());
        ZMConfComponentMgr mgr = ZMConfComponentMgr.getInstance();

        // The first click turns video on from off, and the second turns it back off.
        mgr.sinkInClickBtnVideo();
        assertTrue(NativeCore.videoOn);
        mgr.sinkInClickBtnVideo();
        assertFalse(NativeCore.videoOn);
        mgr.sinkInMuteVideo(false);
        assertTrue(NativeCore.videoOn);
        // Clearing the singleton keeps this manager's state out of later tests.
        mgr.clearInstance();
    }
}
