/*
 * Shows the dialogs and screens that come up while joining a conference, driven by live-data
 * events rather than direct calls. When an activity is attached, two maps from event type to
 * observer are built: one for conference UI commands and one for join-confirm events. Each map is
 * handed to a subscription helper bound to that activity. Each observer checks its payload and the
 * current activity, reports a null through ZmExceptionDumpUtils, and otherwise opens a dialog or
 * calls one of the private handlers. The handlers read the default conference instance through
 * ConfInstMgr and view models from ConfViewModelProvider, and can send the user into a retry
 * dialog, a login, guest join or leaving the meeting.
 */
package com.belrozo.videobox.conference.ui.proxy;

import android.content.DialogInterface;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.data.BroadcastEmojiProgress;
import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.parceable.JoinUserInfo;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.dialog.JoinRetryDialogHelper;
import com.belrozo.videobox.conference.ui.dialog.NewRealNameAuthDialog;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmJoinConfirmMLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfStateModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfirmViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.SpeakerViewModel;
import com.belrozo.videobox.conference.model.data.ConfirmMeetingInfoResult;
import com.belrozo.videobox.conference.model.data.ConfirmPasswordValidateResult;
import com.belrozo.videobox.dialog.ChinaMeetingPrivacyDialog;
import com.belrozo.videobox.dialog.HostMuteDialog;
import com.belrozo.videobox.dialog.NetFailedDialog;
import com.belrozo.videobox.dialog.PreviewVideoDialog;
import com.belrozo.videobox.dialog.SelectPersonalLinkDialog;
import com.belrozo.videobox.dialog.UnreliableVanityUrlDialog;
import com.belrozo.videobox.dialog.ZoomJoinDisclaimerDialogHelper;
import com.belrozo.videobox.dialog.GdprConfirmDialogHelper;
import com.belrozo.videobox.fragment.PrivacyDisclaimerFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import com.belrozo.videobox.broadcast.events.IpcData;
import us.zoom.proguard.ConfActivityCallback;
import us.zoom.proguard.GdprConfirmInfo;
import us.zoom.proguard.ConfDialogHelper;
import us.zoom.internal.helper.DisclaimerDialogHelper;
import us.zoom.videomeetings.R;

/**
 * UI proxy attached to a conference activity; its only public entry point is attachActivity, which
 * wires up every observer below.
 */
class JoinConfirmUIProxy extends BaseConfUiProxy{
   /**
    * Guest-login dialog, built on first use by showGuestLoginDialog and kept for reuse so a
    * repeated event does not stack a second copy.
    */
   private ZMAlertDialog dialog;

