/*
 * Bridges GL surface callbacks to the texture view container and owns the full-texture key render
 * unit. On a surface change it marks the surface ready, starts rendering, and posts work to the
 * view's thread, which initialises, creates or resizes the key unit, notifies the container, and
 * then drains queued tasks. Tasks submitted through runOnRendererInited before initialisation wait
 * in a queue until that posted step. Each drawn frame asks the container to do idle work, and
 * release stops rendering and drops both the queue and the key unit.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.view.video.RenderSurface;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

import us.zoom.androidlib.util.ZMLog;

public class ZmVideoRenderer extends VideoRenderer {

    private static final String TAG = ZmVideoRenderer.class.getName();

    @NonNull
    private final ZmBaseTextureViewContainer mTextureViewContainer;

    @Nullable
    private ZmKeyRenderUnit mKeyUnit;

    @NonNull
    private final LinkedList<Runnable> mCachedTasks = new LinkedList<>();
    /**
     * Volatile because the surface callbacks write it while the runnable posted to the view's
     * thread reads it.
     */
    private volatile boolean mIsSurfaceReady = false;

    public ZmVideoRenderer(@NonNull ZmBaseTextureViewContainer viewContainer, @NonNull RenderSurface renderSurface, int groupIndex) {
        super(renderSurface, groupIndex);
        mTextureViewContainer = viewContainer;
    }

    private void destroyKeyVideoUnit() {
        ZMLog.i(TAG, "destroyKeyVideoUnit: mKeyUnit=" + mKeyUnit);
        if (mKeyUnit != null) {
            mKeyUnit.release();
            mKeyUnit = null;
        }
    }

    public boolean isSurfaceReady() {
        return mIsSurfaceReady;
    }

    public void release() {
        ZMLog.i(TAG, "release");
        beforeGLContextDestroyed();
        if (isRunning()) {
            stopRenderer();
        }
        // Queued tasks are dropped rather than run when the renderer is released.
        mCachedTasks.clear();
        destroyKeyVideoUnit();
    }

    @Override
    protected void onGLSurfaceCreated() {
        ZMLog.i(TAG, "onGLSurfaceCreated");
        startRenderer(getProperFPS());
    }

    @Override
    protected void onGLSurfaceChanged(int width, int height) {
        ZMLog.i(TAG, "onGLSurfaceChanged");
        mIsSurfaceReady = true;
        if (!isRunning()) {
            startRenderer(getProperFPS());
        }

        mTextureViewContainer.post(new Runnable() {
            @Override
            public void run() {
                // The surface may be destroyed between posting and running, so the flag is checked
                // again before touching the renderer.
                if (!mIsSurfaceReady) {
                    return;
                }
                // Initialisation comes first because the key unit and the queued tasks expect an
                // initialised renderer.
                if (!isInitialized()) {
                    initialize();
                }
                if (mKeyUnit == null) {
                    mKeyUnit = ZmKeyRenderUnit.newInstance(mGroupIndex, width, height);
                    mKeyUnit.setId("KeyRenderUnit");
                } else {
                    mKeyUnit.onGLViewSizeChanged(width, height);
                }
                mTextureViewContainer.onGLViewSizeChanged(width, height);

                // Queued tasks run last, after the key unit and the container already know the new
                // size.
                doCachedTasks();
            }
        });
    }

    @Override
    protected void onDrawFrame(GL10 gl, VideoRenderer videoRenderer) {
        ZMLog.i(TAG, "onDrawFrame");
        mTextureViewContainer.onIdle();
    }

    @Override
    protected void onSurfaceNeedDestroy() {
        ZMLog.i(TAG, "onSurfaceNeedDestroy");
        mIsSurfaceReady = false;
    }

    private void cacheTask(Runnable runnable) {
        mCachedTasks.add(runnable);
    }

    private void doCachedTasks() {
        for (Runnable runnable : mCachedTasks) {
            runnable.run();
        }
        // Cleared after the loop, so each queued task runs once.
        mCachedTasks.clear();
    }

    /**
     * Runs the task at once on the calling thread if already initialised; otherwise it waits for
     * the next surface-changed step, and null is ignored.
     */
    public void runOnRendererInited(@Nullable Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (isInitialized()) {
            runnable.run();
        } else {
            cacheTask(runnable);
        }
    }
}
