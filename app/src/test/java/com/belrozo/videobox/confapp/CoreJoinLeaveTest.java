/*
 * Runs the meeting flow with Robolectric shadows in place of the main board, the app, the meeting
 * manager and the meeting objects, and initializes the main board before each test. Joining and
 * starting both go through notifyUrlAction with a URL, after which the meeting manager answers for
 * connection, context, own user, status and video. Leaving goes through the SDK meeting helper,
 * after which the manager returns null for the context and the own user. Starting is tried once
 * before sign-in and once after, with the same URL.
 */
package com.belrozo.videobox.confapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.conference.jni.confinst.ShadowZmConfInst;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.mainboard.ShadowMainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ShadowPTApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import us.zoom.internal.jni.helper.ShadowZoomMeetingSDKMeetingHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKMeetingHelper;

/**
 * Joining and starting a meeting by number with the URL action the program sends to the main
 * board, then the program's meeting objects, and leaving.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMainboard.class, ShadowPTApp.class, ShadowConfMgr.class, ShadowZmConfInst.class,
        ShadowCmmConfContext.class, ShadowCmmUser.class, ShadowCmmConfStatus.class, ShadowVideoSessionMgr.class,
        ShadowZoomMeetingSDKMeetingHelper.class})
public class CoreJoinLeaveTest {

    @Before
    public void startCore() {
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void joinByNumberThenLeave() {
        // The user name is percent-encoded, and %20 decodes to a space, giving the screen name Ann
        // Lee checked below.
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann%20Lee");

        ConfMgr confMgr = ConfMgr.getInstance();
        assertTrue(confMgr.isConfConnected());
        // The confno parameter becomes the meeting number as a long, 123456789.
        assertEquals(123456789L, confMgr.getConfContext().getConfNumber());
        CmmUser me = confMgr.getMyself();
        assertEquals("Ann Lee", me.getScreenName());
        // Joining by number does not make the user host.
        assertFalse(me.isHost());
        VideoSessionMgr video = confMgr.getVideoObj();
        assertTrue(video.startMyVideo(0));
        assertTrue(video.isVideoStarted());

        // A return of 0 is what this test takes as the leave succeeding.
        assertEquals(0, ZoomMeetingSDKMeetingHelper.getInstance().leaveOrEndMeeting(false));

        assertFalse(confMgr.isConfConnected());
        assertNull(confMgr.getConfContext());
        assertNull(confMgr.getMyself());
    }

    @Test
    public void startingNeedsSignInAndMakesTheUserHost() {
        Mainboard mainboard = Mainboard.getMainboard();
        mainboard.notifyUrlAction("zoomus://host/start?confno=0");
        // With no signed-in account, the start request opens no meeting.
        assertFalse(ConfMgr.getInstance().isConfConnected());

        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        mainboard.notifyUrlAction("zoomus://host/start?confno=0");

        ConfMgr confMgr = ConfMgr.getInstance();
        assertTrue(confMgr.isConfConnected());
        CmmUser me = confMgr.getMyself();
        // The screen name comes from the account: the sign-in address ann@… gives ann, the part
        // before the @.
        assertEquals("ann", me.getScreenName());
        assertTrue(me.isHost());
        // The status object reports the meeting locked only after this lock call has returned 0.
        assertEquals(0, ZoomMeetingSDKMeetingHelper.getInstance().lockMeeting());
        CmmConfStatus status = confMgr.getConfStatusObj();
        assertNotNull(status);
        assertTrue(status.isConfLocked());
        assertNotNull(confMgr.getConfContext());
    }
}
