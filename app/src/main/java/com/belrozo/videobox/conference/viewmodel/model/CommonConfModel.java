/*
 * Turns conference events into updates on the live data that the conference screens observe, and
 * rebuilds the raise-hand tip from the meeting's user list. `handleUICommand` lets the base model
 * try each command first, then branches on the command type. Status-change commands go to
 * `handleConfStatusChanged`, which branches again on the numeric command from `getCmd()`.
 * Ask-to-leave commands go to `handlePTAskToLeave`, which builds a `LeaveResult`. A PTUI listener,
 * added in `onCreated` and removed in `onCleared`, forwards one custom app event. Apart from that
 * listener the class keeps no state: it reads `ConfInstMgr` singletons and the parent view model,
 * and it writes to live data that the base model looks up by key.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.broadcast.model.pt.PtCommonEvent;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ZoomRaiseHandInWebinar;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMAskToLeaveIntentWrapper;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.model.intent.ConfIntentActions;
import com.belrozo.videobox.conference.model.intent.NoAnswerAction;
import com.belrozo.videobox.conference.model.intent.TimeoutDeclineAction;
import com.belrozo.videobox.conference.ui.dialog.WebinarRoleChangeDialog;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.NormalMessageTip;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.delegate.PTUIDelegation;
import com.belrozo.videobox.utils.meeting.MeetingUtils;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.CheckCMRPrivilegeResult;
import us.zoom.proguard.ConfDialogHelper;
import us.zoom.proguard.ConfStatusInfo;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.HostBindTelEvent;
import us.zoom.proguard.IntegrationLaunchParams;
import us.zoom.proguard.LeaveResult;
import us.zoom.proguard.PrivilegeInfo;
import us.zoom.proguard.ToggleOptions;

/**
 * Every handler reads current meeting state on each call and writes to live data looked up by key,
 * so a handler can run many times without building up state here. Other conf models, such as
 * `SceneConfModel`, are reached through the parent view model by class name, and are skipped when
 * absent.
 */
public class CommonConfModel extends BaseConfModel {

    /**
     * Kept in a field because onCleared must remove the same instance that onCreated added.
     */
    @NonNull
    private PTUI.IPTUIListener ptuiListener = new PTUI.SimplePTUIListener() {
        // Only event 1 is acted on; every other event number is ignored. For event 1, `lParam` is
        // passed on unchanged as a `Long`.
        @Override
        public void onPTAppCustomEvent(int event, long lParam) {
            if (event == 1) {
                LifecycleLiveData<Long> longLiveData = getConfLiveData(ZmConfLiveDataType.PT_CUSTOM_EVENT_CALL_ERROR);
                if (longLiveData != null) {
                    longLiveData.setValue(lParam);
                } else {
                    // A missing live data is reported through the exception-dump utility rather
                    // than dropped without a trace.
                    ZmExceptionDumpUtils.throwNullPointException("PT_CUSTOM_EVENT_CALL_ERROR");
                }
            }
        }
    };

    /**
     * The PTUI listener is not added here, so no custom events arrive until `onCreated` runs.
     */
    public CommonConfModel(@NonNull ZmBaseConfViewModel parentViewModel) {
        super(parentViewModel);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // From here until `onCleared`, custom PT events reach this model. Before `onCreated` and
        // after `onCleared`, they do not.
        PTUIDelegation.getInstance().addPTUIListener(this.ptuiListener);
    }

    @Override
    public void onCleared() {
        // Teardown mirrors registration: this listener is removed before the base class
        // drops its view model.
        PTUIDelegation.getInstance().removePTUIListener(this.ptuiListener);
        super.onCleared();
    }

