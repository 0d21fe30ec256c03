/*
 * Shows conference dialogs on the attached activity in response to UI commands and inner messages,
 * and replaces any tracked dialog of the same kind instead of stacking a second one. The
 * constructor fills the inherited uiCommands and innerMsgTypes sets. onSessionTypeSet registers
 * them with the nodes and onActivityDestroyed removes them, so commands reach this session only
 * between those two calls. Join confirmations and status events are queued as EventActions on the
 * activity's event task manager and run later against a target element, while inner messages act
 * at once. Shown dialogs live in the inherited dialogFragments and alertDialogs maps, keyed by
 * their type.
 */
package com.belrozo.videobox.conference.context.uisession;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.confapp.component.ZMConfEnumViewMode;
import com.belrozo.videobox.conference.context.BaseConfContext;
import com.belrozo.videobox.conference.context.ContextGroupSessionMgr;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.model.data.AlertDialogData;
import com.belrozo.videobox.conference.model.data.ConfEvent;
import com.belrozo.videobox.conference.model.registry.InnerMsgNode;
import com.belrozo.videobox.conference.model.registry.UIEventsNode;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.dialog.RealNameAuthDialog;
import com.belrozo.videobox.conference.ui.dialog.LiveStreamDialog;
import com.belrozo.videobox.dialog.PrivacyPolicyDialog;
import com.belrozo.videobox.dialog.RecordingReminderDialog;
import com.belrozo.videobox.dialog.SelectPersonalLinkDialog;
import com.belrozo.videobox.dialog.UnreliableVanityUrlDialog;
import us.zoom.proguard.RecordControlDialogFragment;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.LanguageInterpretationDialog;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class ZmConfMainDialogSession extends NormalDialogSession {
  private static final String TAG = "ZmConfMainDialogSession";

  /**
   * Only records which commands and message types this session wants; nothing reaches the nodes
   * until onSessionTypeSet, so both nodes may still be null here.
   */
  public ZmConfMainDialogSession(@Nullable UIEventsNode uiEventsNode,
                                 @Nullable InnerMsgNode innerMsgNode) {
    super(uiEventsNode, innerMsgNode);
    // Three join-confirmation commands plus the status-change command, whose event codes drive the
    // reminder and the timeout alert in handleUICommand.
    uiCommands.add(ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO);
    uiCommands.add(ZmConfUICmdType.JB_CONFIRM_MULTI_VANITY_URLS);
    uiCommands.add(ZmConfUICmdType.JB_CONFIRM_UNRELIABLE_VANITY_URL);
    uiCommands.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
    // A silent view closes the recording reminder and a driver-mode switch closes the bandwidth
    // alert; both are handled in handleInnerMsg.
    innerMsgTypes.add(ZmConfInnerMsgType.MODE_VIEW_CHANGED);
    innerMsgTypes.add(ZmConfInnerMsgType.SWITCH_TO_OR_OUT_DRIVER_MODE);
  }

  /**
   * Queues the reminder with pushLater. When the action runs, it looks up the Dialog session
   * currently registered for the target activity and calls showRecordingReminder on it. That
   * session may be a different instance from the one that queued the action.
   */
  private void pushRecordingReminder() {
    ZMLog.i(TAG, "sinkReminderRecording");
    // Without an attached activity there is no task manager to queue on, so the event is dropped.
    if (activity == null) {
      return;
    }
    activity.getNonNullEventTaskManagerOrThrowException()
        .pushLater("sinkReminderRecording", new EventAction("sinkReminderRecording") {

          @Override
          public void run(@NonNull IUIElement target) {
            // A target that is not a ZMActivity is ignored here, while the other actions in this
            // class throw in that case.
            if (target instanceof ZMActivity) {
              ZMActivity zmActivity = (ZMActivity) target;

              final BaseConfContext baseSession =
                  ContextGroupSessionMgr.getInstance().getUISession(zmActivity,
                      ZmUISessionType.Dialog);

              if (baseSession instanceof ZmConfMainDialogSession) {
                ZmConfMainDialogSession session = (ZmConfMainDialogSession) baseSession;
                session.showRecordingReminder();
              } else {
                // This guard recurs throughout the class: in SDK mode without full logging the
                // mismatch is silently skipped, otherwise a NullPointerException is thrown.
                if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                  throw new NullPointerException(
                      "ZmConfMainDialogSession sinkReminderRecording");
                }
              }
            }
          }
        });
  }

  /**
   * Needs an active activity and no skip request from ConfLeaveHelper; otherwise nothing changes
   * and any existing reminder stays. A tracked reminder is removed and dismissed before a new one
   * is shown and stored, so repeated events replace the dialog.
   */
  private void showRecordingReminder() {
    if (activity != null && activity.isActive()) {
      if (!ConfLeaveHelper.shouldSkipRecordingReminder()) {
        ZMDialogFragment dlg = dialogFragments.remove(ZmDialogFragmentType.RECORDING_REMINDER_DIALOG);
        if (dlg != null && dlg.isShowing()) {
          dlg.dismiss();
        }
        dlg = RecordingReminderDialog.newInstance();
        dlg.show(activity.getSupportFragmentManager(), RecordingReminderDialog.class.getName());
        dialogFragments.put(ZmDialogFragmentType.RECORDING_REMINDER_DIALOG, dlg);
      }
    }
  }

  /**
   * Queues the timeout alert with push. The OK listener is empty, so the button adds no behaviour
   * of its own.
   */
  private void pushCmrStartTimeOut() {
    if (activity == null) {
      return;
    }
    activity.getNonNullEventTaskManagerOrThrowException()
        .push("sinkCMRStartTimeOut", new EventAction("sinkCMRStartTimeOut") {
          @Override
          public void run(@NonNull IUIElement target) {
            if (target instanceof ZMActivity) {
              ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder((ZMActivity) target)
                  .setTitle(R.string.zm_record_msg_start_cmr_timeout)
                  .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                  }).setCancelable(true);
              // Stored under CMR_TIMEOUT_MESSAGE, so a second timeout replaces the first alert
              // rather than adding another.
              showAlertDialog(new AlertDialogData(builder, ZmAlertDialogType.CMR_TIMEOUT_MESSAGE));
            } else {
              if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException(
                    "ZmConfMainDialogSession sinkCMRStartTimeOut");
              }
            }
          }
        });
  }

  /**
   * Keeps one alert per ZmAlertDialogType. The previous alert is removed and dismissed if still
   * showing, then the builder creates a fresh dialog that is shown and stored. No activity state
   * is checked here.
   */
  private void showAlertDialog(@NonNull AlertDialogData alertDialogData) {
    final ZMAlertDialog dialog = alertDialogs.remove(alertDialogData.getDialogType());
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    final ZMAlertDialog newDialog = alertDialogData.getDialogBuilder().create();
    newDialog.show();
    alertDialogs.put(alertDialogData.getDialogType(), newDialog);
  }

  /**
   * The entry is removed even when its dialog is no longer showing, so the map holds no stale
   * dialogs; an absent type does nothing.
   */
  private void dismissAlertDialog(@NonNull ZmAlertDialogType dialogType) {
    final ZMAlertDialog dialog = alertDialogs.remove(dialogType);
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  /**
   * Registers both sets after the base call. A null node either throws or is skipped, depending on
   * SDK mode and full logging.
   */
  @Override
  public void onSessionTypeSet(@NonNull ZMActivity activity, @NonNull ZmContextGroupSessionType sessionType) {
    super.onSessionTypeSet(activity, sessionType);
    if (uiEventsNode != null) {
      uiEventsNode.addUICommands(this, uiCommands);
    } else {
      if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
        throw new NullPointerException("addConfUICommands");
      }
    }

    if (innerMsgNode != null) {
      innerMsgNode.addInnerMsgTypes(this, innerMsgTypes);
    } else {
      if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
        throw new NullPointerException("addConfInnerMsgTypes");
      }
    }
  }

  @Override
  public void onActivityDestroyed(@NonNull ZMActivity activity) {
    super.onActivityDestroyed(activity);
    if (uiEventsNode != null) {
      // Destroy unregisters both sets that onSessionTypeSet registered, using the same null
      // handling.
      uiEventsNode.removeUICommands(this, uiCommands);
    } else {
      if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
        throw new NullPointerException("removeConfUICommands");
      }
    }

    if (innerMsgNode != null) {
      innerMsgNode.removeInnerMsgTypes(this, innerMsgTypes);
    } else {
      if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
        throw new NullPointerException("removeConfInnerMsgTypes");
      }
    }
  }

  /**
   * Adds only a debug log; the result comes from the base class.
   */
  @Override
  public boolean onUserStatusChanged(int ret, int cmd, long userId, int userAction) {
    ZMLog.d(ZmConfMainDialogSession.class.getName(),
        "onUserStatusChanged cmd=%d userId=%d userAction=%d", cmd,
        userId, userAction);
    return super.onUserStatusChanged(ret, cmd, userId, userAction);
  }

  /**
   * Returns false when no activity is attached. Returns true once one of the three join
   * confirmations is queued, or for the two recognised status events. Everything else, including
   * status changes with other codes or non-ConfEvent data, goes to super.handleUICommand.
   */
  @Override
  public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
    ZMLog.d(ZmConfMainDialogSession.class.getName(), "handleUICommand cmd=%s mActivity="
            + activity,
        cmd.toString());
    if (activity == null) {
      return false;
    }

    ZmConfUICmdType type = cmd.getCmdType();
    T obj = cmd.getData();
    // Each confirmation is queued with push and shown only when the task manager runs the action,
    // not inside this call.
    if (type == ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO) {
      activity.getNonNullEventTaskManagerOrThrowException()
          .push("sinkJoinConfVerifyMeetingInfo", new EventAction("sinkJoinConfVerifyMeetingInfo") {

            @Override
            public void run(@NonNull IUIElement target) {
              RealNameAuthDialog.showDialog((ZMActivity) target);
            }
          });
      return true;
    } else if (type == ZmConfUICmdType.JB_CONFIRM_MULTI_VANITY_URLS) {
      activity.getNonNullEventTaskManagerOrThrowException()
          .push("sinkJoinConfConfirmMultiVanityURLs",
              new EventAction("sinkJoinConfConfirmMultiVanityURLs") {

                @Override
                public void run(@NonNull IUIElement target) {
                  if (target instanceof ZMActivity) {
                    SelectPersonalLinkDialog.showDialog(
                        ((ZMActivity) target).getSupportFragmentManager());
                  } else {
                    if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                      throw new NullPointerException(
                          "ZmConfMainDialogSession JB_CONFIRM_MULTI_VANITY_URLS");
                    }
                  }
                }
              });
      return true;
    } else if (type == ZmConfUICmdType.JB_CONFIRM_UNRELIABLE_VANITY_URL) {
      activity.getNonNullEventTaskManagerOrThrowException()
          .push("sinkJoinConfConfirmUnreliableVanityURL",
              new EventAction("sinkJoinConfConfirmUnreliableVanityURL") {

                @Override
                public void run(@NonNull IUIElement target) {
                  if (target instanceof ZMActivity) {
                    // If the conference context is gone by the time the action runs, the dialog is
                    // skipped without error.
                    CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
                    if (confContext == null) {
                      return;
                    }
                    CustomizeInfo customizeInfo = confContext.getJoinMeetingConfirmInfo();
                    UnreliableVanityUrlDialog.showDialog(((ZMActivity) target).getSupportFragmentManager(),
                        customizeInfo);
                  } else {
                    if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                      throw new NullPointerException(
                          "ZmConfMainDialogSession JB_CONFIRM_UNRELIABLE_VANITY_URL");
                    }
                  }
                }
              });
      return true;
    } else if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
      // Only two event codes are consumed here. For example, 86 queues the reminder and returns
      // true, while a code such as 50 falls through to the base class.
      if (obj instanceof ConfEvent) {
        ConfEvent e = (ConfEvent) obj;
        int event = e.getEventType();
        if (event == 86) {
          // recording reminder
          pushRecordingReminder();
          return true;
        } else if (event == 49) {
          // cloud recording start timed out
          pushCmrStartTimeOut();
          return true;
        }
      }
    }
    return super.handleUICommand(cmd);
  }

  /**
   * SHOW_ALERT_DIALOG shows at once and returns true even when the data is not AlertDialogData.
   * SHOW_DIALOG_FRAGMENT returns false, without calling super, when the activity is missing or
   * inactive.
   */
  @Override
  public  <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> inMsg) {
    ZMLog.d(ZmConfMainDialogSession.class.getName(), "handleInnerMsg cmd=%s mActivity="
            + activity,
        inMsg.toString());
    final ZmConfInnerMsgType type = inMsg.getMsgType();
    T obj = inMsg.getData();
    if (type == ZmConfInnerMsgType.SHOW_ALERT_DIALOG) {
      if (obj instanceof AlertDialogData) {
        AlertDialogData alertDialogData = (AlertDialogData) obj;
        showAlertDialog(alertDialogData);
      }
      return true;
    } else if (type == ZmConfInnerMsgType.SHOW_DIALOG_FRAGMENT) {
      if (activity == null || !activity.isActive()) {
        return false;
      }
      if (obj instanceof ZmDialogFragmentType) {
        final ZmDialogFragmentType dialogFragmentType = (ZmDialogFragmentType) obj;
        // The tracked fragment of this type is removed and dismissed before any branch runs, so a
        // type matched by none of the branches below is only closed.
        ZMDialogFragment dlg = dialogFragments.remove(dialogFragmentType);
        if (dlg != null && dlg.isShowing()) {
          dlg.dismiss();
        }

        if (dialogFragmentType == ZmDialogFragmentType.RecordControl) {
          dlg = RecordControlDialogFragment.openRecordControlDialog(activity.getSupportFragmentManager());
          dialogFragments.put(dialogFragmentType, dlg);
        } else if (dialogFragmentType == ZmDialogFragmentType.LiveStreamDialog) {
          dlg = LiveStreamDialog.show(activity);
          dialogFragments.put(dialogFragmentType, dlg);
        } else if (dialogFragmentType == ZmDialogFragmentType.LanguageInterpretationDialog) {
          // Not stored in dialogFragments, so the remove-and-dismiss steps in this class never
          // apply to it.
          LanguageInterpretationDialog.showInActivity(activity);
        } else if (dialogFragmentType == ZmDialogFragmentType.NDI_BROADCAST_STATUS_CHANGED) {
          dlg = PrivacyPolicyDialog.showIfAllowed(activity);
          dialogFragments.put(dialogFragmentType, dlg);
        }
      }
      return true;
    } else if (type == ZmConfInnerMsgType.MODE_VIEW_CHANGED) {
      if (obj instanceof ZMConfEnumViewMode) {
        // Only SILENT_VIEW closes the recording reminder; other view modes leave it open, and the
        // message is consumed either way.
        if (obj == ZMConfEnumViewMode.SILENT_VIEW) {
          ZMDialogFragment dlg = dialogFragments.remove(ZmDialogFragmentType.RECORDING_REMINDER_DIALOG);
          if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
          }
        }
      }
      return true;
    } else if (type == ZmConfInnerMsgType.SWITCH_TO_OR_OUT_DRIVER_MODE) {
      // The bandwidth-limit alert is closed whether driver mode is being entered or left.
      dismissAlertDialog(ZmAlertDialogType.BANDWIDTH_LIMIT_DISABLE_VIDEO);
      return true;
    }
    return super.handleInnerMsg(inMsg);
  }
}
