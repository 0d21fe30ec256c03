/*
 * Asks whether the user wants to reclaim the host role. The message names the current host, and
 * the positive button calls InMeetingUtils.reclaimHost. The negative button's label matches the
 * user's current role and has no listener. show does nothing for a null manager and adds a new
 * instance on every call.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class ReclaimHostDialog extends ZMDialogFragment {
    public static void show(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        ReclaimHostDialog dlg = new ReclaimHostDialog();
        // The arguments are empty, and onCreateDialog never reads them.
        Bundle arguments = new Bundle();
        dlg.setArguments(arguments);
        // showNow runs the transaction immediately under the class-name tag.
        dlg.showNow(fragmentManager, ReclaimHostDialog.class.getName());
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        if (context == null) {
            // With no activity there is no context for the strings, so an empty dialog is
            // returned.
            return createEmptyDialog();
        }
        String contentStr = context.getString(R.string.zm_alert_reclaim_host_294520,
                InMeetingUtils.getHostName());


        String cancelText;
        // Co-host is checked first, so a user who is both a co-host and a panelist sees the
        // stay-co-host label. Anyone who is neither gets the participant label.
        if (InMeetingUtils.isCoHost()) {
            cancelText = context.getString(R.string.zm_btn_stay_cohost_294520);
        } else if (InMeetingUtils.isPanelist()) {
            cancelText = context.getString(R.string.zm_btn_stay_panelist_294520);
        } else {
            cancelText = context.getString(R.string.zm_btn_stay_participant_294520);
        }

        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(context)
                .setMessage(contentStr)
                .setPositiveButton(R.string.zm_btn_reclaim_host_294520, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        InMeetingUtils.reclaimHost();

                    }
                })
                .setNegativeButton(cancelText, null);
        builder.setVerticalOptionStyle(true);
        return builder.create();
    }

    @Override
    public void dismiss() {
        // The override only delegates to the superclass.
        super.dismiss();
    }
}
