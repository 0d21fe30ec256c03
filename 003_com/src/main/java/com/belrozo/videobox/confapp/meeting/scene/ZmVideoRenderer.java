/*
 * Connects GL thread rendering callbacks to a render view that lives on the main thread.
 * onSurfaceChanged posts work to the view: it marks the surface ready, creates or resizes the key
 * render unit, notifies the view and then runs any tasks that runOnRendererInited queued earlier.
 * onDrawFrame hands each frame to nativeGLRun for the current group index. release tears down the
 * key unit and queues a cleanup runnable on the GL thread. It blocks briefly on mLock until that
 * runnable signals it or the timeout passes, then releases the render group and resets the state.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.view.video.CameraGLView;
import com.belrozo.videobox.view.video.RenderGroupManager;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

public class ZmVideoRenderer extends VideoRenderer {

    private static final String TAG = "ZmVideoRenderer";

    /**
     * Time budget in milliseconds for the wait in cleanUpNydusResOnGLThread. If the GL thread
     * answers after 40 ms, notifyAll ends the wait early. If it stalls, the loop breaks once at
     * least 100 ms have passed since the runnable was queued.
     */
    private static final long WAITING_CLEAN_UP_TIMEOUT = 100L;

    /**
     * Filled by runOnRendererInited while the surface is not ready yet, and drained in order by
     * the runnable posted from onSurfaceChanged.
     */
    @NonNull
    private final LinkedList<Runnable> mCachedTasks = new LinkedList<>();
    @NonNull
    private final ZmAbsRenderView mRenderView;
    @NonNull
    private final CameraGLView mGLViewWrapper;
    @Nullable
    private ZmKeyRenderUnit mKeyUnit;
    /**
     * Monitor shared with CleanUpNydusResRunnable: the releasing thread waits on it and the GL
     * thread calls notifyAll on it.
     */
    private Object mLock = new Object();
    /**
     * Becomes true when a cleanup runnable is queued and false only when that runnable runs on the
     * GL thread; a timed-out waiter leaves it true.
     */
    private volatile boolean mWaitForCleanUp = false;

    /**
     * Written as true only inside the runnable posted to the view from onSurfaceChanged, and reset
     * to false by release.
     */
    private volatile boolean mIsSurfaceReady = false;
    /**
     * Once set by release, every GL callback returns at once and runOnRendererInited drops new
     * tasks; nothing in this class sets it back to false.
     */
    private volatile boolean mIsReleased = false;

    public ZmVideoRenderer(@NonNull ZmAbsRenderView renderView, @NonNull CameraGLView glViewWrapper,
                           @NonNull VideoRenderer.Type type, final int groupId) {
        super(glViewWrapper.getGLView(), type, groupId);
        mRenderView = renderView;
        mGLViewWrapper = glViewWrapper;
    }


    /**
     * Releases the key unit and nulls it, so a repeated call does nothing.
     */
    private void destroyKeyVideoUnit() {
        ZMLog.i(TAG, "destroyKeyVideoUnit: mKeyUnit=" + mKeyUnit);
        if (mKeyUnit != null) {
            mKeyUnit.release();
            mKeyUnit = null;
        }
    }

    private void cacheTask(Runnable runnable) {
        ZMLog.i(TAG, "cacheTask");
        mCachedTasks.add(runnable);
    }

    private void doCachedTasks() {
        ZMLog.i(TAG, "doCachedTasks, cache size = " + mCachedTasks.size());
        // mIsSurfaceReady is already true when this runs, so a cached task that calls
        // runOnRendererInited runs directly instead of adding to the list being iterated.
        for (Runnable runnable : mCachedTasks) {
            runnable.run();
        }
        mCachedTasks.clear();
    }

    /**
     * Queues the group removal on the GL thread and blocks the caller for roughly the timeout at
     * most. A spurious wake-up before 100 ms goes round the loop once more, so the total wait
     * stays under about twice the timeout.
     */
    private void cleanUpNydusResOnGLThread(int groupIndex) {
        ZMLog.i(TAG, "cleanUpNydusResOnGLThread: groupIndex=" + groupIndex);
        // Double-checked with the volatile flag: the outer test skips the lock, and the inner one
        // makes sure only one cleanup runnable is queued while an earlier one is still pending.
        if (!mWaitForCleanUp) {
            synchronized (mLock) {
                if (!mWaitForCleanUp) {
                    mWaitForCleanUp = true;
                    mGLViewWrapper.queueEvent(new CleanUpNydusResRunnable(groupIndex, this));
                    long startTime = System.currentTimeMillis();
                    while (mWaitForCleanUp) {
                        try {
                            ZMLog.d(TAG, "cleanUpNydusResOnGLThread() waiting for clean up from the GLThread");
                            mLock.wait(WAITING_CLEAN_UP_TIMEOUT);
                            if (System.currentTimeMillis() - startTime >= WAITING_CLEAN_UP_TIMEOUT) {
                                ZMLog.d(TAG, "cleanUpNydusResOnGLThread() waiting for clean up timeout!");
                                break;
                            }
                            ZMLog.d(TAG, "cleanUpNydusResOnGLThread() woken up, mWaitForCleanUp==" + mWaitForCleanUp);
                        } catch (InterruptedException e) {

                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
    }

    public boolean isSurfaceReady() {
        // Throws outside the main thread, because mIsSurfaceReady is set on the main thread
        // through the view's post.
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("isSurfaceReady not in main thread");
        }
        return mIsSurfaceReady;
    }

    public void release() {
        ZMLog.i(TAG, "release");
        // The key unit is released before the GL cleanup is queued, and mGroupIndex is still the
        // live value when it is passed in. It is zeroed only at the end, after stopRequestRender
        // and releaseGroup have used it.
        destroyKeyVideoUnit();
        cleanUpNydusResOnGLThread(mGroupIndex);

        stopRequestRender();
        RenderGroupManager.releaseGroup(mGroupIndex);

        // Dropping pending tasks here and setting mIsReleased means a task queued before the
        // surface was ready never runs once released.
        mCachedTasks.clear();
        mIsReleased = true;
        mIsSurfaceReady = false;
        mGroupIndex = 0;
    }

    public void runOnRendererInited(@Nullable Runnable runnable) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("isSurfaceReady not in main thread");
        }
        // A null runnable or a released renderer is ignored silently, without caching.
        if (runnable == null || mIsReleased) {
            return;
        }
        if (mIsSurfaceReady) {
            runnable.run();
        } else {
            cacheTask(runnable);
        }
    }

    public void clearCachedTasks() {
        ZMLog.d(TAG, "clearCachedTasks");
        mCachedTasks.clear();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (mIsReleased) {
            return;
        }
        ZMLog.i(TAG, "onGLSurfaceCreated");
    }

    @Override
    public void onSurfaceChanged(GL10 gl, final int width, final int height) {
        if (mIsReleased) {
            return;
        }
        ZMLog.i(TAG, "onGLSurfaceChanged");
        ((FrameLayout) mRenderView).post(new Runnable() {
            @Override
            public void run() {
                // Checked again because release may run between the post and this runnable.
                if (mIsReleased) {
                    return;
                }
                // Set before doCachedTasks so that tasks run now and later calls see the surface
                // as ready.
                mIsSurfaceReady = true;
                // The first size change creates the key unit with the current group index. Later
                // changes only pass the new width and height to it.
                if (mKeyUnit == null) {
                    mKeyUnit = ZmKeyRenderUnit.newInstance(mRenderView, mGroupIndex, width, height);
                    mKeyUnit.setId("KeyRenderUnit");
                } else {
                    mKeyUnit.associatedSurfaceSizeChanged(width, height);
                }
                mRenderView.onGLViewSizeChanged(width, height);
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
     * Holds the renderer weakly so the queued event does not keep it alive. If it has been
     * collected, the runnable does nothing and no waiter is notified.
     */
    private static class CleanUpNydusResRunnable implements Runnable {
        @NonNull
        private WeakReference<ZmVideoRenderer> mRefRenderer;
        private int mIndex;

        public CleanUpNydusResRunnable(int groupIndex, @NonNull ZmVideoRenderer videoRenderer) {
            mIndex = groupIndex;
            mRefRenderer = new WeakReference<ZmVideoRenderer>(videoRenderer);
            ZMLog.i(TAG, "CleanUpNydusResRunnable constructor: groupIndex="
                    + mIndex);
        }

        @Override
        public void run() {
            ZMLog.i(TAG, "CleanUpNydusResRunnable run: groupIndex=" + mIndex + ", thread=" +
                    Thread.currentThread().getName() + "(" + Thread.currentThread().getId() + ")");

            ZmVideoRenderer renderer = mRefRenderer.get();
            if (renderer != null) {
                // Runs on the GL thread in this order: a final nativeGLRun for the group, native
                // removal, then RenderGroupManager is told the group is gone.
                renderer.nativeGLRun(mIndex);
                renderer.nativeRemoveGroup(mIndex);
                RenderGroupManager.onGroupRemoved(mIndex);
                // If the waiter already timed out, the flag is still true and is cleared here.
                // Until that happens, further cleanUpNydusResOnGLThread calls skip queuing a new
                // runnable.
                if (renderer.mWaitForCleanUp) {
                    synchronized (renderer.mLock) {
                        if (renderer.mWaitForCleanUp) {
                            ZMLog.d(TAG, "CleanUpNydusResRunnable(), mWaitForCleanUp==true, notify main thread to run!");
                            renderer.mWaitForCleanUp = false;
                            renderer.mLock.notifyAll();
                        }
                    }
                }
            }
        }
    }
}
