/*
 * Receives conference callbacks for one conference instance, wraps the arguments of each callback
 * in a small event object, and hands it to ConfControllerMgr, mostly as a ConfNativeMsg tagged
 * with a ZmConfNativeMsgType. A single shared instance is created lazily with instance type 1 and
 * can be dropped with clearInstance. The callback bodies run inside try blocks that pass any
 * Throwable to the thread's default uncaught exception handler, so errors do not travel back into
 * the code that raised the callback. Several join-flow callbacks check the front activity first.
 * On Android Q or later with no ConfActivityNormal in front, they hand the work to
 * ForegroundTaskManager as a ZMConfirmMeetingTask and do not message the controller. The sink and
 * session methods from ConfInstListener must run on the main thread and pass straight through to
 * ConfInstStateMgr.
 */
package com.belrozo.videobox.conference.jni;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoUIDelegate;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.premeeting.ZMConfirmMeetingTask;
import com.belrozo.videobox.confapp.meeting.premeeting.ZmCmdConfStatusChangedParm;
import com.belrozo.videobox.confapp.meeting.premeeting.ZmConfirmMeetingInfoParm;
import com.belrozo.videobox.confapp.meeting.premeeting.ZmWebinarRegisterParm;
import com.belrozo.videobox.conference.model.data.CcMessage;
import us.zoom.proguard.CheckCMRPrivilegeResult;
import com.belrozo.videobox.conference.model.data.ConfEvent;
import com.belrozo.videobox.conference.model.data.ConfirmMeetingInfoResult;
import com.belrozo.videobox.conference.model.data.ConfirmMeetingStatus;
import com.belrozo.videobox.conference.model.data.ConfirmPasswordValidateResult;
import us.zoom.proguard.HostBindTelEvent;
import com.belrozo.videobox.conference.model.data.InviteRoomSystemResult;
import com.belrozo.videobox.conference.model.data.LiveTranscriptMessage;
import us.zoom.proguard.LiveTranscriptRequest;
import us.zoom.proguard.MyGuestRoleResult;
import com.belrozo.videobox.conference.model.data.MyVideoDeviceRunResult;
import com.belrozo.videobox.conference.model.data.SilentModeStatusEvent;
import com.belrozo.videobox.conference.model.data.SuspendMeetingResult;
import us.zoom.proguard.VerifyMeetingInfoResult;
import com.belrozo.videobox.conference.model.data.VideoFECCCmdResult;
import com.belrozo.videobox.conference.model.data.VideoLayoutDownloadResult;
import us.zoom.proguard.PageChangedEvent;
import us.zoom.proguard.AnnotateStartedUpEvent;
import us.zoom.proguard.ConfStatusInfo;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.VideoFeccCommand;
import com.belrozo.videobox.conference.model.message.ConfNativeMsg;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.share.ui.handler.ConfControllerMgr;
import com.belrozo.videobox.audio.AudioStatusMgr;
import com.belrozo.videobox.share.ui.controller.ConfInstListener;
import com.belrozo.videobox.share.ui.controller.ConfInstStateMgr;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.androidlib.app.ForegroundTaskManager;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Subclass of ZmConfCallback that also serves as a ConfInstListener. The type passed to super is
 * read back with getConfinstType() and stamped into ConfStatusInfo, VideoFeccCommand and
 * EmojiReactionInfo events and into AnnoUIDelegate.
 */
