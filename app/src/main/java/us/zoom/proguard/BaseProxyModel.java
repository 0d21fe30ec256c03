/*
 * Adds no members of its own; it only joins WeakTargetHolder with the UiProxy interface for
 * subclasses.
 */
package us.zoom.proguard;

import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.UiProxy;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.WeakTargetHolder;

public abstract class BaseProxyModel<T, V> extends WeakTargetHolder<T, V> implements UiProxy {
}
