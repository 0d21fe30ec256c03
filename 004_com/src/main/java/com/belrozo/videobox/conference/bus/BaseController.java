/*
 * Abstract listener base that owns a set of ChildController objects; its attach and detach
 * callbacks are final no-ops, and isBlocking is final and returns false.
 */
package com.belrozo.videobox.conference.bus;

import androidx.annotation.NonNull;

import java.util.HashSet;

public abstract class BaseController
        implements ConfListener, ConfEventListener {
    @NonNull
    protected HashSet<ChildController> listeners = new HashSet();

    public BaseController() {
    }

    @Override
    public final void onAttached() {
    }

    @Override
    public final void onDetached() {
    }

    @Override
    public final boolean isBlocking() {
        return false;
    }
}
