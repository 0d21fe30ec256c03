/*
 * Builds the allow-talk alert in onCreateDialog. The positive button looks up the activity's audio
 * model and asks it to unmute; the negative button only closes the dialog. onDismiss runs the
 * superclass first, then the subclass's notifyPipOnDismiss.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.AudioConfModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipAudioModel;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Tells a webinar attendee that the host allowed them to talk: Unmute unmutes the microphone,
 * Stay Muted keeps it muted. When the dialog goes away, the picture-in-picture view is told.
 */
public abstract class AllowTalkDialogBase extends ZMDialogFragment {

    public AllowTalkDialogBase() {
        // Being cancelable, a back press closes the dialog without unmuting, just like Stay Muted.
        setCancelable(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new ZMAlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_title_allow_talk)
                .setPositiveButton(R.string.zm_btn_unmute_61381, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The model is looked up by the AudioConfModel class name and used as a
                        // PipAudioModel; if none is registered, the click only closes the dialog.
                        PipAudioModel audioModel = ConfViewModelProvider.getInstance()
                                .getConfModel(getActivity(), AudioConfModel.class.getName());
                        if (audioModel != null) {
                            audioModel.doUnmuteByRequest();
                        }
                    }
                })
                .setNegativeButton(R.string.zm_btn_stay_muted, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs after the superclass for every way the dialog goes away: either button or a
        // cancel.
        notifyPipOnDismiss();
    }

    protected abstract void notifyPipOnDismiss();
}
