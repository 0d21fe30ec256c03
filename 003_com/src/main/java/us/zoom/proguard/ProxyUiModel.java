package us.zoom.proguard;

import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.BaseProxyUi;

/**
 * Adds no members; it joins BaseProxyUi with UserVideoGalleryContract.
 */
public abstract class ProxyUiModel<T, V> extends BaseProxyUi<T, V> implements UserVideoGalleryContract {
}
