package us.zoom.sdk;

import android.content.Context;

import java.util.List;

/**
This public interface lets developers customize the meeting UI. Specifically, please refer to 'onClickInviteButton' to learn how to handle the invite button. */

public interface ZoomUIDelegate {

	/**
	 * Event of clicking the invite button.
	 * @param context The calling context.
	 * @param items List of {@link MeetingInviteMenuItem objects}.
	 */
	boolean onClickInviteButton(Context context, List<MeetingInviteMenuItem> items);
}
