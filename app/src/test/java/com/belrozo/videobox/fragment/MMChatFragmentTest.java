/*
 * Checks sending from the one-to-one chat screen: text, emoji, voice, and keeping an unsent draft.
 * There are two ways in. openChatWithBob logs in directly and opens MMChatActivity by intent with
 * Bob's address as buddyId. signInWithBobAmongContacts and openChatFromContacts go through the
 * login screen, the home screen's contacts tab and a tap on Bob, building each next activity from
 * the intent the previous one started. Results are read back from the messenger's session keyed by
 * Bob's address and from the last row of the message list. Finger drives the taps and holds.
 */
package com.belrozo.videobox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.videobox.Finger;
import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MessageType;
import com.belrozo.videobox.ptapp.mm.ShadowZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ShadowZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ShadowZoomGroup;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessage;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMMessageListView;
import com.belrozo.videobox.view.mm.sticker.StickerInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import us.zoom.videomeetings.R;

/**
 * The chat screen: text typed into a contact's chat and sent goes to that contact, is listed in
 * the conversation as an outgoing message, and the editor is cleared; an emoji picked in the emoji
 * panel goes into the message at the cursor; holding the talk button records a voice message and
 * sends it with its length in seconds, unless it is shorter than a second; text typed and left unsent is there
 * again when the chat opens again from the contacts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZoomMessenger.class, ShadowZoomChatSession.class, ShadowZoomMessage.class,
        ShadowZoomBuddy.class, ShadowZoomGroup.class})
public class MMChatFragmentTest {

    /** Signs in as Alice, adds Bob as a contact and opens the chat with him. */
    static MMChatActivity openChatWithBob() {
        PTApp.getInstance().loginZoom("alice@example.com", "secret".getBytes(StandardCharsets.UTF_8), true);
        ShadowLooper.idleMainLooper();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        assertNotNull(messenger);
        // Bob is added as a contact before the chat is opened with only his address in the intent.
        assertTrue(messenger.addBuddyByEmailToXmpp("bob@example.com"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MMChatActivity.class)
                .putExtra("buddyId", "bob@example.com");
        MMChatActivity activity = Robolectric.buildActivity(MMChatActivity.class, intent).setup().get();
        // Idling after setup runs work posted while the chat started, before callers touch its
        // views.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void typedTextIsSentAndListed() {
        MMChatActivity activity = openChatWithBob();
        EditText edtMessage = activity.findViewById(R.id.edtMessage);
        edtMessage.setText("Lunch at noon?");
        activity.findViewById(R.id.btnSend).performClick();
        ShadowLooper.idleMainLooper();

        // The one-to-one session is keyed by Bob's address. A count of 1 shows the send created
        // exactly one message.
        ZoomChatSession session = PTApp.getInstance().getZoomMessenger().getSessionById("bob@example.com");
        assertEquals(1, session.getMessageCount());
        assertEquals("Lunch at noon?", session.getLastMessage().getBody());
        MMMessageListView list = activity.findViewById(R.id.messageListView);
        // The newest row is the adapter's last item. Matching its id with the session's last
        // message ties the row to the sent message.
        MMMessageItem item = (MMMessageItem) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        assertEquals(session.getLastMessage().getMessageID(), item.messageId);
        assertEquals(MMMessageItem.TYPE_TEXT_SENT, item.messageType);
        // An empty editor after the click shows that sending clears the box.
        assertEquals("", edtMessage.getText().toString());
    }

    @Test
    public void emojiPickedFromThePanelGoesIntoTheMessage() {
        MMChatActivity activity = openChatWithBob();
        EditText edtMessage = activity.findViewById(R.id.edtMessage);
        edtMessage.setText("Thanks ");
        // The cursor is moved to the end, so inserting at the cursor must give the emoji right
        // after "Thanks ", which is what the equality below checks.
        edtMessage.setSelection(edtMessage.length());
        activity.findViewById(R.id.btnEmoji).performClick();
        StickerInputView panel = activity.findViewById(R.id.panelEmojis);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The panel's first child is taken as the emoji grid, and the string form of its first
        // item is the text that picking it should insert.
        GridView emojis = (GridView) panel.getChildAt(0);
        String emoji = String.valueOf(emojis.getAdapter().getItem(0));
        // A null view and an id of 0 are enough to fire the grid's item click for position 0.
        emojis.performItemClick(null, 0, 0);
        assertEquals("Thanks " + emoji, edtMessage.getText().toString());

        activity.findViewById(R.id.btnSend).performClick();
        ShadowLooper.idleMainLooper();

        ZoomChatSession session = PTApp.getInstance().getZoomMessenger().getSessionById("bob@example.com");
        assertEquals("Thanks " + emoji, session.getLastMessage().getBody());
    }

    @Test
    public void heldTalkButtonRecordsAndSendsAVoiceMessage() {
        MMChatActivity activity = openChatFromContacts(signInWithBobAmongContacts());
        // Voice mode is chosen first, so the hold-to-talk button is the one in use.
        Finger.tapWhereItShows(activity.findViewById(R.id.btnSetModeVoice));
        View talk = activity.findViewById(R.id.btnHoldToTalk);
        // The microphone not yet allowed: holding asks the system for it.
        Finger.holdWhereItShows(talk, Duration.ofSeconds(1));
        // With RECORD_AUDIO granted after the system asked for it, the following holds are
        // expected to record.
        Finger.allowWhenAsked(activity, Manifest.permission.RECORD_AUDIO);

        // A hold of 200 ms is under one second, so nothing is sent. The session stays empty, and
        // the too-short toast is the latest one shown.
        Finger.holdWhereItShows(talk, Duration.ofMillis(200));
        ZoomChatSession session = PTApp.getInstance().getZoomMessenger().getSessionById("bob@example.com");
        assertEquals(0, session.getMessageCount());
        assertEquals(activity.getString(R.string.zm_mm_msg_audio_too_short), ShadowToast.getTextOfLatestToast());

        // A hold of 3 seconds must give an audio message whose length is 3. The row then shows
        // that number followed by a double-quote mark.
        Finger.holdWhereItShows(talk, Duration.ofSeconds(3));

        assertEquals(MessageType.MessageType_Audio, session.getLastMessage().getMessageType());
        assertEquals(3, session.getLastMessage().getAudioLength());
        MMMessageListView list = activity.findViewById(R.id.messageListView);
        int last = list.getAdapter().getCount() - 1;
        assertEquals(MMMessageItem.TYPE_VOICE_SENT, ((MMMessageItem) list.getAdapter().getItem(last)).messageType);
        // getView builds the last row's view straight from the adapter, so its voice-length text
        // can be read without the list laying it out.
        View row = list.getAdapter().getView(last, null, list);
        assertEquals("3\"", ((TextView) row.findViewById(R.id.txtVoiceLength)).getText().toString());

        // The keyboard button brings the text box back.
        Finger.tapWhereItShows(activity.findViewById(R.id.btnSetModeKeyboard));
        assertTrue(activity.findViewById(R.id.edtMessage).isShown());
    }

    @Test
    public void unsentTextIsThereWhenTheChatOpensAgain() {
        IMActivity home = signInWithBobAmongContacts();
        MMChatActivity chat = openChatFromContacts(home);
        ((EditText) chat.findViewById(R.id.edtMessage)).setText("see you at 3");
        // Back finishes the chat without sending, which leaves the text only as an unsent draft.
        Finger.tapWhereItShows(chat.findViewById(R.id.btnBack));
        assertTrue(chat.isFinishing());

        // The second open goes through the same contacts tap, and the new activity's editor must
        // hold the draft.
        assertEquals("see you at 3", ((EditText) openChatFromContacts(home).findViewById(R.id.edtMessage)).getText().toString());
    }

    /** Alice signs in with Bob among her contacts, and the home screen shows them. */
    private static IMActivity signInWithBobAmongContacts() {
        // visible() puts the login screen's views in a visible window before Finger taps them.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        ((EditText) login.findViewById(R.id.edtUserName)).setText("alice@example.com");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret");
        Finger.tapWhereItShows(login.findViewById(R.id.btnSignIn));
        // The messenger is read straight after the Sign In tap, so the tap is expected to have
        // completed the login by then.
        assertTrue(PTApp.getInstance().getZoomMessenger().addBuddyByEmailToXmpp("bob@example.com"));
        // The home screen is built from the intent the login screen started, so it receives
        // whatever that intent carries.
        IMActivity home = Robolectric.buildActivity(IMActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().visible().get();
        // The tab bar's fourth child is tapped to show the contacts, whose list
        // openChatFromContacts reads.
        Finger.tapWhereItShows(((ViewGroup) home.findViewById(R.id.panelTabBar)).getChildAt(3));
        return home;
    }

    /** Taps Bob on the home screen's contacts and opens the chat that starts. */
    private static MMChatActivity openChatFromContacts(IMActivity home) {
        // Bob, the one contact added, is expected as the first child of the contacts list.
        Finger.tapWhereItShows(((ListView) home.findViewById(R.id.addrBookListView)).getChildAt(0));
        // The chat is built from the intent the tap started, so it opens with whatever the
        // contacts screen put in that intent.
        MMChatActivity chat = Robolectric.buildActivity(MMChatActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().visible().get();
        // The idle runs work posted while the chat started, such as restoring a draft, before the
        // editor is read.
        ShadowLooper.idleMainLooper();
        return chat;
    }
}
