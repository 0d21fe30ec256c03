/*
 * Shows a Yes/No confirmation dialog for one conference user, whose id travels in the fragment
 * arguments under "userId". The dialog looks the user up through ConfMgr to build its title from
 * the user's screen name. Yes looks the user up again and, if the user still exists, passes
 * command 50 with that id to ConfMgr.handleUserCmd; No does nothing. If the user cannot be found,
 * onCreateDialog returns an empty dialog and sets userId to 0, and onResume then dismisses it.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

import com.belrozo.videobox.fragment.attendee.UserDialogFragment;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class CoHostConfirmDialog extends UserDialogFragment {

    /**
     * Puts the id into the arguments Bundle rather than a field, so onCreateDialog can read it
     * again when the fragment is recreated. The dialog is tagged with the class name in the
     * activity's fragment manager.
     */
    public static void show(ZMActivity activity, long userId) {
        CoHostConfirmDialog dialog = new CoHostConfirmDialog();
        Bundle args = new Bundle();
        args.putLong("userId", userId);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), CoHostConfirmDialog.class.getName());
    }

    public CoHostConfirmDialog() {
        setCancelable(true);
    }

    /**
     * Reads the id again and looks the user up at click time, so no command is sent for a user who
     * is gone by the time Yes is pressed.
     */
    private void changeCoHost() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        long userId = args.getLong("userId");
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (user == null) {
            return;
        }
        ConfMgr.getInstance().handleUserCmd(50, userId);
    }

    @Override
    protected boolean shouldHandleStatus(int status) {
        // Returns false for every status passed in.
        return false;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args == null) {
            return createEmptyDialog();
        }
        // userId is not declared in this class, so it is the inherited field that onResume and
        // getUserId read.
        userId = args.getLong("userId");
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (user == null) {
            // Setting the id to 0 marks the dialog as having no target, so the check in onResume
            // dismisses the empty dialog.
            userId = 0;
            return createEmptyDialog();
        }

        String msg = getString(R.string.zm_alert_change_cohost_confirm,
                user.getScreenName());
        FragmentActivity act = getActivity();
        if (act == null) {
            return createEmptyDialog();
        }
        ZMAlertDialog dlg = new ZMAlertDialog.Builder(act)
                .setTitle(msg)
                .setCancelable(true)
                .setNegativeButton(R.string.zm_btn_no, new DialogInterface.OnClickListener() {

                    // The No listener has an empty body, so pressing No only closes the dialog.
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                })
                .setPositiveButton(R.string.zm_btn_yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        changeCoHost();
                    }

                })
                .create();
        return dlg;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A value of 0 means onCreateDialog found no user, so the empty dialog is closed as soon
        // as it resumes.
        if (this.userId == 0) {
            dismiss();
        }
    }

    /**
     * The empty body means a dismissal request routed here does nothing.
     */
    @Override
    protected void onDismissRequested() {
    }

    public long getUserId() {
        return userId;
    }

}
