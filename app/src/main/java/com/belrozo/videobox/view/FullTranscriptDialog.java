/*
 * Shows the live transcript as a dialog: show adds a new instance under TAG to the activity's
 * fragment manager, and onCreateDialog reads the lines once from the meeting's
 * LiveTranscriptConfModel, joins them into one padded TextView inside a ScrollView, and wraps that
 * in an alert dialog with an OK button. Lines that arrive while the dialog is open are not added
 * to it.
 */
package com.belrozo.videobox.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.LiveTranscriptConfModel;

import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * The meeting's full transcript: every caption line received so far (LiveTranscriptConfModel),
 * oldest first, in a scrolling text.
 */
public class FullTranscriptDialog extends ZMDialogFragment {
    private static final String TAG = "FullTranscriptDialog";

    public static void show(@Nullable ZMActivity activity) {
        // A null activity shows nothing.
        if (activity == null) {
            return;
        }
        new FullTranscriptDialog().show(activity.getSupportFragmentManager(), TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        // The model can be missing, and then the dialog shows the no-transcript message.
        LiveTranscriptConfModel model = ConfViewModelProvider.getInstance()
                .getViewModel(activity, LiveTranscriptConfModel.class.getName());
        List<String> lines = model == null ? null : model.getTranscript();
        TextView text = new TextView(activity);
        // Padding of 16dp, converted to pixels for the activity's screen density.
        int padding = ZmUIUtils.dip2px(activity, 16);
        text.setPadding(padding, padding, padding, padding);
        // A missing list and an empty list get the same placeholder text.
        if (lines == null || lines.isEmpty()) {
            text.setText(R.string.zm_msg_no_transcript_yet);
        } else {
            // One line per caption, joined with newlines, so three captions become three lines of
            // text.
            text.setText(TextUtils.join("\n", lines));
        }
        // Wrapped in a ScrollView so a long transcript can be scrolled inside the dialog.
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(text);
        return new ZMAlertDialog.Builder(activity)
                .setTitle(R.string.zm_title_full_transcript)
                .setView(scroll)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
