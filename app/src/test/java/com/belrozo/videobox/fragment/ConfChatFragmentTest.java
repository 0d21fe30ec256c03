package com.belrozo.videobox.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.belrozo.videobox.mainboard.NativeCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * In-meeting chat: a message typed and sent goes to the meeting and shows in the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfChatFragmentTest {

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
}
