/*
 * Builds a sent message in the shadowed messenger and wraps it in an MMMessageItem. It then shows
 * ReactionEmojiDialog with that item as its extra. Tapping the first quick-reaction view must call
 * the listener's onEmojiSelected, with the view's tag as the emoji text and the same item as the
 * tag.
 */
package com.belrozo.videobox.view.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ShadowZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ShadowZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ShadowZoomGroup;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessage;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/** Reacting to a message: tapping a quick reaction hands its emoji, with the message, to the listener. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZoomMessenger.class, ShadowZoomChatSession.class, ShadowZoomMessage.class,
        ShadowZoomBuddy.class, ShadowZoomGroup.class})
public class ReactionEmojiDialogTest {

    @Test
    public void tappedQuickReactionReachesTheListenerWithTheMessage() {
        PTApp.getInstance().loginZoom("alice@example.com", "secret".getBytes(StandardCharsets.UTF_8), true);
        ShadowLooper.idleMainLooper();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        assertNotNull(messenger);
        // The results of these two calls are not checked here. Only the message they produce is
        // used.
        messenger.addBuddyByEmailToXmpp("bob@example.com");
        messenger.sendText(null, "bob@example.com", "the plan is ready", false, null, "", false);
        ZoomChatSession session = messenger.getSessionById("bob@example.com");
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        // Wraps the session's first message, the one just sent, for the dialog; a null result
        // fails the next check.
        MMMessageItem message = MMMessageItem.initWithZoomMessage(session.getMessageAt(0), "bob@example.com",
                messenger, false, true, activity, null, PTApp.getInstance().getZoomFileContentMgr(), false, true);
        assertNotNull(message);
        // One-element arrays let the anonymous listener write values the test reads later, since
        // captured locals must be effectively final.
        final CharSequence[] picked = new CharSequence[1];
        final Object[] pickedFor = new Object[1];
        ReactionEmojiDialog dialog = new ReactionEmojiDialog.Builder(activity)
                .setAnimationParams(0, 0, 100, 100, new ReactionEmojiDialog.ReactionEmojiDialogListener() {
                    @Override
                    public void onLayoutChanged(boolean requestDismiss, int emojiListModifier) {
                    }

                    @Override
                    public void onEmojiSelected(CharSequence outputFull, Object tag) {
                        picked[0] = outputFull;
                        pickedFor[0] = tag;
                    }
                })
                .setExtra(message)
                .build();
        dialog.show();
        // Runs what showing the dialog posted, so the sample view's children exist before they are
        // searched.
        ShadowLooper.idleMainLooper();

        ReactionEmojiSampleView samples = dialog.findViewById(R.id.reaction_emoji_sample_view);
        assertNotNull(samples);
        // Child 0 of the sample view is the first quick reaction. Its tag holds the emoji that the
        // listener expects.
        View first = samples.getChildAt(0);
        first.performClick();

        // The emoji passed on equals the tapped view's tag.
        assertEquals(first.getTag(), picked[0]);
        // assertSame checks that the listener gets the very item set as the extra, not an equal
        // copy.
        assertSame(message, pickedFor[0]);
    }
}
