/*
 * Captures three booleans from the meeting-confirm step at construction and delivers them only
 * later. When ZMConfirmMeetingTask.run calls foregroundRun, they are packed into a
 * ConfirmMeetingInfoResult and sent to the conference controller as a confirm-meeting-info
 * message.
 */
package com.belrozo.videobox.confapp.meeting.premeeting;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.data.ConfirmMeetingInfoResult;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.model.message.ConfNativeMsg;
import com.belrozo.videobox.share.ui.handler.ConfControllerMgr;

/**
 * 确认入会任务中的会议信息
 */
public class ZmConfirmMeetingInfoParm extends ZmJBConfirmParm {

	private final boolean mSuccess;

	private final boolean hasP;

	private final boolean hasSName;

	public ZmConfirmMeetingInfoParm(boolean success, boolean hasP, boolean hasSName) {
		mSuccess = success;
		this.hasP = hasP;
		this.hasSName = hasSName;
	}

	@Override
	public void foregroundRun() {
		// A new result is built on each run, with the arguments in the same order the constructor
		// received them.
		ConfirmMeetingInfoResult confirmMeetingInfoResult = new ConfirmMeetingInfoResult(mSuccess, hasP, hasSName);
		ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.JB_CONFIRM_MEETING_INFO, confirmMeetingInfoResult));
	}

	@NonNull
	@Override
	public String toString() {
		return "ZmConfirmMeetingInfoParm{" +
				"mSuccess=" + mSuccess +
				", hasP=" + hasP +
				", hasSName=" + hasSName +
				'}';
	}
}
