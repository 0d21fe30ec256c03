/*
 * Owns the main dialogs of a conference activity: join-time confirmation dialogs, the recording
 * reminder, the CMR timeout alert, and the dialog fragments requested by inner messages. The
 * constructor adds its command and message types to the inherited uiCmdTypes and innerMsgTypes
 * sets, and attachSession and detachSession subscribe and unsubscribe those sets. Shown dialogs
 * are kept in the inherited alertDialogs and dialogFragments maps, keyed by type. Showing a type
 * first removes and dismisses the entry already stored for it, so this class keeps at most one
 * stored dialog per key. Most UI work is queued on the activity's event task manager and runs
 * later with the activity as listener.
 */
package com.belrozo.videobox.conference.context.uisession;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.component.ZMConfEnumViewMode;
import com.belrozo.videobox.conference.context.ConfContextManager;
import com.belrozo.videobox.conference.context.ConfContextNode;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.dialog.RealNameAuthDialog;
import com.belrozo.videobox.conference.ui.dialog.LiveStreamDialog;
import com.belrozo.videobox.dialog.SelectPersonalLinkDialog;
import com.belrozo.videobox.dialog.NdiBroadcastStatusDialog;
import com.belrozo.videobox.dialog.RecordingReminderDialog;
import com.belrozo.videobox.dialog.UnreliableVanityUrlDialog;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.view.LanguageInterpretationDialog;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.AlertDialogEvent;
import us.zoom.proguard.ConfInnerMsgNode;
import us.zoom.proguard.ConfStatusInfo;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.ConfUIEventsNode;
import us.zoom.proguard.MoveGrResultInfo;
import us.zoom.proguard.RecordControlDialogFragment;
import us.zoom.proguard.ZmConfInnerMsg;
import us.zoom.videomeetings.R;

public class ConfMainDialogSession extends BaseUISession {
    private static final String TAG = "ZmConfMainDialogSession";

    public ConfMainDialogSession(@Nullable ConfUIEventsNode confUINode, @Nullable ConfInnerMsgNode confInnerMsgNode) {
        super(confUINode, confInnerMsgNode);
        // Three join confirmations, status changes and backstage results are the UI commands this
        // session subscribes to.
        this.uiCmdTypes.add(ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO);
        this.uiCmdTypes.add(ZmConfUICmdType.JB_CONFIRM_MULTI_VANITY_URLS);
        this.uiCmdTypes.add(ZmConfUICmdType.JB_CONFIRM_UNRELIABLE_VANITY_URL);
        this.uiCmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        this.uiCmdTypes.add(ZmConfUICmdType.ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT);

        // MODE_VIEW_CHANGED and SWITCH_TO_OR_OUT_DRIVER_MODE are the only inner messages this
        // constructor adds.
        this.innerMsgTypes.add(ZmConfInnerMsgType.MODE_VIEW_CHANGED);
        this.innerMsgTypes.add(ZmConfInnerMsgType.SWITCH_TO_OR_OUT_DRIVER_MODE);
    }

    /**
     * The queued action does not call this instance directly. It looks up the Dialog UI session
     * registered for the listener activity when it runs, and shows the reminder there. A listener
     * that is not a ZMActivity is ignored, and a non-matching session is reported through
     * ZmExceptionDumpUtils.
     */
    private void showRecordingReminder() {
        ZMLog.i(TAG, "sinkReminderRecording");
        if (this.activity != null) {
            this.activity.getNonNullEventTaskManagerOrThrowException().pushEventLater("sinkReminderRecording", new EventAction("sinkReminderRecording") {
                public void run(@NonNull IUIElement listener) {
                    if (listener instanceof ZMActivity) {
                        ConfContextNode mainDlgSession = ConfContextManager.getInstance().getUISession((ZMActivity) listener, ZmUISessionType.Dialog);
                        if (mainDlgSession instanceof ConfMainDialogSession) {
                            ((ConfMainDialogSession) mainDlgSession).showRecordingReminderDialog();
                        } else {
                            ZmExceptionDumpUtils.throwNullPointException("ZmConfMainDialogSession sinkReminderRecording");
                        }
                    }
                }
            }, false);
        }
    }

