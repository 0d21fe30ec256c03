/*
 * Base for GL renderers that keeps an initialised flag and the latest surface size. Each GL
 * callback first runs its subclass hook and then calls nativeGLRun for this renderer's group
 * index. release clears the flag, stops render requests, does one last native run, and only then
 * returns the group index to GroupIndexGenerator.
 */
package com.belrozo.videobox.view.video;

import androidx.annotation.NonNull;

import us.zoom.androidlib.util.ZMLog;

public abstract class LegacyVideoRenderer extends VideoRenderer
{
    private static final String TAG = "ZmLegacyVideoRenderer";

    /**
     * Written in onSurfaceChanged and volatile, so readers on other threads see the latest size;
     * both stay 0 until the first surface change.
     */
    private volatile int mWidth = 0;
    private volatile int mHeight = 0;

    /**
     * Changed only by initialize and release; the surface callbacks do not touch it.
     */
    private boolean mbIntialized = false;

    public LegacyVideoRenderer(@NonNull GLRenderView renderView, @NonNull Type type, int index)
    {
        super(renderView, type, index);
    }

    public void initialize()
    {
        ZMLog.i(TAG, "initialize");
        mbIntialized = true;
    }

    public boolean isInitialized()
    {
        return mbIntialized;
    }

    public int getWidth()
    {
        return mWidth;
    }

    public int getHeight()
    {
        return mHeight;
    }

    public void release()
    {
        mbIntialized = false;

        stopRequestRender();
        // The final native run happens before the group index is released, so it still uses a
        // valid index.
        nativeGLRun(mGroupIndex);
        GroupIndexGenerator.releaseIndex(mGroupIndex);
    }

    @Override
    public void onSurfaceCreated(javax.microedition.khronos.opengles.GL10 gl, javax.microedition.khronos.egl.EGLConfig config)
    {
        onGLSurfaceCreated();

        nativeGLRun(mGroupIndex);
    }

    @Override
    public void onSurfaceChanged(javax.microedition.khronos.opengles.GL10 gl, int width, int height)
    {
        mWidth = width;
        mHeight = height;

        onGLSurfaceChanged(width, height);

        nativeGLRun(mGroupIndex);
    }

    @Override
    public void onDrawFrame(javax.microedition.khronos.opengles.GL10 gl)
    {
        onBeforeGLRun();

        nativeGLRun(mGroupIndex);
    }

    protected abstract void onGLSurfaceCreated();

    protected abstract void onGLSurfaceChanged(int width, int height);

    protected abstract void onBeforeGLRun();
}
