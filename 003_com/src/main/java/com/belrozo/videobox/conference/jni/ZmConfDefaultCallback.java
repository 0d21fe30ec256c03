/*
 * Receives callbacks from the native conference layer for one conference instance and turns most
 * of them into NativeConfMsg objects, each tagged with this object's instance type and a
 * ZmConfNativeMsgType, which are handed to ConfControllerMgr. A single lazily created instance,
 * built with instance type 1, is shared through getInstance until clearInstance drops it. On
 * Android Q or later, a few join and status callbacks are wrapped in a task for
 * ForegroundTaskManager instead, when the front activity meets that callback's condition. Some
 * callbacks also update shared managers such as ConfDataHelper, GRMgr or ConfUiStatusMgr. Callback
 * handlers catch any Throwable and give it to the thread's default uncaught exception handler, and
 * the four sink and session setup methods check for the main thread before delegating to
 * ConfInstStateMgr.
 */
package com.belrozo.videobox.conference.jni;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmCloudDocumentEventSinkUI;
import com.belrozo.videobox.confapp.CmmConfLTTEventSinkUI;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.InterpretationSinkUI;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.premeeting.ZMConfirmMeetingTask;
import com.belrozo.videobox.confapp.meeting.premeeting.ZmCmdConfStatusChangedParm;
import com.belrozo.videobox.confapp.meeting.premeeting.ZmConfirmMeetingInfoParm;
import com.belrozo.videobox.confapp.meeting.premeeting.ZmWebinarRegisterParm;
import com.belrozo.videobox.confapp.meeting.premeeting.ZmWebinarRoleChangeTask;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.model.data.ZmGRStatusChangeEvent;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.module.ConfAudioManager;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstStateMgr;
import com.belrozo.videobox.conference.module.ConfUiStatusMgr;
import com.belrozo.videobox.conference.state.ConfControllerMgr;
import com.belrozo.videobox.share.ShareController;
import com.belrozo.videobox.utils.meeting.MeetingUtils2;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.androidlib.app.ForegroundTaskManager;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.AnnotateStartedUpEvent;
import us.zoom.proguard.SuspendMeetingResult;
import us.zoom.proguard.NativeConfMsg;
import us.zoom.proguard.HostBindTelEvent;
import us.zoom.proguard.MyGuestRoleResult;
import us.zoom.proguard.ConfNativeMsgTypeInfo;
import us.zoom.proguard.VideoDeviceRunResult;
import us.zoom.proguard.PTInviteRoomResult;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.ConfirmMeetingInfo;
import us.zoom.proguard.ConfirmMeetingStatus;
import us.zoom.proguard.ClosedCaptionMessage;
import us.zoom.proguard.PasswordValidateResult;
import us.zoom.proguard.VerifyMeetingInfoResult;
import us.zoom.proguard.ChatMessageDeleted;
import us.zoom.proguard.LiveTranscriptionMessage;
import us.zoom.proguard.VideoFeccCommand;
import us.zoom.proguard.LiveTranscriptRequest;
import us.zoom.proguard.VideoLayoutInfo;
import us.zoom.proguard.ConfCallbackListener;
import us.zoom.proguard.CheckCMRPrivilegeResult;
import us.zoom.proguard.FaceMakeupDataInfo;
import us.zoom.proguard.ConfStatusInfo;
import us.zoom.proguard.PageChangedEvent;
import us.zoom.proguard.SilentModeStatusEvent;

/**
 * Callback object for the conference instance it was built with; handlers read the inherited
 * mConfinstType so every message they send names that instance.
 */
public final class ZmConfDefaultCallback extends ZmConfCallback implements ConfCallbackListener {
    /**
     * Shared instance, null before the first getInstance call and again after clearInstance.
     */
    @Nullable
    private static ZmConfDefaultCallback instance;

