package us.zoom.proguard;

import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.WeakTargetHolder;

/**
 * Joins WeakTargetHolder with VideoStateListener and adds no members: a screen's listener for the
 * camera preview, which holds the preview view (T) and its fragment (V) weakly.
 */
public abstract class PreviewRenderBase<T, V> extends WeakTargetHolder<T, V> implements VideoStateListener {
}
