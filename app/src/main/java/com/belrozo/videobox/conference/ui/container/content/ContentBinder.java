package com.belrozo.videobox.conference.ui.container.content;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;

/**
 * Binds a content area of the meeting screen (the full one or the picture-in-picture one) to the
 * scene model: whenever the area's orientation or the fold state changes, the scene pages are laid
 * out again for it, on the page shown now.
 */
public class ContentBinder {

    private boolean landscape;
    private boolean dualMode;
    private boolean known;

    public void bind(@NonNull final ViewGroup contentLayout) {
        contentLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                onContentLaidOut(contentLayout, right - left, bottom - top);
            }
        });
    }

    private void onContentLaidOut(@NonNull ViewGroup contentLayout, int width, int height) {
        if (width == 0 || height == 0) {
            return;
        }
        SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider.getInstance()
                .getViewModel(contentLayout.getContext(), SceneConfModel.class.getName());
        if (sceneConfModel == null) {
            return;
        }
        ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(contentLayout.getContext(), ConfViewModel.class.getName());
        boolean isLandscape = width > height;
        boolean isDualMode = confViewModel != null && confViewModel.isFolded();
        if (known && isLandscape == landscape && isDualMode == dualMode) {
            return;
        }
        known = true;
        landscape = isLandscape;
        dualMode = isDualMode;
        sceneConfModel.updatePosInfo(sceneConfModel.getUiPosInfo().getUIPos(), isLandscape, isDualMode);
    }
}
