/*
 * Checks that PollingStatusInfo and its PollingStatusData subclass map their six positional
 * constructor arguments to the matching getters.
 */
package us.zoom.module.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PollingStatusInfoTest {

    @Test
    public void thePollingNamesReadTheValuesByPosition() {
        // senders pass (id, needDismiss, quiz, started, sharingResult, closed)
        PollingStatusInfo quizStarted = new PollingStatusData("p1", false, true, true, false, false);
        assertEquals("p1", quizStarted.getPollingId());
        assertTrue(quizStarted.isQuiz());
        assertTrue(quizStarted.isStarted());
        assertFalse(quizStarted.needDismiss());
        // hasResult is false when both sharingResult and closed are false.
        assertFalse(quizStarted.hasResult());

        PollingStatusInfo sharing = new PollingStatusInfo("p2", true, false, false, true, false);
        assertTrue(sharing.needDismiss());
        assertTrue(sharing.isSharingResult());
        assertTrue(sharing.hasResult());
        assertFalse(sharing.isClosed());

        // The closed flag alone is enough for hasResult, just as sharingResult alone is in the
        // second case.
        assertTrue(new PollingStatusInfo("p3", false, false, false, false, true).hasResult());
    }
}
