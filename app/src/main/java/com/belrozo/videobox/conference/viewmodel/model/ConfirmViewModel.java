/*
 * Drives the confirmation steps a user goes through before joining a conference. UI commands from
 * the conference layer enter through handleUICommand, which routes each one to the lifecycle live
 * data that views observe for that command. handleJoinConfConfirmMeetingStatus walks an ordered
 * chain of checks on the default conference context and picks the single prompt to show next. The
 * user's answers come back through confirmNamePassword, which passes the password or screen name
 * to the default conference instance. The started flag is set only by
 * handleJoinConfConfirmMeetingStatus, so confirmNamePassword switches to the conference view only
 * after that method has run at least once.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.data.ConfirmMeetingInfoResult;
import com.belrozo.videobox.conference.model.data.ConfirmMeetingStatus;
import com.belrozo.videobox.conference.model.data.ConfirmPasswordValidateResult;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.parceable.JoinUserInfo;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.conference.module.ConfStatusNotifier;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmJoinConfirmMLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipViewModel;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.util.PreferenceUtil;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.GdprConfirmInfo;
import us.zoom.proguard.MyGuestRoleResult;
import us.zoom.proguard.VerifyMeetingInfoResult;

public class ConfirmViewModel extends BaseConfModel {
    public static final int STATE_NONE = 0;
    public static final int STATE_READY = 1;

    /**
     * Set by handleJoinConfConfirmMeetingStatus and read through isStarted. It gates the switch to
     * the conference view in confirmNamePassword.
     */
    private boolean started = false;
    /**
     * Set when the name prompt is emitted, so a later status round with a still-empty screen name
     * returns early instead of prompting again. setNameRequested lets callers clear it so the
     * prompt can be shown again.
     */
    private boolean nameRequested = false;

    public ConfirmViewModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return "ZmJoinConfirmModel";
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICommand<T> command, @Nullable T data) {
        // The base model gets the first chance to handle the command, and a command it consumes is
        // not routed here.
        if (super.handleUICommand(command, data)) {
            return true;
        }

        ZMLog.i(getLogTag(), "handleUICommand, type=%s", command.toString());

        // Each matching branch consumes its command and returns true, even when data has an
        // unexpected type and nothing is emitted. A false result comes from a missing conference
        // context, from missing live data in the branches that report it, or from no branch
        // matching, which leaves the command to another handler.
        ZmConfUICmdType cmd = command.getInfo().getType();
        if (cmd == ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO) {
            LifecycleLiveData<Object> liveData = getUICmdLiveData(ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO);
            if (liveData == null) {
                ZmExceptionDumpUtils.throwNullPointException("JB_CONFIRM_VERIFY_MEETING_INFO");
                return false;
            }
            liveData.setValue(true);
            return true;
        }

        if (cmd == ZmConfUICmdType.JB_CONFIRM_MULTI_VANITY_URLS) {
            LifecycleLiveData<Object> liveData = getUICmdLiveData(ZmConfUICmdType.JB_CONFIRM_MULTI_VANITY_URLS);
            if (liveData == null) {
                ZmExceptionDumpUtils.throwNullPointException("JB_CONFIRM_MULTI_VANITY_URLS");
                return false;
            }
            liveData.setValue(true);
            return true;
        }

        if (cmd == ZmConfUICmdType.JB_CONFIRM_UNRELIABLE_VANITY_URL) {
            IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
            if (confContext == null) {
                return false;
            }

            CustomizeInfo customizeInfo = confContext.getJoinMeetingConfirmInfo();

            LifecycleLiveData<Object> liveData = getUICmdLiveData(ZmConfUICmdType.JB_CONFIRM_UNRELIABLE_VANITY_URL);
            if (liveData == null) {
                ZmExceptionDumpUtils.throwNullPointException("JB_CONFIRM_MULTI_VANITY_URLS");
                return false;
            }
            // Unlike the two branches above, this one forwards the context's join confirm info
            // instead of a boolean, and it does not check that info for null.
            liveData.setValue(customizeInfo);
            return true;
        }

        if (cmd == ZmConfUICmdType.JB_CONFIRM_MEETING_INFO) {
            if (data instanceof ConfirmMeetingInfoResult) {
                ConfirmMeetingInfoResult result = (ConfirmMeetingInfoResult) data;
                ZMLog.i(getLogTag(), "onJoinConfConfirmMeetingInfo, result=%s", result.toString());
                LifecycleLiveData<Object> liveData = getUICmdLiveData(ZmConfUICmdType.JB_CONFIRM_MEETING_INFO);
                if (liveData == null) {
                    ZmExceptionDumpUtils.throwNullPointException("JB_CONFIRM_MEETING_INFO");
                    return false;
                }
                liveData.setValue(result);
            }
            return true;
        }

        if (cmd == ZmConfUICmdType.JB_CONFIRM_PASSWORD_VALIDATE_RESULT) {
            if (data instanceof ConfirmPasswordValidateResult) {
                ConfirmPasswordValidateResult result = (ConfirmPasswordValidateResult) data;
                ZMLog.i(getLogTag(), "onJoinConfConfirmPasswordValidateResult, result=%s", result.toString());
                LifecycleLiveData<Object> liveData = getUICmdLiveData(ZmConfUICmdType.JB_CONFIRM_PASSWORD_VALIDATE_RESULT);
                if (liveData == null) {
                    ZmExceptionDumpUtils.throwNullPointException("JB_CONFIRM_PASSWORD_VALIDATE_RESULT");
                    return false;
                }
                liveData.setValue(result);
            }
            return true;
        }

        if (cmd == ZmConfUICmdType.JB_CONFIRM_MEETING_STATUS) {
            if (data instanceof ConfirmMeetingStatus) {
                ConfirmMeetingStatus result = (ConfirmMeetingStatus) data;
                ZMLog.i(getLogTag(), "onJoinConfConfirmMeetingStatus, result=%s", result.toString());
                // An invalid status still counts as handled, but nothing is emitted.
                if (!result.isValid()) {
                    return true;
                }
                LifecycleLiveData<Object> liveData = getUICmdLiveData(ZmConfUICmdType.JB_CONFIRM_MEETING_STATUS);
                if (liveData == null) {
                    ZmExceptionDumpUtils.throwNullPointException("JB_CONFIRM_MEETING_STATUS");
                    return false;
                }
                // Only a signal is emitted; observers do not receive the status object itself.
                liveData.setValue(true);
            }
            return true;
        }

        if (cmd == ZmConfUICmdType.JB_REQUEST_REAL_NAME_AUTH_SMS) {
            if (data instanceof Integer) {
                LifecycleLiveData<Object> liveData = getUICmdLiveData(ZmConfUICmdType.JB_REQUEST_REAL_NAME_AUTH_SMS);
                if (liveData == null) {
                    ZmExceptionDumpUtils.throwNullPointException("JB_REQUEST_REAL_NAME_AUTH_SMS");
                    return false;
                }
                liveData.setValue((Integer) data);
            }
            return true;
        }

        if (cmd == ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO_RESULT) {
            if (data instanceof VerifyMeetingInfoResult) {
                LifecycleLiveData<Object> liveData = getUICmdLiveData(ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO_RESULT);
                if (liveData == null) {
                    ZmExceptionDumpUtils.throwNullPointException("JB_CONFIRM_VERIFY_MEETING_INFO_RESULT");
                    return false;
                }
                liveData.setValue((VerifyMeetingInfoResult) data);
            }
            return true;
        }

        if (cmd == ZmConfUICmdType.JB_CONFIRM_VERIFY_MY_GUEST_ROLE_RESULT) {
            if (data instanceof MyGuestRoleResult) {
                LifecycleLiveData<Object> liveData = getUICmdLiveData(ZmConfUICmdType.JB_CONFIRM_VERIFY_MY_GUEST_ROLE_RESULT);
                if (liveData != null) {
                    // Unlike most branches, missing live data is skipped silently here, and the
                    // value is posted rather than set.
                    liveData.postValue((MyGuestRoleResult) data);
                }
            }
            return true;
        }

        if (cmd == ZmConfUICmdType.JB_WEBINAR_NEED_REGISTER) {
            if (data instanceof Boolean) {
                boolean needRegister = (Boolean) data;
                IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
                // When no registration is needed but the context asks for login on join, the login
                // prompt replaces the register result. For example, data false with login
                // prompting on emits SHOW_LOGIN_WHEN_JOIN. Data true, or false with no context,
                // goes to the webinar register live data.
                if (!needRegister && confContext != null
                        && confContext.needPromptLoginWhenJoin()) {
                    LifecycleLiveData<Object> liveData = getJoinConfirmLiveData(
                            ZmJoinConfirmMLiveDataType.SHOW_LOGIN_WHEN_JOIN);
                    if (liveData != null) {
                        liveData.setValue(true);
                    }
                } else {
                    LifecycleLiveData<Object> liveData = getUICmdLiveData(ZmConfUICmdType.JB_WEBINAR_NEED_REGISTER);
                    if (liveData != null) {
                        liveData.setValue(needRegister);
                    }
                }
            }
            return true;
        }

        if (cmd == ZmConfUICmdType.JUMP_TO_EXTERNAL_URL) {
            if (data instanceof String) {
                LifecycleLiveData<Object> liveData = getUICmdLiveData(ZmConfUICmdType.JUMP_TO_EXTERNAL_URL);
                if (liveData != null) {
                    liveData.setValue((String) data);
                }
            }
            return true;
        }

        return false;
    }

    /**
     * A non-empty password means the user answered a password prompt: the screen name is saved
     * only if it is non-empty, and both values go to onUserInputPassword. An empty or null
     * password means only a name was confirmed. In that case the name is saved, joining is
     * confirmed, and the view may switch to the conference.
     */
    public void confirmNamePassword(String password, String screenName) {
        if (!ZmStringUtils.isEmptyOrNull(password)) {
            if (!ZmStringUtils.isEmptyOrNull(screenName)) {
                PreferenceUtil.saveStringValue("screen_name", screenName);
            }
            ConfInstMgr.getInstance().getDefaultConfInst().onUserInputPassword(password, screenName, false);

        } else {
            // This path saves the name without checking it, so an empty name replaces the stored
            // one.
            PreferenceUtil.saveStringValue("screen_name", screenName);
            ConfInstMgr.getInstance().getDefaultConfInst().onUserConfirmToJoin(true, screenName);
            // The view switch happens only after handleJoinConfConfirmMeetingStatus has set
            // started, and only while no leave is under way.
            if (isStarted() && !ConfLeaveHelper.getInstance().isLeaving()) {
                if (viewModel != null) {
                    PipViewModel stateModel = (PipViewModel) viewModel.getConfModel(ConfStateModel.class.getName());
                    if (stateModel != null) {
                        stateModel.switchConfViewMode(ZmConfViewMode.CONF_VIEW);
                    } else {
                        ZmExceptionDumpUtils.throwNullPointException("confirmNamePassword");
                    }
                }
            }
        }
    }

    /**
     * Only signals observers to start the preview; no state in this model changes.
     */
    public void startPreview() {
        LifecycleLiveData<Object> liveData = getJoinConfirmLiveData(ZmJoinConfirmMLiveDataType.START_PREVIEW);
        if (liveData != null) {
            liveData.setValue(true);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void setNameRequested(boolean requested) {
        nameRequested = requested;
    }

    /***
     * 确认进入前的信息
     * 1、请求需要用户输入密码、屏幕名字信息。
     * 2、请求同意隐私声明文档
     * 3、GDPR，根据隐私信息跳转下载对应隐私文档网页。
     */
    public void handleJoinConfConfirmMeetingStatus() {
        // This is set before the context check, so even a run that finds no context enables the
        // view switch in confirmNamePassword.
        started = true;
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext == null) {
            ZMLog.i(getLogTag(), "handleJoinConfConfirmMeetingStatus, fail to get conf Context!");
            return;
        }
        // The checks run in a fixed priority order and emit at most one prompt per call, so a
        // later prompt appears only on a later call once the earlier condition no longer holds.
        // For example, with a disclaimer pending and an empty screen name, the first call shows
        // only the disclaimer. When no confirmation is needed, the view switches straight to the
        // conference unless a leave is in progress.
        if (!confContext.needUserConfirmToJoinOrStartMeeting()) {
            if (!ConfLeaveHelper.getInstance().isLeaving()) {
                if (viewModel != null) {
                    PipViewModel stateModel = (PipViewModel) viewModel.getConfModel(ConfStateModel.class.getName());
                    if (stateModel != null) {
                        stateModel.switchConfViewMode(ZmConfViewMode.CONF_VIEW);
                    } else {
                        ZmExceptionDumpUtils.throwNullPointException("confirmNamePassword");
                    }
                }
            }
        } else if (confContext.needPromptJoinMeetingDisclaimer()) {
            CustomizeInfo privacyStmt = confContext.getJoinMeetingDisclaimer();
            // An absent or empty disclaimer cannot be shown, so the net-error dialog is emitted
            // instead, with the argument 2.
            if (privacyStmt != null && !privacyStmt.isEmpty()) {
                privacyStmt.setType(2);
                LifecycleLiveData<Object> liveData = getJoinConfirmLiveData(ZmJoinConfirmMLiveDataType.SHOW_PRIVACY_DISCLAIMER);
                if (liveData != null) {
                    liveData.setValue(privacyStmt);
                }
            } else {
                LifecycleLiveData<Object> liveData = getJoinConfirmLiveData(ZmJoinConfirmMLiveDataType.SHOW_NET_ERROR_DIALOG);
                if (liveData != null) {
                    liveData.setValue(2);
                }
            }
        } else if (confContext.needPromptOnZoomJoinDisclaimer()) {
            LifecycleLiveData<Object> liveData = getJoinConfirmLiveData(ZmJoinConfirmMLiveDataType.SHOW_ON_ZOOM_JOIN_DISCLAIMER);
            if (liveData != null) {
                liveData.setValue(true);
            }
        } else if (confContext.needPromptJoinWebinarDisclaimer()) {
            LifecycleLiveData<Object> liveData = getJoinConfirmLiveData(ZmJoinConfirmMLiveDataType.SHOW_JOIN_WEBINAR_DISCLAIMER);
            if (liveData != null) {
                liveData.setValue(true);
            }
        } else if (confContext.needPromptLoginWhenJoin()) {
            LifecycleLiveData<Object> liveData = getJoinConfirmLiveData(ZmJoinConfirmMLiveDataType.SHOW_LOGIN_WHEN_JOIN);
            if (liveData != null) {
                liveData.setValue(true);
            }
        } else {
            // These four values are read up front for the name and GDPR checks; the later checks
            // query the context directly.
            String screenName = confContext.getMyScreenName();
            boolean gdpr = confContext.needConfirmGDPR();
            String termsURL = confContext.getToSUrl();
            String privacyUrl = confContext.getPrivacyUrl();
            // An empty name takes priority over every remaining prompt in this branch.
            if (ZmStringUtils.isEmptyOrNull(screenName)) {
                if (nameRequested) {
                    return;
                }
                nameRequested = true;

                //第一次，读取旧的首选项
                String oldScreenName = PreferenceUtil.readStringValue("screen_name", "");
                // The name dialog is prefilled with the last name saved by confirmNamePassword, or
                // left empty when none was saved, and it asks for no password.
                JoinUserInfo joinMNameInfo = new JoinUserInfo();
                joinMNameInfo.setScreenName(oldScreenName);
                joinMNameInfo.setNeedPassword(false);
                LifecycleLiveData<Object> liveData = getJoinConfirmLiveData(ZmJoinConfirmMLiveDataType.SHOW_NAME_PASSWORD);
                if (liveData != null) {
                    liveData.setValue(joinMNameInfo);
                }
            } else if (gdpr && !ZmStringUtils.isEmptyOrNull(termsURL) && !ZmStringUtils.isEmptyOrNull(privacyUrl)) {
                GdprConfirmInfo gdprInfo = new GdprConfirmInfo(0, 2, termsURL, privacyUrl);
                LifecycleLiveData<Object> liveData = getJoinConfirmLiveData(ZmJoinConfirmMLiveDataType.SHOW_GDPR_CONFIRM_DIALOG);
                if (liveData != null) {
                    liveData.setValue(gdprInfo);
                }
            } else if (confContext.needPromptChinaMeetingPrivacy()) {
                LifecycleLiveData<Object> liveData = getJoinConfirmLiveData(ZmJoinConfirmMLiveDataType.SHOW_CDPR_CONFIRM_DIALOG);
                if (liveData != null) {
                    liveData.setValue(true);
                }
            } else if (confContext.needPromptGuestParticipantLoginWhenJoin()) {
                LifecycleLiveData<Object> liveData = getJoinConfirmLiveData(ZmJoinConfirmMLiveDataType.SHOW_GUEST_PARTICIPANT_LOGIN_WHEN_JOIN);
                if (liveData != null) {
                    liveData.setValue(true);
                }
            } else if (confContext.needPromptUnmuteAudioPrivacyWhenJoinMeeting()) {
                MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
                LifecycleLiveData<Object> liveData = getJoinConfirmLiveData(ZmJoinConfirmMLiveDataType.SHOW_UNMUTE_AUDIO_PRIVACY_WHEN_JOIN_MEETING);
                if (liveData != null) {
                    // Emits the host name, or null when the context has no meeting item.
                    liveData.setValue(meetingItem == null ? null : meetingItem.getMeetingHostName());
                }
            } else if (confContext.needConfirmVideoPrivacyWhenJoinMeeting()) {
                //预览判断
                if (ZMCameraMgr.getNumberOfCameras() <= 0) {
                    // With no camera to preview, video privacy is confirmed on the user's behalf
                    // and no dialog appears.
                    ConfInstMgr.getInstance().getDefaultConfInst().onUserConfirmVideoPrivacy(true);
                } else {
                    LifecycleLiveData<Object> liveData = getJoinConfirmLiveData(ZmJoinConfirmMLiveDataType.SHOW_PREVIEW_VIDEO_DIALOG);
                    if (liveData != null) {
                        liveData.setValue(true);
                    }
                }
            }
        }

        // This runs after every branch except the missing-context return and the repeated-name
        // return. Observers therefore hear of the status even when no prompt was emitted.
        ConfStatusNotifier.getInstance().notifyStatus();
    }
}
