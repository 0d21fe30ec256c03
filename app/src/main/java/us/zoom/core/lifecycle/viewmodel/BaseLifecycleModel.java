package us.zoom.core.lifecycle.viewmodel;

import androidx.annotation.NonNull;

/** A part of a view model's work (one model per concern), cleared together with the view model. */
public abstract class BaseLifecycleModel {

    @NonNull
    protected final ZmBaseViewModel mViewModel;

    protected BaseLifecycleModel(@NonNull ZmBaseViewModel viewModel) {
        mViewModel = viewModel;
    }

    @NonNull
    protected abstract String getModelName();

    /** Called when the view model is cleared. */
    public void onCleared() {
    }
}
