package com.belrozo.videobox.conference.ui.view.share;

/**
 * The model a share view keeps in its activity's ViewModelStore (made by its
 * ShareViewModelFactory), shared by the share views of one meeting screen.
 */
public interface ShareViewModel {
}
