/*
 * Asks for confirmation before separating the audio of a telephone-joined user, who is identified
 * by a node id. show packs the node id and an optional caller name into a ZMDialogParam, stores it
 * as a parcelable argument, and shows the fragment when shouldShow allows it for TAG.
 * onCreateDialog reads the parameter back and builds one of two alerts. An empty name gives
 * wording about the user's own audio, and any other name is shortened and put into a participant
 * message. On both paths the confirm button asks ConfMgr to unbind the telephone user for that
 * node id, and Cancel only closes the dialog.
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

/**
 * asks for confirmation before separating a telephone user's audio
 */
public final class SeparateAudioDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    private static final String TAG = "SeparateAudioDialog";

    private ZMDialogParam dialogParam;

    public SeparateAudioDialog() {
    }

    /**
     * onCreateDialog later reads longParam as the node id and strParam as the caller name, so the
     * reason string passed here is what it shows.
     */
    public static void show(FragmentManager fragmentManager, long nodeId, String reason) {
        ZMDialogParam param = new ZMDialogParam(0, nodeId, reason);

        // Nothing is shown when shouldShow rejects this tag and parameter. The check uses the same
        // key later used to read the arguments back.
        if (shouldShow(fragmentManager, TAG, param)) {
            final Bundle args = new Bundle();
            args.putParcelable("dialog_fragment_parameters", param);
            final SeparateAudioDialog dialog = new SeparateAudioDialog();
            dialog.setArguments(args);
            // showNow commits the fragment transaction immediately rather than queuing it.
            dialog.showNow(fragmentManager, TAG);
        }
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        // Missing arguments or a missing parameter produce createEmptyDialog's dialog instead of a
        // confirmation.
        if (arguments == null) {
            return createEmptyDialog();
        }
        dialogParam = arguments.getParcelable("dialog_fragment_parameters");
        if (dialogParam == null) {
            return createEmptyDialog();
        }

        String callerName = dialogParam.strParam;
        // Held in a final local so both click listeners can capture the node id.
        final long nodeId = dialogParam.longParam;

        ZMAlertDialog.Builder builder = null;
        if (ZmStringUtils.isEmptyOrNull(callerName)) {
            builder = new ZMAlertDialog.Builder(getActivity())
                    .setTitle(R.string.zm_mi_separate_audio_116180)
                    .setMessage(R.string.am_alert_separate_my_audio_message_116180)
                    .setNegativeButton(R.string.zm_btn_cancel, null)
                    .setPositiveButton(R.string.am_alert_separate_my_audio_confirm_button_116180,
                            new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialog, int which) {
                                    unbindTelephoneUser(nodeId);
                                }
                            });
        } else {
            // Names longer than 20 characters are cut to their first 20 characters plus "..."; for
            // example, a 25-character name becomes 23 characters. Names of 20 or fewer characters
            // are unchanged.
            final int numLimit = 20;
            if (callerName.length() > numLimit) {
                callerName = callerName.substring(0, numLimit) + "...";
            }

            String message = getString(R.string.am_alert_separate_participant_audio_message_116180,
                    callerName);
            builder = new ZMAlertDialog.Builder(getActivity())
                    .setTitle(R.string.zm_mi_separate_audio_116180)
                    .setMessage(message)
                    .setNegativeButton(R.string.zm_btn_cancel, null)
                    .setPositiveButton(R.string.am_alert_separate_my_audio_confirm_button_116180,
                            new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialog, int which) {
                                    unbindTelephoneUser(nodeId);
                                }
                            });
        }
        if (builder == null) {
            return createEmptyDialog();
        }

        return builder.create();
    }

    /**
     * Static because it needs only the node id and the ConfMgr singleton, not fragment state.
     */
    private static void unbindTelephoneUser(long nodeId) {
        ConfMgr.getInstance().unbindTelephoneUser(nodeId);
    }
}
