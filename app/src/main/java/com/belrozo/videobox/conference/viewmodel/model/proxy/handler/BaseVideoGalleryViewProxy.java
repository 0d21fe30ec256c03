package com.belrozo.videobox.conference.viewmodel.model.proxy.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.belrozo.videobox.confapp.meeting.scene.ZmMultipleRenderView;

/**
 * Drives one gallery view, which shows several users at once: holds the view, lets subclasses
 * bind the meeting events that concern its units, and stops the view when the screen pauses.
 */
public abstract class BaseVideoGalleryViewProxy<T extends ZmMultipleRenderView> {
    @NonNull
    private final String tag;
    @Nullable
    private T renderView;

    protected BaseVideoGalleryViewProxy(@NonNull String tag) {
        this.tag = tag;
    }

    @NonNull
    protected String getLogTag() {
        return tag;
    }

    @NonNull
    public String getTag() {
        return tag;
    }

    @Nullable
    public T getRenderView() {
        return renderView;
    }

    public void setRenderView(@NonNull T view) {
        renderView = view;
    }

    /**
     * Binds the meeting events for the owner's lifetime.
     */
    public abstract void bindLifecycle(@NonNull FragmentActivity activity, @NonNull LifecycleOwner owner);

    /**
     * The screen paused: the view stops drawing.
     */
    public void onPause() {
        if (renderView != null) {
            renderView.stopRunning();
        }
    }

    /**
     * The screen is gone: the view is let go.
     */
    public void release() {
        renderView = null;
    }
}
