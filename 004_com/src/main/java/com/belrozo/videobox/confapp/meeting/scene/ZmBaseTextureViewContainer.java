/*
 * FrameLayout that hosts a VideoTextureView driven by a ZmVideoRenderer and tracks its state in
 * mRenderStatus. init moves it from UnInitialize or Released to Initialized. startRunning moves it
 * to Running once the renderer is ready, stopRunning goes back to Initialized, and release ends in
 * Released. Subclasses supply the work for each step through the on* hooks, and GL size callbacks
 * fill mTextureViewArea. The view releases itself when the conference is about to be cleaned up or
 * when its texture view's GL context is about to be destroyed.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.util.ConfEventManager;
import com.belrozo.videobox.view.video.GroupIndexGenerator;
import com.belrozo.videobox.view.video.VideoTextureView;

import us.zoom.androidlib.util.ZMLog;

/**
 * 封装针对纹理渲染的相关逻辑
 * 提供TextureView的初始化、启动、停止、销毁能力
 */
public abstract class ZmBaseTextureViewContainer extends FrameLayout implements IGLTextureViewLifeCycle, VideoTextureView.Listener {
    private static final String TAG = ZmBaseTextureViewContainer.class.getName();
    /**
     * 渲染使用的 TextureView
     */
    @Nullable
    protected VideoTextureView mTextureView;

    @Nullable
    protected ZmVideoRenderer mVideoRenderer;


    /**
     * 渲染区域，TextureView 的宽和高，未设置时为初始值
     */
    @NonNull
    protected ZmRenderUnitArea mTextureViewArea = new ZmRenderUnitArea();

    /**
     * 渲染组号
     */
    protected int mGroupIndex = 0;


    protected float mRoundRadius = 0;

    protected RenderStatus mRenderStatus = RenderStatus.UnInitialize;


    public ZmBaseTextureViewContainer(@NonNull Context context) {
        super(context);
    }

