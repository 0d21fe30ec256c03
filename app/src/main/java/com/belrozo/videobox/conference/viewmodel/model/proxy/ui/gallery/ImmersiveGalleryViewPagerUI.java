/*
 * Page-count tracker for gallery mode 2 that also recounts pages when an immersive mode update or
 * reload command arrives.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.ui.gallery;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashMap;

import us.zoom.androidlib.utils.ZmUIUtils;

public class ImmersiveGalleryViewPagerUI extends BaseGalleryViewPagerUI {
    public ImmersiveGalleryViewPagerUI() {
        super(2);
    }

    /**
     * Both commands recount without reading their value, and updatePageCount still notifies only
     * when the count has changed.
     */
    private void registerImmersiveObservers(@NonNull Fragment fragment) {
        HashMap<Enum<?>, Observer<?>> observers = new HashMap<>();
        observers.put(ZmConfUICmdType.IMMERSE_MODE_UPDATE, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean event) {
                updatePageCount();
            }
        });

        observers.put(ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean event) {
                updatePageCount();
            }
        });
        mConfLiveData.addConfUICmdObservers(fragment.getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(fragment), observers);
    }

    /**
     * The base user-event observer is registered before the immersive commands; all of them sit in
     * the same registry and detach removes them together.
     */
    @Override
    public void attach(@NonNull Fragment fragment) {
        super.attach(fragment);
        registerImmersiveObservers(fragment);
    }
}
