/*
 * Holds a webinar-registration notice until the confirm task runs. It is then posted to the
 * conference controller with the approval flag as the message payload.
 */
package com.belrozo.videobox.confapp.meeting.premeeting;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.model.message.ConfNativeMsg;
import com.belrozo.videobox.share.ui.handler.ConfControllerMgr;

/**
 * Webinar 注册入会任务
 */
public class ZmWebinarRegisterParm extends ZmJBConfirmParm {

	/**
	 * Webinar 注册是否需要审批
	 */
	private final boolean mNeedApproval;

	/**
	 * The flag is fixed here, and the task's debug log prints it through toString.
	 */
	public ZmWebinarRegisterParm(boolean needApproval) {
		mNeedApproval = needApproval;
	}

	@Override
	public void foregroundRun() {
		ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.JB_WEBINAR_NEED_REGISTER, mNeedApproval));
	}

	@NonNull
	@Override
	public String toString() {
		return "ZmWebinarRegisterParm{" +
				"mNeedApproval=" + mNeedApproval +
				'}';
	}
}
