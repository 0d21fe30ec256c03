/*
 * Pauses and resumes the page whenever a silent-mode flag changes in a conference live-data
 * registry. The observer is registered once the view exists and is scoped to the view's lifecycle.
 * The registry's observers are cleared before the view is destroyed, so each view instance gets a
 * fresh registration.
 */
package com.belrozo.videobox.conference.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import java.util.HashMap;

import us.zoom.androidlib.app.ZmMvvmViewPageFragment;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;

public abstract class ConfLiveDataFragment extends ZmMvvmViewPageFragment {
    @NonNull
    protected ConfLiveDataRegistry liveDataHolder;

    public ConfLiveDataFragment() {
        liveDataHolder = new ConfLiveDataRegistry();
    }

    private void observeSilentMode() {
        HashMap<ZmConfLiveDataType, Observer<?>> observerMap = new HashMap<>();
        observerMap.put(ZmConfLiveDataType.CONF_SILENT_MODE_SCENE_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSilentMode) {
                // A null value is reported through the exception dump and otherwise ignored, so
                // neither pause nor resume runs.
                if (isSilentMode == null) {
                    ZmExceptionDumpUtils.throwNullPointException(
                            "CONF_SILENT_MODE_SCENE_CHANGED");
                    return;
                }
                if (isSilentMode) {
                    onRealPause();
                } else {
                    onRealResume();
                }
            }
        });
        // Bound to the view lifecycle owner rather than the fragment, so delivery follows the
        // view's lifetime.
        liveDataHolder.addConfLiveDataObservers(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this),
                observerMap);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeSilentMode();
    }

    @Override
    public void onDestroyView() {
        // Cleared before calling super, so recreating the view does not stack a second silent-mode
        // observer on the one added by the previous onViewCreated.
        liveDataHolder.removeAllObservers();
        super.onDestroyView();
    }
}
