/*
 * Shows a screen that takes an e-mail address and asks the core to send a password-reset message
 * to it. showAsActivity places it over the activity's content. The two buttons are routed through
 * onClick, and the send path reads the field, hands the trimmed address to PTApp and writes the
 * outcome into the result text.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Forgot password: the service sends a link to reset it to the e-mail address given.
 */
public class ForgetPasswordFragment extends ZMFragment implements View.OnClickListener {

    @Nullable
    private EditText edtEmail;
    @Nullable
    private TextView txtResult;

    /** Fills the activity with this screen. */
    public static void showAsActivity(@NonNull ZMActivity activity) {
        // Added, not replaced, over android.R.id.content with the class name as tag, so it covers
        // the whole content area.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ForgetPasswordFragment(), ForgetPasswordFragment.class.getName())
                .commit();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_forget_password, container, false);
        edtEmail = view.findViewById(R.id.edtEmail);
        txtResult = view.findViewById(R.id.txtResult);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        view.findViewById(R.id.btnSend).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            finishFragment(true);
        } else if (id == R.id.btnSend) {
            onClickSend();
        }
    }

    private void onClickSend() {
        // Trimmed, so surrounding spaces are not sent. A field that was never bound counts as
        // empty.
        String email = edtEmail == null ? "" : edtEmail.getText().toString().trim();
        // A blank address or a missing result view sends nothing and shows nothing.
        if (txtResult == null || ZmStringUtils.isEmptyOrNull(email)) {
            return;
        }
        boolean sent = PTApp.getInstance().forgetPassword(email);
        // On success the message includes the address that was sent. On failure a generic text is
        // used, and only then is the result made visible.
        txtResult.setText(sent ? getString(R.string.zm_msg_reset_password_sent, email)
                : getString(R.string.zm_msg_reset_password_failed));
        txtResult.setVisibility(View.VISIBLE);
    }
}
