package com.belrozo.videobox.conference.ui.container.state;

import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A part of the meeting controls shown in a container view, once initialized with it.
 */
public abstract class BaseContainerState {

    @Nullable
    protected ViewGroup containerView;
    protected boolean initialized;

    @CallSuper
    public void initView(@NonNull ViewGroup groupView) {
        containerView = groupView;
        initialized = true;
    }

    @CallSuper
    public void unInit() {
        containerView = null;
        initialized = false;
    }
}
