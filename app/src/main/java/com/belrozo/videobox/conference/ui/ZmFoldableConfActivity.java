/*
 * Runs the in-meeting screen on a fold-aware layout. onCreate picks a tablet or phone layout,
 * binds its views and attaches the shared conference view model. It also subscribes observers that
 * turn live-data events into view-mode switches, dialogs and activity finishes. updateUIStatus and
 * switchViewTo are the central path: the state model yields MeetingContainerParams, and
 * switchViewTo shows the matching state panel, toggles the controls and the requested orientation,
 * then reports the mode back to the state model. Window layout changes arrive between onStart and
 * onStop through WindowLayoutConsumer, or through the MOCK_FODLABLE event, and both feed
 * updateFoldingState. onDestroy undoes what initData set up.
 */
package com.belrozo.videobox.conference.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;
import androidx.window.java.layout.WindowInfoTrackerCallbackAdapter;
import androidx.window.layout.DisplayFeature;
import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowLayoutInfo;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ZmPollingActivity;
import com.belrozo.videobox.confapp.gr.CmmGREventSink;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMConfIntentWrapper;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMRequestPermissionWrapper;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.conference.ui.bottomsheet.NewInMeetingInfoSheet;
import com.belrozo.videobox.conference.ui.container.ConfContainerLayoutHelper;
import com.belrozo.videobox.conference.ui.container.ConfState;
import com.belrozo.videobox.conference.ui.container.ConfStateContainer;
import com.belrozo.videobox.conference.ui.proxy.ConfEventsAccessibilityUiProxy;
import com.belrozo.videobox.conference.ui.tip.LeaveMeetingTipFragment;
import com.belrozo.videobox.conference.ui.view.ZmBaseMainControlLayout;
import com.belrozo.videobox.conference.ui.view.ZmMainContentLayout;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.model.CallingModel;
import com.belrozo.videobox.conference.viewmodel.model.CameraPermissionModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfIntentModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfStateModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.LeaveTipViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.UserUiEvent;
import com.belrozo.videobox.dialog.GdprConfirmDialogHelper;
import com.belrozo.videobox.dialog.DialogActionCallback;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.util.MessageDisplayUtil;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmFoldableUtils;
import us.zoom.androidlib.utils.ZmRomUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZmFoldableLayout;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.BreakoutManager;
import us.zoom.proguard.ConfActivityCallback;
import us.zoom.proguard.ConfDialogHelper;
import com.belrozo.videobox.confapp.gr.ZmJoinOrLeaveGrState.IJoinOrLeaveGr;
import com.belrozo.videobox.confapp.param.ZMConfRequestConstant;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.MeetingContainerParams;
import us.zoom.proguard.MoveGrResultInfo;
import us.zoom.proguard.PaddingInfo;
import us.zoom.proguard.WaitingLeaveGRDialog;
import us.zoom.videomeetings.R;

public class ZmFoldableConfActivity extends ZmBaseConfActivity implements ConfActivityCallback, IJoinOrLeaveGr, DialogActionCallback {
   private static final String TAG = "ZmFoldableConfActivity";
   /**
    * Root of the inflated layout; state panels and the rejoin panel are added to or removed from
    * it, so the methods that touch those panels return early or report when it is null.
    */
   @Nullable
   private ConstraintLayout rootLayout;
   @Nullable
   private ZmBaseMainControlLayout mainControlLayout;
   @Nullable
   private ZmMainContentLayout mainContentLayout;
   /**
    * Looked up once in initData and package-private; every sub-model (state, intent, calling,
    * leave tip) is fetched from it by class name through getModel, and most paths report a null
    * pointer instead of acting while it is missing.
    */
   @Nullable
   ZmBaseConfViewModel confViewModel;
   /**
    * Shows the per-mode state panel inside rootLayout and also receives the padding event and the
    * silent-panel refresh in onStop.
    */
   @NonNull
   ConfStateContainer containerHelper = new ConfStateContainer();
   /**
    * Attached to rootLayout in initViews; updateUIStatus forwards the container position to it.
    */
   @NonNull
   ConfContainerLayoutHelper layoutHelper = new ConfContainerLayoutHelper();
   /**
    * Keeps every subscription made in initLiveData so that releaseLiveData in onDestroy can drop
    * them together.
    */
   @NonNull
   ConfLiveDataRegistry liveDataHelper = new ConfLiveDataRegistry();
   @NonNull
   private ConfEventsAccessibilityUiProxy proxyHelper = new ConfEventsAccessibilityUiProxy();
   // FODABLE
   @Nullable
   ZmFoldableLayout foldableLayout;
   /**
    * Created in onCreate only after ensureMainboardReady succeeds; while it stays null, onStart
    * and onStop skip listener registration.
    */
   @Nullable
   private WindowInfoTrackerCallbackAdapter windowInfoAdapter;
   /**
    * Handler on the main looper. It runs the executor's posts and the delayed resume in
    * onBeforeConfUIRecreate, and onDestroy clears all of its pending work.
    */
   @NonNull
   private final Handler mainHandler;
   @NonNull
   private final Executor mainExecutor;
   /**
    * One instance made in the constructor, so the listener removed in onStop is the same object
    * that was added in onStart.
    */
   @NonNull
   private final Consumer<WindowLayoutInfo> windowLayoutConsumer;
   /**
    * Holds at most one waiting-leave dialog; restored by tag in initViews, then created or
    * dismissed by updateWaitingLeaveDialog.
    */
   private WaitingLeaveGRDialog waitingLeaveDialog;
   
