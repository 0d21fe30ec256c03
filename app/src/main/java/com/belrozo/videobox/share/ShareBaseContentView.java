/*
 * An abstract FrameLayout base for shareable content views that both receives
 * ShareContentViewListener events and relays them to an optional outer listener. Subclasses supply
 * the content drawing, the content size, drawing-mode and toolbar handling, and resource release.
 * The base class only holds the listener and forwards repaint, close and save-photo events to it.
 */
package com.belrozo.videobox.share;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.share.model.ShareContentViewListener;

public abstract class ShareBaseContentView extends FrameLayout implements
        ShareContentViewListener {

    /**
     * Outer receiver of forwarded events; while it is null, every forwarded event is silently
     * dropped.
     */
    @Nullable
    protected ShareContentViewListener mShareContentViewListener;

    public ShareBaseContentView(@NonNull Context context) {
        super(context);
    }

    public ShareBaseContentView(@NonNull Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareBaseContentView(@NonNull Context context,
            AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShareContentViewListener(@Nullable ShareContentViewListener listener) {
        this.mShareContentViewListener = listener;
    }

    public abstract void onToolbarVisibilityChanged(boolean visible);

    public abstract void releaseResource();

    public abstract void setDrawingMode(boolean drawingMode);

    public abstract void drawShareContent(Canvas canvas);

    public abstract int getShareContentWidth();

    public abstract int getShareContentHeight();

    /**
     * Passes this view rather than the argument on to the listener, so the outer listener always
     * sees this view as the source even if a different view was given.
     */
    @Override
    public void onRepaint(ShareBaseContentView view) {
        if (mShareContentViewListener != null) {
            mShareContentViewListener.onRepaint(this);
        }
    }

    @Override
    public void onCloseView(ShareBaseContentView view) {
        if (mShareContentViewListener != null) {
            mShareContentViewListener.onCloseView(this);
        }
    }

    @Override
    public void onSavePhoto() {
        if (mShareContentViewListener != null) {
            mShareContentViewListener.onSavePhoto();
        }
    }
}
