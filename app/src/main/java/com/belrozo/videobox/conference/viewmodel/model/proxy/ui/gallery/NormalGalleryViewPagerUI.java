/*
 * Page-count tracker for gallery mode 1 that, beyond the base user-event trigger, recounts pages
 * on the video status command and on showing or hiding oneself.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.ui.gallery;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashMap;

import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.ActiveAudioInfo;

public class NormalGalleryViewPagerUI extends BaseGalleryViewPagerUI {
    public NormalGalleryViewPagerUI() {
        super(1);
    }

    /**
     * Uses the integer key its comment names and the conference command channel; a null status
     * throws at once, and any other status recounts.
     */
    private void registerVideoObservers(@NonNull Fragment fragment) {
        SparseArray<Observer<?>> observers = new SparseArray<>();

        // CMD_VIDEO_STATUS
        observers.put(5, new Observer<ActiveAudioInfo>() {
            @Override
            public void onChanged(ActiveAudioInfo videoStatusEvent) {
                if (videoStatusEvent == null) {
                    throw new NullPointerException("CMD_VIDEO_STATUS");
                }
                updatePageCount();
            }
        });
        mConfLiveData.addConfCmdObservers(fragment.getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(fragment), observers);
    }

    /**
     * Private and unrelated to the same-named method in GalleryContentUIBase, since this class
     * extends BaseGalleryViewPagerUI. The shown flag is not read, so any delivery, including null,
     * recounts.
     */
    private void registerCmdObservers(@NonNull Fragment fragment) {
        HashMap<Enum<?>, Observer<?>> observers = new HashMap<>();
        observers.put(ZmConfUICmdType.ACTION_SHOW_HIDE_MYSELF, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean shown) {
                updatePageCount();
            }
        });
        mConfLiveData.addConfUICmdObservers(fragment.getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(fragment), observers);
    }

    @Override
    public void attach(@NonNull Fragment fragment) {
        super.attach(fragment);
        registerVideoObservers(fragment);
        registerCmdObservers(fragment);
        registerVideoObservers(fragment);
    }
}