    public ZmBaseTextureViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmBaseTextureViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The cleanup listener is active only while the view is attached to a window.
        ConfEventManager.getInstance().addListener(mConfEventListener);
    }


    @Override
    protected void onDetachedFromWindow() {
        ConfEventManager.getInstance().removeListener(mConfEventListener);
        super.onDetachedFromWindow();
    }

    /**
     * 初始化逻辑
     */
    public void init(@NonNull Context context) {
        // init runs only from UnInitialize or Released, so a released container can be set up
        // again.
        if (!(mRenderStatus == RenderStatus.UnInitialize || mRenderStatus == RenderStatus.Released)) {
            return;
        }
        ZMLog.d(TAG, getClass().getSimpleName() + "->init: start");
        // Drops any texture view left from an earlier init before adding the new one.
        removeAllViews();

        mTextureView = new VideoTextureView(context);
        // A new group index is taken on every init and passed to the renderer; release sets it
        // back to 0.
        mGroupIndex = GroupIndexGenerator.acquireIndex();
        mVideoRenderer = new ZmVideoRenderer(this, mTextureView, mGroupIndex);
        mTextureView.setPreserveEGLContextOnPause(true);
        mTextureView.setRenderer(mVideoRenderer);
        mTextureView.setListener(this);
        FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mTextureView, layoutParams);

        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // mRoundRadius is read on every outline request, which is why setRoundRadius calls
                // invalidateOutline.
                outline.setRoundRect(new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()), mRoundRadius);
            }
        });

        setClipToOutline(true);
        mRenderStatus = RenderStatus.Initialized;
        ZMLog.d(TAG, getClass().getSimpleName() + "->init: end");
    }

    /**
     * 开启播放：在 mTextureView 设置好 Renderer 之后执行
     */
    public void startRunning(@Nullable Object renderExtras) {
        // Only an initialized, not yet running container starts; calls in any other state are
        // ignored.
        if (mRenderStatus != RenderStatus.Initialized) {
            return;
        }
        ZMLog.d(TAG, getClass().getSimpleName() + "->startRunning: start");
        if (mTextureView != null) {
            mTextureView.onResume();
        }
        if (mVideoRenderer != null) {
            // Work waits until the renderer is initialized. If the surface is not ready at that
            // point the runnable returns early and the status stays Initialized.
            mVideoRenderer.runOnRendererInited(new Runnable() {
                @Override
                public void run() {
                    if (mVideoRenderer == null || !mVideoRenderer.isSurfaceReady()) {
                        return;
                    }
                    mVideoRenderer.resumeRenderer();
                    onStartRunning(renderExtras);
                    mRenderStatus = RenderStatus.Running;
                    ZMLog.d(TAG, "runOnRendererInited->startRunning: end");
                }
            });
        }
    }


    /**
     * 运行之后设置 Renderer 帧渲染
     */
    public abstract void onStartRunning(@Nullable Object renderExtras);

    /**
     * 停止渲染
     */
    public void stopRunning() {
        if (mRenderStatus != RenderStatus.Running) {
            return;
        }
        ZMLog.d(TAG, getClass().getSimpleName() + "->stopRunning: start");
        // The subclass hook runs before the view and renderer are paused.
        onStopRunning();
        if (mTextureView != null) {
            mTextureView.onPause();
        }

        if (mVideoRenderer != null) {
            // The renderer is paused here, not destroyed; release destroys it.
            mVideoRenderer.pauseRenderer(); //该对象不在使用后才销毁
        }
        mRenderStatus = RenderStatus.Initialized;
        ZMLog.d(TAG, getClass().getSimpleName() + "->stopRunning: end");
    }

    public abstract void onStopRunning();


    public void release() {
        if (mRenderStatus == RenderStatus.UnInitialize) {
            return;
        }
        if (mRenderStatus == RenderStatus.Released) {
            return;
        }
        // A running container is stopped first, so onStopRunning always comes before onRelease.
        if (mRenderStatus == RenderStatus.Running) {
            stopRunning();
        }
        ZMLog.d(TAG, getClass().getSimpleName() + "->release: start");
        // The reference is cleared before onRelease, so subclasses see a null mTextureView inside
        // that hook.
        mTextureView = null;
        onRelease();
        if (mVideoRenderer != null) {
            mVideoRenderer.release();
            mVideoRenderer = null;
        }
        mGroupIndex = 0;
        mRoundRadius = 0;
        // Resetting the area makes the next init's first valid size go to
        // onGLSurfaceFirstAvaliable again.
        mTextureViewArea.reset();
        mRenderStatus = RenderStatus.Released;
        ZMLog.d(TAG, getClass().getSimpleName() + "->release: end");
    }

    public abstract void onRelease();


    public void onIdle() {

    }

    protected void setStatus(RenderStatus renderStatus) {
        mRenderStatus = renderStatus;
    }

    protected boolean isRunning() {
        return mRenderStatus == RenderStatus.Running;
    }

    public int getGroupIndex() {
        return mGroupIndex;
    }

    public void setRoundRadius(float mRoundRadius) {
        // Negative radii are ignored; 0 gives square corners.
        if (mRoundRadius < 0) {
            return;
        }
        this.mRoundRadius = mRoundRadius;
        invalidateOutline();
    }

    @Override
    public void onGLViewSizeChanged(int width, int height) {
        // Zero or negative sizes are ignored, so neither hook sees them.
        if (width <= 0 || height <= 0) {
            return;
        }
        // The first valid size sets the full area at 0,0; later ones change only width and height
        // and keep left and top.
        if (mTextureViewArea.isNotSet()) {
            mTextureViewArea.setArea(0, 0, width, height);
            onGLSurfaceFirstAvaliable(width, height);
        } else {
            mTextureViewArea.setWidth(width);
            mTextureViewArea.setHeight(height);
            onGLSurfaceSizeChanged(width, height);
        }
    }

    public abstract void onGLSurfaceFirstAvaliable(int width, int height);

    public abstract void onGLSurfaceSizeChanged(int width, int height);

    @NonNull
    public ZmRenderUnitArea getTextureViewArea() {
        return mTextureViewArea;
    }

    @Override
    public void beforeGLContextDestroyed(@NonNull VideoTextureView videoTextureView) {
        ZMLog.i(TAG, getClass().getSimpleName() + "->beforeGLContextDestroyed");
        // Callbacks from a texture view that is no longer current are ignored.
        if (videoTextureView != mTextureView) {
            return;
        }

        // Posted rather than called directly, so release runs later on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                release();
            }
        });
    }


    @Override
    public void beforeSurfaceDestroyed(@NonNull VideoTextureView videoTextureView) {
        ZMLog.i(TAG, getClass().getSimpleName() + "->beforeSurfaceDestroyed");
        if (videoTextureView != mTextureView) {
            return;
        }
    }


    @NonNull
    private final ConfEventManager.ConfEventListener mConfEventListener = new ConfEventManager.ConfEventListener() {
        @Override
        public void beforeConfCleanedUp() {
            // Leaves the container Released, or does nothing if it was never initialized or is
            // already released.
            ZmBaseTextureViewContainer.this.release();
        }
    };
}
