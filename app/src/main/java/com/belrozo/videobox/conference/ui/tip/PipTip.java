/*
 * Shows a PIP tip fragment tagged by the class name, and on confirm flips the audio mute state
 * through PipAudioModel and closes the tip. The static helpers show, refresh, test and dismiss the
 * fragment found under that tag.
 */
package com.belrozo.videobox.conference.ui.tip;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.AudioConfModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipAudioModel;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

/**
 * 新的PIP界面的TIP.
 */
public class PipTip extends BaseTip {

    /**
     * Shows a new tip tagged with the class name, which the lookups below depend on. It does
     * nothing when the manager is null or InMeetingUtils.canShowTip(0) is false.
     */
    public static void showTip(@Nullable FragmentManager fm, int anchorId) {
        if (fm == null) {
            return;
        }

        if (!InMeetingUtils.canShowTip(0)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("anchorId", anchorId);

        PipTip fragment = new PipTip();
        fragment.setArguments(bundle);
        fragment.show(fm, PipTip.class.getName());
    }

    /**
     * Calls refresh only on a fragment already registered under the class-name tag; when there is
     * none, nothing happens.
     */
    public static void refreshTip(@Nullable FragmentManager fm){
        if(fm == null) {
            return;
        }

        BaseTip fragment = (PipTip)fm.findFragmentByTag(PipTip.class.getName());
        if (fragment != null) {
            fragment.refresh();
        }
    }

    public static boolean isTipShowing(@Nullable FragmentManager fm) {
        if (fm == null) {
            return false;
        }
        return (PipTip)fm.findFragmentByTag(PipTip.class.getName()) != null;
    }

    /**
     * Returns true only when a fragment was found and dismiss was called on it.
     */
    public static boolean dismissTip(@Nullable FragmentManager fm) {
        if (fm == null) {
            return false;
        }
        BaseTip fragment = (PipTip)fm.findFragmentByTag(PipTip.class.getName());
        if (fragment != null) {
            fragment.dismiss();
            return true;
        }
        return false;
    }

    @Override
    protected void onConfirm() {
        // The model is looked up under the AudioConfModel name and cast to PipAudioModel.
        PipAudioModel audioModel = (PipAudioModel) ConfViewModelProvider.getInstance().getViewModel(this.getActivity(), AudioConfModel.class.getName());
        if (audioModel != null) {
            // Requests the opposite of the audioMuted field, so audioMuted true leads to
            // setMuted(false).
            audioModel.setMuted(!audioMuted);
        }
        // The tip closes even when no model was found and nothing changed.
        dismiss();
    }
}