   /**
    * Builds the command-type observers and binds them to the activity; the map is raw because its
    * values are observers of different payload types.
    */
   private void registerCommandObservers(@NonNull ZMActivity zMActivity) {
      HashMap hashMap = new HashMap();
      // Vanity-URL commands open their dialogs on the activity's support fragment manager, so they
      // need both a live activity and a non-null payload.
      hashMap.put(ZmConfUICmdType.JB_CONFIRM_UNRELIABLE_VANITY_URL, new Observer<CustomizeInfo>() {
         @Override
         public void onChanged(CustomizeInfo customizeInfo) {
            ZMActivity activity = JoinConfirmUIProxy.this.getActivity();
            if (customizeInfo == null || activity == null) {
               ZmExceptionDumpUtils.throwNullPointException("JB_CONFIRM_UNRELIABLE_VANITY_URL");
            } else {
               UnreliableVanityUrlDialog.showDialog(activity.getSupportFragmentManager(), customizeInfo);
            }
         }
      });
      hashMap.put(ZmConfUICmdType.JB_CONFIRM_MULTI_VANITY_URLS, new Observer<Boolean>() {
         @Override
         public void onChanged(Boolean bool) {
            ZMActivity activity = JoinConfirmUIProxy.this.getActivity();
            if (bool == null || activity == null) {
               ZmExceptionDumpUtils.throwNullPointException("JB_CONFIRM_MULTI_VANITY_URLS");
            } else {
               SelectPersonalLinkDialog.showDialog(activity.getSupportFragmentManager());
            }
         }
      });
      // The Boolean payload is only checked for null; its value, true or false, is not read before
      // the real-name dialog opens.
      hashMap.put(ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO, new Observer<Boolean>() {
         @Override
         public void onChanged(Boolean bool) {
            ZMActivity activity = JoinConfirmUIProxy.this.getActivity();
            if (bool == null || activity == null) {
               ZmExceptionDumpUtils.throwNullPointException("JB_CONFIRM_VERIFY_MEETING_INFO");
            } else {
               NewRealNameAuthDialog.show(activity);
            }
         }
      });
      // This observer and the next one do not check the activity themselves, because the handler
      // each one calls returns early when getActivity is null.
      hashMap.put(ZmConfUICmdType.JB_CONFIRM_MEETING_INFO, new Observer<ConfirmMeetingInfoResult>() {
         @Override
         public void onChanged(ConfirmMeetingInfoResult confirmMeetingInfo) {
            if (confirmMeetingInfo == null) {
               ZmExceptionDumpUtils.throwNullPointException("JB_CONFIRM_MEETING_INFO");
            } else {
               JoinConfirmUIProxy.this.handleMeetingInfo(confirmMeetingInfo);
            }
         }
      });
      hashMap.put(ZmConfUICmdType.JB_CONFIRM_PASSWORD_VALIDATE_RESULT, new Observer<ConfirmPasswordValidateResult>() {
         @Override
         public void onChanged(ConfirmPasswordValidateResult passwordValidateResult) {
            if (passwordValidateResult == null) {
               ZmExceptionDumpUtils.throwNullPointException("JB_CONFIRM_PASSWORD_VALIDATE_RESULT");
            } else {
               JoinConfirmUIProxy.this.handlePasswordValidate(passwordValidateResult);
            }
         }
      });
      // The status payload is only a trigger; the work is done by ConfirmViewModel, looked up by
      // its class name.
      hashMap.put(ZmConfUICmdType.JB_CONFIRM_MEETING_STATUS, new Observer<Boolean>() {
         @Override
         public void onChanged(Boolean bool) {
            if (bool == null) {
               ZmExceptionDumpUtils.throwNullPointException("JB_CONFIRM_MEETING_STATUS");
               return;
            }
            ConfirmViewModel confirmViewModel = (ConfirmViewModel) ConfViewModelProvider.getInstance().getViewModel(JoinConfirmUIProxy.this.getActivity(), ConfirmViewModel.class.getName());
            if (confirmViewModel == null) {
               ZmExceptionDumpUtils.throwNullPointException("confirmModel");
            } else {
               confirmViewModel.handleJoinConfConfirmMeetingStatus();
            }
         }
      });
      // Hands the activity as both leading arguments together with the map, so the observers are
      // registered against this activity.
      subscriptions.observeConfUICmdLiveDatas(zMActivity, zMActivity, hashMap);
   }

