/*
 * Carries out meeting-UI requests from the SDK without touching views directly. Each layout switch
 * sends a local broadcast carrying an integer option code. The webinar registration details go to
 * preferences, and the UI delegate and emoji-hiding flag go to the SDKUIHelper singleton.
 */
package us.zoom.sdk;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.sdk.SDKUIHelper;
import com.belrozo.videobox.util.PreferenceUtil;

class ZoomUIServiceImpl implements ZoomUIService {

	protected ZoomUIServiceImpl() {
    }
	
	/**
	 * Does nothing when there is no global context. Otherwise it sends a local broadcast, visible
	 * only inside this app, and the meeting UI must read the option from that extra.
	 */
	private void handleZoomUIAction(int option) {
		Context context = VideoBoxApplication.getGlobalContext();
		if(context == null)
			return;
		
		Intent intent = new Intent("com.zoom.action.ZOOMUI_ACTION");
		intent.putExtra("ZOOMUI_OPTION_KEY", option);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	/* (non-Javadoc)
	 * @see us.zoom.sdk.ZoomUIService#switchToNextPage()
	 */
	@Override
	public void switchToNextPage() {
		// Option codes run 0 to 4 across the five layout methods, and the receiver must interpret
		// each code in the same order.
		handleZoomUIAction(0);
	}

	/* (non-Javadoc)
	 * @see us.zoom.sdk.ZoomUIService#switchToPreviousPage()
	 */
	@Override
	public void switchToPreviousPage() {
		handleZoomUIAction(1);
	}

	/* (non-Javadoc)
	 * @see us.zoom.sdk.ZoomUIService#switchToActiveSpeaker()
	 */
	@Override
	public void switchToActiveSpeaker() {
		handleZoomUIAction(2);
	}

	/* (non-Javadoc)
	 * @see us.zoom.sdk.ZoomUIService#switchToDriveScene()
	 */
	@Override
	public void switchToDriveScene() {
		handleZoomUIAction(3);
	}

	/* (non-Javadoc)
	 * @see us.zoom.sdk.ZoomUIService#switchToVideoWall()
	 */
	@Override
	public void switchToVideoWall() {
		handleZoomUIAction(4);
	}

	@Override
	public void prePopulateWebinarRegistrationInfo(String email, String screenName) {
		// A null argument leaves any earlier saved value in place instead of clearing it.
		if (screenName != null) {
			PreferenceUtil.saveStringValue("screen_name", screenName);
		}

		if (email != null) {
			PreferenceUtil.saveStringValue("email", email);	
		}
	}

	@Override
	public void setZoomUIDelegate(ZoomUIDelegate delegate) {
		// Stored on the shared SDKUIHelper instance, so a later call replaces the delegate for the
		// whole app.
		SDKUIHelper.getInstance().setZoomUIDelegate(delegate);
	}
	@Override
    public void hideReactionsOnMeetingUI(boolean hide) {
	    // Like the delegate, this flag lives in SDKUIHelper and stays until set again.
	    SDKUIHelper.getInstance().setHiddenEmojiReaction(hide);
    }
}
