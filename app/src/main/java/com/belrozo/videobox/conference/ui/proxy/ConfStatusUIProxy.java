/*
 * Reacts to conference events for one activity by wiring observers that pass each event to a view
 * model, show a toast or tip, or close the conference UI. attach looks up the activity's
 * conference view model and subscribes suspendObserver to the SUSPEND_MEETING_RECEIVED UI command.
 * registerCmdObservers, registerLeaveObservers and registerConfObservers each call the superclass
 * first, then build a map from a key to an observer and hand it, with the activity, to the
 * inherited confCmdObserverBinder. Each observer reads the activity through getAttachedActivity
 * when it fires, not when it is built. Most observers report a null payload through
 * ZmExceptionDumpUtils and stop.
 */
package com.belrozo.videobox.conference.ui.proxy;

import android.util.SparseArray;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.MeetingEndMessageActivity;
import com.belrozo.videobox.common.ConfConstants;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.proxy.pip.PipUiProxyBase;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ActiveUserModel;
import com.belrozo.videobox.conference.viewmodel.model.AppSignalConfModel;
import com.belrozo.videobox.conference.viewmodel.model.AudioConfModel;
import com.belrozo.videobox.conference.viewmodel.model.CommonConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ShareSessionModel;
import com.belrozo.videobox.conference.viewmodel.model.UserConfModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipAudioModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.BasePipConfModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.VideoPipModel;
import com.belrozo.videobox.share.ShareController;
import com.belrozo.videobox.utils.meeting.MeetingStatusUtils;
import com.belrozo.videobox.utils.meeting.ShareUtils;
import com.belrozo.videobox.view.TipDialogUtil;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmIntentUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.ConfActivityCallback;
import us.zoom.proguard.ConfDialogHelper;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.videomeetings.R;

public class ConfStatusUIProxy extends PipUiProxyBase {

  @Override
  protected @NonNull String getProxyName() {
    return "ZmConfStatusUIProxy";
  }

  @Override
  public void attach(@NonNull ZMActivity activity) {
    super.attach(activity);

    // The view model is fetched after super.attach has run, so when it is missing the base attach
    // work is already done and only the suspend subscription is skipped.
    ZmBaseConfViewModel viewModel =
        ConfViewModelProvider.getInstance().getConfViewModel(activity);
    if (viewModel == null) {
      ZmExceptionDumpUtils.throwNullPointException("attach");
      return;
    }

    LifecycleLiveData liveData =
        viewModel.getUICmdLiveDataMgr().getLiveData(ZmConfUICmdType.SUSPEND_MEETING_RECEIVED);
    if (liveData != null) {
      // suspendObserver is a field initialised at construction, so it already exists when attach
      // runs.
      confCmdObserverBinder.addObserver(liveData, liveData.attachObserver(suspendObserver));
    } else {
      ZmExceptionDumpUtils.throwNullPointException("attach");
    }
  }

