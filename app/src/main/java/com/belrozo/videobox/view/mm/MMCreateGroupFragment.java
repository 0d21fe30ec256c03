/*
 * Collects a channel's name and three options, then starts the member picker with them and waits
 * for its result. The Next button is enabled only while the name has text other than spaces. The
 * picker is told to create the channel itself rather than return the picked members. This screen
 * closes only when the picker reports success.
 */
package com.belrozo.videobox.view.mm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.MMSelectRecentSessionAndBuddyFragment;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The first step of a new channel: its name and whether it is private, closed to external users
 * and open to earlier messages. Next hands these to the contact picker, which creates the channel
 * with the members picked and opens its chat; this screen then closes.
 */
public class MMCreateGroupFragment extends ZMDialogFragment {
    /**
     * Matched in onActivityResult to pick out the member picker's result.
     */
    private static final int REQUEST_SELECT_MEMBERS = 100;

    @Nullable
    private EditText edtGroupName;
    @Nullable
    private CheckBox chkPrivate;
    @Nullable
    private CheckBox chkNoExternalUsers;
    @Nullable
    private CheckBox chkAccessHistory;
    @Nullable
    private View btnNext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_create_group, container, false);
        edtGroupName = view.findViewById(R.id.edtGroupName);
        chkPrivate = view.findViewById(R.id.chkPrivate);
        chkNoExternalUsers = view.findViewById(R.id.chkNoExternalUsers);
        chkAccessHistory = view.findViewById(R.id.chkAccessHistory);
        btnNext = view.findViewById(R.id.btnNext);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> dismiss());
        btnNext.setOnClickListener(v -> onClickNext());
        // Starts disabled because the name field starts empty.
        btnNext.setEnabled(false);
        edtGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A name of only spaces, such as "   ", keeps Next disabled.
                btnNext.setEnabled(s.toString().trim().length() > 0);
            }
        });
        return view;
    }

    private void onClickNext() {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // Without a messenger, or before the view exists, Next does nothing.
        if (messenger == null || edtGroupName == null || chkPrivate == null || chkNoExternalUsers == null
                || chkAccessHistory == null) {
            return;
        }
        String name = edtGroupName.getText().toString().trim();
        // Checked again here, since the button state alone does not guarantee a name.
        if (name.isEmpty()) {
            return;
        }
        MMSelectRecentSessionAndBuddyFragment.SelectRecentSessionParameter parameter =
                new MMSelectRecentSessionAndBuddyFragment.SelectRecentSessionParameter();
        parameter.isCreateChannelGroup = true;
        // Tells the picker to create the channel with these settings instead of returning its
        // picks.
        parameter.isNotReturnSelectedData = true;
        parameter.createChannelName = name;
        parameter.isPrivateGroup = chkPrivate.isChecked();
        parameter.disableExternalAdd = chkNoExternalUsers.isChecked();
        parameter.isAccessHistory = chkAccessHistory.isChecked();
        // The member limit depends on the kind: the messenger is asked with true for a public
        // channel and false for a private one.
        new MMSelectRecentSessionAndBuddyFragment.SelectRecentSessionBuilder(this)
                .setParameter(parameter)
                .setMaxCount(messenger.getGroupLimitCount(!parameter.isPrivateGroup))
                .setRequestCode(REQUEST_SELECT_MEMBERS)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes only on an OK result whose success flag is set; a cancelled or failed pick leaves
        // this screen open with its input.
        if (requestCode == REQUEST_SELECT_MEMBERS && resultCode == Activity.RESULT_OK && data != null
                && data.getBooleanExtra(MMSelectRecentSessionAndBuddyFragment.EXTRA_MAKE_GROUP_SUCCESS, false)) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Back and a successful create both come through here, so both finish the fragment the
        // same way.
        finishFragment(true);
    }
}
