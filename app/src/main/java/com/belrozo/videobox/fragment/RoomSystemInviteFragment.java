/*
 * A dialog fragment that SimpleActivity hosts through show, with the starting address carried in
 * the arguments. onCreateView puts that address in the field and wires the Call and Back buttons.
 * callRoomSystem reads the field and the radio button, then asks the meeting helper to place the
 * call. The screen ends only when the helper accepts the call; otherwise it stays open.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.sdk.RoomSystemDevice;
import us.zoom.videomeetings.R;

/**
 * Invites a room system into the meeting: the meeting calls the H.323 or SIP address typed here,
 * with encryption chosen automatically. A placed call ends the screen with RESULT_OK and the
 * address under EXTRA_ROOM_ADDRESS.
 */
public class RoomSystemInviteFragment extends ZMDialogFragment implements View.OnClickListener {
    /**
     * The key under which the called address is returned in the result intent.
     */
    public static final String EXTRA_ROOM_ADDRESS = "roomAddress";
    /**
     * The same text as the result key, but it is read from the argument bundle, not from the
     * result.
     */
    private static final String ARG_ROOM_ADDRESS = "roomAddress";

    private EditText addressEdit;
    private RadioButton sipButton;

    /** @param roomAddress an address to start with, or null for an empty field */
    public static void show(@NonNull ZMActivity activity, @Nullable String roomAddress, int requestCode) {
        Bundle args = new Bundle();
        args.putString(ARG_ROOM_ADDRESS, roomAddress);
        SimpleActivity.show(activity, RoomSystemInviteFragment.class.getName(), args, requestCode);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_room_system_invite, container, false);
        addressEdit = view.findViewById(R.id.edtRoomAddress);
        sipButton = view.findViewById(R.id.rbSip);
        view.findViewById(R.id.btnCall).setOnClickListener(this);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        Bundle args = getArguments();
        // The address is copied only on first creation. On recreation the EditText restores what
        // the user had typed, and copying again would overwrite it.
        if (savedInstanceState == null && args != null && args.getString(ARG_ROOM_ADDRESS) != null) {
            addressEdit.setText(args.getString(ARG_ROOM_ADDRESS));
        }
        return view;
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.btnCall) {
            callRoomSystem();
        } else if (id == R.id.btnBack) {
            finishFragment(Activity.RESULT_CANCELED);
        }
    }

    private void callRoomSystem() {
        // The text is trimmed, so a field holding only spaces counts as empty and just takes focus
        // again.
        String address = addressEdit.getText().toString().trim();
        if (address.isEmpty()) {
            addressEdit.requestFocus();
            return;
        }
        // SIP is used only when its radio button is checked. Any other state dials as H.323.
        int deviceType = sipButton.isChecked() ? RoomSystemDevice.ROOMDEVICE_SIP : RoomSystemDevice.ROOMDEVICE_H323;
        MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
        // A missing helper and a refused call both end in the same toast. The screen stays open so
        // the user can retry.
        if (meetingHelper == null
                || !meetingHelper.callOutRoomSystem(address, deviceType, RoomSystemDevice.ROOMENCRYPT_AUTO)) {
            Toast.makeText(requireContext(), R.string.zm_msg_room_system_call_failed, Toast.LENGTH_LONG).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_ROOM_ADDRESS, address);
        // The trimmed address goes back, not the raw field text.
        finishFragment(Activity.RESULT_OK, data);
    }
}
