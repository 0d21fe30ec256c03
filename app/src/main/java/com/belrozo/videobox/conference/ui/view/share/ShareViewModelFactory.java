package com.belrozo.videobox.conference.ui.view.share;

import androidx.lifecycle.ViewModelProvider;

/**
 * Makes the ShareViewModel that a share view keeps in its activity's ViewModelStore.
 */
public interface ShareViewModelFactory extends ViewModelProvider.Factory {
}
