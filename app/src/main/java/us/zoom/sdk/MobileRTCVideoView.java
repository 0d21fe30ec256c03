/*
 * Hosts a meeting video surface: it inflates a layout holding a GL video view and a share view,
 * puts a renderer on the GL view, and builds a ShareVideoViewManager from the renderer and the
 * share view. Gestures, surface lifecycle events and visibility changes all flow to that manager.
 * The renderer's callbacks run on the GL thread and post their results to the main thread handler.
 * While the view is attached to a window, three listeners are registered that open disclaimer and
 * prompt dialogs. Detaching the view removes those listeners.
 */
package us.zoom.sdk;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.sdk.MainThreadHandlerProvider;
import com.belrozo.videobox.sdk.SDKShareView;
import com.belrozo.videobox.sdk.SDKVideoView;
import com.belrozo.videobox.sdk.SdkGlRenderer;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.internal.ConfStateHelper;
import us.zoom.internal.event.SDKCustomEventHandler;
import us.zoom.internal.helper.DisclaimerDialogHelper;
import us.zoom.internal.helper.MeetingStateHelper;
import us.zoom.internal.impl.ShareVideoViewManager;
import us.zoom.videomeetings.R;

/**
 * Implementing these three interfaces lets one instance take GL surface callbacks from the inner
 * video view and gesture callbacks from its own GestureDetector.
 */
