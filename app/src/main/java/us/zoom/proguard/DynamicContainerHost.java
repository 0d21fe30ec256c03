package us.zoom.proguard;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

/** A part of the meeting screen that shows and hides panels added on demand, by their layout. */
public interface DynamicContainerHost {

    /** Shows the panel of the layout (adding it when needed) and returns its view. */
    @Nullable
    View findView(@Nullable Context context, @LayoutRes int layoutId);

    /** Hides the panel of the layout. */
    void showLayout(@LayoutRes int layoutId);
}
