/*
 * Runs the chats list against shadowed messenger classes. A login and two sent texts create two
 * sessions, one of them starred, before the list fragment is attached to a bare ZMActivity. The
 * test then checks the order of the sessions and the empty view. It lays the list out by hand so
 * its rows exist, and clicks one to check which chat activity it starts.
 */
package com.belrozo.videobox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ShadowZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ShadowZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ShadowZoomGroup;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessage;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMChatsListView;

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

/**
 * The chats tab: it lists the user's chats with a starred chat first, and a tap opens the chat
 * that was tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZoomMessenger.class, ShadowZoomChatSession.class, ShadowZoomMessage.class,
        ShadowZoomBuddy.class, ShadowZoomGroup.class})
public class ChatsListFragmentTest {

    @Test
    public void listsChatsStarredFirstAndOpensTheTappedOne() {
        // The login comes first, and idling lets posted login work run before the messenger is
        // fetched.
        PTApp.getInstance().loginZoom("alice@example.com", "secret".getBytes(StandardCharsets.UTF_8), true);
        ShadowLooper.idleMainLooper();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        assertNotNull(messenger);
        assertTrue(messenger.addBuddyByEmailToXmpp("bob@example.com"));
        assertTrue(messenger.addBuddyByEmailToXmpp("carol@example.com"));
        messenger.sendText(null, "bob@example.com", "hi Bob", false, null, "", false);
        messenger.sendText(null, "carol@example.com", "hi Carol", false, null, "", false);
        // Carol was messaged second, so only the star can put her session first.
        messenger.starSessionSetStar("carol@example.com", true);

        ActivityController<ZMActivity> controller = Robolectric.buildActivity(ZMActivity.class);
        // The theme is set before setup() so that it is in place when the activity builds its
        // views.
        controller.get().setTheme(R.style.ZMTheme_Main);
        ZMActivity activity = controller.setup().get();
        ChatsListFragment fragment = new ChatsListFragment();
        // commitNow attaches the fragment at once, so its view exists for the lookups below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        MMChatsListView list = fragment.requireView().findViewById(R.id.chatsListView);
        assertEquals(2, list.getSessionCount());
        assertEquals("carol@example.com", list.getSessionIdAt(0));
        assertEquals("bob@example.com", list.getSessionIdAt(1));
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.txtEmptyView).getVisibility());

        // RecyclerView binds its rows only during layout, which is not run here otherwise. Without
        // these two calls the view holder lookup would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder bobRow = list.findViewHolderForAdapterPosition(1);
        assertNotNull(bobRow);
        bobRow.itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MMChatActivity.class.getName(), started.getComponent().getClassName());
        // The chat is opened by the tapped session's id, passed as buddyId.
        assertEquals("bob@example.com", started.getStringExtra("buddyId"));
    }
}
