/*
 * Builds a one-tap list and sends the picked user id to ConfMgr with user command 41. The first
 * row is the caller-given id labelled as me. Each user in the meeting's user list whose
 * isPureCallInUser is true follows it. The id travels in the arguments bundle, so a recreated
 * dialog still lists the same me. Two parallel lists keep each label at the same index as the id
 * it stands for.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * When I have no meeting audio but phone users dialled in, asks whose hand to raise: mine or a
 * dialled-in phone user's (the user who may be me on the phone). Raising is user command 41.
 */
public class RaiseHandForPhoneDialog extends ZMDialogFragment {
    /**
     * Serves both as the fragment tag and as the key shouldShow is asked about, so show adds
     * nothing when shouldShow refuses for it.
     */
    private static final String TAG = RaiseHandForPhoneDialog.class.getName();
    private static final String ARG_MY_ID = "myUserId";

    public static void show(@Nullable ZMActivity activity, long myUserId) {
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (!ZMDialogFragment.shouldShow(fm, TAG, null)) {
            return;
        }
        RaiseHandForPhoneDialog dialog = new RaiseHandForPhoneDialog();
        Bundle args = new Bundle();
        args.putLong(ARG_MY_ID, myUserId);
        dialog.setArguments(args);
        dialog.show(fm, TAG);
    }

    public RaiseHandForPhoneDialog() {
        setCancelable(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        final List<Long> userIds = new ArrayList<>();
        List<CharSequence> names = new ArrayList<>();
        // Index 0 is always me; without arguments the id falls back to 0.
        userIds.add(args == null ? 0 : args.getLong(ARG_MY_ID));
        names.add(getString(R.string.zm_lbl_raise_hand_me));
        CmmUserList userList = ConfMgr.getInstance().getUserList();
        // A null user list gives a count of 0, so the list then holds only the me row.
        int count = userList == null ? 0 : userList.getUserCount();
        for (int i = 0; i < count; i++) {
            CmmUser user = userList.getUserAt(i);
            // A skipped user is left out of both lists together, which keeps ids and labels
            // aligned: with two phone users, tapping row 2 sends the second one's node id.
            if (user != null && user.isPureCallInUser()) {
                userIds.add(user.getNodeId());
                names.add(user.getScreenName());
            }
        }
        return new ZMAlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_title_raise_hand_for_phone)
                .setSingleChoiceItems(names.toArray(new CharSequence[0]), -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConfMgr.getInstance().handleUserCmd(41, userIds.get(which));
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .create();
    }
}
