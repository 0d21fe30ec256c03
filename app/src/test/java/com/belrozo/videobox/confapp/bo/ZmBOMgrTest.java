/*
 * Starts a fresh core meeting and opens two rooms in the core. It then replaces the manager
 * singleton with a new instance and initializes it, so the manager sees the rooms just opened.
 * Join and leave return true on success, and the result is also checked through isInBOMeeting.
 */
package com.belrozo.videobox.confapp.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.mainboard.NativeCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Breakout rooms: the rooms the host opened are seen, one is joined, and leaving it goes back to the
 * main session.
 */
@RunWith(RobolectricTestRunner.class)
public class ZmBOMgrTest {

    @Test
    public void roomsAreSeenAndOneIsJoinedAndLeft() {
        NativeCore.ensureFresh();
        NativeCore.enterMeeting(123454321L, "Me", null, false);
        String first = BOCore.openRoom("Room 1");
        String second = BOCore.openRoom("Room 2");
        // Clearing first makes getInstance build a new manager instead of returning one that an
        // earlier test used.
        ZmBOMgr.clearInstance();
        ZmBOMgr bo = ZmBOMgr.getInstance();
        bo.initialize(0);

        assertEquals(2, bo.getBOControlStatus());
        assertEquals(2, bo.getBOObjectCount());
        assertEquals("Room 2", bo.getBOMeetingNameByBid(second));
        assertFalse(bo.isInBOMeeting());

        // Joining is by the room id that openRoom returned.
        assertTrue(bo.joinBO(first, 0));
        assertTrue(bo.isInBOMeeting());
        BOObject mine = bo.getMyBOMeeting(1);
        assertNotNull(mine);
        assertEquals("Room 1", mine.getMeetingName());

        assertTrue(bo.leaveBO());
        assertFalse(bo.isInBOMeeting());
    }
}
