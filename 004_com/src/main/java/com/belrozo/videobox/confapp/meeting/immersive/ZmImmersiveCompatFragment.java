/*
 * Abstract pager page that draws meeting video through an OpenGL video view and a subclass-chosen
 * SceneMgrBase. Once the view exists, it builds a VideoRenderer and wires renderer, view and scene
 * manager together under one group index. The renderer starts only when the fragment is resumed
 * and the GL surface has a nonzero size. That check runs both from onResume on the UI thread and
 * from onGLSurfaceChanged on the GL thread, and the actual start is posted to the UI thread.
 * Gestures from the view go to the scene manager. An optional one-second loop refreshes scenes
 * when flagged.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.utils.meeting.CameraHelper;
import com.belrozo.videobox.view.video.VideoRenderer;
import com.belrozo.videobox.view.video.VideoView;
import com.belrozo.videobox.view.video.ZmViewPagerCompatVideoView;
import com.belrozo.videobox.view.video.GroupIndexGenerator;
import com.belrozo.videobox.view.video.SceneMgrBase;

import javax.microedition.khronos.opengles.GL10;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

public abstract class ZmImmersiveCompatFragment extends ZmBaseImmersiveFragment implements VideoView.VideoViewListener {

    public static final String TAG = "ZmImmersiveCompatFragment";

    /**
     * Message code and period, in milliseconds, of the self-repeating refresh loop.
     */
    private static final int MSG_REFRESH = 10;
    private static final long REFRESH_INTERVAL = 1000;

    /**
     * Set by setNeedRefresh and consumed by the next refresh tick.
     */
    private boolean mNeedRefresh = false;
    /**
     * Taken once when the fragment is constructed and handed to both the renderer and the scene
     * manager, so they share one group.
     */
    private int mGroupIndex = GroupIndexGenerator.acquireIndex();

    @Nullable
    private ZmViewPagerCompatVideoView mVideoView;
    @Nullable
    private VideoRenderer mRenderer;
    @Nullable
    protected SceneMgrBase mVideoSceneMgr;

    // accessed from both the GL thread and the UI thread
    private volatile boolean mIsFragmentResumed;
    /**
     * True from onGLSurfaceChanged until onSurfaceNeedDestroy; it is written on the GL thread.
     */
    private volatile boolean mIsSurfaceReady;
    /**
     * Stays 0 until the first onGLSurfaceChanged, and runRunderer will not start while either
     * dimension is 0.
     */
    private volatile int mSurfaceWidth;
    private volatile int mSurfaceHeight;

    @NonNull
    private Handler mRefreshHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    checkRefresh();
                    // Reposts itself every second, so the loop runs until stopListeningRefresh
                    // removes the pending message.
                    mRefreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_INTERVAL);
                    break;
            }
        }
    };

    @NonNull
    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root must be a ZmViewPagerCompatVideoView, otherwise this cast throws.
        mVideoView = (ZmViewPagerCompatVideoView) inflater.inflate(R.layout.zm_fragment_custom_layout_compat, container, false);
        return mVideoView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The renderer must exist before initVideoSceneMgr hands it to the scene manager;
        // reversing these would pass null.
        initVideoView();
        initVideoSceneMgr();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before runRunderer, which refuses to start unless this flag is true.
        mIsFragmentResumed = true;
        if (mVideoSceneMgr != null) {
            mVideoSceneMgr.onResume();
        }
        if (mVideoView != null) {
            mVideoView.onResume();
        }
        if (mRenderer != null) {
            // On the first resume the renderer is not running yet; runRunderer starts it only if
            // the surface is already ready, otherwise onGLSurfaceChanged starts it later.
            if (mRenderer.isRunning()) {
                mRenderer.resumeRenderer();
            } else {
                runRunderer();
            }
        }
    }

    @Override
    public void onPause() {
        if (mVideoSceneMgr != null) {
            mVideoSceneMgr.onPause();
        }
        if (mVideoView != null) {
            mVideoView.onPause();
        }
        if (mRenderer != null) {
            mRenderer.pauseRenderer();
        }
        // Cleared after pausing the renderer; onDrawFrame checks it and stops posting idle work
        // once it is false.
        mIsFragmentResumed = false;
        super.onPause();
    }

    protected void startListeningRefresh() {
        // Removing pending ticks first keeps repeated calls from running two loops in parallel.
        mRefreshHandler.removeMessages(MSG_REFRESH);
        mRefreshHandler.sendEmptyMessage(MSG_REFRESH);
    }

    protected void stopListeningRefresh() {
        mRefreshHandler.removeCallbacksAndMessages(null);
    }

    private void checkRefresh() {
        // The flag is cleared before refreshing, so several requests within one second cause a
        // single refreshScenes.
        if (mNeedRefresh && mVideoSceneMgr != null) {
            mNeedRefresh = false;
            mVideoSceneMgr.refreshScenes();
        }
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.mNeedRefresh = needRefresh;
    }

    private void initVideoView() {
        if (mVideoView == null) {
            return;
        }

        mRenderer = createVideoRenderer(mVideoView);
        // Keeps the EGL context across pause, so textures survive a pager swipe away and back.
        mVideoView.setPreserveEGLContextOnPause(true);
        mVideoView.setRenderer(mRenderer);
        mVideoView.setListener(this);
    }

    private void initVideoSceneMgr() {
        // The subclass must return non-null, because the next line dereferences it.
        mVideoSceneMgr = onGetVideoSceneMgr(mGroupIndex);
        mVideoSceneMgr.setVideoView(mVideoView);
        mVideoSceneMgr.setVideoRenderer(mRenderer);
        Activity activity = getActivity();
        if (activity instanceof ConfActivity) {
            mVideoSceneMgr.setConfActivity((ConfActivity) activity);
        }
        if (mVideoView != null) {
            mVideoView.setScrollTester(mVideoSceneMgr);
        }
    }

    /**
     * Synchronized because it is called from both the UI and GL threads; it only checks state, and
     * the real work is posted to the UI thread.
     */
    private synchronized void runRunderer() {
        if (!mIsFragmentResumed || !mIsSurfaceReady) {
            return;
        }

        if (mSurfaceWidth == 0 || mSurfaceHeight == 0) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because the fragment may pause or the surface may go away between
                // the post and this run.
                if (!mIsFragmentResumed || !mIsSurfaceReady || mRenderer == null) {
                    return;
                }
                if (!mRenderer.isRunning()) {
                    mRenderer.startRenderer(mRenderer.getProperFPS());
                }

                // Both the video and the share sessions get the current surface size before the
                // scene manager lays out for it.
                VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
                if (videoObj != null) {
                    videoObj.setGLViewSize(mSurfaceWidth, mSurfaceHeight);
                }
                ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
                if (shareObj != null) {
                    shareObj.setGLViewSize(mSurfaceWidth, mSurfaceHeight);
                }
                if (!mRenderer.isInitialized()) {
                    mRenderer.initialize();
                }
                if (mVideoSceneMgr != null) {
                    mVideoSceneMgr.onGLViewSizeChanged(mRenderer, mSurfaceWidth, mSurfaceHeight);
                }
            }
        });
    }

    @NonNull
    private VideoRenderer createVideoRenderer(@NonNull VideoView videoView) {
        return new VideoRenderer(videoView, mGroupIndex) {
            // Time of the last posted idle task; 0 makes the first drawn frame post one.
            long lastIdleTaskTime = 0;

            @NonNull
            private Runnable idleTask = new Runnable() {
                @Override
                public void run() {
                    if (mVideoSceneMgr != null) {
                        mVideoSceneMgr.onIdle();
                    }
                }
            };

            @Override
            public void onDrawFrame(GL10 gl, VideoRenderer renderer) {
                Activity activity = getActivity();
                // mIsFragmentResumed is volatile, so this GL-thread read sees the UI thread's
                // latest value.
                if (activity == null || !mIsFragmentResumed) { //check fragment is resumed at the same time
                    return;
                }

                long now = System.currentTimeMillis();
                // Posts the idle task at most every 500 ms. Example: last=1000; a frame at 1300 is
                // skipped (300), one at 1600 posts (600). now<last handles a clock that moved
                // backwards.
                if (now < lastIdleTaskTime || (now - lastIdleTaskTime) > 500) {
                    lastIdleTaskTime = now;
                    activity.runOnUiThread(idleTask);
                }
            }

            @Override
            protected void onGLSurfaceCreated() {
                ZMLog.i(TAG, "onGLSurfaceCreated", new Object[0]);
            }

            @Override
            protected void onGLSurfaceChanged(int width, int height) {
                ZMLog.i(TAG, "onGLSurfaceChanged", new Object[0]);
                // Runs on the GL thread; size and readiness are stored before runRunderer reads
                // them.
                mIsSurfaceReady = true;
                mSurfaceWidth = width;
                mSurfaceHeight = height;
                runRunderer();
            }

            @Override
            protected void onSurfaceNeedDestroy() {
                ZMLog.i(TAG, "onSurfaceNeedDestroy", new Object[0]);
                // Only readiness is cleared; the stale width and height stay until the next
                // surface change.
                mIsSurfaceReady = false;
            }
        };
    }

    @Override
    public void beforeSurfaceDestroyed() {
        if (mVideoSceneMgr != null) {
            mVideoSceneMgr.beforeSurfaceDestroyed();
        }
    }

    @Override
    public void beforeGLContextDestroyed() {
        // Stopping here means the next onResume finds the renderer not running and restarts it
        // through runRunderer.
        if (mRenderer != null) {
            mRenderer.beforeGLContextDestroyed();
            if (mRenderer.isRunning()) {
                mRenderer.stopRenderer();
            }
        }
    }

    @Override
    public void onVideoViewDoubleTap(MotionEvent e) {
        if (mVideoSceneMgr != null) {
            mVideoSceneMgr.onDoubleTap(e);
        }
    }

    @Override
    public void onVideoViewScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mVideoSceneMgr != null) {
            mVideoSceneMgr.onScroll(distanceX, distanceY);
        }
    }

    @Override
    public void onVideoViewFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (mVideoSceneMgr != null) {
            mVideoSceneMgr.onFling(velocityX, velocityY);
        }
    }

    @Override
    public void onVideoViewSingleTapConfirmed(MotionEvent event) {
        // A tap the scene manager consumes ends here; otherwise the toolbar is toggled, but only
        // when the host is ConfActivityNormal.
        if (mVideoSceneMgr != null && mVideoSceneMgr.onSingleTapConfirmed(event)) {

        } else {
            Activity activity = getActivity();
            if (activity instanceof ConfActivityNormal) {
                ((ConfActivityNormal) activity).switchToolbar();
            }
        }
    }

    @Override
    public void onVideoViewDown(MotionEvent e) {
        if (mVideoSceneMgr != null) {
            mVideoSceneMgr.onDown();
        }
    }

    @Override
    public boolean onVideoViewTouchEvent(MotionEvent event) {
        if (mVideoSceneMgr != null && mVideoSceneMgr.onTouchEvent(event)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onVideoViewHoverEvent(MotionEvent event) {
        // With no scene manager, hover events are reported as handled.
        if (mVideoSceneMgr == null) {
            return true;
        }
        return mVideoSceneMgr.onHoverEvent(event);
    }

    @Override
    public void onVideoViewDetachedFromWindow() {
        if (mVideoSceneMgr != null) {
            mVideoSceneMgr.onVideoViewDetached();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            return;
        }
        // Passes the display rotation, converted to degrees, to the video session after each
        // configuration change.
        int rotate = CameraHelper.rotationToDegrees(CameraHelper.getDisplayRotation(getActivity(), true));
        videoObj.rotateDevice(rotate, 0);
    }

    /**
     * Called once from onViewCreated with this fragment's group index; must return non-null.
     */
    @NonNull
    public abstract SceneMgrBase onGetVideoSceneMgr(int groupIndex);

    /**
     * Null until onViewCreated has run.
     */
    @Nullable
    public SceneMgrBase getVideoSceneMgr() {
        return mVideoSceneMgr;
    }
}
