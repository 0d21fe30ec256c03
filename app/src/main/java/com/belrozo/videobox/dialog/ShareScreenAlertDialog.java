/*
 * Shows a cancelable one-button alert whose text is picked from an integer status. show stores the
 * status in the arguments and sets the click listener directly on the instance. onCreateDialog
 * inflates a message layout, fills its txtMsg view through statusToMessage, and wires OK to
 * forward the click and then dismiss. The listener is not in the bundle, so an instance rebuilt
 * from arguments alone has none and OK only dismisses.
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

public class ShareScreenAlertDialog extends ZMDialogFragment {
    /**
     * Defaults to 0, which statusToMessage turns into an empty string.
     */
    private int status = 0;

    public ShareScreenAlertDialog() {
        setCancelable(true);
    }

    @Nullable
    DialogInterface.OnClickListener mClickListener = null;

    /**
     * title is passed to show as the fragment tag, not as the dialog title.
     */
    public static void show(FragmentManager fm, String title, int status,  DialogInterface.OnClickListener clickListener) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        ShareScreenAlertDialog dia = new ShareScreenAlertDialog();
        dia.setArguments(bundle);
        dia.mClickListener = clickListener;
        dia.show(fm, title);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args == null) {
            return createEmptyDialog();
        }

        // getInt returns 0 when the key is absent.
        status = args.getInt("status");

        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.zm_dailog_msg_txt_view, null, false);
        TextView tv = (TextView)view.findViewById(R.id.txtMsg);
        String message = statusToMessage(status);
        tv.setText(message);

        builder.setView(view);
        builder.setNegativeButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener is optional, so the click is forwarded only when one was given.
                if (null != mClickListener) {
                    mClickListener.onClick(dialog, which);
                }
                dismiss();
            }
        });

        Dialog dialog = builder.create();
        // Touches outside do not close the dialog, while setCancelable(true) still allows
        // cancelling by other means.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @NonNull
    private String statusToMessage(int status) {
        // Any status without a case, such as 0 or 29, leaves this empty and the text view blank.
        String msg = "";
        switch (status) {
            case 23:
            case 24:
                msg = getString(R.string.zm_msg_net_error_52777);
                break;
            case 25:
            case 26:
                msg = getString(R.string.zm_msg_enter_valid_sharing_key_meeting_id_52777);
                break;
            case 27:
            case 28:
                msg = getString(R.string.zm_msg_zr_version_is_too_old_52777);
                break;
            case 35:
                msg = getString(R.string.zm_msg_enter_new_sharing_key_meeting_id_52777);
                break;
            // 40 shares the message used for 27 and 28.
            case 40:
                msg = getString(R.string.zm_msg_zr_version_is_too_old_52777);
                break;
        }
        return msg;
    }
}
