/*
 * Signs in, adds a buddy and makes one private sticker, then opens the chat activity for that
 * buddy and taps the only sticker in the emoji panel's grid. It then checks two things: the
 * session's last message must be a PNG message, and the last row of the chat's message list must
 * carry that message's id. The main looper is idled after login, after the activity is set up and
 * after the tap, so work posted by each step finishes before the next step reads state.
 */
package com.belrozo.videobox.view.mm.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MessageType;
import com.belrozo.videobox.ptapp.mm.ShadowMMPrivateStickerMgr;
import com.belrozo.videobox.ptapp.mm.ShadowZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ShadowZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ShadowZoomGroup;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessage;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMMessageListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import us.zoom.videomeetings.R;

/**
 * The user's own stickers in a chat's emoji panel: the panel lists them, and a tapped one is sent
 * to the chat and listed there as the user's picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZoomMessenger.class, ShadowZoomChatSession.class, ShadowZoomMessage.class,
        ShadowZoomBuddy.class, ShadowZoomGroup.class, ShadowMMPrivateStickerMgr.class})
public class StickerInputViewTest {

    @Test
    public void tappedStickerIsSentToTheChat() {
        PTApp.getInstance().loginZoom("alice@example.com", "secret".getBytes(StandardCharsets.UTF_8), true);
        // Runs work queued by the login before the messenger is fetched from PTApp.
        ShadowLooper.idleMainLooper();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        assertNotNull(messenger);
        // The same address is passed later as the buddyId extra and used as the session id, so all
        // three steps point at one chat.
        assertTrue(messenger.addBuddyByEmailToXmpp("bob@example.com"));
        // Exactly one sticker is made, which is why the grid's adapter must count 1.
        PTApp.getInstance().getZoomPrivateStickerMgr().makePrivateSticker("file-thumbs-up");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MMChatActivity.class)
                .putExtra("buddyId", "bob@example.com");
        MMChatActivity activity = Robolectric.buildActivity(MMChatActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.btnEmoji).performClick();
        StickerInputView panel = activity.findViewById(R.id.panelEmojis);
        // Takes the panel's second child as the sticker grid, so the cast fails if the panel's
        // child order changes.
        GridView stickers = (GridView) panel.getChildAt(1);
        assertEquals(View.VISIBLE, stickers.getVisibility());
        assertEquals(1, stickers.getAdapter().getCount());
        // A null view with position 0 and id 0 is enough to fire the grid's item click listener
        // for the first sticker.
        stickers.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();

        ZoomMessage sent = messenger.getSessionById("bob@example.com").getLastMessage();
        assertEquals(MessageType.MessageType_PNG, sent.getMessageType());
        MMMessageListView list = activity.findViewById(R.id.messageListView);
        // The newest row is at count minus one; with three rows that is index 2.
        MMMessageItem row = (MMMessageItem) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        assertEquals(sent.getMessageID(), row.messageId);
    }
}
