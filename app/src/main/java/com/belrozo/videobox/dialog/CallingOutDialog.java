/*
 * Shows a non-cancelable prompt while a phone call-out runs, with the number from show() in its
 * title. The number rides in the fragment arguments, so it survives the fragment being recreated.
 * The user's only way out is Cancel, which hangs up through the conference status object and sets
 * the auto-called-or-canceled flag in ConfDataHelper. Other code closes it with dismiss().
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Shown while the meeting calls the user's phone; Cancel hangs the call-out up. The call-out status
 * handler dismisses it when the call connects or fails.
 */
public class CallingOutDialog extends ZMDialogFragment {
    private static final String TAG = CallingOutDialog.class.getName();
    private static final String ARG_NUMBER = "phoneNumber";

    public static void show(@Nullable ZMActivity activity, @Nullable String phoneNumber) {
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        // Adds a copy only when shouldShow allows one under this tag. Otherwise the call returns
        // without showing anything.
        if (!ZMDialogFragment.shouldShow(fm, TAG, null)) {
            return;
        }
        CallingOutDialog dialog = new CallingOutDialog();
        Bundle args = new Bundle();
        args.putString(ARG_NUMBER, phoneNumber);
        dialog.setArguments(args);
        dialog.show(fm, TAG);
    }

    /**
     * Passes the nullable manager straight to the base helper, which removes the dialog under this
     * class's tag.
     */
    public static void dismiss(@Nullable FragmentManager fragmentManager) {
        ZMDialogFragment.dismiss(fragmentManager, TAG);
    }

    /**
     * Set in the constructor, so Back never closes the prompt. It goes away only through Cancel or
     * dismiss().
     */
    public CallingOutDialog() {
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Missing arguments or a missing number put an empty string into the title.
        String number = args == null ? null : args.getString(ARG_NUMBER);
        return new ZMAlertDialog.Builder(requireActivity())
                .setTitle(getString(R.string.zm_msg_calling_out_number, number == null ? "" : number))
                .setCancelable(false)
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no conference status object there is no call to hang up, but the
                        // flag below is still set.
                        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
                        if (confStatus != null) {
                            confStatus.hangUp();
                        }
                        // Set on every Cancel press, whether or not a hang-up was sent.
                        ConfDataHelper.getInstance().setmIsAutoCalledOrCanceledCall(true);
                    }
                })
                .create();
    }
}