   /**
    * A null result is reported and ignored. A success marks the meeting as in progress, and every
    * non-null result, successful or not, tells the join-or-leave state that the UI has received
    * the end event.
    */
   @NonNull
   private Observer<MoveGrResultInfo> moveGrResultObserver = new Observer<MoveGrResultInfo>() {
      public void onChanged(@Nullable MoveGrResultInfo uiEvent) {
         if (uiEvent == null) {
            ZmExceptionDumpUtils.throwNullPointException("JOIN_OR_LEAVE_BACKSTAGE");
            return;
         }

         ZMLog.d(TAG, "ON_JOIN_LEAVE_BACKSTAGE_RESULT ZmMoveGrResultInfo =%s",
               uiEvent.toString());

         if (uiEvent.isSuccess()) {
            ConfViewModelProvider.getInstance().setMeetingInProgress(true);
         }

         CmmGREventSink.getInstance().getJoinOrLeaveGrStateInfo()
               .onConfUIReceiveJoinOrLeaveEnd(ZmFoldableConfActivity.this);
      }
   };
   /**
    * Passes the appearance-set result, which may be null, straight to MeetingUiHelper together
    * with this activity's fragment manager.
    */
   @NonNull
   private Observer<Boolean> sessionBrandingObserver = new Observer<Boolean>() {
      @Override
      public void onChanged(@Nullable Boolean uiEvent) {
         MeetingUiHelper.showChangePanelistAppearanceResult(
               ((ZMActivity)ZmFoldableConfActivity.this).getSupportFragmentManager(),
               uiEvent);
      }
   };
   
   @NonNull
   private Observer<Boolean> returnToMainObserver = new Observer<Boolean>() {
      public void onChanged(@Nullable Boolean uiEvent) {
         // The event value is ignored. Any change finishes the activity that was started with
         // request code REQUEST_PLIST.
         ZmFoldableConfActivity.this.finishActivity(ZMConfRequestConstant.REQUEST_PLIST);
      }
   };
   
   /**
    * Closes sub-activities on every change and returns to the meeting only when entering silent
    * mode; the value is unboxed, so it must not be null.
    */
   @NonNull
   private Observer<Boolean> enterSilentModeObserver = new Observer<Boolean>() {
      public void onChanged(@Nullable Boolean uiEvent) {
         ZmFoldableConfActivity.this.finishSubActivities();
         boolean bInSilentMode = uiEvent;
         if (bInSilentMode) {
            MeetingUiHelper.returnToConf(ZmFoldableConfActivity.this);
         }
      }
   };
   /**
    * Shows the call error dialog for each non-null error code; a null code is reported and
    * skipped.
    */
   @NonNull
   private Observer<Long> callErrorObserver = new Observer<Long>() {
      public void onChanged(@Nullable Long uiEvent) {
         if (uiEvent == null) {
            ZmExceptionDumpUtils.throwNullPointException("mConfCallErrorObserver");
            return;
         }
         ConfDialogHelper.showCallErrorDialog(ZmFoldableConfActivity.this, uiEvent.longValue());
      }
   };
   /**
    * Builds the main-thread plumbing at construction time so that it exists before any lifecycle
    * callback runs.
    */
   public ZmFoldableConfActivity() {
      mainHandler = new Handler(Looper.getMainLooper());
      // Executor handed to the window info adapter; posting through mainHandler delivers layout
      // callbacks on the main thread, and onDestroy can cancel the ones still queued.
      mainExecutor = new Executor() {
         public void execute(Runnable runnable) {
            mainHandler.post(runnable);
         }
      };
      // Created here rather than in onCreate so the field can be final and already exist when
      // onStart registers it.
      windowLayoutConsumer = new WindowLayoutConsumer(this);
   }
   
   /**
    * Binds the four layout views by id; only rootLayout is checked here, and the rest may stay
    * null depending on the inflated layout.
    */
   private void initViews() {
      rootLayout = (ConstraintLayout) findViewById(R.id.rootLayout);
      mainControlLayout = (ZmBaseMainControlLayout) findViewById(R.id.end_layout);
      mainContentLayout = (ZmMainContentLayout) findViewById(R.id.start_layout);
      foldableLayout = (ZmFoldableLayout) findViewById(R.id.fodable_layout);
      if (rootLayout != null) {
         layoutHelper.attach(rootLayout);
      } else {
         ZmExceptionDumpUtils.throwNullPointException("initView");
      }
   
      // After a recreation the fragment manager may already hold the waiting-leave dialog;
      // adopting it by the same tag used in updateWaitingLeaveDialog stops a second copy from
      // being shown.
      Fragment fragment = getSupportFragmentManager()
            .findFragmentByTag("com.belrozo.videobox.conference.ui.dialog.ZmWaitingLeaveGRDialog");
      if (fragment instanceof ZMDialogFragment) {
         waitingLeaveDialog = (WaitingLeaveGRDialog) fragment;
      }
   }
   
   /**
    * Wires the view model in a fixed order: it joins the lifecycle, breakout and accessibility
    * hooks attach, the live data subscribes, and a refresh is queued for resume; without a view
    * model nothing after the first step runs.
    */
   private void initData() {
      confViewModel = ConfViewModelProvider.getInstance().getViewModel(this);
      if (confViewModel == null) {
         ZmExceptionDumpUtils.throwNullPointException("initData mConfMainViewModel is null");
         
         return;
      }
      getLifecycle().addObserver(confViewModel);
      BreakoutManager.observe(this);
      proxyHelper.attachActivity(this);
      initLiveData();// 1. subscribe live data；2. do some at once
      // Deferred until resume: it refreshes the UI keeping the toolbar status, checks breakout
      // state and, if a leave type of zero or more is pending, leaves the meeting.
      MeetingUiHelper.runOnResume(this, new Runnable() {
         
         public void run() {
            updateUIStatus(true);
            BreakoutManager.checkBoStatus();
            if (ConfLeaveHelper.getInstance().getLeaveType() >= 0) {
               ConfLeaveHelper.getInstance().leaveConf();
            }
            // A zero enter and zero exit animation suppresses the transition when the activity was
            // launched from a breakout room.
            if (BreakoutManager.isLaunchedFromBo()) {
               overridePendingTransition(0, 0);
            }
         }
      });
   }
   