    @Override
    @NonNull
    protected String getTag() {
        // Used as the log tag for every `ZMLog` call in this class.
        return "ZmCommonConfModel";
    }

    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICommand<T> confUICommand, @Nullable T data) {
        // The base class sees each command first. A type it consumes never reaches the branches
        // below, even when this class also lists that type.
        if (super.handleUICommand(confUICommand, data)) {
            return true;
        }
        ZmConfUICmdType type = confUICommand.getInfo().getType();
        ZMLog.d(getTag(), "handleUICommand type=%s", type.name());
        // `true` means the command was consumed. Only two cases give `false`. One is this branch,
        // when the payload is not a `ConfStatusInfo` or when `handleConfStatusChanged` does not
        // list the number. The other is the fall-through for types not listed here.
        if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
            if (data instanceof ConfStatusInfo) {
                return handleConfStatusChanged((ConfStatusInfo) data);
            }
            return false;
        } else if (type == ZmConfUICmdType.PT_ASK_TO_LEAVE) {
            // A payload of the wrong type still returns `true`. The command counts as consumed
            // although nothing happens, and most branches below follow the same rule.
            if (data instanceof Integer) {
                handlePTAskToLeave(((Integer) data).intValue());
            }
            return true;
        } else if (type == ZmConfUICmdType.CALL_TIME_OUT) {
            // When prompts are suppressed, or no default conf context exists, the command is
            // consumed without any observer being told.
            if (InMeetingUtils.shouldSkipPrompts()) {
                return true;
            }
            IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
            if (confContext == null) {
                return true;
            }
            LifecycleLiveData<String> liveData = getUICmdLiveData(type);
            if (liveData != null) {
                // The payload is ignored here. Observers get the screen name of the 1:1 peer, read
                // from the conf context at this moment.
                liveData.setValue(confContext.get1On1BuddyScreeName());
            }
            return true;
        } else if (type == ZmConfUICmdType.DEVICE_STATUS_CHANGED) {
            LifecycleLiveData lifecycleLiveData;
            // The live data is fetched only after the payload has passed the type check.
            if ((data instanceof ConfStatusInfo) && (lifecycleLiveData = getUICmdLiveData(type)) != null) {
                lifecycleLiveData.setValue((ConfStatusInfo) data);
            }
            return true;
        } else if (type == ZmConfUICmdType.CHANGE_WEBINAR_ROLE_RECEIVE) {
            if (data instanceof Boolean) {
                ZMActivity frontActivity = ZMActivity.getFrontActivity();
                // The role-change dialog is dismissed for every `Boolean` payload, `true` or
                // `false`, before the value is looked at. With no front activity, `dismiss` is
                // handed a null fragment manager.
                WebinarRoleChangeDialog.dismiss(frontActivity == null ? null : frontActivity.getSupportFragmentManager());
                Boolean boolValue = (Boolean) data;
                // Only `true` is forwarded, so observers never receive `false` on this stream. A
                // `false` ends after the dismissal.
                if (!boolValue.booleanValue()) {
                    return true;
                }
                LifecycleLiveData<Boolean> liveData2 = getUICmdLiveData(type);
                if (liveData2 != null) {
                    liveData2.setValue(boolValue);
                }
            }
            return true;
        } else if (type == ZmConfUICmdType.UPGRADE_THIS_FREE_MEETING) {
            if (data instanceof Integer) {
                int intValue = ((Integer) data).intValue();
                // Zero is filtered out and any other value, negative ones included, is forwarded.
                // For example, 0 publishes nothing and 2 publishes 2.
                if (intValue == 0) {
                    return true;
                }
                LifecycleLiveData<Integer> liveData3 = getUICmdLiveData(type);
                if (liveData3 != null) {
                    liveData3.setValue(intValue);
                }
            }
            return true;
        } else if (type == ZmConfUICmdType.CHECK_CMR_PRIVILEGE) {
            if (data instanceof CheckCMRPrivilegeResult) {
                CheckCMRPrivilegeResult checkCMRPrivilegeResult = (CheckCMRPrivilegeResult) data;
                // There are three outcomes. A non-zero `ret` shows the privilege error dialog.
                // With `ret` 0 and `canStartNow()`, cloud recording starts directly and no live
                // data is written. With `ret` 0 otherwise, the full-storage dialog is shown.
                if (checkCMRPrivilegeResult.getRet() != 0) {
                    LifecycleLiveData<Boolean> liveData4 = getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_CHECK_CMRPRIVILEGE_ERROR_MESSAGE);
                    if (liveData4 != null) {
                        liveData4.setValue(Boolean.TRUE);
                    }
                    return true;
                } else if (checkCMRPrivilegeResult.canStartNow()) {
                    InMeetingUtils.startCloudRecording();
                } else {
                    LifecycleLiveData<Boolean> liveData5 = getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_CMR_FULL_STORAGE_DIALOG);
                    if (liveData5 != null) {
                        liveData5.setValue(Boolean.TRUE);
                    }
                }
            }
            return true;
        } else if (type == ZmConfUICmdType.SUSPEND_MEETING_RECEIVED) {
            // The payload is ignored and `TRUE` is always written, so the stream works as a plain
            // signal.
            LifecycleLiveData<Boolean> liveData6 = getUICmdLiveData(type);
            if (liveData6 != null) {
                liveData6.setValue(Boolean.TRUE);
            }
            return true;
        } else if (type == ZmConfUICmdType.GALLERY_DATA_CHANGED) {
            if (data instanceof Integer) {
                LifecycleLiveData<Integer> liveData7 = getUICmdLiveData(type);
                if (liveData7 != null) {
                    liveData7.setValue((Integer) data);
                }
            }
            return true;
        } else if (type == ZmConfUICmdType.SCROLLABLE_GALLERY_ITEM_COUNT_UPDATE) {
            if (data instanceof Boolean) {
                LifecycleLiveData<Boolean> liveData8 = getUICmdLiveData(type);
                if (liveData8 != null) {
                    // This is the only branch of `handleUICommand` that uses `postValue`; every
                    // other branch uses `setValue`.
                    liveData8.postValue((Boolean) data);
                }
            }
            return true;
        } else if (type == ZmConfUICmdType.PT_INVITATION_SENT) {
            if (data instanceof String) {
                String str = (String) data;
                // Empty strings are dropped, so observers only ever receive a non-empty value on
                // this stream.
                if (ZmStringUtils.isEmptyOrNull(str)) {
                    return true;
                }
                LifecycleLiveData<String> liveData9 = getUICmdLiveData(type);
                if (liveData9 != null) {
                    liveData9.setValue(str);
                }
            }
            return true;
        } else if (type == ZmConfUICmdType.NEW_EMOJI_REACTION_RECEIVED) {
            if (data instanceof EmojiReactionInfo) {
                // Emoji reactions bypass live data. Only the sender's user id is handed to the
                // video emoji controller of the reaction manager.
                ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().dispatchEmojiReactionEvent(((EmojiReactionInfo) data).getUserId());
            }
            return true;
        } else if (type == ZmConfUICmdType.PT_COMMON_EVENT) {
            if (data instanceof PtCommonEvent) {
                PtCommonEvent ptCommonEvent = (PtCommonEvent) data;
                LifecycleLiveData<PtCommonEvent> liveData10 = getUICmdLiveData(type);
                if (liveData10 != null) {
                    liveData10.setValue(ptCommonEvent);
                }
            }
            return true;
        } else if (type == ZmConfUICmdType.HOST_BIND_TEL_NOTIFICATION) {
            if (data instanceof HostBindTelEvent) {
                LifecycleLiveData<HostBindTelEvent> liveData11 = getUICmdLiveData(type);
                if (liveData11 != null) {
                    liveData11.setValue((HostBindTelEvent) data);
                }
            }
            return true;
        } else if (type == ZmConfUICmdType.DOWNLOAD_TEMP_VB_STATUS) {
            if (data instanceof Integer) {
                LifecycleLiveData<Integer> liveData12 = getUICmdLiveData(type);
                if (liveData12 != null) {
                    liveData12.setValue((Integer) data);
                }
            }
            return true;
        } else if (type == ZmConfUICmdType.SETTING_STATUS_CHANGED) {
            // The payload is ignored, and `TRUE` signals observers to re-read the settings
            // themselves.
            LifecycleLiveData<Boolean> liveData13 = getUICmdLiveData(type);
            if (liveData13 != null) {
                liveData13.setValue(Boolean.TRUE);
            }
            return true;
        } else if (type == ZmConfUICmdType.BACKSPLASH_DOWNLOAD_RESULT) {
            if (data instanceof Boolean) {
                LifecycleLiveData<Boolean> liveData14 = getUICmdLiveData(type);
                if (liveData14 != null) {
                    liveData14.setValue((Boolean) data);
                }
            }
            return true;
        } else if (type == ZmConfUICmdType.SHOW_OR_HIDE_WEBINAR_EMOJI_SENDING_PANEL) {
            if (data instanceof Boolean) {
                LifecycleLiveData<Boolean> liveData15 = getUICmdLiveData(type);
                if (liveData15 != null) {
                    liveData15.setValue((Boolean) data);
                }
            }
            return true;
        } else if (type == ZmConfUICmdType.SHOW_OR_HIDE_BULLET_EMOJI_VIEW) {
            if (data instanceof Boolean) {
                LifecycleLiveData<Boolean> liveData16 = getUICmdLiveData(type);
                if (liveData16 != null) {
                    liveData16.setValue((Boolean) data);
                }
            }
            return true;
        } else if (type == ZmConfUICmdType.SHOW_WEBINAR_REACTION_SELF_FEEDBACK) {
            if (data instanceof NormalMessageTip) {
                LifecycleLiveData<NormalMessageTip> liveData17 = getUICmdLiveData(type);
                if (liveData17 != null) {
                    liveData17.setValue((NormalMessageTip) data);
                }
            }
            return true;
        } else if (type == ZmConfUICmdType.ON_IDP_VERIFY_RESULT) {
            if (data instanceof Integer) {
                // The value goes to the conf live data stream of the same name, not to the
                // UI-command stream keyed by type. Observers must subscribe to that
                // `ZmConfLiveDataType` key.
                LifecycleLiveData<Integer> lifecycleLiveData2 = getConfLiveData(ZmConfLiveDataType.ON_IDP_VERIFY_RESULT);
                if (lifecycleLiveData2 != null) {
                    lifecycleLiveData2.setValue((Integer) data);
                }
            }
            return true;
        } else if (type == ZmConfUICmdType.ON_REFRESH_PRESENTING_AND_WATCHWEBINAR) {
            SceneConfModel sceneConfModel;
            // The `Boolean` payload only gates the call; its value is never read, so `false`
            // triggers the same refresh as `true`. Without a parent view model or a registered
            // `SceneConfModel`, nothing happens.
            if ((data instanceof Boolean) && this.confViewModel != null
                    && (sceneConfModel = (SceneConfModel) this.confViewModel.getConfModel(SceneConfModel.class.getName())) != null) {
                sceneConfModel.refreshPresentingAndWatchWebinar();
            }
            return true;
        } else if (type == ZmConfUICmdType.ON_ATTENDEE_USER_LIST_CHANGE) {
            SceneConfModel sceneConfModel2;
            // As in the branch above, any `Boolean` payload, whatever its value, triggers the
            // attendee-list refresh on `SceneConfModel`.
            if ((data instanceof Boolean) && this.confViewModel != null
                    && (sceneConfModel2 = (SceneConfModel) this.confViewModel.getConfModel(SceneConfModel.class.getName())) != null) {
                sceneConfModel2.onAttendeeUserListChanged();
            }
            return true;
        } else if (type == ZmConfUICmdType.ON_ZOOM_EVENT_LOBBY_PREPARING) {
            if (data instanceof Integer) {
                LifecycleLiveData<Integer> lifecycleLiveData3 = getUICmdLiveData(type);
                if (lifecycleLiveData3 != null) {
                    lifecycleLiveData3.setValue((Integer) data);
                }
            }
            return true;
        } else if (type == ZmConfUICmdType.ON_SESSIONBRANDING_APPEARANCEINFO_SET_RESULT) {
            if (data instanceof Boolean) {
                LifecycleLiveData<Boolean> lifecycleLiveData4 = getUICmdLiveData(type);
                if (lifecycleLiveData4 != null) {
                    lifecycleLiveData4.setValue((Boolean) data);
                }
            }
            return true;
        }
        // Types not listed here return `false`, telling the caller that this model did not consume
        // the command.
        return false;
    }

    /**
     * Returns `true` for each command number listed below and `false` for any other. That result
     * becomes the return value of `handleUICommand`. Most branches publish to
     * `getConfCmdLiveData`, keyed by the same number they matched, so an observer of number N sees
     * only command N. A few branches write to dialog live data or call other models instead.
     */
    private boolean handleConfStatusChanged(@NonNull ConfStatusInfo confStatusInfo) {
        int event = confStatusInfo.getCmd();
        ZMLog.i(getTag(), "onConfStatusChanged2, result=%s", confStatusInfo.toString());
        // This runs before the number is checked, so every status command reaches the
        // spoken-accessibility stream, including numbers that end up returning `false`.
        LifecycleLiveData<ConfStatusInfo> liveData = getConfLiveData(ZmConfLiveDataType.PROCESS_SPOKEN_ACCESSIBILITY_FOR_CONF_CMD);
        if (liveData != null) {
            liveData.setValue(confStatusInfo);
        }
        LifecycleLiveData lifecycleLiveData;
        // The outcome depends on `getRet()`. `ret` 11 asks the conf instance to check the
        // recording privilege; the `CHECK_CMR_PRIVILEGE` branch of `handleUICommand` is where this
        // class acts on a `CheckCMRPrivilegeResult`. `ret` 12 shows the KMS-key dialog. Any other
        // `ret` does nothing, but the command still counts as handled.
        if (event == 79) {
            if (confStatusInfo.getRet() == 11) {
                ConfInstMgr.getInstance().getDefaultConfInst().checkCMRPrivilege();
            } else if (confStatusInfo.getRet() == 12 && (lifecycleLiveData = getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_CONF_KMS_KEY_NOT_READY_DIALOG)) != null) {
                lifecycleLiveData.setValue(Boolean.TRUE);
            }
            return true;
        } else if (event == 203) {
            // From here on, the value written is either a fixed `TRUE`, a boolean derived from
            // `getRet()`, or `getRet()` itself, depending on the number.
            LifecycleLiveData lifecycleLiveData2 = getConfCmdLiveData(203);
            if (lifecycleLiveData2 != null) {
                lifecycleLiveData2.postValue(Boolean.TRUE);
            }
            return true;
        } else if (event == 9) {
            LifecycleLiveData<Boolean> liveData2 = getConfCmdLiveData(9);
            if (liveData2 != null) {
                liveData2.postValue(Boolean.TRUE);
            }
            return true;
        } else {
            if (event == 107) {
                LifecycleLiveData<Boolean> liveData3 = getConfCmdLiveData(107);
                if (liveData3 != null) {
                    liveData3.setValue(Boolean.TRUE);
                }
                return true;
            } else if (event == 122) {
                LifecycleLiveData<Long> liveData4 = getConfCmdLiveData(122);
                if (liveData4 != null) {
                    // `ret` is widened to a `Long`, so `ret` 5 publishes 5L.
                    liveData4.postValue(Long.valueOf(confStatusInfo.getRet()));
                }
                return true;
            } else if (event == 170) {
                LifecycleLiveData<Boolean> liveData5 = getConfCmdLiveData(170);
                if (liveData5 != null) {
                    liveData5.postValue(Boolean.TRUE);
                }
                return true;
            } else if (event == 178) {
                LifecycleLiveData<Boolean> liveData6 = getConfCmdLiveData(178);
                if (liveData6 != null) {
                    liveData6.postValue(Boolean.TRUE);
                }
                return true;
            } else if (event == 182) {
                LifecycleLiveData<Boolean> liveData7 = getConfCmdLiveData(182);
                if (liveData7 != null) {
                    liveData7.postValue(Boolean.TRUE);
                }
                return true;
            } else if (event == 114) {
                LifecycleLiveData<Boolean> liveData8 = getConfCmdLiveData(114);
                if (liveData8 != null) {
                    liveData8.postValue(Boolean.TRUE);
                }
                return true;
            } else if (event == 39) {
                LifecycleLiveData lifecycleLiveDataCopy = getConfCmdLiveData(39);
                ZMLog.i(getTag(), "onConfStatusChanged2, CMD_AUTO_SHOW_DEVICE_WIZARD=%s");
                if (lifecycleLiveDataCopy != null) {
                    lifecycleLiveDataCopy.setValue(Boolean.TRUE);
                }
                return true;
            } else if (event == 229) {
                LifecycleLiveData lifecycleLiveDataCopy2 = getConfCmdLiveData(229);
                ZMLog.i(getTag(), "onConfStatusChanged2, CMD_CONF_REGULATED_USER_IN_E2EE_STATUS_CHANGED=%s");
                if (lifecycleLiveDataCopy2 != null) {
                    lifecycleLiveDataCopy2.postValue(Boolean.TRUE);
                }
                return true;
            } else if (event == 222) {
                LifecycleLiveData lifecycleLiveDataCopy3 = getConfCmdLiveData(222);
                ZMLog.i(getTag(), "onConfStatusChanged2, CMD_CONF_DEBRIEF_STATUS_CHANGED=%s");
                if (lifecycleLiveDataCopy3 != null) {
                    lifecycleLiveDataCopy3.postValue(Boolean.TRUE);
                }
                return true;
            } else if (event == 118) {
                LifecycleLiveData<Long> lifecycle = getConfCmdLiveData(118);
                if (lifecycle != null) {
                    lifecycle.setValue(confStatusInfo.getRet());
                }
                return true;
            } else if (event == 49) {
                LifecycleLiveData<Boolean> lifecycle2 = getConfCmdLiveData(49);
                if (lifecycle2 != null) {
                    lifecycle2.setValue(Boolean.TRUE);
                }
                return true;
            } else if (event == 82) {
                LifecycleLiveData<Long> liveData9 = getConfCmdLiveData(82);
                if (liveData9 != null) {
                    liveData9.setValue(Long.valueOf(confStatusInfo.getRet()));
                }
                return true;
            } else if (event == 56) {
                LifecycleLiveData<Boolean> lifecycle3 = getConfCmdLiveData(56);
                if (lifecycle3 != null) {
                    // The value is `ret == 1`, so `ret` 0 and `ret` 2 both publish `false`.
                    // Commands 84, 86 and 28 use the same rule.
                    lifecycle3.setValue(confStatusInfo.getRet() == 1);
                }
                return true;
            } else if (event == 78) {
                LifecycleLiveData<Boolean> lifecycle4 = getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_CLOSE_OTHER_MEETING_DIALOG);
                if (lifecycle4 != null) {
                    lifecycle4.setValue(Boolean.TRUE);
                }
                return true;
            } else if (event == 28) {
                LifecycleLiveData<Boolean> lifecycle5 = getConfCmdLiveData(28);
                if (lifecycle5 != null) {
                    lifecycle5.setValue(confStatusInfo.getRet() == 1);
                }
                // Besides the boolean, command 28 makes `SceneConfModel` refresh the conference
                // state and then the presenting/watch-webinar state, in that order. Both are
                // skipped if the view model or the scene model is missing.
                if (this.confViewModel != null) {
                    SceneConfModel sceneConfModel = (SceneConfModel) this.confViewModel.getConfModel(SceneConfModel.class.getName());
                    if (sceneConfModel != null) {
                        sceneConfModel.refreshConfState();
                        sceneConfModel.refreshPresentingAndWatchWebinar();
                    }
                }
                return true;
            } else if (event == 51) {
                // The live status is recomputed from the current conf status, not from this
                // command's `ret`.
                updateLiveOnStatus();
                return true;
            } else if (event == 33) {
                LifecycleLiveData lifecycle6 = getConfCmdLiveData(33);
                // The value is written only when an observer is active. With none, nothing is
                // stored, so a later observer does not see this event. Command 228 does the same.
                if (lifecycle6 != null && lifecycle6.hasActiveObservers()) {
                    lifecycle6.setValue(Boolean.TRUE);
                }
                return true;
            } else if (event == 158) {
                LifecycleLiveData lifecycle7 = getConfCmdLiveData(158);
                if (lifecycle7 != null) {
                    lifecycle7.setValue(Boolean.TRUE);
                }
                return true;
            } else if (event == 155) {
                LifecycleLiveData lifecycle8 = getConfCmdLiveData(155);
                if (lifecycle8 != null) {
                    lifecycle8.setValue(Boolean.TRUE);
                }
                return true;
            } else if (event == 228) {
                LifecycleLiveData lifecycle9 = getConfCmdLiveData(228);
                if (lifecycle9 != null && lifecycle9.hasActiveObservers()) {
                    lifecycle9.setValue(Boolean.TRUE);
                }
                return true;
            } else if (event == 84) {
                LifecycleLiveData<Boolean> lifecycle10 = getConfCmdLiveData(84);
                if (lifecycle10 != null) {
                    lifecycle10.setValue(confStatusInfo.getRet() == 1);
                }
                return true;
            } else if (event == 86) {
                LifecycleLiveData<Boolean> lifecycle11 = getConfCmdLiveData(86);
                if (lifecycle11 != null) {
                    lifecycle11.setValue(confStatusInfo.getRet() == 1);
                }
                return true;
            } else if (event == 85) {
                // Commands 85 and 83 share the free-meeting alert live data: 85 writes `true` and
                // 83 writes `false`. `handleFreeMeetingUpgrade` also writes `false` to this same
                // live data.
                LifecycleLiveData lifecycle12 = getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_ALERT_FREE_MEETING_DIALOG);
                if (lifecycle12 != null) {
                    lifecycle12.setValue(Boolean.TRUE);
                }
                return true;
            } else if (event == 83) {
                LifecycleLiveData lifecycle13 = getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_ALERT_FREE_MEETING_DIALOG);
                if (lifecycle13 != null) {
                    lifecycle13.setValue(Boolean.FALSE);
                }
                return true;
            } else if (event == 77) {
                LifecycleLiveData lifecycle14 = getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_CONF_NOHOST_DIALOG);
                if (lifecycle14 != null) {
                    // The raw `ret` is passed to the no-host dialog live data, not a boolean.
                    lifecycle14.setValue(confStatusInfo.getRet());
                }
                return true;
            } else if (event == 60) {
                // Commands 57 to 60 each forward `getRet()` unchanged to the stream keyed by their
                // own number.
                LifecycleLiveData lifecycle60 = getConfCmdLiveData(60);
                if (lifecycle60 != null) {
                    lifecycle60.setValue(confStatusInfo.getRet());
                }
                return true;
            } else if (event == 59) {
                LifecycleLiveData lifecycle59 = getConfCmdLiveData(59);
                if (lifecycle59 != null) {
                    lifecycle59.setValue(confStatusInfo.getRet());
                }
                return true;
            } else if (event == 58) {
                LifecycleLiveData lifecycle58 = getConfCmdLiveData(58);
                if (lifecycle58 != null) {
                    lifecycle58.setValue(confStatusInfo.getRet());
                }
                return true;
            } else if (event == 57) {
                LifecycleLiveData lifecycle57 = getConfCmdLiveData(57);
                if (lifecycle57 != null) {
                    lifecycle57.setValue(confStatusInfo.getRet());
                }
                return true;
            } else if (event == 30) {
                LifecycleLiveData liveData10 = getConfCmdLiveData(30);
                if (liveData10 != null) {
                    liveData10.setValue(Boolean.TRUE);
                }
                return true;
            } else if (event == 29) {
                LifecycleLiveData<Boolean> lifecycle15 = getConfCmdLiveData(29);
                if (lifecycle15 != null) {
                    lifecycle15.setValue(Boolean.TRUE);
                }
                return true;
            } else if (event == 221) {
                LifecycleLiveData<Boolean> lifecycle16 = getConfCmdLiveData(221);
                if (lifecycle16 != null) {
                    lifecycle16.setValue(Boolean.TRUE);
                }
                return true;
            } else if (event == 90) {
                LifecycleLiveData<Boolean> liveData11 = getConfCmdLiveData(90);
                if (liveData11 != null) {
                    liveData11.setValue(Boolean.TRUE);
                }
                return true;
            } else if (event == 186) {
                LifecycleLiveData<Boolean> liveData12 = getConfCmdLiveData(186);
                if (liveData12 != null) {
                    liveData12.setValue(Boolean.TRUE);
                }
                return true;
            } else if (event == 25) {
                LifecycleLiveData lifecycle17 = getConfCmdLiveData(25);
                if (lifecycle17 != null) {
                    lifecycle17.setValue(Boolean.TRUE);
                }
                return true;
            } else if (event == 8) {
                LifecycleLiveData<Boolean> liveData13 = getConfCmdLiveData(8);
                if (liveData13 != null) {
                    liveData13.setValue(Boolean.TRUE);
                }
                return true;
            } else {
                // Unlisted numbers return `false`, even though the accessibility stream above
                // already received them.
                return false;
            }
        }
    }

    /** Re-reads the conference state this model shows: the live state and the raise-hand tip. */
    public void refreshConfState() {
        // The live status is updated first, and that step also runs the unencrypted-data prompt
        // check. The raise-hand tip is updated second.
        updateLiveOnStatus();
        updateRaiseHandTip();
    }

    /**
     * Publishes whether the meeting is live on command stream 51. A missing conf status counts as
     * not live.
     */
    private void updateLiveOnStatus() {
        ZmBaseConfViewModel zmBaseConfViewModel = this.confViewModel;
        if (zmBaseConfViewModel == null) {
            return;
        }
        // The model registered under this class's name is asked to check the unencrypted-data
        // prompt. This happens before, and whether or not, stream 51 exists.
        CommonConfModel commonConfModel = (CommonConfModel) zmBaseConfViewModel.getConfModel(CommonConfModel.class.getName());
        if (commonConfModel != null) {
            commonConfModel.checkUnencryptedDataPrompt();
        }
        LifecycleLiveData<Boolean> liveData = getConfCmdLiveData(51);
        if (liveData == null) {
            return;
        }
        IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (confStatus == null || !confStatus.isLiveOn()) {
            // `false` is set directly and `true` is posted. A missing conf status, or `isLiveOn()`
            // returning false, both give `false`.
            liveData.setValue(Boolean.FALSE);
        } else {
            liveData.postValue(Boolean.TRUE);
        }
    }

    /**
     * Chooses a leave path from the reason code. Reasons 0 and 10 leave at once. Reasons 51 and 52
     * leave with launch params built from the 1:1 peer's name. Any other reason goes to
     * `ConfStateModel` when an error-code observer is active, and otherwise prepares to leave and
     * wraps the reason in an intent.
     */
    private void handlePTAskToLeave(int reason) {
        ZMLog.i(getTag(), "onPTAskToLeave, reason=%d", Integer.valueOf(reason));
        IDefaultConfContext iDefaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        // This live data is fetched once and used by every path that publishes. The
        // `ConfStateModel` path publishes nothing to it.
        LifecycleLiveData askToLeaveLiveData = getLeaveLiveData(LeaveLiveDataType.PT_ASK_TO_LEAVE);
        LeaveResult leaveResult = new LeaveResult();
        leaveResult.setReason(reason);
        if (reason != 0 && reason != 10) {
            if (reason == 51) {
                // With prompts suppressed, the method returns before publishing anything, so no
                // leave result is sent for this reason.
                if (InMeetingUtils.shouldSkipPrompts()) {
                    return;
                }
                // Launch params are attached only when a conf context exists. Without one, the
                // result still says to leave, just with no launch params.
                if (iDefaultConfContext != null) {
                    String actionType = ConfIntentActions.CALL_TIME_OUT;
                    leaveResult.setLaunchParams(new IntegrationLaunchParams(Intent.FLAG_ACTIVITY_NEW_TASK, actionType, new NoAnswerAction(iDefaultConfContext.get1On1BuddyScreeName())));
                }
                leaveResult.setShouldLeave(true);
                if (askToLeaveLiveData != null) {
                    askToLeaveLiveData.setValue(leaveResult);
                }
                return;
            } else if (reason == 52) {
                if (InMeetingUtils.shouldSkipPrompts()) {
                    return;
                }
                if (iDefaultConfContext != null) {
                    String actionType2 = ConfIntentActions.CALL_TIME_OUT;
                    // Same as reason 51, but with a `TimeoutDeclineAction` for the peer in place
                    // of a `NoAnswerAction`.
                    leaveResult.setLaunchParams(new IntegrationLaunchParams(268435456, actionType2, new TimeoutDeclineAction(iDefaultConfContext.get1On1BuddyScreeName())));
                }
                leaveResult.setShouldLeave(true);
                if (askToLeaveLiveData != null) {
                    askToLeaveLiveData.setValue(leaveResult);
                }
                return;
            }
            LifecycleLiveData lifecycleLiveData = getLeaveLiveData(LeaveLiveDataType.LEAVE_WITH_ERROR_CODE);
            // An active error-code observer means the reason is handled in place by
            // `ConfStateModel`. Without one, the code falls back to leaving through an
            // ask-to-leave intent.
            if (lifecycleLiveData != null && lifecycleLiveData.hasActiveObservers()) {
                ZmBaseConfViewModel zmBaseConfViewModel = this.confViewModel;
                if (zmBaseConfViewModel == null) {
                    return;
                }
                PipViewModel confStateModel = (PipViewModel) zmBaseConfViewModel.getConfModel(ConfStateModel.class.getName());
                if (confStateModel instanceof ConfStateModel) {
                    ((ConfStateModel) confStateModel).handleAskToLeave(reason);
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("handleOnPTAskToLeave confStateModel=" + confStateModel);
                }
            } else {
                // Leave preparation runs before the result is published. It happens even if the
                // ask-to-leave live data is missing.
                ConfLeaveHelper.getInstance().prepareToLeave();
                leaveResult.setAskToLeaveIntent(new ZMAskToLeaveIntentWrapper(reason));
                if (askToLeaveLiveData != null) {
                    askToLeaveLiveData.setValue(leaveResult);
                }
            }
            return;
        }
        // Only reasons 0 and 10 reach this point.
        leaveResult.setShouldLeave(true);
        if (askToLeaveLiveData != null) {
            askToLeaveLiveData.setValue(leaveResult);
        }
    }

    /**
     * Counts users in the main conf instance with a raised hand. In a webinar where the conf
     * status shows raised hands, it adds the attendee count from the raise-hand object. For
     * example, 2 raised users plus 3 raised attendees gives 5. If `isShowRaiseHand()` is false, or
     * there is no conf status, the result is just 2.
     */
    private int getRaiseHandCount() {
        CmmUserList userList = ConfInstMgr.getInstance().getMainConfInst().getUserList();
        if (userList == null) {
            return 0;
        }
        int raiseHandCount = 0;
        // `getUserCount()` is read again on every pass, and null entries are skipped.
        for (int i = 0; i < userList.getUserCount(); i++) {
            CmmUser user = userList.getUserAt(i);
            if (user != null && user.getRaiseHandState()) {
                raiseHandCount++;
            }
        }
        if (InMeetingUtils.isWebinar()) {
            IDefaultConfStatus defaultConfStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
            if ((defaultConfStatus == null || !defaultConfStatus.isShowRaiseHand()) ? true : false) {
                return raiseHandCount;
            }
            ZoomRaiseHandInWebinar raiseHandAPIObj = ConfInstMgr.getInstance().getDefaultConfInst().getRaiseHandAPIObj();
            if (raiseHandAPIObj == null) {
                return raiseHandCount;
            }
            raiseHandCount += raiseHandAPIObj.getRaisedHandCount();
        }
        return raiseHandCount;
    }

    @Nullable
    private String getFirstRaiseHandName() {
        // Returns the screen name of the first raised user, in user-list order. If none is found,
        // it falls back to the first attendee of the raise-hand object; this fallback is not
        // limited to webinars. It returns `null` whenever there is no default conf status, even if
        // users have raised hands.
        CmmUserList userList = ConfInstMgr.getInstance().getMainConfInst().getUserList();
        if (userList == null) {
            return null;
        }
        IDefaultConfStatus defaultConfStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (defaultConfStatus == null) {
            return null;
        }
        for (int i = 0; i < userList.getUserCount(); i++) {
            CmmUser user = userList.getUserAt(i);
            if (user != null && user.getRaiseHandState()) {
                return user.getScreenName();
            }
        }
        ZoomRaiseHandInWebinar raiseHandAPIObj = ConfInstMgr.getInstance().getDefaultConfInst().getRaiseHandAPIObj();
        if (raiseHandAPIObj == null) {
            return null;
        }
        List<ZoomQABuddy> raisedHandAttendees = raiseHandAPIObj.getRaisedHandAttendees();
        if (raisedHandAttendees == null) {
            return null;
        }
        // The first attendee of the returned list is used.
        ZoomQABuddy zoomQABuddy = raisedHandAttendees.get(0);
        if (zoomQABuddy == null) {
            return null;
        }
        return zoomQABuddy.getName();
    }

    /**
     * Publishes the raise-hand tip for the user of conf instance 1. `null` clears the tip. A host
     * or co-host sees a name or a count of everyone raised. Any other user sees only their own
     * name, and only while their own hand is raised.
     */
    public void updateRaiseHandTip() {
        CmmUser myself = ConfInstMgr.getInstance().getConfInst(1).getMyself();
        if (myself == null) {
            return;
        }
        LifecycleLiveData raiseHandTip = getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_RAISE_HAND_TIP);
        if (myself.isHostCoHost()) {
            int raiseHandCount = getRaiseHandCount();
            if (raiseHandCount == 0) {
                if (raiseHandTip != null) {
                    raiseHandTip.setValue(null);
                }
                return;
            }
            String name = getFirstRaiseHandName();
            if (raiseHandCount != 1) {
                // Any count other than 1 replaces the name with the count in brackets: 3 becomes
                // "(3)". The name lookup above still runs, and its result is discarded.
                name = "(" + raiseHandCount + ")";
            }
            if (raiseHandTip != null) {
                raiseHandTip.setValue(name);
                return;
            }
            return;
        }
        if (!myself.getRaiseHandState()) {
            if (raiseHandTip != null) {
                raiseHandTip.setValue(null);
            }
        } else if (raiseHandTip != null) {
            // Every clearing branch in this method writes `null`. This branch passes the user's
            // own screen name through `safeString` rather than raw.
            raiseHandTip.setValue(ZmStringUtils.safeString(myself.getScreenName()));
        }
    }

    /** After the host or co-host role changed: the raise-hand tip, which differs for host and co-host, is re-read. */
    public void refreshHostState() {
        updateRaiseHandTip();
    }

    /** A user event changed the users the screen shows: the raise-hand tip follows the user list. */
    public void onUserUiEvent() {
        updateRaiseHandTip();
    }

    /** The users' statuses were reset (a new session of the meeting): raised hands are read again. */
    public void onUserStatusReset() {
        updateRaiseHandTip();
    }

    /**
     * Acts only when a conf context exists and the unencrypted-data prompt is enabled. It writes
     * only `TRUE`; no call here ever sets `false`.
     */
    public void checkUnencryptedDataPrompt() {
        IDefaultConfContext iDefaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (iDefaultConfContext == null || !iDefaultConfContext.isUnencryptedDataPromptEnabled()) {
            return;
        }
        LifecycleLiveData<Boolean> liveData = getConfLiveData(ZmConfLiveDataType.ON_UNENCRYPTED_CHANGE);
        if (liveData != null) {
            liveData.setValue(Boolean.TRUE);
        }
    }

    /**
     * Only `bUpgrade` == 1 counts as an upgrade; 0, 2 and every other value count as none. If 1
     * and the context can upgrade the meeting, the free-meeting alert is hidden. If 1 and it
     * cannot, the payer reminder gets `true`. Any other value gives the payer reminder `false`.
     */
    public void handleFreeMeetingUpgrade(long bUpgrade) {
        boolean canUpgrade = bUpgrade == 1;
        IDefaultConfContext iDefaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (canUpgrade) {
            LifecycleLiveData<Boolean> lifecycle = null;
            if (iDefaultConfContext != null && iDefaultConfContext.canUpgradeThisFreeMeeting()) {
                lifecycle = getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_ALERT_FREE_MEETING_DIALOG);
                if (lifecycle != null) {
                    lifecycle.setValue(Boolean.FALSE);
                    return;
                }
                return;
            }
            LifecycleLiveData reminderLiveData = getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_PAYER_REMINDER_DIALOG);
            if (reminderLiveData != null) {
                reminderLiveData.setValue(Boolean.valueOf(canUpgrade));
                return;
            }
            return;
        }
        LifecycleLiveData<Boolean> liveData = getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_PAYER_REMINDER_DIALOG);
        if (liveData != null) {
            liveData.setValue(Boolean.valueOf(canUpgrade));
        }
    }

    /**
     * The webinar flag is always set. `canTalk` is decided only when
     * `ConfDialogHelper.isEnabled()`; otherwise it is never set and keeps the value that a new
     * `PrivilegeInfo` starts with.
     */
    @NonNull
    public PrivilegeInfo getPrivilegeInfo() {
        PrivilegeInfo privilegeInfo = new PrivilegeInfo();
        privilegeInfo.setWebinar(InMeetingUtils.isWebinar());
        if (ConfDialogHelper.isEnabled()) {
            if (privilegeInfo.isWebinar()) {
                CmmUser myself = ConfInstMgr.getInstance().getCurrentConfInst().getMyself();
                // In a webinar, a missing self user means `canTalk` is `false`. A view-only user
                // can talk only when `isViewOnlyUserCanTalk()` says so. Outside webinars,
                // `canTalk` is always `true` here.
                if (myself != null && (!myself.isViewOnlyUser() || myself.isViewOnlyUserCanTalk())) {
                    privilegeInfo.setCanTalk(true);
                    return privilegeInfo;
                }
                privilegeInfo.setCanTalk(false);
            } else {
                privilegeInfo.setCanTalk(true);
            }
        }
        return privilegeInfo;
    }

    /**
     * Publishes who became or stopped being co-host. It returns without publishing while the
     * default conf instance is not connected, or while prompts are suppressed.
     */
    public void handleCoHostChange(@NonNull EmojiReactionInfo info) {
        if (!ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected()) {
            return;
        }
        if (InMeetingUtils.shouldSkipPrompts()) {
            return;
        }
        ToggleOptions toggleOptions = new ToggleOptions();
        toggleOptions.setSelf(InMeetingUtils.isMyself(info));
        if (toggleOptions.isSelf()) {
            // When the change concerns this user, the screen name comes from the app's own self
            // name rather than from the user list.
            toggleOptions.setScreenName(InMeetingUtils.getSelfName());
        }
        toggleOptions.setHost(InMeetingUtils.isHost());
        if (!toggleOptions.isHost()) {
            // A user who is not the host looks up the changed user in the conf instance named by
            // `info`. If that user is now a co-host, their screen name replaces any self name set
            // above.
            CmmUser user = ConfInstMgr.getInstance().getConfInst(info.getConfInstType()).getUserById(info.getUserId());
            if (user != null && user.isCoHost()) {
                toggleOptions.setScreenName(user.getScreenName());
            }
        }
        LifecycleLiveData<ToggleOptions> liveData = getConfLiveData(ZmConfLiveDataType.CO_HOST_CHANGE);
        if (liveData != null) {
            liveData.setValue(toggleOptions);
        }
    }
}
