/*
 * Floating panel that sits over the conference screen and shows up to three buttons: the active
 * interpretation language, an archiving indicator with its tip bubble, and a poll indicator. The
 * constructor registers three handler holders: one for conference UI commands, one for inner
 * messages, and one with the PollingUI singleton. Each holder reaches the bar through mRef and
 * turns events into update or post* calls. Most post* methods queue an EventAction on the host
 * ZMActivity's EventTaskManager; when it runs, the action finds the bar again by R.id.panelPrompt
 * and refreshes it. The driverMode and toolbarRefreshed fields carry state between events, and
 * onDetachedFromWindow unregisters all three holders.
 */
package com.belrozo.videobox.conference.viewgroup;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.flexbox.FlexboxLayout;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.PollingController;
import com.belrozo.videobox.PollingSession;
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.bo.BOUtil;
import com.belrozo.videobox.confapp.poll.PollingUI;
import com.belrozo.videobox.conference.context.ContextGroupSessionMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.model.data.AlertDialogData;
import com.belrozo.videobox.conference.model.data.ConfEvent;
import com.belrozo.videobox.conference.model.data.event.IntPair;
import com.belrozo.videobox.conference.model.handler.InnerMsgHolder;
import com.belrozo.videobox.conference.model.handler.PollingUIHolder;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.common.TimeoutConfig;
import com.belrozo.videobox.dialog.ArchiveDisclaimerDialog;
import com.belrozo.videobox.dialog.ArchiveFailedDialog;
import com.belrozo.videobox.dialog.PollingListDialog;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.LinkOpener;
import com.belrozo.videobox.util.TextLinkUtils;
import com.belrozo.videobox.view.MessageTipFragment;
import com.belrozo.videobox.view.PollingMessageTip;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMHtmlUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * The bar is its own OnClickListener, so all three buttons wired in init share one onClick that
 * dispatches on the view id.
 */
public class ZmConfTopFloatBar extends FlexboxLayout implements View.OnClickListener {
  @NonNull
  private static final String TAG = "ZmConfTopFloatBar";

  /**
   * Holds the last value from SWITCH_TO_OR_OUT_DRIVER_MODE. refreshVisibility reapplies it after a
   * drag is cancelled, and it is passed to the archive remind alert.
   */
  private boolean driverMode = false;
  /**
   * Latch for AFTER_REFRESH_TOOLBAR: only the first such message per instance triggers an archive
   * refresh.
   */
  private boolean toolbarRefreshed = false;

  @Nullable
  private View interpretationLanguageButton;
  @Nullable
  private TextView languageImage;
  @Nullable
  private TextView languageNameView;
  
  @Nullable
  private View pollIndicatorView;

  @Nullable
  private View archiveButton;

  /**
   * Body of the archive tip bubble. It stays null until updateArchiveTip runs while archiving is
   * in progress, and showArchiveTip passes it as is.
   */
  @Nullable
  private CharSequence archiveTipText;

  @Nullable 
  private UICommandHandler uiCommandHandler;

  @Nullable 
  private InnerMsgHandler innerMsgHandler;

  @Nullable
  private PollingEventHandler pollingEventHandler;

  /**
   * These static sets are shared by every instance. init registers the handlers with them and
   * onDetachedFromWindow removes the handlers using the same sets, so a type added here is both
   * subscribed and unsubscribed.
   */
  private static final HashSet<ZmConfUICmdType> uiCommandTypes = new HashSet<>();

  private static final HashSet<ZmConfInnerMsgType> innerMsgTypes = new HashSet<>();

  static {
    // Only these two command types reach UICommandHandler.handleUICommand, which handles both.
    uiCommandTypes.add(ZmConfUICmdType.CONF_STATUS_CHANGED);
    uiCommandTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);

