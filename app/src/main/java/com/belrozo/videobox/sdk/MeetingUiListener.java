/*
 * Callbacks for meeting toolbar buttons, plus a hook after minimizing; ToolbarClickDispatcher maps
 * button ids to the click methods.
 */
package com.belrozo.videobox.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public interface MeetingUiListener<T extends ActionItem> {
	boolean onClickAudioButton();

	boolean onClickVideoButton();

	boolean onClickParticipantsButton();

	boolean onClickMoreButton();

	boolean onClickInviteButton(Context context, List<T> meetings);

	boolean onClickShareButton();

	boolean onClickEndButton();

	void afterMeetingMinimized(Activity activity);
}
