/*
 * Contract for the module layer that provides meeting and UI services to the conference code. It
 * supplies a video-surface callback, UI actions and a unit factory, and the three getters marked
 * @NonNull must never return null. It also covers camera, audio-source, video-mode and
 * screen-share hooks, scheme links, notifications, raw resource ids and posting tasks to the UI.
 * Only getCustomUIHandler has a default, so every other method must be implemented.
 */
package com.belrozo.videobox.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;

import androidx.annotation.NonNull;

import com.belrozo.nydus.camera.AbsCameraCapture;
import com.belrozo.videobox.view.video.AbsNewVideoScene;

public interface SdkModuleService {

	void initModules();

	void releaseModules();

	@NonNull
	VideoSurfaceCallback getMeetingService();

	@NonNull
	ConfUiActions getUiActions();

	@NonNull
	UnitFactory getUnitFactory();

	void setCameraCapture(AbsCameraCapture absCameraCapture);

	void onAudioSourceTypeChanged(int sourceType);

	void setVideoMode(int videoMode);

	boolean isInConfRoom();

	void leaveMeetingRoom();

	boolean openSchemeLink(Context context, String url);

	boolean handleReturnToConfNotify(Context context, Intent intent);

	void startScreenShareService();

	void stopScreenShareService();

	boolean isToolbarHidden();

	void showConfNotification(@NonNull Context context, boolean isSharing);

	Bitmap getSettingIcon();

	boolean isCameraAllowed();

	boolean hasPendingTask();

	void postUiTask(Runnable unit);

	MediaProjection getMediaProjection();

	int getChatSdkRawRes();
	int getVideoSdkRawRes();
	int getVideoNeonSdkRawRes();
	void registerFlushLogOnPause();

	void onVideoSceneChanged2(AbsNewVideoScene old, AbsNewVideoScene scene);

	/**
	 * Implementations that don't override this share the handler from
	 * SdkCustomButtonHandler.getInstance().
	 */
	@NonNull
	default SdkCustomButtonHandler getCustomUIHandler() {
		return SdkCustomButtonHandler.getInstance();
	}
}
