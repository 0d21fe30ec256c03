/*
 * Robolectric tests for the conversation screen, opened for one number through EXTRA_TO_NUMBERS.
 * One test types and sends a message and checks that the message manager holds one session whose
 * last message is that text, and that the input is emptied. The other feeds messages in through
 * the shadow message API before and after the screen opens and checks the text the screen shows.
 */
package com.belrozo.videobox.view.sip.sms;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.videobox.PBXSMSActivity;
import com.belrozo.videobox.sip.server.SIPMessageManager;
import com.belrozo.videobox.sip.server.ShadowIPBXMessageAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import us.zoom.videomeetings.R;

/**
 * The SMS job: a message typed in the conversation with a number is sent to that number; the
 * messages received from it show there, those kept and those that arrive.
 */
@RunWith(RobolectricTestRunner.class)
public class PBXSMSActivityTest {

    @Test
    public void typedMessageIsSentIntoTheConversationWithTheNumber() {
        // The extra is a list of numbers; a one-number list opens the conversation with that
        // number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PBXSMSActivity.class)
                .putStringArrayListExtra(PBXSMSActivity.EXTRA_TO_NUMBERS,
                        new ArrayList<>(Collections.singletonList("5550100")));
        PBXSMSActivity activity = Robolectric.buildActivity(PBXSMSActivity.class, intent).setup().get();
        EditText edtMessage = activity.findViewById(R.id.edtSmsMessage);
        edtMessage.setText("See you at five");

        activity.findViewById(R.id.btnSmsSend).performClick();

        SIPMessageManager messages = SIPMessageManager.getInstance();
        // Sending creates exactly one session, and its last message is the typed text.
        assertEquals(1, messages.getSessionCount());
        assertEquals("See you at five", messages.getSessionAt(0).getLastMessageText());
        // The input field is emptied after the send.
        assertEquals("", edtMessage.getText().toString());
    }

    @Test
    public void receivedMessagesShowInTheConversation() {
        // Received before the screen opens, so this message is kept and shown when the screen
        // loads.
        ShadowIPBXMessageAPI.receive("5550101", "Are you there?");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PBXSMSActivity.class)
                .putStringArrayListExtra(PBXSMSActivity.EXTRA_TO_NUMBERS,
                        new ArrayList<>(Collections.singletonList("5550101")));
        PBXSMSActivity activity = Robolectric.buildActivity(PBXSMSActivity.class, intent).setup().get();
        TextView messages = activity.findViewById(R.id.txtSmsMessages);
        // Each message shows as the sender's number, a colon and the text, followed by a newline.
        assertEquals("5550101: Are you there?\n", messages.getText().toString());

        ShadowIPBXMessageAPI.receive("5550101", "Call me");
        // Only the message from 5550101 is added; the one from 5550199 belongs to another
        // conversation and leaves the text unchanged.
        ShadowIPBXMessageAPI.receive("5550199", "Not for this conversation");
        assertEquals("5550101: Are you there?\n5550101: Call me\n", messages.getText().toString());
    }
}
