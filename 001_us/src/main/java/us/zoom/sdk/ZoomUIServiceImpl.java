/*
 * Implements the UI service in three ways, holding no state of its own. View switches send an
 * integer option key in a local broadcast for in-process receivers to act on. Visibility toggles
 * and the UI delegate are passed on to the SDKUIHelper singleton. Webinar registration details are
 * stored in preferences.
 */
package us.zoom.sdk;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.sdk.SDKUIHelper;
import com.belrozo.videobox.util.PreferenceUtil;

class ZoomUIServiceImpl implements ZoomUIService {

	/**
	 * The constructor is protected, so only this package or subclasses can create an instance.
	 */
	protected ZoomUIServiceImpl() {

	}

	/**
	 * The broadcast stays inside the app process, and the request is dropped with no error when
	 * there is no global context.
	 */
	private void handleZoomUIAction(int optionKey) {
		final Context ctx = VideoBoxApplication.getGlobalContext();
		if (ctx == null) {
			return;
		}

		// Receivers must match this action and the option-key extra name, with keys 0 to 4 meaning
		// next page, previous page, active speaker, drive scene and gallery.
		Intent intent = new Intent("com.zoom.action.ZOOMUI_ACTION");
		intent.putExtra("ZOOMUI_OPTION_KEY", optionKey);
		LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
	}

	@Override
	public void switchToNextPage() {
		handleZoomUIAction(0);
	}

	@Override
	public void switchToPreviousPage() {
		handleZoomUIAction(1);
	}

	@Override
	public void switchToActiveSpeaker() {
		handleZoomUIAction(2);
	}

	@Override
	public void switchToDriveScene() {
		handleZoomUIAction(3);
	}

	@Override
	public void switchToVideoWall() {
		handleZoomUIAction(4);
	}

	@Override
	public void prePopulateWebinarRegistrationInfo(String email, String name) {
		// Each value is saved only when it is non-null, so passing null keeps whatever was stored
		// before.
		if (name != null) {
			PreferenceUtil.saveStringValue("screen_name", name);
		}
		if (email != null) {
			PreferenceUtil.saveStringValue("email", email);
		}
	}

	@Override
	public void setZoomUIDelegate(ZoomUIDelegate uiDelegate) {
		SDKUIHelper.getInstance().setZoomUIDelegate(uiDelegate);
	}

	@Override
	public void hideReactionsOnMeetingUI(boolean hide) {
		SDKUIHelper.getInstance().setHiddenEmojiReaction(hide);
	}

	@Override
	public void hideDisconnectAudio(boolean hide) {
		SDKUIHelper.getInstance().setDisconnectAudioHidden(hide);
	}
	@Override
	public void hiddenChangeToAttendee(boolean hide) {
		SDKUIHelper.getInstance().setHiddenChangeToAttendee(hide);
	}

	@Override
	public void hiddenPromoToPanelist(boolean hide) {
		SDKUIHelper.getInstance().setHiddenPromoToPanelist(hide);
	}
}
