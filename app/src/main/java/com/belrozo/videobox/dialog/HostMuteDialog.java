/*
 * Asks the user whether the host named in the arguments may unmute their audio, and applies the
 * choice through ConfMgr. showDialog stores the name and adds the fragment under TAG when
 * shouldShow allows it; dismiss looks it up under the same TAG. The allow and disallow buttons
 * each call the matching ConfMgr method and then dismiss. Cancelling the dialog instead reports to
 * ConfLeaveHelper.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class HostMuteDialog extends ZMDialogFragment {
    private static final String TAG = "ZMHostMuteDialog";

    /**
     * Argument key for the host's display name.
     */
    private static final String HOST_KEY = "host";

    public static void showDialog(@Nullable FragmentManager fragmentManager, String hostName) {
        Bundle args = new Bundle();
        args.putString(HOST_KEY, hostName);
        // TAG serves as both the shouldShow key and the fragment tag, and dismiss depends on
        // finding the fragment under that same tag.
        if (shouldShow(fragmentManager, TAG, null)) {
            HostMuteDialog dialog = new HostMuteDialog();
            dialog.setArguments(args);
            dialog.showNow(fragmentManager, TAG);
        }
    }

    public static void dismiss(@NonNull FragmentManager fragmentManager) {
        HostMuteDialog fragment = (HostMuteDialog)fragmentManager.findFragmentByTag(TAG);
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    /**
     * Each handler updates ConfMgr before dismissing, so the choice is sent before the dialog
     * closes.
     */
    private void allowUnmuteAudio() {
        ConfMgr.getInstance().allowUnmuteAudioPrivacy();
        dismiss();
    }

    private void disallowUnmuteAudio() {
        ConfMgr.getInstance().disallowUnmuteAudioPrivacy();
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        FragmentActivity activity = getActivity();
        Bundle args = getArguments();

        // With no activity or no arguments a blank dialog is returned, and neither button exists.
        if (activity == null || args == null) {
            return createEmptyDialog();
        }
        String hostName = args.getString(HOST_KEY, "");
        // An empty or missing name is replaced by a generic host label, so the formatted message
        // never has an empty name slot.
        if (ZmStringUtils.isEmptyOrNull(hostName)) {
            hostName = getString(R.string.zm_allow_host_unmute_host_name_169817);
        }

        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setMessage(getString(R.string.zm_allow_host_unmute_you_msg_169817, hostName))
                .setPositiveButton(R.string.zm_allow_host_unmute_btn_169817,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                allowUnmuteAudio();
                            }
                        })
                .setNegativeButton(R.string.zm_not_allow_host_unmute_btn_169817,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                disallowUnmuteAudio();
                            }
                        })
                .create();
        return dialog;
    }

    /**
     * Cancelling without pressing a button sends neither allow nor disallow. ConfLeaveHelper is
     * told instead, given the host activity cast to ConfActivity.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        ConfActivity confActivity = (ConfActivity)getActivity();
        if (confActivity == null) {
            return;
        }
        ConfLeaveHelper.onAllowHostUnmuteCanceled(confActivity);
    }
}
