package us.zoom.proguard;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

/** What a pop-up panel of the meeting content is shown in: the content's root view, and a way to close itself. */
public interface ContainerHost {

    /** The root view group the panels lie in; null before the host has its views. */
    @Nullable
    ViewGroup getRootViewGroup();

    /** Removes the panel of the layout. */
    void hide(@LayoutRes int layoutResId);
}