  @Override
  protected void registerCmdObservers(@NonNull ZMActivity activity) {
    super.registerCmdObservers(activity);
    // Keys are plain ints in a SparseArray, and a repeated put with the same key would replace the
    // earlier observer; every key used below is distinct.
    SparseArray<Observer<EmojiReactionInfo>> map = new SparseArray<>();
    map.put(26,
        new Observer<EmojiReactionInfo>() {
          @Override
          public void onChanged(EmojiReactionInfo info) {
            // Here the payload is needed beyond the null check, because askToStartVideo receives
            // it.
            if (info == null) {
              ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_REQUEST_UNMUTE_BYHOST");
              return;
            }
            // The view model is looked up by ActiveUserModel's class name on every event rather
            // than cached. askToStartVideo runs only when the result is an ActiveUserModel; any
            // other result drops the event with no report.
            VideoPipModel viewModel = (VideoPipModel) ConfViewModelProvider.getInstance()
                .getViewModel(getAttachedActivity(), ActiveUserModel.class.getName());
            if (viewModel instanceof ActiveUserModel) {
              ((ActiveUserModel) viewModel).askToStartVideo(info);
            }
          }
        });

    map.put(61, new Observer<EmojiReactionInfo>() {
      @Override
      public void onChanged(EmojiReactionInfo info) {
        // Unlike its neighbours, this entry never checks the payload, so even a null payload
        // triggers refreshConfState.
        CommonConfModel viewModel = (CommonConfModel)ConfViewModelProvider.getInstance()
            .getViewModel(getAttachedActivity(), CommonConfModel.class.getName());
        if (viewModel != null) {
          viewModel.refreshConfState();
        }
      }
    });
    map.put(1, new Observer<EmojiReactionInfo>() {
      @Override
      public void onChanged(EmojiReactionInfo info) {
        if (info == null) {
          ZmExceptionDumpUtils.throwNullPointException("CMD_HOST_CHANGED");
          return;
        }

        // The lookup uses UserConfModel's class name, but the result is used through the
        // BasePipConfModel type to forward the host change.
        BasePipConfModel viewModel = (BasePipConfModel)ConfViewModelProvider.getInstance()
            .getViewModel(getAttachedActivity(), UserConfModel.class.getName());
        if (viewModel != null) {
          viewModel.onHostChanged(info);
        }
      }
    });
    map.put(50, new Observer<EmojiReactionInfo>() {
      @Override
      public void onChanged(EmojiReactionInfo info) {
        if (info == null) {
          ZmExceptionDumpUtils.throwNullPointException("CMD_USER_ASSIGNCOHOST");
          return;
        }

        // A missing view model is ignored here without a report, the same as in most entries in
        // this map.
        CommonConfModel viewModel = (CommonConfModel)ConfViewModelProvider.getInstance()
            .getViewModel(getAttachedActivity(), CommonConfModel.class.getName());
        if (viewModel != null) {
          viewModel.handleCoHostChange(info);
        }
      }
    });
    // Keys 41, 42 and 45 all end in the same updateRaiseHandTip call. Their payload is only
    // checked for null and is not passed on.
    map.put(41, new Observer<EmojiReactionInfo>() {
      @Override
      public void onChanged(EmojiReactionInfo info) {
        if (info == null) {
          ZmExceptionDumpUtils.throwNullPointException("CMD_USER_RAISE_HAND");
          return;
        }

        CommonConfModel viewModel = (CommonConfModel)ConfViewModelProvider.getInstance()
            .getViewModel(getAttachedActivity(), CommonConfModel.class.getName());
        if (viewModel != null) {
          viewModel.updateRaiseHandTip();
        }
      }
    });
    map.put(42, new Observer<EmojiReactionInfo>() {
      @Override
      public void onChanged(EmojiReactionInfo info) {
        if (info == null) {
          ZmExceptionDumpUtils.throwNullPointException("CMD_USER_LOWER_HAND");
          return;
        }

        CommonConfModel viewModel = (CommonConfModel)ConfViewModelProvider.getInstance()
            .getViewModel(getAttachedActivity(), CommonConfModel.class.getName());
        if (viewModel != null) {
          viewModel.updateRaiseHandTip();
        }
      }
    });
    map.put(45, new Observer<EmojiReactionInfo>() {
      @Override
      public void onChanged(EmojiReactionInfo info) {
        if (info == null) {
          ZmExceptionDumpUtils.throwNullPointException("CMD_USER_LOWER_HAND");
          return;
        }

        CommonConfModel viewModel = (CommonConfModel)ConfViewModelProvider.getInstance()
            .getViewModel(getAttachedActivity(), CommonConfModel.class.getName());
        if (viewModel != null) {
          viewModel.updateRaiseHandTip();
        }
      }
    });
    map.put(57, new Observer<EmojiReactionInfo>() {
      @Override
      public void onChanged(EmojiReactionInfo info) {
        if (info == null) {
          ZmExceptionDumpUtils.throwNullPointException("CMD_AUDIO_HOST_ASK_UNMUTE");
          return;
        }

        // The lookup is by AudioConfModel's class name, and the result is used as a PipAudioModel
        // so that onHostAskUnmute receives the payload.
        PipAudioModel viewModel = (PipAudioModel)ConfViewModelProvider.getInstance()
            .getViewModel(getAttachedActivity(), AudioConfModel.class.getName());
        if (viewModel != null) {
          viewModel.onHostAskUnmute(info);
        }
      }
    });
    // The command map is registered only after every entry is in place.
    confCmdObserverBinder.addUserCmdObservers(activity, activity, map);
  }

