/*
 * Drives MMMessageListView directly against the shadowed messenger, outside any chat screen.
 * signIn logs in and returns the messenger, a buddy is added, and loadMessages binds the list to
 * that buddy's chat. In the first test, a sent text is pushed in through onSentMessage and taken
 * out through Indicate_MessageDeleted. In the second, the text is sent before loading and must be
 * read from the session. Row 0 is a time row in both tests, so the message sits at adapter
 * position 1.
 */
package com.belrozo.videobox.view.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ShadowZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ShadowZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ShadowZoomGroup;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessage;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.message.MessageMultipleSendView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import us.zoom.videomeetings.R;

/**
 * A conversation as the chat screen shows it: the text the user sends appears as an outgoing row
 * with its text, after a time row; a message deleted by the core leaves the list; a chat opened
 * again lists what was said in it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZoomMessenger.class, ShadowZoomChatSession.class, ShadowZoomMessage.class,
        ShadowZoomBuddy.class, ShadowZoomGroup.class})
public class MMMessageListViewTest {

    // Logs in and drains the main looper so the work sign-in posted has run. It fails the test if
    // no messenger comes back.
    private static ZoomMessenger signIn() {
        PTApp.getInstance().loginZoom("alice@example.com", "secret".getBytes(StandardCharsets.UTF_8), true);
        ShadowLooper.idleMainLooper();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        assertNotNull(messenger);
        return messenger;
    }

    @Test
    public void sentTextShowsAsOutgoingRow() {
        ZoomMessenger messenger = signIn();
        assertTrue(messenger.addBuddyByEmailToXmpp("bob@example.com"));
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Applies the app theme before the list is made, since the list takes this activity as its
        // context.
        activity.setTheme(R.style.ZMTheme_Main);
        MMMessageListView list = new MMMessageListView(activity);
        list.loadMessages(null, "bob@example.com", null, true);
        // An empty chat gives no rows, not even a time row.
        assertEquals(0, list.getAdapter().getCount());

        String messageId = messenger.sendText(null, "bob@example.com", "Lunch at noon?", false, null, "", false);
        ZoomChatSession session = messenger.getSessionById("bob@example.com");
        assertNotNull(session);
        // The list is told of the send by passing the stored message, found by the id sendText
        // returned, to onSentMessage.
        list.onSentMessage(session.getMessageById(messageId), false);

        // One message gives 2 rows: the time row at position 0 and the message at position 1.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        // A sent text is drawn as a MessageMultipleSendView, the outgoing row type.
        assertTrue(row instanceof MessageMultipleSendView);
        assertEquals("Lunch at noon?", ((TextView) row.findViewById(R.id.txtMessage)).getText().toString());
        assertNotNull(list.findMessageById(messageId));

        list.Indicate_MessageDeleted("bob@example.com", messageId);
        // Deleting the only message also drops its time row, leaving 0 rows and not 1.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void reopenedChatListsItsConversation() {
        ZoomMessenger messenger = signIn();
        assertTrue(messenger.addBuddyByEmailToXmpp("bob@example.com"));
        messenger.sendText(null, "bob@example.com", "first", false, null, "", false);
        Activity activity = Robolectric.setupActivity(Activity.class);
        activity.setTheme(R.style.ZMTheme_Main);
        MMMessageListView list = new MMMessageListView(activity);

        // Loading after the send reads the stored message from the chat's session, so it appears
        // without any call to onSentMessage.
        list.loadMessages(null, "bob@example.com", null, true);

        assertEquals(2, list.getAdapter().getCount());
        MMMessageItem item = (MMMessageItem) list.getAdapter().getItem(1);
        assertEquals("first", item.message.toString());
        // A message loaded back keeps the type of a sent text, so it still shows as outgoing.
        assertEquals(MMMessageItem.TYPE_TEXT_SENT, item.messageType);
    }
}
