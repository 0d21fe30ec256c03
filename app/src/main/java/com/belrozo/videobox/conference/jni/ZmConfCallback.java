/*
 * Base class for callbacks that receive events for one conference instance type, supplied through
 * the protected constructor. initialize runs the superclass setup first and then calls nativeInit
 * with that type. Almost every callback here is a default that only logs "nothing to do". Where a
 * default returns a boolean it returns false, meaning not handled, except OnPTInvitationSent,
 * which returns true. Subclasses override the events they handle. The two webinar-role callbacks
 * are the only defaults that act: they send ConfNativeMsg messages to ConfControllerMgr, and any
 * throwable from that goes to the thread's default uncaught exception handler.
 */
package com.belrozo.videobox.conference.jni;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.message.ConfNativeMsg;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.share.ui.handler.ConfControllerMgr;
import com.belrozo.videobox.share.ui.controller.ConfInstSession;

import us.zoom.androidlib.util.ZMLog;

/**
 * 主副会主会议中 native 层回调函数。
 */
public abstract class ZmConfCallback extends ConfInstSession {

    /**
     * The type is handed to the superclass and read back as mConfinstType or getConfinstType.
     */
    protected ZmConfCallback(int confinstType) {
        super(confinstType);
    }


    /**
     * Takes the same instance type that the subclass was built with.
     */
    private native void nativeInit(int confinstType);

    // ********* native method end ***********//

    @Override
    public void initialize() {
        // Superclass setup completes before the native side is initialized with this instance
        // type.
        super.initialize();
        nativeInit(mConfinstType);
    }

    // ********* confMgr callback method start ********//


    protected void onVideoLayoutDownload(String file_path, String str_amr_number, int layoutType, int result) {
        // From here down, each default logs its name; a boolean return of false tells the caller
        // the event was not handled.
        ZMLog.i(getTag(), "onVideoLayoutDownload nothing to do");
    }

    /**
     * Both status variants report not handled unless overridden.
     */
    protected boolean onConfStatusChanged(int status) {
        ZMLog.i(getTag(), "onConfStatusChanged nothing to do");
        return false;
    }

    protected boolean onConfStatusChanged2(int status, long params) {
        ZMLog.i(getTag(), "onConfStatusChanged2 nothing to do");
        return false;
    }

    /**
     * @param sourceUserId 相关事件的用户
     * @return 处理了事件，为true，否则为false
     */
    protected boolean onUserStatusChanged(int cmd, long sourceUserId, int param) {
        // ZmConfBoMasterCallback overrides this to forward selected commands.
        ZMLog.i(getTag(), "onUserStatusChanged nothing to do");
        return false;
    }

    /**
     * The long params and event data arguments are ignored by the default.
     */
    protected boolean onUserEvent(int cmd, long params, long EventData, int reserved) {
        ZMLog.i(getTag(), "onUserEvent nothing to do");
        return false;
    }

    protected boolean onKBUserEvent(int cmd, long params, long EventData, int reserved) {
        ZMLog.i(getTag(), "onKBUserEvent nothing to do");
        return false;
    }

    protected boolean onClosedCaptionMessageReceived(String TCHARSenderName, String TCHARCaption, long nSevialNo) {
        ZMLog.i(getTag(), "onClosedCaptionMessageReceived nothing to do");
        return false;
    }

    protected boolean onRealtimeClosedCaptionMessageReceived(String nJsonString) {
        ZMLog.i(getTag(), "onRealtimeClosedCaptionMessageReceived nothing to do");
        return false;
    }

    /**
     * The default ignores both the byte payload and its length.
     */
    protected boolean onLiveTranscriptionClosedCaptionMessageReceived(byte[] jsonString, int length) {
        ZMLog.i(getTag(), "onLiveTranscriptionClosedCaptionMessageReceived nothing to do");
        return false;
    }

