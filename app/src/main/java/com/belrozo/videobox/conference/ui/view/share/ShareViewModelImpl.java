package com.belrozo.videobox.conference.ui.view.share;

import androidx.lifecycle.ViewModel;

/**
 * The meeting screen's ShareViewModel, held by the activity's ViewModelStore.
 */
public class ShareViewModelImpl extends ViewModel implements ShareViewModel {
}
