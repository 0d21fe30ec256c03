package com.belrozo.annotate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The drawing view of the meeting screen's share: AnnoDrawingView with the subclass's own layout
 * (its annotation panel) laid over the drawing, and the states the subclass answers for it.
 */
public abstract class ZmBaseAnnoDrawingView extends AnnoDrawingView {

    /** The subclass's layout, made by getView at construction. */
    @Nullable
    protected View mView;

    public ZmBaseAnnoDrawingView(@NonNull Context context) {
        this(context, null, 0);
    }

    public ZmBaseAnnoDrawingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZmBaseAnnoDrawingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(@NonNull Context context) {
        mView = getView(context);
        if (mView != null) {
            addView(mView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    @Nullable
    protected abstract View getView(@NonNull Context context);

    /** The share under the drawing is a whiteboard. */
    protected abstract boolean isSharingWhiteboard();

    /** The meeting went into or out of picture-in-picture. */
    public abstract void setPipMode(boolean pip);
}
