/*
 * Sends a voice message through the shadowed messenger into an MMMessageListView bound to a
 * buddy's chat. It checks the row view type and the item type at adapter position 1, after the
 * time row. A listener is then set on the row, and a tap on its message panel must report that
 * row's own item through onClickMessage. Only onClickMessage records anything; the other callbacks
 * are left empty or return false.
 */
package com.belrozo.videobox.view.mm.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ShadowZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ShadowZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ShadowZoomGroup;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessage;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMMessageListView;
import com.belrozo.videobox.view.mm.MMZoomFile;
import com.belrozo.videobox.view.mm.ReactionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;

import us.zoom.videomeetings.R;

/**
 * A voice message in a conversation: the one the user sends shows as an outgoing voice row, and a
 * tap on its bubble asks the chat to play that message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZoomMessenger.class, ShadowZoomChatSession.class, ShadowZoomMessage.class,
        ShadowZoomBuddy.class, ShadowZoomGroup.class})
public class MessageAudioViewTest {

    @Test
    public void sentVoiceMessageShowsAsVoiceRowThatPlaysOnTap() throws Exception {
        PTApp.getInstance().loginZoom("alice@example.com", "secret".getBytes(StandardCharsets.UTF_8), true);
        ShadowLooper.idleMainLooper();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        assertNotNull(messenger);
        assertTrue(messenger.addBuddyByEmailToXmpp("bob@example.com"));
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The theme is applied before the list is made with this activity as its context.
        activity.setTheme(R.style.ZMTheme_Main);
        MMMessageListView list = new MMMessageListView(activity);
        // The list is bound to the buddy's chat before the send, so the new message is later
        // pushed in and not loaded.
        list.loadMessages(null, "bob@example.com", null, true);

        // An empty temp file supplies the path that sendAudio is given.
        File voice = File.createTempFile("voice", ".amr");
        String messageId = messenger.sendAudio(null, "bob@example.com", voice.getPath(), 3, false, "");
        ZoomChatSession session = messenger.getSessionById("bob@example.com");
        assertNotNull(session);
        // As with text, the list learns of the send only when the stored message is passed to
        // onSentMessage.
        list.onSentMessage(session.getMessageById(messageId), false);

        // Position 1 holds the message; position 0 is the time row.
        View row = list.getAdapter().getView(1, null, list);
        // A sent voice message is drawn as a MessageAudioSendView, the outgoing voice row type.
        assertTrue(row instanceof MessageAudioSendView);
        MMMessageItem item = (MMMessageItem) list.getAdapter().getItem(1);
        // The item type must match the view, marking the message as a voice message the user sent.
        assertEquals(MMMessageItem.TYPE_VOICE_SENT, item.messageType);

        // A one-element array lets the listener store the clicked item, since locals captured by
        // an anonymous class must be effectively final.
        MMMessageItem[] played = new MMMessageItem[1];
        ((AbsMessageView) row).setOnClickMessageListener(new AbsMessageView.OnClickMessageListener() {
            @Override
            public void onClickMessage(MMMessageItem clicked) {
                played[0] = clicked;
            }

            @Override
            public void onClickFile(MMMessageItem clicked, MMZoomFile file) {
            }

            @Override
            public void onMoreReplyClick(MMMessageItem clicked) {
            }

            @Override
            public void onClickPendingContact(MMMessageItem clicked) {
            }

            @Override
            public void onClickReactionLabel(View view, MMMessageItem clicked, ReactionInfo reaction, int labelType) {
            }

            @Override
            public boolean onLongClickReactionLabel(View view, MMMessageItem clicked, ReactionInfo reaction) {
                // Returning false reports the long click as not handled.
                return false;
            }
        });
        // The tap goes to the panelMessage bubble inside the row, not to the row itself.
        row.findViewById(R.id.panelMessage).performClick();
        // The listener must get the same item object the adapter holds at position 1.
        assertSame(item, played[0]);
    }
}