    /**
     * Does nothing unless the activity is active and the reminder is not suppressed. Otherwise it
     * replaces any stored reminder with a new one.
     */
    private void showRecordingReminderDialog() {
        if (this.activity != null && this.activity.isActive()) {
            if (!InMeetingUtils.isRecordingReminderSuppressed()) {
                // The entry is removed before dismissing and the new fragment is put after show,
                // so the map holds the most recent reminder.
                ZMDialogFragment reminderDialog = this.dialogFragments.remove(ZmDialogFragmentType.RECORDING_REMINDER_DIALOG);
                if (reminderDialog != null && reminderDialog.isShowing()) {
                    reminderDialog.dismiss();
                }
                RecordingReminderDialog fragment = RecordingReminderDialog.newInstance();
                fragment.show(this.activity.getSupportFragmentManager(), RecordingReminderDialog.class.getName());
                this.dialogFragments.put(ZmDialogFragmentType.RECORDING_REMINDER_DIALOG, fragment);
            }
        }
    }

    /**
     * Queued with push. The OK listener is empty, so the button adds no behaviour beyond the
     * dialog's own handling, and the dialog is cancelable.
     */
    private void showCmrTimeoutAlert() {
        if (this.activity != null) {
            this.activity.getNonNullEventTaskManagerOrThrowException().push("sinkCMRStartTimeOut", new EventAction("sinkCMRStartTimeOut") {
                public void run(@NonNull IUIElement listener) {
                    if (listener instanceof ZMActivity) {
                        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder((ZMActivity) listener).setTitle(R.string.zm_record_msg_start_cmr_timeout).setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setCancelable(true);
                        // Going through showAlertDialog with type CMR_TIMEOUT_MESSAGE means a
                        // second timeout replaces the first alert instead of stacking on it.
                        ConfMainDialogSession.this.showAlertDialog(new AlertDialogEvent(builder, ZmAlertDialogType.CMR_TIMEOUT_MESSAGE));
                        return;
                    }
                    ZmExceptionDumpUtils.throwNullPointException("ZmConfMainDialogSession sinkCMRStartTimeOut");
                }
            });
        }
    }

    /**
     * Example: two AlertDialogEvents of the same type arrive. The first dialog is stored, then on
     * the second it is removed, dismissed if showing, and replaced by the newly created dialog. A
     * new dialog is created from the event's builder each time.
     */
    private void showAlertDialog(@NonNull AlertDialogEvent dialogInfo) {
        ZMAlertDialog oldDlg = (ZMAlertDialog) this.alertDialogs.remove(dialogInfo.getType());
        if (oldDlg != null && oldDlg.isShowing()) {
            oldDlg.dismiss();
        }
        ZMAlertDialog dialog = dialogInfo.getBuilder().create();
        dialog.show();
        this.alertDialogs.put(dialogInfo.getType(), dialog);
    }

