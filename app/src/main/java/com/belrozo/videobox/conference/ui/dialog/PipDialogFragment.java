/*
 * Dialog built on AllowTalkDialogBase and tagged with its class name, so that the static show,
 * dismiss and findFragment all address the same instance. When it is dismissed, it looks up the
 * activity's audio view model and asks it to refresh.
 */
package com.belrozo.videobox.conference.ui.dialog;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.viewmodel.model.AudioConfModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipAudioModel;

import us.zoom.androidlib.app.ZMActivity;

public class PipDialogFragment extends AllowTalkDialogBase {

    public static void show(ZMActivity activity) {
        PipDialogFragment fragment = new PipDialogFragment();
        fragment.show(activity.getSupportFragmentManager(), PipDialogFragment.class.getName());
    }

    public static void dismiss(FragmentManager fragmentManager) {
        PipDialogFragment fragment = findFragment(fragmentManager);
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    /**
     * Returns null when no fragment has this tag; a fragment of another type under the tag would
     * make the cast throw.
     */
    private static PipDialogFragment findFragment(FragmentManager fragmentManager) {
        return (PipDialogFragment) fragmentManager.findFragmentByTag(PipDialogFragment.class.getName());
    }

    @Override
    protected void notifyPipOnDismiss() {
        com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider provider = com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider.getInstance();
        // The model is registered under AudioConfModel's class name but used as a PipAudioModel;
        // the refresh is skipped when the provider returns null.
        PipAudioModel model = (PipAudioModel) provider.getViewModel(getActivity(), AudioConfModel.class.getName());
        if (model != null) {
            model.refresh();
        }
    }
}
