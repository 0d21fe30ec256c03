/*
 * Alert that tells the user virtual background is disabled, either by themselves or by an admin.
 * showDialog wraps the type in a ZMDialogParam, stores it in the fragment arguments and shows the
 * dialog at once if shouldShow allows it. onCreateDialog reads the parameter back and picks the
 * title and message by type. It falls back to an empty dialog when the arguments, the parameter or
 * the activity is missing, or when the type is not recognised.
 */
package com.belrozo.videobox.confapp.meeting.vb;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class VirtualBackgroundDisabledDialog extends ZMDialogFragment {
    private static final String TAG = "VirtualBackgroundDisabledDialog";

    /**
     * Type values are carried in param.intParam; any value other than these two produces an empty
     * dialog.
     */
    public static final int TYPE_DISABLE_BY_ONESELF = 1;

    public static final int TYPE_DISABLE_BY_ADMIN = 2;

    private ZMDialogParam param;

    public static void showDialog(@Nullable FragmentManager fragmentManager, int type) {

        ZMDialogParam param = new ZMDialogParam(type);

        if (shouldShow(fragmentManager, TAG, param)) {
            Bundle args = new Bundle();
            // This key must match the one read in onCreateDialog, or the dialog comes up empty.
            args.putParcelable("dialog_fragment_parameters", param);

            VirtualBackgroundDisabledDialog dialog = new VirtualBackgroundDisabledDialog();
            dialog.setArguments(args);
            // showNow adds the fragment synchronously under the same TAG that was passed to
            // shouldShow.
            dialog.showNow(fragmentManager, TAG);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args == null) {
            return createEmptyDialog();
        }

        // Kept in a field as well as being used locally to choose the texts.
        param = args.getParcelable("dialog_fragment_parameters");
        if (param == null) {
            return createEmptyDialog();
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }
        ZMAlertDialog.Builder builder = null;

        // Both branches give only an OK button with no listener attached.
        if (param.intParam == TYPE_DISABLE_BY_ONESELF) {
            builder = new ZMAlertDialog.Builder(activity)
                    .setTitle(R.string.zm_alert_vb_disable_by_oneself_title_174032)
                    .setMessage(R.string.zm_alert_vb_disable_by_oneself_msg_174032)
                    .setPositiveButton(R.string.zm_btn_ok, null);
        } else if (param.intParam == TYPE_DISABLE_BY_ADMIN) {
            builder = new ZMAlertDialog.Builder(activity)
                    .setTitle(R.string.zm_alert_vb_disable_by_admin_title_174032)
                    .setMessage(R.string.zm_alert_vb_disable_by_admin_msg_174032)
                    .setPositiveButton(R.string.zm_btn_ok, null);
        }

        // Reached only when intParam matches neither type.
        if (builder == null) {
            return createEmptyDialog();
        }

        return builder.create();
    }
}
