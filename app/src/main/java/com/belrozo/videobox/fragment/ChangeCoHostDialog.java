/*
 * Shows a yes/no confirmation naming a meeting participant and, on yes, sends a user command for
 * that participant through the conference user list. show() stores the participant id in the
 * fragment arguments. onCreateDialog reads the id back, looks the user up for the title and
 * records the id in the inherited userId field, and onResume dismisses the dialog when that lookup
 * failed. The confirm handler repeats the lookup, so no command is sent for a user who left while
 * the dialog was open.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.fragment.meeting.MeetingUserDialogFragment;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class ChangeCoHostDialog extends MeetingUserDialogFragment {

    public ChangeCoHostDialog() {
        setCancelable(true);
    }

    /**
     * The id travels in the arguments bundle rather than a field, so it is restored when the
     * fragment manager recreates the dialog.
     */
    public static void show(ZMActivity zMActivity, long userId) {
        ChangeCoHostDialog changeCoHostDialog = new ChangeCoHostDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("userId", userId);
        changeCoHostDialog.setArguments(bundle);
        changeCoHostDialog.show(zMActivity.getSupportFragmentManager(), ChangeCoHostDialog.class.getName());
    }

    /**
     * Reads the id from the arguments again rather than from the field, and sends command 50 only
     * if the user still exists. With no arguments or no such user it does nothing.
     */
    private void changeCoHost() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        long userId = arguments.getLong("userId");
        CmmUser userById = ConfInstMgr.getInstance().getUserList().getUserById(userId);
        if (userById == null) {
            return;
        }
        ConfInstMgr.getInstance().getUserList().handleUserCmd(50, userId);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return createEmptyDialog();
        }
        // Storing the id here lets onResume and getUserId see the current target.
        userId = arguments.getLong("userId");

        CmmUser userById = ConfInstMgr.getInstance().getUserList().getUserById(userId);
        if (userById == null) {
            // Zero marks a failed lookup, so onResume dismisses the empty dialog as soon as it
            // shows.
            userId = 0;
            return createEmptyDialog();
        }

        String title = getString(R.string.zm_alert_change_cohost_confirm, userById.getScreenName());
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }
        return new ZMAlertDialog.Builder(activity).setTitle(title)
                .setCancelable(true)
                .setNegativeButton(R.string.zm_btn_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton(R.string.zm_btn_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        changeCoHost();
                    }
                }).create();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (userId == 0) {
            dismiss();
        }
    }

    public long getUserId() {
        return userId;
    }
}
