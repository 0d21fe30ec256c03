/*
 * Adds itself to the activity's content view, reads the text box when Send is pressed, and passes
 * trimmed, non-empty text to PTApp.sendFeedback. A toast reports the outcome; the screen closes
 * after a successful send or on Back, and after a failure it stays open with the text kept.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * The feedback screen of the settings: the user's words go to the service through the core.
 */
public class FeedbackFragment extends ZMFragment implements View.OnClickListener {

    @Nullable
    private EditText edtFeedback;

    /** Fills the activity with this screen. */
    public static void showAsActivity(@NonNull ZMActivity activity) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FeedbackFragment(), FeedbackFragment.class.getName())
                .commit();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_feedback, container, false);
        edtFeedback = view.findViewById(R.id.edtFeedback);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        view.findViewById(R.id.btnSend).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            // Back closes the screen without sending.
            finishFragment(true);
        } else if (id == R.id.btnSend) {
            onClickSend();
        }
    }

    private void onClickSend() {
        // A missing box counts as empty, and trimming turns whitespace-only input into a no-op
        // with no toast.
        String text = edtFeedback == null ? "" : edtFeedback.getText().toString().trim();
        if (ZmStringUtils.isEmptyOrNull(text)) {
            return;
        }
        // The boolean from sendFeedback picks both the toast text and whether the screen closes.
        boolean sent = PTApp.getInstance().sendFeedback(text);
        Toast.makeText(requireContext(), sent ? R.string.zm_msg_feedback_sent : R.string.zm_msg_feedback_failed,
                Toast.LENGTH_SHORT).show();
        if (sent) {
            finishFragment(true);
        }
    }
}
