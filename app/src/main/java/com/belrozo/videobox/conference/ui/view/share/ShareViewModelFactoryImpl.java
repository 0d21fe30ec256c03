/*
 * Returns a new ShareViewModelImpl for any requested class; the cast is unchecked, so asking for a
 * class it does not satisfy fails only where the result is used.
 */
package com.belrozo.videobox.conference.ui.view.share;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

/**
 * Makes the meeting screen's ShareViewModelImpl.
 */
public class ShareViewModelFactoryImpl implements ShareViewModelFactory {

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new ShareViewModelImpl();
    }
}
