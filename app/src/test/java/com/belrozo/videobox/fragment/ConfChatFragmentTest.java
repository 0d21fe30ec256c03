package com.belrozo.videobox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.Finger;
import com.belrozo.videobox.JoinedMeetingScreen;
import com.belrozo.videobox.confapp.ConfChatCore;
import com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaceActionSheetAdapter;
import com.belrozo.videobox.confapp.poll.PollCore;
import com.belrozo.videobox.conference.ui.tip.LeaveMeetingTipFragment;
import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.view.FullTranscriptDialogTest;
import com.belrozo.videobox.view.RadioAnswerItem;
import com.belrozo.videobox.view.ToolbarButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.videomeetings.R;

/**
 * In-meeting chat: a message typed and sent goes to the meeting and shows in the chat; Chat on the meeting
 * screen's more sheet opens the chat, which shows a message another participant sends when the core receives it; a message
 * to everyone that the host's chat setting does not allow stays unsent. The next meeting's chat shows none of the last one's
 * messages, and its More sheet offers none of its polls.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfChatFragmentTest {

    private final JoinedMeetingScreen screen = new JoinedMeetingScreen();

    @After
    public void closeScreenAndResetStaticState() throws ClassNotFoundException {
        screen.close();
    }

    @Test
    public void sentMessageIsShownInTheChat() {
        NativeCore.ensureFresh();
        NativeCore.enterMeeting(123454321L, "Me", null, false);
        ActivityController<ZMActivity> controller = Robolectric.buildActivity(ZMActivity.class).setup();
        ZMActivity activity = controller.get();
        ConfChatFragment.showActivity(activity, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ConfChatFragment chat = ConfChatFragment.findFragment(activity.getSupportFragmentManager());

        EditText edit = chat.requireView().findViewById(R.id.edtMessage);
        edit.setText("Hello everyone");
        chat.requireView().findViewById(R.id.btnSend).performClick();

        ListView list = chat.requireView().findViewById(R.id.chatListView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Me: Hello everyone", list.getAdapter().getItem(0));
        assertEquals("", edit.getText().toString());
        controller.pause().stop().destroy(); // its chat would read the messages of the tests after it
    }

    @Test
    public void moreSheetChatShowsAReceivedMessage() {
        ConfActivityNormal conf = screen.join();
        ListView list = chat(conf, moreSheet(conf)).getDialog().findViewById(R.id.chatListView);
        assertEquals(0, list.getAdapter().getCount());

        long bob = NativeCore.addParticipant("Bob Ray");
        assertTrue(ConfChatCore.receive(bob, 0, "Hello Ann"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Bob Ray: Hello Ann", list.getAdapter().getItem(0));
    }

    @Test
    public void moreCountsBobsUnreadMessagesUntilTheChatShowsThem() {
        ConfActivityNormal conf = screen.start();
        long bob = NativeCore.addParticipant("Bob Park");
        assertTrue(ConfChatCore.receive(bob, 0, "Hello all"));
        shadowOf(Looper.getMainLooper()).idle();
        ToolbarButton more = conf.findViewById(R.id.btnMore);
        assertEquals("1", more.getNoteMessage());

        // A private message's tip is titled with its sender and me, its receiver.
        assertTrue(ConfChatCore.receive(bob, NativeCore.MY_NODE_ID, "Just you"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", more.getNoteMessage());
        ZMTipFragment tip = (ZMTipFragment) conf.getSupportFragmentManager().findFragmentByTag(RadioAnswerItem.class.getName() + ":chat_2");
        TextView title = (TextView) ((ViewGroup) tip.getTip().getChildAt(0)).getChildAt(0);
        assertEquals("Bob Park \u2192 " + NativeCore.myScreenName, title.getText().toString());

        chat(conf, moreSheet(conf), "2 unread"); // the More sheet's Chat reads the count too
        assertNull(more.getNoteMessage());
    }

    @Test
    public void chatTheHostDoesNotAllowIsNotSent() throws ClassNotFoundException {
        NativeCore.ensureFresh();
        NativeCore.webinars.add(987654321L);
        ConfActivityNormal webinar = screen.join("987 654 321");
        NativeCore.chatPrivilege = 4; // the host lets attendees chat with no one
        screen.showToolbar(webinar);
        Finger.tapWhereItShows(webinar.findViewById(R.id.btnChats));
        assertNotSent(ConfChatFragment.findFragment(webinar.getSupportFragmentManager()), "Hello all");

        screen.close();
        NativeCore.leaveMeeting();
        ConfActivityNormal meeting = screen.join();
        NativeCore.chatPrivilege = 3; // the host lets participants chat with the host only
        assertNotSent(chat(meeting, moreSheet(meeting)), "Hello everyone");
    }

    /** The message typed and sent to everyone stays in the box, and the chat shows no message. */
    private static void assertNotSent(ConfChatFragment chat, String message) {
        EditText edit = chat.getDialog().findViewById(R.id.edtMessage);
        edit.setText(message);
        Finger.tapWhereItShows(chat.getDialog().findViewById(R.id.btnSend));
        assertEquals(0, ((ListView) chat.getDialog().findViewById(R.id.chatListView)).getAdapter().getCount());
        assertEquals(message, edit.getText().toString());
    }

    @Test
    public void aNewMeetingStartsWithNoneOfTheLastOnesChatOrPolls() throws ClassNotFoundException {
        ConfActivityNormal conf = screen.start();
        assertTrue(PollCore.openByHost(PollCore.addPoll("Lunch", "Pizza or pasta?", "Pizza", "Pasta")));
        assertTrue(ConfChatCore.receive(NativeCore.addParticipant("Bob"), 0, "hello from A"));
        ConfChatFragment chat = chat(conf, moreSheet(conf), "1 unread");
        ((EditText) chat.getDialog().findViewById(R.id.edtMessage)).setText("mine in A");
        chat.getDialog().findViewById(R.id.btnSend).performClick();
        ListView list = chat.getDialog().findViewById(R.id.chatListView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Bob: hello from A", list.getAdapter().getItem(0));
        chat.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        screen.showToolbar(conf);
        Finger.tapWhereItShows(conf.findViewById(R.id.topbar).findViewById(R.id.btnLeave));
        Finger.tapWhereItShows(((LeaveMeetingTipFragment) conf.getSupportFragmentManager()
                .findFragmentByTag(LeaveMeetingTipFragment.LEAVE_TIP_TAG)).getTip().findViewById(R.id.btnEndMeeting));

        // The next meeting offers no poll of the last one, and its chat shows none of the last one's messages.
        screen.close();
        conf = screen.start();
        RecyclerView more = moreSheet(conf);
        ZmBaceActionSheetAdapter<?> items = (ZmBaceActionSheetAdapter<?>) more.getAdapter();
        for (int i = 0; i < items.getItemCount(); i++) {
            assertNotEquals(conf.getString(R.string.zm_msg_polling_233656), items.getItem(i).getLabel());
        }
        chat = chat(conf, more);
        assertEquals(0, ((ListView) chat.getDialog().findViewById(R.id.chatListView)).getAdapter().getCount());
    }

    /** Opens the meeting screen's More sheet from its toolbar, as the user does. */
    private RecyclerView moreSheet(ConfActivityNormal conf) {
        screen.showToolbar(conf);
        Finger.tapWhereItShows(conf.findViewById(R.id.btnMore));
        shadowOf(Looper.getMainLooper()).idle();
        return conf.getSupportFragmentManager().findFragmentByTag("ZmNewMoreActionSheet").requireView().findViewById(R.id.menu_list);
    }

    /** Chat on the More sheet opens the meeting's chat. */
    private static ConfChatFragment chat(ConfActivityNormal conf, RecyclerView moreSheet) {
        return chat(conf, moreSheet, conf.getString(R.string.zm_btn_chat_109011));
    }

    /** The More sheet's Chat, labelled with the unread count when there is one. */
    private static ConfChatFragment chat(ConfActivityNormal conf, RecyclerView moreSheet, String label) {
        FullTranscriptDialogTest.clickItem(moreSheet, label);
        shadowOf(Looper.getMainLooper()).idle();
        return ConfChatFragment.findFragment(conf.getSupportFragmentManager());
    }
}
