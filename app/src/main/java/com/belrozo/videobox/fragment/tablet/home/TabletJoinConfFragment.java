/*
 * On Join, reads the fields, treats the input as either a meeting number or a personal link name,
 * and hands it to JoinRoomDialog when ZmZRMgr reports a paired room, or otherwise straight to
 * ConfActivity.joinById. Both routes then dismiss the dialog. The arguments prefill the number and
 * the name, and an empty name falls back to PTApp's own name. Input errors are shown in txtError
 * and leave the dialog open.
 */
package com.belrozo.videobox.fragment.tablet.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.fragment.JoinRoomDialog;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZmZRMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Join a meeting: its number (or its personal link name), the name to show, and whether to join
 * without audio or video. With a room paired, the room dialog asks where to join from.
 */
public class TabletJoinConfFragment extends ZMDialogFragment implements View.OnClickListener {
    /**
     * Only read here; whoever opens the dialog supplies these keys in its arguments.
     */
    private static final String ARG_HANGOUT_NUMBER = "hangoutNumber";
    private static final String ARG_SCREEN_NAME = "screenName";

    @Nullable
    private EditText edtConfNumber;
    @Nullable
    private EditText edtScreenName;
    @Nullable
    private CheckBox chkNoAudio;
    @Nullable
    private CheckBox chkNoVideo;
    @Nullable
    private TextView txtError;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_join_conf, container, false);
        edtConfNumber = view.findViewById(R.id.edtConfNumber);
        edtScreenName = view.findViewById(R.id.edtScreenName);
        chkNoAudio = view.findViewById(R.id.chkNoAudio);
        chkNoVideo = view.findViewById(R.id.chkNoVideo);
        txtError = view.findViewById(R.id.txtJoinError);
        view.findViewById(R.id.btnJoin).setOnClickListener(this);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
        Bundle args = getArguments();
        String number = args == null ? null : args.getString(ARG_HANGOUT_NUMBER);
        String name = args == null ? null : args.getString(ARG_SCREEN_NAME);
        // A null or empty screen-name argument falls back to the signed-in user's name.
        if (ZmStringUtils.isEmptyOrNull(name)) {
            name = PTApp.getInstance().getMyName();
        }
        edtConfNumber.setText(ZmStringUtils.safeString(number));
        edtScreenName.setText(ZmStringUtils.safeString(name));
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnJoin) {
            onClickJoin();
        } else if (id == R.id.btnCancel) {
            dismiss();
        }
    }

    private void onClickJoin() {
        FragmentActivity activity = getActivity();
        // The fields are null until onCreateView has run; a click before that does nothing.
        if (activity == null || edtConfNumber == null || edtScreenName == null || txtError == null) {
            return;
        }
        // Every whitespace character is removed, so "123 456 7890" becomes "1234567890".
        String input = edtConfNumber.getText().toString().replaceAll("\\s", "");
        // The name is only trimmed at its ends; inner spaces stay.
        String screenName = edtScreenName.getText().toString().trim();
        // Either field empty shows one shared message and keeps the dialog open.
        if (ZmStringUtils.isEmptyOrNull(input) || ZmStringUtils.isEmptyOrNull(screenName)) {
            txtError.setText(R.string.zm_msg_join_enter_number_and_name);
            txtError.setVisibility(View.VISIBLE);
            return;
        }
        // A number joins by meeting number; anything else is a personal link name.
        long confNumber = 0;
        String vanityUrl = "";
        // Only an all-digit string counts as a number; "123abc" or "my.name" goes on as a link
        // name.
        if (input.matches("\\d+")) {
            try {
                // Digits beyond the long range (more than 9223372036854775807, for example 20
                // nines) throw here and get the same message as empty input.
                confNumber = Long.parseLong(input);
            } catch (NumberFormatException e) {
                txtError.setText(R.string.zm_msg_join_enter_number_and_name);
                txtError.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            // Exactly one of the two is meaningful: confNumber stays 0 for a link name, and
            // vanityUrl stays "" for a number.
            vanityUrl = input;
        }
        // A missing checkbox counts as unchecked.
        boolean noAudio = chkNoAudio != null && chkNoAudio.isChecked();
        boolean noVideo = chkNoVideo != null && chkNoVideo.isChecked();
        // With a paired room the same values go to the room dialog, which asks where to join from.
        if (ZmZRMgr.getInstance().hasPairedZRInfo()) {
            JoinRoomDialog.showJoinByNumberDialog(activity.getSupportFragmentManager(), confNumber, screenName,
                    vanityUrl, noAudio, noVideo);
        } else {
            ConfActivity.joinById(activity, confNumber, screenName, vanityUrl, null, noAudio, noVideo);
        }
        // Only reached after a successful hand-off; every error path returned earlier.
        dismiss();
    }
}
