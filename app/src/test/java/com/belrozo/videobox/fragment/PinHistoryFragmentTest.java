/*
 * One Robolectric test signs in, sends two texts to a buddy and pins one of them by its
 * server-side time. It then hosts PinHistoryFragment in a bare ZMActivity, passing the session ID
 * as an argument. The list must hold the pinned message alone, counted on the wrapped adapter so
 * that header rows do not count.
 */
package com.belrozo.videobox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ShadowZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ShadowZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ShadowZoomGroup;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessage;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMMessageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/** The pin history of a chat lists the messages pinned in it, and only those. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZoomMessenger.class, ShadowZoomChatSession.class, ShadowZoomMessage.class,
        ShadowZoomBuddy.class, ShadowZoomGroup.class})
public class PinHistoryFragmentTest {

    @Test
    public void listsThePinnedMessagesOfTheChat() {
        PTApp.getInstance().loginZoom("alice@example.com", "secret".getBytes(StandardCharsets.UTF_8), true);
        // Idling lets any work the sign-in posted run before the messenger is read.
        ShadowLooper.idleMainLooper();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        assertNotNull(messenger);
        messenger.addBuddyByEmailToXmpp("bob@example.com");
        // Two texts are sent so that the pin history has a message to leave out.
        messenger.sendText(null, "bob@example.com", "the plan is ready", false, null, "", false);
        messenger.sendText(null, "bob@example.com", "see you", false, null, "", false);
        ZoomChatSession session = messenger.getSessionById("bob@example.com");
        assertNotNull(session);
        ZoomMessage planMessage = null;
        // The session is searched by body, so the plan message is found whatever its position; if
        // there are duplicates, the last one wins.
        for (int i = 0; i < session.getMessageCount(); i++) {
            if ("the plan is ready".equals(session.getMessageAt(i).getBody())) {
                planMessage = session.getMessageAt(i);
            }
        }
        assertNotNull(planMessage);
        // The pin is keyed on the message's server-side time, not on its ID.
        session.topPinMessage(planMessage.getServerSideTime());

        ActivityController<ZMActivity> controller = Robolectric.buildActivity(ZMActivity.class);
        // The theme is set before setup, so it is in place when onCreate inflates views.
        controller.get().setTheme(R.style.ZMTheme_Main);
        ZMActivity activity = controller.setup().get();
        PinHistoryFragment fragment = new PinHistoryFragment();
        Bundle args = new Bundle();
        // The session key and the buddy ID both name the same one-to-one chat.
        args.putString(PinHistoryFragment.SESSION_KEY, "bob@example.com");
        args.putString("buddyId", "bob@example.com");
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so requireView works right after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        ListView list = fragment.requireView().findViewById(R.id.zm_fragment_pin_history_listView);
        // The list's adapter is wrapped in a HeaderViewListAdapter. Unwrapping it counts only
        // messages, since the wrapper's count includes header and footer rows.
        ListAdapter pins = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(1, pins.getCount());
        // String.valueOf turns the item's message into text, and a null message into "null", so a
        // missing message fails the comparison rather than throwing.
        assertEquals("the plan is ready", String.valueOf(((MMMessageItem) pins.getItem(0)).message));
    }
}
