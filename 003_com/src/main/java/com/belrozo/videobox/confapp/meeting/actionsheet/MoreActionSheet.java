/*
 * Implements the conference "more actions" bottom sheet on top of ConfMoreActionSheet and keeps
 * its items in step with meeting events. While its view exists, two handler objects are registered
 * with ConfUIRegistry for a fixed set of UI command and inner message types. The handlers map each
 * event to a sink method, and those sink methods queue work through the event task manager instead
 * of touching views directly. When that queued work runs, it calls the matching update method on
 * the sheet. The remaining overrides route sheet actions to concrete dialogs and activity calls.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.meeting.reaction.ZmFullEmojiSheet;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.model.handler.WeakTargetHandler;
import com.belrozo.videobox.conference.model.handler.WeakConfEventHandler;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.bottomsheet.ConfMoreActionSheet;
import com.belrozo.videobox.conference.ui.dialog.EndAllBORoomsDialog;
import com.belrozo.videobox.dialog.GRMoveDialog;
import com.belrozo.videobox.dialog.ConnectAudioDialog;

import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.ZmConfInnerMsg;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.ConfUIRegistry;
import us.zoom.proguard.ChatMessageInfo;
import us.zoom.proguard.CloudDocumentUtils;
import us.zoom.proguard.ConfStatusInfo;

public class MoreActionSheet extends ConfMoreActionSheet {
   private static final String TAG = "MoreActionSheet";
   /**
    * Filled in the static block; the same set must be passed to both add and remove so
    * registration and unregistration cover identical types.
    */
   private static final HashSet<ZmConfUICmdType> mMonitorConfUICmdTypes;
   private static final HashSet<ZmConfInnerMsgType> mMonitorConfInnerMsgTypes;
   /**
    * Created on the first onViewCreated and kept across view re-creation; only its target is
    * reset.
    */
   @Nullable
   private MoreActionSheet.MyWeakConfInnerHandler mWeakConfInnerHandler;
   @Nullable
   private MoreActionSheet.MyWeakConfUIExternalHandler mWeakConfUIExternalHandler;

   /**
    * The sheet is created and shown only when shouldShow allows it for the tag "MoreActionSheet".
    * showNow commits the transaction immediately rather than scheduling it.
    */
   public static void show(@NonNull FragmentManager fragmentManager) {
      if (shouldShow(fragmentManager, "MoreActionSheet", (Bundle)null)) {
         (new MoreActionSheet()).showNow(fragmentManager, "MoreActionSheet");
      }

   }

   /**
    * Uses the same tag as show, so it finds the instance that show added.
    */
   public static boolean dismiss(@Nullable FragmentManager fragmentManager) {
      return dismiss(fragmentManager, "MoreActionSheet");
   }

   /**
    * Each sink method here follows one pattern. It queues a named EventAction, and the listener
    * given back at run time is checked to be a MoreActionSheet before the update is called. Any
    * other listener goes to the exception dump utility.
    */
   private void sinkUpdateRecord() {
      this.getNonNullEventTaskManagerOrThrowException().pushLater("sinkUpdateMoreRecord", new EventAction("sinkUpdateMoreRecord") {
         @Override
         public void run(@NonNull IUIElement listener) {
            if (listener instanceof MoreActionSheet) {
               ((MoreActionSheet) listener).updateRecord();
            } else {
               ZmExceptionDumpUtils.throwNullPointException("MoreActionSheet: sinkUpdateRecord");
            }

         }
      });
   }

   /**
    * The flag is captured when the event arrives, so the queued action applies that value even if
    * it runs later.
    */
   private void sinkUpdateZommEventsLobby(boolean isLobbyStart) {
      this.getNonNullEventTaskManagerOrThrowException().pushLater("sinkLobbyChanged", new EventAction("sinkLobbyChanged") {
         @Override
         public void run(@NonNull IUIElement listener) {
            if (listener instanceof MoreActionSheet) {
               ((MoreActionSheet) listener).updateZommEventsLobby(isLobbyStart);
            } else {
               ZmExceptionDumpUtils.throwNullPointException("MoreActionSheet: sinkLobbyChanged");
            }

         }
      });
   }

   private void sinkUpdateRaiseHandBtn() {
      this.getNonNullEventTaskManagerOrThrowException().pushLater("sinkUpdateRaiseHandBtn", new EventAction("sinkUpdateRaiseHandBtn") {
         @Override
         public void run(@NonNull IUIElement listener) {
            if (listener instanceof MoreActionSheet) {
               ((MoreActionSheet) listener).updateRaiseHandBtn();
            } else {
               ZmExceptionDumpUtils.throwNullPointException("MoreActionSheet: sinkUpdateRaiseHandBtn");
            }

         }
      });
   }

   private void sinkUpdateFeedBack() {
      this.getNonNullEventTaskManagerOrThrowException().pushLater("sinkUpdateFeedback", new EventAction("sinkUpdateFeedback") {
         @Override
         public void run(@NonNull IUIElement listener) {
            if (listener instanceof MoreActionSheet) {
               ((MoreActionSheet) listener).updateFeedBack();
            } else {
               ZmExceptionDumpUtils.throwNullPointException("MoreActionSheet: sinkUpdateFeedBack");
            }

         }
      });
   }

   /**
    * Registration happens after super so the view hierarchy exists. When the handlers survive from
    * an earlier view, setTarget points them at this instance instead of allocating new ones.
    */
   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      if (this.mWeakConfInnerHandler == null) {
         this.mWeakConfInnerHandler = new MoreActionSheet.MyWeakConfInnerHandler(this);
      } else {
         this.mWeakConfInnerHandler.setTarget(this);
      }

      if (this.mWeakConfUIExternalHandler == null) {
         this.mWeakConfUIExternalHandler = new MoreActionSheet.MyWeakConfUIExternalHandler(this);
      } else {
         this.mWeakConfUIExternalHandler.setTarget(this);
      }

      // The same Dialog session type must be used in onDestroyView, or removal would not match
      // this registration.
      ZmUISessionType sessionType = ZmUISessionType.Dialog;
      ConfUIRegistry.addInnerMsgHandler(this, sessionType, this.mWeakConfInnerHandler, mMonitorConfInnerMsgTypes);
      ConfUIRegistry.addUICmdHandler(this, sessionType, this.mWeakConfUIExternalHandler, mMonitorConfUICmdTypes);
   }

   /**
    * Handlers are unregistered before super.onDestroyView so no event is routed to a sheet whose
    * view is being torn down. A null check guards the case where onViewCreated never ran.
    */
   @Override
   public void onDestroyView() {
      if (this.mWeakConfInnerHandler != null) {
         ConfUIRegistry.removeInnerMsgHandler(this, ZmUISessionType.Dialog, this.mWeakConfInnerHandler, mMonitorConfInnerMsgTypes);
      }

      if (this.mWeakConfUIExternalHandler != null) {
         ConfUIRegistry.removeUICmdHandler(this, ZmUISessionType.Dialog, this.mWeakConfUIExternalHandler, mMonitorConfUICmdTypes);
      }

      super.onDestroyView();
   }

   @Override
   public void onMoreEmojiClick() {
      ZmFullEmojiSheet.show(this.getFragmentManager());
   }

   /**
    * The request code and both arrays are captured by the queued action. The result is handled
    * later through handleRequestPermissionResult, not within this callback.
    */
   @Override
   public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
      this.getNonNullEventTaskManagerOrThrowException().pushLater("sinkMoreBottomSheetPermissionResult", new EventAction("sinkMoreBottomSheetPermissionResult") {
         @Override
         public void run(@NonNull IUIElement listener) {
            if (listener instanceof MoreActionSheet) {
               ((MoreActionSheet) listener).handleRequestPermissionResult(requestCode, permissions, grantResults);
            } else {
               ZmExceptionDumpUtils.throwNullPointException("MoreActionSheet: onRequestPermissionsResult");
            }

         }
      });
   }

   @Override
   protected void showGRMoveDialog(ZMActivity activity) {
      GRMoveDialog.show(activity.getSupportFragmentManager());
   }

   @Override
   protected void showConnectAudioDialog(ZMActivity activity, long type) {
      ConnectAudioDialog.show(activity, type);
   }

   @Override
   protected void endAllBO() {
      EndAllBORoomsDialog.show(this.getParentFragmentManager());
   }

   /**
    * If no conference status is available, or the meeting has no host, the host-key flow starts,
    * but only when the activity is a ConfActivity. Otherwise nothing happens for other activity
    * types. When a host is present, setData(activity) is called instead.
    */
   @Override
   protected void onClaimHostRoleClicked(@NonNull ZMActivity activity) {
      IDefaultConfStatus defaultConfStatus = ConfInstManager.getInstance().getDefaultConfStatus();
      if (defaultConfStatus == null || !defaultConfStatus.hasHostinMeeting()) {
         if (activity instanceof ConfActivity) {
            ((ConfActivity) activity).enterHostKeyToClaimHost();
         }

      } else {
         this.setData(activity);
      }
   }

   /**
    * Returns false when the sheet is not attached, because getActivity is then null.
    */
   @Override
   protected boolean isDisconnectAudioDisabled() {
      ConfActivity activity = (ConfActivity) getActivity();
      return activity != null && activity.getConfParams().isDisconnectAudioDisabled();
   }

   @Override
   protected void showCloudDocumentDashboard(Activity activity) {
      CloudDocumentUtils.showWhiteboardShareDialog(activity, false);
   }

   /**
    * Holds its target through mRef, so every callback first checks that mRef is set and that get()
    * still returns a sheet, returning false if not.
    */
   private static class MyWeakConfUIExternalHandler extends WeakConfEventHandler<MoreActionSheet> {
      private static final String TAG = "MyWeakConfUIExternalHandler in MoreActionSheet";

      public MyWeakConfUIExternalHandler(@NonNull MoreActionSheet target) {
         super(target);
      }

      @Override
      public <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd) {
         ZMLog.d("MyWeakConfUIExternalHandler in MoreActionSheet", "handleUICommand cmd=%s", new Object[]{cmd.toString()});
         if (this.mRef == null) {
            return false;
         } else {
            MoreActionSheet target = (MoreActionSheet) this.mRef.get();
            if (target == null) {
               return false;
            } else {
               ZmConfUICmdType cmdType = cmd.getKey().getType();
               Object data = cmd.getData();
               // Every CONF_CMD_STATUS_CHANGED command is reported as handled, even when the data
               // is not a ConfStatusInfo or the sub-command is not listed.
               if (cmdType == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                  if (data instanceof ConfStatusInfo) {
                     ConfStatusInfo statusInfo = (ConfStatusInfo) data;
                     // Sub-command dispatch works like this. 114 refreshes feedback, 89 refreshes
                     // recording, and 33 refreshes the raise-hand button. 165 rebuilds the sheet
                     // only when the value is 1, and 56 passes value==1 as the lobby flag. For
                     // example, cmd 56 with value 0 calls sinkUpdateZommEventsLobby(false).
                     if (statusInfo.getCmd() == 114) {
                        target.sinkUpdateFeedBack();
                     } else if (statusInfo.getCmd() == 165) {
                        if (statusInfo.getValue() == 1L) {
                           target.sinkUpdateActionSheet();
                        }
                     } else if (statusInfo.getCmd() == 89) {
                        target.sinkUpdateRecord();
                     } else if (statusInfo.getCmd() == 56) {
                        target.sinkUpdateZommEventsLobby(statusInfo.getValue() == 1L);
                     } else if (statusInfo.getCmd() == 33) {
                        target.sinkUpdateRaiseHandBtn();
                     }
                  }

                  return true;
               } else if (cmdType == ZmConfUICmdType.CHAT_MESSAGE_DELETED) {
                  target.sinkUpdateActionSheet();
                  return true;
               } else {
                  return false;
               }
            }
         }
      }

      /**
       * Any batch of received chat messages, of any size or group type, rebuilds the sheet. It
       * returns true whenever the target is still alive.
       */
      @Override
      public boolean onChatMessagesReceived(int reqId, boolean isLargeGroup, @NonNull List<ChatMessageInfo> messageInfoList) {
         ZMLog.d("MyWeakConfUIExternalHandler in MoreActionSheet", "onChatMessagesReceived isLargeGroup=%B", new Object[]{isLargeGroup});
         if (this.mRef == null) {
            return false;
         } else {
            ZmBaseActionSheet target = (MoreActionSheet) this.mRef.get();
            if (target == null) {
               return false;
            } else {
               target.sinkUpdateActionSheet();
               return true;
            }
         }
      }

      @Override
      public boolean onUserStatusChanged(int webinarAttendeeCount, int index, long action, int succeed) {
         if (this.mRef == null) {
            return false;
         } else {
            MoreActionSheet target = (MoreActionSheet) this.mRef.get();
            if (target == null) {
               return false;
            } else if (index == 41 || index == 42 || index == 45) {
               target.sinkUpdateFeedBack();
               return true;
            } else if (index != 27 && index != 1) {
               return false;
            } else {
               target.sinkUpdateActionSheet();
               return true;
            }
         }
      }
   }

   /**
    * Handles inner conference messages. Only ANNOTATE_STATUS_CHANGED leads to an update, which
    * rebuilds the sheet, and all other types return false.
    */
   private static class MyWeakConfInnerHandler extends WeakTargetHandler<MoreActionSheet> {
      private static final String TAG = "MyWeakConfInnerHandler in MoreActionSheet";

      public MyWeakConfInnerHandler(@NonNull MoreActionSheet target) {
         super(target);
      }

      @Override
      public <T> boolean handleInnerMsg(@NonNull ZmConfInnerMsg<T> msg) {
         // The log line includes the current mRef value, so a missing or cleared reference can be
         // seen before the checks below.
         ZMLog.d("MyWeakConfInnerHandler in MoreActionSheet", "handleInnerMsg msg=%s mRef=" + this.mRef, new Object[]{msg.toString()});
         if (this.mRef == null) {
            return false;
         } else {
            ZmBaseActionSheet target = (MoreActionSheet) this.mRef.get();
            if (target == null) {
               return false;
            } else if (msg.getMsgType() == ZmConfInnerMsgType.ANNOTATE_STATUS_CHANGED) {
               target.sinkUpdateActionSheet();
               return true;
            } else {
               return false;
            }
         }
      }
   }

   static {
      // Four UI command types and one inner message type are monitored. These sets are what the
      // handlers are registered for in onViewCreated and removed for in onDestroyView.
      mMonitorConfUICmdTypes = new HashSet();
      mMonitorConfUICmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
      mMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_STATUS_CHANGED);
      mMonitorConfUICmdTypes.add(ZmConfUICmdType.CHAT_MESSAGE_DELETED);
      mMonitorConfUICmdTypes.add(ZmConfUICmdType.CHAT_MESSAGES_RECEIVED);
      mMonitorConfInnerMsgTypes = new HashSet();
      mMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.ANNOTATE_STATUS_CHANGED);
   }
}
