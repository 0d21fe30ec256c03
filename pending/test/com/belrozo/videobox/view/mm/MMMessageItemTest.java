package com.belrozo.videobox.view.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ShadowZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ShadowZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ShadowZoomGroup;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessage;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

/**
 * A text sent in a conversation is listed in it: the chat list's row of the session's last
 * message shows the text as sent by the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZoomMessenger.class, ShadowZoomChatSession.class, ShadowZoomMessage.class,
        ShadowZoomBuddy.class, ShadowZoomGroup.class})
public class MMMessageItemTest {

    private static ZoomMessenger signIn() {
        PTApp.getInstance().loginZoom("alice@example.com", "secret".getBytes(StandardCharsets.UTF_8), true);
        ShadowLooper.idleMainLooper();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        assertNotNull(messenger);
        return messenger;
    }

    @Test
    public void sentTextIsListedAsSentByMe() {
        ZoomMessenger messenger = signIn();
        assertTrue(messenger.addBuddyByEmailToXmpp("bob@example.com"));

        String messageId = messenger.sendText(null, "bob@example.com", "Lunch at noon?", false, null, "", false);

        ZoomChatSession session = messenger.getSessionById("bob@example.com");
        assertNotNull(session);
        ZoomMessage last = session.getLastMessage();
        MMMessageItem item = MMMessageItem.fromZoomMessage(last, "bob@example.com", messenger, false, true,
                RuntimeEnvironment.getApplication(), null, PTApp.getInstance().getZoomFileContentMgr());
        assertNotNull(item);
        assertEquals(messageId, item.messageId);
        assertEquals("Lunch at noon?", item.message.toString());
        assertEquals(MMMessageItem.TYPE_TEXT_SENT, item.messageType);
        assertTrue(item.isSentBySelf());
        assertEquals("bob@example.com", item.sessionId);
    }
}
