package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.server.SIPMessageManager;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * A text-message conversation with the given numbers: the numbers, the messages sent here, a text
 * box and a send button.
 */
public class PBXSMSActivity extends ZMActivity {

    public static final String EXTRA_TO_NUMBERS = "to_numbers";

    @Nullable
    private ArrayList<String> toNumbers;
    @Nullable
    private TextView txtMessages;
    @Nullable
    private EditText edtMessage;

    public static void show(@Nullable ZMActivity activity, @Nullable ArrayList<String> toNumbers) {
        start(activity, toNumbers);
    }

    public static void start(@Nullable ZMActivity activity, @Nullable ArrayList<String> toNumbers) {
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
        txtTo.setText(TextUtils.join(", ", toNumbers));
        txtMessages = findViewById(R.id.txtSmsMessages);
        edtMessage = findViewById(R.id.edtSmsMessage);
        findViewById(R.id.btnSmsSend).setOnClickListener(v -> send());
        findViewById(R.id.btnSmsBack).setOnClickListener(v -> finish());
    }

    /**
     * Sends into the conversation with the numbers; the message manager opens it with the first
     * message.
     */
    private void send() {
        if (edtMessage == null || toNumbers == null) {
            return;
        }
        String text = edtMessage.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        String to = TextUtils.join(";", toNumbers);
        String messageId = SIPMessageManager.getInstance().sendMessage(to, text, null, null, null);
        if (messageId == null) {
            return;
        }
        edtMessage.setText("");
        if (txtMessages != null) {
            txtMessages.append(getString(R.string.zm_sip_sms_you_136896) + ": " + text + "\n");
        }
    }
}