public final class ZmConfDefaultCallback extends ZmConfCallback
        implements ConfInstListener {
    /**
     * Lazily created shared instance. It is null until the first getInstance call, and null again
     * after clearInstance.
     */
    @Nullable
    private static ZmConfDefaultCallback INSTANCE;

    /**
     * Private, so instances come only from getInstance. The type is kept by the superclass and
     * returned by getConfinstType().
     */
    private ZmConfDefaultCallback(int confinstType) {
        super(confinstType);
    }

    /**
     * Synchronized on the class, so concurrent first calls cannot create two instances. It returns
     * the same object until clearInstance runs; the next call then builds a fresh one with type 1.
     * initialize is not called here, so callers must do that themselves.
     */
    @NonNull
    public synchronized static ZmConfDefaultCallback getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ZmConfDefaultCallback(1);
        }
        return INSTANCE;
    }

    /**
     * Only drops the static reference. Code still holding the old instance keeps using it, and
     * nothing on the old object is reset or torn down here.
     */
    public synchronized static void clearInstance() {
        INSTANCE = null;
    }

    @NonNull
    @Override
    protected String getTag() {
        // The simple class name is the tag used by the ZMLog calls in this class.
        return ZmConfDefaultCallback.class.getSimpleName();
    }

    @Override
    public void initialize() {
        // The superclass setup runs first, then audio status tracking starts. Neither step is
        // inside a try, so a failure here reaches the caller, unlike failures in the callbacks
        // below.
        super.initialize();
        AudioStatusMgr.getInstance().start();
    }

    @Override
    protected void onVideoLayoutDownload(String xmlName, String layoutName, int result,
            int resourceId) {
        try {
            // The four download values are packed unchanged; the result code is passed on without
            // being interpreted here.
            VideoLayoutDownloadResult lastLayoutDownloadResult = new VideoLayoutDownloadResult(xmlName,
                    layoutName, result, resourceId);
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.ON_VIDEO_LAYOUT_DOWNLOAD
                    ,lastLayoutDownloadResult));
        } catch (Throwable t) {
            // This pattern repeats throughout: the error goes to the default uncaught exception
            // handler of the calling thread instead of being thrown back to the caller.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    protected boolean onConfStatusChanged(int status) {
        try {
            // The boolean from ConfControllerMgr.onConfMessage is returned unchanged as this
            // callback's result.
            return ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.CONF_STATUS_CHANGED,
                    status));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
            // After the error is reported, false is returned as the not-handled result.
            return false;
        }
    }

    @Override
    protected boolean onConfStatusChanged2(int status, long data) {
        try {
            // Bundles this instance's type with the raw status and data. It is built before the
            // branch, so the deferred task and the controller message both carry the same object.
            ConfEvent data1 = new ConfStatusInfo(getConfinstType(), status, data);

            // Only status 2 gets the background check; all other statuses go straight to the
            // controller.
            if (status == 2) {
                ZMActivity activity = ZMActivity.getFrontActivity();
                // On Android Q or later, the event is diverted when the front activity is not
                // ConfActivityNormal. A null front activity counts as not being in front.
                if (ZmOsUtils.isAtLeastQ() && (activity == null || !(activity instanceof ConfActivityNormal))) {
                    ZMLog.i(getTag(), "onConfStatusChanged2 android Q ConfActivityNormal background");
                    // The deferred task carries the same ConfStatusInfo, wrapped in
                    // ZmCmdConfStatusChangedParm, and is handed to
                    // ForegroundTaskManager.runInForeground.
                    ForegroundTaskManager.getInstance().runInForeground(
                            new ZMConfirmMeetingTask(ZMConfirmMeetingTask.class.getName(), new ZmCmdConfStatusChangedParm(data1))
                    );
                    // Returns true even though only the task was handed off. The controller
                    // message is not sent on this path, so CONF_CMD_STATUS_CHANGED is not posted
                    // for this call.
                    return true;
                }
            }

            // The message type is CONF_CMD_STATUS_CHANGED, not the CONF_STATUS_CHANGED used by
            // onConfStatusChanged, so the two status callbacks are tagged differently.
            return ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED,
                    data1));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
            return false;
        }
    }

    @Override
    protected boolean onUserStatusChanged(int status, long userId, int dataParam) {
        try {
            // Not wrapped in a ConfNativeMsg. The controller receives the raw values plus this
            // instance's type through its own onUserStatusChanged method.
            return ConfControllerMgr.getInstance().onUserStatusChanged(getConfinstType(), status, userId, dataParam);
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
            return false;
        }
    }

    @Override
    protected boolean onUserEvent(int type, long userId, long uniqueUserID, int status) {
        try {
            // Unlike onUserStatusChanged, this forwards no instance type, only the four event
            // values.
            return ConfControllerMgr.getInstance().onUserEvent(type, userId, uniqueUserID, status);
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
            return false;
        }
    }

    @Override
    protected boolean onKBUserEvent(int type, long userId, long uniqueUserID, int status) {
        try {
            // Logs the four raw values before any lookup, so the event shows in the log even if
            // the lookup below throws.
            ZMLog.i(getTag(), "onKBUserEvent, eventType=%d, userId=%d, uuid=%d, flag=%d", type, userId, uniqueUserID, status);
            // The extra handling applies only to event type 1. Every type, including 1, is still
            // forwarded at the end.
            if (type == 1) {
                // The user is looked up among users who have left: first by user id, then by
                // unique user id if that finds nobody. A null user list skips the whole step.
                CmmUserList userList = ConfMgr.getInstance().getUserList();
                if (userList != null) {
                    CmmUser user = userList.getLeftUserById(userId);
                    if (user == null) {
                        user = userList.getLeftUserByUniqueUserId(uniqueUserID);
                    }
                    // Failover users are skipped, and only users flagged as in KB crypto update
                    // the E2E id map. A user found by neither id is ignored without any log.
                    if (user != null && !user.isFailoverUser()) {
                        if (user.isUserInKbCrypto()) {
                            // The argument is the result of getConfUserID() + getUserDeviceId()
                            // for whatever types those methods return.
                            ConfDataHelper.getInstance().updateE2EIdMap(user.getConfUserID() + user.getUserDeviceId());
                        }
                    }
                }
            }
            // Forwards to the same controller method as onUserEvent, so after the E2E step these
            // events are handled like ordinary user events.
            return ConfControllerMgr.getInstance().onUserEvent(type, userId, uniqueUserID, status);
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
            return false;
        }
    }

    @Override
    protected boolean onClosedCaptionMessageReceived(String userSenderName, String msgContent, long statusMask) {
        try {
            // The sender name, text and status mask are copied into CcMessage unchanged.
            CcMessage ccMessage = new CcMessage(userSenderName, msgContent, statusMask);
            return ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.CC_MESSAGE_RECEIVED,
                    ccMessage));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
            return false;
        }
    }

    @Override
    protected boolean onRealtimeClosedCaptionMessageReceived(String strMessage) {
        try {
            // The raw string is the message payload, with no wrapper object.
            return ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.CC_REALTIME_MESSAGE_RECEIVED,
                    strMessage));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
            return false;
        }
    }

    @Override
    protected boolean onLiveTranscriptionClosedCaptionMessageReceived(byte[] data, int dataLen) {
        try {
            // The bytes are parsed into a ConfAppProtos.CCMessage protobuf, and dataLen is stored
            // next to the parsed message in LiveTranscriptMessage.
            LiveTranscriptMessage message = new LiveTranscriptMessage(dataLen, ConfAppProtos.CCMessage.parseFrom(data));
            return ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.CC_LIVE_TRANSCRIPTION_MESSAGE_RECEIVED,
                        message));
        } catch (InvalidProtocolBufferException ex) {
            // parse data failed.
            ZMLog.e(getTag(), ex, "parse transcription failed");
        } catch (Throwable t) {
            // Any other failure, including one thrown by the controller, goes to the uncaught
            // exception handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
        // Reached after either catch. A parse failure is only logged, not sent to the uncaught
        // handler, and both failure paths return false.
        return false;
    }

    @Override
    protected boolean notifyChatMessageReceived(boolean isE2eEncry, String msg, long statusMask, String guid,
                                                long msgTime, String senderNodeID, String senderDisplayName, long senderUserId) {
        try {
            // Chat messages bypass ConfNativeMsg and go through the controller's own
            // onChatMessage, with all eight values in the same order.
            return ConfControllerMgr.getInstance().onChatMessage(isE2eEncry, msg, statusMask, guid, msgTime,
                    senderNodeID, senderDisplayName, senderUserId);
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
            return false;
        }
    }

    @Override
    protected void onChatMessageDeleted(String messageId) {
        try {
            // Only the message id is forwarded. This void callback drops the controller's boolean
            // result.
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.CHAT_MESSAGE_DELETED,
                    messageId));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    protected void onPTAskToLeave(int reason) {
        try {
            // The reason code is forwarded unchanged; no meaning is attached to it here.
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.PT_ASK_TO_LEAVE,
                    reason));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    protected boolean joinConf_ConfirmMeetingInfo(boolean needPasswd, boolean needCaptcha, boolean needScreenName) {
        try {
            // Same foreground check as in onConfStatusChanged2, but applied to every call rather
            // than to a single status.
            ZMActivity activity = ZMActivity.getFrontActivity();
            if (ZmOsUtils.isAtLeastQ() && (activity == null || !(activity instanceof ConfActivityNormal))) {
                ZMLog.i(getTag(), "onJoinConfConfirmMeetingInfo android Q ConfActivityNormal background");
                // The three flags travel in ZmConfirmMeetingInfoParm. The method then returns true
                // without building ConfirmMeetingInfoResult or messaging the controller.
                ForegroundTaskManager.getInstance().runInForeground(
                        new ZMConfirmMeetingTask(ZMConfirmMeetingTask.class.getName(), new ZmConfirmMeetingInfoParm(needPasswd, needCaptcha, needScreenName))
                );
                return true;
            }

            // Logged only on the direct path, so the two log lines show which branch was taken.
            ZMLog.i(getTag(), "onJoinConfConfirmMeetingInfo blow android Q or ConfActivityNormal foreground");
            // The same three flags as the deferred path, in the same order, now wrapped as
            // ConfirmMeetingInfoResult for JB_CONFIRM_MEETING_INFO.
            ConfirmMeetingInfoResult data = new ConfirmMeetingInfoResult(needPasswd, needCaptcha, needScreenName);
            return ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.JB_CONFIRM_MEETING_INFO,
                    data));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
            return false;
        }
    }

    @Override
    protected boolean joinConf_ConfirmPasswordValidateResult(boolean needInputAgain, boolean firstTime) {
        try {
            // Both flags go into ConfirmPasswordValidateResult unchanged. This join step has no
            // foreground check.
            ConfirmPasswordValidateResult confirmPasswordValidateResult =
                    new ConfirmPasswordValidateResult(needInputAgain, firstTime);
            return ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.JB_CONFIRM_PASSWORD_VALIDATE_RESULT,
                    confirmPasswordValidateResult));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
            return false;
        }
    }

    @Override
    protected boolean joinConf_ConfirmMeetingStatus(boolean enableMute, boolean enableBeep) {
        try {
            // The mute and beep flags are wrapped as ConfirmMeetingStatus, and the controller's
            // result is returned.
            ConfirmMeetingStatus confirmPasswordValidateResult =
                    new ConfirmMeetingStatus(enableMute, enableBeep);
            return ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.JB_CONFIRM_MEETING_STATUS,
                    confirmPasswordValidateResult));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
            return false;
        }
    }

    @Override
    protected boolean joinConf_VerifyMeetingInfo(int verifyType) {
        try {
            // The verify type is sent as the bare payload. The result callback below uses a
            // separate message type.
            return ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.JB_CONFIRM_VERIFY_MEETING_INFO,
                    verifyType));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
            return false;
        }
    }

    @Override
    protected boolean joinConf_VerifyMeetingInfoResult(int nVerifyResult, int nVerifyCode) {
        try {
            // The result and code are paired in VerifyMeetingInfoResult and sent with the _RESULT
            // message type.
            VerifyMeetingInfoResult verifyMeetingInfoResult = new VerifyMeetingInfoResult(nVerifyResult, nVerifyCode);
            return ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.JB_CONFIRM_VERIFY_MEETING_INFO_RESULT,
                    verifyMeetingInfoResult));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
            return false;
        }
    }

    @Override
    protected boolean joinConf_ConfirmMultiVanityURLs() {
        try {
            // A message with no payload; the controller learns only that this event happened.
            return ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.JB_CONFIRM_MULTI_VANITY_URLS));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
            return false;
        }
    }

    @Override
    protected boolean joinConf_ConfirmUnreliableVanityURL() {
        try {
            // Same shape as the multi-URL case, with its own message type and no payload.
            return ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.JB_CONFIRM_UNRELIABLE_VANITY_URL));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
            return false;
        }
    }

    @Override
    protected void notifyCallTimeout() {
        try {
            // No arguments reach the controller. As in the other void callbacks, its return value
            // is dropped.
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.CALL_TIME_OUT));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    protected void onLaunchConfParamReady() {
        try {
            // Signals readiness only; no parameters are read or passed here.
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.LAUNCH_CONF_PARAM_READY));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    protected boolean onDeviceStatusChanged(int type, int status) {
        try {
            // Reuses ConfStatusInfo, with the device type and device status in the positions that
            // onConfStatusChanged2 uses for status and data.
            ConfEvent data = new ConfStatusInfo(getConfinstType(), type, status);
            return ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.DEVICE_STATUS_CHANGED,
                    data));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
            return false;
        }
    }

    @Override
    protected void onWebinarNeedRegister(boolean registered) {
        try {
            // Same background rule as joinConf_ConfirmMeetingInfo; the log text below also names
            // that method.
            ZMActivity activity = ZMActivity.getFrontActivity();
            if (ZmOsUtils.isAtLeastQ() && (activity == null || !(activity instanceof ConfActivityNormal))) {
                ZMLog.i(getTag(), "onJoinConfConfirmMeetingInfo android Q ConfActivityNormal background");
                // The registered flag goes into ZmWebinarRegisterParm, and the method returns
                // without messaging the controller.
                ForegroundTaskManager.getInstance().runInForeground(
                        new ZMConfirmMeetingTask(ZMConfirmMeetingTask.class.getName(), new ZmWebinarRegisterParm(registered))
                );
                return;
            }
            // On the direct path (before Q, or with ConfActivityNormal in front), the bare boolean
            // is the payload.
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.JB_WEBINAR_NEED_REGISTER,
                    registered));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    protected void onJumpToExternalURL(@Nullable String url) {
        try {
            // The URL may be null according to its annotation and is forwarded as is; nothing here
            // checks or opens it.
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.JUMP_TO_EXTERNAL_URL,
                    url));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    protected void onUpgradeThisFreeMeeting(int status) {
        try {
            // The status is forwarded unchanged as the payload.
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.UPGRADE_THIS_FREE_MEETING,
                    status));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    protected void onCheckCMRPrivilege(int result, boolean canStart) {
        try {
            // The result code and canStart flag are bundled in CheckCMRPrivilegeResult; this
            // method makes no decision from them.
            CheckCMRPrivilegeResult checkCmrPrivilegeResult = new CheckCMRPrivilegeResult(result, canStart);
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.CHECK_CMR_PRIVILEGE,
                    checkCmrPrivilegeResult));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    protected void onVideoFECCCmd(int cmd, long userID, long commanderUserId,
                                  long executiveUserId, long value, int errorCode) {
        try {
            // VideoFeccCommand is assignable to VideoFECCCmdResult. It records this instance's
            // type ahead of the six callback values.
            VideoFECCCmdResult feccCmdResult = new VideoFeccCommand(getConfinstType(), cmd, userID, commanderUserId, executiveUserId, value, errorCode);
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.VIDEO_FECC_CMD,
                    feccCmdResult));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    protected void onRequestRealNameAuthSMS(int nHttpCode) {
        try {
            // The HTTP status code is the only payload.
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.JB_REQUEST_REAL_NAME_AUTH_SMS,
                    nHttpCode));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    protected void onMyVideoDeviceRunStarted(long uCurRunStartCount, int info) {
        try {
            // The run-start count and info value are bundled in MyVideoDeviceRunResult.
            MyVideoDeviceRunResult runningResult = new MyVideoDeviceRunResult(uCurRunStartCount, info);
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.MY_VIDEO_DEVICE_RUN_STARTED,
                    runningResult));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    protected void onEmojiReactionReceived(long senderId, String reaction) {
        // Logged before and outside the try block, so a failure while logging is not routed to the
        // uncaught handler.
        ZMLog.i(getTag(), "onEmojiReactionReceived userId=%d content=%s", senderId, ZmStringUtils.safeString(reaction));
        try {
            // Only the sender id (with this instance's type) goes into the message. The reaction
            // text is logged but not forwarded.
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.NEW_EMOJI_REACTION_RECEIVED,
                    new EmojiReactionInfo(getConfinstType(), senderId)));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    protected void onSuspendMeetingReceived(long delayTime, long suspendTime) {
        try {
            // Both times are passed on as received, with no unit conversion here.
            SuspendMeetingResult suspendMeetingResult = new SuspendMeetingResult(delayTime, suspendTime);
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.SUSPEND_MEETING_RECEIVED,
                    suspendMeetingResult));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    protected void OnPTInviteRoomSystemResult(boolean bSuccess, String name, String ip, String e164Num,
                                              int resultCode, int ivrDisabled) {
        try {
            // All six values of the invite result are copied into InviteRoomSystemResult in the
            // same order.
            InviteRoomSystemResult roomSystemInviteResult = new InviteRoomSystemResult(bSuccess, name, ip, e164Num,
                    resultCode, ivrDisabled);
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.PT_INVITE_ROOM_SYSTEM_RESULT,
                    roomSystemInviteResult));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    protected void onLeavingSilentModeStatusChanged(long userId, boolean leavingSilentMode) {
        try {
            // Pairs the user id with the flag for leaving silent mode.
            SilentModeStatusEvent silentModeStatusEvent =  new SilentModeStatusEvent(userId, leavingSilentMode);
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.LEAVING_SILENT_MODE_STATUS_CHANGED,
                    silentModeStatusEvent));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    protected boolean OnPTInvitationSent(String invitationId) {
        try {
            // The invitation id is the whole payload, and the controller's boolean is returned.
            return ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.PT_INVITATION_SENT,
                    invitationId));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
            return true;
        }
    }

    @Override
    protected void onVerifyMyGuestRoleResult(boolean success, boolean guestRole) {
        try {
            // Both flags are forwarded in MyGuestRoleResult; this method does not branch on either
            // one.
            MyGuestRoleResult myGuestRoleResult = new MyGuestRoleResult(success, guestRole);
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.JB_CONFIRM_VERIFY_MY_GUEST_ROLE_RESULT,
                    myGuestRoleResult));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    protected void onHostBindTelNotification(long handleOperateUser, long handleBoundUser, boolean bind) {
        try {
            // The operating user id, bound user id and bind flag go into HostBindTelEvent.
            HostBindTelEvent hostBindTelEvent = new HostBindTelEvent(handleOperateUser, handleBoundUser, bind);
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.HOST_BIND_TEL_NOTIFICATION,
                    hostBindTelEvent));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    protected void onAnnotateStartedUp(boolean bOwner, long shareId) {
        // Runs before the try block, so AnnoUIDelegate has this instance's type before the startup
        // event is dispatched. An exception here is not routed to the uncaught handler.
        AnnoUIDelegate.getInstance().setConfInstType(getConfinstType());
        ZMLog.d(getTag(), "onAnnotateStartedUp: "+getConfinstType());
        try {
            // The owner flag and share id are forwarded as AnnotateStartedUpEvent.
            AnnotateStartedUpEvent annotateStartedUpEvent = new AnnotateStartedUpEvent(bOwner, shareId);
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.ANNOTATE_STARTED_UP,
                    annotateStartedUpEvent));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    protected void onAnnotateShutDown() {
        try {
            // Shutdown carries no payload. AnnoUIDelegate is not touched here, so the type set at
            // startup stays in place.
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.ANNOTATE_SHUTDOWN));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    protected void onWBPageChanged(int pageIndex, int total, int status, int shareId) {
        // Same order as in onAnnotateStartedUp: the delegate's instance type is set before the
        // page event is sent.
        AnnoUIDelegate.getInstance().setConfInstType(getConfinstType());
        try {
            // The page index, total, status and share id are passed unchanged in PageChangedEvent.
            PageChangedEvent wbPageChangedEvent = new PageChangedEvent(pageIndex, total, status, shareId);
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.ANNOTATE_WB_PAGE_CHANGED,
                    wbPageChangedEvent));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    protected void onAnnotateOnAttendeeStartDraw() {
        try {
            // No payload; only the event type is sent.
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.ANNOTATE_ON_ATTENDEE_START_DRAW));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    public void initConfInstSink(int confInstType, int confinstSessionType) {
        // Precondition: this must be called on the main thread. The check is outside the try
        // block, so the IllegalThreadStateException reaches the caller instead of the uncaught
        // handler.
        if (!ZmAppUtils.isMainThread()) {
            // The exception message is the name of the offending thread.
            throw new IllegalThreadStateException(Thread.currentThread().getName());
        }

        ZMLog.d(getTag(), "initConfInstSink confInstType =%d confInstSessionType=%d",
                confInstType,
                confinstSessionType);
        try {
            // Uses the caller's type values, not getConfinstType(), so it forwards for whichever
            // instance type the caller names.
            ConfInstStateMgr.getInstance().initConfInstSink(confInstType, confinstSessionType);
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    public void unInitConfInstSink(int confInstType, int confinstSessionType) {
        // Same main-thread precondition as initConfInstSink, thrown to the caller.
        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException(Thread.currentThread().getName());
        }

        ZMLog.d(getTag(), "unInitConfCallback confInstType =%d confInstSessionType=%d",
                confInstType,
                confinstSessionType);
        try {
            // Mirrors initConfInstSink. Nothing here tracks whether a matching init call came
            // first.
            ConfInstStateMgr.getInstance().unInitConfInstSink(confInstType, confinstSessionType);
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }

    }

    @Override
    public void initConfInstSession(int confinstType, int confinstSessionType) {
        // Same main-thread check, again outside the try block.
        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException(Thread.currentThread().getName());
        }

        ZMLog.d(getTag(), "initConfInstSession confinstType =%d confInstSessionType=%d",
                confinstType,
                confinstSessionType);
        try {
            // Session setup is delegated with the caller's values, not this instance's type.
            ConfInstStateMgr.getInstance().initConfInstSession(confinstType, confinstSessionType);
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    public void unInitConfInstSession(int confinstType, int confinstSessionType) {
        if (!ZmAppUtils.isMainThread()) {
            // Same main-thread check as the other three ConfInstListener methods.
            throw new IllegalThreadStateException(Thread.currentThread().getName());
        }

        ZMLog.d(getTag(), "unInitConfInstSession confinstType =%d confInstSessionType=%d",
                confinstType,
                confinstSessionType);
        try {
            // Nothing here checks that initConfInstSession ran first for this type pair.
            ConfInstStateMgr.getInstance().unInitConfInstSession(confinstType, confinstSessionType);
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    protected void onStartLiveTranscriptRequestReceived(long attendeeId, boolean granted) {
        try {
            // The attendee id and granted flag go into LiveTranscriptRequest and are sent as
            // LIVE_TRANSCRIPTION_REQUEST.
            LiveTranscriptRequest request = new LiveTranscriptRequest(attendeeId, granted);
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.LIVE_TRANSCRIPTION_REQUEST,
                    request));
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }
}
