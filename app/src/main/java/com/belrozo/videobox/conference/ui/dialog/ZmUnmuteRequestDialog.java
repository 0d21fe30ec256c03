package com.belrozo.videobox.conference.ui.dialog;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ConfActivity;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The meeting screen's dialog for the host's request that I unmute, shown by the dialog proxy:
 * Unmute has the meeting screen check the microphone permission and unmute me, Stay muted keeps me
 * muted.
 */
public class ZmUnmuteRequestDialog extends UnmuteRequestDialog {

    @NonNull
    public static ZmUnmuteRequestDialog show(@NonNull ZMActivity activity) {
        ZmUnmuteRequestDialog dialog = new ZmUnmuteRequestDialog();
        dialog.show(activity.getSupportFragmentManager(), ZmUnmuteRequestDialog.class.getName());
        return dialog;
    }

    @Override
    protected void onUnmute() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ConfActivity) {
            ((ConfActivity) activity).checkPermissionAndDoUnmuteByRequest();
        }
    }
}
