package us.zoom.proguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A meeting window that opens (picture-in-picture or the main screen again) shows the active and
 * deck video users recorded for the meeting where its own differ.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveVideoStateTest {

    @Test
    public void restoresOnlyTheUsersThatDiffer() {
        ActiveVideoState saved = new ActiveVideoState();
        saved.setActiveVideoUser(1, 42L);
        saved.setDeckVideoUser(1, 7L);
        ActiveVideoState window = new ActiveVideoState();
        window.setDeckVideoUser(1, 7L);

        EmojiReactionInfo active = ActiveVideoState.diffActiveVideo(1, saved, window);
        assertEquals(1, active.getConfInstType());
        assertEquals(42L, active.getUserId());
        assertNull(ActiveVideoState.diffDeckVideo(1, saved, window));
        // Another conference instance was never set on either side.
        assertNull(ActiveVideoState.diffActiveVideo(2, saved, window));
    }
}
