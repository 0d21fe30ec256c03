/*
 * Loads one image from a file path with Glide and scales it with an image matrix so it covers the
 * whole padded area while keeping its aspect ratio. The matrix only scales, so the image stays
 * anchored at the top-left and any overflow is cut off on the right or bottom. Once a splash is
 * set, non-forced setSplash calls are ignored until clearSplash resets the state. On the first
 * set, a global-layout listener starts tracking the view size, and each size change forces a
 * reload with the stored path so the scale is recomputed for the new size.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * An {@link android.widget.ImageView} that shows a splash image.
 * The view supports only one splash.
 * It will not change the splash until {@link #clearSplash()} was called
 */
public class ZmBacksplashView extends ImageView {

    private static final String TAG = "ZmBacksplashView";
    /**
     * Computed once at class load from the application instance. It is passed to Glide's override
     * as both target width and height, which bounds the decoded bitmap size.
     */
    private static final int SCREEN_SIZE = ZmUIUtils.getMinScreenSize(VideoBoxApplication.getNonNullInstance());

    /**
     * Holds the last path passed to setSplash, or the empty string when no splash is set;
     * reloadSplash reuses it.
     */
    @NonNull
    private String mSplashPath;
    // indicate whether this view has splash
    private boolean mHasSplash;

    /**
     * Holds the size last seen by the layout listener. It starts at 0x0, so the first layout with
     * a real size always counts as a change.
     */
    private int mWidth;
    private int mHeight;
    /**
     * This field is non-null only while the size is observed, which keeps observeSize from
     * registering a second listener.
     */
    @Nullable
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    /**
     * Every constructor calls super first and then puts the view in the no-splash state.
     */
    public ZmBacksplashView(Context context) {
        super(context);
        mHasSplash = false;
        mSplashPath = "";
    }

    public ZmBacksplashView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mHasSplash = false;
        mSplashPath = "";
    }

    public ZmBacksplashView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHasSplash = false;
        mSplashPath = "";
    }

    public ZmBacksplashView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mHasSplash = false;
        mSplashPath = "";
    }

    /**
     * Forces a reload of the same path. After clearSplash the path is empty, so this call does
     * nothing.
     */
    private void reloadSplash() {
        setSplash(mSplashPath, true);
    }

    private void observeSize() {
        if (mLayoutListener == null) {
            mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // For example, going from 0x0 to 1080x600 triggers a reload, while later
                    // layout passes at 1080x600 do not, so the layout caused by the reload cannot
                    // loop.
                    int oldWidth = mWidth;
                    int oldHeight = mHeight;
                    mWidth = getWidth();
                    mHeight = getHeight();
                    if (oldWidth != mWidth || oldHeight != mHeight) {
                        reloadSplash();
                    }
                }
            };
            getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        }
    }

    private void stopObserveSize() {
        if (mLayoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
            mLayoutListener = null;
        }
    }

    /**
     * Show the splash
     *
     * @param path the path of the splash image
     *
     */
    public void setSplash(@NonNull String path) {
        setSplash(path, false);
    }

    /**
     * Passing force lets the call replace the current splash. An empty path is ignored even when
     * forced.
     */
    public void setSplash(@NonNull String path, boolean force) {
        if (path.isEmpty()) {
            return;
        }

        if (!force && mHasSplash) {
            return;
        }

        // The flag is set before the load starts, so a load that later fails still blocks
        // non-forced calls.
        mHasSplash = true;

        mSplashPath = path;

        setBackgroundColor(0);
        // The listener is registered before the load starts, so a resize during loading still
        // triggers a reload at the new size.
        observeSize();
        Glide.with(this)
                .load(path)
                .override(SCREEN_SIZE)
                .listener(new StartCropHandler())
                .into(this);
    }

    /**
     * Stop observing the size and reset all related variables.
     *
     */
    public void clearSplash() {
        // Removing the listener first means the view can no longer reload with the old path once
        // the state is reset below.
        stopObserveSize();
        mHasSplash = false;
        mSplashPath = "";
        setImageDrawable(null);
    }

    /**
     * This class is static, so it holds no reference to the outer view; it reads the view from the
     * Glide target instead.
     */
    private static class StartCropHandler implements RequestListener<Drawable> {

        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                    boolean isFirstResource) {
            // Returning false leaves failure handling to Glide's default behaviour.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                       boolean isFirstResource) {
            if (target instanceof ImageViewTarget) {
                ImageView view = (ImageView) ((ImageViewTarget) target).getView();
                // The scale type must be MATRIX for the image matrix to take effect.

                Matrix matrix = new Matrix();
                final float scale;
                final int drawW = resource.getIntrinsicWidth();
                final int drawH = resource.getIntrinsicHeight();
                final int viewW = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
                final int viewH = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
                // Compares the aspect ratios by cross-multiplying instead of dividing. For a
                // 1600x900 image in a 1000x1000 area, 1600000 > 900000, so the scale is 1000/900,
                // about 1.11, and the scaled width of about 1778 overflows.
                if (drawW * viewH > viewW * drawH) {
                    // crop left and right
                    scale = (float) viewH * 1.0f / drawH;
                } else {
                    // crop top and bottom
                    scale = (float) viewW * 1.0f / drawW;
                }

                matrix.setScale(scale, scale);
                // Setting the matrix here, in the listener, means it is in place when Glide hands
                // the drawable to the target.
                view.setScaleType(ScaleType.MATRIX);
                view.setImageMatrix(matrix);
            }

            // Returning false lets Glide still set the drawable into the view.
            return false;
        }
    }

}
