/*
 * Hosts a GL video view inside a pager page, wires it to a LegacyVideoRenderer and to the
 * VideoPage the subclass returns, and forwards the view's gestures to that scene manager.
 * Rendering starts only once the fragment is resumed and the surface has a nonzero size; whichever
 * of onResume or onGLSurfaceChanged happens last gets runRunderer through its checks. A
 * self-repeating handler message can pause the scene's tiles once per second when a refresh is
 * requested. The scene manager is cast to ImmersiveVideoSceneMgr in most callbacks, so
 * onGetVideoSceneMgr must return that type or those casts throw ClassCastException.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.app.Activity;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.camera.util.VideoUtils;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.view.video.GroupIndexGenerator;
import com.belrozo.videobox.view.video.ImmersiveVideoSceneMgr;
import com.belrozo.videobox.view.video.LegacyVideoRenderer;
import com.belrozo.videobox.view.video.VideoPage;
import com.belrozo.videobox.view.video.VideoRenderer;
import com.belrozo.videobox.view.video.VideoView;
import com.belrozo.videobox.view.video.ZmViewPagerCompatVideoView;

import us.zoom.androidlib.app.ZMFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

/**
 * Base legacy fragment of video page fragment.
 */
public abstract class ZmImmersiveCompatFragment extends ZmBaseImmersiveFragment
    implements VideoView.VideoViewListener {

  public static final String TAG = "ZmImmersiveCompatFragment";

  /**
   * Get the video scene manager.
   *
   * @param groupIdx group index of video scene manager.
   * @return video scene manager.
   */
  @NonNull
  public abstract VideoPage onGetVideoSceneMgr(int groupIdx);

  /**
   * Set through setNeedRefresh and consumed by checkRefresh, which clears it after pausing the
   * tiles once.
   */
  private boolean mNeedRefresh = false;

  /**
   * Taken once per fragment instance and passed to both the scene manager and the renderer so the
   * two share the same group.
   */
  private int mGroupIndex = GroupIndexGenerator.acquireIndex();

  @Nullable
  private ZmViewPagerCompatVideoView mVideoView;

  @Nullable
  private LegacyVideoRenderer mRenderer;

  @Nullable
  protected VideoPage mVideoSceneMgr;

  /**
   * Volatile so that values written by the renderer callbacks are seen by the Runnable that
   * runRunderer posts to the UI thread.
   */
  private volatile boolean mIsFragmentResumed;

  private volatile boolean mIsSurfaceReady;
  private volatile int mSurfaceWidth;
  private volatile int mSurfaceHeight;

  private static final long REFRESH_INTERVAL = 1 * 1000;
  private static final int MSG_REFRESH = 10;
  @NonNull
  private Handler mRefreshHandler = new Handler() {

    @Override
    public void handleMessage(@NonNull Message msg) {
      switch (msg.what) {
        case MSG_REFRESH:
          checkRefresh();
          mRefreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_INTERVAL);
          break;
      }
    }
  };

  private void checkRefresh() {
    // If the scene manager is still null the flag stays set, so the request is retried on the next
    // tick.
    if (!mNeedRefresh || mVideoSceneMgr == null) {
      return;
    }

    mNeedRefresh = false;
    mVideoSceneMgr.pauseTiles();
  }

  private void initVideoView() {
    if (mVideoView == null) {
      return;
    }

    // The renderer is created here, so initVideoView must run before initVideoSceneMgr, which
    // attaches it; if there is no view, both the view and the renderer stay null.
    mRenderer = createVideoRenderer(mVideoView);
    mVideoView.setPreserveEGLContextOnPause(true);
    mVideoView.setRenderer(mRenderer);
    mVideoView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    // Makes this fragment receive the view's gesture, surface and detach callbacks implemented
    // below.
    mVideoView.setListener(this);
  }

  private void initVideoSceneMgr() {
    // The scene manager is created even when mVideoView is null, in which case null view and
    // renderer are attached.
    mVideoSceneMgr = onGetVideoSceneMgr(mGroupIndex);

    mVideoSceneMgr.attachVideoView(mVideoView);
    mVideoSceneMgr.attachRenderer(mRenderer);

    FragmentActivity activity = getActivity();
    if (activity instanceof ConfActivity) {
      mVideoSceneMgr.attachConfActivity((ConfActivity) activity);
    }

    if (mVideoView != null) {
      mVideoView.setScrollTester(mVideoSceneMgr);
    }
  }

  /**
   * Synchronized because it can be reached from onGLSurfaceChanged and onResume. Example: a
   * 1080x1920 surface arriving while paused records its size and returns; the later onResume finds
   * the renderer uninitialized and calls here again, now passing all checks.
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
        // State is checked again because a pause or GL context loss can happen between posting and
        // running this Runnable.
        if (!mIsFragmentResumed) {
          return;
        }

        if (!mIsSurfaceReady) {
          return;
        }

        if (mRenderer == null) {
          return;
        }

        mRenderer.requestRenderContinuously();

        if (!mRenderer.isInitialized()) {
          mRenderer.initialize();
        }

        ImmersiveVideoSceneMgr mgr = (ImmersiveVideoSceneMgr) mVideoSceneMgr;
        if (mgr != null) {
          // Hands the recorded surface size to the scene manager each time rendering starts.
          mgr.setupRenderer(mRenderer, mSurfaceWidth, mSurfaceHeight);
        }
      }
    });
  }

  @NonNull
  private LegacyVideoRenderer createVideoRenderer(@NonNull VideoView videoView) {
    return new LegacyVideoRenderer(videoView, VideoRenderer.Type.ImmerseCompat, mGroupIndex) {

      // Time of the last posted idle task, used to throttle the per-frame hook below.
      long lastIdleTaskTime = 0;
      @NonNull
      private Runnable idleTask = new Runnable() {
        @Override
        public void run() {
          ImmersiveVideoSceneMgr mgr = (ImmersiveVideoSceneMgr) mVideoSceneMgr;
          if (mgr != null) {
            mgr.runIdleTask();
          }
        }
      };

      @Override
      public void onBeforeGLRun() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
          return;
        }

        if (!mIsFragmentResumed) {
          return;
        }

        long time = System.currentTimeMillis();

        // Posts the idle task at most once per 500 ms; a time earlier than the last one also
        // posts, covering a clock set back. Example: last 10000, now 10300 is skipped, 10600 is
        // posted.
        if (time < lastIdleTaskTime || time - lastIdleTaskTime > 500) {
          lastIdleTaskTime = time;
          activity.runOnUiThread(idleTask);
        }
      }

      @Override
      protected void onGLSurfaceCreated() {
        ZMLog.i(TAG, "onGLSurfaceCreated");
      }

      @Override
      protected void onGLSurfaceChanged(int width, int height) {
        ZMLog.i(TAG, "onGLSurfaceChanged");
        // Records the size and marks the surface ready, then tries to start rendering, which
        // completes only if the fragment is resumed.
        mIsSurfaceReady = true;
        mSurfaceWidth = width;
        mSurfaceHeight = height;

        runRunderer();
      }
    };
  }

  @NonNull
  @Override
  protected View onGetContentView(@NonNull LayoutInflater inflater,
                                  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The layout's root must be a ZmViewPagerCompatVideoView or this cast throws.
    mVideoView = (ZmViewPagerCompatVideoView) inflater.inflate(
        R.layout.zm_fragment_custom_layout_compat, container, false);
    return mVideoView;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Runs after the superclass so the view exists; see initVideoView for why the order of these
    // two calls matters.
    initVideoView();
    initVideoSceneMgr();
  }

  @Override
  public void onResume() {
    super.onResume();

    mIsFragmentResumed = true;

    ImmersiveVideoSceneMgr mgr = (ImmersiveVideoSceneMgr) mVideoSceneMgr;
    if (mgr != null) {
      mgr.onResume();
    }

    if (mVideoView != null) {
      mVideoView.onResume();
    }

    // An initialized renderer only needs continuous rendering back; otherwise the full start is
    // attempted, which still waits for a ready surface.
    if (mRenderer != null) {
      if (mRenderer.isInitialized()) {
        mRenderer.requestRenderContinuously();
      } else {
        runRunderer();
      }
    }

  }

  @Override
  public void onPause() {
    ImmersiveVideoSceneMgr mgr = (ImmersiveVideoSceneMgr) mVideoSceneMgr;
    if (mgr != null) {
      mgr.onPause();
    }

    if (mVideoView != null) {
      mVideoView.onPause();
    }

    if (mRenderer != null) {
      mRenderer.stopRequestRender();
    }

    // Cleared only after the manager, view and renderer have been paused, and before the
    // superclass pause.
    mIsFragmentResumed = false;
    super.onPause();
  }

  @Override
  public void onDestroyView() {
    if (mVideoSceneMgr != null) {
      // Tiles are released with the view; the scene manager itself is kept in mVideoSceneMgr.
      mVideoSceneMgr.releaseTiles();
    }

    super.onDestroyView();
  }

  protected void startListeningRefresh() {
    // Removing pending messages first keeps a single refresh loop running when this is called
    // repeatedly; the first check runs immediately.
    mRefreshHandler.removeMessages(MSG_REFRESH);
    mRefreshHandler.sendEmptyMessage(MSG_REFRESH);
  }

  protected void stopListeningRefresh() {
    // Removes every message and callback on this handler, ending the refresh loop.
    mRefreshHandler.removeCallbacksAndMessages(null);
  }

  public void setNeedRefresh(boolean needRefresh) {
    mNeedRefresh = needRefresh;
  }

  @Override
  public void beforeSurfaceDestroyed() {
    ImmersiveVideoSceneMgr mgr = (ImmersiveVideoSceneMgr) mVideoSceneMgr;
    if (mgr != null) {
      mgr.onBeforeSurfaceDestroyed();
    }
  }

  @Override
  public void beforeGLContextDestroyed() {
    // Marking the surface not ready makes any pending start Runnable and later runRunderer calls
    // bail out until the next onGLSurfaceChanged.
    mIsSurfaceReady = false;

    if (mRenderer != null) {
      mRenderer.release();
    }
  }

  @Override
  public void onVideoViewDoubleTap(MotionEvent e) {
    ImmersiveVideoSceneMgr mgr = (ImmersiveVideoSceneMgr) mVideoSceneMgr;
    if (mgr != null) {
      mgr.onDoubleTap(e);
    }

  }

  @Override
  public void onVideoViewScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
    ImmersiveVideoSceneMgr mgr = (ImmersiveVideoSceneMgr) mVideoSceneMgr;
    if (mgr != null) {
      mgr.onScroll(e1, e2, distanceX, distanceY);
    }

  }

  @Override
  public void onVideoViewFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
    ImmersiveVideoSceneMgr mgr = (ImmersiveVideoSceneMgr) mVideoSceneMgr;
    if (mgr != null) {
      mgr.onFling(e1, e2, velocityX, velocityY);
    }

  }

  @Override
  public void onVideoViewSingleTapConfirmed(MotionEvent e) {
    ImmersiveVideoSceneMgr mgr = (ImmersiveVideoSceneMgr) mVideoSceneMgr;
    // When the scene manager consumes the tap, the toolbar is left alone; otherwise a tap toggles
    // the toolbar on ConfActivityNormal.
    if (mgr != null && mgr.onSingleTapConfirmed(e)) {
      return;
    }

    Activity activity = getActivity();
    if (activity instanceof ConfActivityNormal) {
      ((ConfActivityNormal) activity).switchToolbar();
    }
  }

  @Override
  public void onVideoViewDown(MotionEvent e) {
    ImmersiveVideoSceneMgr mgr = (ImmersiveVideoSceneMgr) mVideoSceneMgr;
    if (mgr != null) {
      mgr.onDown(e);
    }
  }

  @Override
  public boolean onVideoViewTouchEvent(MotionEvent event) {
    ImmersiveVideoSceneMgr mgr = (ImmersiveVideoSceneMgr) mVideoSceneMgr;
    if (mgr != null) {
      return mgr.onTouchEvent(event);
    }
    // Without a scene manager touch events are reported as not handled.
    return false;
  }

  @Override
  public boolean onVideoViewHoverEvent(MotionEvent event) {
    ImmersiveVideoSceneMgr mgr = (ImmersiveVideoSceneMgr) mVideoSceneMgr;
    if (mgr == null) {
      // Without a scene manager hover events are reported as handled.
      return true;
    }
    return mgr.onHoverEvent(event);
  }

  @Override
  public void onVideoViewDetachedFromWindow() {
    ImmersiveVideoSceneMgr mgr = (ImmersiveVideoSceneMgr) mVideoSceneMgr;
    if (mgr != null) {
      mgr.onDetachedFromWindow();
    }
  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
    if (videoObj == null) {
      return;
    }

    // The rotation read from the activity is converted to a rotation index and passed to the video
    // session; nothing happens when there is no video object.
    int rotationIndex = VideoUtils.degreesToRotationIndex(VideoUtils.getVideoRotation(getActivity(),
        true));
    videoObj.rotateDevice(rotationIndex, 0);
  }

  /**
   * Get the video scene mgr object.
   */
  @Nullable
  public VideoPage getVideoSceneMgr() {
    return mVideoSceneMgr;
  }
}
