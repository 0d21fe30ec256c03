/*
 * Shows a single allow-talk dialog under a fixed fragment tag and can dismiss it by that tag. When
 * the dialog is dismissed, it looks up the conference's audio model and tells it that the dialog
 * has closed.
 */
package com.belrozo.videobox.conference.ui.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.AudioConfModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipAudioModel;

import us.zoom.androidlib.app.ZMDialogFragment;

public class AllowTalkDialog extends AllowTalkDialogBase {

    private static final String TAG = "ZmNewConfAllowTalkDialog";

    public static void show(@Nullable FragmentManager fragmentManager) {
        // A new instance is created only when shouldShow returns true for TAG. showNow commits the
        // transaction synchronously, so the fragment is attached when this returns.
        if (ZMDialogFragment.shouldShow(fragmentManager, TAG, null)) {
            new AllowTalkDialog().showNow(fragmentManager, TAG);
        }
    }

    public static void dismissExisting(@NonNull FragmentManager fragmentManager) {
        // The cast assumes that any fragment under TAG is an AllowTalkDialog. When no fragment is
        // found, nothing happens.
        AllowTalkDialog dialog = (AllowTalkDialog) fragmentManager.findFragmentByTag(TAG);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void notifyPipOnDismiss() {
        // The model is looked up under AudioConfModel's class name and cast to PipAudioModel. If
        // the provider returns null, the notification is skipped.
        PipAudioModel pipAudioModel = (PipAudioModel) ConfViewModelProvider.getInstance().getConfModel(getActivity(), AudioConfModel.class.getName());
        if (pipAudioModel != null) {
            pipAudioModel.onAllowTalkDialogDismissed();
        }
    }
}
