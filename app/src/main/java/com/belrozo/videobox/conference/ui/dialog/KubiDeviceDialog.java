/*
 * Builds a dialog that reports the camera stand's connection status and offers one button that
 * flips whether the stand is enabled. The status comes from the KUBIDeviceController singleton and
 * the toggle goes through KubiManager. Both are read once, when the dialog is created, so the text
 * and button do not change while it stays open.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.nydus.KUBIDeviceController;
import com.belrozo.videobox.kubi.KubiManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * The camera stand from the meeting's toolbar: shows whether the stand is connected and connects
 * (looks for it) or disconnects it.
 */
public class KubiDeviceDialog extends ZMDialogFragment {

    private static final String dialogTag = "KubiDeviceDialog";

    public static void show(@NonNull FragmentManager fragmentManager) {
        Bundle bundle = new Bundle();
        // The bundle handed to shouldShow is then set as the new dialog's arguments.
        if (shouldShow(fragmentManager, dialogTag, bundle)) {
            KubiDeviceDialog dialog = new KubiDeviceDialog();
            dialog.setArguments(bundle);
            // showNow commits at once, so the dialog is already in the manager when show returns.
            dialog.showNow(fragmentManager, dialogTag);
        }
    }

    /** The status text for the stand's status (0 disconnected, 1 disconnecting, 4 connected, else connecting). */
    private static int statusText(int status) {
        switch (status) {
            case 0:
                return R.string.zm_kubi_status_disconnected;
            case 1:
                return R.string.zm_kubi_status_disconnecting;
            case 4:
                return R.string.zm_kubi_status_connected;
            default:
                return R.string.zm_kubi_status_connecting;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }
        final KubiManager manager = KubiManager.getInstance(activity);
        KUBIDeviceController controller = KUBIDeviceController.getInstance();
        // With no controller the status counts as 0, so the message reads disconnected.
        int status = controller != null ? controller.getKubiStatus() : 0;
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity)
                .setTitle(R.string.zm_kubi_device_dialog_title)
                .setMessage(statusText(status))
                .setNegativeButton(R.string.zm_btn_cancel, null);
        // With no manager only Cancel is offered, since there is nothing to toggle.
        if (manager != null) {
            // The flag is captured now: when true the button reads Disconnect and its click sets
            // false; when false it reads Connect and sets true.
            final boolean enabled = manager.isKubiEnabled();
            builder.setPositiveButton(enabled ? R.string.zm_kubi_btn_disconnect : R.string.zm_kubi_btn_connect,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            manager.setKubiEnabled(!enabled);
                        }
                    });
        }
        return builder.create();
    }
}
