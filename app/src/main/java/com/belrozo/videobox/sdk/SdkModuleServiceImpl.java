/*
 * Implements the SDK module service by forwarding each call to an internal singleton or helper,
 * with no logic of its own beyond a few checks. initModules initializes the event handlers and
 * controllers and then copies one stored preference into memory storage; releaseModules clears or
 * resets those same singletons and several others. The only state the class holds is the flush
 * thread and its handler, created by registerFlushLogOnPause and then used by the lifecycle
 * callback it registers. Most other methods are single forwarding calls.
 */
package com.belrozo.videobox.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoHelper;
import com.belrozo.nydus.VideoCapturer;
import com.belrozo.nydus.camera.AbsCameraCapture;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.ConfIPCPort;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOUI;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.confapp.meeting.ConfParams;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.jni.ZmConfDefaultCallback;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.share.ScreenShareServiceForSDK;
import com.belrozo.videobox.audio.AudioStatusMgr;
import com.belrozo.videobox.audio.CustomizedUiSettings;
import com.belrozo.videobox.audio.ImmersiveStatusMgr;
import com.belrozo.videobox.conference.bostatus.ConfStatusMgr;
import com.belrozo.videobox.audio.VideoStatusMgr;
import com.belrozo.videobox.share.ui.controller.ShareUIMgr;
import com.belrozo.videobox.util.CameraPolicy;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.util.VideoSceneUtil;
import com.belrozo.videobox.view.video.AbsNewVideoScene;

import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.utils.ZmServiceUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.internal.BOController;
import us.zoom.internal.CameraCaptureHolder;
import us.zoom.internal.ConfStateHelper;
import us.zoom.internal.InternalInitializer;
import us.zoom.internal.MiniMeetingWindowManager;
import us.zoom.internal.RTCConference;
import us.zoom.internal.SdkUnitFactory;
import us.zoom.internal.event.SDKBOUIEventHandler;
import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.internal.event.SDKCustomEventHandler;
import us.zoom.internal.event.SDKInterpretationUIEventHandler;
import us.zoom.internal.event.SDKQAUIEventHandler;
import us.zoom.internal.event.SDKShareUIEventHandler;
import us.zoom.internal.helper.ConfHelperManager;
import us.zoom.internal.helper.SDKLifecycleManager;
import us.zoom.internal.jni.helper.ZoomMeetingSDKMemoryStorageHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKSettingHelper;
import us.zoom.sdk.SDKNotificationMgr;
import us.zoom.sdk.VideoScene;
import us.zoom.sdk.ZoomUIDelegate;
import us.zoom.videomeetings.R;

/**
 * Default SdkModuleService backed by internal SDK singletons; module setup and teardown order
 * lives here.
 */
public class SdkModuleServiceImpl implements SdkModuleService {
	private final static String TAG = "MeetingSDKModuleService";
	/**
	 * Null until the first registerFlushLogOnPause call with an Application context; that call
	 * starts it and later calls reuse it.
	 */
	private HandlerThread mFlushThread;
	/**
	 * Bound to mFlushThread's looper, so its messages are handled on that thread; the pause
	 * callback checks it for null before posting.
	 */
	private Handler mFlushHandler;

	@Override
	public void initModules() {
		// Each handler initialized here has a matching clear call in releaseModules, so a module
		// that is added here also needs its teardown added there.
		SDKConfUIEventHandler.getInstance().initialize();
		InternalInitializer.getInstance().initialize();
		ConfHelperManager.getInstance().init();
		// Called only to create the BOUI singleton; the returned object is not used.
		BOUI.getInstance();
		// Paired with BOController.unInit in releaseModules.
		BOController sdKBOController = BOController.getInstance();
		sdKBOController.initialize();
		SDKBOUIEventHandler.getInstance().initialize();
		SDKCustomEventHandler.getInstance().initialize();
		SDKInterpretationUIEventHandler.getInstance().initialize();
		SDKQAUIEventHandler.getInstance().initialize();
		SDKShareUIEventHandler.getInstance().initialize();

		// The customized UI preference is mirrored into memory storage on every init; key 6019 is
		// only ever set to true here, never cleared.
		boolean useCustomizedUi = PreferenceUtil.readBooleanValue("sdk_use_customized_meeting_ui", false);
		// Runs on every init, so a changed preference takes effect at the next initModules.
		// Example: with the preference false, key 6020 is set to false and key 6019 keeps whatever
		// value it already had.
		ZoomMeetingSDKMemoryStorageHelper.getInstance().setIntKeyBooleanValue(6020, useCustomizedUi, false);
		if (useCustomizedUi) {
			ZoomMeetingSDKMemoryStorageHelper.getInstance().setIntKeyBooleanValue(6019, true, false);
		}
	}

