/*
 * Bridges a GL view's surface callbacks to native group rendering, so subclasses draw through the
 * empty hook methods while the native side gets its turn. Each surface callback first runs the
 * matching hook, then, only when isConfAppReady holds, runs nativeGLRun for this renderer's group
 * index and settles any pending stop. stopRenderAfterRun and release tear down a group: release
 * queues one last native run on the GL thread and frees the group index. A pending stop is counted
 * once in RefCounter and uncounted once by resetRenderAfterRun, after the next native run.
 */
package com.belrozo.videobox.sdk;

import android.opengl.GLSurfaceView;

import androidx.annotation.NonNull;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.view.video.GLRenderView;
import com.belrozo.videobox.view.video.GLTextureView;
import com.belrozo.videobox.view.video.GroupIndexGenerator;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.internal.event.SDKConfUIEventHandler;

/**
 * 1. User handles onSurfaceCreated/onSurfaceChanged  onDrawFrame
 *
 * 2. Support SDK GL initialize and release
 **/
public class SdkGlRenderer extends VideoRenderer {
    private final static String TAG = SdkGlRenderer.class.getSimpleName();
    /**
     * Runs the native step for one group on the GL thread; the weak reference lets a renderer
     * dropped before the queued event runs be skipped instead of kept alive.
     */
    private static class GroupRunnable implements Runnable {
        @NonNull
        private WeakReference<SdkGlRenderer> rendererRef;
        private int groupIndex;

        public GroupRunnable(int groupIndex, @NonNull SdkGlRenderer renderer) {
            this.groupIndex = groupIndex;
            this.rendererRef = new WeakReference<>(renderer);
        }

        @Override
        public void run() {
            SdkGlRenderer renderer = rendererRef.get();
            if (renderer != null) {
                renderer.nativeGLRun(groupIndex);
            }
        }
    }

    private GLRenderView mGLRenderView = null;
    private int                               mWidth                    = 0;
    private int                               mHeight                   = 0;

    private int mGroupIndex = 0;

    /**
     * True between stopRenderAfterRun and the next native run; guards the RefCounter increment so
     * it is matched by exactly one decrement.
     */
    private boolean mNeedStopAfterRun = false;

    private boolean mbIntialized = false;

    public SdkGlRenderer(GLRenderView glRenderView, int groupIndex) {
        super(glRenderView, Type.BaseVideo, groupIndex);
        mGroupIndex = groupIndex;
        mGLRenderView = glRenderView;
    }

    /**
     * Does nothing unless a stop is pending, so calling it after every native run never decrements
     * twice.
     */
    private void resetRenderAfterRun() {
        if (mNeedStopAfterRun) {
            RefCounter.decrement();
            mNeedStopAfterRun = false;
            ZMLog.i(TAG, "reset stop after run group index =" + mGroupIndex);
        }
    }

    /**
     * True only when the mainboard exists, its SDK conference app is created and SDK cleanup is
     * not in progress; otherwise only the Java hooks run.
     */
    private boolean isConfAppReady() {
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard != null && mainboard.isSDKConfAppCreated() && !SDKConfUIEventHandler.getInstance().isSDKCleanUpconfing()) {
            return true;
        }
        return false;
    }

    public void initialize() {
        ZMLog.i(TAG, "initialize");
        mbIntialized = true;
    }

    public boolean isInitialized() {
        return mbIntialized;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * Order matters: the native run is queued while mGroupIndex is still this renderer's, and only
     * then is the index handed back to GroupIndexGenerator.
     */
    public void release() {
        mbIntialized = false;
        mGLRenderView.queueEvent(new GroupRunnable(mGroupIndex, this));
        stopRequestRender();
        GroupIndexGenerator.releaseIndex(mGroupIndex);
    }

    /**
     * Returns early if a stop is already pending, so release and the RefCounter increment happen
     * once per stop.
     */
    public void stopRenderAfterRun() {
        if (mNeedStopAfterRun) {
            return;
        }
        ZMLog.i(TAG, "need stop after run group index =" + mGroupIndex);
        release();
        if (mGLRenderView != null) {
            // Asks for a frame so onDrawFrame can make the native run that ends the pending stop.
            mGLRenderView.requestRender();
        }
        mNeedStopAfterRun = true;
        RefCounter.increment();
    }

    /**
     * When the app is ready and a stop is still pending, releases again and clears the count
     * before the context goes away; the destroyed hook always runs.
     */
    public void beforeGLContextDestroyed() {
        if (isConfAppReady()) {
            if (mNeedStopAfterRun) {
                release();
            }
            resetRenderAfterRun();
        }
        onGLSurfaceDestoryed();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (isConfAppReady()) {
            // The subclass hook draws in both branches; only the ready branch adds the native run.
            onDrawFrame(gl, this);
            nativeGLRun(mGroupIndex);
            resetRenderAfterRun();
        } else {
            onDrawFrame(gl, this);
        }
    }

    public void onDrawFrame(GL10 gl, VideoRenderer renderer) {

    }

    protected void onGLSurfaceCreated() {
    }

    protected void onGLSurfaceChanged(int width, int height) {
    }

    protected void onGLSurfaceDestoryed() {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Size is stored before the readiness check, so getWidth and getHeight stay current even
        // when the native side is skipped.
        mWidth = width;
        mHeight = height;
        if (isConfAppReady()) {
            onGLSurfaceChanged(width, height);
            nativeGLRun(mGroupIndex);
            resetRenderAfterRun();
        } else {
            onGLSurfaceChanged(width, height);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Switches the view to render on demand, so frames come only from requestRender calls.
        if (mGLRenderView instanceof GLSurfaceView) {
            ((GLSurfaceView) mGLRenderView).setRenderMode(GLSurfaceView
                    .RENDERMODE_WHEN_DIRTY);
        } else if (mGLRenderView instanceof GLTextureView) {
            ((GLTextureView) mGLRenderView).setRenderMode(0);
        }

        if (isConfAppReady()) {
            // Resets the inherited GL thread id before the first native run on this new surface.
            mGLThreadId = 0;
            onGLSurfaceCreated();
            nativeGLRun(mGroupIndex);
            resetRenderAfterRun();
        }else {
            onGLSurfaceCreated();
        }
    }
}
