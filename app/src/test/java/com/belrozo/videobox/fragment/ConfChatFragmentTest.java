package com.belrozo.videobox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.Finger;
import com.belrozo.videobox.JoinedMeetingScreen;
import com.belrozo.videobox.confapp.ConfChatCore;
import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.view.FullTranscriptDialogTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * In-meeting chat: a message typed and sent goes to the meeting and shows in the chat; Chat on the meeting
 * screen's more sheet opens the chat, which shows a message another participant sends when the core receives it; a message
 * to everyone that the host's chat setting does not allow stays unsent.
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
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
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
    }

    @Test
    public void moreSheetChatShowsAReceivedMessage() {
        ConfActivityNormal conf = screen.join();
        screen.showToolbar(conf);
        conf.findViewById(R.id.btnMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = conf.getSupportFragmentManager().findFragmentByTag("ZmNewMoreActionSheet").requireView()
                .findViewById(R.id.menu_list);
        FullTranscriptDialogTest.clickItem(menu, conf.getString(R.string.zm_btn_chat_109011));
        shadowOf(Looper.getMainLooper()).idle();
        ConfChatFragment chat = ConfChatFragment.findFragment(conf.getSupportFragmentManager());
        ListView list = chat.getDialog().findViewById(R.id.chatListView);
        assertEquals(0, list.getAdapter().getCount());

        long bob = NativeCore.addParticipant("Bob Ray");
        assertTrue(ConfChatCore.receive(bob, 0, "Hello Ann"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Bob Ray: Hello Ann", list.getAdapter().getItem(0));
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
        screen.showToolbar(meeting);
        Finger.tapWhereItShows(meeting.findViewById(R.id.btnMore));
        RecyclerView menu = meeting.getSupportFragmentManager().findFragmentByTag("ZmNewMoreActionSheet").requireView()
                .findViewById(R.id.menu_list);
        FullTranscriptDialogTest.clickItem(menu, meeting.getString(R.string.zm_btn_chat_109011));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSent(ConfChatFragment.findFragment(meeting.getSupportFragmentManager()), "Hello everyone");
    }

    /** The message typed and sent to everyone stays in the box, and the chat shows no message. */
    private static void assertNotSent(ConfChatFragment chat, String message) {
        EditText edit = chat.getDialog().findViewById(R.id.edtMessage);
        edit.setText(message);
        Finger.tapWhereItShows(chat.getDialog().findViewById(R.id.btnSend));
        assertEquals(0, ((ListView) chat.getDialog().findViewById(R.id.chatListView)).getAdapter().getCount());
        assertEquals(message, edit.getText().toString());
    }
}
