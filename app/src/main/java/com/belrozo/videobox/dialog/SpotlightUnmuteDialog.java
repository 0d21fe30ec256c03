/*
 * Prompts the user to unmute, or to join audio when no audio is connected. The fragment is shown,
 * found and dismissed under its class name as tag, so show, findDialog and dismiss all depend on
 * that same tag. The positive button hands off to the hosting conference activity's
 * permission-checked unmute. The negative button does nothing beyond closing the dialog.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.ConfAppProtos;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class SpotlightUnmuteDialog extends ZMDialogFragment {

    /**
     * Plain show commits asynchronously, so findDialog may not see the fragment until that
     * transaction has run.
     */
    public static void show(ZMActivity activity) {
        SpotlightUnmuteDialog dialog = new SpotlightUnmuteDialog();
        dialog.show(activity.getSupportFragmentManager(), SpotlightUnmuteDialog.class.getName());
    }

    public static void dismiss(FragmentManager fm) {
        SpotlightUnmuteDialog dlg = findDialog(fm);
        if (dlg != null) {
            dlg.dismiss();
        }
    }

    @Nullable
    private static SpotlightUnmuteDialog findDialog(FragmentManager fm) {
        // Returns null when no fragment is attached under this tag.
        return (SpotlightUnmuteDialog) fm.findFragmentByTag(SpotlightUnmuteDialog.class.getName());
    }

    public SpotlightUnmuteDialog() {
        setCancelable(true);
    }

    private void unmuteAudio() {
        // The host must be a ConfActivity, which checks permission before unmuting; when the
        // fragment has no activity, nothing happens.
        ConfActivity confContext = (ConfActivity) getActivity();
        if (confContext != null) {
            confContext.checkPermissionAndDoUnmuteByRequest();
        }
    }

    private void onLaterClick() {
        // do nothing.
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int title = R.string.zm_title_host_spotlight_unmute_98431;
        int buttonTitle = R.string.zm_btn_unmute;
        ConfAppProtos.CmmAudioStatus audioStatus = ConfLeaveHelper.getAudioStatus();
        // audio type 2: not connected to audio
        if (audioStatus == null || audioStatus.getAudiotype() == 2L) {
            title = R.string.zm_title_host_spotlight_join_audio_98431;
            buttonTitle = R.string.zm_btn_join_audio_98431;
        }

        return new ZMAlertDialog.Builder(getActivity())
                .setTitle(title)
                .setPositiveButton(buttonTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int whichButton) {
                        unmuteAudio();
                    }
                })
                .setNegativeButton(R.string.zm_btn_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int whichButton) {
                        onLaterClick();
                    }
                })
                .create();

    }
}
