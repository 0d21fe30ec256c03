package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.gr.GRMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Asks before moving myself between the backstage and the webinar: from the backstage it offers
 * the webinar (GRMgr.leaveGR), otherwise the backstage (GRMgr.joinGR).
 */
public class GRMoveDialog extends ZMDialogFragment {

    /**
     * One tag for the class, so at most one such prompt is tracked in a fragment manager.
     */
    private static final String TAG = GRMoveDialog.class.getName();

    public GRMoveDialog() {
        setCancelable(true);
    }

    public static void show(@Nullable FragmentManager fragmentManager) {
        // The dialog is created and shown only when shouldShow allows this tag.
        if (ZMDialogFragment.shouldShow(fragmentManager, TAG, null)) {
            new GRMoveDialog().show(fragmentManager, TAG);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Read once per dialog creation; OK acts on this captured value, not on the state at click
        // time, and a recreated dialog reads it again.
        final boolean inGR = GRMgr.getInstance().isInGR();
        return new ZMAlertDialog.Builder(requireContext())
                .setTitle(inGR ? R.string.zm_gr_backstage_go_to_webinar_267913
                        : R.string.zm_gr_backstage_go_to_backstage_267913)
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (inGR) {
                            GRMgr.getInstance().leaveGR();
                        } else {
                            GRMgr.getInstance().joinGR();
                        }
                    }
                }).create();
    }
}