  @Override
  protected void registerLeaveObservers(@NonNull ZMActivity activity) {
    super.registerLeaveObservers(activity);
    // Leave events are keyed by LeaveLiveDataType, and each carries a Boolean.
    HashMap<LeaveLiveDataType, Observer<Boolean>> outerLiveDataMap = new HashMap<>();
    outerLiveDataMap.put(LeaveLiveDataType.CONF_CANNOT_START_TOKENEXPIRE, new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean aBoolean) {
            ZMActivity activty = getAttachedActivity();
            // Both the payload and a live activity are required; if either is null, the event is
            // reported and nothing is shown.
            if (aBoolean == null || activty == null) {
              ZmExceptionDumpUtils.throwNullPointException("CONF_CANNOT_START_TOKENEXPIRE");
              return;
            }

            // The token-expired message is started from the activity before the conference UI is
            // finished. Finishing happens only when the activity implements ConfActivityCallback.
            MeetingEndMessageActivity.showTokenExpiredMessage(activty);
            if (activty instanceof ConfActivityCallback) {
              ConfDialogHelper.finishConfUI((ConfActivityCallback)activty);
            }
          }
        });
    confCmdObserverBinder.addObservers(activity, activity, outerLiveDataMap);
  }

  @Override
  protected void registerConfObservers(@NonNull ZMActivity activity) {
    super.registerConfObservers(activity);
    // The value type is a wildcard because payload types differ by key: Boolean for 89 and 114,
    // Long for 82 and 181.
    SparseArray<Observer<?>> map = new SparseArray<>();
    map.put(89, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean isEnabled) {
        ZMActivity activity = getAttachedActivity();
        // Only the nullness of isEnabled matters. Whether a reminder shows depends on RecordMgr,
        // not on the payload's value.
        if (isEnabled == null || activity == null) {
          ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_RECORD_STATUS");
          return;
        }

        // A missing RecordMgr, or a meeting not being recorded, ends the handler quietly without a
        // report.
        RecordMgr recordMgr = ConfInstMgr.getInstance().getDefaultConfInst().getRecordMgr();
        if (recordMgr == null) {
          return;
        }

        if (!recordMgr.theMeetingisBeingRecording()) {
          return;
        }

        AppSignalConfModel viewModel = (AppSignalConfModel)ConfViewModelProvider.getInstance()
            .getViewModel(activity, AppSignalConfModel.class.getName());

        if (viewModel != null) {
          // The reminder is shown with the webinar recording title string and
          // RECORDING_REMINDER_TAG.
          viewModel.showRecordingReminder(R.string.zm_alert_remind_recording_title_webinar_68355, ConfConstants.RECORDING_REMINDER_TAG);
        }
      }
    });

    map.put(82, new Observer<Long>() {
      @Override
      public void onChanged(Long from) {
        if (from == null) {
          ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_PAYREMINDER");
          return;
        }

        CommonConfModel viewModel = (CommonConfModel)ConfViewModelProvider.getInstance()
            .getViewModel(getAttachedActivity(), CommonConfModel.class.getName());
        // Unlike most entries, a missing view model is reported here as well as a null payload.
        if (viewModel == null) {
          ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_PAYREMINDER");
          return;
        }

        viewModel.handleFreeMeetingUpgrade(from);
      }
    });

    map.put(114, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean boolVal) {
        if (boolVal == null) {
          ZmExceptionDumpUtils.throwNullPointException("CMD_ROSTER_ATTRIBUTE_CHANGED_FORALL");
          return;
        }

        // The emoji event for every user (-1L) is dispatched before the user status refresh, so
        // that order is kept.
        ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().dispatchEmojiReactionEvent(-1L);

        CommonConfModel viewModel = (CommonConfModel)ConfViewModelProvider.getInstance()
            .getViewModel(getAttachedActivity(), CommonConfModel.class.getName());
        if (viewModel != null) {
          viewModel.updateRaiseHandTip();
        }
      }
    });

    map.put(181, new Observer<Long>() {
      @Override
      public void onChanged(Long ret) {
        if (ret == null) {
          ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_INFO_BARRIER_CHANGED");
          return;
        }
        // ret is unboxed to long when passed on; the null check above keeps that unboxing from
        // throwing NullPointerException.
        handleBarrierChange(ret);
      }
    });

    confCmdObserverBinder.addConfCmdObservers(activity, activity, map);
  }

  @Override
  protected void registerExternalUrlObserver(@NonNull ZMActivity activity) {
    // One UI command is mapped to a String observer. The URL may be null or empty, and
    // openExternalUrl decides what to do with it.
    HashMap<ZmConfUICmdType, Observer<String>> uiMap = new HashMap<>();
    uiMap.put(ZmConfUICmdType.JUMP_TO_EXTERNAL_URL, new Observer<String>() {
      @Override
      public void onChanged(String url) {
        openExternalUrl(url);
      }
    });
    confCmdObserverBinder.addUICmdObservers(activity, activity, uiMap);
  }

  @Override
  protected void onProfilePictureHidden(boolean hidden) {
    // With no attached activity the method returns before super.onProfilePictureHidden, so the
    // base handling is skipped too.
    ZMActivity activity = getAttachedActivity();
    if (activity == null) {
      return;
    }
    // The success toast is shown only when hiding; the superclass is notified for both true and
    // false.
    if (hidden) {
      String toast = activity.getString(R.string.zm_lbl_hide_profile_picture_success_toast_200528);
      ZMToast.show(activity, toast, Toast.LENGTH_LONG);
    }
    super.onProfilePictureHidden(hidden);
  }

  @NonNull
  private Observer<Boolean> suspendObserver = new Observer<Boolean>() {
    @Override
    public void onChanged(Boolean ret) {
      // The activity is read when the command fires, because this field is created before attach.
      ZMActivity activity = getAttachedActivity();
      // The toast needs a non-null payload and a live activity; otherwise the event is reported.
      if (ret != null && activity != null) {
        String message = activity.getString(R.string.zm_lbl_suspend_success_toast_200528);
        ZMToast.show(activity, message, Toast.LENGTH_LONG);
      } else {
        ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_AVATAR_PERMISSION_CHANGED");
      }
    }
  };

  private void handleBarrierChange(long barrierInfo) {
    ZMActivity activity = getAttachedActivity();
    if (activity == null) {
      return;
    }
    // The barrier value is interpreted only by ShareUtils. When sharing is not blocked, the method
    // does nothing.
    if (ShareUtils.isShareBlockedByInfoBarrier(barrierInfo)) {
      ShareController share = ShareController.getInstance();
      // Returning to the default conference view happens only while this device is sharing out and
      // MeetingStatusUtils.shouldKeepSharing returns false. The view model update and the tip
      // below run either way.
      if (share.isSharingOut() && !MeetingStatusUtils.shouldKeepSharing()) {
        MeetingUiHelper.returnToConfIntegrationDefault(activity);
      }
      // The share model is looked up by ShareSessionModel's class name and used as a
      // ShareConfPipModel.
      ShareConfPipModel viewModel = (ShareConfPipModel)ConfViewModelProvider.getInstance()
          .getViewModel(activity, ShareSessionModel.class.getName());
      if (viewModel != null) {
        viewModel.updateBarrierChange();
      } else {
        ZmExceptionDumpUtils.throwNullPointException("updateBarrierChange");
      }

      // The same message text is used for the tip and for the accessibility announcement.
      String posMsg = activity.getString(R.string.zm_unable_to_share_in_meeting_msg_93170);
      // The tip is keyed by the TIP_UNABLE_TO_SHARE constant's name and has no title argument.
      TipDialogUtil.showTip(
          activity.getSupportFragmentManager(),
          TipMessageType.TIP_UNABLE_TO_SHARE.name(),
          null,
          posMsg,
          3000L);

      // The message is announced on the window's decor view only when spoken feedback is on, so
      // screen-reader users also hear it.
      if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
        ZmAccessibilityUtils.announceForAccessibilityCompat(
            activity.getWindow().getDecorView(),
            posMsg);
      }
    }
  }

  private void openExternalUrl(@Nullable String url) {
    ZMActivity activity = getAttachedActivity();
    if (activity == null) {
      return;
    }
    // A null or empty URL opens nothing, but the conference UI is still finished below.
    if (!ZmStringUtils.isEmptyOrNull(url)) {
      ZmIntentUtils.openURL(activity, url, true);
    }
    // Finishing runs whether or not a URL was opened, and only for activities that implement
    // ConfActivityCallback.
    if (activity instanceof ConfActivityCallback) {
      ConfDialogHelper.finishConfUI((ConfActivityCallback) activity);
    }
  }
}