    // These six message types are all the types InnerMsgHandler.handleInnerMsg acts on.
    innerMsgTypes.add(ZmConfInnerMsgType.INTERPRETATION_CHANGE);
    innerMsgTypes.add(ZmConfInnerMsgType.SWITCH_TO_OR_OUT_DRIVER_MODE);
    innerMsgTypes.add(ZmConfInnerMsgType.DRAGGING_VIDEO_SCENE);
    innerMsgTypes.add(ZmConfInnerMsgType.CANCEL_DRAGGING_VIDEO_SCENE);
    innerMsgTypes.add(ZmConfInnerMsgType.AFTER_REFRESH_TOOLBAR);
    innerMsgTypes.add(ZmConfInnerMsgType.ANNOUNCE_TEXT_IN_UI);
  }

  public ZmConfTopFloatBar(Context context) {
    this(context, null);
  }

  public ZmConfTopFloatBar(Context context, @Nullable AttributeSet attrs) {
    // Passes -1 as defStyleAttr rather than 0.
    this(context, attrs, -1);
  }

  /**
   * Every constructor ends here, so init and its handler registration run exactly once per
   * instance.
   */
  public ZmConfTopFloatBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * 启动投票列表页面
   */
  private void showPollDialog() {
    // Returns without doing anything when the bar is not hosted inside a ZMActivity.
    ZMActivity activity = TextLinkUtils.findActivity(this);
    if (activity == null) {
      return;
    }
    PollingListDialog.show(activity.getSupportFragmentManager());
  }

  private void showArchiveTip() {
    if (archiveButton != null) {
      // The tip is skipped when any ConfLeaveHelper suppression flag is set, or when the bar or
      // the archive button is not VISIBLE. In driver mode the bar is GONE, so no tip appears.
      if (ConfLeaveHelper.isPromptSuppressed() || ConfLeaveHelper.isArchiveTipBlocked()
          || ConfLeaveHelper.isArchiveTipSuppressed() || getVisibility() != VISIBLE
          || archiveButton.getVisibility() != VISIBLE) {
        return;
      }
      ZMActivity activity = TextLinkUtils.findActivity(this);
      if (activity == null) {
        return;
      }
      FragmentManager fragmentManager = activity.getSupportFragmentManager();
      // An open tip is dismissed before a new one is shown, so calling this again replaces the
      // bubble content instead of stacking a second tip under the same tag.
      if (MessageTipFragment.isTipShowing(fragmentManager, TipMessageType.TIP_ARCHIVE_DES.name())) {
        MessageTipFragment.dismissTip(activity.getSupportFragmentManager(),
            TipMessageType.TIP_ARCHIVE_DES.name());
      }
      // Anchored to the archive button, with an empty title and archiveTipText as the body.
      MessageTipFragment.showTipWithCharSequence(
          activity.getSupportFragmentManager(),
          TipMessageType.TIP_ARCHIVE_DES.name(),
          "",
          archiveTipText,
          R.id.panelArchiveBtn,
          1
      );
    }
  }

  /**
   * 初始化
   */
  private void init() {
    // Each handler is created, or pointed at this bar if it already exists, before it is
    // registered for its types under the View session type.
    if (uiCommandHandler == null) {
      uiCommandHandler = new UICommandHandler(this);
    } else {
      uiCommandHandler.setTarget(this);
    }
    ConfUICommandHelper.addUICommands(this, ZmUISessionType.View, uiCommandHandler, uiCommandTypes);
    if (innerMsgHandler == null) {
      innerMsgHandler = new InnerMsgHandler(this);
    } else {
      innerMsgHandler.setTarget(this);
    }
    ConfUICommandHelper.addConfInnerMsgTypes(this, ZmUISessionType.View, innerMsgHandler, innerMsgTypes);

    if (pollingEventHandler == null) {
      pollingEventHandler = new PollingEventHandler(this);
    } else {
      pollingEventHandler.setTarget(this);
    }    
    // Registered with the PollingUI singleton before the layout is inflated; onDetachedFromWindow
    // removes it.
    PollingUI.getInstance().addListener(pollingEventHandler);

    // Inflates the button layout as children of this bar, so the findViewById calls below search
    // only inside it.
    inflate(getContext(), R.layout.zm_panel_float_btn, this);

    interpretationLanguageButton = findViewById(R.id.showInterpretationLanguage);
    languageImage = findViewById(R.id.showLanguageImg);
    languageNameView = findViewById(R.id.showLanguageName);
    if (interpretationLanguageButton != null) {
      interpretationLanguageButton.setOnClickListener(this);
    }

    // 归档按钮
    archiveButton = findViewById(R.id.panelArchiveBtn);
    archiveButton.setOnClickListener(this);

    //投票按钮
    pollIndicatorView = findViewById(R.id.pollIndicator);
    pollIndicatorView.setOnClickListener(this);
    // Sets the initial poll indicator state synchronously, before any polling event arrives.
    updatePollIndicator();
  }

  private void updateDriverMode(boolean driverMode) {
    // Stores the flag before applying it, so a later refreshVisibility after a drag restores the
    // same state.
    this.driverMode = driverMode;
    // 在驾驶模式下隐藏悬浮按钮区域
    int drivingModeVisibility = driverMode ? GONE : VISIBLE;
    setVisibility(drivingModeVisibility);
  }

  /**
   * Reapplies the stored driverMode visibility. This undoes hide() without leaving driver mode.
   */
  private void refreshVisibility() {
    // 在驾驶模式下隐藏悬浮按钮区域
    int drivingModeVisibility = driverMode ? GONE : VISIBLE;
    setVisibility(drivingModeVisibility);
  }

  private void hide() {
    // Does not touch driverMode, which lets CANCEL_DRAGGING_VIDEO_SCENE restore the earlier
    // visibility.
    setVisibility(GONE);
  }

  // 刷新会议界面传译的状态
  private void postRefreshInterpretationLanguage() {
    ZMActivity zmActivity = TextLinkUtils.findActivity(this);
    if (zmActivity == null) {
      return;
    }

    ZMLog.i(TAG, "sinkRefreshInterpretationLanguage");
    EventTaskManager eventTaskManager = zmActivity.getEventTaskManager();
    if (eventTaskManager != null) {
      // The action works on the bar found under R.id.panelPrompt in the target activity, not on
      // this instance. If no bar is found it throws, unless the app is in SDK mode with full
      // logging off, where it only logs.
      eventTaskManager.pushLater(new EventAction("sinkRefreshInterpretationLanguage") {
        @Override
        public void run(@NonNull IUIElement target) {
          if (target instanceof ZMActivity) {
            ZMActivity activity = (ZMActivity) target;
            ZmConfTopFloatBar floatBar = (ZmConfTopFloatBar) 
                activity.findViewById(R.id.panelPrompt);
            if (floatBar != null) {
              floatBar.updateInterpretationLanguage();
            } else {
              ZMLog.e(TAG, "sinkRefreshInterpretationLanguage");
              if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("sinkRefreshInterpretationLanguage");
              }
            }
          }
        }
      });
    }
  }

  /**
   * The button is hidden first, so every early return leaves it hidden. It becomes visible only
   * when interpretation is enabled and started, the local user is not an interpreter, the active
   * language id is not -1, and language details exist for that id.
   */
  private void updateInterpretationLanguage() {
    if (interpretationLanguageButton == null || languageNameView == null || languageImage == null) {
      return;
    }
    interpretationLanguageButton.setVisibility(View.GONE);
    if (!ConfLeaveHelper.isInterpretationEnabled()) return;
      
    InterpretationMgr interpretationObj = ConfMgr.getInstance().getInterpretationObj();
    if (interpretationObj == null) return;

    if (ConfLeaveHelper.isInterpretationStarted(interpretationObj)
        && !ConfLeaveHelper.isInterpreter(interpretationObj)) {
      int interpreterID = interpretationObj.getParticipantActiveLan();
      if (interpreterID != -1) {
        // The two text views are looked up again here, replacing the references saved in init.
        languageImage = (TextView) findViewById(R.id.showLanguageImg);
        languageNameView = (TextView) findViewById(R.id.showLanguageName);
        ConfAppProtos.CustomInterpreteLanInfo info = interpretationObj.getInterpreteLanDetailByIntID(interpreterID);
        if (info == null) {
          return;
        }
        interpretationObj.setIcon(languageImage, info.getIconContent());
        String languageName = info.getDisplayName();
        if (!ZmStringUtils.isEmptyOrNull(languageName)) {
          // Names longer than 8 characters become their first 5 characters plus "...". For example
          // "Portuguese" (10 characters) becomes "Portu...", while an 8-character name stays
          // whole.
          if (languageName.length() > 8) {
            languageName = languageName.substring(0, 5) + "...";
          }
          if (languageNameView != null) {
            languageNameView.setText(languageName);
          }
        }
        // The content description uses languageName even when it is empty or null, because only
        // setText sits inside the emptiness check.
        interpretationLanguageButton.setContentDescription(
            getResources().getString(R.string.zm_accessibility_language_interpretation_88102, languageName)
          );
        interpretationLanguageButton.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * inClick and hasStatusChange are captured for the queued action. updateArchiveTip always runs,
   * but handleArchiveDisclaimer runs only when hasStatusChange is true. Status 15 passes (true,
   * true), command 196 passes (false, true), and the first toolbar refresh passes (false, false).
   */
  private void postRefreshArchive(final boolean inClick, final boolean hasStatusChange) {
    ZMActivity zmActivity = TextLinkUtils.findActivity(this);
    if (zmActivity == null) {
      return;
    }
    // Unlike the interpretation and poll refreshes, this uses the variant that throws when the
    // activity has no task manager.
    EventTaskManager taskManager = zmActivity.getNonNullEventTaskManagerOrThrowException();
    taskManager.pushLater("sinkRefreshArchive", new EventAction() {
      @Override
      public void run(@NonNull IUIElement target) {
        if (target instanceof ZMActivity) {
          ZMActivity activity = (ZMActivity) target;
          ZmConfTopFloatBar floatBar = (ZmConfTopFloatBar) activity.findViewById(R.id.panelPrompt);
          if (floatBar != null) {
            CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
            if (confStatus == null) {
              return;
            }
            
            // Archive options and the in-progress flag are read once when the action runs, so the
            // tip and the disclaimer use the same snapshot.
            long archiveOptions = confStatus.getMeetingArchiveOptions();
            boolean archiveInprogress = confStatus.isMeetingArchiveInProgress();
            floatBar.updateArchiveTip(archiveOptions, archiveInprogress);
            if (hasStatusChange) {
              floatBar.handleArchiveDisclaimer(inClick, archiveOptions, archiveInprogress);
            }
          }
        } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
          ZMLog.e(TAG, "sinkRefreshArchive");
          if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
            throw new NullPointerException("sinkRefreshArchive");
          }
        }
      }
    });
  }

  private void refreshAnswerToAllOption() {
      // Forwards the status object's answer-to-all flag to PollingController. It runs directly on
      // the caller's thread rather than being queued.
      CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
      if (confStatusObj == null) {
          return;
      }
      PollingController.getInstance().refreshPoll2(confStatusObj.isAllowShowAnswerToAllEnable());
  }

  /**
   * Nothing changes in a BO meeting or when archiving is not in progress. In that case the button
   * is hidden on the failure path in showArchiveFailedDialog. With options 0 a generic tip text is
   * used. Any other value uses the content from getArchiveContent, and the button is hidden when
   * that content is empty.
   */
  private void updateArchiveTip(long archiveOptions, boolean archiveInprogress) {
    if (archiveButton == null || BOUtil.isInBOMeeting()) {
      return;
    }
    CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
    if (confStatusObj == null) {
      return;
    }
    ZMActivity activity = TextLinkUtils.findActivity(this);
    if (activity == null) {
      return;
    }
    boolean isHide;
    if (!archiveInprogress) {
      return;
    } else {
      if (archiveOptions == 0) {
        archiveButton.setVisibility(View.VISIBLE);
        archiveTipText = activity.getString(R.string.zm_archive_tip_185482);
        archiveButton.setContentDescription(archiveTipText);
        // 气泡提示已显示时刷新其内容
        FragmentManager fm = activity.getSupportFragmentManager();
        // Only refreshes a bubble that is already open; this method never opens a new one.
        if (MessageTipFragment.isTipShowing(fm, TipMessageType.TIP_ARCHIVE_DES.name())) {
          showArchiveTip();
        }
        return;
      } else {
        String content = ConfLeaveHelper.getArchiveContent(activity, confStatusObj, archiveOptions);
        if (!ZmStringUtils.isEmptyOrNull(content)) {
          archiveButton.setVisibility(View.VISIBLE);
          // buildArchiveTip replaces archiveTipText before the content description and any open
          // tip read it.
          buildArchiveTip(confStatusObj, archiveOptions, content);
          archiveButton.setContentDescription(archiveTipText);
          // 气泡提示已显示时刷新其内容
          FragmentManager fm = activity.getSupportFragmentManager();
          if (MessageTipFragment.isTipShowing(fm, TipMessageType.TIP_ARCHIVE_DES.name())) {
            showArchiveTip();
          }
          return;
        } else {
          isHide = true;
        }
      }
    }    
    if (isHide) {
      archiveButton.setVisibility(View.GONE);
    }
  }

  /**
   * Steps run in order: suppression check; the failure path when archiving has stopped; the
   * disclaimer-needed check; the tip alone for options 0. Otherwise it shows the tip, then the
   * remind alert; if the alert returns true, or content messages are disabled for these options,
   * no disclaimer dialog follows.
   */
  private void handleArchiveDisclaimer(boolean inClick, long archiveOptions,
      boolean archiveInprogress) {
    if (ConfLeaveHelper.isPromptSuppressed()) {
      return;
    }
    if (!archiveInprogress) {
      showArchiveFailedDialog(inClick, archiveOptions);
      return;
    }
    CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
    if (confContext != null && confContext.needPromptArchiveDisclaimer()) {
      // Options 0 get only the tip bubble, never the remind alert or the disclaimer dialog.
      if (archiveOptions == 0) {
        showArchiveTip();
        return;
      }

      CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
      if (confStatusObj == null) {
        return;
      }
      ZMActivity activity = TextLinkUtils.findActivity(this);
      if (activity == null) {
        return;
      }
      String archiveContent = ConfLeaveHelper.getArchiveContent(activity, confStatusObj, archiveOptions);
      if (ZmStringUtils.isEmptyOrNull(archiveContent)) {
        return;
      }
      showArchiveTip();

      // driverMode is passed through to the alert along with a 3-second interval. A true result
      // ends the method before the disclaimer dialog.
      if (ConfLeaveHelper.showArchiveRemindAlert(activity, driverMode,
          R.string.zm_alert_remind_archived_title_webinar_267230, TimeoutConfig.INTERVAL_3S)) {
        return;
      }

      if (confStatusObj.isArchiveContentMessageDisabled(archiveOptions)) {
        return;
      }
      showDisclaimerDialog(archiveContent);
    }
  }


  /**
   * The format string depends on whether several archive options are set. The account-owner
   * sentence is appended, using the account privacy URL or, when that is empty, a string resource.
   * The HTML result becomes archiveTipText with clickable links.
   */
  private void buildArchiveTip(@NonNull CmmConfStatus confStatusObj, long archiveOptions, @NonNull String archiveContent) {
    ZMActivity activity = TextLinkUtils.findActivity(this);
    if (activity == null) {
      return;
    }
    boolean multiOptions = ConfLeaveHelper.hasMultipleArchiveOptions(confStatusObj, archiveOptions);

    CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
    // A missing conference context gives an empty URL, which the empty check below then replaces.
    String privacyUrl = confContext != null ? confContext.getAccountPrivacyURL() : "";
    if (ZmStringUtils.isEmptyOrNull(privacyUrl)) {
      privacyUrl = activity.getString(R.string.zm_archive_account_owner_link_262229);
    }
    String tmp = (multiOptions) ? 
        activity.getString(R.string.zm_archive_tips_262229, archiveContent)
        : activity.getString(R.string.zm_archive_one_option_tip_262229, archiveContent);
    archiveTipText = 
       ZMHtmlUtil.fromHtml(activity, tmp +
          activity.getString(R.string.zm_archive_account_owner_msg_262229, privacyUrl),
        new ZMHtmlUtil.OnURLSpanClickListener() {
  
          @Override
          public void onClick(View widget, String url, String fallback) {
            // The activity is resolved from the clicked widget when the link is tapped, not
            // captured when the tip is built.
            ZMActivity linkActivity = TextLinkUtils.findActivity(widget);
            if (linkActivity != null) {
              LinkOpener.openLink(linkActivity, url, fallback);
            }
          }
        });
  }

  /**
   * The button is hidden and any open tip dismissed even when no dialog follows. The dialog
   * appears only when archiving failed and either chat is disabled or the refresh did not come
   * from status 15. For example, with inClick true and chat enabled, no dialog is shown.
   */
  private void showArchiveFailedDialog(boolean inClick, long archiveOptions) {
    if (archiveButton != null) {
      archiveButton.setVisibility(View.GONE);
    }
    ZMActivity activity = TextLinkUtils.findActivity(this);
    if (activity == null) {
      return;
    }
    FragmentManager fm = activity.getSupportFragmentManager();
    if (MessageTipFragment.isTipShowing(fm, TipMessageType.TIP_ARCHIVE_DES.name())) {
      MessageTipFragment.dismissTip(activity.getSupportFragmentManager(), TipMessageType.TIP_ARCHIVE_DES.name());
    }
    CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
    if (confStatusObj == null) {
      return;
    }
    if (confStatusObj.isMeetingArchivingFailed()) {
      boolean isChatDisabled = confStatusObj.isMeetingChatDisabled(archiveOptions);
      if (isChatDisabled || !inClick) {
        // The archive content is computed only when the dialog will actually be shown.
        String archiveContent = ConfLeaveHelper.getArchiveContent(activity, confStatusObj, archiveOptions);
        ArchiveFailedDialog.showArchiveFailedDialog(activity, archiveOptions, isChatDisabled, archiveContent);
      }
      return;
    }
  }

  private void showDisclaimerDialog(String archiveContent) {
    ZMActivity activity = TextLinkUtils.findActivity(this);
    if (activity == null) {
      return;
    }
    // Builds no content itself; archiveContent has already been checked non-empty by
    // handleArchiveDisclaimer.
    ArchiveDisclaimerDialog.show(activity, archiveContent);
  }

  private void postRefreshPollButton() {
    ZMActivity zmActivity = TextLinkUtils.findActivity(this);
    if (zmActivity == null) {
      return;
    }
    ZMLog.i(TAG, "sinkRefreshPollButton");
    EventTaskManager eventTaskManager = zmActivity.getEventTaskManager();
    if (eventTaskManager != null) {
      // Like the interpretation refresh, this runs later on the bar looked up by R.id.panelPrompt,
      // and throws on a missing bar outside quiet SDK mode.
      eventTaskManager.pushLater(new EventAction("sinkRefreshPollButton") {
        @Override
        public void run(@NonNull IUIElement target) {
          if (target instanceof ZMActivity) {
            ZMActivity activity = (ZMActivity) target;
            ZmConfTopFloatBar floatBar = (ZmConfTopFloatBar) activity.findViewById(R.id.panelPrompt);
            if (floatBar != null) {
              floatBar.updatePollIndicator();
            } else {
              if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                ZMLog.e(TAG, "sinkRefreshPollIndicator");
                throw new NullPointerException("sinkRefreshPollIndicator");
              }
            }
          }
        }
      });
    }
  }

  /**
   * 更新投票指示状态.
   */
  private void updatePollIndicator() {
    if (pollIndicatorView != null) {
      // Visibility comes entirely from ConfLeaveHelper.shouldShowPollIndicator, so this method is
      // safe to call repeatedly.
      pollIndicatorView.setVisibility(ConfLeaveHelper.shouldShowPollIndicator() ? VISIBLE : GONE);
    }
  }

  /**
   * Empty poll ids and suppressed prompts are ignored. If ConfActivity is not the front activity,
   * or the host is inactive, the UI work is queued with push to run later. Otherwise the indicator
   * is updated and ConfLeaveHelper.onPollingOpened runs at once.
   */
  private void handlePollingStatus(final int status, String pollingId) {
    if (ZmStringUtils.isEmptyOrNull(pollingId)) {
      return;
    }
    final ZMActivity activity = TextLinkUtils.findActivity(this);
    if (activity == null) {
      return;
    }
    if (ConfLeaveHelper.isPromptSuppressed()) {
      return;
    }
    ZMActivity currentActivity = ZMActivity.getFrontActivity();
    if (!(currentActivity instanceof ConfActivity) || !activity.isActive()) {
      EventTaskManager taskManager = activity.getNonNullEventTaskManagerOrThrowException();
      taskManager.push("sinkPollingOpened", new EventAction("sinkPollingOpened") {
        @Override
        public void run(@NonNull IUIElement target) {
          // The action is queued with push so it runs once ConfActivity is the target again. It
          // acts on target, and on this bar instance rather than one looked up again.
          if (target instanceof ConfActivity) {
            updatePollIndicator();
            ConfActivity confActivity = (ConfActivity) target;
            // Any status other than 1 or 3 only clears the unread bubble. Status 1 uses the start
            // message and status 3 the share-result message.
            if (status != 1 && status != 3) {
              confActivity.showUnReadBubble(false);
              return;
            }
            PollingSession poll = PollingController.getInstance().getPollingDocById(pollingId);
            if (poll == null) {
              return;
            }
            // A polling type of 3 selects the quiz wording over the poll wording for both
            // messages.
            boolean isQuiz = poll.getPollingType() == 3;
            String msg = confActivity.getString(isQuiz ? R.string.zm_msg_quiz_start_233656 : R.string.zm_msg_polling_start_233656);
            if (status == 3) {
              msg = confActivity.getString(isQuiz ? R.string.zm_msg_quiz_share_result_233656 : R.string.zm_msg_polling_share_result_233656);
            }
            // The tip anchors to the more button when the bottom bar is showing, and uses anchor
            // id 0 otherwise.
            if (confActivity.isBottombarShowing()) {
              PollingMessageTip.show(confActivity.getSupportFragmentManager(), msg, R.id.btnMore, 3);
            } else {
              PollingMessageTip.show(confActivity.getSupportFragmentManager(), msg, 0, 3);
            }
            confActivity.showUnReadBubble(true);
          } else {
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
              ZMLog.e(TAG, "instanceof onPollingStatusChanged");
              throw new NullPointerException("instanceof onPollingStatusChanged");
            }
          }
        }
      });
      return;
    }
    updatePollIndicator();
    ConfLeaveHelper.onPollingOpened();
  }

  private void postPollingRetrieveDocFailed(final int errorCode) {
    ZMActivity zmActivity = TextLinkUtils.findActivity(this);
    if (zmActivity == null) {
      return;
    }
    // Queued with push rather than pushLater, like the deferred polling action above.
    zmActivity.getNonNullEventTaskManagerOrThrowException().push("sinkPollingRetrieveDocFailed",
        new EventAction("sinkPollingRetrieveDocFailed") {
          @Override
          public void run(@NonNull IUIElement target) {
            if (target instanceof ZMActivity) {
              ZMActivity activity = (ZMActivity) target;
              ZmConfTopFloatBar floatBar = (ZmConfTopFloatBar) activity.findViewById(R.id.panelPrompt);
              if (floatBar != null) {
                floatBar.showPollingFetchError(errorCode);
              } else {
                if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                  ZMLog.e(TAG, "sinkPollingRetrieveDocFailed");
                  throw new NullPointerException("sinkPollingRetrieveDocFailed");
                }
              }
            } else {
              if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                ZMLog.e(TAG, "instanceof sinkPollingRetrieveDocFailed");
                throw new NullPointerException("instanceof sinkPollingRetrieveDocFailed");
              }
            }
          }
        });
  }

  /**
   * The dialog is only built here. It is sent as a SHOW_ALERT_DIALOG inner message tagged
   * POLLING_RETRIEVE_DOC_FAILED, and the receiver of that message shows it.
   */
  private void showPollingFetchError(int errorCode) {
    ZMActivity zMActivity = TextLinkUtils.findActivity(this);
    if (zMActivity == null) {
      return;
    }
    String errorInfo =
        zMActivity.getString(R.string.zm_polling_msg_failed_to_fetch_poll, Integer.valueOf(errorCode));
    ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(zMActivity).setTitle(errorInfo)
        .setCancelable(true)
        .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // do nothing;
          }
        });
    AlertDialogData data = new AlertDialogData(builder, ZmAlertDialogType.POLLING_RETRIEVE_DOC_FAILED);
    ContextGroupSessionMgr.getInstance().sendInnerMsgFromView(this, new ConfInnerMsg(
        ZmConfInnerMsgType.SHOW_ALERT_DIALOG, data));
  }

  private void announceText(@NonNull IntPair pair) {
    // The pair's first value is a view id looked up inside this bar and its second is the text to
    // announce. Nothing is announced unless spoken feedback is on.
    if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
      ZmAccessibilityUtils.announceForAccessibilityCompat(findViewById(pair.getFirst()), pair.getSecond());
    }
  }

  private void refreshToolbarOnce() {
    if (toolbarRefreshed) {
      return;
    }
    toolbarRefreshed = true;
    // Refreshes only the archive tip: with hasStatusChange false, no disclaimer or failure dialog
    // can appear.
    postRefreshArchive(false, false);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Each holder is removed from the same source it registered with in init. Registration happens
    // only in the constructor, so a bar attached again after this receives no further events.
    if (pollingEventHandler != null) {
      PollingUI.getInstance().removeListener(pollingEventHandler);
    }
    if (uiCommandHandler != null) {
      ConfUICommandHelper.removeUICommands(this,
        ZmUISessionType.View, uiCommandHandler, uiCommandTypes, true);
    }
    if (innerMsgHandler != null) {
      ConfUICommandHelper.removeConfInnerMsgTypes(this, 
        ZmUISessionType.View, innerMsgHandler, innerMsgTypes, true);
    }
  }

  @Override
  public void onClick(View v) {
    // Interpretation opens its dialog through an inner message, the poll indicator opens the poll
    // list, and the archive button reopens the tip bubble.
    int id = v.getId();
    if (id == R.id.showInterpretationLanguage) {
      ContextGroupSessionMgr.getInstance().sendInnerMsgFromView(this,
          new ConfInnerMsg(ZmConfInnerMsgType.SHOW_DIALOG_FRAGMENT,
              ZmDialogFragmentType.LanguageInterpretationDialog)); 
    } else if (id == R.id.pollIndicator) {
      showPollDialog();
    } else if (id == R.id.panelArchiveBtn) {
      showArchiveTip();
    }
  }

  /**
   * Receives the two conference UI command types registered in init and forwards them to the bar
   * when mRef still yields it.
   */
  private static class UICommandHandler extends UIEventHolder<ZmConfTopFloatBar> {

    @NonNull
    private static final String LOG_TAG = "MyWeakConfUIExternalHandler in ZmConfTopIndicatorBar";

    public UICommandHandler(@NonNull ZmConfTopFloatBar target) {
      super(target);
    }

    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
      ZMLog.d(UICommandHandler.class.getName(), "handleUICommand cmd=%s", cmd.toString());
      // Returns false, not handled, when the bar can no longer be reached.
      if (mRef == null) {
        return false;
      }
      final ZmConfTopFloatBar target = mRef.get();
      if (target == null) {
        return false;
      }
      final ZmConfUICmdType cmdType = cmd.getCmdType();
      final Object data = cmd.getData();
      if (cmdType == ZmConfUICmdType.CONF_STATUS_CHANGED) {
        // A payload of the wrong type still counts as handled, so true is returned without any
        // action.
        if (!(data instanceof Integer)) { 
          return true;
        }
        // Only status value 15 triggers work: an archive refresh with both flags true, plus a poll
        // button refresh.
        if (((Integer) data).intValue() == 15) {
          target.postRefreshArchive(true, true);
          target.postRefreshPollButton();
        }
        return true;
      } else if (cmdType == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
        if (!(data instanceof ConfEvent)) {
          return true;
        }
        ConfEvent confEvent = (ConfEvent) data;
        // Command 196 refreshes archiving with inClick false. Command 209 refreshes the
        // answer-to-all poll option directly, without queuing.
        if (confEvent.getCmd() == 196) {
          target.postRefreshArchive(false, true);
        } else if (confEvent.getCmd() == 209) {
            target.refreshAnswerToAllOption();
        }
        return  true;
      }
      return false;
    }
  }

  /**
   * Forwards polling events from PollingUI to the bar, checking mRef before each use.
   */
  private static class PollingEventHandler extends PollingUIHolder<ZmConfTopFloatBar> {

    public PollingEventHandler(@NonNull ZmConfTopFloatBar target) {
      super(target);
    }

    @Override
    public void onPollingStatusChanged(int status, String pollingId) {
      if (mRef == null) {
        return;
      }
      final ZmConfTopFloatBar target = mRef.get();
      if (target == null) {
        return;
      }
      target.handlePollingStatus(status, pollingId);
    }

    @Override
    public void onPollingActionResult(int action, String errorMessage, int retCode) {
      // The two checks are independent. Action 0 with a nonzero retCode reports a fetch error
      // using that code, and action 3 refreshes the poll button whatever its retCode.
      if (action == 0 && retCode != 0) {
        if (mRef == null) {
          return;
        }
        final ZmConfTopFloatBar target = mRef.get();
        if (target == null) {
          return;
        }
        target.postPollingRetrieveDocFailed(retCode);
      }
      if (action == 3) {
        if (mRef == null) {
          return;
        }
        final ZmConfTopFloatBar target = mRef.get();
        if (target == null) {
          return;
        }
        target.postRefreshPollButton();
      }
    }
  }

  /**
   * Handles the six inner message types registered in init, all against the bar obtained from
   * mRef.
   */
  private static class InnerMsgHandler extends InnerMsgHolder<ZmConfTopFloatBar> {

    @NonNull
    private static final String LOG_TAG = "MyWeakConfInnerHandler in ZmConfTopIndicatorBar";

    public InnerMsgHandler(@NonNull ZmConfTopFloatBar target) {
      super(target);
    }

    private void onDriverModeChanged(boolean driverMode) {
      if (mRef == null) {
        return;
      }
      final ZmConfTopFloatBar target = mRef.get();
      if (target == null) {
        return;
      }
      // The visibility change is applied at once. The interpretation and poll refreshes are queued
      // and run afterwards.
      target.updateDriverMode(driverMode);
      target.postRefreshInterpretationLanguage();
      target.postRefreshPollButton();
    }

    @Override
    public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> msg) {
      // Logs every message, including ones for a bar that is already gone.
      ZMLog.d(LOG_TAG, "handleInnerMsg msg=%s mRef=" + mRef, msg.toString());
      if (mRef == null) {
        return false;
      }
      final ZmConfTopFloatBar target = mRef.get();
      if (target == null) {
        return false;
      }
      final ZmConfInnerMsgType cmd = msg.getMsgType();
      final Object data = msg.getData();
      if (cmd == ZmConfInnerMsgType.SWITCH_TO_OR_OUT_DRIVER_MODE) {
        if (!(data instanceof Boolean)) {
          return true;
        }
        onDriverModeChanged((boolean) data);
        return true;
      } else if (cmd == ZmConfInnerMsgType.INTERPRETATION_CHANGE) {
        target.postRefreshInterpretationLanguage();
        return true;
      } if (cmd == ZmConfInnerMsgType.ANNOUNCE_TEXT_IN_UI) {
        if (data instanceof IntPair) {
          target.announceText((IntPair) data);
        }
        return true;
      } else if (cmd == ZmConfInnerMsgType.DRAGGING_VIDEO_SCENE) {
        // Only a true payload hides the bar. Cancelling the drag restores the driverMode
        // visibility through refreshVisibility.
        if (data instanceof Boolean && ((Boolean) data).booleanValue()) {
          target.hide();
        }
        return true;
      } else if (cmd == ZmConfInnerMsgType.CANCEL_DRAGGING_VIDEO_SCENE) {
        target.refreshVisibility();
        return true;
      } else if (cmd == ZmConfInnerMsgType.AFTER_REFRESH_TOOLBAR) {
        target.refreshToolbarOnce();
        return true;
      }
      // Reached only by types outside the six registered in innerMsgTypes.
      return false;
    }
  }

}