    /**
     * Does nothing when no dialog of this type is stored; a stored but hidden dialog is just
     * removed.
     */
    private void dismissAlertDialog(@NonNull ZmAlertDialogType type) {
        ZMAlertDialog dialog = (ZMAlertDialog) this.alertDialogs.remove(type);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void attachSession(@NonNull ZMActivity activity, @NonNull ZmContextGroupSessionType type) {
        super.attachSession(activity, type);
        if (this.uiEventsNode != null) {
            // Registers the instance set built in the constructor, so the types added there decide
            // which commands arrive.
            this.uiEventsNode.addConfUICmdTypes(this, this.uiCmdTypes);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("addConfUICommands");
        }
        if (this.innerMsgNode != null) {
            this.innerMsgNode.addConfInnerMsgTypes(this, this.innerMsgTypes);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("addConfInnerMsgTypes");
        }
    }

    @Override
    public void detachSession(@NonNull ZMActivity activity) {
        super.detachSession(activity);
        // Removes the same instance sets that attachSession registered.
        if (this.uiEventsNode != null) {
            this.uiEventsNode.removeConfUICmdTypes(this, this.uiCmdTypes);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("removeConfUICommands");
        }
        if (this.innerMsgNode != null) {
            this.innerMsgNode.removeConfInnerMsgTypes(this, this.innerMsgTypes);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("removeConfInnerMsgTypes");
        }
    }

    @Override
    public boolean onUserStatusChanged(int type, int result, long userId, int userAction) {
        ZMLog.d(getClass().getName(), "onUserStatusChanged cmd=%d userId=%d userAction=%d", Integer.valueOf(result), Long.valueOf(userId), Integer.valueOf(userAction));
        // Only logs and delegates to super.
        return super.onUserStatusChanged(type, result, userId, userAction);
    }

    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd) {
        ZMLog.d(getClass().getName(), "handleUICommand cmd=%s mActivity=" + this.activity, cmd.toString());
        // Without an attached activity every command returns false before its type is checked, so
        // super is not consulted either.
        if (this.activity == null) {
            return false;
        }
        ZmConfUICmdType cmdType = cmd.getCmdInfo().getCmdType();
        Object data = cmd.getData();
        if (cmdType == ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO) {
            // Each join confirmation is queued and reported as consumed at once, whatever the
            // queued action later does.
            this.activity.getNonNullEventTaskManagerOrThrowException().push("sinkJoinConfVerifyMeetingInfo", new EventAction("sinkJoinConfVerifyMeetingInfo") {
                public void run(@NonNull IUIElement listener) {
                    RealNameAuthDialog.showDialog((ZMActivity) listener);
                }
            });
            return true;
        } else if (cmdType == ZmConfUICmdType.JB_CONFIRM_MULTI_VANITY_URLS) {
            this.activity.getNonNullEventTaskManagerOrThrowException().push("sinkJoinConfConfirmMultiVanityURLs", new EventAction("sinkJoinConfConfirmMultiVanityURLs") {
                public void run(@NonNull IUIElement listener) {
                    if (listener instanceof ZMActivity) {
                        SelectPersonalLinkDialog.showDialog(((ZMActivity) listener).getSupportFragmentManager());
                    } else {
                        ZmExceptionDumpUtils.throwNullPointException("ZmConfMainDialogSession JB_CONFIRM_MULTI_VANITY_URLS");
                    }
                }
            });
            return true;
        } else if (cmdType == ZmConfUICmdType.JB_CONFIRM_UNRELIABLE_VANITY_URL) {
            this.activity.getNonNullEventTaskManagerOrThrowException().push("sinkJoinConfConfirmUnreliableVanityURL", new EventAction("sinkJoinConfConfirmUnreliableVanityURL") {
                public void run(@NonNull IUIElement listener) {
                    if (listener instanceof ZMActivity) {
                        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
                        // If no default conference context exists, no dialog is shown and nothing
                        // is reported.
                        if (confContext != null) {
                            UnreliableVanityUrlDialog.showDialog(((ZMActivity) listener).getSupportFragmentManager(), confContext.getJoinMeetingConfirmInfo());
                            return;
                        }
                        return;
                    }
                    ZmExceptionDumpUtils.throwNullPointException("ZmConfMainDialogSession JB_CONFIRM_UNRELIABLE_VANITY_URL");
                }
            });
            return true;
        } else if (cmdType == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
            // Status 90 shows the recording reminder and status 49 the CMR timeout alert. Any
            // other status or payload falls through to super.
            if (data instanceof ConfStatusInfo) {
                int nStatus = ((ConfStatusInfo) data).getStatus();
                if (nStatus == 90) {
                    showRecordingReminder();
                    return true;
                } else if (nStatus == 49) {
                    showCmrTimeoutAlert();
                    return true;
                }
            }
            return super.handleUICommand(cmd);
        } else if (cmdType == ZmConfUICmdType.ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT && (data instanceof MoveGrResultInfo)) {
            MoveGrResultInfo backstageResultInfo = (MoveGrResultInfo) data;
            if (!backstageResultInfo.isJoin() && backstageResultInfo.isSuccess()) {
                RecordMgr recordMgr = ConfInstMgr.getInstance().getCurrentConfInst().getRecordMgr();
                if (recordMgr != null && recordMgr.needPromptRecordingDisclaimer()) {
                    showRecordingReminder();
                }
            }
            return super.handleUICommand(cmd);
        } else {
            return super.handleUICommand(cmd);
        }
    }

