/*
 * Confirmation dialog that, when the positive button is pressed, asks the conference manager
 * singleton to unbind a telephone user by id. show packs the user id and an optional name into a
 * parcelable parameter under a fixed argument key. It shows the fragment at once, or skips it when
 * the inherited shouldShow check rejects that parameter. onCreateDialog reads the parameter back
 * and picks the self or the participant message, depending on whether a name is present. Missing
 * arguments or a missing parameter give an empty dialog.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class SeparateAudioDialog extends ZMDialogFragment {

    private static final String TAG = "SeparateAudioDialog";

    private ZMDialogParam dialogParam;

    public static void show(@NonNull FragmentManager fragmentManager, long userId, @Nullable String strParam) {
        // onCreateDialog later reads the id from longParam and the name from strParam of this
        // object.
        final ZMDialogParam dialogParam = new ZMDialogParam(0, userId, strParam);
        if (!shouldShow(fragmentManager, TAG, dialogParam)) {
            return;
        }

        Bundle args = new Bundle();
        args.putParcelable("dialog_fragment_parameters", dialogParam);

        SeparateAudioDialog dialog = new SeparateAudioDialog();
        dialog.setArguments(args);
        dialog.showNow(fragmentManager, TAG);
    }

    /**
     * Runs only from the positive button of either message variant.
     */
    private void unbindUser(long userId) {
        ConfMgr confMgr = ConfMgr.getInstance();
        confMgr.unbindTelephoneUser(userId);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args == null) {
            return createEmptyDialog();
        }

        // Must use the same key that show writes; if the parameter is absent, an empty dialog is
        // returned.
        dialogParam = args.getParcelable("dialog_fragment_parameters");
        if (dialogParam == null) {
            return createEmptyDialog();
        }

        String userName = dialogParam.strParam;
        long userId = dialogParam.longParam;

        ZMAlertDialog.Builder builder = null;
        // An empty or null name selects the separate-my-audio wording. Both branches unbind the
        // same user id on confirm; only the message differs.
        if (ZmStringUtils.isEmptyOrNull(userName)) {
            builder = new ZMAlertDialog.Builder(getActivity())
                    .setTitle(R.string.zm_mi_separate_audio_116180)
                    .setMessage(R.string.am_alert_separate_my_audio_message_116180)
                    .setNegativeButton(R.string.zm_btn_cancel, null)
                    .setPositiveButton(R.string.am_alert_separate_my_audio_confirm_button_116180,
                                       new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialog, int which) {
                                               unbindUser(userId);
                                           }
                                       }
                    );
        } else {
            // Long names are cut to 20 characters plus an ellipsis, so a 25-character name becomes
            // its first 20 characters followed by "..." (23 in all).
            if (userName.length() > 20) {
                userName = userName.substring(0, 20) + "...";
            }
            builder = new ZMAlertDialog.Builder(getActivity())
                    .setTitle(R.string.zm_mi_separate_audio_116180)
                    .setMessage(getString(R.string.am_alert_separate_participant_audio_message_116180, userName))
                    .setNegativeButton(R.string.zm_btn_cancel, null)
                    .setPositiveButton(R.string.am_alert_separate_my_audio_confirm_button_116180,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    unbindUser(userId);
                                }
                            }
                    );
        }

        return builder == null ? createEmptyDialog() : builder.create();
    }
}
