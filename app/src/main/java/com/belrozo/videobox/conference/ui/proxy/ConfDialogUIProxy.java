/*
 * Turns conference events into dialogs, tips and toasts on whichever activity is currently
 * attached. attachActivity registers several groups of observers through the inherited
 * subscriptions object: user and conference commands keyed by integer, and dialog, scene,
 * conference and UI-command live data keyed by enum. Each observer checks its payload and the
 * current activity, then calls a private helper that builds, shows or dismisses one UI element.
 * Alert dialogs and dialog fragments that may need replacing or dismissing later are kept per type
 * in two maps. Three single dialogs are held in fields, so repeated events reuse or dismiss the
 * same instance instead of stacking copies.
 */
package com.belrozo.videobox.conference.ui.proxy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.broadcast.session.CallOutRoomData;
import com.belrozo.videobox.broadcast.model.pt.PtCommonEvent;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.meeting.actionsheet.DeviceTestActionSheet;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMSwitchCallConfIntentWrapper;
import com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.ZmBaseConfPermissionActivity;
import com.belrozo.videobox.conference.ui.bottomsheet.VerifyCodeSheet;
import com.belrozo.videobox.conference.ui.dialog.AllowTalkDialog;
import com.belrozo.videobox.conference.ui.dialog.ZmUnmuteRequestDialog;
import com.belrozo.videobox.fragment.HostKeyErrorDialogFragment;
import com.belrozo.videobox.conference.ui.dialog.IncomingCallDialog;
import com.belrozo.videobox.conference.ui.dialog.LiveStreamDialog;
import com.belrozo.videobox.dialog.conf.SwitchCallDialog;
import com.belrozo.videobox.conference.ui.dialog.NewRealNameAuthDialog;
import com.belrozo.videobox.conference.ui.dialog.SharePermissionAlertDialog;
import com.belrozo.videobox.conference.ui.dialog.ShareWebviewDialog;
import com.belrozo.videobox.conference.ui.dialog.WebinarRoleChangeDialog;
import com.belrozo.videobox.conference.ui.tip.RaiseHandTip;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ActiveUserModel;
import com.belrozo.videobox.conference.viewmodel.model.AudioConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.LiveTranscriptConfModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipAudioModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.VideoPipModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.ui.ArchiveErrorInfo;
import com.belrozo.videobox.conference.viewmodel.model.ui.CallRoomFailInfo;
import com.belrozo.videobox.conference.viewmodel.model.ui.NormalMessageTip;
import com.belrozo.videobox.dialog.ArchiveFailedDialog;
import com.belrozo.videobox.dialog.ArchiveReminderDialog;
import com.belrozo.videobox.dialog.CannotStartVideoDialog;
import com.belrozo.videobox.dialog.CannotUnmuteDialog;
import com.belrozo.videobox.dialog.NdiBroadcastStatusDialog;
import com.belrozo.videobox.dialog.PayerReminderDialog;
import com.belrozo.videobox.dialog.RealNameAuthDialog;
import com.belrozo.videobox.dialog.RecordingReminderDialog;
import com.belrozo.videobox.dialog.SharePronounsDialog;
import com.belrozo.videobox.dialog.ShareStartFailedDialog;
import com.belrozo.videobox.dialog.UpgradeFreeMeetingDialog;
import com.belrozo.videobox.dialog.conf.CloseOtherMeetingDialog;
import com.belrozo.videobox.dialog.conf.LiveTranscriptDialog;
import com.belrozo.videobox.dialog.conf.NeedRegisterDialog;
import com.belrozo.videobox.conference.ui.dialog.RemoteAdminDialog;
import com.belrozo.videobox.dialog.conf.RegistrationRequiredDialog;
import com.belrozo.videobox.fragment.ChatErrorDialog;
import com.belrozo.videobox.fragment.WebinarRegisterDialogFragment;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.util.DialogUtil;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.utils.DebugLogger;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.view.E2eSecurityCodeDialog;
import com.belrozo.videobox.view.LanguageInterpretationDialog;
import com.belrozo.videobox.view.TipDialogUtil;

import java.util.HashMap;
import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.proguard.AlertDialogEvent;
import us.zoom.proguard.DialogFragmentEvent;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.FocusModeTip;
import com.belrozo.videobox.dialog.FreeMeetingDialog;
import us.zoom.proguard.HostBindTelEvent;
import com.belrozo.videobox.broadcast.events.IpcData;
import com.belrozo.videobox.confapp.param.ZMConfRequestConstant;
import us.zoom.proguard.LiveTranscriptRequest;
import us.zoom.proguard.MoveGrResultInfo;
import us.zoom.proguard.RecordControlDialogFragment;
import us.zoom.proguard.SceneNavigationInfo;
import us.zoom.proguard.StorageFullDialogFragment;
import us.zoom.proguard.ThirdTimePayRemindDialog;
import us.zoom.proguard.TipParams;
import us.zoom.proguard.ToastTipFragment;
import us.zoom.videomeetings.R;

/**
 * Helpers never keep the activity passed to attachActivity; each one reads getActivity() when its
 * event arrives and returns, or reports through the exception dump utility, when that is null.
 * Every tracked dialog lives in a field or a map of this proxy, so state is shared across all the
 * observers registered here.
 */
public class ConfDialogUIProxy extends BaseConfUiProxy {
    /**
     * Built once on the first request and reused afterwards; showUnableToRecordDialog only
     * re-shows it when it is hidden. onConfViewModeChanged is the only place that clears it, and
     * it does so only when the dialog was showing on a switch to silent view.
     */
    @Nullable
    private ZMAlertDialog unableRecordDialog;
    /**
     * Follows the same lazy pattern as unableRecordDialog. The title comes from the message id
     * passed on first creation, so later calls with a different id re-show the old dialog with its
     * old title until the field is cleared in silent view mode.
     */
    @Nullable
    protected ZMAlertDialog startVideoDialog;
    // we hold this dialog in a class member
    // so that we may dismiss the dialog
    @Nullable
    private ProgressDialog verifyHostKeyDialog = null;

    /**
     * Holds at most one alert dialog per type. showAlertDialog replaces the entry for a type and
     * dismissAlertDialog removes it. An entry can remain after the user closes its dialog, which
     * is why every removal checks isShowing before calling dismiss.
     */
    protected HashMap<ZmAlertDialogType, ZMAlertDialog> alertDialogs = new HashMap<>();
    /**
     * Holds at most one dialog fragment per type, filled only by showDialogFragment. Language
     * interpretation dialogs, unknown types, and archive reminders that came back null are never
     * stored, so they cannot be dismissed through this map.
     */
    protected HashMap<ZmDialogFragmentType, ZMDialogFragment> dialogFragments = new HashMap<>();

    @Override
    @NonNull
    protected String getLogTag() {
        // Tag used by ZMLog calls throughout this proxy, including the observers that log command
        // names.
        return "ZmConfDialogUIProxy";
    }

    @Override
    public void attachActivity(@NonNull ZMActivity activity) {
        // The base class attaches first; the registration calls after it only build observer maps
        // and hand them over, and each observer looks up the activity again when its event fires.
        super.attachActivity(activity);
        // Every group is registered with the same activity passed twice to subscriptions, so each
        // observer set is tied to this activity. If attachActivity runs again, a new set of
        // observers is registered for the new activity.
        registerUserCmdObservers(activity);
        registerArchiveErrorObserver(activity);
        registerDialogObservers(activity);
        registerConfCmdObservers(activity);
        registerSceneObservers(activity);
        registerConfLiveDataObservers(activity);
        registerUiCmdObservers(activity);
    }

