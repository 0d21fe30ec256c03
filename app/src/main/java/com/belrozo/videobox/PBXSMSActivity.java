/*
 * Shows one text-message conversation for a fixed, non-empty list of numbers from the starting
 * intent, and lets the user send into it. onCreate appends the stored messages of every
 * message-manager session whose numbers match this list, then registers a listener so that later
 * messages arriving in a matching session are appended too; onDestroy removes that listener. A
 * session matches when its numbers joined with ";" equal this screen's numbers joined the same
 * way, and send uses that same joined string as the recipient. The message view is plain text that
 * only ever grows by appending lines.
 */
package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.server.IPBXMessage;
import com.belrozo.videobox.sip.server.IPBXMessageEventSinkUI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.sip.server.SIPMessageManager;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * A text-message conversation with the given numbers: the numbers, the conversation's messages (those
 * kept on open, then those that arrive or are sent here), a text box and a send button.
 */
public class PBXSMSActivity extends ZMActivity {

    /**
     * Intent key for the recipient list; start writes it and onCreate reads it.
     */
    public static final String EXTRA_TO_NUMBERS = "to_numbers";
    /** Direction of a message this side sent. */
    private static final int DIRECTION_OUT = 1;

    /**
     * Null until onCreate reads the intent; showMessage and send do nothing while it is null.
     */
    @Nullable
    private ArrayList<String> toNumbers;
    @Nullable
    private TextView txtMessages;
    @Nullable
    private EditText edtMessage;
    /** A message that arrives in this conversation is shown. */
    private final IPBXMessageEventSinkUI.MessageEventAdapter messageListener = new IPBXMessageEventSinkUI.MessageEventAdapter() {
        @Override
        public void onNewMessageReceived(String sessionId, String messageId) {
            // The session is looked up again for each event, so messages in sessions for other
            // numbers are ignored.
            IPBXMessageSession session = SIPMessageManager.getInstance().getSession(sessionId);
            if (session != null && isThisConversation(session)) {
                showMessage(session.getMessageById(messageId));
            }
        }
    };

    /**
     * Another name for start, with the same checks.
     */
    public static void show(@Nullable ZMActivity activity, @Nullable ArrayList<String> toNumbers) {
        start(activity, toNumbers);
    }

    public static void start(@Nullable ZMActivity activity, @Nullable ArrayList<String> toNumbers) {
        // Nothing starts without an activity or with a null or empty list, and onCreate finishes
        // on the same conditions, so the screen is never shown without numbers.
        if (activity == null || toNumbers == null || toNumbers.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, PBXSMSActivity.class);
        intent.putStringArrayListExtra(EXTRA_TO_NUMBERS, toNumbers);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_pbx_sms_activity);
        toNumbers = getIntent().getStringArrayListExtra(EXTRA_TO_NUMBERS);
        if (toNumbers == null || toNumbers.isEmpty()) {
            finish();
            return;
        }
        TextView txtTo = findViewById(R.id.txtSmsTo);
        // The header shows the numbers joined with ", ", the same text showMessage uses as the
        // sender of incoming messages.
        txtTo.setText(TextUtils.join(", ", toNumbers));
        txtMessages = findViewById(R.id.txtSmsMessages);
        edtMessage = findViewById(R.id.edtSmsMessage);
        findViewById(R.id.btnSmsSend).setOnClickListener(v -> send());
        findViewById(R.id.btnSmsBack).setOnClickListener(v -> finish());
        SIPMessageManager manager = SIPMessageManager.getInstance();
        // Walks every session by index; if more than one session matches, all of their messages
        // are appended, in session order and then in list order.
        for (int i = 0; i < manager.getSessionCount(); i++) {
            IPBXMessageSession session = manager.getSessionAt(i);
            List<IPBXMessage> messages = session != null && isThisConversation(session)
                    ? manager.getMessages(session.getId()) : null;
            if (messages != null) {
                for (IPBXMessage message : messages) {
                    showMessage(message);
                }
            }
        }
        // Registered only after the stored messages are appended; an early finish above returns
        // before this line.
        manager.addMessageEventListener(messageListener);
    }

    @Override
    protected void onDestroy() {
        SIPMessageManager.getInstance().removeMessageEventListener(messageListener);
        super.onDestroy();
    }

    /** Whether the session is the conversation with this screen's numbers (as send opens it). */
    private boolean isThisConversation(@NonNull IPBXMessageSession session) {
        List<String> numbers = session.getNumbers();
        // The comparison is exact and depends on order: ["1","2"] gives "1;2" and ["2","1"] gives
        // "2;1", so those two lists do not match.
        return toNumbers != null && numbers != null
                && TextUtils.join(";", toNumbers).equals(TextUtils.join(";", numbers));
    }

    /** A message this side sent reads as from "you", one that came in as from the numbers. */
    private void showMessage(@Nullable IPBXMessage message) {
        if (message == null || txtMessages == null || toNumbers == null) {
            return;
        }
        // Only DIRECTION_OUT (1) reads as sent by this side; any other direction value is shown as
        // coming from the numbers.
        String from = message.getDirection() == DIRECTION_OUT ? getString(R.string.zm_sip_sms_you_136896)
                : TextUtils.join(", ", toNumbers);
        // Each message becomes one line of the form "sender: text".
        txtMessages.append(from + ": " + message.getText() + "\n");
    }

    /**
     * Sends into the conversation with the numbers; the message manager opens it with the first
     * message.
     */
    private void send() {
        if (edtMessage == null || toNumbers == null) {
            return;
        }
        // Leading and trailing whitespace is trimmed, so a blank or whitespace-only entry sends
        // nothing.
        String text = edtMessage.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        String to = TextUtils.join(";", toNumbers);
        // A null id is taken as not sent: the text box keeps the text and nothing is appended.
        String messageId = SIPMessageManager.getInstance().sendMessage(to, text, null, null, null);
        if (messageId == null) {
            return;
        }
        // The sent text is appended here directly, because the listener only reacts to received
        // messages.
        edtMessage.setText("");
        if (txtMessages != null) {
            txtMessages.append(getString(R.string.zm_sip_sms_you_136896) + ": " + text + "\n");
        }
    }
}