   /**
    * Builds the join-confirm observers, keyed by ZmJoinConfirmMLiveDataType, and registers them
    * the same way as the command observers.
    */
   private void registerJoinObservers(@NonNull ZMActivity zMActivity) {
      HashMap map = new HashMap();
      map.put(ZmJoinConfirmMLiveDataType.SHOW_PRIVACY_DISCLAIMER, new Observer<CustomizeInfo>() {
                 @Override
                 public void onChanged(CustomizeInfo customizeInfo) {
                    ZMActivity activity = JoinConfirmUIProxy.this.getActivity();
                    if (activity == null || customizeInfo == null) {
                       ZmExceptionDumpUtils.throwNullPointException("SHOW_PRIVACY_DISCLAIMER");
                    } else {
                       PrivacyDisclaimerFragment.show(activity, customizeInfo);
                    }
                 }
              }
      );
      // The Integer payload is unboxed and passed through to NetFailedDialog as the error value; a
      // null payload is reported instead of being unboxed, so it cannot throw on unboxing.
      map.put(ZmJoinConfirmMLiveDataType.SHOW_NET_ERROR_DIALOG, new Observer<Integer>() {
         @Override
         public void onChanged(Integer num) {
            ZMActivity activity = JoinConfirmUIProxy.this.getActivity();
            if (num == null || activity == null) {
               ZmExceptionDumpUtils.throwNullPointException("SHOW_NET_ERROR_DIALOG");
            } else {
               NetFailedDialog.show(activity, num.intValue());
            }
         }
      });
      map.put(ZmJoinConfirmMLiveDataType.SHOW_JOIN_WEBINAR_DISCLAIMER, new Observer<Boolean>() {
         @Override
         public void onChanged(Boolean bool) {
            ZMActivity activity = JoinConfirmUIProxy.this.getActivity();
            if (bool == null || activity == null) {
               ZmExceptionDumpUtils.throwNullPointException("SHOW_JOIN_WEBINAR_DISCLAIMER");
            } else {
               DisclaimerDialogHelper.showJoinWebinarDialog(activity);
            }
         }
      });
      map.put(ZmJoinConfirmMLiveDataType.SHOW_ON_ZOOM_JOIN_DISCLAIMER, new Observer<Boolean>() {
                 @Override
                 public void onChanged(Boolean bool) {
                    ZMActivity activity = JoinConfirmUIProxy.this.getActivity();
                    if (bool == null || activity == null) {
                       ZmExceptionDumpUtils.throwNullPointException("SHOW_ON_ZOOM_JOIN_DISCLAIMER");
                    } else {
                       ZoomJoinDisclaimerDialogHelper.show(activity.getSupportFragmentManager());
                    }
                 }
              }
      );
      // Only null is rejected here; showLoginFailDialog then picks the dialog text from the
      // conference context rather than from the payload.
      map.put(ZmJoinConfirmMLiveDataType.SHOW_LOGIN_WHEN_JOIN, new Observer<Boolean>() {
                 @Override
                 public void onChanged(Boolean bool) {
                    if (bool == null) {
                       ZmExceptionDumpUtils.throwNullPointException("SHOW_LOGIN_WHEN_JOIN");
                    } else {
                       JoinConfirmUIProxy.this.showLoginFailDialog();
                    }
                 }
              }
      );
      // The JoinUserInfo payload goes straight to the retry dialog, which replaces any real-name
      // dialog first.
      map.put(ZmJoinConfirmMLiveDataType.SHOW_NAME_PASSWORD, new Observer<JoinUserInfo>() {
         @Override
         public void onChanged(JoinUserInfo joinUserInfo) {
            if (joinUserInfo == null) {
               ZmExceptionDumpUtils.throwNullPointException("SHOW_NAME_PASSWORD");
            } else {
               JoinConfirmUIProxy.this.showJoinConfirmDialog(joinUserInfo);
            }
         }
      });
      // Shown through showIfAllowed, so whether the dialog really appears is left to
      // ChinaMeetingPrivacyDialog.
      map.put(ZmJoinConfirmMLiveDataType.SHOW_CDPR_CONFIRM_DIALOG, new Observer<Boolean>() {
         @Override
         public void onChanged(Boolean bool) {
            ZMActivity activity = JoinConfirmUIProxy.this.getActivity();
            if (activity == null || bool == null) {
               ZmExceptionDumpUtils.throwNullPointException("SHOW_CDPR_CONFIRM_DIALOG");
            } else {
               ChinaMeetingPrivacyDialog.showIfAllowed(activity);
            }
         }
      });
      // Any GDPR dialog already in the fragment manager is dismissed before the new one is shown,
      // so a repeated event leaves a single dialog carrying the latest id, type, title and
      // subtitle.
      map.put(ZmJoinConfirmMLiveDataType.SHOW_GDPR_CONFIRM_DIALOG, new Observer<GdprConfirmInfo>() {
         @Override
         public void onChanged(GdprConfirmInfo gdprConfirmInfo) {
            ZMActivity activity = JoinConfirmUIProxy.this.getActivity();
            if (activity == null || gdprConfirmInfo == null) {
               ZmExceptionDumpUtils.throwNullPointException("SHOW_GDPR_CONFIRM_DIALOG");
               return;
            }
            GdprConfirmDialogHelper gdprConfirmDialogHelper = GdprConfirmDialogHelper.find(activity.getSupportFragmentManager());
            if (gdprConfirmDialogHelper != null) {
               gdprConfirmDialogHelper.dismiss();
            }
            GdprConfirmDialogHelper.show(activity, gdprConfirmInfo.getId(), gdprConfirmInfo.getType(), gdprConfirmInfo.getTitle(), gdprConfirmInfo.getSubtitle());
         }
      });
      map.put(ZmJoinConfirmMLiveDataType.SHOW_GUEST_PARTICIPANT_LOGIN_WHEN_JOIN, new Observer<Boolean>() {
         @Override
         public void onChanged(Boolean bool) {
            if (bool == null) {
               ZmExceptionDumpUtils.throwNullPointException("SHOW_GUEST_PARTICIPANT_LOGIN_WHEN_JOIN");
            } else {
               JoinConfirmUIProxy.this.showGuestLoginDialog();
            }
         }
      });
      // Unlike the other observers, a null host name is not rejected; only a missing activity is
      // reported, and the name is passed to HostMuteDialog as it is.
      map.put(ZmJoinConfirmMLiveDataType.SHOW_UNMUTE_AUDIO_PRIVACY_WHEN_JOIN_MEETING, new Observer<String>() {
         @Override
         public void onChanged(String hostName) {
            ZMActivity activity = JoinConfirmUIProxy.this.getActivity();
            if (activity == null) {
               ZmExceptionDumpUtils.throwNullPointException("SHOW_UNMUTE_AUDIO_PRIVACY_WHEN_JOIN_MEETING");
            } else {
               HostMuteDialog.showDialog(activity.getSupportFragmentManager(), hostName);
            }
         }
      });
      map.put(ZmJoinConfirmMLiveDataType.SHOW_PREVIEW_VIDEO_DIALOG, new Observer<Boolean>() {
                 @Override
                 public void onChanged(Boolean bool) {
                    ZMActivity activity = JoinConfirmUIProxy.this.getActivity();
                    if (activity == null || bool == null) {
                       ZmExceptionDumpUtils.throwNullPointException("SHOW_PREVIEW_VIDEO_DIALOG");
                    } else {
                       PreviewVideoDialog.show(activity);
                    }
                 }
              }
      );
      // Registers the join-confirm map through the event subscription helper, separately from the
      // command map.
      eventSubscriptions.addJoinConfirmLiveDatas(zMActivity, zMActivity, map);
   }

