/*
 * Robolectric tests that drive the chat screen's per-message actions end to end. Each test opens a
 * chat through a helper from a sibling test class and makes a message appear, either by sending it
 * through the UI or through ShadowZoomMessenger's receive calls. It then drains the main looper so
 * the list catches up, and acts on the newest row. lastMessageView forces a layout so the list has
 * child views. longPress builds on lastMessageView and reads the menu from the newest dialog, so
 * each call reflects only the menu it just opened. Assertions check both the screen and the
 * messenger's session state reached through PTApp.
 */
package com.belrozo.videobox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.videobox.Eye;
import com.belrozo.videobox.Finger;
import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.mm.MessageType;
import com.belrozo.videobox.ptapp.mm.ShadowMMPrivateStickerMgr;
import com.belrozo.videobox.ptapp.mm.ShadowZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ShadowZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ShadowZoomGroup;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessage;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMBuddyItem;
import com.belrozo.videobox.view.mm.MMMessageListView;
import com.belrozo.videobox.view.mm.ReactionEmojiDialog;
import com.belrozo.videobox.view.mm.sticker.StickerInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import us.zoom.androidlib.widget.IZMMenuItem;
import us.zoom.videomeetings.R;

/**
 * What can be done with a message in a chat: a long press shows that message's menu, whose items
 * copy, delete (recall, up to two minutes after sending), share into a chat picked in the share picker (whose rows
 * read) or keep it as a sticker; a reaction picked from the add-reaction chip, whose picker's copy of the message
 * reads, shows on the message; a long-pressed sender's picture in a group mentions the sender.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZoomMessenger.class, ShadowZoomChatSession.class, ShadowZoomMessage.class,
        ShadowZoomBuddy.class, ShadowZoomGroup.class, ShadowMMPrivateStickerMgr.class})
public class MMChatMessageMenuTest {

    /** The view of the chat's last message, laid out on a phone's screen. */
    private static AbsMessageView lastMessageView(MMChatActivity activity) {
        // A ListView creates no child views until it is measured and laid out, so the list is
        // given an exact 480 by 800 pixel box; without this, getChildAt would return null.
        MMMessageListView list = activity.findViewById(R.id.messageListView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The last attached child is taken as the newest message, so this holds only while the
        // list shows its end.
        return (AbsMessageView) list.getChildAt(list.getChildCount() - 1);
    }

    /** Long-presses the last message; returns the menu's list and its labels. */
    private static ListView longPress(MMChatActivity activity, List<String> labels) {
        // The long press goes to panelMsgLayout inside the row, not to the row itself.
        lastMessageView(activity).findViewById(R.id.panelMsgLayout).performLongClick();
        // The menu is looked up in the newest dialog's window, so any dialog opened after the menu
        // would be searched instead.
        ListView menu = MMChatSendFilesTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Clearing and refilling lets the caller reuse one list across presses while it always
        // holds only the current menu's labels.
        labels.clear();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Every adapter item is cast to IZMMenuItem, so any other item type throws
            // ClassCastException here.
            labels.add(((IZMMenuItem) menu.getAdapter().getItem(i)).getLabel());
        }
        return menu;
    }

    @Test
    public void ownTextIsCopiedThenDeleted() {
        MMChatActivity activity = MMChatFragmentTest.openChatWithBob();
        ((EditText) activity.findViewById(R.id.edtMessage)).setText("Lunch at noon?");
        // Send and then idle, so the new outgoing row exists before it is long-pressed.
        activity.findViewById(R.id.btnSend).performClick();
        ShadowLooper.idleMainLooper();
        List<String> labels = new ArrayList<>();

        // longPress fills the labels before returning, so they can be checked after the click.
        // With the menu "Copy", "Delete", position 0 is Copy.
        longPress(activity, labels).performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("Copy", "Delete"), labels);
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // Copy puts the message text into the clipboard's first item.
        assertEquals("Lunch at noon?", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The ID is read before deleting, because afterwards the session has no last message to
        // read it from.
        String id = PTApp.getInstance().getZoomMessenger().getSessionById("bob@example.com").getLastMessage().getMessageID();
        // Position 1 is Delete. The message was sent moments ago, so it is still inside the recall
        // window and is removed rather than refused.
        longPress(activity, labels).performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(0, PTApp.getInstance().getZoomMessenger().getSessionById("bob@example.com").getMessageCount());
        // The message must be gone from both the session and the list's own lookup, not just from
        // one of them.
        assertNull(((MMMessageListView) activity.findViewById(R.id.messageListView)).findMessageById(id));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void receivedPictureIsSharedOrKeptAsSticker() throws Exception {
        MMChatActivity activity = MMChatFragmentTest.openChatWithBob();
        // A second buddy is added so the share picker has another chat to offer.
        assertTrue(PTApp.getInstance().getZoomMessenger().addBuddyByEmailToXmpp("carol@example.com"));
        // A message from that buddy gives them a chat of their own, which the picker later lists.
        ShadowZoomMessenger.receive("carol@example.com", "carol@example.com", "Hi", 0);
        File picture = new File(activity.getFilesDir(), "cat.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8 by 8 PNG is encoded with native graphics, so the file is a real image the app
            // can decode.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picture arrives in the first chat after the text, so it becomes the last message
        // that longPress targets.
        ShadowZoomMessenger.receiveFile("bob@example.com", "bob@example.com", picture.getPath(), MessageType.MessageType_PNG);
        ShadowLooper.idleMainLooper();
        List<String> labels = new ArrayList<>();

        // For a received picture, the menu is Share then Save as sticker. Position 0 starts the
        // picker for a result.
        longPress(activity, labels).performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("Share", "Save as sticker"), labels);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MMSelectRecentSessionAndBuddyFragment.class.getName(),
                picker.getStringExtra(SimpleActivity.ARG_FRAGMENT_CLASS));
        // Robolectric does not run an activity started by another, so the picker's intent is built
        // into its own SimpleActivity here.
        SimpleActivity pick = Robolectric.buildActivity(SimpleActivity.class, picker).setup().visible().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Share to", ((TextView) pick.findViewById(R.id.txtTitle)).getText().toString());
        ListView chats = pick.findViewById(R.id.sessionsListView);
        int carol = 0;
        // This search has no bound; if the buddy is not listed, getItemAtPosition runs past the
        // adapter and the test fails there.
        while (!"carol@example.com".equals(((MMBuddyItem) chats.getItemAtPosition(carol)).getItemId())) {
            carol++;
        }
        // Carol, of my account, is offered as any chat: her row reads, and a touch on it picks her.
        View row = chats.getChildAt(carol - chats.getFirstVisiblePosition());
        // The row's child index is its adapter position minus the first visible position; for
        // example, position 3 with first visible 0 gives child 3. The name must have a contrast of
        // at least 3 as measured by Eye.
        assertTrue(Eye.contrast(row.findViewById(R.id.txtScreenName)) >= 3);
        Finger.tapWhereItShows(row);
        // A tap on the row as it shows must pick it and finish the picker.
        assertTrue(pick.isFinishing());
        // The picker's result is forwarded to the chat by hand, because the two activities are not
        // linked.
        shadowOf(activity).receiveResult(picker, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation dialog's positive button has just been pressed; idling lets the share
        // reach the other buddy's session.
        ShadowLooper.idleMainLooper();
        ZoomMessage shared = PTApp.getInstance().getZoomMessenger().getSessionById("carol@example.com").getLastMessage();
        // The shared message points at the same local file that was received.
        assertEquals(picture.getPath(), shared.getLocalFilePath(0));

        // Position 1 is Save as sticker.
        longPress(activity, labels).performItemClick(null, 1, 1);
        activity.findViewById(R.id.btnEmoji).performClick();
        StickerInputView panel = activity.findViewById(R.id.panelEmojis);
        // The emoji panel's second child is the sticker grid; one saved picture gives exactly one
        // entry.
        assertEquals(1, ((GridView) panel.getChildAt(1)).getAdapter().getCount());
    }

    @Test
    public void receivedFileRowHasNoShareButton() {
        MMChatActivity activity = MMChatFragmentTest.openChatWithBob();
        // Only the path is used to name the file; nothing is written at it.
        ShadowZoomMessenger.receiveFile("bob@example.com", "bob@example.com",
                new File(activity.getFilesDir(), "agenda.pdf").getPath(), MessageType.MessageType_OtherFile);
        ShadowLooper.idleMainLooper();

        AbsMessageView row = lastMessageView(activity);
        assertEquals("agenda.pdf", ((TextView) row.findViewById(R.id.txtFileName)).getText().toString());
        ArrayList<View> shareButtons = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains "Share", ignoring case, so an
        // empty result rules out any share label on the row.
        row.findViewsWithText(shareButtons, "Share", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(Collections.emptyList(), shareButtons);
    }

    @Test
    public void ownMessageOlderThanTwoMinutesIsNotRecalled() {
        MMChatActivity activity = MMChatFragmentTest.openChatWithBob();
        ((EditText) activity.findViewById(R.id.edtMessage)).setText("See you at six");
        activity.findViewById(R.id.btnSend).performClick();
        // Idling three minutes advances the clock past the two-minute recall window.
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);

        // Position 1 is Delete. A fresh list is passed because the labels are not checked.
        longPress(activity, new ArrayList<>()).performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.zm_msg_recall_timeout), ShadowToast.getTextOfLatestToast());
        // The refused recall shows the timeout toast and leaves the single message in the session.
        assertEquals(1, PTApp.getInstance().getZoomMessenger().getSessionById("bob@example.com").getMessageCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void reactionPickedInThePickerShowsOnTheMessage() {
        MMChatActivity activity = MMChatFragmentTest.openChatWithBob();
        // The chips are looked for on a received message.
        ShadowZoomMessenger.receive("bob@example.com", "bob@example.com", "Ready?", 0);
        ShadowLooper.idleMainLooper();

        ArrayList<View> chips = new ArrayList<>();
        // The add-reaction chip is found by its content description, not by text.
        lastMessageView(activity).findViewsWithText(chips, activity.getString(R.string.zm_accessibility_add_reaction_223187),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Replies are off, so the row shows no Reply chip; the more-actions chip stays.
        ArrayList<View> others = new ArrayList<>();
        lastMessageView(activity).findViewsWithText(others, activity.getString(R.string.zm_accessibility_add_reply_223187),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // No view carries the reply chip's description.
        assertTrue(others.isEmpty());
        // others is still empty here, so a size of 1 means exactly one more-actions chip.
        lastMessageView(activity).findViewsWithText(others, activity.getString(R.string.zm_accessibility_more_action_223187),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, others.size());
        // The first view carrying the add-reaction description is taken as the chip.
        chips.get(0).performClick();
        ShadowLooper.idleMainLooper();

        // The newest dialog must be the reaction picker; otherwise the cast throws.
        ReactionEmojiDialog picker = (ReactionEmojiDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Its copy of the message reads over the dim.
        assertTrue(Eye.contrast(picker.findViewById(R.id.txtScreenName)) >= 3);
        ((ViewGroup) picker.findViewById(R.id.reaction_emoji_sample_view)).getChildAt(0).performClick();
        // The first sample emoji in the picker has just been clicked; idling lets the reaction
        // apply.
        ShadowLooper.idleMainLooper();

        // Picking an emoji closes the picker.
        assertFalse(picker.isShowing());
        chips.clear();
        // The message row must now show a chip whose text is the escaped emoji followed by a count
        // of 1.
        lastMessageView(activity).findViewsWithText(chips, "\uD83D\uDC4D 1", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, chips.size());
    }

    @Test
    public void longPressedSenderPictureInAGroupMentionsTheSender() {
        // The helper signs in and returns the messenger used to build the group.
        ZoomMessenger messenger = MMChatConversationTest.signInWith("bob@example.com");
        // The group is made with one other member and no extra lists.
        PTAppProtos.MakeGroupResult made = messenger.makeGroup(Collections.singletonList("bob@example.com"),
                "Team", 0, "", Collections.emptyList(), Collections.emptyList());
        assertTrue(made.getResult());
        // The new group is the only one, so index 0 is its entry.
        String groupId = messenger.getGroupAt(0).getGroupID();
        // The extras isGroup and groupId open the group's chat instead of a one-to-one chat.
        MMChatActivity activity = MMChatConversationTest.open(new Intent(RuntimeEnvironment.getApplication(),
                MMChatActivity.class).putExtra("isGroup", true).putExtra("groupId", groupId));
        // The message is received in the group, with the member as sender.
        ShadowZoomMessenger.receive(groupId, "bob@example.com", "Hi all", 0);
        ShadowLooper.idleMainLooper();

        lastMessageView(activity).findViewById(R.id.avatarView).performLongClick();

        // The mention is the at sign, the sender's ID and one trailing space, put into the message
        // box.
        assertEquals("@bob@example.com ", ((EditText) activity.findViewById(R.id.edtMessage)).getText().toString());
    }
}
