/*
 * show adds the dialog only when shouldShow allows it under the class name. onCreateDialog builds
 * two parallel lists, route numbers and their labels, so the index of the tapped label picks the
 * route at the same index. The speaker is always offered. The wired and Bluetooth entries appear
 * only if that headset is on when the dialog is built.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * With a wired and a Bluetooth headset both on, lets the user pick where meeting audio plays: the
 * speaker (route 0), the wired headset (route 2) or the Bluetooth headset (route 3).
 */
public class AudioDeviceSelectDialog extends ZMDialogFragment {
    private static final String TAG = AudioDeviceSelectDialog.class.getName();

    /**
     * A null manager is passed to shouldShow as is, and the dialog is added only when it returns
     * true.
     */
    public static void show(@Nullable FragmentManager fragmentManager) {
        if (ZMDialogFragment.shouldShow(fragmentManager, TAG, null)) {
            new AudioDeviceSelectDialog().show(fragmentManager, TAG);
        }
    }

    public AudioDeviceSelectDialog() {
        setCancelable(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = requireActivity();
        // routes and labels must grow together so index i means the same device in both; e.g. with
        // only Bluetooth on, labels are speaker and Bluetooth and routes are 0 and 3, so tapping
        // the second item switches to route 3.
        final List<Integer> routes = new ArrayList<>();
        List<CharSequence> labels = new ArrayList<>();
        routes.add(0);
        labels.add(context.getString(R.string.zm_lbl_audio_device_speaker));
        if (HeadsetUtil.getInstance().isWiredHeadsetOn()) {
            routes.add(2);
            labels.add(context.getString(R.string.zm_lbl_audio_device_wired));
        }
        if (HeadsetUtil.getInstance().isBluetoothHeadsetOn()) {
            routes.add(3);
            labels.add(context.getString(R.string.zm_lbl_audio_device_bluetooth));
        }
        return new ZMAlertDialog.Builder(context)
                .setTitle(R.string.zm_title_audio_device_select)
                .setSingleChoiceItems(labels.toArray(new CharSequence[0]), -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Switches the route for the user's current audio type, then closes at
                        // once, with no confirm button needed.
                        ZmMeetingUtils.switchAudioRoute(context, ZmMeetingUtils.getMyAudioType(), routes.get(which));
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .create();
    }
}
