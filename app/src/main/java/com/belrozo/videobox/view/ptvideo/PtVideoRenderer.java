/*
 * Runs a GL renderer for one native group index (mGroupIndex, inherited) and delays main-thread
 * work until the GL surface has a size. runOnRendererInited runs a task at once if the surface is
 * ready, and otherwise queues it. onSurfaceChanged posts to cameraView's UI thread. That post
 * marks the surface ready, creates or resizes the key RenderUnit, reports the size and then drains
 * the queue. onDrawFrame drives the native group on every frame. release tears everything down and
 * sets a volatile flag that every callback checks first.
 */
package com.belrozo.videobox.view.ptvideo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.view.video.CameraGLView;
import com.belrozo.videobox.view.video.GroupIndexGenerator;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

public class PtVideoRenderer extends VideoRenderer {

    private static final String LOG_TAG = "PtVideoRenderer";

    // 缓存尚未执行的任务
    @NonNull
    private final LinkedList<Runnable> cachedTasks = new LinkedList<>();

    // 关键渲染单元
    @Nullable
    private RenderUnit keyUnit;

    // render view
    @NonNull
    private final CameraGLView videoGroup;

    /**
     * Receives the posted surface-change work and the size reports.
     */
    @NonNull
    private final ZmPtCameraView cameraView;

    // surface是否创建完成
    private volatile boolean surfaceReady = false;
    // 释放标记
    private volatile boolean released = false;

    /**
     * The GL view goes to the base class. cameraView is used only to post work to the UI thread.
     */
    public PtVideoRenderer(@NonNull ZmPtCameraView cameraView, @NonNull CameraGLView videoGroup, @NonNull Type renderType, int serialNo) {
        super(videoGroup.getGLView(), renderType, serialNo);

        this.cameraView = cameraView;
        this.videoGroup = videoGroup;
    }

    /**
     * Calling this twice is harmless: the second call finds null and only logs.
     */
    private void destroyKeyVideoUnit() {
        ZMLog.i(LOG_TAG, "destroyKeyVideoUnit: mKeyUnit=" + keyUnit);
        if (keyUnit != null) {
            keyUnit.release();
            keyUnit = null;
        }
    }

    private void cacheTask(Runnable runnable) {
        ZMLog.i(LOG_TAG, "cacheTask");
        cachedTasks.add(runnable);
    }

    /**
     * Tasks run in insertion order and the list is then cleared. surfaceReady is already true
     * here, so a task that calls runOnRendererInited runs directly instead of adding to the list
     * while it is being iterated.
     */
    private void doCachedTasks() {
        int cacheSize = cachedTasks.size();
        ZMLog.i(LOG_TAG, "doCachedTasks, cache size = " + cacheSize);
        for (Runnable task : cachedTasks) {
            task.run();
        }
        cachedTasks.clear();
    }

    /**
     * It is static and holds only a weak reference, so a queued GL task does not keep the renderer
     * alive. If the renderer has been collected, the cleanup is skipped.
     */
    private static class CleanUpNydusResRunnable implements Runnable {

        @NonNull
        private WeakReference<PtVideoRenderer> rendererRef;
        /**
         * The index is captured now because release resets mGroupIndex to 0 right after queuing
         * this task.
         */
        private int groupIndex;

        public CleanUpNydusResRunnable(int groupIndex, @NonNull PtVideoRenderer renderer) {
            this.groupIndex = groupIndex;
            this.rendererRef = new WeakReference<>(renderer);
            ZMLog.i(LOG_TAG, "CleanUpNydusResRunnable constructor: groupIndex=" + this.groupIndex);
        }

        @Override
        public void run() {
            ZMLog.i(LOG_TAG, "CleanUpNydusResRunnable run: groupIndex=" + groupIndex +
                    ", thread=" + Thread.currentThread().getName() + "(" + Thread.currentThread().getId() + ")");

            PtVideoRenderer renderer = rendererRef.get();
            if (renderer != null) {
                ZMLog.i(LOG_TAG, "CleanUpNydusResRunnable: call nativeGLRun().");
                // Runs one last pass of the group before removing it, on the GL thread like
                // onDrawFrame.
                renderer.nativeGLRun(groupIndex);
                renderer.nativeRemoveGroup(groupIndex);
            }
        }
    }

    private void cleanUpNydusResOnGLThread(int groupIndex) {
        ZMLog.i(LOG_TAG, "cleanUpNydusResOnGLThread: groupIndex=" + groupIndex);
        videoGroup.runOnGLThread(new CleanUpNydusResRunnable(groupIndex, this));
    }

    /**
     * Must be called on the main thread, where the posted runnable sets the flag.
     */
    public boolean isSurfaceReady() {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("isSurfaceReady not in main thread");
        }
        return surfaceReady;
    }

    /**
     * The order matters: the cleanup is queued with the current index before the index is released
     * and reset to 0. Setting released turns pending posts and later GL callbacks into no-ops.
     */
    public void release() {
        ZMLog.i(LOG_TAG, "release");
        destroyKeyVideoUnit();
        cleanUpNydusResOnGLThread(mGroupIndex);
        stopRequestRender();
        GroupIndexGenerator.releaseIndex(mGroupIndex);
        cachedTasks.clear();
        released = true;
        surfaceReady = false;
        mGroupIndex = 0;
    }

    /**
     * Main thread only. For example, a call made before the first onSurfaceChanged is queued and
     * runs when that change is handled. A null task, or any call after release, is ignored.
     */
    public void runOnRendererInited(@Nullable Runnable r) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("isSurfaceReady not in main thread");
        }
        if (r == null || released) {
            return;
        }
        if (surfaceReady) {
            r.run();
        } else {
            cacheTask(r);
        }
    }

    /**
     * Drops queued tasks without running them.
     */
    public void clearCachedTasks() {
        ZMLog.d(LOG_TAG, "clearCachedTasks: ");
        cachedTasks.clear();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (released) {
            return;
        }
        ZMLog.i(LOG_TAG, "onGLSurfaceCreated");
    }

    /**
     * Arrives on the GL thread. The final width and height are captured so that keyUnit and the
     * queue are only touched on the UI thread.
     */
    @Override
    public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
        if (released) {
            return;
        }
        ZMLog.i(LOG_TAG, "onGLSurfaceChanged");
        cameraView.post(new Runnable() {
            @Override
            public void run() {
                // release may have run between posting and running this.
                if (released) {
                    return;
                }

                surfaceReady = true;
                // The first size change creates the unit with the current group index, and later
                // changes only resize it.
                if (keyUnit == null) {
                    keyUnit = RenderUnit.create(mGroupIndex, width, height);
                    keyUnit.setId("KeyRenderUnit");
                } else {
                    keyUnit.setSize(width, height);
                }

                cameraView.onGLViewSizeChanged(width, height);

                // Runs last, so queued tasks see the unit and the reported size.
                doCachedTasks();
            }
        });
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (released) {
            return;
        }
        nativeGLRun(mGroupIndex);
    }
}
