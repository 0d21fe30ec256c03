/*
 * Hosts a GL render view inside a FrameLayout and drives it through the states UnInitialized,
 * Initialized, Running, Releasing and Released. init creates a GLViewWrapper and a ZmVideoRenderer
 * that share a group index, and attaches the wrapper's view. runWhenRendererReady resumes the
 * wrapper and starts continuous rendering once the surface is ready. stopRunning pauses rendering,
 * and release tears everything down. Release is triggered from detaching, conference cleanup and
 * GL view or context loss. Subclasses supply the stop, release and surface-size hooks, and
 * onGLViewSizeChanged records the size in mGLViewArea.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.util.ConfEventManager;
import com.belrozo.videobox.view.video.GLRenderView;
import com.belrozo.videobox.view.video.GLViewWrapper;
import com.belrozo.videobox.view.video.GroupIndexGenerator;
import com.belrozo.videobox.view.video.VideoRenderer;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.util.ZmGestureDetector;

/**
 * Lifecycle: init() moves UnInitialized or Released to Initialized, stopRunning() moves Running
 * back to Initialized, and release() moves either of those to Released.
 */
public abstract class ZmAbsRenderView extends FrameLayout implements GLViewWrapper.Callback {
    private static final String TAG = "ZmAbsRenderView";

    /**
     * Whether this area is empty decides if a size report counts as the first one or a change;
     * release resets it, so the first report after the next init is again treated as first.
     */
    @NonNull
    protected ZmRenderUnitArea mGLViewArea = new ZmRenderUnitArea(); // updated when the GL view's size changes.

    @Nullable
    protected ZmVideoRenderer mVideoRenderer;  // video render.
    @Nullable
    protected GLViewWrapper mGLViewWrapper;  // wrapper of the GL view, null until init and after release.
    protected int mGroupIndex = 0;  // index taken from GroupIndexGenerator on init.
    /**
     * Read each time the outline is computed, so changes apply on invalidateOutline; release sets
     * it back to 0.
     */
    private float mRoundRadius = 0;  // corner radius of the view outline.
    @ColorInt
    private int mBackgroundColor = Color.BLACK;
    /**
     * Changed only by init, runWhenRendererReady, stopRunning and release.
     */
    protected RenderStatus mRenderStatus = RenderStatus.UnInitialized;
    @Nullable
    private ZmGestureDetector mGestureDetector;
    @Nullable
    private ZmBacksplashView mBacksplashView;  // image shown behind a transparent GL view.

    @NonNull
    private final ConfEventManager.ConfEventListener mConfEventListener = new ConfEventManager.ConfEventListener() {
        @Override
        public void beforeConfCleanedUp() {
            release();
        }
    };

    public ZmAbsRenderView(@NonNull Context context) {
        super(context);
    }

    public ZmAbsRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmAbsRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Callbacks from a wrapper other than the current one, including the old one that release has
     * dropped, are ignored.
     */
    private void releaseDueToEnvironmentLost(@NonNull GLViewWrapper glView) {
        if (glView != mGLViewWrapper) {
            ZMLog.d(TAG, "releaseDueToEnvironmentLost(), glView mismatch, return. glView=" + glView.getView() + ", mGlView=" + mGLViewWrapper);
            return;
        }

        // release later through the view's message queue
        post(new Runnable() {
            @Override
            public void run() {
                release();
            }
        });
    }

