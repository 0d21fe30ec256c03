/*
 * Lets the user ask for live transcription to be started, either normally or anonymously. The
 * boolean passed to sendStartLiveTranscriptRequest matches the button: true for the anonymous
 * option and false for the plain request. Cancel has no listener. The static method creates the
 * dialog with its class name as the tag, but only when shouldShow allows it.
 */
package com.belrozo.videobox.dialog.conf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class RequestLiveTranscriptDialog extends ZMDialogFragment {

    /**
     * Shows the dialog synchronously via showNow when shouldShow accepts the class-name tag.
     * Whether a second call while the dialog is up adds a duplicate is left to shouldShow.
     */
    public static void showRequestDialog(@NonNull ZMActivity activity) {
        new Bundle();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (!shouldShow(fragmentManager, RequestLiveTranscriptDialog.class.getName(), null)) {
            return;
        }

        RequestLiveTranscriptDialog dlg = new RequestLiveTranscriptDialog();
        dlg.showNow(fragmentManager, RequestLiveTranscriptDialog.class.getName());
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // A detached fragment gets createEmptyDialog instead of the prompt.
        if (activity == null) {
            return createEmptyDialog();
        }

        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(R.string.zm_dialog_title_request_live_transcription_254512)
                .setPositiveButton(R.string.zm_dialog_btn_request_254512, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConfMgr.getInstance().sendStartLiveTranscriptRequest(false);
                    }
                })
                .setNeutralButton(R.string.zm_dialog_btn_request_anonymously_254512, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConfMgr.getInstance().sendStartLiveTranscriptRequest(true);
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .setVerticalOptionStyle(true)
                .create();
        // Outside taps do not close the prompt. A request goes to ConfMgr only from the two
        // request buttons, so closing the dialog any other way sends nothing.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void dismiss() {
        // Dismissal uses finishFragment(false), as the other dialogs here do.
        finishFragment(false);
    }
}
