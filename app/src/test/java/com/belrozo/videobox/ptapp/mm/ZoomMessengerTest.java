/*
 * Exercises the messenger with Robolectric shadows for the messenger, chat session, message,
 * contact and group classes. signIn logs in, runs the main looper and returns the messenger,
 * failing if there is none. Each test adds a contact by email, sends to that contact and reads
 * back the session found under the same email.
 */
package com.belrozo.videobox.ptapp.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Chat through the program's messenger: the signed-in user sends a text to a contact it added, and
 * the message is kept in that conversation and reported as sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZoomMessenger.class, ShadowZoomChatSession.class, ShadowZoomMessage.class,
        ShadowZoomBuddy.class, ShadowZoomGroup.class})
public class ZoomMessengerTest {

    private static ZoomMessenger signIn() {
        PTApp.getInstance().loginZoom("alice@example.com", "secret".getBytes(StandardCharsets.UTF_8), true);
        // Runs the work queued on the main looper during sign-in before the messenger is fetched.
        ShadowLooper.idleMainLooper();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        assertNotNull(messenger);
        return messenger;
    }

    @Test
    public void sentTextIsListedInItsConversation() {
        ZoomMessenger messenger = signIn();
        final List<String> sent = new ArrayList<>();
        ZoomMessengerUI.getInstance().addListener(new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
            @Override
            public void onConfirm_MessageSent(String sessionId, String messageId, int result) {
                sent.add(messageId);
            }
        });
        assertTrue(messenger.addBuddyByEmailToXmpp("bob@example.com"));

        // The returned message id is the key used to find the message in the session. The session
        // itself is found under the contact's email.
        String messageId = messenger.sendText(null, "bob@example.com", "Lunch at noon?", false, null, "", false);

        ZoomChatSession session = messenger.getSessionById("bob@example.com");
        assertNotNull(session);
        ZoomMessage message = session.getMessageById(messageId);
        assertNotNull(message);
        assertEquals("Lunch at noon?", message.getBody());
        assertEquals(messenger.getMyself().getJid(), message.getSenderID());
        assertEquals(messageId, session.getLastMessage().getMessageID());
        // Exactly one sent confirmation has arrived by now, carrying the same id that sendText
        // returned.
        assertEquals(1, sent.size());
        assertEquals(messageId, sent.get(0));
    }

    @Test
    public void sentPictureIsListedWithItsFile() {
        ZoomMessenger messenger = signIn();
        assertTrue(messenger.addBuddyByEmailToXmpp("bob@example.com"));

        // The session then holds only this message at index 0, typed as PNG and carrying the given
        // path as its first local file.
        String messageId = messenger.sendPng(null, "bob@example.com", "/sdcard/Pictures/plan.png", false, "");

        ZoomChatSession session = messenger.getSessionById("bob@example.com");
        assertEquals(1, session.getMessageCount());
        ZoomMessage message = session.getMessageAt(0);
        assertEquals(messageId, message.getMessageID());
        assertEquals(MessageType.MessageType_PNG, message.getMessageType());
        assertEquals("/sdcard/Pictures/plan.png", message.getLocalFilePath(0));
    }

    @Test
    public void textToNobodyIsNotSent() {
        ZoomMessenger messenger = signIn();

        // With an empty recipient, sendText returns null and no chat session is created.
        assertNull(messenger.sendText(null, "", "Hello?", false, null, "", false));
        assertEquals(0, messenger.getChatSessionCount());
    }
}
