package us.zoom.proguard;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * The host that a dynamic container is shown in: it owns the root view group the container's
 * panel lies in and moves within.
 */
public interface INormalContainer {

    /** The root view group of the host; null before the host has its views. */
    @Nullable
    ViewGroup getRootViewGroup();
}