	@Override
	public void releaseModules() {
		// Teardown is a fixed sequence of clear, reset and destroy calls; it does not follow
		// initModules in reverse order.
		ShareUIMgr.destroyInstance();
		ConfHelperManager.getInstance().unInit();
		BOController.getInstance().unInit();
		ZMConfComponentMgr.getInstance().clearInstance();
		HeadsetUtil.getInstance().cleanListener();
		// Drops the capture set through setCameraCapture, so it must be set again after the next
		// init.
		CameraCaptureHolder.getInstance().clear();
		BOUI.clearInstance();
		ConfMgr.clearInstance();
		ConfIPCPort.clearInstance();
		// Drops the annotation helper's context.
		AnnoHelper.getInstance().setContext(null);
		VideoCapturer.clearInstance();
		ConfDataHelper.getInstance().clearInstance();
		SDKBOUIEventHandler.getInstance().clear();
		SDKCustomEventHandler.getInstance().clear();
		SDKInterpretationUIEventHandler.getInstance().clear();
		SDKQAUIEventHandler.getInstance().clear();
		SDKShareUIEventHandler.getInstance().clear();
		SDKConfUIEventHandler.getInstance().clear();
		ZmUIUtils.stopProximityScreenOffWakeLock();
		SDKConfUIEventHandler.getInstance().clear();
		// clear runs first on the existing QA handler instance, then clearInstance drops the
		// singleton itself.
		SDKQAUIEventHandler.getInstance().clearInstance();
		// Status managers are reset in place rather than having their instances cleared.
		CustomizedUiSettings.getInstance().reset();
		AudioStatusMgr.getInstance().reset();
		VideoStatusMgr.getInstance().reset();
		ImmersiveStatusMgr.getInstance().reset();
		ConfStatusMgr.getInstance().reset();
		ZmConfDefaultCallback.clearInstance();
		CmmConfAppMgr.clearInstance();
		// Listeners registered with SdkEventDispatcher are removed here and must register again
		// after the next initModules.
		SdkEventDispatcher.getInstance().clearListeners();
	}

	@Override
	@NonNull
	public VideoSurfaceCallback getMeetingService() {
		// The meeting service is the RTCConference singleton, seen through the
		// VideoSurfaceCallback interface.
		return RTCConference.getInstance();
	}

	@NonNull
	@Override
	public ConfUiActions getUiActions() {
		// The UI actions come from the mini meeting window manager singleton.
		return MiniMeetingWindowManager.getInstance();
	}

	@NonNull
	@Override
	public UnitFactory getUnitFactory() {
		return SdkUnitFactory.getInstance();
	}

	@Override
	public void setCameraCapture(AbsCameraCapture absCameraCapture) {
		// The holder keeps this capture until CameraCaptureHolder.clear runs in releaseModules.
		CameraCaptureHolder.getInstance().setCameraCapture(absCameraCapture);
	}

	@Override
	public void onAudioSourceTypeChanged(int sourceType) {
		// Forwarded unchanged; the conf UI event handler decides how the source type is used.
		SDKConfUIEventHandler.getInstance().onAudioSourceTypeChanged(sourceType);
	}

	@Override
	public void setVideoMode(int sourceType) {
		// Stores true for every mode except 1; only mode 1 stores false.
		ZoomMeetingSDKMemoryStorageHelper.getInstance()
				.setIntKeyBooleanValue(6028, sourceType != 1, true);
	}

	@Override
	public boolean isInConfRoom() {
		return ConfStateHelper.isInConfRoom();
	}

	@Override
	public void leaveMeetingRoom() {
		ConfStateHelper.leaveMeetingRoom();
	}

	@Override
	public boolean openSchemeLink(Context context, String url) {
		return ConfStateHelper.openSchemeLink(context, url);
	}

	@Override
	public boolean handleReturnToConfNotify(Context ctx, Intent intent) {
		// Without a registered handler the notification is reported as not handled.
		if (ConfStateHelper.getReturnToConfHandler() != null) {
			// The result is the handler's own answer, so a registered handler can still return
			// false.
			return ConfStateHelper.getReturnToConfHandler().handleReturnToConfNotify(ctx, intent);
		}
		return false;
	}

	@Override
	public void startScreenShareService() {
		VideoBoxApplication application = VideoBoxApplication.getNonNullInstance();
		if (application == null)
			return;
		// An explicit intent names the service class; stopScreenShareService builds the same
		// intent so that it stops this service.
		Intent i = new Intent(application, ScreenShareServiceForSDK.class);
		ZmServiceUtils.startService(application, i, true, false);
	}

	@Override
	public void stopScreenShareService() {
		VideoBoxApplication application = VideoBoxApplication.getNonNullInstance();
		if (application == null)
			return;
		Intent i = new Intent(application, ScreenShareServiceForSDK.class);
		// Stopping a service that is not running has no effect on the platform side.
		application.stopService(i);
	}

	@Override
	public boolean isToolbarHidden() {
		// Without conf params the toolbar counts as shown; it is hidden only when both bottom bar
		// and title bar are disabled.
		ConfParams params = SdkConfState.getInstance().getConfParams();
		if (params == null) {
			return false;
		}
		// Example: bottom bar disabled and title bar enabled gives false; both disabled gives
		// true.
		return params.isBottomBarDisabled() && params.isTitleBarDisabled();
	}

