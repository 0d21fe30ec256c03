/*
 * Hosts an SDK GL video view and a share view inflated from one layout, and wires them to a
 * renderer and a video-view manager that drive customized meeting video. init builds and
 * configures the GL view and its renderer first, and only then creates the manager, handing it
 * that renderer and the share view. Gestures from the GL view come through a GestureDetector and
 * are forwarded to the manager. Renderer callbacks for frames and surface changes are posted to
 * SDKMainHandler before they reach the manager. Hosts must call onPause and onResume so that the
 * view and the renderer pause and resume together.
 */
package us.zoom.sdk;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sdk.SDKMainHandler;
import com.belrozo.videobox.sdk.SDKShareView;
import com.belrozo.videobox.sdk.SDKVideoRenderer;
import com.belrozo.videobox.sdk.SDKVideoView;
import com.belrozo.videobox.view.video.VideoRenderer;

import javax.microedition.khronos.opengles.GL10;

import us.zoom.androidlib.util.HardwareUtil;
import us.zoom.videomeetings.R;

public class MobileRTCVideoView extends RelativeLayout implements SDKVideoView.Listener,
		GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

	private static final String TAG = MobileRTCVideoView.class.getSimpleName();

	private ViewGroup mView;
	private MobileRTCVideoViewManagerImpl mVideoViewMgr;
	private MobileRTCVideoRender mVideoRender;
	private SDKVideoView mVideoView;
	private SDKShareView mShareView;

	private GestureDetector mGestureDetector;

	public MobileRTCVideoView(Context context) {
		this(context, null);
	}

	public MobileRTCVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MobileRTCVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mView = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.zm_videoview_sdk, null, false);
		mVideoView = (SDKVideoView) mView.findViewById(R.id.videoContainer);
		mShareView = (SDKShareView) mView.findViewById(R.id.shareView);
		mGestureDetector = new GestureDetector(context, this);
		mGestureDetector.setOnDoubleTapListener(this);
		mGestureDetector.setIsLongpressEnabled(false);

		// This must run before the manager is built: the manager constructor takes mVideoRender,
		// which stays null until this call.
		initVideoView(context);

		mVideoViewMgr = new MobileRTCVideoViewManagerImpl(mVideoRender,
				mShareView);

		addView(mView);
	}

	private void initVideoView(Context context) {
		// On API 11 and above the EGL context is asked to survive a pause of the GL view.
		if (Build.VERSION.SDK_INT >= 11) {
			mVideoView.setPreserveEGLContextOnPause(true);
		}
		// The view's hashCode serves as the renderer's group index, which the log lines use to
		// tell views apart.
		mVideoRender = new MobileRTCVideoRender(mVideoView,
				mVideoView.hashCode());
		mVideoView.setRenderer(mVideoRender);
		mVideoView.setListener(this);
	}

	public void setGestureDetectorEnabled(boolean isEnabled) {
		// In the layout editor the detector is always detached, whatever isEnabled says.
		if (!isInEditMode() && isEnabled) {
			mVideoView.setGestureDetector(mGestureDetector);
		} else {
			mVideoView.setGestureDetector(null);
		}
	}

	public void setZOrderMediaOverlay(boolean isMediaOverlay) {
		mVideoView.setZOrderMediaOverlay(isMediaOverlay);
	}

	public void setZOrderOnTop(boolean onTop) {
		mVideoView.setZOrderOnTop(onTop);
	}
	
	public synchronized MobileRTCVideoViewManager getVideoViewManager() {
		// Returns null when the SDK has not enabled customized UI, or when a Mainboard exists but
		// its SDK conference app is not yet created; if there is no Mainboard at all, the manager
		// is returned.
		if(!PTApp.getInstance().isSdkEnableCustomizedUI())
		{
			return null;
		}
		Mainboard mb = Mainboard.getMainboard();
		if(mb != null && !mb.isSDKConfAppCreated()) {
			return null;
		}
		return mVideoViewMgr;
	}

	public void onPause() {
		mVideoView.onPause();
		mVideoRender.pauseRenderer();
	}

	public void onResume() {
		mVideoView.onResume();
		mVideoRender.resumeRenderer();
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (mVideoViewMgr != null)
			mVideoViewMgr.onFling(e1, e2, velocityX, velocityY);
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (mVideoViewMgr != null)
			mVideoViewMgr.onScroll(e1, e2, distanceX, distanceY);
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (mVideoViewMgr != null)
			mVideoViewMgr.onDoubleTap(e);
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return true;
	}

	// Visible when at least half of the measured area is on screen.
	protected boolean isVisibleToUser() {
		if (!isShown())
			return false;

		Rect r = new Rect();
		// Integer division halves the measured area: a 400x300 view needs 60000 visible pixels, so
		// a 300x200 visible rect counts as visible and a 299x200 one does not.
		if (getGlobalVisibleRect(r)
				&& (r.width() * r.height() >= (getMeasuredWidth()
						* getMeasuredHeight() / 2))) {
			return true;
		} else {
			return false;
		}
	}

	class MobileRTCVideoRender extends SDKVideoRenderer {
		private final static int RENDERER_FPS = 25;
		private final static int RENDERER_FPS_LOW_PERFORMANCE = 15;
		private int mGroupIndex;
		long lastIdleTaskTime = 0;

		public MobileRTCVideoRender(SDKVideoView glView, int groupindex) {
			super(glView, groupindex);
			mGroupIndex = groupindex;
		}

		@Override
		public void onDrawFrame(GL10 gl, VideoRenderer renderer) {
			// The ts < lastIdleTaskTime test also fires after the clock moves backwards. With
			// lastIdleTaskTime at 1000, a frame at 1400 posts nothing, while one at 1600 posts and
			// resets the time to 1600.
			long ts = System.currentTimeMillis();
			// Post an idle notification at most every 500 ms.
			if (ts < lastIdleTaskTime || ts - lastIdleTaskTime > 500) {
				lastIdleTaskTime = ts;
				// The manager is called through the main handler rather than from the frame
				// callback itself.
				SDKMainHandler.getInstance().post(new Runnable() {
					@Override
					public void run() {
						mVideoViewMgr.onIdle(isVisibleToUser());
					}
				});
			}
		}

		@Override
		protected void onGLSurfaceCreated() {
		}

		public float getProperFPS() {
			float properFPS = RENDERER_FPS;
			// Drops to 15 fps only when both conditions hold, fewer than two cores and a frequency
			// reading under 1400000; any device with two or more cores gets 25.
			if (HardwareUtil.getCPUKernalNumbers() < 2
					&& HardwareUtil.getCPUKernelFrequency(0, 2) < 1400000)
				properFPS = RENDERER_FPS_LOW_PERFORMANCE;
			return properFPS;
		}

		@Override
		protected void onGLSurfaceChanged(final int width, final int height) {
			Log.i(TAG, "onGLSurfaceChanged group index =" + mGroupIndex
					+ ", width=" + width + ", height=" + height);
			// Initialization happens on the first size change; later size changes skip straight to
			// notifying the manager.
			if (!isInitialized()) {
				initialize();
			}
			SDKMainHandler.getInstance().post(new Runnable() {
				@Override
				public void run() {
					mVideoViewMgr.onGLSurfaceChanged(width, height);
				}
			});

		}

		@Override
		protected void onGLSurfaceDestoryed() {
			// stopRenderer is called only when the renderer reports it is running.
			if (isRunning()) {
				stopRenderer();
			}
			// The manager is told of the lost surface through the main handler, whether or not the
			// renderer had to be stopped.
			SDKMainHandler.getInstance().post(new Runnable() {
				@Override
				public void run() {
					mVideoViewMgr.onSurfaceDestoryed();
				}
			});
		}

		public int getGroupIndex() {
			return mGroupIndex;
		}
	}

	@Override
	public void beforeGLContextDestroyed() {
		mVideoRender.beforeGLContextDestroyed();
	}

	@Override
	public void surfaceCreated() {
		Log.i(TAG, "surfaceCreated group index =" + mVideoRender.getGroupIndex());
	}

	@Override
	public void surfaceDestroyed() {
		Log.i(TAG, "surfaceDestroyed group index =" + mVideoRender.getGroupIndex());
		// Unlike the renderer callbacks, these calls reach the manager directly, not posted, and
		// onDestroy comes before onSurfaceDestoryed.
		mVideoViewMgr.onDestroy();
		mVideoViewMgr.onSurfaceDestoryed();
	}
}
