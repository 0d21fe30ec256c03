/*
 * Warns that hiding the caller ID may not work, and reports the user's button choice to a
 * CallerIdListener. show needs a ZMActivity context to get the fragment manager. It attaches the
 * listener before adding the fragment, under the class name that dismiss also uses. The positive
 * button calls onPositive and the OK button calls onNegative; cancelling by back press or outside
 * touch calls neither.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class SipCallerIdDialog extends ZMDialogFragment {

    public static void show(@NonNull Context context, @NonNull CallerIdListener listener) {
        FragmentManager fragmentManager = null;
        if (context instanceof ZMActivity) {
            fragmentManager = ((ZMActivity) context).getSupportFragmentManager();
        }
        if (fragmentManager == null) {
            return;
        }
        SipCallerIdDialog dialog = new SipCallerIdDialog();
        // The listener is set before show, and the button handlers read the field only at click
        // time.
        dialog.setOnButtonClickListener(listener);
        dialog.show(fragmentManager, SipCallerIdDialog.class.getName());
    }

    public static void dismiss(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        final SipCallerIdDialog fragment =
                (SipCallerIdDialog) fragmentManager.findFragmentByTag(SipCallerIdDialog.class.getName());
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    /**
     * Held only in this field, not in the arguments, and checked for null before each callback.
     */
    private CallerIdListener listener;

    public SipCallerIdDialog() {
        setCancelable(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity is used here, so creating the dialog while detached throws instead of
        // returning a blank dialog.
        String title = getResources().getString(R.string.zm_sip_hide_my_caller_id_may_not_work_dialog_title_155207);
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(requireActivity())
                .setVerticalOptionStyle(true)
                .setTitle(title)
                .setMessage(getResources().getString(R.string.zm_sip_hide_my_caller_id_may_not_work_dialog_msg_155207))
                .setPositiveButton(R.string.zm_sip_hide_my_caller_id_may_not_work_dialog_show_btn_155207,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.onPositive();
                                }
                            }
                        })
                .setNegativeButton(R.string.zm_btn_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.onNegative();
                                }
                            }
                        })
                .create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    public void setOnButtonClickListener(CallerIdListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two buttons: onPositive for the show button and onNegative for OK.
     */
    public interface CallerIdListener {

        void onPositive();

        void onNegative();
    }

}
