/*
 * Drives the chat session picker end to end under Robolectric, with the listed shadow classes
 * standing in for the messenger, session, message, buddy and group classes. The test signs the
 * core in, then builds two one-to-one chats by adding two buddies and sending each a text. It
 * opens the picker on a bare activity with a plain-text ACTION_SEND intent and finds the picker's
 * fragment by tag. It then lays out and clicks one row of the chat list and inspects the activity
 * Robolectric records as started next. Each main-looper idle lets queued work run, whether from
 * login, the dialog commit or the click, before the next step reads its result.
 */
package us.zoom.proguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
 * Sharing into a chat from another app (tablet chats tab): the session picker lists the chats, and
 * the picked one opens with the shared content to send while the picker closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZoomMessenger.class, ShadowZoomChatSession.class, ShadowZoomMessage.class,
        ShadowZoomBuddy.class, ShadowZoomGroup.class})
public class SelectSessionDialogFragmentTest {

    @Test
    public void sharedContentGoesToThePickedChat() {
        // The core login comes first because the messenger fetched next is asserted non-null, and
        // the buddies and chats are built through it.
        PTApp.getInstance().loginZoom("alice@example.com", "secret".getBytes(StandardCharsets.UTF_8), true);
        ShadowLooper.idleMainLooper();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        assertNotNull(messenger);
        assertTrue(messenger.addBuddyByEmailToXmpp("bob@example.com"));
        assertTrue(messenger.addBuddyByEmailToXmpp("carol@example.com"));
        // One text to each buddy gives one session per buddy, so the picker later reports exactly
        // two sessions.
        messenger.sendText(null, "bob@example.com", "hi Bob", false, null, "", false);
        messenger.sendText(null, "carol@example.com", "hi Carol", false, null, "", false);

        ActivityController<ZMActivity> controller = Robolectric.buildActivity(ZMActivity.class);
        // The theme is set on the activity before setup() drives it through create and resume, so
        // views inflated during those steps resolve ZMTheme_Main attributes.
        controller.get().setTheme(R.style.ZMTheme_Main);
        ZMActivity activity = controller.setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        // Its EXTRA_TEXT must reach the picked chat unchanged; the end of the test reads it back
        // from the nested sendIntent extra.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "minutes.txt");
        SelectSessionDialogFragment.showSelectSessionDialog(fm, share);
        ShadowLooper.idleMainLooper();

        // The lookup uses the tag "MMSelectSessionFragment", and requireView throws if that
        // fragment has not created its view yet.
        Fragment picker = fm.findFragmentByTag("MMSelectSessionFragment");
        assertNotNull(picker);
        MMChatsListView list = picker.requireView().findViewById(R.id.chatsListView);
        assertEquals(2, list.getSessionCount());
        // The test does not fix the order of the sessions, so it takes index 0 if that holds the
        // third address and otherwise 1; the next assertion fails if neither does.
        int carol = "carol@example.com".equals(list.getSessionIdAt(0)) ? 0 : 1;
        assertEquals("carol@example.com", list.getSessionIdAt(carol));

        // RecyclerView creates row views only during layout, so without measuring and laying out
        // at a fixed 480 by 800 pixels, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(carol);
        assertNotNull(row);
        row.itemView.performClick();
        ShadowLooper.idleMainLooper();

        // Robolectric records startActivity calls instead of launching them, and
        // getNextStartedActivity returns and removes the oldest record, so this is the first
        // activity the click started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MMChatActivity.class.getName(), started.getComponent().getClassName());
        // The chosen session's id travels as the buddyId extra, while the whole share intent is
        // nested as a Parcelable under sendIntent.
        assertEquals("carol@example.com", started.getStringExtra("buddyId"));
        Intent toSend = started.getParcelableExtra("sendIntent");
        assertNotNull(toSend);
        assertEquals("minutes.txt", toSend.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(fm.findFragmentByTag("MMSelectSessionFragment"));
    }
}
