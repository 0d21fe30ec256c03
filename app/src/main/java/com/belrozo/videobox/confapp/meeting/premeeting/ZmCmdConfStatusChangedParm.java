/*
 * Wraps a non-null conference event and keeps it until the confirm task runs in the foreground. It
 * is then passed unchanged to the conference controller as a status-changed message.
 */
package com.belrozo.videobox.confapp.meeting.premeeting;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.data.ConfEvent;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.model.message.ConfNativeMsg;
import com.belrozo.videobox.share.ui.handler.ConfControllerMgr;

public class ZmCmdConfStatusChangedParm extends ZmJBConfirmParm {

	@NonNull
	private final ConfEvent zmCmdResult;

	public ZmCmdConfStatusChangedParm(@NonNull ConfEvent zmCmdResult) {
		this.zmCmdResult = zmCmdResult;
	}

	@Override
	public void foregroundRun() {
		// ZMConfirmMeetingTask.run invokes this, and it skips the call when its parameter is null.
		ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED, zmCmdResult));
	}

	@NonNull
	@Override
	public String toString() {
		return "ZmCmdConfStatusChangedParm{" +
				"zmCmdResult=" + zmCmdResult +
				'}';
	}
}
