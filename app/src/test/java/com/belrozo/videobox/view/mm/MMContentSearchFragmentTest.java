/*
 * Runs message search against the shadowed messenger classes listed in Config. After sign-in, two
 * buddies are added and each is sent one message. A chat with the first buddy is opened, and its
 * search button starts a SimpleActivity. Text typed into the search fragment's EditText filters
 * the messages of every chat, and a picked result starts MMChatActivity for the chat that holds
 * it.
 */
package com.belrozo.videobox.view.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ShadowZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ShadowZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ShadowZoomGroup;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessage;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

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
 * Searching messages from a chat: the search lists the messages of every chat that hold the text
 * typed, and a picked result opens its chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZoomMessenger.class, ShadowZoomChatSession.class, ShadowZoomMessage.class,
        ShadowZoomBuddy.class, ShadowZoomGroup.class})
public class MMContentSearchFragmentTest {

    @Test
    public void typedTextFindsTheMessagesHoldingIt() {
        PTApp.getInstance().loginZoom("alice@example.com", "secret".getBytes(StandardCharsets.UTF_8), true);
        // Runs anything sign-in posted to the main looper before the messenger is read.
        ShadowLooper.idleMainLooper();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        assertNotNull(messenger);
        assertTrue(messenger.addBuddyByEmailToXmpp("bob@example.com"));
        assertTrue(messenger.addBuddyByEmailToXmpp("carol@example.com"));
        // Each message goes to a different buddy. A match found in the second chat shows that the
        // search reaches beyond the chat it was opened from.
        messenger.sendText(null, "bob@example.com", "see you soon", false, null, "", false);
        messenger.sendText(null, "carol@example.com", "Lunch at noon?", false, null, "", false);
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), MMChatActivity.class)
                .putExtra("buddyId", "bob@example.com");
        MMChatActivity chatScreen = Robolectric.buildActivity(MMChatActivity.class, chat).setup().get();
        ShadowLooper.idleMainLooper();

        // The search button starts an activity, whose intent is read back and replayed into a
        // SimpleActivity.
        chatScreen.findViewById(R.id.btnSearch).performClick();
        Intent opened = shadowOf(chatScreen).getNextStartedActivity();
        assertNotNull(opened);
        SimpleActivity searchScreen = Robolectric.buildActivity(SimpleActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        // The search fragment is the first fragment of that SimpleActivity.
        ViewGroup root = (ViewGroup) searchScreen.getSupportFragmentManager().getFragments().get(0).requireView();
        ((EditText) root.getChildAt(0)).setText("NOON");
        ListView results = (ListView) root.getChildAt(1);

        // Only one message contains "noon". "see you soon" has "oon" but not "noon", so it is left
        // out.
        assertEquals(1, results.getAdapter().getCount());
        // Each result is a string made of the chat's buddy id, a colon and a space, then the
        // message text.
        assertEquals("carol@example.com: Lunch at noon?", results.getAdapter().getItem(0));
        // The click uses a null view, with position and id both 0.
        results.performItemClick(null, 0, 0);
        Intent picked = shadowOf(searchScreen).getNextStartedActivity();
        assertEquals(MMChatActivity.class.getName(), picked.getComponent().getClassName());
        // The chat opened is the one that holds the result, not the chat the search started from.
        assertEquals("carol@example.com", picked.getStringExtra("buddyId"));
    }
}
