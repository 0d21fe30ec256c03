/*
 * Shows a prompt whose title and message come from string resources, with a single OK button and
 * no cancel. showIfNeeded gets the activity's support fragment manager and asks shouldShow about
 * this dialog's class-name tag. Only if that check passes does it create the fragment and show it.
 * onCreateDialog builds the alert once the fragment is attached.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class EnableOriginalSoundDialog extends ZMDialogFragment {
    /**
     * 提示是否加入设备录制音频到会议
     */
    public static void showIfNeeded(@NonNull ZMActivity zmActivity) {
        FragmentManager fragmentManager = zmActivity.getSupportFragmentManager();

        // Whether to show is decided by shouldShow with this dialog's own tag.
        boolean isShow = shouldShow(fragmentManager, EnableOriginalSoundDialog.class.getName(), null);
        if (!isShow) {
            return;
        }
        EnableOriginalSoundDialog dialog = new EnableOriginalSoundDialog();
        // The tag is the same class name that was given to shouldShow.
        dialog.show(fragmentManager, EnableOriginalSoundDialog.class.getName());
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // A detached fragment has no activity to build the alert with, so createEmptyDialog
        // supplies a placeholder to meet the @NonNull return.
        if (activity == null) {
            return createEmptyDialog();
        }
        return new ZMAlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(R.string.zm_msg_enable_original_sound_prompt_title_118397)
                .setMessage(R.string.zm_msg_enable_original_sound_prompt_msg_118397)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    // The listener is empty: pressing OK runs no code of its own here.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
    }
}
