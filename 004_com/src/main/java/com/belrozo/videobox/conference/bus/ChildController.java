/*
 * Abstract conference listener that stores the parent BaseController passed to its constructor,
 * which may be null; its attach and detach callbacks are final and do nothing.
 */
package com.belrozo.videobox.conference.bus;

import androidx.annotation.Nullable;

public abstract class ChildController implements ConfListener {
    @Nullable
    private final BaseController parent;

    public ChildController(@Nullable BaseController parent) {
        this.parent = parent;
    }

    @Override
    public final void onAttached() {
    }

    @Override
    public final void onDetached() {
    }

    private boolean hasNoParent() {
        if (this.parent == null) {
            return true;
        }
        return false;
    }
}
