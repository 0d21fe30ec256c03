/*
 * GL renderer for one render view and group index. It records when the surface is ready, creates
 * the key render unit on the UI thread after a surface change, and holds tasks from
 * runOnRendererInited until both the surface and key unit exist. onDrawFrame runs the native GL
 * pass for its group on every frame. release tears down the key unit, queues native cleanup of the
 * group on the GL thread, hands the group index back and turns later callbacks into no-ops.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.view.video.GLViewWrapper;
import com.belrozo.videobox.view.video.GroupIndexGenerator;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import us.zoom.androidlib.util.ZMLog;

public class ZmVideoRenderer extends VideoRenderer {
    private static final String TAG = "ZmVideoRenderer";
    @NonNull
    private final ZmAbsRenderView mRenderView;
    @NonNull
    private final GLViewWrapper mGLViewWrapper;
    @Nullable
    private ZmKeyRenderUnit mKeyUnit;
    /**
     * Tasks waiting for the surface and key unit; filled by runOnRendererInited and drained on the
     * UI thread once setup in onSurfaceChanged finishes.
     */
    @NonNull
    private final LinkedList<Runnable> mCachedTasks = new LinkedList<>();

    /**
     * Both flags are volatile because the GL thread writes them while the UI thread reads them.
     */
    private volatile boolean mIsSurfaceReady = false;
    private volatile boolean mIsReleased = false;

    public ZmVideoRenderer(@NonNull ZmAbsRenderView renderView, @NonNull GLViewWrapper glViewWrapper,
                           @NonNull Type glVersion, int groupIndex) {
        super(glViewWrapper.getView(), glVersion, groupIndex);
        mRenderView = renderView;
        mGLViewWrapper = glViewWrapper;
    }

    private void destroyKeyVideoUnit() {
        ZMLog.i(TAG, "destroyKeyVideoUnit: mKeyUnit=" + mKeyUnit);
        if (mKeyUnit != null) {
            mKeyUnit.release();
            mKeyUnit = null;
        }
    }

    private void cacheTask(Runnable task) {
        ZMLog.i(TAG, "cacheTask");
        mCachedTasks.add(task);
    }

    private void doCachedTasks() {
        ZMLog.i(TAG, "doCachedTasks, cache size = " + mCachedTasks.size());
        for (Runnable task : mCachedTasks) {
            task.run();
        }
        mCachedTasks.clear();
    }

    /**
     * 在 GL 线程上清理该 groupIndex 的资源
     */
    private void cleanUpNydusResOnGLThread(int groupIndex) {
        ZMLog.i(TAG, "cleanUpNydusResOnGLThread: groupIndex=" + groupIndex);
        mGLViewWrapper.queueEvent(new CleanUpNydusResRunnable(groupIndex, this));
    }

    /**
     * GLSurface 是否可用
     */
    public boolean isSurfaceReady() {
        return mIsSurfaceReady;
    }

    public void release() {
        ZMLog.i(TAG, "release");
        destroyKeyVideoUnit();

        // Cleanup is queued with the current index before mGroupIndex is reset to 0 below; the
        // runnable keeps its own copy.
        cleanUpNydusResOnGLThread(mGroupIndex);

        stopRequestRender();
        // Returning the index to GroupIndexGenerator lets another renderer reuse it.
        GroupIndexGenerator.releaseIndex(mGroupIndex);

        mCachedTasks.clear();

        // After this flag is set, queued tasks are dropped and every GL callback returns early.
        mIsReleased = true;
        mIsSurfaceReady = false;
        mGroupIndex = 0;
    }

    /**
     * Surface 可用时立即执行任务，否则缓存到 Surface 可用后执行
     * @param task 要执行的任务
     */
    public void runOnRendererInited(@Nullable Runnable task) {
        // After release, tasks are dropped silently. When the surface is ready and the key unit
        // exists, the task runs at once on the calling thread.
        if (task == null || mIsReleased) {
            return;
        }

        if (mIsSurfaceReady && mKeyUnit != null) {
            task.run();
        } else {
            cacheTask(task);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (mIsReleased) {
            return;
        }
        ZMLog.i(TAG, "onGLSurfaceCreated");
    }


    @Override
    public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
        if (mIsReleased) {
            return;
        }
        ZMLog.i(TAG, "onGLSurfaceChanged");
        // Set on the GL thread before posting, so the posted task and runOnRendererInited both see
        // a ready surface.
        mIsSurfaceReady = true;

        ((FrameLayout)mRenderView).post(new Runnable() {
            @Override
            public void run() {
                // A release or lost surface between the post and its run cancels the setup.
                if (!mIsSurfaceReady || mIsReleased) {
                    return;
                }
                // The first change builds the key unit with this group index and surface size;
                // later changes only resize it.
                if (mKeyUnit == null) {
                    mKeyUnit = ZmKeyRenderUnit.newInstance(mRenderView, mGroupIndex, width, height);
                    mKeyUnit.setId("KeyRenderUnit");
                } else {
                    mKeyUnit.associatedSurfaceSizeChanged(width, height);
                }
                mRenderView.onGLViewSizeChanged(width, height);
                // Cached tasks run only after the key unit exists and the view has its size, the
                // same condition runOnRendererInited checks before running a task at once.
                doCachedTasks();
            }
        });
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (mIsReleased) {
            return;
        }
        nativeGLRun(mGroupIndex);
    }

    /**
     * Holds the renderer weakly so a queued cleanup does not keep it alive; if it has been
     * collected, the cleanup does nothing.
     */
    private static class CleanUpNydusResRunnable implements Runnable {
        private int mIndex;
        @NonNull
        private WeakReference<ZmVideoRenderer> mRefRenderer;

        public CleanUpNydusResRunnable(int index, @NonNull ZmVideoRenderer renderer) {
            mIndex = index;
            mRefRenderer = new WeakReference<>(renderer);
            ZMLog.i(TAG, "CleanUpNydusResRunnable constructor: groupIndex=" + mIndex);
        }

        @Override
        public void run() {
            ZMLog.i(TAG, "CleanUpNydusResRunnable run: groupIndex=" + mIndex + ", thread=" + Thread.currentThread().getName() + "(" + Thread.currentThread().getId() + ")");
            ZmVideoRenderer renderer = mRefRenderer.get();
            if (renderer != null) {
                // A GL pass runs for the group on the GL thread before the group is removed
                // natively.
                renderer.nativeGLRun(mIndex);
                renderer.nativeRemoveGroup(mIndex);
            }
        }
    }


}
