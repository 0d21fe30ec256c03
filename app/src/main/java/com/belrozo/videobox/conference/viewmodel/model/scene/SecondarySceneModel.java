package com.belrozo.videobox.conference.viewmodel.model.scene;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;

/**
 * Model of the secondary scene. It keeps the views that scene renders into, so other scene
 * models (the speaker model's label update) can reach its render host while it is shown.
 */
public class SecondarySceneModel extends BaseConfModel {
    @NonNull
    private final UiProxyHolder proxyHolder = new UiProxyHolder();

    public SecondarySceneModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return "ZmSecondarySceneModel";
    }

    @NonNull
    public UiProxyHolder getProxyHolder() {
        return proxyHolder;
    }
}