    @Override
    public <T> boolean handleInnerMsg(@NonNull ZmConfInnerMsg<T> msg) {
        ZMLog.d(getClass().getName(), "handleInnerMsg cmd=%s mActivity=" + this.activity, msg.toString());
        ZmConfInnerMsgType msgType = msg.getMsgType();
        Object data = msg.getData();
        // Consumed even when the payload is not an AlertDialogEvent; in that case nothing is
        // shown.
        if (msgType == ZmConfInnerMsgType.SHOW_ALERT_DIALOG) {
            if (data instanceof AlertDialogEvent) {
                showAlertDialog((AlertDialogEvent) data);
            }
            return true;
        } else if (msgType == ZmConfInnerMsgType.SHOW_DIALOG_FRAGMENT) {
            // An inactive or missing activity leaves the message unconsumed (false).
            if (this.activity == null || !this.activity.isActive()) {
                return false;
            }
            if (data instanceof ZmDialogFragmentType) {
                ZmDialogFragmentType fragmentType = (ZmDialogFragmentType) data;
                // The stored fragment of the requested type is dismissed before any new one is
                // shown. A type outside the four branches below therefore only closes the previous
                // fragment.
                ZMDialogFragment dialog = (ZMDialogFragment) this.dialogFragments.remove(fragmentType);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (fragmentType == ZmDialogFragmentType.RecordControl) {
                    RecordControlDialogFragment recordControlDialog = RecordControlDialogFragment.openRecordControlDialog(this.activity.getSupportFragmentManager());
                    this.dialogFragments.put(ZmDialogFragmentType.RecordControl, recordControlDialog);
                } else if (fragmentType == ZmDialogFragmentType.LiveStreamDialog) {
                    LiveStreamDialog liveStreamDialogFragment = LiveStreamDialog.show(this.activity);
                    this.dialogFragments.put(ZmDialogFragmentType.LiveStreamDialog, liveStreamDialogFragment);
                } else if (fragmentType == ZmDialogFragmentType.LanguageInterpretationDialog) {
                    // This class stores no map entry for the language-interpretation dialog, so a
                    // later request cannot dismiss it through dialogFragments.
                    LanguageInterpretationDialog.showInActivity(this.activity);
                } else if (fragmentType == ZmDialogFragmentType.NDI_BROADCAST_STATUS_CHANGED) {
                    NdiBroadcastStatusDialog ndiBroadcastStatusDialogFragment = NdiBroadcastStatusDialog.show(this.activity);
                    this.dialogFragments.put(ZmDialogFragmentType.NDI_BROADCAST_STATUS_CHANGED, ndiBroadcastStatusDialogFragment);
                }
            }
            return true;
        } else if (msgType == ZmConfInnerMsgType.MODE_VIEW_CHANGED) {
            // Only SILENT_VIEW closes the recording reminder; other view modes are consumed
            // without action.
            if ((data instanceof ZMConfEnumViewMode) && data == ZMConfEnumViewMode.SILENT_VIEW) {
                ZMDialogFragment reminderDialog = (ZMDialogFragment) this.dialogFragments.remove(ZmDialogFragmentType.RECORDING_REMINDER_DIALOG);
                if (reminderDialog != null && reminderDialog.isShowing()) {
                    reminderDialog.dismiss();
                }
            }
            return true;
        } else if (msgType == ZmConfInnerMsgType.SWITCH_TO_OR_OUT_DRIVER_MODE) {
            // Switching into or out of driver mode closes any stored BANDWIDTH_LIMIT_DISABLE_VIDEO
            // alert.
            dismissAlertDialog(ZmAlertDialogType.BANDWIDTH_LIMIT_DISABLE_VIDEO);
            return true;
        } else {
            return super.handleInnerMsg(msg);
        }
    }
}
