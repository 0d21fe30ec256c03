package us.zoom.proguard;

import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.WeakTargetHolder;

/**
 * Adds no members; it joins WeakTargetHolder with UserVideoGalleryContract.
 */
public abstract class ProxyUiModel<T, V> extends WeakTargetHolder<T, V> implements UserVideoGalleryContract {
}