   /**
    * Registers the observers that turn conference events into UI changes, then subscribes to the
    * view model's own live data and ends with a first UI refresh.
    */
   private void initLiveData() {
      // Keys are ZmConfLiveDataType values mapped to observers. The whole map goes to
      // observeConfLiveDatas in one call, so entries must be put before that call.
      HashMap observerMap = new HashMap();
      observerMap.put(ZmConfLiveDataType.PIP_REQUEST_PERMISSION, new Observer<ZMRequestPermissionWrapper>() {
         public void onChanged(ZMRequestPermissionWrapper event) {
            if (event == null) {
               ZmExceptionDumpUtils.throwNullPointException("mPipPermisstionRequestObserver");
               return;
            }
      
            ZMLog.d(TAG, "mPipPermisstionRequestObserver", event.toString());
            ZmFoldableConfActivity.this.requestPermission(
                  event.getPermission(), event.getRequestCode(), 500L);
         }
      });
      // Ignored until confViewModel exists; a null flag is reported rather than unboxed into
      // updateUIStatus.
      observerMap.put(ZmConfLiveDataType.UPDATE_UI_STATUS, new Observer<Boolean>() {
         public void onChanged(@Nullable Boolean uiEvent) {
            if (confViewModel != null) {
               if (uiEvent == null) {
                  ZmExceptionDumpUtils.throwNullPointException("UPDATE_UI_STATUS");
                  return;
               }
               updateUIStatus(uiEvent);
            }
         }
      });
      // Forwards the ready signal to the ConfViewModel sub-model; the event value itself is not
      // read.
      observerMap.put(ZmConfLiveDataType.CONF_READY, new Observer<Boolean>() {
         public void onChanged(@Nullable Boolean uiEvent) {
            ConfViewModel viewModel;
            if (confViewModel != null) {
               viewModel = (ConfViewModel) confViewModel.getModel(ConfViewModel.class.getName());
               if (viewModel == null) {
                  ZmExceptionDumpUtils.throwNullPointException("CONF_READY");
                  return;
               }
               viewModel.onConfReady();
            }
         }
      });
      // The value is ignored; each change re-checks InMeetingUtils.isWaitingLeaveGr and shows or
      // dismisses the dialog to match.
      observerMap.put(ZmConfLiveDataType.ON_WAITING_LEAVE_GR_CHANGED, new Observer<Boolean>() {
         @Override
         public void onChanged(@Nullable Boolean aBoolean) {
            ZMLog.d(TAG, "onChanged: ON_WAITING_LEAVE_GR_CHANGED");
            updateWaitingLeaveDialog();
         }
      });
      observerMap.put(ZmConfLiveDataType.CONF_SESSION_READY, new Observer<Boolean>() {
         @Override
         public void onChanged(@Nullable Boolean aBoolean) {
            onConfSessionReady();
         }
      });
      // Null modes are dropped here because switchViewTo reads mode.name() for its log line.
      observerMap.put(ZmConfLiveDataType.SWITCH_CONF_VIEW_MODE, new Observer<ZmConfViewMode>() {
         @Override
         public void onChanged(@Nullable ZmConfViewMode confViewMode) {
            if (confViewMode != null) {
               switchViewTo(confViewMode);
            }
         }
      });
      // A null event throws. The optional view mode is applied first and the toolbar is hidden
      // after it, so hiding wins over any controls that switchViewTo made visible.
      observerMap.put(ZmConfLiveDataType.ON_USER_UI_EVENTS, new Observer<UserUiEvent>() {
         @Override
         public void onChanged(UserUiEvent uiEvent) {
            if (uiEvent == null) {
               throw new NullPointerException("ON_USER_UI_EVENTS");
            } else {
               ZmConfViewMode viewMode = uiEvent.getViewMode();
               if (viewMode != null) {
                  switchViewTo(viewMode);
               }
               if (uiEvent.isToolbarHidden()) {
                  if (mainControlLayout != null) {
                     mainControlLayout.setControlsVisible(false);
                  } else {
                     ZmExceptionDumpUtils.throwNullPointException("ON_USER_UI_EVENTS");
                  }
               }
            }
         }
      });
      // Builds a WindowLayoutInfo from the Boolean flag and takes the same two steps as
      // WindowLayoutRunnable, but directly in this observer; a null layout from the helper ends
      // the call.
      observerMap.put(ZmConfLiveDataType.MOCK_FODLABLE, new Observer<Boolean>() {
         @Override
         public void onChanged(Boolean uiEvent) {
            if (uiEvent == null) {
               throw new NullPointerException("MOCK_FODLABLE");
            } else {
               WindowLayoutInfo windowLayoutInfo = ZmFoldableUtils.getWindowLayoutInfo(VideoBoxApplication.getNonNullInstance(), uiEvent);
               if (windowLayoutInfo == null) {
                  return;
               }
               ZMLog.d(TAG, "onChanged: MOCK_FODLABLE windowLayoutInfo: "
                     + windowLayoutInfo.toString());
               if (foldableLayout != null) {
                  foldableLayout.updateWindowLayout(windowLayoutInfo);
               }
               updateFoldingState(windowLayoutInfo);
            }
         }
      });
      // The activity is passed both as lifecycle owner and as context for the registry.
      liveDataHelper.observeConfLiveDatas(this, this, observerMap);
      // The later subscriptions need the view model's registry; without it the method also skips
      // the final updateUIStatus(false).
      if (confViewModel == null) {
         return;
      }
      
      // Each subscription is passed to trackSubscription so it is released in onDestroy; a missing
      // live data is reported and the next subscriptions are still made.
      LifecycleLiveData<Boolean> liveData
            = confViewModel.getLiveDataRegistry().getLiveData(ZmConfLiveDataType.CONF_ENTER_SILENT_MODE);
      if (liveData != null) {
         liveDataHelper.trackSubscription(liveData, liveData.subscribe(enterSilentModeObserver));
      } else {
         ZmExceptionDumpUtils.throwNullPointException("initLiveData");
      }
      liveData = confViewModel.getLiveDataRegistry().getLiveData(ZmConfLiveDataType.RETURN_TO_CONF_MAIN);
      if (liveData != null) {
         liveDataHelper.trackSubscription(liveData, liveData.subscribe(returnToMainObserver));
      } else {
         ZmExceptionDumpUtils.throwNullPointException("initLiveData");
      }
      LifecycleLiveData<Long> longLiveData
            = confViewModel.getLiveDataRegistry().getLiveData(ZmConfLiveDataType.PT_CUSTOM_EVENT_CALL_ERROR);
      if (longLiveData != null) {
         liveDataHelper.trackSubscription(longLiveData, longLiveData.subscribe(callErrorObserver));
      } else {
         ZmExceptionDumpUtils.throwNullPointException("initLiveData");
      }
      LifecycleLiveData<MoveGrResultInfo> moveGrResultInfoLiveData
            = confViewModel.getLiveDataRegistry().getUiCmdLiveData(ZmConfUICmdType.ON_JOIN_LEAVE_BACKSTAGE_RESULT);
      if (moveGrResultInfoLiveData != null) {
         liveDataHelper.trackSubscription(moveGrResultInfoLiveData, moveGrResultInfoLiveData.subscribe(moveGrResultObserver));
      } else {
         ZmExceptionDumpUtils.throwNullPointException("initLiveData");
      }
      LifecycleLiveData<Boolean> booleanLiveData
            = confViewModel.getLiveDataRegistry().getUiCmdLiveData(ZmConfUICmdType.ON_SESSIONBRANDING_APPEARANCEINFO_SET_RESULT);
      if (booleanLiveData != null) {
         liveDataHelper.trackSubscription(booleanLiveData, booleanLiveData.subscribe(sessionBrandingObserver));
      } else {
         ZmExceptionDumpUtils.throwNullPointException("initLiveData");
      }
      // Registry entry with id 1: when InMeetingUtils.isHostChangedEvent accepts the data and the
      // front activity is a ZmPollingActivity, that activity is finished. A missing entry is
      // skipped without a report.
      LifecycleLiveData<EmojiReactionInfo> zmEmojiReactionInfoLifecycleLiveData = confViewModel.getLiveDataRegistry().getLiveDataById(1);
      if (zmEmojiReactionInfoLifecycleLiveData != null) {
         liveDataHelper.trackSubscription(zmEmojiReactionInfoLifecycleLiveData, zmEmojiReactionInfoLifecycleLiveData.subscribe(new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(@Nullable EmojiReactionInfo data) {
               ZMLog.d(TAG, "onChanged: CMD_HOST_CHANGED");
               if (data == null) {
                  ZmExceptionDumpUtils.throwNullPointException("mConfCallErrorObserver");
                  return;
               }
               ZMActivity zmActivity = ZMActivity.getFrontActivity();
               if (InMeetingUtils.isHostChangedEvent(data) && zmActivity instanceof ZmPollingActivity) {
                  zmActivity.finish();
               }
            }
         }));
      }
      
