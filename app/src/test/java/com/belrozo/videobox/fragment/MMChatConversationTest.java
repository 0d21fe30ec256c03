/*
 * Checks messages arriving in an open chat, both one to one and in a group. Incoming messages are
 * injected with ShadowZoomMessenger.receive, and the main looper is idled so the open
 * MMChatActivity can update. The list's last adapter row is then read as an MMMessageItem, and its
 * type, sender and text are compared. The one-to-one test reuses
 * MMChatFragmentTest.openChatWithBob. The group test signs in with two contacts, makes a group,
 * opens the group's chat by intent, sends from the editor, and then injects one member's answer.
 * signInWith and open are package-private static setup helpers.
 */
package com.belrozo.videobox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.mm.ShadowZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ShadowZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ShadowZoomGroup;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessage;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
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
import java.util.Arrays;
import java.util.Collections;

import us.zoom.videomeetings.R;

/**
 * A conversation as it goes on: a message the contact sends arrives from the core and shows in
 * the open chat as an incoming row; in a group chat what the user types goes to the group and a
 * member's answer shows under that member's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZoomMessenger.class, ShadowZoomChatSession.class, ShadowZoomMessage.class,
        ShadowZoomBuddy.class, ShadowZoomGroup.class})
public class MMChatConversationTest {

    // Logs in, asserts the messenger exists, and adds each address as a contact, failing the test
    // if any add returns false. With no arguments it only logs in.
    static ZoomMessenger signInWith(String... contacts) {
        PTApp.getInstance().loginZoom("alice@example.com", "secret".getBytes(StandardCharsets.UTF_8), true);
        ShadowLooper.idleMainLooper();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        assertNotNull(messenger);
        for (String contact : contacts) {
            assertTrue(messenger.addBuddyByEmailToXmpp(contact));
        }
        return messenger;
    }

    static MMChatActivity open(Intent intent) {
        // The activity is built from the given intent and taken through setup. The idle then runs
        // work posted while it started, before callers read its views.
        MMChatActivity activity = Robolectric.buildActivity(MMChatActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static MMMessageItem lastRow(MMChatActivity activity) {
        MMMessageListView list = activity.findViewById(R.id.messageListView);
        // The newest row is the adapter's last item, so this assumes the list holds at least one
        // row.
        return (MMMessageItem) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
    }

    @Test
    public void messageFromTheContactShowsInTheOpenChat() {
        MMChatActivity activity = MMChatFragmentTest.openChatWithBob();

        // For a one-to-one chat, the session id and the sender passed to receive are both Bob's
        // address. The returned id must equal the row's, which shows the row is this message and
        // not an earlier one.
        String messageId = ShadowZoomMessenger.receive("bob@example.com", "bob@example.com", "Are you in?", 0);
        ShadowLooper.idleMainLooper();

        MMMessageItem row = lastRow(activity);
        assertEquals(messageId, row.messageId);
        assertEquals(MMMessageItem.TYPE_TEXT_RECEIVED, row.messageType);
        assertEquals("bob@example.com", row.fromJid);
        assertEquals("Are you in?", row.message.toString());
    }

    @Test
    public void groupChatSendsToTheGroupAndShowsMembersAnswers() {
        ZoomMessenger messenger = signInWith("bob@example.com", "carol@example.com");
        // The group is made with two contacts, and the title check below expects a count of 3,
        // which includes the signed-in user.
        PTAppProtos.MakeGroupResult made = messenger.makeGroup(Arrays.asList("bob@example.com", "carol@example.com"),
                "Lunch crew", 0, "", Collections.emptyList(), Collections.emptyList());
        assertTrue(made.getResult());
        // The group at index 0 is taken as the one just made.
        String groupId = messenger.getGroupAt(0).getGroupID();
        MMChatActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MMChatActivity.class)
                .putExtra("isGroup", true).putExtra("groupId", groupId));
        assertEquals("Lunch crew (3)", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());

        EditText edtMessage = activity.findViewById(R.id.edtMessage);
        edtMessage.setText("Pizza today?");
        activity.findViewById(R.id.btnSend).performClick();
        ShadowLooper.idleMainLooper();
        // The group's session is looked up by the same group id that was put in the intent.
        ZoomChatSession session = messenger.getSessionById(groupId);
        assertTrue(session.isGroup());
        assertEquals("Pizza today?", session.getLastMessage().getBody());
        // The sent row is checked through the session's last message body and the list's last row
        // type.
        assertEquals(MMMessageItem.TYPE_TEXT_SENT, lastRow(activity).messageType);

        // Here the session id is the group's and the sender is Carol, so the new row must be
        // incoming and attributed to her.
        ShadowZoomMessenger.receive(groupId, "carol@example.com", "Yes!", 0);
        ShadowLooper.idleMainLooper();

        MMMessageItem answer = lastRow(activity);
        assertEquals(MMMessageItem.TYPE_TEXT_RECEIVED, answer.messageType);
        assertEquals("carol@example.com", answer.fromJid);
        // No display name is given for Carol anywhere in this test, and her screen name is
        // expected to be her address.
        assertEquals("carol@example.com", answer.fromScreenName);
        assertEquals("Yes!", answer.message.toString());
    }
}