	@Override
	public void showConfNotification(@NonNull Context context, boolean isSharing) {
		SDKNotificationMgr.showConfNotificationForSDK(context, isSharing);
	}

	@Override
	public Bitmap getSettingIcon() {
		return ZoomMeetingSDKSettingHelper.getInstance().getSettingIcon();
	}

	@Override
	public boolean isCameraAllowed() {
		// Reads the static field on each call, so the result follows any later change to
		// CameraPolicy.sCameraAllowed.
		return CameraPolicy.sCameraAllowed;
	}

	@Override
	public boolean hasPendingTask() {
		// Returns true while the app is in the foreground.
		SDKLifecycleManager lifecycleManager = SDKLifecycleManager.getInstance();
		return lifecycleManager.isForeground();
	}

	@Override
	public void postUiTask(Runnable unit) {
		// Null tasks are dropped; others are deferred until the app is in the foreground.
		if (unit == null) {
			return;
		}
		SDKLifecycleManager lifecycleManager = SDKLifecycleManager.getInstance();
		// The lifecycle manager decides when the task runs; this method returns without waiting
		// for it.
		lifecycleManager.runWhenForeground(unit);
	}

	@Override
	public MediaProjection getMediaProjection() {
		SDKScreenShareMgr manager = SDKScreenShareMgr.getInstance();
		// Returns whatever projection SDKScreenShareMgr currently holds.
		return manager.getMediaProjection();
	}

	@Override
	public int getChatSdkRawRes() {
		// These three ids are raw resources from the videomeetings R class.
		return R.raw.zm_modules_chat_sdk;
	}

	@Override
	public int getVideoSdkRawRes() {
		return R.raw.zm_modules_video_sdk;
	}

	@Override
	public int getVideoNeonSdkRawRes() {
		return R.raw.zm_modules_video_neon_sdk;
	}

	@Override
	public void registerFlushLogOnPause() {
		VideoBoxApplication application = VideoBoxApplication.getNonNullInstance();
		if (application == null) {
			return;
		}
		Context appContext = application.getApplicationContext();
		// Lifecycle callbacks can only be registered on an Application; any other context type
		// skips registration.
		if (appContext instanceof Application) {
			Application myApplication = (Application) appContext;
			// flush the log on a background thread whenever an activity pauses
			if (mFlushThread == null) {
				mFlushThread = new HandlerThread("flush_log");
				mFlushThread.start();
				// Handler subclass bound to the flush thread's looper, so handleMessage and the
				// flush it calls run on that thread, not on the caller's.
				mFlushHandler = new Handler(mFlushThread.getLooper()) {
					// Every message, whatever its what value, causes one flush.
					@Override
					public void handleMessage(@NonNull Message message) {
						// Messages are handled one at a time in order; three pauses in a row give
						// three flushes, one after another.
						PTApp.getInstance().flushLog();
					}
				};
			}
			// The callbacks object is anonymous and no reference to it is kept, so this class
			// cannot unregister it later.
			myApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
				@Override
				public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

				}

				@Override
				public void onActivityStarted(@NonNull Activity activity) {

				}

				@Override
				public void onActivityResumed(@NonNull Activity activity) {

				}

				@Override
				public void onActivityPaused(@NonNull Activity activity) {
					// Posting returns at once; the flush runs later on the flush_log thread.
					if (mFlushHandler != null) {
						// A pause that comes before the handler exists posts nothing; the check is
						// on the field, which the callback reads when it runs.
						mFlushHandler.sendEmptyMessage(0);
					}
				}

				@Override
				public void onActivityStopped(@NonNull Activity activity) {

				}

				@Override
				public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

				}

				@Override
				public void onActivityDestroyed(@NonNull Activity activity) {

				}
			});
		}
	}

	@Override
	public void onVideoSceneChanged2(AbsNewVideoScene oldScene, AbsNewVideoScene newScene) {
		// Both scenes are mapped to public VideoScene values; a change that maps to the same value
		// is not reported.
		VideoScene oldVideoScene = VideoSceneUtil.toVideoScene(oldScene);
		VideoScene newVideoScene = VideoSceneUtil.toVideoScene(newScene);
		// The two values are compared with ==, which works here because the same VideoScene value
		// is reported as the same reference. Example: if an old and a new scene both map to the
		// same VideoScene value, the listener is not called.
		if (oldVideoScene == newVideoScene) {
			return;
		}
		// The toolbar listener must also implement ZoomUIDelegate, or the cast below throws
		// ClassCastException.
		MeetingUiListener listener = ToolbarClickDispatcher.getInstance().getListener();
		// With no listener registered the change is dropped silently.
		if (listener != null) {
			((ZoomUIDelegate) listener).onVideoSceneChanged(oldVideoScene, newVideoScene);
		}
	}
}