    /**
     * The default drops the chat message and reports it unhandled.
     */
    protected boolean notifyChatMessageReceived(boolean isSentFromMe,
                                                String messageGuid, long senderId, String senderDisplayName,
                                                long receiverId, String receiverDisplayName, String text,
                                                long timestamp) {
        ZMLog.i(getTag(), "notifyChatMessageReceived nothing to do");
        return false;
    }

    protected void onChatMessageDeleted(String guid) {
        ZMLog.i(getTag(), "onChatMessageDeleted nothing to do");
    }

    protected void onPTAskToLeave(int reason) {
        ZMLog.i(getTag(), "onPTAskToLeave nothing to do");
    }

    /**
     * The join-flow confirmations below all return false by default.
     */
    protected boolean joinConf_ConfirmMeetingInfo(boolean isMeetingInRegisterList,
                                                      boolean isNormalPassword,
                                                      boolean isOnlyJoinWebinar) {
        ZMLog.i(getTag(), "joinConf_ConfirmMeetingInfo nothing to do");
        return false;
    }

    protected boolean joinConf_ConfirmPasswordValidateResult(boolean isPwdCorrect, boolean isNeedUserName) {
        ZMLog.i(getTag(), "joinConf_ConfirmPasswordValidateResult nothing to do");
        return false;
    }

    protected boolean joinConf_ConfirmMeetingStatus(boolean nRestrictedHA1, boolean isEnableJoinBeforeHost) {
        ZMLog.i(getTag(), "joinConf_ConfirmMeetingStatus nothing to do");
        return false;
    }

    protected boolean joinConf_VerifyMeetingInfo(int voiceOrTAB) {
        ZMLog.i(getTag(), "joinConf_VerifyMeetingInfo nothing to do");
        return false;
    }

    protected boolean joinConf_VerifyMeetingInfoResult(int ret, int voiceOrTAB) {
        ZMLog.i(getTag(), "joinConf_VerifyMeetingInfoResult nothing to do");
        return false;
    }

    protected boolean joinConf_ConfirmMultiVanityURLs() {
        ZMLog.i(getTag(), "joinConf_ConfirmMultiVanityURLs  nothing to do");
        return false;
    }

    protected boolean joinConf_ConfirmUnreliableVanityURL() {
        ZMLog.i(getTag(), "joinConf_ConfirmUnreliableVanityURL  nothing to do");
        return false;
    }

    protected void notifyCallTimeout() {
        ZMLog.i(getTag(), "notifyCallTimeout  nothing to do");
    }

    protected void onLaunchConfParamReady() {
        ZMLog.i(getTag(), "onLaunchConfParamReady  nothing to do");
    }

    /**
     * Reports device changes as unhandled unless overridden.
     */
    protected boolean onDeviceStatusChanged(int deviceType, int deviceResponse) {
        ZMLog.i(getTag(), "onDeviceStatusChanged  nothing to do");
        return false;
    }

    protected void onWebinarNeedRegister(boolean isNeedRegister) {
        ZMLog.i(getTag(), "onWebinarNeedRegister  nothing to do");
    }