    private void registerUserCmdObservers(@Nullable ZMActivity activity) {
        // Observers here are keyed by integer command numbers, and each key's value type has to
        // match what the command source posts, since the generic type is erased in the
        // SparseArray.
        SparseArray<Observer<?>> observers = new SparseArray<>();
        // start video
        observers.put(77, new Observer<String>() {
            @Override
            public void onChanged(String params) {
                // The local activity shadows the parameter on purpose: the activity is fetched
                // when the event arrives, not when the observer was registered.
                ZMActivity activity = getActivity();
                // The return after the dump call stops the handler from continuing with a null
                // payload or activity if the dump utility does not throw.
                if (params == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_PARTICIPANT_UNMUTE_LATE");
                    return;
                }
                // The string payload fills the placeholder of the message resource. For a payload
                // "Ann" the toast text is that resource with "Ann" inserted.
                String message = activity.getString(R.string.zm_msg_video_xxx_will_start_video_later, params);
                ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider.getInstance()
                        .getViewModel(activity, ConfViewModel.class.getName());
                // Without the conference view model there is no toast offset to use, so the toast
                // is skipped without any report.
                if (confViewModel == null) {
                    return;
                }
                // The vertical offset comes from the view model's toast info, so this toast sits
                // at the same height as other conference toasts.
                ZMToast.show(activity.getApplicationContext(), message, Toast.LENGTH_LONG, null, 0,
                        confViewModel.getToastInfo().getYOffset());
            }
        });
        // 提醒重新获取主持人身份
        observers.put(95, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo params) {
                // Unlike most handlers here, a null payload throws straight out of onChanged
                // instead of going through the exception dump utility.
                if (params == null) {
                    throw new NullPointerException("CMD_USER_PROMPT_RECLAIM_HOST");
                }
                // Only the user id of the payload is used; it is handed to reclaimHost, which
                // shows the self-panelist dialog for that user.
                reclaimHost(params.getUserId());
            }
        });
        // Reacts to a name-change payload only when it concerns the local user, and only shows a
        // tip when the stored temporary name differs from the user's current screen name.
        observers.put(46, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo params) {
                if (params == null) {
                    throw new NullPointerException("CMD_USER_NAME_CHANGED");
                }
                ZMLog.d(getLogTag(), "CMD_USER_NAME_CHANGED");
                DebugLogger.log("CMD_USER_NAME_CHANGED");
                // The payload's conference instance type and user id together decide whether the
                // event is about the local user; events about other users fall through with only
                // the log lines above.
                if (InMeetingUtils.isMyself(params.getConfInstType(), params.getUserId())) {
                    ZMActivity activity = getActivity();
                    CmmUser myself = ConfInstMgr.getInstance().getConfInst().getUserById(params.getUserId());
                    // No tip is shown in view-only meetings, when the user record is missing, or
                    // when no activity is attached.
                    if (myself != null && activity != null && !InMeetingUtils.isViewOnlyMeeting()) {
                        // check name does changed
                        if (!ZmStringUtils.isSameString(ConfDataHelper.getInstance().getTempScreenName(),
                                myself.getScreenName())) {
                            // safeString guards the format argument, so a null screen name does
                            // not reach getString as a null argument.
                            String text = activity.getString(R.string.zm_tip_title_name_is_changed_338890,
                                    ZmStringUtils.safeString(myself.getScreenName()));
                            NormalMessageTip tip = new NormalMessageTip.NormalMessageTipBuilder(
                                    TipMessageType.TIP_CHANGE_NAME.name()
                            ).setMessage(text).build();
                            TipDialogUtil.showNormalTip(activity.getSupportFragmentManager(), tip);
                            ConfDataHelper.getInstance().setTempScreenName("");
                        }
                    }
                }
            }
        });
        // The activity parameter is @Nullable here, unlike the other register methods, but
        // attachActivity always passes its @NonNull activity.
        subscriptions.addUserCmdObservers(activity, activity, observers);
    }

    private void registerArchiveErrorObserver(@NonNull ZMActivity activity) {
        HashMap<ZmConfDialogLiveDataType, Observer<?>> observers = new HashMap<>();
        // A null payload throws directly; otherwise the fail flag and duration are passed
        // unchanged to showMeetingArchiveDialog, which decides whether a dialog appears.
        observers.put(ZmConfDialogLiveDataType.SHOW_ARCHIVE_ERROR_DIALOG, new Observer<ArchiveErrorInfo>() {
            @Override
            public void onChanged(ArchiveErrorInfo archiveErrorParams) {
                if (archiveErrorParams == null) {
                    throw new NullPointerException("SHOW_ARCHIVE_ERROR_DIALOG");
                }
                showMeetingArchiveDialog(archiveErrorParams.isShowFailDialog(), archiveErrorParams.getDuration());
            }
        });
        // Uses the same dialog observer channel as registerDialogObservers but as a separate map
        // and registration call.
        subscriptions.addDialogObservers(activity, activity, observers);
    }

    private void registerDialogObservers(@NonNull ZMActivity activity) {
        HashMap<ZmConfDialogLiveDataType, Observer<?>> observers = new HashMap<>();
        // Every handler in this map either shows or dismisses something; most treat a null payload
        // as an error, except the raise-hand and telephone-info handlers.
        observers.put(ZmConfDialogLiveDataType.SHOW_TOAST_TIP, new Observer<TipParams>() {
            @Override
            public void onChanged(TipParams t) {
                ZMActivity currentActivity = getActivity();
                if (t == null || currentActivity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_TOAST_TIP");
                    return;
                }

                // The tip parameters object is passed whole to ToastTipFragment, which decides the
                // tip's content and duration.
                ToastTipFragment.showTip(currentActivity.getSupportFragmentManager(), t);
            }
        });
        observers.put(ZmConfDialogLiveDataType.SHOW_RAISE_HAND_TIP, new Observer<String>() {
            @Override
            public void onChanged(String userName) {
                // A null user name means "hide", not an error: it dismisses the raise-hand tip if
                // one is showing.
                if (userName == null) {
                    dismissRaiseHandTip();
                    return;
                }
                showRaiseHandTip(userName);
            }
        });
        observers.put(ZmConfDialogLiveDataType.SHOW_SHARE_START_FAILED, new Observer<Integer>() {
            @Override
            public void onChanged(Integer messageId) {
                ZMActivity currentActivity = getActivity();
                if (currentActivity == null || messageId == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHARE_START_FAILED");
                    return;
                }
                // The message id from the event picks the failure text; the dialog is shown on the
                // current activity's fragment manager.
                ShareStartFailedDialog.show(currentActivity,
                        currentActivity.getSupportFragmentManager(), messageId, true);
            }
        });
        observers.put(ZmConfDialogLiveDataType.SHOW_NORMAL_MESSAGE_TIP, new Observer<NormalMessageTip>() {
            @Override
            public void onChanged(NormalMessageTip normalTip) {
                ZMActivity currentActivity = getActivity();
                if (normalTip == null || currentActivity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_NORMAL_MESSAGE_TIP");
                    return;
                }

                // Same tip path as the name-change handler above, but the tip object arrives
                // ready-made from the event.
                TipDialogUtil.showNormalTip(currentActivity.getSupportFragmentManager(), normalTip);
            }
        });
        observers.put(ZmConfDialogLiveDataType.SHOW_POLLING_RETRIEVE_DOC_FAILED, new Observer<Integer>() {
            @Override
            public void onChanged(Integer errorcode) {
                if (errorcode == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_POLLING_RETRIEVE_DOC_FAILED");
                    return;
                }

                // The error code is unboxed here and formatted into the title of the polling
                // failure alert.
                showPollingFetchFailed(errorcode);
            }
        });
        observers.put(ZmConfDialogLiveDataType.SHOW_SWITCH_CALL_DIALOG, new Observer<ZMSwitchCallConfIntentWrapper>() {
            @Override
            public void onChanged(ZMSwitchCallConfIntentWrapper switchCallConfIntentWrapper) {
                ZMActivity activity = getActivity();
                if (switchCallConfIntentWrapper == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_SWITCH_CALL_DIALOG");
                    return;
                }

                // A new SwitchCallDialog is created for each event and shown under its class name
                // as tag, with the wrapper's fields copied into its arguments.
                ZMDialogFragment dialog = new SwitchCallDialog();
                Bundle args = new Bundle();
                // These keys are the argument names SwitchCallDialog receives. Renaming one
                // here needs the same change where the dialog reads it.
                args.putString("screenName", switchCallConfIntentWrapper.getmScreenName());
                args.putString("urlAction", switchCallConfIntentWrapper.getmUrlAction());
                args.putBoolean("isStart", switchCallConfIntentWrapper.isStart());
                args.putBoolean("confidence", switchCallConfIntentWrapper.isConfidence());
                dialog.setArguments(args);
                dialog.show(activity.getSupportFragmentManager(), SwitchCallDialog.class.getName());
            }
        });
        observers.put(ZmConfDialogLiveDataType.SHOW_NEW_INCOMING_CALL_DIALOG, new Observer<PTAppProtos.InvitationItem>() {
            @Override
            public void onChanged(PTAppProtos.InvitationItem invitationItem) {
                ZMActivity activity = getActivity();
                if (invitationItem == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_NEW_INCOMING_CALL_DIALOG");
                    return;
                }

                // The invitation item is passed as is; the same dialog can also be shown from
                // onPtCommonEvent after parsing raw data.
                IncomingCallDialog.show(activity, invitationItem);
            }
        });
        observers.put(ZmConfDialogLiveDataType.SHOW_CANNOT_UNMUTE_DIALOG, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                ZMActivity activity = getActivity();
                if (result == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_CANNOT_UNMUTE_DIALOG");
                    return;
                }

                // Only the presence of the Boolean matters; its value is ignored and the dialog is
                // always shown.
                CannotUnmuteDialog.show(activity.getSupportFragmentManager());
            }
        });
        observers.put(ZmConfDialogLiveDataType.SHOW_CMR_FULL_STORAGE_DIALOG, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                ZMActivity activity = getActivity();
                if (result == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_CMR_FULL_STORAGE_DIALOG");
                    return;
                }

                // Shown with the class name as tag; nothing here checks whether one is already
                // showing, so the fragment class decides about duplicates.
                ZMDialogFragment dialog = new StorageFullDialogFragment();
                dialog.show(activity.getSupportFragmentManager(), StorageFullDialogFragment.class.getName());
            }
        });
        observers.put(ZmConfDialogLiveDataType.SHOW_CHECK_CMRPRIVILEGE_ERROR_MESSAGE, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                if (result == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_CHECK_CMRPRIVILEGE_ERROR_MESSAGE");
                    return;
                }

                // The payload is only null-checked; any non-null value shows a new, untracked
                // error alert.
                showCmrErrorDialog();
            }
        });
        observers.put(ZmConfDialogLiveDataType.SHOW_START_CAMERA_FAILED_USING_TOAST, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                ZMActivity activity = getActivity();
                if (result == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_START_CAMERA_FAILED");
                    return;
                }

                // Unlike SHOW_START_CAMERA_FAILED below, this variant only shows a toast and never
                // asks for camera permission.
                ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider.getInstance()
                        .getViewModel(activity, ConfViewModel.class.getName());
                if (confViewModel == null) {
                    return;
                }
                ZMToast.show(activity.getApplicationContext(),
                        activity.getString(R.string.zm_alert_start_camera_failed_title), Toast.LENGTH_LONG, null, 0,
                        confViewModel.getToastInfo().getYOffset());
            }
        });
        observers.put(ZmConfDialogLiveDataType.SHOW_START_CAMERA_FAILED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                if (result == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_START_CAMERA_FAILED");
                    return;
                }
                // Delegates to a helper that asks for the camera permission when it is missing and
                // shows an alert when it is already granted.
                showCameraPermissionOrError();
            }
        });
        observers.put(ZmConfDialogLiveDataType.SHOW_CANNOT_START_VIDEO_DIALOG, new Observer<Integer>() {
            @Override
            public void onChanged(Integer errorCode) {
                ZMActivity activity = getActivity();
                if (errorCode == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_CANNOT_START_VIDEO_DIALOG");
                    return;
                }

                // The error code is forwarded so the dialog can choose its text; silent view mode
                // dismisses this dialog through onConfViewModeChanged.
                CannotStartVideoDialog.show(activity.getSupportFragmentManager(), errorCode);
            }
        });
        observers.put(ZmConfDialogLiveDataType.SHOW_DIALOG_FRAGMENT, new Observer<DialogFragmentEvent>() {
            @Override
            public void onChanged(DialogFragmentEvent t) {
                if (t == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_DIALOG_FRAGMENT");
                    return;
                }
                // Generic entry point: any source can post a DialogFragmentEvent, and the
                // tracked-per-type logic in showDialogFragment applies to it.
                showDialogFragment(t);
            }
        });
        observers.put(ZmConfDialogLiveDataType.SHOW_ALERT_DIALOG, new Observer<AlertDialogEvent>() {
            @Override
            public void onChanged(AlertDialogEvent t) {
                if (t == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_ALERT_DIALOG");
                    return;
                }
                // Generic entry point for prebuilt alert builders; a later event of the same type
                // replaces an alert that is still showing.
                showAlertDialog(t);
            }
        });
        observers.put(ZmConfDialogLiveDataType.HIDE_NEW_INCOMING_CALL_DIALOG, new Observer<Long>() {
            @Override
            public void onChanged(Long callId) {
                ZMActivity activity = getActivity();
                if (callId == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("HIDE_NEW_INCOMING_CALL_DIALOG");
                    return;
                }

                // The call id is handed to IncomingCallDialog so it can close the dialog matching
                // that call.
                IncomingCallDialog.dismiss(activity, callId);
            }
        });
        observers.put(ZmConfDialogLiveDataType.SHOW_REAL_NAME_CONFIRM_DIALOG, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                ZMActivity activity = getActivity();
                if (result == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_REAL_NAME_CONFIRM_DIALOG");
                    return;
                }

                RealNameAuthDialog.showDialog(activity);
            }
        });
        observers.put(ZmConfDialogLiveDataType.SHOW_ALERT_FREE_MEETING_DIALOG, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                ZMActivity activity = getActivity();
                if (result == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_ALERT_FREE_MEETING_DIALOG");
                    return;
                }

                // The Boolean is passed through to FreeMeetingDialog rather than just being
                // null-checked.
                FreeMeetingDialog.show(activity.getSupportFragmentManager(), result);
            }
        });
        observers.put(ZmConfDialogLiveDataType.SHOW_PAYER_REMINDER_DIALOG, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                ZMActivity activity = getActivity();
                if (result == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_PAYER_REMINDER_DIALOG");
                    return;
                }

                // Same helper as the false branch of the third-time pay command; here the event's
                // value is passed on.
                showPayerReminder(result);
            }
        });
        observers.put(ZmConfDialogLiveDataType.SHOW_CONF_NOHOST_DIALOG, new Observer<Long>() {
            @Override
            public void onChanged(Long maxMM) {
                ZMActivity activity = getActivity();
                if (maxMM == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_CONF_NOHOST_DIALOG");
                    return;
                }

                // The Long payload is formatted into the no-host message, for example a value of
                // 40 fills the message placeholder with 40.
                ZMDialogFragment dialogFragment = ChatErrorDialog.newInstance(
                        activity.getString(R.string.zm_msg_conf_no_host, maxMM));
                dialogFragment.show(activity.getSupportFragmentManager(),
                        ChatErrorDialog.class.getName());
            }
        });
        observers.put(ZmConfDialogLiveDataType.SHOW_CLOSE_OTHER_MEETING_DIALOG, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                ZMActivity activity = getActivity();
                if (result == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_CLOSE_OTHER_MEETING_DIALOG");
                    return;
                }

                CloseOtherMeetingDialog.show(activity.getSupportFragmentManager());
            }
        });
        observers.put(ZmConfDialogLiveDataType.SHOW_CONF_KMS_KEY_NOT_READY_DIALOG, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                if (result == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_CONF_KMS_KEY_NOT_READY_DIALOG");
                    return;
                }

                // Routes to the single reusable unable-to-record dialog, so repeated events do not
                // stack dialogs.
                showUnableToRecordDialog();
            }
        });
        observers.put(ZmConfDialogLiveDataType.SHOW_WAITING_DIALOG, new Observer<String>() {
            @Override
            public void onChanged(String tag) {
                if (tag == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_WAITING_DIALOG");
                    return;
                }

                // The tag names the fragment; HIDE_WAITING_DIALOG must carry the same tag to close
                // it.
                showWaitingDialog(tag);
            }
        });
        observers.put(ZmConfDialogLiveDataType.HIDE_WAITING_DIALOG, new Observer<String>() {
            @Override
            public void onChanged(String tag) {
                if (tag == null) {
                    ZmExceptionDumpUtils.throwNullPointException("HIDE_WAITING_DIALOG");
                    return;
                }
                // Looks up the waiting dialog by the same tag it was shown with.
                dismissWaitingDialog(tag);
            }
        });
        observers.put(ZmConfDialogLiveDataType.SHOW_VERIFY_HOST_KEY_DIALOG, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                if (result == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_VERIFY_HOST_KEY_DIALOG");
                    return;
                }

                // Starts the verify-host-key progress dialog; the result arrives later through the
                // host-key status command, which closes it.
                showVerifyHostKeyDialog();
            }
        });

        observers.put(ZmConfDialogLiveDataType.SHOW_CONF_ALLOW_TALK_DIALOG, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean params) {
                ZMActivity activity = getActivity();
                if (params == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_VERIFY_HOST_KEY_DIALOG");
                    return;
                }
                // The Boolean picks between showing and dismissing the allow-talk dialog rather
                // than being only null-checked.
                showAllowTalkDialog(params);
            }
        });
        observers.put(ZmConfDialogLiveDataType.SHOW_SELF_TELEPHONE_INFO, new Observer<String>() {
            @Override
            public void onChanged(String params) {
                // No null check here; showTelephonyInfo itself returns early on a null string.
                showTelephonyInfo(params);
            }
        });
        observers.put(ZmConfDialogLiveDataType.SHOW_CALL_ROOM_FAIL, new Observer<CallRoomFailInfo>() {
            @Override
            public void onChanged(CallRoomFailInfo params) {
                if (params == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_CALL_ROOM_FAIL");
                    return;
                }
                // The whole fail info is kept for the dialog's callback, which reads the room and
                // parameter when the user taps call back.
                showCallRoomFailDialog(params);
            }
        });

        observers.put(ZmConfDialogLiveDataType.SHOW_LIVE_TRANSCRIPTION_REQUEST_DIALOG, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean params) {
                ZMActivity activity = getActivity();
                if (params == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_LIVE_TRANSCRIPTION_REQUEST_DIALOG");
                    return;
                }

                // The requests are held in the live transcript model, not in the event; the
                // Boolean only signals that the list should be drained.
                LiveTranscriptConfModel liveTranscriptModel = (LiveTranscriptConfModel) ConfViewModelProvider.getInstance()
                        .getViewModel(activity, LiveTranscriptConfModel.class.getName());
                if (liveTranscriptModel != null) {
                    List<LiveTranscriptRequest> list = liveTranscriptModel.getRequestList();
                    for (LiveTranscriptRequest request : list) {
                        LiveTranscriptDialog.enqueue(activity, request);
                    }
                    // Clearing after the loop rather than while iterating avoids modifying the
                    // list during the for-each, which would throw ConcurrentModificationException.
                    list.clear();
                }
            }
        });
        observers.put(ZmConfDialogLiveDataType.SHOW_ASK_START_VIDEO_DLG, new Observer<Integer>() {
            @Override
            public void onChanged(Integer params) {
                if (params == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_ASK_START_VIDEO_DLG");
                    return;
                }

                // The Integer is a string resource id used as the dialog title, and only when the
                // dialog is created for the first time.
                showStartVideoDialog(params);
            }
        });

        // Second registration on the dialog observer channel, after the archive error map.
        subscriptions.addDialogObservers(activity, activity, observers);
    }

    private void registerConfCmdObservers(@NonNull ZMActivity activity) {
        SparseArray<Observer<?>> observers = new SparseArray<>();
        // Any non-null value triggers showRemoteAdminTip with true, so the helper's
        // dismissal-and-tip branch is always enabled from here.
        observers.put(178, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean params) {
                if (params == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_REMOTE_ADMIN_EXIST_STATUS_CHANGED");
                    return;
                }
                showRemoteAdminTip(true);
            }
        });
        observers.put(203, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean params) {
                if (params == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_ASSISTANT_ADMIN_EXIST_STATUS_CHANGED");
                    return;
                }
                // Reads the assistant admin state from the conference status, ignoring the Boolean
                // value.
                updateAssistantAdminStatus();
            }
        });
        observers.put(37, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean params) {
                ZMActivity activity = getActivity();
                if (params == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_AUTO_SHOW_AUDIO_SELECTION_DLG");
                    return;
                }
                // When the intercept check returns true, the automatic audio selection is skipped
                // entirely.
                if (InMeetingUtils.interceptAutoShowAudio(0, activity)) {
                    return;
                }
                IDefaultConfContext confContext = ConfInstMgr.getInstance().getConfContext();
                // The automatic join-audio prompt appears only when the conference context exists
                // and enables it.
                if (confContext != null && confContext.isAutoShowJoinAudioDialogEnabled()) {
                    // The model is looked up under the AudioConfModel name but cast to
                    // PipAudioModel, so whatever is registered under that name must be a
                    // PipAudioModel or this cast throws.
                    PipAudioModel audioModel = (PipAudioModel) ConfViewModelProvider.getInstance()
                            .getViewModel(activity, AudioConfModel.class.getName());
                    if (audioModel != null) {
                        audioModel.autoShowJoinAudio();
                    }
                }
            }
        });
        observers.put(182, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean params) {
                if (params == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_E2E_SECURITY_CODE_CHANGED");
                    return;
                }

                // Refreshes an open verify-code sheet and may show the security code dialog.
                updateE2eSecurityCode();
            }
        });
        observers.put(219, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean params) {
                if (params == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_VIDEO_FOCUS_MODE_ENDING");
                    return;
                }
                // Chooses between a plain tip and a focus-mode tip, depending on whether focus
                // mode is enabled.
                handleVideoFocusModeEnding();
            }
        });

        observers.put(49, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean params) {
                ZMActivity activity = getActivity();
                if (params == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CMR_START_TIMEOUT");
                    return;
                }

                // The OK listener is empty; the dialog closes itself on the button. Routing
                // through showAlertDialog with CMR_TIMEOUT_MESSAGE means a second timeout replaces
                // a timeout alert that is still showing.
                ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity) //
                        .setTitle(R.string.zm_record_msg_start_cmr_timeout) //
                        .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setCancelable(true);
                showAlertDialog(new AlertDialogEvent(builder, ZmAlertDialogType.CMR_TIMEOUT_MESSAGE));
            }
        });

        observers.put(90, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean params) {
                ZMActivity activity = getActivity();
                if (params == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_REMINDER_RECORDING");
                    return;
                }
                // Goes through showDialogFragment, so a reminder that is already showing is
                // dismissed and replaced, and view-only meetings get none.
                showDialogFragment(new DialogFragmentEvent(ZmDialogFragmentType.RECORDING_REMINDER_DIALOG, null));
            }
        });

        observers.put(84, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean params) {
                ZMActivity activity = getActivity();
                if (params == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_THIRDTIME_PAY_REMIND");
                    return;
                }

                // True shows the third-time pay reminder; false shows the payer reminder with
                // payforworld set to false.
                if (params) {
                    ThirdTimePayRemindDialog.show(activity.getSupportFragmentManager());
                } else {
                    showPayerReminder(false);
                }
            }
        });

        observers.put(86, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean params) {
                if (params == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_MEETING_UPGRADED");
                    return;
                }
                // The Boolean is forwarded as whether the local user is the original host, which
                // picks the message text.
                showMeetingUpgraded(params);
            }
        });

        observers.put(116, new Observer<Long>() {
            @Override
            public void onChanged(Long params) {
                ZMActivity activity = getActivity();
                if (params == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_CALL_OUT_STATUS_CHANGED");
                    return;
                }

                // The Long payload is the call-out status value, passed with the activity to the
                // shared in-meeting handler together with the constant 1.
                InMeetingUtils.handleCallOutStatusChanged(1, activity, params);
            }
        });

        observers.put(8, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean params) {
                ZMActivity activity = getActivity();
                if (params == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_READY");
                    return;
                }
                // When the conference is ready the real-name auth dialog is dismissed; the Boolean
                // value is not used.
                NewRealNameAuthDialog.dismissDialog(activity, true);
            }
        });

        observers.put(118, new Observer<Long>() {
            @Override
            public void onChanged(Long params) {
                ZMActivity activity = getActivity();
                if (params == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_VERIFY_HOSTKEY_STATUS");
                    return;
                }
                // The Long payload is the verification result: zero only closes the progress
                // dialog, any other value also shows the host key error dialog.
                handleHostKeyStatus(params);
            }
        });

        observers.put(25, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean params) {
                ZMActivity activity = getActivity();
                if (params == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_NOT_SUPPORT_ANNOTATION_JOINED");
                    return;
                }

                // Each event builds a fresh, untracked alert, so repeated events can stack several
                // copies.
                showNonAnnotationAlert();
            }
        });

        observers.put(38, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean params) {
                ZMActivity activity = getActivity();
                if (params == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_AUTO_SHOW_SHARE_PRONOUNS_DLG");
                    return;
                }

                SharePronounsDialog.show(activity.getSupportFragmentManager());
            }
        });

        observers.put(39, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean params) {
                ZMActivity activity = getActivity();
                // This handler never checks its payload; it shows the device test sheet whenever
                // an activity exists and throws otherwise.
                if (activity != null) {
                    ZMLog.i(getLogTag(), "CMD_AUTO_SHOW_DEVICE_WIZARD");
                    DeviceTestActionSheet.show(activity.getSupportFragmentManager());
                } else {
                    throw new NullPointerException("CMD_AUTO_SHOW_DEVICE_WIZARD");
                }
            }
        });
        // Conference commands are registered on their own channel, separate from the user commands
        // above.
        subscriptions.addConfCmdObservers(activity, activity, observers);
    }

    private void registerSceneObservers(@NonNull ZMActivity activity) {
        HashMap<ZmSceneLiveDataType, Observer<?>> observers = new HashMap<>();
        observers.put(ZmSceneLiveDataType.ON_SCENE_CHANGING, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean params) {
                if (params == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_SCENE_CHANGING");
                    return;
                }
                // The scene model is required here; without it the event is reported through the
                // dump utility instead of being ignored.
                SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), SceneConfModel.class.getName());
                if (sceneConfModel == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_SCENE_CHANGING");
                    return;
                }
                SceneNavigationInfo uiNavigationInfo = sceneConfModel.getNavigationInfo();
                ZmSceneUIInfo uiInfo = uiNavigationInfo.getSceneUIInfo();
                // The bandwidth alert is dismissed when the navigation is in special mode or the
                // target scene is special; a null scene info counts as not special.
                if (uiNavigationInfo.isSpecialMode() || (uiInfo != null && uiInfo.isSpecialScene())) {
                    dismissAlertDialog(ZmAlertDialogType.BANDWIDTH_LIMIT_DISABLE_VIDEO);
                }
            }
        });
        subscriptions.addSceneLiveDataObservers(activity, activity, observers);
    }

    private void registerConfLiveDataObservers(@NonNull ZMActivity activity) {
        HashMap<ZmConfLiveDataType, Observer<?>> observers = new HashMap<>();
        observers.put(ZmConfLiveDataType.MY_VIDEO_STARTED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                ZMActivity activity = getActivity();
                if (result == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("MY_VIDEO_STARTED");
                    return;
                }

                // Starting the local video triggers the forced virtual background check, with the
                // constant 1 passed through unchanged.
                ZmVirtualBackgroundMgr.getInstance().checkShowForceVBTips(activity, 1);
            }
        });
        observers.put(ZmConfLiveDataType.ON_CONF_VIEW_MODE_CHANGED, new Observer<ZmConfViewMode>() {
            @Override
            public void onChanged(ZmConfViewMode viewMode) {
                ZMActivity activity = getActivity();
                if (viewMode == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_CONF_VIEW_MODE_CHANGED");
                    return;
                }
                // Only silent view causes any action; other modes pass through
                // onConfViewModeChanged without effect.
                onConfViewModeChanged(viewMode);
            }
        });
        observers.put(ZmConfLiveDataType.DISMISS_TEMP_TIPS, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean dismiss) {
                ZMActivity activity = getActivity();
                if (dismiss == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("DISMISS_TEMP_TIPS");
                    return;
                }

                // Dismisses the three share-related dialogs; the Boolean is only null-checked.
                dismissTempDialogs();
            }
        });
        // The conference live data map is registered separately from the scene map above.
        subscriptions.addConfLiveDataObservers(activity, activity, observers);
    }

    private void registerUiCmdObservers(@NonNull ZMActivity activity) {
        HashMap<ZmConfUICmdType, Observer<?>> observers = new HashMap<>();
        observers.put(ZmConfUICmdType.PT_COMMON_EVENT, new Observer<PtCommonEvent>() {
            @Override
            public void onChanged(PtCommonEvent event) {
                if (event == null) {
                    ZmExceptionDumpUtils.throwNullPointException("PT_COMMON_EVENT");
                    return;
                }

                // Only event types 1 and 2 are acted on; onPtCommonEvent ignores the others.
                onPtCommonEvent(event);
            }
        });
        observers.put(ZmConfUICmdType.MY_AUDIO_STATUS_CHANGED, new Observer<Integer>() {
            @Override
            public void onChanged(Integer cmd) {
                ZMActivity activity = getActivity();
                if (cmd == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("MY_AUDIO_STATUS_CHANGED");
                    return;
                }
                // The Integer is passed with the activity to the shared in-meeting audio status
                // handler.
                InMeetingUtils.handleMyAudioStatusChanged(activity, cmd);
            }
        });
        observers.put(ZmConfUICmdType.MY_VIEW_ONLY_TALK_CHANGED, new Observer<Integer>() {
            @Override
            public void onChanged(Integer currentUserRole) {
                if (currentUserRole == null) {
                    ZmExceptionDumpUtils.throwNullPointException("MY_VIEW_ONLY_TALK_CHANGED");
                    return;
                }
                // Only role value 30 shows the allow-talk dialog; any other value, for example 0,
                // dismisses it.
                showAllowTalkDialog(currentUserRole == 30);
            }
        });
        observers.put(ZmConfUICmdType.JB_WEBINAR_NEED_REGISTER, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean needRegister) {
                if (needRegister == null) {
                    ZmExceptionDumpUtils.throwNullPointException("JB_WEBINAR_NEED_REGISTER");
                    return ;
                }
                // True leads to the register or join dialogs, false to the user info dialog; see
                // handleWebinarRegister.
                handleWebinarRegister(needRegister);
            }
        });
        observers.put(ZmConfUICmdType.ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT, new Observer<MoveGrResultInfo>() {
            @Override
            public void onChanged(MoveGrResultInfo params) {
                if (params == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT");
                    return;
                }
                // Moves not started by the local user are ignored. Of the others, only joining may
                // prompt; leaving never shows anything here.
                if (params.isPassive()) {
                    return;
                }
                if (params.isJoin()) {
                    RecordMgr recordMgr = ConfInstMgr.getInstance().getConfInst().getRecordMgr();
                    // The recording reminder is shown only when a record manager exists and says
                    // the disclaimer must be prompted.
                    if (recordMgr != null && recordMgr.needPromptRecordingDisclaimer()) {
                        showDialogFragment(new DialogFragmentEvent(ZmDialogFragmentType.RECORDING_REMINDER_DIALOG, null));
                    }
                }
            }
        });
        observers.put(ZmConfUICmdType.CHANGE_WEBINAR_ROLE_RECEIVE, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean params) {
                ZMActivity activity = getActivity();
                if (params == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CHANGE_WEBINAR_ROLE_RECEIVE");
                    return;
                }
                // The Boolean is only null-checked; each event shows the webinar role change
                // dialog.
                WebinarRoleChangeDialog.show(activity.getSupportFragmentManager());
            }
        });
        observers.put(ZmConfUICmdType.UPGRADE_THIS_FREE_MEETING, new Observer<Integer>() {
            @Override
            public void onChanged(Integer maxMM) {
                ZMActivity activity = getActivity();
                if (maxMM == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("UPGRADE_THIS_FREE_MEETING");
                    return;
                }
                // The Integer is the value given to the upgrade dialog, for example a limit it
                // displays.
                UpgradeFreeMeetingDialog.show(activity.getSupportFragmentManager(), maxMM);
            }
        });
        observers.put(ZmConfUICmdType.PT_INVITATION_SENT, new Observer<String>() {
            @Override
            public void onChanged(String params) {
                ZMActivity activity = getActivity();
                if (params == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("PT_INVITATION_SENT");
                    return;
                }
                // The string is the invited name; showInvitationSentTip does nothing for an empty
                // name.
                showInvitationSentTip(params);
            }
        });
        observers.put(ZmConfUICmdType.HOST_BIND_TEL_NOTIFICATION, new Observer<HostBindTelEvent>() {
            @Override
            public void onChanged(HostBindTelEvent params) {
                if (params == null) {
                    ZmExceptionDumpUtils.throwNullPointException("HOST_BIND_TEL_NOTIFICATION");
                    return;
                }
                // The event carries both the operating and the bound user; showAudioMergeTip shows
                // a tip only when the bound user is the local user.
                showAudioMergeTip(params);
            }
        });

        // UI commands are the last group registered by attachActivity.
        subscriptions.addConfUICmdObservers(activity, activity, observers);
    }

    /**
     * Replaces the dialog of the event's type: any tracked dialog of that type is removed and, if
     * visible, dismissed before the branch below shows a new one. For a type matching none of the
     * branches, the old dialog is closed and nothing new appears.
     */
    private void showDialogFragment(@NonNull DialogFragmentEvent t) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            ZmExceptionDumpUtils.throwNullPointException("showDialogFragment");
            return;
        }

        ZmDialogFragmentType typeEvent = t.getType();
        // Removing before showing keeps the map at one entry per type even when the new dialog is
        // not stored.
        ZMDialogFragment oldDialog = dialogFragments.remove(typeEvent);
        if (oldDialog != null && oldDialog.isShowing()) {
            oldDialog.dismiss();
        }

        if (typeEvent == ZmDialogFragmentType.RecordControl) {
            RecordControlDialogFragment dialog = RecordControlDialogFragment.openRecordControlDialog(activity.getSupportFragmentManager());
            dialogFragments.put(typeEvent, dialog);
        } else if (typeEvent == ZmDialogFragmentType.LiveStreamDialog) {
            LiveStreamDialog dialog = LiveStreamDialog.show(activity);
            dialogFragments.put(typeEvent, dialog);
        } else if (typeEvent == ZmDialogFragmentType.LanguageInterpretationDialog) {
            // Not stored in dialogFragments, so it is never dismissed through this map, and a
            // second event does not close the first dialog.
            LanguageInterpretationDialog.showInActivity(activity);
        } else if (typeEvent == ZmDialogFragmentType.NDI_BROADCAST_STATUS_CHANGED) {
            NdiBroadcastStatusDialog dialog = NdiBroadcastStatusDialog.show(activity);
            dialogFragments.put(typeEvent, dialog);
        } else if (typeEvent == ZmDialogFragmentType.RECORDING_REMINDER_DIALOG) {
            // In a view-only meeting no reminder is shown, but a visible old reminder has already
            // been dismissed and removed above.
            if (!InMeetingUtils.isViewOnlyMeeting()) {
                ZMDialogFragment oldReminderDialog = dialogFragments.remove(typeEvent);
                if (oldReminderDialog != null && oldReminderDialog.isShowing()) {
                    oldReminderDialog.dismiss();
                }
                // The reminder is shown with its class name as tag and stored, so silent view mode
                // and later reminders can dismiss it.
                ZMDialogFragment dialog = RecordingReminderDialog.newInstance();
                dialog.show(activity.getSupportFragmentManager(), RecordingReminderDialog.class.getName());
                dialogFragments.put(typeEvent, dialog);
            }
        } else if (typeEvent == ZmDialogFragmentType.UNMUTE_REQUEST_DIALOG) {
            // Whatever ZmUnmuteRequestDialog.show returns is stored as is, so a null return just
            // leaves no entry for this type.
            dialogFragments.put(typeEvent, ZmUnmuteRequestDialog.show(activity));
        } else if (typeEvent == ZmDialogFragmentType.ARCHIVE_REMINDER) {
            // The event data must be the bubble id as a String; any other type, or null, shows
            // nothing.
            Object bubbleId = t.getData();
            if (bubbleId instanceof String) {
                ArchiveReminderDialog dialog = ArchiveReminderDialog.show(activity, (String) bubbleId);
                // A null dialog from show is not stored, so the map never holds a null for this
                // type.
                if (dialog != null) {
                    dialogFragments.put(typeEvent, dialog);
                }
            }
        }
    }

    /**
     * Same replace-per-type rule as showDialogFragment: the old alert of this type is dismissed if
     * visible, then a fresh dialog is created from the event's builder, shown, and stored.
     */
    private void showAlertDialog(@NonNull AlertDialogEvent t) {
        ZMAlertDialog oldDialog = alertDialogs.remove(t.getType());
        if (oldDialog != null && oldDialog.isShowing()) {
            oldDialog.dismiss();
        }
        // A new dialog is created from the builder on every call, so the stored entry always
        // refers to the dialog just shown.
        ZMAlertDialog dialog = t.getBuilder().create();
        dialog.show();
        alertDialogs.put(t.getType(), dialog);
    }

    private void dismissAlertDialog(@NonNull ZmAlertDialogType typeEvent) {
        // Removes the tracked alert even when it is no longer visible, so a later showAlertDialog
        // of this type starts clean.
        ZMAlertDialog oldDialog = alertDialogs.remove(typeEvent);
        if (oldDialog != null && oldDialog.isShowing()) {
            oldDialog.dismiss();
        }
    }

    private void showAudioMergeTip(@NonNull HostBindTelEvent event) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Both users are wrapped from the event's handles; the operating user decides host or
        // co-host wording, and the bound user decides whether the tip is about the local user.
        CmmUser sourceUser = new CmmUser(event.getHandleOperateUser());
        CmmUser mmUser = new CmmUser(event.getHandleBoundUser());

        // Only the local user, checked with instance type 1, gets a tip; events about other bound
        // users are ignored.
        if (InMeetingUtils.isMyself(1, mmUser.getNodeId())) {
            String tipEventName = "";
            String content = "";
            // Host is checked before co-host, so a user flagged as both gets the host text. An
            // operating user who is neither leaves content empty, and no tip is shown.
            if (event.isBind() && sourceUser.isHost()) {
                tipEventName = TipMessageType.TIP_AUDIO_MERGED_BY_HOST.name();
                content = activity.getString(R.string.zm_msg_audio_merged_by_host_116180);
            } else if (event.isBind() && sourceUser.isCoHost()) {
                tipEventName = TipMessageType.TIP_AUDIO_MERGED_BY_COHOST.name();
                content = activity.getString(R.string.zm_msg_audio_merged_by_cohost_116180,
                        sourceUser.getScreenName());
            } else if (!event.isBind() && sourceUser.isHost()) {
                tipEventName = TipMessageType.TIP_AUDIO_SEPARATED_BY_HOST.name();
                content = activity.getString(R.string.zm_msg_audio_separate_by_host_116180);
            } else if (!event.isBind() && sourceUser.isCoHost()) {
                tipEventName = TipMessageType.TIP_AUDIO_SEPARATED_BY_COHOST.name();
                content = activity.getString(R.string.zm_msg_audio_separate_by_cohost_116180,
                        sourceUser.getScreenName());
            }

            // Also skips the tip when a tip with the same event name is already shown, so a burst
            // of merges gives one tip; the value 3000 sets how long it stays.
            if (!"".equals(content) && !ZMTipFragment.isTipShown(tipEventName)) {
                TipDialogUtil.showTip(activity.getSupportFragmentManager(),
                        tipEventName, null, content, 3000);
            }
        }
    }

    private void showMeetingUpgraded(boolean isMeOriginalHost) {
        // Logs the original-host flag before any UI work, so it is logged even when no activity is
        // attached.
        ZMLog.i(getLogTag(), "onConfMeetingUpgraded isOriginalHost=%b", isMeOriginalHost);
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            return;
        }
        // The free meeting, third-time pay and upgrade dialogs are all closed first, because the
        // meeting is now upgraded.
        FreeMeetingDialog.dismiss(fm);
        ThirdTimePayRemindDialog.dismiss(fm);
        UpgradeFreeMeetingDialog.dismiss(fm);
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getConfContext();
        // The can-upgrade check wins over the original-host flag. For example, an original host in
        // a meeting that can still be upgraded sees the upgrade success message, not the
        // paid-start message.
        if (confContext != null && confContext.canUpgradeThisFreeMeeting()) {
            ZMDialogFragment dialogFragment = ChatErrorDialog.newInstanceWithTitle(
                    R.string.zm_msg_upgrade_free_meeting_success_15609,
                    R.string.zm_msg_host_paid_title);
            // Each branch uses its own tag, so the three messages can be found or replaced
            // separately in the fragment manager.
            dialogFragment.show(fm, "SimpleMessageDialog.msg_conf_free_meeting_start_reminder");
        } else if (isMeOriginalHost) {
            ZMDialogFragment dialogFragment = ChatErrorDialog.newInstanceWithTitle(
                    R.string.zm_msg_conf_paid_meeting_start_reminder,
                    R.string.zm_msg_host_paid_title);
            dialogFragment.show(fm, "SimpleMessageDialog.msg_conf_paid_meeting_start_reminder");
        } else {
            ZMDialogFragment dialogFragment = ChatErrorDialog.newInstanceWithTitle(
                    R.string.zm_msg_conf_host_paid_reminder,
                    R.string.zm_msg_host_paid_title);
            dialogFragment.show(fm, "SimpleMessageDialog.msg_conf_host_paid_reminder");
        }
    }

    private void showPayerReminder(boolean payforworld) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A new reminder is created on each call and shown under its class name as tag.
        ZMDialogFragment dialogFragment = PayerReminderDialog.newInstance(payforworld);
        dialogFragment.show(activity.getSupportFragmentManager(), PayerReminderDialog.class.getName());
    }

    private void showUnableToRecordDialog() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The dialog is built on the first call with OK as the only button and cannot be cancelled
        // by back press; later calls re-show it only when it is hidden.
        if (unableRecordDialog == null) {
            unableRecordDialog = new ZMAlertDialog.Builder(activity)
                    .setVerticalOptionStyle(true)
                    .setMessage(R.string.zm_msg_unable_to_record_114474)
                    .setTitle(R.string.zm_title_unable_to_record_114474)
                    .setCancelable(false)
                    .setPositiveButton(R.string.zm_btn_ok, null)
                    .create();
            unableRecordDialog.show();
        } else if (!unableRecordDialog.isShowing()) {
            unableRecordDialog.show();
        }
    }

    private void onConfViewModeChanged(ZmConfViewMode viewMode) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Silent view closes the recording dialogs and the start video dialogs; every other mode
        // leaves them alone.
        if (viewMode == ZmConfViewMode.SILENT_VIEW) {
            // The field is cleared after dismissal, so the next request builds a new dialog on the
            // then-current activity.
            if (unableRecordDialog != null && unableRecordDialog.isShowing()) {
                unableRecordDialog.dismiss();
                unableRecordDialog = null;
            }

            // The reminder entry is removed even when it is not visible, so the map holds no stale
            // reminder.
            ZMDialogFragment reminderDialog = dialogFragments.remove(ZmDialogFragmentType.RECORDING_REMINDER_DIALOG);
            if (reminderDialog != null && reminderDialog.isShowing()) {
                reminderDialog.dismiss();
            }

            // Clearing the field also lets the next start-video request use a new title.
            if (startVideoDialog != null && startVideoDialog.isShowing()) {
                startVideoDialog.dismiss();
                startVideoDialog = null;
            }
            CannotStartVideoDialog.dismiss(activity.getSupportFragmentManager());
        }
    }

    private void handleHostKeyStatus(long errorCode) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The progress dialog closes on every result, success or failure, before any error dialog
        // opens.
        dismissProgressDialog();
        if (errorCode != 0) {
            // verification failed
            HostKeyErrorDialogFragment.show(activity.getSupportFragmentManager());
        }
    }

    private void dismissProgressDialog() {
        // Safe repeat: a second status event, or one arriving after the user cancelled, finds null
        // and does nothing.
        if (verifyHostKeyDialog == null) {
            return;
        }
        verifyHostKeyDialog.dismiss();
        verifyHostKeyDialog = null;
    }

    private void showNonAnnotationAlert() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // This alert is not tracked, so each event stacks a new copy; the OK listener is empty
        // because the dialog closes itself.
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity)
                .setCancelable(true)
                .setMessage(R.string.zm_alert_non_annotation_joined)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

        ZMAlertDialog confirmDialog = builder.create();
        confirmDialog.show();
    }

    private void handleWebinarRegister(boolean needRegister) {
        // A value of false goes to the user info dialog; its helper does its own activity check.
        if (!needRegister) {
            showUserInfoDialog();
            return;
        }
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getConfContext();
        // A missing context, or a login through either the conference or the app, shows the join
        // dialog; only when the context exists and neither login is true does the
        // registration-required dialog get a chance.
        if (confContext == null || confContext.isConfUserLogin() || confContext.isPTLogin()) {
            showConfJoinDialog();
            return;
        }
        RegistrationRequiredDialog.showIfNeeded(activity);
    }

    private void showUserInfoDialog() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            return;
        }

        // Values from the conference context take priority; preferences are only a fallback for a
        // null or empty name or email.
        String screenName = null;
        String email = null;
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getConfContext();
        if (confContext != null) {
            screenName = confContext.getMyScreenName();
            email = confContext.getMyEmail();
        }
        if (ZmStringUtils.isEmptyOrNull(screenName)) {
            // The empty default means the dialog can receive an empty string, but never null, for
            // either field after these fallbacks.
            screenName = PreferenceUtil.readStringValue("screen_name", "");
        }
        if (ZmStringUtils.isEmptyOrNull(email)) {
            email = PreferenceUtil.readStringValue("email", "");
        }
        WebinarRegisterDialogFragment.show(fm, screenName, email);
    }

    private void showConfJoinDialog() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            return;
        }
        ZMDialogFragment dialogFragment = new NeedRegisterDialog();
        dialogFragment.show(fm, NeedRegisterDialog.class.getName());
    }

    private void showWaitingDialog(@NonNull String tag) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            return;
        }
        // Each call creates a new waiting dialog; showing twice with one tag adds two fragments,
        // and dismissWaitingDialog closes only the one findFragmentByTag returns.
        ZMDialogFragment dialog = WaitingDialog.newInstance(R.string.zm_msg_waiting);
        dialog.setCancelable(true);
        // The caller's tag is the only handle used to find this dialog again.
        dialog.show(fm, tag);
    }

    private void dismissWaitingDialog(@NonNull String tag) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            return;
        }
        // Assumes whatever fragment carries this tag is a ZMDialogFragment; a different fragment
        // type under the same tag would make this cast throw.
        ZMDialogFragment dialog = (ZMDialogFragment) fm.findFragmentByTag(tag);
        if (dialog != null) {
            // dismissAllowingStateLoss lets the hide run even after the activity state was saved,
            // where a plain dismiss would throw.
            dialog.dismissAllowingStateLoss();
        }
    }

    private void dismissTempDialogs() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        // Each dialog class dismisses its own instance from the fragment manager; nothing here
        // checks whether it is showing.
        ShareWebviewDialog.dismiss(fm);
        ShareStartFailedDialog.dismiss(fm);
        SharePermissionAlertDialog.dismiss(fm);
    }

    public void showVerifyHostKeyDialog() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Only one progress dialog at a time: while one is held, further requests are ignored
        // until it is cancelled or dismissed.
        if (verifyHostKeyDialog != null)
            return;

        verifyHostKeyDialog = new ProgressDialog(activity);
        // Cancelling with back clears the field, so the next verify request can show a new
        // progress dialog.
        verifyHostKeyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                verifyHostKeyDialog = null;
            }
        });
        // The no-title feature has to be requested before the dialog shows its content, so this
        // call must come before show().
        verifyHostKeyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        verifyHostKeyDialog.setMessage(activity.getString(R.string.zm_msg_verifying_hostkey));
        // Touches outside do not close it, while back press still cancels through the listener
        // above.
        verifyHostKeyDialog.setCanceledOnTouchOutside(false);
        verifyHostKeyDialog.setCancelable(true);
        verifyHostKeyDialog.show();
    }

    private void showTelephonyInfo(@Nullable String sb) {
        if (sb == null) {
            return;
        }

        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The string is the dialog message; each event adds a new, untracked dialog.
        ZMAlertDialog dlg = new ZMAlertDialog.Builder(activity).setTitle(R.string.zm_title_audio_conference)
                .setMessage(sb).setCancelable(true)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).create();
        dlg.show();
    }

    private void showCallRoomFailDialog(@NonNull CallRoomFailInfo callInfo) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Any visible toast tip is dismissed first, so the failure dialog does not appear beside
        // an older tip.
        ToastTipFragment.dismissTip(activity.getSupportFragmentManager());

        //点确定后弹出"正在呼叫****"的tip
        ZMAlertDialog dlg = new ZMAlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(R.string.zm_sip_callout_failed_27110)
                .setMessage(R.string.zm_msg_call_back_103311)
                .setPositiveButton(R.string.zm_lbl_context_menu_call_back, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The tip uses the room name; the broadcast sent after it carries the room
                        // IP and the stored parameter.
                        showInvitationSentTip(callInfo.getRoom().getName());

                        CallOutRoomData broadcastInfo = new CallOutRoomData(
                                callInfo.getRoom().getIp(), callInfo.getParam());
                        // Uses the application instance rather than the activity to send the
                        // broadcast, with IPC type 2 and the call-out data.
                        Context context = VideoBoxApplication.getNonNullInstance();
                        IpcData data = new IpcData(2, broadcastInfo);
                        ZmPtBroadCastReceiver.sendBroadcast(context, data);
                    }
                }).setNegativeButton(R.string.zm_btn_cancel, null).create();
        dlg.show();
    }

    private void showInvitationSentTip(@Nullable String name) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A null or empty name shows nothing and does not touch the scene model.
        if (!ZmStringUtils.isEmptyOrNull(name)) {
            SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider.getInstance()
                    .getViewModel(activity, SceneConfModel.class.getName());
            if (sceneConfModel == null) {
                ZmExceptionDumpUtils.throwNullPointException("PT_INVITATION_SENT");
                return;
            }
            // The name fills the waiting-to-join message; the duration argument is 0L, and the
            // special-mode flag comes from the scene model's navigation info.
            ToastTipFragment.showMessage(activity.getSupportFragmentManager(),
                    activity.getString(R.string.zm_msg_conf_waiting_to_join, name),
                            0L,
                    sceneConfModel.getNavigationInfo().isSpecialMode());
        }
    }

    private void showStartVideoDialog(int messageId) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // messageId is used only here, on first creation; later calls reuse the dialog with its
        // first title.
        if (startVideoDialog == null) {
            startVideoDialog = new ZMAlertDialog.Builder(activity)
                    .setTitle(
                            messageId)
                    .setCancelable(false)
                    .setPositiveButton(
                            R.string.zm_btn_start_my_video,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // The model is looked up under the ActiveUserModel name but
                                    // cast to VideoPipModel, so the model registered under that
                                    // name must be a VideoPipModel.
                                    VideoPipModel videoPipModel =
                                            (VideoPipModel) ConfViewModelProvider.getInstance()
                                                    .getViewModel(getActivity(),
                                                            ActiveUserModel.class.getName());
                                    if (videoPipModel != null) {
                                        videoPipModel.startMyVideo();
                                    }
                                }
                            })
                    .setNegativeButton(
                            R.string.zm_btn_start_my_video_later,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // "Later" sends user command 77 with 0L, the same number the
                                    // first user command observer above is keyed on.
                                    ConfInstMgr.getInstance().getConfInst().handleUserCmd(
                                            77, 0L);
                                }
                            }).create();
            startVideoDialog.show();
        } else {
            if (!startVideoDialog.isShowing()) {
                startVideoDialog.show();
            }
        }
    }

    private void showCameraPermissionOrError() {
        ZMActivity activity = getActivity();
        // Any activity that is not a ZmBaseConfPermissionActivity, including null, makes this
        // throw a ClassCastException out of the observer.
        if (!(activity instanceof ZmBaseConfPermissionActivity)) {
            throw new ClassCastException("activity =" + activity);
        }

        ZmBaseConfPermissionActivity permissionActivity = (ZmBaseConfPermissionActivity) activity;
        // Missing permission leads to a request under REQUEST_AV_START; an existing permission
        // means the camera failed for another reason, so an alert is shown.
        if (!ZmPermissionUtils.hasPermission(permissionActivity,
                "android.permission.CAMERA")) {
            permissionActivity.requestPermission(
                    "android.permission.CAMERA", ZMConfRequestConstant.REQUEST_AV_START, 500L);
        } else {
            DialogUtil.showAlert(permissionActivity, R.string.zm_alert_start_camera_failed_title,
                    R.string.zm_alert_start_camera_failed_msg, R.string.zm_btn_ok);
        }
    }

    private void showCmrErrorDialog() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Untracked alert; the empty OK listener only lets the button close it.
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity) //
                .setTitle(R.string.zm_record_msg_start_cmr_error_5537) //
                .setPositiveButton(R.string.zm_btn_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
        ZMAlertDialog dlg = builder.create();
        // Back press can cancel it, but touches outside cannot.
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
    }

    private void showPollingFetchFailed(int errorcode) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            ZmExceptionDumpUtils.throwNullPointException("showPollingReadDocFailed");
            return;
        }

        // The error code is formatted into the title; for code 5 the message resource is filled
        // with 5.
        String message = activity.getString(R.string.zm_polling_msg_failed_to_fetch_poll, errorcode);
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity) //
                .setTitle(message)
                .setCancelable(true)
                .setPositiveButton(R.string.zm_btn_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
        // Tracked as POLLING_RETRIEVE_DOC_FAILED, so a second failure replaces the first alert.
        showAlertDialog(new AlertDialogEvent(builder, ZmAlertDialogType.POLLING_RETRIEVE_DOC_FAILED));
    }

    private void showAllowTalkDialog(boolean shouldShow) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            ZmExceptionDumpUtils.throwNullPointException("showAllowTalkDialog");
            return;
        }

        // true shows the dialog and false dismisses any existing one; both callers pass their own
        // Boolean.
        if (shouldShow) {
            AllowTalkDialog.show(activity.getSupportFragmentManager());
        } else {
            AllowTalkDialog.dismissExisting(activity.getSupportFragmentManager());
        }
    }

    private void handleVideoFocusModeEnding() {
        ZMLog.i(getLogTag(), "onVideoFocusModeEnding");
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // With focus mode enabled a named tip with the value 3000 is shown; otherwise FocusModeTip
        // is shown with the constant 4.
        if (InMeetingUtils.isFocusModeEnabled()) {
            TipDialogUtil.showTip(activity.getSupportFragmentManager(),
                    TipMessageType.TIP_FOCUS_MODE_ENDING.name(), null,
                    activity.getString(R.string.zm_tip_focus_mode_is_ending_293661),
                    3000);
        } else {
            FocusModeTip.show(activity.getSupportFragmentManager(), 4);
        }
    }

    private void showRaiseHandTip(String userName) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The user name is passed with the constant 0.
        RaiseHandTip.showTip(activity.getSupportFragmentManager(), userName, 0);
    }

    private void dismissRaiseHandTip() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        // Dismisses only when a tip is showing, so a null name with no tip does nothing.
        if (fm != null && RaiseHandTip.isTipShowing(fm)) {
            RaiseHandTip.dismissTip(fm);
        }
    }

    private void showMeetingArchiveDialog(boolean showFailDialog,
            long duration) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Any archive description tip is closed first, even when no failure dialog follows.
        if (TipDialogUtil.isTipShown(activity.getSupportFragmentManager(), TipMessageType.TIP_ARCHIVE_DES.name())) {
            TipDialogUtil.dismissTip(activity.getSupportFragmentManager(), TipMessageType.TIP_ARCHIVE_DES.name());
        }

        IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getConfStatus();
        // Nothing is shown unless the conference status reports that archiving failed.
        if (confStatus != null && confStatus.isMeetingArchivingFailed()) {
            boolean isMe = InMeetingUtils.isMyArchive(confStatus, duration);
            // Cases: the local user's archive always shows the dialog; another user's archive
            // shows it only when showFailDialog is false, and returns when it is true.
            if (!isMe && showFailDialog) {
                return;
            }
            ArchiveFailedDialog.showArchiveFailedDialog(activity, duration, isMe,
                    InMeetingUtils.getArchiveFailedMessage(activity, confStatus, duration));
        }
    }

    private void reclaimHost(long userid) {
        // Logs the user id even when no activity is attached.
        ZMLog.i(getLogTag(), "sinkReclaimHost, userId=%d", userid);
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The user id and fragment manager go to the shared helper that shows the self-panelist
        // dialog.
        MeetingUiHelper.showSelfPanelistDialog(userid, activity.getSupportFragmentManager());
    }

    private void updateE2eSecurityCode() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // update the security code when the sheet is shown
        VerifyCodeSheet codeSheet = (VerifyCodeSheet) activity.getSupportFragmentManager()
                .findFragmentByTag("ZmNewInMeetingVerifyCodeSheet");
        // An open verify-code sheet, found by its tag, is refreshed whether or not the dialog
        // below is shown.
        if (codeSheet != null && codeSheet.isAdded()) {
            codeSheet.refreshSecurityCode();
        }
        // The security code dialog appears only when the code is non-empty and the conference is
        // connected.
        if (!ZmStringUtils.isEmptyOrNull(ConfInstMgr.getInstance().getConfMgr().getE2EMeetingSecurityCode())
                && ConfInstMgr.getInstance().getConfMgr().isConfConnected()) {
            E2eSecurityCodeDialog.show(activity.getSupportFragmentManager());
        }
    }

    private void updateAssistantAdminStatus() {
        IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getConfStatus();
        // The status is read before the activity check; missing status counts as no assistant.
        boolean assistantExsit = false;
        if (confStatus != null) {
            assistantExsit = confStatus.isAssistantAdminExisting();
        }
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Present: show the assistant dialog. Absent: dismiss it and show a leave tip, unless that
        // tip is already shown.
        if (assistantExsit) {
            RemoteAdminDialog.showDialog(activity.getSupportFragmentManager(), "assistant");
        } else {
            RemoteAdminDialog.dismissDialog(activity.getSupportFragmentManager(), "assistant");

            if (!ZMTipFragment.isTipShown(TipMessageType.TIP_ASSISTANT_LEFT.name())) {
                TipDialogUtil.showTip(activity.getSupportFragmentManager(),
                        TipMessageType.TIP_ASSISTANT_LEFT.name(),
                                null,
                        activity.getString(R.string.zm_remote_assistant_leave_304234),
                        3000);
            }
        }
    }

    private void showRemoteAdminTip(boolean isShow) {
        CmmUser me = ConfInstMgr.getInstance().getConfInst().getMyself();
        // In silent mode nothing is shown or dismissed; a missing self user counts as not silent.
        boolean mySilentMode = me != null && me.inSilentMode();
        if (mySilentMode) {
            return;
        }

        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getConfStatus();
        // A missing status counts as no remote admin, which leads to the dismissal branch below.
        boolean remoteAdminExsit = confStatus == null ? false : confStatus.isRemoteAdminExisting();
        if (remoteAdminExsit) {
            RemoteAdminDialog.showDialog(activity.getSupportFragmentManager(), "admin");
        } else {
            // The only caller passes true, so when no admin exists the dialog is always dismissed
            // and the leave tip shown if it is not already up.
            if (isShow) {
                RemoteAdminDialog.dismissDialog(activity.getSupportFragmentManager(), "admin");

                if (!ZMTipFragment.isTipShown(TipMessageType.TIP_REMOTE_ADMIN_LEFT.name())) {
                    TipDialogUtil.showTip(activity.getSupportFragmentManager(),
                            TipMessageType.TIP_REMOTE_ADMIN_LEFT.name(),
                                    null,
                            activity.getString(R.string.zm_msg_meeting_remote_admin_leave_113385),
                            3000);
                }
            }
        }
    }

    private void onPtCommonEvent(@NonNull PtCommonEvent ptCommonEvent) {
        ZMLog.d(getLogTag(), "onPtCommonEvent ptCommonEventParam=%s ", ptCommonEvent.toString());
        // Type 1 shows an incoming call dialog and type 2 a declined or timed-out toast; both
        // parse the same invitation proto and every other type is ignored.
        switch (ptCommonEvent.getEventType()) {
            case 1:
                PTAppProtos.InvitationItem itemIn = null;
                try {
                    // A parse failure is logged and leaves the item null, which
                    // showIncomingCallDialog treats as nothing to show.
                    itemIn = PTAppProtos.InvitationItem.parseFrom(ptCommonEvent.getData());
                } catch (InvalidProtocolBufferException e) {
                    ZMLog.e(getLogTag(), e, "parse InvitationItem failed!");
                }

                showIncomingCallDialog(itemIn);
                break;
            case 2:
                PTAppProtos.InvitationItem itemOut = null;
                try {
                    // On a parse failure the null item makes showCallDeclined return without a
                    // toast.
                    itemOut = PTAppProtos.InvitationItem.parseFrom(ptCommonEvent.getData());
                } catch (InvalidProtocolBufferException e) {
                    ZMLog.e(getLogTag(), e, "parse InvitationItem failed!");
                }

                showCallDeclined(itemOut);
                break;
            default:

                break;
        }
    }


    //////////////////////////////////////////////////////////////////////////////
    // IncomingCall Dialog
    //////////////////////////////////////////////////////////////////////////////
    private void showIncomingCallDialog(@Nullable PTAppProtos.InvitationItem item) {
        // Runs only when an activity is attached and the parsed item is present.
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (item == null) {
            return;
        }

        // The dialog is shown for the invitation. Its meeting number is the same key
        // HIDE_NEW_INCOMING_CALL_DIALOG passes as the call id.
        IncomingCallDialog.show(activity, item);
    }

    private void showCallDeclined(@Nullable PTAppProtos.InvitationItem item) {
        // Returns early when no activity is attached or the item is null, before touching the
        // scene model.
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (item == null) {
            return;
        }

        // The scene model supplies the special-mode flag for the toast; if it is missing, the dump
        // utility reports it.
        SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider.getInstance()
                .getViewModel(activity, SceneConfModel.class.getName());
        if (sceneConfModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onCallDeclined");
            return;
        }

        // No toast without the caller's screen name. The timeout flag picks between the timeout
        // text and the did-not-answer text, both shown with the value 3000L.
        String item_name = item.getFromUserScreenName();
        if (!ZmStringUtils.isEmptyOrNull(item_name)) {
            if (item.getIsTimeOut()) {
                ToastTipFragment.showMessage(activity.getSupportFragmentManager(),
                        activity.getString(R.string.zm_msg_xxx_is_timeout_decline_134181, item_name),
                        3000L,
                        sceneConfModel.getNavigationInfo().isSpecialMode());
            } else {
                ToastTipFragment.showMessage(activity.getSupportFragmentManager(),
                        activity.getString(R.string.zm_msg_xxx_did_not_answer_93541, item_name),
                        3000L,
                        sceneConfModel.getNavigationInfo().isSpecialMode());
            }
        }
    }
}
