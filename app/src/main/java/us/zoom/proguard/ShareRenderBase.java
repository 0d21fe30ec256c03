package us.zoom.proguard;

import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.WeakTargetHolder;

/**
 * Joins WeakTargetHolder with ShareUi and adds no members: a screen's listener for the shared
 * content, which holds the render proxy it forwards to (T) and its fragment (V) weakly.
 */
public abstract class ShareRenderBase<T, V> extends WeakTargetHolder<T, V> implements ShareUi {
}