    /**
     * Adds the wrapper's view only if it is an Android View; otherwise nothing is attached and no
     * error is raised.
     */
    private void attachGLView() {
        if (mGLViewWrapper == null) {
            return;
        }

        GLRenderView view = mGLViewWrapper.getView();
        if (!(view instanceof View)) {
            return;
        }

        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        addView((View) view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ConfEventManager.getInstance().addListener(mConfEventListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases before the listener is removed, so cleanup still runs on detach even if no
        // conference event arrives.
        release();
        ConfEventManager.getInstance().removeListener(mConfEventListener);
        super.onDetachedFromWindow();
    }

    /**
     * Neither a TextureView nor the transparent style is used.
     */
    public void init(@NonNull Context context, @NonNull VideoRenderer.Type rendererType) {
        init(context, rendererType, false, false);
    }

    public void init(@NonNull Context context, @NonNull VideoRenderer.Type rendererType, boolean isUseTextureView) {
        init(context, rendererType, isUseTextureView, false);
    }

    public void init(@NonNull Context context, @NonNull VideoRenderer.Type rendererType, boolean isUseTextureView, boolean isUseTransparentStyle) {
        // Calling init while Initialized, Running or Releasing does nothing, so calls that repeat
        // are harmless.
        if (mRenderStatus != RenderStatus.UnInitialized && mRenderStatus != RenderStatus.Released) {
            return;
        }

        ZMLog.d(TAG, getClass().getSimpleName() + "->init: start");
        // Removes the previous GL view and any backsplash view, which setBacksplash notices and
        // recreates.
        removeAllViews();
        mGLViewWrapper = new GLViewWrapper(context, this, isUseTextureView, isUseTransparentStyle);
        // The same index is given to the renderer and returned by getGroupIndex; release sets it
        // back to 0.
        mGroupIndex = GroupIndexGenerator.acquireIndex();
        mVideoRenderer = new ZmVideoRenderer(this, mGLViewWrapper, rendererType, mGroupIndex);
        mGLViewWrapper.setRenderer(mVideoRenderer);
        attachGLView();

        // Rounds the corners using the measured size at the time the outline is computed.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()), mRoundRadius);
            }
        });
        setClipToOutline(true);
        setBackgroundColor(mBackgroundColor);
        mRenderStatus = RenderStatus.Initialized;
        ZMLog.d(TAG, getClass().getSimpleName() + "->init: end. glView=" + mGLViewWrapper.getView());
    }

    public abstract void onStopRunning(boolean glViewIsHidden);
    public void stopRunning() {
        stopRunning(true);
    }

    /**
     * Only a Running view stops. The subclass hook runs first with hideGLView, then the wrapper is
     * paused and drawing stops, and the state returns to Initialized so runWhenRendererReady can
     * start again.
     */
    public void stopRunning(boolean hideGLView) {
        if (mRenderStatus != RenderStatus.Running) {
            return;
        }
        ZMLog.d(TAG, getClass().getSimpleName() + "->stopRunning: start. glView=" + (mGLViewWrapper != null ? mGLViewWrapper.getView() : "null"));
        onStopRunning(hideGLView);
        if(mGLViewWrapper != null) {
            mGLViewWrapper.onPause();
        }

        if (mVideoRenderer != null) {
            mVideoRenderer.stopRequestRender(); // stop drawing
        }
        mRenderStatus = RenderStatus.Initialized;
        ZMLog.d(TAG, getClass().getSimpleName() + "->stopRunning: end. glView=" + (mGLViewWrapper != null ? mGLViewWrapper.getView() : "null"));
    }

    public abstract void onRelease();
    public void release() {
        // UnInitialized and Released both return early, so release is safe to call from detach,
        // conference cleanup and GL callbacks, even more than once.
        if (mRenderStatus == RenderStatus.UnInitialized) {
            return;
        }

        if (mRenderStatus == RenderStatus.Released) {
            return;
        }

        if (mRenderStatus == RenderStatus.Running) {
            stopRunning();
        }
        ZMLog.d(TAG, getClass().getSimpleName() + "->release: start. glView=" + (mGLViewWrapper != null ? mGLViewWrapper.getView() : "null"));
        // Releasing is visible through isReleasing while onRelease runs.
        mRenderStatus = RenderStatus.Releasing;
        // Nulled before onRelease, so later wrapper callbacks fail the identity checks and are
        // ignored.
        mGLViewWrapper = null;
        onRelease();

        if (mVideoRenderer != null) {
            mVideoRenderer.release();
            mVideoRenderer = null;
        }
        // Resetting these lets a later init start as if the view were new.
        mGroupIndex = 0;
        mRoundRadius = 0;
        mGLViewArea.reset();
        mRenderStatus = RenderStatus.Released;
        ZMLog.d(TAG, getClass().getSimpleName() + "->release: end");
    }

    /**
     * Only an initialized view starts: the task runs once the renderer's surface is ready, and the
     * view is Running after it.
     */
    protected void runWhenRendererReady(@NonNull final Runnable task) {
        if (mRenderStatus != RenderStatus.Initialized) {
            return;
        }
        if (mGLViewWrapper != null) {
            // The wrapper resumes before waiting, so the surface can come up.
            mGLViewWrapper.onResume();
        }
        if (mVideoRenderer != null) {
            mVideoRenderer.runOnRendererInited(new Runnable() {
                @Override
                public void run() {
                    // By the time this runs, release may have nulled the renderer, or the surface
                    // may not be ready; then the task is dropped and the state stays Initialized.
                    if (mVideoRenderer == null || !mVideoRenderer.isSurfaceReady()) {
                        return;
                    }
                    mVideoRenderer.requestRenderContinuously();
                    task.run();
                    mRenderStatus = RenderStatus.Running;
                }
            });
        }
    }

    /**
     * Shows the image at path behind the GL view; an empty path clears it.
     */
    public void setBacksplash(@NonNull String path) {
        if (path.isEmpty()) {
            if (mBacksplashView != null) {
                mBacksplashView.clearSplash();
            }
            return;
        }
        // init() drops all children, so a splash view from before it is replaced.
        if (mBacksplashView == null || mBacksplashView.getParent() != this) {
            mBacksplashView = new ZmBacksplashView(getContext());
            // Index 0 places the splash beneath the GL view, which was added earlier.
            addView(mBacksplashView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mBacksplashView.setSplash(path);
    }

    public boolean isRunning() {
        return mRenderStatus == RenderStatus.Running;
    }

    /**
     * Null removes the detector, so touches fall back to the default handling.
     */
    public void setOnGestureListener(@Nullable ZmGestureDetector.IZmOnGestureListener listener) {
        if (listener == null) {
            mGestureDetector = null;
            return;
        }
        if (mGestureDetector == null) {
            mGestureDetector = new ZmGestureDetector(getContext());
        }
        mGestureDetector.setOnGestureListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed while a detector is set, whatever the detector does with it.
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    public boolean needInit() {
        return mRenderStatus == RenderStatus.UnInitialized || mRenderStatus == RenderStatus.Released;
    }

    public boolean isReleasing() {
        return mRenderStatus == RenderStatus.Releasing;
    }

    /**
     * Running counts as initialized too; needInit is true only for UnInitialized and Released.
     */
    public boolean isInitialized() {
        return mRenderStatus == RenderStatus.Initialized || mRenderStatus == RenderStatus.Running;
    }

    public int getGroupIndex() {
        return mGroupIndex;
    }

    public void setRoundRadius(float radius) {
         // A negative radius is ignored and the previous one is kept.
         if (radius < 0) {
             return;
         }
         mRoundRadius = radius;
         invalidateOutline();
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        mBackgroundColor = color;
        super.setBackgroundColor(color);
    }

    /* glView area is updated when the GL view's size changes */
    @NonNull
    public ZmRenderUnitArea getGLViewArea() {
        return mGLViewArea;
    }

    public abstract void onGLSurfaceFirstAvaliable(int width, int height);

    public abstract void onGLSurfaceSizeChanged(int width, int height);

    public void onGLViewSizeChanged(int width, int height) {
        // Sizes of zero or less are ignored. For example, a first report of 1280x720 with an empty
        // area sets the area to 0,0,1280,720 and calls onGLSurfaceFirstAvaliable. A later report
        // of 640x360 changes only the width and height, keeps the origin, and calls
        // onGLSurfaceSizeChanged.
        if (width <= 0 || height <= 0) {
            return;
        }

        if (mGLViewArea.isEmpty()) {
            mGLViewArea.setArea(0, 0, width, height);
            ZMLog.i(TAG, getClass().getSimpleName() + "->onGLSurfaceFirstAvaliable. glView=" + (mGLViewWrapper != null ? mGLViewWrapper.getView() : "null"));
            onGLSurfaceFirstAvaliable(width, height);
        } else {
            mGLViewArea.setWidth(width);
            mGLViewArea.setHeight(height);
            ZMLog.i(TAG, getClass().getSimpleName() + "->onGLSurfaceSizeChanged. glView=" + (mGLViewWrapper != null ? mGLViewWrapper.getView() : "null"));
            onGLSurfaceSizeChanged(width, height);
        }
    }

    @Override
    public void beforeGLViewDetachedFromWindow(@NonNull GLViewWrapper glView) {
        // Only the current wrapper triggers a release, and here it runs at once rather than being
        // posted.
        if (glView != mGLViewWrapper) {
            return;
        }
        release();
    }

    @Override
    public void beforeGLContextDestroyed(@NonNull GLViewWrapper glView) {
        ZMLog.i(TAG, getClass().getSimpleName() + "->beforeGLContextDestroyed, glView=" + glView.getView() + ", threadId=" + Thread.currentThread().getId());
        releaseDueToEnvironmentLost(glView);
    }

    @Override
    public void beforeGLSurfaceDestroyed(@NonNull GLViewWrapper glView) {
        // Only logs; releasing is left to the context-loss and detach callbacks.
        ZMLog.i(TAG, getClass().getSimpleName() + "->beforeGLSurfaceDestroyed, glView=" + glView.getView() + ", threadId=" + Thread.currentThread().getId());
    }
}