public class MobileRTCVideoView extends RelativeLayout
		implements SDKVideoView.SurfaceListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
	private final static String TAG = MobileRTCVideoView.class.getSimpleName();
	
	/**
	 * Root of the inflated layout, which contains both the video view and the share view; it is
	 * the only child added to this layout.
	 */
	private ViewGroup mView;
	private SDKVideoView mVideoView;
	private SDKShareView mShareView;
	/**
	 * Assigned in initVideoView; it must exist before the manager is built in init, because the
	 * manager receives it as an argument.
	 */
	private MobileRTCVideoRender mVideoRender;
	/**
	 * Created once in init and never reassigned, so the renderer's posted runnables and
	 * surfaceDestroyed use it directly.
	 */
	private ShareVideoViewManager mVideoViewMgr;
	private GestureDetector mGestureDetector;

	/**
	 * These three listener fields are built once in init and kept, so onDetachedFromWindow removes
	 * the same instances that onAttachedToWindow added.
	 */
	private SDKCustomEventHandler.ISDKCustomEventHandlerListener mCustomEventHandlerListener;

	/**
	 * Each disclaimer callback opens its dialog against the given context, while the promote and
	 * panelist callbacks first return early when prompts are suppressed.
	 */
	private SDKCustomEventHandler.ISDKCustomEventHandlerListener getCustomEventHandlerListener(final Context context) {
		SDKCustomEventHandler.ISDKCustomEventHandlerListener listener = new SDKCustomEventHandler.SimpleSDKCustomEventHandlerListener() {
			@Override
			public void onRecordingReminder() {
				DisclaimerDialogHelper.showRecordingReminderDialog(context);
			}

			@Override
			public void onRecordingDisclaimer() {
				DisclaimerDialogHelper.showStartRecordingDisclaimer(context);
			}

			@Override
			public void onArchiveDisclaimer() {
				DisclaimerDialogHelper.showArchiveDisclaimer(context);
			}

			@Override
			public void onLiveStreamDisclaimer() {
				DisclaimerDialogHelper.showLiveStreamDisclaimer(context);
			}

			@Override
			public void onAttendeePromoteReminder() {
				// Suppression is checked before canShowPromoteReminder, and the dialog opens only
				// when both checks allow it.
				if (MeetingStateHelper.isPromptSuppressed()) {
					return;
				}
				if (MeetingStateHelper.canShowPromoteReminder()) {
					DisclaimerDialogHelper.showPromoteDialog(context);
				}
			}

			@Override
			public void onJoinWebinarAsPanelistDisclaimer() {
				if (MeetingStateHelper.isPromptSuppressed()) {
					return;
				}
				DisclaimerDialogHelper.showJoinWebinarDialog(context);
			}
		};
		return listener;
	}

	private InMeetingWebinarController.InMeetingWebinarListener mWebinarListener;

	/**
	 * Only the self allow-talk notification acts here, opening the ask-to-speak dialog; every
	 * other webinar callback is empty.
	 */
	private InMeetingWebinarController.InMeetingWebinarListener getWebinarListener(final Context context) {
		InMeetingWebinarController.InMeetingWebinarListener listener = new InMeetingWebinarController.InMeetingWebinarListener() {
			@Override
			public void onPromptAttendee2PanelistResult(long attendeeId) {
			}

			@Override
			public void onDepromptPanelist2AttendeeResult(long panelistId) {
			}

			@Override
			public void onSelfAllowTalkNotification() {
				DisclaimerDialogHelper.showAskToSpeakDialog(context);
			}

			@Override
			public void onSelfDisallowTalkNotification() {
			}

			@Override
			public void onAllowPanelistStartVideoNotification() {
			}

			@Override
			public void onDisallowPanelistStartVideoNotification() {
			}

			@Override
			public void onAllowAttendeeChatResult() {
			}

			@Override
			public void onDisallowAttendeeChatResult() {
			}

			@Override
			public void onAttendeeAudioStatusNotification(long userId, boolean allowAskUmute, boolean allowUpAudioHand) {
			}

			@Override
			public void onAttendeePromoteConfirmResult(boolean accepted, long userId) {
			}
		};
		return listener;
	}

	private InMeetingServiceListener mMeetingServiceListener;

	/**
	 * Among these meeting callbacks only onHostAskUnMute does anything; every other override is
	 * empty.
	 */
	private InMeetingServiceListener getMeetingServiceListener(final Context context) {
		InMeetingServiceListener listener = new InMeetingServiceListener() {
			@Override
			public void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean userNameTaken, InMeetingEventHandler handler) {
			}

			@Override
			public void onWebinarNeedRegister(String url) {}

			@Override
			public void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler inMeetingEventHandler) {

			}

			@Override
			public void onMeetingNeedCloseOtherMeeting(InMeetingEventHandler inMeetingEventHandler) {

			}

			@Override
			public void onMeetingFail(int errorCode, int internalErrorCode) {

			}

			@Override
			public void onMeetingLeaveComplete(long ret) {

			}

			@Override
			public void onMeetingUserJoin(List<Long> lstUserID) {

			}

			@Override
			public void onMeetingUserLeave(List<Long> lstUserID) {

			}

			@Override
			public void onMeetingUserUpdated(long userID) {

			}

			@Override
			public void onMeetingHostChanged(long userID) {

			}

			@Override
			public void onMeetingCoHostChanged(long userID) {

			}

			@Override
			public void onActiveVideoUserChanged(long userId) {

			}

			@Override
			public void onActiveSpeakerVideoUserChanged(long userId) {

			}

			@Override
			public void onSpotlightVideoChanged(boolean on) {

			}

			@Override
			public void onUserVideoStatusChanged(long userId, VideoStatus videoStatus) {

			}

			@Override
			public void onUserNetworkQualityChanged(long userId) {

			}

			@Override
			public void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError error) {

			}

			@Override
			public void onUserAudioStatusChanged(long userId, AudioStatus audioStatus) {

			}

			@Override
			public void onHostAskUnMute(long userId) {
				InMeetingService inMeetingService = ZoomSDK.getInstance().getInMeetingService();
				// The ask-to-speak dialog opens only in a webinar, so a host's unmute request in a
				// regular meeting shows nothing here.
				boolean isWebinar = inMeetingService.isWebinarMeeting();
				if (isWebinar) {
					DisclaimerDialogHelper.showAskToSpeakDialog(context);
				}
			}

			@Override
			public void onHostAskStartVideo(long userId) {

			}

			@Override
			public void onUserAudioTypeChanged(long userId) {

			}

			@Override
			public void onMyAudioSourceTypeChanged(int amType) {

			}

			@Override
			public void onLowOrRaiseHandStatusChanged(long userId, boolean isRaiseHand) {

			}

			@Override
			public void onChatMessageReceived(InMeetingChatMessage msg) {

			}

			@Override
			public void onSilentModeChanged(boolean inSilentMode) {

			}

			@Override
			public void onFreeMeetingReminder(boolean isOrignalHost, boolean canUpgrade, boolean isFirstGift) {

			}

			@Override
			public void onMeetingActiveVideo(long userId) {

			}

			@Override
			public void onSinkAttendeeChatPriviledgeChanged(int privilege) {

			}

			@Override
			public void onSinkAllowAttendeeChatNotification(int privilege) {

			}

			@Override
			public void onUserNameChanged(long userId, String userName) {

			}

			@Override
			public void onFreeMeetingNeedToUpgrade(FreeMeetingNeedUpgradeType type, String gifUrl) {

			}

			@Override
			public void onFreeMeetingUpgradeToGiftFreeTrialStart() {

			}

			@Override
			public void onFreeMeetingUpgradeToGiftFreeTrialStop() {

			}

			@Override
			public void onFreeMeetingUpgradeToProMeeting() {

			}

			@Override
			public void onClosedCaptionReceived(String message) {

			}

			@Override
			public void onRecordingStatus(RecordingStatus recordingStatus) {

			}

			@Override
			public void onLocalRecordingStatus(RecordingStatus recordingStatus) {

			}

			@Override
			public void onInvalidReclaimHostkey() {

			}
		};
		return listener;
	}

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
		// Inflated with no parent and attachToRoot false, so layout_ attributes on the XML root
		// are ignored and addView below supplies default params.
		mView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.zm_videoview_sdk, null, false);
		mVideoView = (SDKVideoView) mView.findViewById(R.id.videoContainer);
		mShareView = (SDKShareView) mView.findViewById(R.id.shareView);
		// With long press disabled onLongPress is not called; double taps reach onDoubleTap
		// through the listener set next.
		mGestureDetector = new GestureDetector(context, this);
		mGestureDetector.setOnDoubleTapListener(this);
		mGestureDetector.setIsLongpressEnabled(false);
		// Must run before the manager is created, because it assigns mVideoRender, which the
		// manager takes.
		initVideoView(context);

		mVideoViewMgr = new ShareVideoViewManager(mVideoRender, mShareView);
		
		addView(mView);

		// The listeners are only created here; registration waits until the view is attached to a
		// window.
		mCustomEventHandlerListener = getCustomEventHandlerListener(context);
		mWebinarListener = getWebinarListener(context);
		mMeetingServiceListener = getMeetingServiceListener(context);
	}

	private void initVideoView(Context context) {
		// On API 11 and above, the GL view is asked to keep its EGL context across onPause.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			((GLSurfaceView) mVideoView).setPreserveEGLContextOnPause(true);
		// The video view's identity hash code serves as the renderer key and also as the
		// renderer's group index.
		mVideoRender = new MobileRTCVideoRender((SDKVideoView) mVideoView, ((SDKVideoView) mVideoView).hashCode());
		((GLSurfaceView) mVideoView).setRenderer(mVideoRender);
		((SDKVideoView) mVideoView).setListener(this);
	}
	
	public void setGestureDetectorEnabled(boolean enabled) {
		// In the layout editor the detector is always cleared, whatever enabled says.
		if (!isInEditMode() && enabled) {
			((SDKVideoView) mVideoView).setGestureDetector(mGestureDetector);
		} else {
			((SDKVideoView) mVideoView).setGestureDetector(null);			
		}
	}
	
	/**
	 * Both z-order setters act on the GL surface and, as for any SurfaceView, only take effect if
	 * called before its window is attached.
	 */
	public void setZOrderMediaOverlay(boolean isMediaOverlay) {
		((GLSurfaceView) mVideoView).setZOrderMediaOverlay(isMediaOverlay);
	}
	
	public void setZOrderOnTop(boolean onTop) {
		((GLSurfaceView) mVideoView).setZOrderOnTop(onTop);
	}

	/**
	 * 获取视频显示管理器对象.
	 * 
	 * @return {@link MobileRTCVideoViewManager}
	 */
	public synchronized MobileRTCVideoViewManager getVideoViewManager() {
		// Returns null before SDK initialization or outside a meeting; otherwise it returns the
		// manager when no Mainboard exists or the SDK conference app has been created.
		if (!ConfStateHelper.isSdkInitialized() || !ConfStateHelper.isInMeeting()) {
			return null;
		}

		if (Mainboard.getMainboard() == null || Mainboard.getMainboard().isSDKConfAppCreated()) {
			return mVideoViewMgr;
		}
		return null;
	}

	/**
	 * Same as getVideoViewManager, except that only meeting state is checked, not SDK
	 * initialization.
	 */
	protected synchronized MobileRTCVideoViewManager getVideoViewMgr() {
		if (!ConfStateHelper.isInMeeting()) {
			return null;
		}
			
		if (Mainboard.getMainboard() == null || Mainboard.getMainboard().isSDKConfAppCreated()) {
			return mVideoViewMgr;
		}
		return null;
	}
	
	/**
	 * Pausing the GL thread and stopping render requests go together, and onResume reverses both.
	 */
	@Override
	public void onPause() {
		((GLSurfaceView) mVideoView).onPause();
		((VideoRenderer)mVideoRender).stopRequestRender();
	}
	
	@Override
	public void onResume() {
		((GLSurfaceView) mVideoView).onResume();
		((VideoRenderer)mVideoRender).requestRenderContinuously();
	}
	
	/**
	 * Reports the down event as consumed; the other tap callbacks below also return true without
	 * further work.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}
	
	/**
	 * Fling, scroll and double tap are the only gestures passed on to the manager.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (mVideoViewMgr != null) {
			mVideoViewMgr.onFling(e1, e2, velocityX, velocityY);
		}
		return true;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (mVideoViewMgr != null) {
			mVideoViewMgr.onScroll(e1, e2, distanceX, distanceY);
		}
		return true;
	}
	
	@Override
	public void onShowPress(MotionEvent e) {}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (mVideoViewMgr != null) {
			mVideoViewMgr.onDoubleTap(e);
		}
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
	
	/**
	 * True when the view is shown and its global visible rect covers at least half its measured
	 * area; a 1000x600 view needs 300000 pixels, so a visible 1000x250 strip (250000) gives false.
	 */
	public boolean isVisibleToUser() {
		if (!this.isShown())
			return false;
		
		Rect rect = new Rect();
		
		boolean isVisible = this.getGlobalVisibleRect(rect);
		// Integer division truncates, so for an odd measured area the half-area threshold rounds
		// down.
		boolean isVisibleArea = rect.width() * rect.height() >= this.getMeasuredWidth() * this.getMeasuredHeight() / 2;
		
		return isVisible && isVisibleArea;
	}

	/**
	 * Its GL-thread callbacks hand size changes, visibility and resets to the manager by posting
	 * to the main thread handler.
	 */
	public class MobileRTCVideoRender extends SdkGlRenderer {

		private final static int RENDERER_FPS = 25;
		private final static int RENDERER_FPS_LOW_PERFORMANCE = 15;
		/**
		 * Holds the renderer key, which init supplies as the video view's hash code.
		 */
		private int mGroupIndex;

		public MobileRTCVideoRender(SDKVideoView videoView, int rendererKey) {
			super(videoView, rendererKey);
			mGroupIndex = rendererKey;
		}

		@Override
		public void onDrawFrame(GL10 gl, VideoRenderer videoRenderer) {
			// Wall-clock time is used here; since lastIdleTaskTime starts at 0 the first frame
			// always posts, and with last = 1000, now = 1400 skips while now = 1600 posts.
			long systemUpTimeMills = System.currentTimeMillis();
			long deltMills = systemUpTimeMills - lastIdleTaskTime;
			
			// refresh render visibility at most every 500 ms, or when the clock went backwards
			if (systemUpTimeMills < lastIdleTaskTime || deltMills > 500) {
				lastIdleTaskTime = systemUpTimeMills;

				Handler mainThreadHandler = MainThreadHandlerProvider.getMainThreadHandler();
				// isVisibleToUser reads view geometry, so it runs on the main thread and passes
				// its result to the manager.
				mainThreadHandler.post(new Runnable() {
					@Override
					public void run() {
						mVideoViewMgr.setRenderVisible(isVisibleToUser());
					}
				});
			}

		}

		/**
		 * Returns 25 unless the device reports fewer than two CPU kernels and
		 * getCPUKernelFrequency(0, 2) is below 1400000, in which case it returns 15.
		 */
		public float getProperFPS() {
			float minFPS = RENDERER_FPS;
			int numKernels = ZmDeviceUtils.getCPUKernalNumbers();
			
			if (numKernels < 2) {
				int minFrequency = ZmDeviceUtils.getCPUKernelFrequency(0, 2);
				if (minFrequency < 1400000)
					minFPS = RENDERER_FPS_LOW_PERFORMANCE;
			}
			
			return minFPS;
		}

		public int getGroupIndex() {
			return mGroupIndex;
		}

		/**
		 * Time of the last posted visibility refresh; only onDrawFrame reads and writes it.
		 */
		long lastIdleTaskTime = 0;		
		
		@Override
		protected void onGLSurfaceCreated() {
		}

		@Override
		protected void onGLSurfaceChanged(final int width, final int height) {
			// onGLSurfaceCreated does nothing, so the renderer initializes itself here on the
			// first size change and skips that step afterwards.
			if (!isInitialized()) {
				initialize();
			}

			// The new width and height reach the manager on the main thread.
			Handler mainThreadHandler = MainThreadHandlerProvider.getMainThreadHandler();
			mainThreadHandler.post(new Runnable() {
				@Override
				public void run() {
					mVideoViewMgr.onSurfaceChanged(width, height);
				}
			});
			
		}
		
		@Override
		protected void onGLSurfaceDestoryed() {
			// Renderer resources are released on the GL thread, and the manager is then asked to
			// reset its view state on the main thread.
			release();
			
			Handler mainThreadHandler = MainThreadHandlerProvider.getMainThreadHandler();
			mainThreadHandler.post(new Runnable() {
				@Override
				public void run() {
					mVideoViewMgr.resetViewState();
				}
			});	
		}
	
	}

	/**
	 * Forwards to the renderer so it can act while the GL context still exists.
	 */
	@Override
	public void beforeGLContextDestroyed() {
		((SdkGlRenderer) mVideoRender).beforeGLContextDestroyed();
	}

	@Override
	public void surfaceCreated() {
	}

	/**
	 * Releases the manager and then resets its view state, both on the calling thread rather than
	 * through a posted runnable.
	 */
	@Override
	public void surfaceDestroyed() {
		mVideoViewMgr.release();
		mVideoViewMgr.resetViewState();
	}


	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Registration here and removal on detach mean that a view no longer in a window opens no
		// dialogs.
		SDKCustomEventHandler.getInstance().addListener(mCustomEventHandlerListener);
		InMeetingService inMeetingService = ZoomSDK.getInstance().getInMeetingService();
		inMeetingService.getInMeetingWebinarController().addListener(mWebinarListener);
		inMeetingService.addListener(mMeetingServiceListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removal uses the same listener instances that were created in init.
		SDKCustomEventHandler.getInstance().removeListener(mCustomEventHandlerListener);
		InMeetingService inMeetingService = ZoomSDK.getInstance().getInMeetingService();
		inMeetingService.getInMeetingWebinarController().removeListener(mWebinarListener);
		inMeetingService.removeListener(mMeetingServiceListener);

	}
}
