/*
 * Gallery content UI for mode 2 that, on top of the base registrations, refreshes the listener
 * whenever either immersive mode update command arrives.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.ui.gallery;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashMap;

import us.zoom.androidlib.utils.ZmUIUtils;

public class ImmersiveGalleryContentUI extends GalleryContentUIBase {
    public ImmersiveGalleryContentUI() {
        super(2);
    }

    @NonNull
    @Override
    protected String getUiName() {
        return "ZmImmersiveGalleryContentUI";
    }

    /**
     * The base commands are registered first, then the two immersive commands in a separate map.
     * Neither observer reads its value or checks it for null, so every delivery, including a null
     * one, leads to onRefresh when a listener is set.
     */
    @Override
    protected void registerCmdObservers(@NonNull Fragment fragment) {
        super.registerCmdObservers(fragment);
        HashMap<Enum<?>, Observer<?>> observers = new HashMap<>();
        observers.put(ZmConfUICmdType.IMMERSE_MODE_UPDATE, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean event) {
                if (mCallback != null) {
                    mCallback.onRefresh();
                }
            }
        });

        observers.put(ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean event) {
                if (mCallback != null) {
                    mCallback.onRefresh();
                }
            }
        });

        mConfLiveData.addConfUICmdObservers(fragment.getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(fragment), observers);
    }
}
