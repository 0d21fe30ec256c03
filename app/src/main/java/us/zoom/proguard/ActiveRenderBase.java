package us.zoom.proguard;

import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.WeakTargetHolder;

/**
 * Joins WeakTargetHolder with ProxyUiHost and adds no members: a screen's listener for the active
 * video, which holds the render proxy it forwards to (T) and its fragment (V) weakly.
 */
public abstract class ActiveRenderBase<T, V> extends WeakTargetHolder<T, V> implements ProxyUiHost {
}