    /**
     * Synchronized on the class, so two threads racing on the first call still create one object;
     * after clearInstance the next call builds a new one, while earlier callers keep any reference
     * they already hold.
     */
    @NonNull
    public synchronized static ZmConfDefaultCallback getInstance() {
        if (instance == null) {
            // Type 1 is the only instance type this factory ever passes to the constructor.
            instance = new ZmConfDefaultCallback(1);
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an object of this class.
     */
    private ZmConfDefaultCallback(int confinstType) {
        super(confinstType);
    }

    /**
     * @remarks 在 gr 中，直接禁止一些交互功能
     */
    private boolean checkConfCmd4GR(int type) {
        // Returns false only when GRMgr reports being in GR and the type equals one of the six
        // listed values; outside GR every type passes. For example, in GR a type of 0x4f gives
        // false, while 0x4e or any type outside GR gives true.
        if (GRMgr.getInstance().isInGR()) {
            if (type == 0x31
                    || type == 0x33
                    || type == 0x35
                    || type == 0x4f
                    || type == 0x59
                    || type == 0x5A) {
                return false;
            }
        }
        return true;
    }

    /**
     * Synchronized on the same class lock as getInstance, so a reset cannot interleave with
     * creation; it only drops the reference and calls nothing on the old object.
     */
    public synchronized static void clearInstance() {
        instance = null;
    }

    /**
     * Used as the log tag by every ZMLog call in this class.
     */
    @Override
    @NonNull
    protected String getTag() {
        return "ZmConfDefaultCallback";
    }

    /**
     * Runs the superclass setup first, then initializes the audio manager and the LTT,
     * interpretation and cloud document sinks in this order.
     */
    @Override
    public void initialize() {
        super.initialize();
        ConfAudioManager.getInstance().initialize();

        CmmConfLTTEventSinkUI.getInstance().initialize();
        InterpretationSinkUI.getInstance().initialize();
        CmmCloudDocumentEventSinkUI.getInstance().initialize();
    }

    @Override
    protected void onVideoLayoutDownload(String shareUrl, String shareId, int errorType, int secondsRemaining) {
        try {
            VideoLayoutInfo info = new VideoLayoutInfo(shareUrl, shareId, errorType, secondsRemaining);
            ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                    ZmConfNativeMsgType.ON_VIDEO_LAYOUT_DOWNLOAD), info));
        } catch (Throwable throwable) {
            // Reports the failure through the default uncaught exception handler instead of
            // letting it leave the callback; the same pattern closes every handler below.
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected boolean onConfStatusChanged(int status) {
        try {
            return ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType, ZmConfNativeMsgType.CONF_STATUS_CHANGED), status));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
        return false;
    }

    @Override
    protected boolean onConfStatusChanged2(int status, long param) {
        try {
            // Built before the branches so the same status and param pair goes either into the
            // foreground task or into the dispatched message.
            ConfStatusInfo info = new ConfStatusInfo(status, param);
            // Only status 2 can take the foreground path; it is used on Q or later when there is
            // no front activity or the front activity is the conference activity.
            if (status == 2) {
                ZMActivity less = ZMActivity.getFrontActivity();
                // 切换到前台
                if (ZmOsUtils.isAtLeastQ()
                        && (less == null || less.getClass() == MeetingUiHelper.getConfActivityClass())) {
                    ZMLog.i(getTag(), "onConfStatusChanged2 android Q Conf Activity Normal background");
                    ForegroundTaskManager foreManager = ForegroundTaskManager.getInstance();
                    ZMConfirmMeetingTask task = new ZMConfirmMeetingTask(ZMConfirmMeetingTask.class.getName(), new ZmCmdConfStatusChangedParm(mConfinstType, info));
                    // The task carries the instance type and status info, and the method returns
                    // true right away, so neither the GR filter nor ConfControllerMgr sees this
                    // call.
                    foreManager.runInForeground(task);
                    return true;
                }
            }

            // Status 144 goes to the ZmConfGRCallback singleton and then still falls through to
            // the filter and dispatch below, so both receivers get it.
            if (status == 144) {
                ZmConfGRCallback.getInstance().onConfStatusChanged2(status, param);
            }

            // In GR, any of the six listed types stops here with false and no message is sent;
            // status 144 has already been passed on by then.
            if (!checkConfCmd4GR(status)) {
                return false;
            }

            // Reached for every status that was not handed to the foreground task and passed the
            // GR filter.
            return ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType, ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED), info));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }

        return false;
    }

    @Override
    protected boolean onUserStatusChanged(int type, long data, int ext, boolean flag) {
        try {
            return ConfControllerMgr.getInstance().onUserStatusChanged(getConfinstType(), type, data, ext, flag);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
        return false;
    }

    @Override
    protected boolean onUserEvent(int eventType, long userId, long userGUID, int option) {
        try {
            return ConfControllerMgr.getInstance().onUserEvent(mConfinstType, eventType, userId, userGUID, option);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
        return false;
    }

    @Override
    protected boolean onKBUserEvent(int eventType, long userId, long userGUID, int option) {
        try {
            ZMLog.i(getTag(), "onKBUserEvent, eventType=%d, userId=%d, uuid=%d, flag=%d", eventType, userId, userGUID, option);
            // Only event type 1 triggers the lookup; every other type goes straight to the
            // forwarding call.
            if (eventType == 1) {
                CmmUserList userlist = ConfInstMgr.getInstance().getConfInst(mConfinstType).getUserList();
                if (userlist != null) {
                    // Looks the user up among left users by id first and falls back to the unique
                    // user id when that gives nothing.
                    CmmUser user = userlist.getLeftUserById(userId);
                    if (user == null) {
                        user = userlist.getLeftUserByUniqueUserId(userGUID);
                    }
                    // A user is recorded only when found, not a failover user and reported as in
                    // KB crypto; any other case skips the map update but still forwards the event.
                    if (user != null && !user.isFailoverUser() && user.isUserInKbCrypto()) {
                        // The sum is assigned to a String, so at least one operand is a String and
                        // this joins the two values with no separator; for example "u7" and "d3"
                        // become "u7d3".
                        String userBaseItem = user.getConfUserID() + user.getUserDeviceId();
                        ConfDataHelper.getInstance().updateE2EIdMap(userBaseItem);
                    }
                }
            }
            // Runs whether or not the map was updated, so the controller sees every KB user event.
            return ConfControllerMgr.getInstance().onUserEvent(mConfinstType, eventType, userId, userGUID, option);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
        return false;
    }

    @Override
    protected boolean onClosedCaptionMessageReceived(String text, String speaker, long time) {
        try {
            ClosedCaptionMessage info = new ClosedCaptionMessage(text, speaker, time);
            return ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                    ZmConfNativeMsgType.CC_MESSAGE_RECEIVED), info));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), throwable);
        }
        return false;
    }

    @Override
    protected boolean onRealtimeClosedCaptionMessageReceived(String text) {
        try {
            return ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                    ZmConfNativeMsgType.CC_REALTIME_MESSAGE_RECEIVED), text));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), throwable);
        }
        return false;
    }

    @Override
    protected boolean onLiveTranscriptionClosedCaptionMessageReceived(byte[] buffer, int packetNum) {
        try {
            ConfAppProtos.CCMessage ccMessage = ConfAppProtos.CCMessage.parseFrom(buffer);

            // The packet number travels next to the parsed message in the same payload.
            LiveTranscriptionMessage message = new LiveTranscriptionMessage(packetNum, ccMessage);
            return ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                    ZmConfNativeMsgType.CC_LIVE_TRANSCRIPTION_MESSAGE_RECEIVED), message));
        } catch (InvalidProtocolBufferException e) {
            ZMLog.e(getTag(), e, "parse transcription failed");
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
        return false;
    }

    @Override
    protected boolean notifyChatMessageReceived(boolean isGroup, String string,
                                                long userId, String userGUID, long time, String content,
                                                String msgID, long nMessageID) {
        try {
            return ConfControllerMgr.getInstance().onUserDataChanged(
                mConfinstType,
                isGroup,
                string,
                userId,
                userGUID,
                time,
                content,
                msgID,
                nMessageID);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
        return false;
    }

    @Override
    protected void onChatMessageDeleted(String msgID) {
        try {
            ChatMessageDeleted info = new ChatMessageDeleted(msgID, 0);
            ConfControllerMgr.getInstance().onConfNativeMsg(
                    new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                            ZmConfNativeMsgType.CHAT_MESSAGE_DELETED), info));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected void onChatMessageDeletedBy(String msgID, int deleteBy) {
        try {
            ChatMessageDeleted info = new ChatMessageDeleted(msgID, deleteBy);
            ConfControllerMgr.getInstance().onConfNativeMsg(
                    new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                            ZmConfNativeMsgType.CHAT_MESSAGE_DELETED), info));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected void onPTAskToLeave(int leaveType) {
        try {
            ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                    ZmConfNativeMsgType.PT_ASK_TO_LEAVE), leaveType));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected boolean joinConf_ConfirmMeetingInfo(boolean isConfRunning, boolean needPassword,
                                                  boolean needRegister) {
        try {
            ZMLog.d(getTag(), "joinConf_ConfirmMeetingInfo: ");
            ZMActivity less = ZMActivity.getFrontActivity();
            if (ZmOsUtils.isAtLeastQ() &&
                    (less == null || less.getClass() == MeetingUiHelper.getConfActivityClass())) {
                ZMLog.i(getTag(), "onJoinConfConfirmMeetingInfo android Q Conf Activity Normal background");
                ForegroundTaskManager foreManager = ForegroundTaskManager.getInstance();
                // The task carries the instance type and all three flags, so no information is
                // lost compared with the dispatch branch.
                ZMConfirmMeetingTask task = new ZMConfirmMeetingTask(ZMConfirmMeetingTask.class.getName(), new ZmConfirmMeetingInfoParm(mConfinstType, isConfRunning, needPassword, needRegister));
                foreManager.runInForeground(task);
                return true;
            } else {
                ZMLog.i(getTag(), "onJoinConfConfirmMeetingInfo blow android Q or Conf Activity Normal foreground");
                ConfirmMeetingInfo info = new ConfirmMeetingInfo(isConfRunning, needPassword, needRegister);
                return ConfControllerMgr.getInstance().onConfNativeMsg(
                        new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                                ZmConfNativeMsgType.JB_CONFIRM_MEETING_INFO), info));
            }
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), throwable);
        }
        return false;
    }

    @Override
    protected boolean joinConf_ConfirmPasswordValidateResult(boolean success, boolean needRegister) {
        try {
            PasswordValidateResult info = new PasswordValidateResult(success, needRegister);
            return ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                    ZmConfNativeMsgType.JB_CONFIRM_PASSWORD_VALIDATE_RESULT), info));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), throwable);
        }
        return false;
    }

    @Override
    protected boolean joinConf_ConfirmMeetingStatus(boolean isConfRunning, boolean isPrivate) {
        try {
            ConfirmMeetingStatus info = new ConfirmMeetingStatus(isConfRunning, isPrivate);
            return ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                    ZmConfNativeMsgType.JB_CONFIRM_MEETING_STATUS), info));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), throwable);
        }
        return false;
    }

    @Override
    protected boolean joinConf_VerifyMeetingInfo(int status) {
        try {
            return ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                    ZmConfNativeMsgType.JB_CONFIRM_VERIFY_MEETING_INFO), status));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), throwable);
        }
        return false;
    }

    @Override
    protected boolean joinConf_VerifyMeetingInfoResult(int type, int status) {
        try {
            VerifyMeetingInfoResult info = new VerifyMeetingInfoResult(type, status);
            return ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                    ZmConfNativeMsgType.JB_CONFIRM_VERIFY_MEETING_INFO_RESULT), info));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
        return false;
    }

    @Override
    protected boolean joinConf_ConfirmMultiVanityURLs() {
        try {
            return ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                    ZmConfNativeMsgType.JB_CONFIRM_MULTI_VANITY_URLS)));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), throwable);
        }
        return false;
    }

    @Override
    protected boolean joinConf_ConfirmUnreliableVanityURL() {
        try {
            return ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                    ZmConfNativeMsgType.JB_CONFIRM_UNRELIABLE_VANITY_URL)));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), throwable);
        }
        return false;
    }

    @Override
    protected void notifyCallTimeout() {
        try {
            ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                    ZmConfNativeMsgType.CALL_TIME_OUT)));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected void onLaunchConfParamReady() {
        try {
            ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                    ZmConfNativeMsgType.LAUNCH_CONF_PARAM_READY)));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected boolean onDeviceStatusChanged(int devCmd, int status) {
        try {
            ConfStatusInfo info = new ConfStatusInfo(devCmd, status);
            return ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                    ZmConfNativeMsgType.DEVICE_STATUS_CHANGED), info));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), throwable);
        }
        return false;
    }

    @Override
    protected void onWebinarNeedRegister(boolean status) {
        try {
            ZMActivity less = ZMActivity.getFrontActivity();
            if (ZmOsUtils.isAtLeastQ() &&
                    (less == null || less.getClass() == MeetingUiHelper.getConfActivityClass())) {
                ZMLog.i(getTag(), "onJoinConfConfirmMeetingInfo android Q Conf ActivityNormal background");
                ForegroundTaskManager foreManager = ForegroundTaskManager.getInstance();
                // The register flag reaches the task through ZmWebinarRegisterParm together with
                // the instance type.
                ZMConfirmMeetingTask task = new ZMConfirmMeetingTask(ZMConfirmMeetingTask.class.getName(), new ZmWebinarRegisterParm(mConfinstType, status));
                foreManager.runInForeground(task);
                return;
            } else {
                ConfControllerMgr.getInstance().onConfNativeMsg(
                        new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                                ZmConfNativeMsgType.JB_WEBINAR_NEED_REGISTER), status));
            }
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected void onChangeWebinarRoleReceive(boolean bPanelist) {
        try {
            ZMActivity less = ZMActivity.getFrontActivity();
            if (ZmOsUtils.isAtLeastQ() &&
                    (less == null || (less.getClass() != MeetingUiHelper.getConfActivityClass() || !less.isActive()))) {
                ZMLog.i(getTag(), "onChangeWebinarRoleReceive android Q Conf ActivityNormal background");
                ForegroundTaskManager foreManager = ForegroundTaskManager.getInstance();
                // The task is built with only its name, so bPanelist reaches ConfControllerMgr
                // only on the dispatch branch.
                ZmWebinarRoleChangeTask task = new ZmWebinarRoleChangeTask(ZmWebinarRoleChangeTask.class.getName());
                foreManager.runInForeground(task);
                return;
            } else {
                ConfControllerMgr.getInstance().onConfNativeMsg(
                        new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                                ZmConfNativeMsgType.CHANGE_WEBINAR_ROLE_RECEIVE), bPanelist));
            }
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected void onJumpToExternalURL(@Nullable String url) {
        try {
            ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                    ZmConfNativeMsgType.JUMP_TO_EXTERNAL_URL), url));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected void onUpgradeThisFreeMeeting(int reminder) {
        try {
            ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                    ZmConfNativeMsgType.UPGRADE_THIS_FREE_MEETING), reminder));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected void onCheckCMRPrivilege(int hr,
                                       boolean bStartCMRInMobileClient) {
        try {
            CheckCMRPrivilegeResult info = new CheckCMRPrivilegeResult(hr, bStartCMRInMobileClient);
            ConfControllerMgr.getInstance().onConfNativeMsg(
                    new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                            ZmConfNativeMsgType.CHECK_CMR_PRIVILEGE), info));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected void onVideoFECCCmd(int devId, long panel_address, long left, long top, long right, int bottom) {
        try {
            VideoFeccCommand info = new VideoFeccCommand(mConfinstType, devId, panel_address, left, top, right, bottom);
            ConfControllerMgr.getInstance().onConfNativeMsg(
                    new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                            ZmConfNativeMsgType.VIDEO_FECC_CMD), info));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected void onRequestRealNameAuthSMS(int ret) {
        try {
            ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                    ZmConfNativeMsgType.JB_REQUEST_REAL_NAME_AUTH_SMS), ret));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected void onMyVideoDeviceRunStarted(long hWnd, int error) {
        try {
            VideoDeviceRunResult info = new VideoDeviceRunResult(hWnd, error);
            ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                    ZmConfNativeMsgType.MY_VIDEO_DEVICE_RUN_STARTED), info));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    /**
     * @param userId 用户id
     */
    @Override
    protected void onEmojiReactionReceived(long userId, String content) {
        // Logged before the try block; the content string is only logged here, as the payload
        // carries just the instance type and user id.
        ZMLog.i(getTag(), "onEmojiReactionReceived userId=%d content=%s", userId, ZmStringUtils.safeString(content));
        try {
            ConfControllerMgr.getInstance().onConfNativeMsg(new NativeConfMsg(
                new ConfNativeMsgTypeInfo(mConfinstType, ZmConfNativeMsgType.NEW_EMOJI_REACTION_RECEIVED),
                new EmojiReactionInfo(mConfinstType, userId)
            ));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    /**
     * 插入缓存表情
     */
    @Override
    protected void onEmojiReactionReceivedInWebinar(int[] emojis, int[] skins, int[] counts) {
        // The three array lengths are read before the try block, so a failure here is not routed
        // to the default handler.
        ZMLog.d(getTag(),
            "onEmojiReactionReceivedInWebinar() called with: " + "emojis.length = [" + emojis.length + "], skins.length = [" + skins.length
                + "], counts.length = [" + counts.length + "]");
        try{
            // The three parallel arrays go together to the bullet emoji controller of
            // ZmEmojiReactionMgr; nothing is sent to ConfControllerMgr.
            ZmEmojiReactionMgr.getInstance().getBulletEmojiCtrl().offerCachingEmojis(emojis, skins, counts);
        } catch (Throwable throwable){
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    /**
     * @param userId   操作者id
     * @param features 会议功能标识
     */
    @Override
    protected void onSuspendMeetingReceived(long userId, long features) {
        try {
            // Wraps the user id and feature flags in one SuspendMeetingResult payload.
            SuspendMeetingResult info = new SuspendMeetingResult(userId, features);
            ConfControllerMgr.getInstance().onConfNativeMsg(
                    new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType, ZmConfNativeMsgType.SUSPEND_MEETING_RECEIVED), info));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected void OnPTInviteRoomSystemResult(boolean cancelInvite, String strMeetingNumber, String strPTEntityID, String remoteName, int callStatus, int cause) {
        try {
            // Bundles all six invite result values into one PTInviteRoomResult payload.
            PTInviteRoomResult info =new PTInviteRoomResult(cancelInvite, strMeetingNumber, strPTEntityID, remoteName, callStatus,cause)  ;
            ConfControllerMgr.getInstance().onConfNativeMsg(
                    new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType, ZmConfNativeMsgType.PT_INVITE_ROOM_SYSTEM_RESULT),
                            info));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected void onLeavingSilentModeStatusChanged(long userId, boolean isViewSilentMode) {
        try {
            // Wraps the user id and the silent mode flag in one SilentModeStatusEvent payload.
            SilentModeStatusEvent info = new SilentModeStatusEvent(userId, isViewSilentMode);
            ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                        ZmConfNativeMsgType.LEAVING_SILENT_MODE_STATUS_CHANGED), info));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected boolean OnPTInvitationSent(String strMeetingNumber) {
        try {
            return ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                    ZmConfNativeMsgType.PT_INVITATION_SENT), strMeetingNumber));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
        // Returns true after a failure, while the other boolean handlers in this class return
        // false.
        return true;
    }

    @Override
    protected void onVerifyMyGuestRoleResult(boolean isMyGuest, boolean bVerifySucceed) {
        try {
            // Wraps the guest flag and the verify result in one MyGuestRoleResult payload.
            MyGuestRoleResult info = new MyGuestRoleResult(isMyGuest, bVerifySucceed);
            ConfControllerMgr.getInstance().onConfNativeMsg(
                    new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                            ZmConfNativeMsgType.JB_CONFIRM_VERIFY_MY_GUEST_ROLE_RESULT), info));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected void onHostBindTelNotification(long hWndBindUser, long hWndOperateUser, boolean bStatus) {
        try {
            // Wraps both window handles and the status flag in one HostBindTelEvent payload.
            HostBindTelEvent info = new HostBindTelEvent(hWndBindUser, hWndOperateUser, bStatus);
            ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                        ZmConfNativeMsgType.HOST_BIND_TEL_NOTIFICATION), info));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected void onDownLoadTempVBStatus(int status) {
        try {
            // The download status int is the whole payload.
            ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                        ZmConfNativeMsgType.DOWNLOAD_TEMP_VB_STATUS), status));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected void onSettingStatusChanged() {
        try {
            // The message carries only its type.
            ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                        ZmConfNativeMsgType.SETTING_STATUS_CHANGED)));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected void onBacksplashDownloadResult(boolean ret) {
        try {
            // The result flag is the whole payload.
            ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                        ZmConfNativeMsgType.BACKSPLASH_DOWNLOAD_RESULT), ret));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected void onAnnotateStartedUp(boolean isSelfTriggerredForMySelfWhiteboardSharing, long viewHandle) {
        // Logged outside the try block with the instance type only.
        ZMLog.d(getTag(), "onAnnotateStartedUp: " + getConfinstType());
        try {
            // Wraps the self-trigger flag and the view handle in one AnnotateStartedUpEvent
            // payload.
            AnnotateStartedUpEvent info = new AnnotateStartedUpEvent(isSelfTriggerredForMySelfWhiteboardSharing, viewHandle);
            ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                        ZmConfNativeMsgType.ANNOTATE_STARTED_UP), info));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected void onAnnotateShutDown(long viewHandle) {
        ZMLog.d(getTag(), "onAnnotateShutDown: " + getConfinstType() + ", viewHandle=" + viewHandle);
        try {
            // Unlike the start-up message, the view handle alone is the payload.
            ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                        ZmConfNativeMsgType.ANNOTATE_SHUTDOWN), viewHandle));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected void onWBPageChanged(int reason, int oldPageId, int newPageId, int totalPageCount) {
        try {
            // Wraps reason, old page, new page and total count in one PageChangedEvent payload.
            PageChangedEvent info = new PageChangedEvent(reason, oldPageId, newPageId, totalPageCount);
            ConfControllerMgr.getInstance().onConfNativeMsg(
                    new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                            ZmConfNativeMsgType.ANNOTATE_WB_PAGE_CHANGED), info));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected void onAnnotateOnAttendeeStartDraw() {
        try {
            // The message carries only its type.
            ConfControllerMgr.getInstance().onConfNativeMsg(
                    new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                            ZmConfNativeMsgType.ANNOTATE_ON_ATTENDEE_START_DRAW)));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    public void initConfInstSink(int confInstType, int confSessionType) {
        // Off the main thread it calls throwIllegalThreadStateException with the thread name; the
        // delegation below runs only if that call returns.
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException(Thread.currentThread().getName());
        }

        ZMLog.d(getTag(), "initConfInstSink confInstType =%d confInstSessionType=%d", confInstType, confSessionType);
        try {
            // The real sink setup lives in ConfInstStateMgr; this method only checks the thread,
            // logs and catches failures.
            ConfInstStateMgr.getInstance().initConfInstSink(confInstType, confSessionType);
        }catch (Throwable throwable){
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    public void unInitConfInstSink(int confInstType, int confSessionType) {
        // Same main thread check as initConfInstSink.
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException(Thread.currentThread().getName());
        }

        ZMLog.d(getTag(), "unInitConfCallback confInstType =%d confInstSessionType=%d", confInstType, confSessionType);
        try {
            // Delegates teardown of the sink for this instance and session type pair.
            ConfInstStateMgr.getInstance().unInitConfInstSink(confInstType, confSessionType);
        }catch (Throwable throwable){
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }


    @Override
    public void initConfInstSession(int confinstType, int confSessionType) {
        // Same main thread check as the sink methods.
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException(Thread.currentThread().getName());
        }

        ZMLog.d(getTag(), "initConfInstSession confinstType =%d confInstSessionType=%d", confinstType, confSessionType);
        try {
            // Delegates session setup for the given instance and session type.
            ConfInstStateMgr.getInstance().initConfInstSession(confinstType, confSessionType);
        }catch (Throwable throwable){
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    public void unInitConfInstSession(int confinstType, int confSessionType) {
        // Same main thread check as the other three setup methods.
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException(Thread.currentThread().getName());
        }

        ZMLog.d(getTag(), "unInitConfInstSession confinstType =%d confInstSessionType=%d", confinstType, confSessionType);
        try {
            // Delegates session teardown for the given instance and session type.
            ConfInstStateMgr.getInstance().unInitConfInstSession(confinstType, confSessionType);
        }catch (Throwable throwable){
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected void onFaceMakeupDataDownloaded(boolean succeed, int requestId, int error, int approvedMakeupLevel) {
        try {
            // Wraps success flag, request id, error and approved level in one FaceMakeupDataInfo
            // payload.
            FaceMakeupDataInfo info = new FaceMakeupDataInfo(succeed, requestId, error, approvedMakeupLevel);
            ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                        ZmConfNativeMsgType.FACE_MAKEUP_DATA_DOWNLOADED), info));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected void onStartLiveTranscriptRequestReceived(long userId, boolean autoStart) {
        try {
            // Wraps the requesting user id and the auto start flag in one LiveTranscriptRequest
            // payload.
            LiveTranscriptRequest info = new LiveTranscriptRequest(userId, autoStart);
            ConfControllerMgr.getInstance().onConfNativeMsg(
                    new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                            ZmConfNativeMsgType.LIVE_TRANSCRIPTION_REQUEST), info));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }

    }

    @Override
    protected void onIdpVerifyResult(long userId, int cmmIdpVerifyError) {
        // The user id is only logged; the message below carries just the error code.
        ZMLog.i(getTag(), "onIdpVerifyResult, userID=" + userId + ", cmmIdpVerifyError=" + cmmIdpVerifyError);
        try {
            // Sets panel mode 3 when MeetingUtils2 asks for the alternate panel and 2 otherwise,
            // before dispatch, so the mode is already in place when the message is handled.
            ConfDataHelper.getInstance().setIdpVerifyPanelMode(MeetingUtils2.useAlternateIdpVerifyPanel() ? 3 : 2);
            ConfControllerMgr.getInstance().onConfNativeMsg(
                    new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                            ZmConfNativeMsgType.ON_IDP_VERIFY_RESULT), cmmIdpVerifyError));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected void notifyWaitingRoomVideoDownloadProgress(int progress) {
        try {
            // The progress int is the whole payload.
            ConfControllerMgr.getInstance().onConfNativeMsg(
                    new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType,
                            ZmConfNativeMsgType.WAITING_ROOM_VIDEO_DOWNLOADING_PROGRESS), progress));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected void onRecvMoveGRConfirm(int grid, boolean isAccept) {
        // isAccept is only logged; the event built below does not carry it.
        ZMLog.d(getTag(), "onRecvMoveGRConfirm: " + grid + ", " + isAccept);
        try {
            // Differs from the indication event only in its second flag, true here and false
            // there, so both arrive as GR_USER_STATUS_CHANGED.
            ZmGRStatusChangeEvent info = new ZmGRStatusChangeEvent(false, true, grid);
            ConfControllerMgr.getInstance().onConfNativeMsg(
                    new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType, ZmConfNativeMsgType.GR_USER_STATUS_CHANGED), info));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected void onRecvMoveGRIndication(long eventRequestType, int grid) {
        // eventRequestType is only logged; only grid drives the logic below.
        ZMLog.d(getTag(), "onRecvMoveGRIndication: " + eventRequestType + ", " + grid);
        try {
            ZmGRStatusChangeEvent info = new ZmGRStatusChangeEvent(false, false, grid);
            // The status message goes out first, and only then is grid checked for a leave or join
            // action.
            ConfControllerMgr.getInstance().onConfNativeMsg(
                    new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType, ZmConfNativeMsgType.GR_USER_STATUS_CHANGED), info));
            // grid is compared with enum ordinals, so reordering ZmGRUserAction changes which
            // values count as leave or join.
            if(grid == ZmGRStatusChangeEvent.ZmGRUserAction.ZmGRUserAction_LEAVE.ordinal()) {
                // When sharing should stop on leaving GR, sharing is stopped and the method
                // returns without starting the leave countdown.
                if(MeetingUtils2.shouldStopShareOnLeaveGR()) {
                    ShareController.getInstance().onClickStopShare();
                    return;
                }
                // Otherwise the leave countdown starts for this instance with the event class's
                // default length.
                ConfUiStatusMgr.getInstance().startLeaveGrCountdown(mConfinstType, ZmGRStatusChangeEvent.DEFAULT_LEAVE_COUNTDOWN);
            } else if(grid == ZmGRStatusChangeEvent.ZmGRUserAction.ZmGRUserAction_JOIN.ordinal()) {
                // A join value makes GRMgr join GR; any other grid value only produces the status
                // message above.
                GRMgr.getInstance().joinGR();
            }
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected void onSessionBrandingAppearanceInfoResult(boolean bsuccess) {
        try {
            ConfControllerMgr.getInstance().onConfNativeMsg(
                    new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType, ZmConfNativeMsgType.ON_SESSIONBRANDING_APPEARANCEINFORESULT), bsuccess));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

    @Override
    protected void onSetSessionBrandingAppearanceResult(boolean binfoset) {
        try {
            ConfControllerMgr.getInstance().onConfNativeMsg(
                    new NativeConfMsg(new ConfNativeMsgTypeInfo(mConfinstType, ZmConfNativeMsgType.ON_SESSIONBRANDING_APPEARANCEINFO_SET_RESULT), binfoset));
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }

}
