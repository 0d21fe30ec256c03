/*
 * Checks scheduling and listing through MeetingHelper and ZMPTIMeetingMgr, with shadows installed
 * for the mainboard, PTApp and MeetingHelper. Tests that need an account sign in through PTApp
 * first. Results arrive through PTUI meeting-manager callbacks and through the meeting manager's
 * status listeners. The tests catch those results in one-element arrays, because lambdas and
 * anonymous classes can only write through final references. schedulingNeedsASignedInUser depends
 * on no sign-in happening in that test.
 */
package com.belrozo.videobox.ptapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.mainboard.ShadowMainboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/**
 * A meeting scheduled through the program's MeetingHelper is kept and listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMainboard.class, ShadowPTApp.class, ShadowMeetingHelper.class})
public class ScheduledMeetingTest {

    @Test
    public void scheduledMeetingIsListed() {
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
        // The starting value of -1 shows whether the callback ran at all; 0 means success.
        final int[] listResult = {-1};
        PTUI.getInstance().addMeetingMgrListener(new PTUI.IMeetingMgrListener() {
            @Override public void onDeleteMeetingResult(int result) { }
            @Override public void onListCalendarEventsResult(int result) { }
            @Override public void onListMeetingResult(int result) { listResult[0] = result; }
            @Override public void onPMIEvent(int result, int errorCode, MeetingInfoProtos.MeetingInfoProto info) { }
            @Override public void onScheduleMeetingResult(int result, MeetingInfoProtos.MeetingInfoProto info, String extraInfo) { }
            @Override public void onStartFailBeforeLaunch(int errorCode) { }
            @Override public void onUpdateMeetingResult(int result, MeetingInfoProtos.MeetingInfoProto info, String extraInfo) { }
        });

        assertTrue(helper.scheduleMeeting(MeetingInfoProtos.MeetingInfoProto.newBuilder().setTopic("Weekly sync").build(), "UTC", null));
        // The result is read right after this call, so the list callback must have fired before
        // listMeetingUpcoming returns.
        assertTrue(helper.listMeetingUpcoming());

        assertEquals(0, listResult[0]);
        assertEquals(1, helper.getFilteredMeetingCount());
        MeetingInfoProtos.MeetingInfoProto listed = helper.getFilteredMeetingItemByIndex(0);
        assertEquals("Weekly sync", listed.getTopic());
        // Scheduling gives the meeting a non-zero number, and looking the meeting up by that
        // number finds the same topic.
        assertNotEquals(0, listed.getMeetingNumber());
        assertEquals("Weekly sync", helper.getMeetingItemByNumber(listed.getMeetingNumber()).getTopic());
    }

    @Test
    public void signingInLoadsTheUpcomingMeetingList() {
        final ZMPTIMeetingMgr.SourceMeetingList[] loaded = {null};
        final long[] webLogin = {-1};
        ZMPTIMeetingMgr mgr = ZMPTIMeetingMgr.getInstance();
        // The manager registers itself with PTUI and the meeting manager before sign-in, so it
        // sees the login event and can start the list load.
        mgr.addMySelfToPTUIListener();
        mgr.addMySelfToMeetingMgrListener();
        ZMPTIMeetingMgr.IMeetingStatusListener statusListener = source -> loaded[0] = source;
        mgr.addIMeetingStatusListener(statusListener);
        ZMPTIMeetingMgr.IPTUIStatusListener uiListener = new ZMPTIMeetingMgr.IPTUIStatusListener() {
            @Override public void onWebLogin(long result) { webLogin[0] = result; }
            @Override public void onCallStatusChanged(long status) { }
            @Override public void onCalendarConfigReady(long result) { }
            @Override public void onRefreshMyNotes() { }
        };
        mgr.addIPTUIStatusListener(uiListener);
        // The finally block removes the listeners in reverse order of adding. A failed assertion
        // then still leaves no listener behind for later tests.
        try {
            PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);

            assertEquals(0, webLogin[0]);
            // Signing in on its own is enough to load the upcoming list, which is reported as
            // MEETING_LIST.
            assertEquals(ZMPTIMeetingMgr.SourceMeetingList.MEETING_LIST, loaded[0]);
        } finally {
            mgr.removeIPTUIStatusListener(uiListener);
            mgr.removeIMeetingStatusListener(statusListener);
            mgr.removeMySelfFromMeetingMgrListener();
            mgr.removeMySelfFromPTUIListener();
        }
    }

    @Test
    public void schedulingNeedsASignedInUser() {
        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();

        // With nobody signed in, scheduling returns false and nothing is stored, so the count
        // stays 0.
        assertFalse(helper.scheduleMeeting(MeetingInfoProtos.MeetingInfoProto.newBuilder().setTopic("Weekly sync").build(), "UTC", null));
        assertEquals(0, helper.getFilteredMeetingCount());
    }
}