    protected void onChangeWebinarRoleReceive(boolean agree) {
        // The log text names onPromoteConfirmReceive although it is logged from
        // onChangeWebinarRoleReceive.
        ZMLog.i(getTag(), "onPromoteConfirmReceive, promote = " + agree);
        try {
            // The agree flag becomes the message payload, boxed as a Boolean.
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.CHANGE_WEBINAR_ROLE_RECEIVE, agree));
        } catch (Throwable t) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), t);
        }

    }

    protected void onPromoteConfirmReceive(boolean agree, long fromUserId) {
        ZMLog.i(getTag(), "onPromoteConfirmReceive, agree = " + agree + ", userId = " + fromUserId);
        // only a refused promotion is reported here
        if (!agree) {
            try {
                // The payload is the sending user's id, boxed as a Long. An accepted promotion
                // produces only the log line.
                ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.PROMOTE_CONFIRM_RECEIVE_FAILED, fromUserId));
            } catch (Throwable t) {
                Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                handler.uncaughtException(Thread.currentThread(), t);
            }
        }
    }

    /**
     * The nullable url is ignored by the default.
     */
    protected void onJumpToExternalURL(@Nullable String url) {
        ZMLog.i(getTag(), "onJumpToExternalURL  nothing to do");
    }

    protected void onUpgradeThisFreeMeeting(int RetCode) {
        ZMLog.i(getTag(), "onUpgradeThisFreeMeeting  nothing to do");
    }

    protected void onCheckCMRPrivilege(int nCMRPrivilege, boolean isPayUsCallOut) {
        ZMLog.i(getTag(), "onCheckCMRPrivilege  nothing to do");
    }

    protected void onVideoFECCCmd(int cmd, long confContext, long session, long id, long session2, int type) {
        ZMLog.i(getTag(), "onVideoFECCCmd  nothing to do");
    }

    protected void onRequestRealNameAuthSMS(int nResult) {
        ZMLog.i(getTag(), "onRequestRealNameAuthSMS  nothing to do");
    }

    protected void onMyVideoDeviceRunStarted(long deviceId, int deviceType) {
        ZMLog.i(getTag(), "onMyVideoDeviceRunStarted  nothing to do");
    }

    protected void onEmojiReactionReceived(long nSenderId, String EmojiReaction) {
        ZMLog.i(getTag(), "onEmojiReactionReceived  nothing to do");
    }

    protected void onSuspendMeetingReceived(long meetingNumber, long userID) {
        ZMLog.i(getTag(), "onSuspendMeetingReceived  nothing to do");
    }

    protected void OnPTInviteRoomSystemResult(boolean isAccept, String caller_name, String caller_e164,
                                              String error_code_string, int error_code_type, int nCallMode) {
        ZMLog.i(getTag(), "OnPTInviteRoomSystemResult  nothing to do");
    }

    protected void onLeavingSilentModeStatusChanged(long handAttendeeId, boolean isShowupAlert) {
        ZMLog.i(getTag(), "onLeavingSilentModeStatusChanged  nothing to do");
    }

    protected boolean OnPTInvitationSent(String sentStatusMsg) {
        ZMLog.i(getTag(), "OnPTInvitationSent  nothing to do");
        // Unlike the other boolean defaults, this one reports the event as handled.
        return true;
    }

    protected void onVerifyMyGuestRoleResult(boolean joinAsAttendee, boolean onlyAllowToJoinAsAttendee) {
        ZMLog.i(getTag(), "onVerifyMyGuestRoleResult  nothing to do");
    }

    protected void onHostBindTelNotification(long countryCode, long e164num, boolean isReset) {
        ZMLog.i(getTag(), "onHostBindTelNotification  nothing to do");
    }

    protected void onStartLiveTranscriptRequestReceived(long requestid, boolean isBroadcast) {
        ZMLog.i(getTag(), "onStartLiveTranscriptRequestReceived  nothing to do");
    }

    /**
     * The four annotation defaults below only log; ZmConfBoMasterCallback overrides each to
     * dispatch a message.
     */
    protected void onAnnotateStartedUp(boolean isSelfSignFriendly, long viewHandle) {
        ZMLog.i(getTag(), "onAnnotateStartedUp  nothing to do");
    }

    protected void onAnnotateShutDown() {
        ZMLog.i(getTag(), "onAnnotateShutDown  nothing to do");
    }

    protected void onWBPageChanged(int wbType, int totalPageCount, int changedPage, int currPage) {
        ZMLog.i(getTag(), "onWBPageChanged  nothing to do");
    }

    protected void onAnnotateOnAttendeeStartDraw() {
        ZMLog.i(getTag(), "onAnnotateOnAttendeeStartDraw  nothing to do");
    }

}