      // Same handling for the registry entry with id 50.
      zmEmojiReactionInfoLifecycleLiveData = confViewModel.getLiveDataRegistry().getLiveDataById(50);
      if (zmEmojiReactionInfoLifecycleLiveData != null) {
         liveDataHelper.trackSubscription(zmEmojiReactionInfoLifecycleLiveData, zmEmojiReactionInfoLifecycleLiveData.subscribe(new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(@Nullable EmojiReactionInfo data) {
               ZMLog.d(TAG, "onChanged: CMD_USER_ASSIGNCOHOST");
               if (data == null) {
                  ZmExceptionDumpUtils.throwNullPointException("mConfCallErrorObserver");
                  return;
               }
               ZMActivity zmActivity = ZMActivity.getFrontActivity();
               if (InMeetingUtils.isHostChangedEvent(data) && zmActivity instanceof ZmPollingActivity) {
                  zmActivity.finish();
               }
            }
         }));
      }
      // First refresh with keepToolbarStatus false; the resume runnable queued in initData repeats
      // it with true.
      updateUIStatus(false);
   }
   
   
   
   
   /**
    * Keeps the dialog in step with InMeetingUtils.isWaitingLeaveGr: it is shown once while
    * waiting, and dismissed and cleared otherwise; repeated calls in the same state change
    * nothing.
    */
   private void updateWaitingLeaveDialog() {
      if (InMeetingUtils.isWaitingLeaveGr()) {
         if (waitingLeaveDialog == null) {
            waitingLeaveDialog = WaitingLeaveGRDialog.create();
            waitingLeaveDialog.show(getSupportFragmentManager(),
                  "com.belrozo.videobox.conference.ui.dialog.ZmWaitingLeaveGRDialog");
         }
      } else {
         if (waitingLeaveDialog != null) {
            waitingLeaveDialog.dismiss();
         }
         
         waitingLeaveDialog = null;
      }
   }
   
   /**
    * Clears all notifications, asks the state model to refresh its view state, then applies the
    * result: controls, rejoin panel, position, view mode and, last, the control layout's own
    * update.
    */
   private void updateUIStatus(boolean keepToolbarStatus) {
      NotificationMgr.clearAll();
      if (confViewModel != null) {
         ConfStateModel confInstStateViewModel = (ConfStateModel) confViewModel.getModel(ConfStateModel.class.getName());
         if (confInstStateViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("updateUIStatus");
            return;
         }
         // refreshViewState is assumed to return non-null params; every later step reads them.
         MeetingContainerParams containerParams = confInstStateViewModel.refreshViewState();
         if (mainControlLayout != null) {
            if (containerParams.isControlsVisible()) {
               mainControlLayout.setControlsVisible(true);
            } else {
               mainControlLayout.setControlsVisible(false);
            }
         } else {
            ZmExceptionDumpUtils.throwNullPointException("updateUIStatus");
         }
   
         // The rejoin panel is inflated on demand into rootLayout and removed by id when it is not
         // wanted, so repeated refreshes keep at most the one the helper manages.
         if (containerParams.isRejoinVisible()) {
            ViewGroup rejoinPanel = ConfState.inflateRejoinPanel(this, rootLayout
                  , R.id.dynamicRejoinPanel, R.layout.zm_dynamic_rejoin_panel);
            if (rejoinPanel != null) {
               updateRejoinPanel(rejoinPanel, containerParams.getRejoinTitleRes()
                     , containerParams.getRejoinMessageRes());
            }
         } else {
            ConfState.removeRejoinPanel(rootLayout, R.id.dynamicRejoinPanel);
         }
         MeetingContainerParams.Position position = containerParams.getPosition();
         if (position != null) {
            // Note the argument order: the helper takes Y before X.
            layoutHelper.updateLayoutPosition(position.getY(), position.getX());
         }
         // Runs after the visibility step above and can override it, for example WAITING_JOIN_VIEW
         // hides the controls again.
         switchViewTo(containerParams.getViewMode());
         if (mainControlLayout != null) {
            mainControlLayout.updateWithParams(this, containerParams, keepToolbarStatus);
         }
      } else {
         throw new NullPointerException("ZmFoldableConfActivity updateUIStatus keepToolbarStatus=%" + keepToolbarStatus);
      }
   }
   
   /**
    * Maps a view mode to panel, content, controls and orientation changes, then dismisses the
    * meeting info sheet outside CONF_VIEW and reports the mode to the state model. The mode must
    * not be null because the log line calls name(), and both content and control layouts must
    * exist.
    */
   private void switchViewTo(ZmConfViewMode mode) {
      ZMLog.d(TAG, "switchViewTo mode=%s isConnected=%b", mode.name(), ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected());
      if (mainContentLayout == null || mainControlLayout == null) {
         throw new NullPointerException("switchViewTo");
      }
      // Verifying: content hidden behind the preparing panel; controls and orientation are left as
      // they are.
      if (mode == ZmConfViewMode.VERIFYING_MEETING_VIEW) {
         mainContentLayout.showContent(false);
         showConfViewState(false, R.layout.zm_conf_state_preparing_panel);
      } else if (mode == ZmConfViewMode.WAITING_JOIN_VIEW) {
         mainControlLayout.setControlsVisible(false);
         mainContentLayout.showContent(false);
         showConfViewState(false, R.layout.zm_conf_state_waiting_host_join);
         if (isSensorOrientationEnabled()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
         }
      } else if (mode == ZmConfViewMode.CALL_CONNECTING_VIEW) {
         mainControlLayout.setControlsVisible(false);
         // Portrait is forced only on narrow displays, for example a 411 dp minimum width; a
         // display at 500 dp or more keeps its current orientation.
         if (ZmUIUtils.getDisplayMinWidthInDip(this) < 500.0F && isSensorOrientationEnabled()) {
            // 竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
         }
         // Defaults when there is no view model: content hidden and the connecting panel shown.
         boolean showContent = false;
         boolean isConnectingPanelShown = true;
         if (confViewModel != null) {
            CallingModel confConnectingModel = (CallingModel) confViewModel.getModel(CallingModel.class.getName());
            if (confConnectingModel == null) {
               ZmExceptionDumpUtils.throwNullPointException("CALL_CONNECTING_VIEW");
               return;
            }
            showContent = confConnectingModel.isConnectingCall();
            isConnectingPanelShown = confConnectingModel.isCallTypeActive();
         }
         mainContentLayout.showContent(showContent);
         if (isConnectingPanelShown) {
            showConfViewState(showContent, R.layout.zm_conf_state_call_connecting);
         }
      } else if (mode == ZmConfViewMode.PRESENT_ROOM_LAYER) {
         // The present-room layer only swaps the state panel; content and controls are untouched.
         showConfViewState(false, R.layout.zm_conf_state_present_room);
      } else if (mode == ZmConfViewMode.SILENT_VIEW) {
         if (isSensorOrientationEnabled()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
         }
         mainContentLayout.showContent(false);
         showConfViewState(false, R.layout.zm_conf_state_silent_panel);
      } else if (mode == ZmConfViewMode.CONF_VIEW) {
         ZMLog.d(TAG, "switchViewTo mConfView");
         if (!ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected()) {
            mainControlLayout.setControlsVisible(true);
         } else {
            mainControlLayout.setControlsVisible(false);
         }
   
         showConfViewState(true, -1);
         mainContentLayout.showContent(true);
         if (isSensorOrientationEnabled() && ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
         }
         // The window background behind the meeting view is painted black.
         getWindow().getDecorView().setBackgroundColor(Color.BLACK);
      }
      // Only an active activity touches its fragment manager to dismiss the sheet.
      if (mode != ZmConfViewMode.CONF_VIEW && isActive()) {
         NewInMeetingInfoSheet.dismissSheet(getSupportFragmentManager());
      }
      if (confViewModel != null) {
         ConfStateModel stateModel = (ConfStateModel) confViewModel.getModel(ConfStateModel.class.getName());
         if (stateModel != null) {
            stateModel.onViewModeChanged(mode);
         } else {
            ZmExceptionDumpUtils.throwNullPointException("switchViewTo");
         }
      } else {
         ZmExceptionDumpUtils.throwNullPointException("switchViewTo");
      }
   }
   
   /**
    * Returns true, so every orientation request guarded by this check runs.
    */
   private boolean isSensorOrientationEnabled() {
      return true;
   }
   
   /**
    * Only a ZMConfIntentWrapper stored under the confintent extra is acted on; it runs against the
    * ConfIntentModel, and any other extra type or a missing extra is ignored.
    */
   private void doIntent(@Nullable Intent intent) {
      ZMLog.d(TAG, "doIntent");
      if (intent == null) {
         return;
      }
      
      Parcelable parcelable = intent.getParcelableExtra("confintent");
      if (parcelable instanceof ZMConfIntentWrapper) {
         if (confViewModel != null) {
            ConfIntentModel confIntentViewModel
                  = (ConfIntentModel) confViewModel.getModel(ConfIntentModel.class.getName());
            if (confIntentViewModel != null) {
               ((ZMConfIntentWrapper) parcelable).doIntent(confIntentViewModel);
            } else {
               ZmExceptionDumpUtils.throwNullPointException("doIntent");
            }
         } else {
            ZmExceptionDumpUtils.throwNullPointException("doIntent");
         }
      }
   }
   
   /**
    * Content is set GONE rather than INVISIBLE, so it gives up its space to the state panel;
    * CONF_VIEW passes -1 as the layout.
    */
   private void showConfViewState(boolean isShowContentView, @LayoutRes int stateLayout) {
      ZMLog.d(TAG, "showConfViewState isShowContentView=%b, stateLayout=%d", isShowContentView, stateLayout);
      if (mainContentLayout != null) {
         mainContentLayout.setVisibility(isShowContentView ? View.VISIBLE : View.GONE);
      }
      if (rootLayout == null) {
         return;
      }
      containerHelper.showState(this, rootLayout, stateLayout);
   }
   
   /**
    * Fills the rejoin title and message from resource ids, then hides the prepare panel's top bar
    * with INVISIBLE so the layout keeps its space; a missing prepare panel ends the call quietly.
    */
   private void updateRejoinPanel(@NonNull View panel, int titleResId, int messageResId) {
      TextView msgTitle = (TextView) panel.findViewById(R.id.txtRejoinMsgTitle);
      TextView msgMessage = (TextView) panel.findViewById(R.id.txtRejoinMsgMessage);
      msgTitle.setText(titleResId);
      msgMessage.setText(messageResId);
      if (rootLayout != null) {
         View preparePanel = rootLayout.findViewById(R.id.confStatePreparePanel);
         if (preparePanel == null) {
            return;
         }
         View topBar = preparePanel.findViewById(R.id.topbar);
         if (topBar != null) {
            topBar.setVisibility(View.INVISIBLE);
         }
      } else {
         throw new NullPointerException("updateRejoinPanel");
      }
   }
   
   /**
    * The content layout gets the key first, then the control layout; the first one that returns
    * true consumes it, otherwise the default handling runs.
    */
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      if (mainContentLayout != null && mainContentLayout.onKeyDown(keyCode, event)){
         return true;
      }
      if (mainControlLayout != null && mainControlLayout.onKeyDown(keyCode, event)) {
         return true;
      }
      return super.onKeyDown(keyCode, event);
   }
   
   /**
    * Offers each permission result to the control layout first and to the content layout only if
    * the controls did not handle it; grantResults is indexed with the same index, so both arrays
    * must be at least the same length.
    */
   private void handleRequestPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
      if (permissions == null || grantResults == null) {
         return;
      }
      
      for(int idx = 0; idx < permissions.length; idx++) {
         if (mainControlLayout == null || !mainControlLayout.handleRequestPermissionResult(requestCode, permissions[idx], grantResults[idx])) {
            if (mainContentLayout != null) {
               mainContentLayout.handleRequestPermissionResult(requestCode, permissions[idx], grantResults[idx]);
            }
         }
      }
   }
   
   /**
    * Runs only where immersed mode is supported. It builds one PaddingInfo and hands it to the
    * state model, the state container and the control layout, so all three use the same insets.
    */
   private void setPaddingsForTranslucentStatus() {
      if (ZmRomUtils.isImmersedModeSupported()) {
         if (confViewModel == null) {
            throw new NullPointerException("setPaddingsForTranslucentStatus");
         } else {
            int statusBarHeight = 0;
            if (ZmUIUtils.isPortraitMode(this)) {
               statusBarHeight = ZmStatusBarUtils.getStatusBarHeight(this);
            }
            
            // Worked example at density 2.0 in portrait with a 48 px status bar: left and right 6
            // px, top 48 + 10 = 58 px, bottom 10 px; in landscape the status bar term is 0, so top
            // is 10 px.
            int horizontalPadding = ZmUIUtils.dip2px(this, 3.0F);
            int topPadding = statusBarHeight + ZmUIUtils.dip2px(this, 5.0F);
            int bottomPadding = ZmUIUtils.dip2px(this, 5.0F);
            PaddingInfo paddingInfo = new PaddingInfo(horizontalPadding, topPadding, horizontalPadding, bottomPadding);
            ConfStateModel stateModel
                  = (ConfStateModel) confViewModel.getModel(ConfStateModel.class.getName());
            if (stateModel == null) {
               ZmExceptionDumpUtils.throwNullPointException("setPaddingsForTranslucentStatus");
               return;
            }
            
            stateModel.setStateCallback(paddingInfo);
            containerHelper.dispatchStateEvent(paddingInfo);
            if (mainControlLayout != null) {
               mainControlLayout.applyPadding(paddingInfo);
            } else {
               ZmExceptionDumpUtils.throwNullPointException("setPaddingsForTranslucentStatus");
            }
         }
      }
   }
   
   /**
    * Picks the first matching view: silent mode, then the present-room layer, otherwise the normal
    * meeting view followed by the state model's session-ready handling.
    */
   private void onConfSessionReady() {
      ZMLog.i(TAG, " isInSilentMode=%b", InMeetingUtils.isInSilentMode());
      if (InMeetingUtils.isInSilentMode()) {
         switchViewTo(ZmConfViewMode.SILENT_VIEW);
      } else if (InMeetingUtils.isPresentRoomLayer()) {
         switchViewTo(ZmConfViewMode.PRESENT_ROOM_LAYER);
      } else {
         if (mainControlLayout != null) {
            mainControlLayout.setControlsVisible(false);
         } else {
            ZmExceptionDumpUtils.throwNullPointException("onConfSessionReady");
         }
   
         ConfState.removeRejoinPanel(rootLayout, R.id.dynamicRejoinPanel);
         if (confViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("ZmFoldableConfActivity onConfSessionReady");
            return;
         }
         // switchViewTo then sets the controls' visibility from the connection state, so the hide
         // above only holds while connected.
         switchViewTo(ZmConfViewMode.CONF_VIEW);
         ConfStateModel confStateViewModel
               = (ConfStateModel) confViewModel.getModel(ConfStateModel.class.getName());
         if (confStateViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("ZmFoldableConfActivity onConfSessionReady");
            return;
         }
         confStateViewModel.handleConfSessionReady();
      }
   }
   
   /**
    * Only the first display feature is read; the flag is true only when it is a FoldingFeature in
    * HALF_OPENED. An empty list or any other feature writes false.
    */
   void updateFoldingState(@NonNull WindowLayoutInfo windowLayoutInfo) {
      final List<DisplayFeature> displayFeatures = windowLayoutInfo.getDisplayFeatures();
      boolean isHalfOpened = false;
   
      if (!displayFeatures.isEmpty()) {
         // only consider the first display feature.
         final DisplayFeature displayFeature = displayFeatures.get(0);
         if (displayFeature instanceof FoldingFeature) {
            final FoldingFeature foldingFeature = (FoldingFeature) displayFeature;
            isHalfOpened = foldingFeature.getState() == FoldingFeature.State.HALF_OPENED;
         }
      }
   
      // The ConfViewModel is looked up through the provider here instead of through confViewModel,
      // so this works even before initData has run.
      ConfViewModel viewModel = (ConfViewModel) ConfViewModelProvider.getInstance()
            .getViewModel(this, ConfViewModel.class.getName());
      if (viewModel != null) {
         viewModel.setInHalfOpen(isHalfOpened);
      }
   }
   
   /**
    * All setup depends on ensureMainboardReady; when it returns false, no layout is set and no
    * fields are filled.
    */
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      boolean ensureConfActivityInit = MeetingUiHelper.ensureMainboardReady(this);
      if (ensureConfActivityInit) {
         // The tablet layout is chosen by ZmDeviceUtils.isTabletNew; both layouts must provide the
         // ids bound in initViews.
         setContentView(ZmDeviceUtils.isTabletNew(this) ?
               R.layout.activity_foldable_conf_tablet : R.layout.activity_foldable_conf);
         initViews();
         initData();
         VideoBoxApplication.getNonNullInstance().setConfUIPreloaded(false);
         // The launch intent is processed only on a fresh start; after a recreation with saved
         // state it is not replayed.
         if (savedInstanceState == null) {
            doIntent(getIntent());
         }
         if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            MessageDisplayUtil.setTabletMode(false);
         }
         updateSystemStatusBar();
         // The adapter is only built here; listening starts in onStart.
         windowInfoAdapter = new WindowInfoTrackerCallbackAdapter(WindowInfoTracker.getOrCreate(this));
      }
   }
   
   /**
    * Registers the layout listener for the visible period and resumes the controls.
    */
   protected void onStart() {
      super.onStart();
      if (windowInfoAdapter != null) {
         windowInfoAdapter.addWindowLayoutInfoListener(this, mainExecutor, windowLayoutConsumer);
      }
      if (mainControlLayout != null) {
         mainControlLayout.resume();
      }
   }
   
   /**
    * Unregisters the same consumer added in onStart, pauses the controls and refreshes the silent
    * panel.
    */
   protected void onStop() {
      super.onStop();
      if (windowInfoAdapter != null) {
         windowInfoAdapter.removeWindowLayoutInfoListener(windowLayoutConsumer);
      }
      if (mainControlLayout != null) {
         mainControlLayout.pause();
      }
      containerHelper.refreshSilentPanel();
   }
   
   /**
    * A new intent runs through doIntent right away, whether or not it carries a conference extra.
    */
   protected void onNewIntent(@NonNull Intent intent) {
      super.onNewIntent(intent);
      ZMLog.i(TAG, "onNewIntent, action=%s", intent.getAction());
      doIntent(intent);
   }
   
   /**
    * If the leave tip is showing, one press only dismisses it; otherwise it sets the normal
    * forever-leave live data to true. Nothing happens without a view model.
    */
   protected void onClickLeave() {
      if (confViewModel != null) {
         FragmentManager fragmentManager = getSupportFragmentManager();
         boolean isFragmentDismissed =  LeaveMeetingTipFragment.dismissIfShowing(fragmentManager);
         if (isFragmentDismissed) {
            return;
         }
         LeaveTipViewModel leaveTipViewModel
               = (LeaveTipViewModel) confViewModel.getModel(LeaveTipViewModel.class.getName());
         if (leaveTipViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onBackPressed");
            return;
         }
         LifecycleLiveData<Boolean> leaveLiveData
               = leaveTipViewModel.getLeaveLiveData(LeaveLiveDataType.FOREVER_LEAVE_WITH_NORMAL);
         if (leaveLiveData == null) {
            throw new NullPointerException("onBackPressed");
         }
      
         leaveLiveData.setValue(true);
      }
   }
   
   /**
    * The order matters: finishSubActivities reads the intent model's handled flag before it is
    * reset to false here.
    */
   protected void onResume() {
      super.onResume();
      updateWaitingLeaveDialog();
      finishSubActivities();
      if (confViewModel != null) {
         ConfIntentModel confIntentViewModel
               = (ConfIntentModel) confViewModel.getModel(ConfIntentModel.class.getName());
         if (confIntentViewModel != null) {
            confIntentViewModel.setHandled(false);
         } else {
            ZmExceptionDumpUtils.throwNullPointException("onResume");
         }
      }
   }
   
   /**
    * Resets the camera model's sensor rotation to 0 and re-applies the status bar flags and padding, since
    * orientation may have changed.
    */
   public void onConfigurationChanged(@NonNull Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      CameraPermissionModel cameraModel = (CameraPermissionModel) ConfViewModelProvider.getInstance()
            .getViewModel(this, CameraPermissionModel.class.getName());
      if (cameraModel != null) {
         cameraModel.onSensorRotationChanged(0);
      }
   
      updateSystemStatusBar();
   }
   
   /**
    * Reverses initData and the constructor: it drops pending handler work including the delayed
    * resume, detaches the proxy, releases tracked subscriptions and removes the lifecycle and
    * breakout observers.
    */
   protected void onDestroy() {
      super.onDestroy();
      mainHandler.removeCallbacksAndMessages(null);
      proxyHelper.detach();
      liveDataHelper.releaseLiveData();
      if (confViewModel != null) {
         getLifecycle().removeObserver(confViewModel);
      }
      BreakoutManager.removeObserver(this);
   }
   
   /**
    * The content layout gets the result first; the control layout sees it only when the content
    * layout returns false.
    */
   protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      ZMLog.d(TAG,
            "onActivityResult requestCode:" + requestCode + "  resultCode:" + resultCode + "  data:" + data);
      if (mainContentLayout != null && mainContentLayout.handleActivityResult(requestCode, resultCode, data)) {
         return;
      }
      if (mainControlLayout != null) {
         mainControlLayout.handleActivityResult(requestCode, resultCode, data);
      }
   }
   
   /**
    * Re-requests any pending permission at once, and defers the per-permission dispatch by pushing
    * an EventAction whose receiver is cast back to this activity.
    */
   public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      requestPendingPermission();
      getNonNullEventTaskManagerOrThrowException().push(new EventAction() {
         public void run(@NonNull IUIElement receiver) {
            ((ZmFoldableConfActivity) receiver)
                  .handleRequestPermissionResult(requestCode, permissions, grantResults);
         }
      });
   }
   
   /**
    * Drives the lifecycle registry to ON_STOP at once. After 3000 ms it reports a UI create
    * timeout to the join-or-leave state and, if the activity is still active, drives the registry
    * back to ON_RESUME; onDestroy cancels the delayed part.
    */
   public void onBeforeConfUIRecreate() {
      Lifecycle lifecycle = getLifecycle();
      if (lifecycle instanceof LifecycleRegistry) {
         ((LifecycleRegistry) lifecycle).handleLifecycleEvent(Lifecycle.Event.ON_STOP);
      } else {
         ZmExceptionDumpUtils.throwRuntimeException(new ClassCastException("onBeforeConfUIRecreate lifecycle=" + lifecycle));
      }
      
      mainHandler.postDelayed(new Runnable() {
         public void run() {
            CmmGREventSink.getInstance().getJoinOrLeaveGrStateInfo().onConfUICreateTimeOut();
            if (isActive()) {
               Lifecycle lifecycle = getLifecycle();
               if (lifecycle instanceof LifecycleRegistry) {
                  ((LifecycleRegistry) lifecycle).handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
               }
            }
         }
      }, 3000L);
   }
   
   /**
    * Handles two GDPR dialogs. For dialogId 0, positive confirms; negative reopens a dialog
    * through GdprConfirmDialogHelper only when both URLs in the bundle are non-empty. For dialogId
    * 1, positive and negative confirm true and false; other ids are ignored.
    */
   public void performDialogAction(int dialogId, int button, @Nullable Bundle bundle) {
      if (dialogId == 0) {
         if (button == DialogInterface.BUTTON_POSITIVE) {
            ConfInstMgr.getInstance().getDefaultConfInst().confirmGDPR(true);
         } else if (button == DialogInterface.BUTTON_NEGATIVE) {
            if (bundle == null) {
               return;
            }
      
            String termsUrl = bundle.getString("args_terms_url");
            String privacyUrl = bundle.getString("args_privacy_url");
            if (ZmStringUtils.isEmptyOrNull(termsUrl) || ZmStringUtils.isEmptyOrNull(privacyUrl)) {
               return;
            }
      
            GdprConfirmDialogHelper.show(this, 1, 3, termsUrl, privacyUrl);
         }
      } else if (dialogId == 1) {
         if (button == DialogInterface.BUTTON_POSITIVE) {
            ConfInstMgr.getInstance().getDefaultConfInst().confirmGDPR(true);
         } else if (button == DialogInterface.BUTTON_NEGATIVE) {
            ConfInstMgr.getInstance().getDefaultConfInst().confirmGDPR(false);
         }
      }
   }
   
   /**
    * Flags the leave before finishing, moves the task to the back when the meeting options ask for
    * closing on leave, closes sub-activities and finishes.
    */
   public void finish(boolean isLeaveConf) {
      if (isLeaveConf) {
         ConfLeaveHelper.getInstance().setLeaveRequested(true);
      }
      if (confViewModel != null) {
         ConfViewModel confViewModel = (ConfViewModel) this.confViewModel.getModel(ConfViewModel.class.getName());
         if (confViewModel != null && confViewModel.getMeetingOptions().isMbCloseOnLeaveMeeting()) {
            ZmAppUtils.moveTaskToBack(this, true);
         }
      }
      finishSubActivities();
      super.finish();
   }
   
   /**
    * Fullscreen in landscape, not in portrait, then re-applies the paddings because the status bar
    * height term depends on orientation.
    */
   public void updateSystemStatusBar() {
      if (ZmUIUtils.isLandscapeMode(getApplicationContext())) {
         getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
      } else {
         // setFlags only changes bits inside the mask, so the complement value with the FULLSCREEN
         // mask clears that one flag and leaves the others as they are.
         getWindow().setFlags(~LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
      }
      setPaddingsForTranslucentStatus();
   }
   
   /**
    * The intent model's handled flag is passed on as whether the conference is live; without a
    * view model it stays false.
    */
   protected void finishSubActivities() {
      boolean isConfLive = false;
      if (confViewModel != null) {
         ConfIntentModel confIntentViewModel
               = (ConfIntentModel) confViewModel.getModel(ConfIntentModel.class.getName());
         if (confIntentViewModel != null) {
            isConfLive = confIntentViewModel.isHandled();
         } else {
            ZmExceptionDumpUtils.throwNullPointException("finishSubActivities");
         }
      }
      MeetingUiHelper.finishConfRelatedActivities(this, isConfLive);
   }
}