   /**
    * Builds a login-failure dialog with one of three texts, chosen from the default conference
    * context; nothing is shown if there is no activity or no context.
    */
   private void showLoginFailDialog() {
      IDefaultConfContext defaultConfContext;
      ZMActivity activity = getActivity();
      if (activity != null && (defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext()) != null) {
         String message;
         String positiveButtonText;
         String title = null;
         // A meeting on a different cloud gets only a message and no positive button, so the
         // dialog offers just Cancel.
         if (defaultConfContext.isDifferentCloudMeetingWithExternalCloud()) {
            message = activity.getString(R.string.zm_join_meeting_fail_dialog_intercloud_msg_364406);
            positiveButtonText = null;
         } else if (defaultConfContext.isConfUserLogin()) {
            title = activity.getString(R.string.zm_join_auth_fail_switch_title_164979);
            message = activity.getString(R.string.zm_join_auth_fail_msg_164979);
            positiveButtonText = activity.getString(R.string.zm_switch_account_129757);
         } else {
            title = activity.getString(R.string.zm_join_auth_fail_sign_title_164979);
            message = activity.getString(R.string.zm_join_auth_fail_msg_164979);
            positiveButtonText = activity.getString(R.string.zm_btn_login);
         }
         ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity);
         // The null checks matter for the cross-cloud case, where title and positive text stay
         // null and setTitle and setPositiveButton are skipped.
         if (title != null) {
            builder.setTitle(title);
         }
         if (message != null) {
            builder.setMessage(message);
         }
         if (positiveButtonText != null) {
            // Both non-null cases send the user back through loginToJoinMeeting on the default
            // conference instance.
            builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialogInterface, int i) {
                  ConfInstMgr.getInstance().getDefaultConfInst().loginToJoinMeeting();
               }
            });
         }
         // Cancel leaves the meeting, but only when the current activity implements
         // ConfActivityCallback; any other activity just closes the dialog.
         builder.setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
               ZMActivity activity = JoinConfirmUIProxy.this.getActivity();
               if (activity instanceof ConfActivityCallback) {
                  ConfDialogHelper.leaveMeeting((ConfActivityCallback) activity);
               }
            }
         });
         ZMAlertDialog create = builder.create();
         // The back key can dismiss the dialog without leaving the meeting, while a touch outside
         // it cannot.
         create.setCancelable(true);
         create.setCanceledOnTouchOutside(false);
         create.show();
      }
   }

   /**
    * Closes any real-name dialog before opening the retry dialog, so the two are not on screen
    * together.
    */
   private void showJoinConfirmDialog(@NonNull JoinUserInfo joinUserInfo) {
      ZMActivity activity = getActivity();
      if (activity != null) {
         NewRealNameAuthDialog.dismissDialog(activity, true);
         JoinRetryDialogHelper.show(activity, joinUserInfo);
      }
   }

   /**
    * Reacts to a meeting-info result; nothing happens unless the activity and ConfirmViewModel
    * both exist and the result reports success.
    */
   private void handleMeetingInfo(@NonNull ConfirmMeetingInfoResult confirmMeetingInfo) {
      ConfirmViewModel confirmViewModel;
      ZMActivity activity = getActivity();
      if (activity != null && (confirmViewModel = (ConfirmViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfirmViewModel.class.getName())) != null) {
         AccessibilityManager accessibilityManager = null;
         if (confirmMeetingInfo.isSuccess()) {
            // Password required: the retry dialog is shown, and the name field is hidden when a
            // screen name is already set.
            if (confirmMeetingInfo.isPasswordSet()) {
               NewRealNameAuthDialog.dismissDialog(activity, true);
               JoinUserInfo joinUserInfo2 = new JoinUserInfo();
               if (confirmMeetingInfo.isScreenNameSet()) {
                  joinUserInfo2.setShowName(false);
               } else {
                  // No screen name yet: the saved screen_name preference, or an empty string,
                  // pre-fills the dialog, and the view model is told that a name was asked for.
                  joinUserInfo2.setScreenName(PreferenceUtil.readStringValue("screen_name", ""));
                  confirmViewModel.setNameRequested(true);
               }
               JoinRetryDialogHelper.show(activity, joinUserInfo2);
            } else if (!confirmMeetingInfo.isScreenNameSet()) {
               accessibilityManager = (AccessibilityManager) activity.getSystemService("accessibility");
               String readStringValue = PreferenceUtil.readStringValue("screen_name", "");
               // With touch exploration on, submit the saved or device name without asking
               if (accessibilityManager != null && accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
                  // Example: if the screen_name preference is empty or missing, the device default
                  // name from Mainboard is submitted instead.
                  if (ZmStringUtils.isEmptyOrNull(readStringValue)) {
                     readStringValue = Mainboard.getDeviceDefaultName();
                  }
                  // Passes an empty first argument with the resolved name, so the join continues
                  // with no input from the user.
                  confirmViewModel.confirmNamePassword("", readStringValue);
               }
            }
            // On every successful result, whichever branch ran, the speaker view model refreshes
            // its scene if it exists.
            SpeakerViewModel speakerViewModel = (SpeakerViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SpeakerViewModel.class.getName());
            if (speakerViewModel != null) {
               speakerViewModel.updateScene();
            }
         }
      }
   }

   /**
    * Reacts to a password check; success may move the view into waiting-to-join mode, and failure
    * reopens the retry dialog.
    */
   private void handlePasswordValidate(@NonNull ConfirmPasswordValidateResult passwordValidateResult) {
      ZMActivity activity = getActivity();
      if (activity != null) {
         // A success that does not need waiting, or finds no view model, returns with no further
         // UI change.
         if (passwordValidateResult.isSuccess()) {
            if (passwordValidateResult.isNeedWait()) {
               PipViewModel pipViewModel = (PipViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfStateModel.class.getName());
               if (pipViewModel != null) {
                  pipViewModel.switchConfViewMode(ZmConfViewMode.WAITING_JOIN_VIEW);
                  return;
               }
               return;
            }
            return;
         }
         // Failure path: the real-name dialog is closed, and the retry dialog opens with the name
         // hidden and the password error flag set.
         NewRealNameAuthDialog.dismissDialog(activity, true);
         JoinUserInfo joinUserInfo = new JoinUserInfo();
         joinUserInfo.setShowName(false);
         joinUserInfo.setPasswordError(true);
         JoinRetryDialogHelper.show(activity, joinUserInfo);
      }
   }

   /**
    * Offers sign-in, guest join or cancel; the dialog is not cancelable, so one of these three
    * buttons has to be chosen.
    */
   private void showGuestLoginDialog() {
      ZMActivity activity = getActivity();
      if (activity != null) {
         // Built with the activity present on the first call and reused later, since the field is
         // never cleared here.
         if (this.dialog == null) {
            this.dialog = new ZMAlertDialog.Builder(activity).setVerticalOptionStyle(true).setMessage(R.string.zm_alert_join_tip_87408).setTitle(R.string.zm_alert_join_the_meeting_title_87408).setCancelable(false).setPositiveButton(R.string.zm_alert_sign_in_to_join_title_87408, new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialogInterface, int i) {
                  // Sends a broadcast through ZmPtBroadCastReceiver on the application instance
                  // before starting the guest login on the default conference instance.
                  ZmPtBroadCastReceiver.send(VideoBoxApplication.getNonNullInstance(), new IpcData(13, new BroadcastEmojiProgress(47)));
                  ConfInstMgr.getInstance().getDefaultConfInst().loginToJoinMeetingForGuest();
               }
            }).setNeutralButton(R.string.zm_btn_join_as_guest_87408, new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialogInterface, int i) {
                  ConfInstMgr.getInstance().getDefaultConfInst().continueJoinAsGuest();
               }
            }).setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialogInterface, int i) {
                  // Reports a leave reason before leaving; leaving happens only when the activity
                  // implements ConfActivityCallback.
                  ConfInstMgr.getInstance().getDefaultConfInst().notifyConfLeaveReason(String.valueOf(1), true);
                  ZMActivity activity = JoinConfirmUIProxy.this.getActivity();
                  if (activity instanceof ConfActivityCallback) {
                     ConfDialogHelper.leaveMeeting((ConfActivityCallback) activity);
                  }
               }
            }).create();
         }
         // show is skipped while the dialog is already visible, so a repeated event does not show
         // it again.
         if (!this.dialog.isShowing()) {
            this.dialog.show();
         }
      }
   }

   /**
    * Tag used for this proxy's logs.
    */
   @Override // com.belrozo.videobox.conference.ui.proxy.BaseConfUiProxy
   @NonNull
   protected String getLogTag() {
      return "ZmJoinConfirmUIProxy";
   }

   /**
    * The base attach runs first, then the command observers and the join observers are registered
    * for this activity.
    */
   @Override // com.belrozo.videobox.conference.ui.proxy.BaseConfUiProxy
   public void attachActivity(@NonNull ZMActivity zMActivity) {
      super.attachActivity(zMActivity);
      registerCommandObservers(zMActivity);
      registerJoinObservers(zMActivity);
   }
}
