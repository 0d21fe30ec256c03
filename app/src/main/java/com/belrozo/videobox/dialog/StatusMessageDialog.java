/*
 * Shows a message chosen by an integer status code inside a custom text layout, with a single OK
 * button. showStatusDialog stores the code in the arguments and keeps the click listener on the
 * instance. onCreateDialog maps the code to a string, and the OK click passes the click to that
 * listener, if there is one, before dismissing.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class StatusMessageDialog extends ZMDialogFragment {

    /**
     * Read from the "status" argument in onCreateDialog; the default of 0 matches no case in
     * getMessageForStatus.
     */
    private int status = 0;

    /**
     * Set only by showStatusDialog and never stored in the arguments, so an instance the framework
     * rebuilds has a null listener and OK only dismisses it.
     */
    @Nullable
    DialogInterface.OnClickListener clickListener = null;

    public StatusMessageDialog() {
        this.setCancelable(true);
    }

    public static void showStatusDialog(FragmentManager fm, String title, int status, DialogInterface.OnClickListener listener) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        StatusMessageDialog statusMessageDialog = new StatusMessageDialog();
        statusMessageDialog.setArguments(bundle);
        statusMessageDialog.clickListener = listener;
        // The title parameter becomes the fragment tag; it is not shown as a dialog title.
        statusMessageDialog.show(fm, title);
    }

    @NonNull
    private String getMessageForStatus(int status) {
        // Several codes share one message; any code not listed, such as 0, yields an empty string
        // and so an empty text view.
        switch (status) {
            case 27:
            case 28:
            case 40:
                return getString(R.string.zm_msg_zr_version_is_too_old_52777);
            case 25:
            case 26:
                return getString(R.string.zm_msg_enter_valid_sharing_key_meeting_id_52777);
            case 35:
                return getString(R.string.zm_msg_enter_new_sharing_key_meeting_id_52777);
            case 23:
            case 24:
                return getString(R.string.zm_msg_net_error_52777);
        }
        return "";
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return createEmptyDialog();
        }
        status = bundle.getInt("status");
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(getActivity());

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.zm_dailog_msg_txt_view, null, false);
        TextView textView = (TextView) view.findViewById(R.id.txtMsg);
        textView.setText(getMessageForStatus(status));

        builder.setView(view);

        builder.setNegativeButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final DialogInterface.OnClickListener l = clickListener;
                if (l != null) {
                    l.onClick(dialog, which);
                }
                dismiss();
            }
        });
        Dialog dialog = builder.create();
        // The back button still cancels because the fragment is cancelable, but that path does not
        // call clickListener; only the OK button passes the click on.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
