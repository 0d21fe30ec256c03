/*
 * Builds a floating strip of meeting indicators: the interpretation language, the poll indicator,
 * the archive button with its tip, the backstage prompt and on-air badge, and the presenting and
 * watch-webinar controls. The constructor subscribes four weak-reference handlers for activity
 * resume, conference UI commands, inner conference messages and polling module events, then
 * inflates the layout and wires the click listener. Those handlers turn events into refresh
 * methods, and most refreshes queue an EventAction on the host activity's event task manager so
 * the view work runs when the activity handles the event. The bar keeps three pieces of state
 * between calls: the driver-mode hidden flag, the prepared archive tip text and a once-only
 * archive disclaimer flag. All four subscriptions are removed in onDetachedFromWindow.
 */
package com.belrozo.videobox.conference.viewgroup;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.ZmPollingMgr;
import com.belrozo.videobox.ZmPollingActivity;
import com.belrozo.videobox.common.CommonConstants;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.confapp.component.ZMConfEnumViewMode;
import com.belrozo.videobox.confapp.component.ZmBaseConfShareComponent;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.context.ContextGroupSessionMgr;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.context.ConfContextManager;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.helper.ArchiveTipHelper;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.model.handler.WeakModuleEventHandler;
import com.belrozo.videobox.conference.model.handler.WeakTargetHandler;
import com.belrozo.videobox.conference.model.handler.WeakActivityHandler;
import com.belrozo.videobox.conference.model.handler.WeakConfEventHandler;
import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ConfFeatureHelper;
import com.belrozo.videobox.conference.module.AnnotateMgr;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.service.ExternalEventRegistry;
import com.belrozo.videobox.dialog.ArchiveFailedDialog;
import com.belrozo.videobox.dialog.ArchiveDisclaimerDialog;
import com.belrozo.videobox.util.ActivityUtils;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.utils.meeting.ShareUtils;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.TipDialogUtil;
import com.belrozo.videobox.view.video.ImmersiveVideoSceneMgr;
import com.belrozo.videobox.view.video.VideoSceneManager;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMHtmlUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.module.ZmModules;
import us.zoom.module.data.model.PollingStatusInfo;
import us.zoom.proguard.MoveGrResultInfo;
import us.zoom.proguard.AccessibilityAnnounceInfo;
import us.zoom.proguard.ZmConfInnerMsg;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.ConfUIRegistry;
import us.zoom.proguard.BrowserLauncher;
import us.zoom.proguard.ConfStatusInfo;
import com.belrozo.videobox.view.PollingMessageTip;
import us.zoom.proguard.AlertDialogEvent;
import us.zoom.videomeetings.R;

public class ZmConfTopFloatBar extends FlexboxLayout implements View.OnClickListener {
    private static final String TAG = "ZmConfTopFloatBar";

    /**
     * Row that shows the active interpretation language. It stays GONE unless
     * updateInterpretationLanguage gets through all of its checks.
     */
    @Nullable
    private View interpretationLanguageView;

    @Nullable
    private TextView languageImg;

    @Nullable
    private TextView languageName;

    /**
     * Shown or hidden by refreshPollIndicator. Clicking it opens the polling screen.
     */
    @Nullable
    private View pollIndicator;

    /**
     * Visible only while a meeting archive is in progress and there is tip text to show. Clicking
     * it opens the tip held in archiveTipText.
     */
    @Nullable
    private View archiveBtn;

    /**
     * Visible only while the user is in the backstage (GR). Clicking it shows a tip that names the
     * user.
     */
    @Nullable
    private TextView backstagePrompt;

    /**
     * The presenting prompt, its avatar and the watch-webinar view are redrawn together by
     * MeetingUiHelper.updatePresentingBackstageView.
     */
    private LinearLayout presentingPrompt;

    private AvatarView presentingAvatar;

    private TextView backstageWatchWebinar;

    @Nullable
    private View backstageOnAir;

    /**
     * Records that the bar was hidden for driver mode. Drag handling uses hideBar, which does not
     * touch this flag, so restoreVisibility can return the bar to its driver-mode state
     * afterwards.
     */
    private boolean hidden = false;

    /**
     * Set the first time promptArchiveDisclaimerOnce runs and never cleared in this class, so the
     * refresh it guards happens at most once per bar instance.
     */
    private boolean archiveDisclaimerShown = false;

    /**
     * Each handler holds the bar only weakly. These fields keep a strong reference so the same
     * instances can be unsubscribed on detach.
     */
    @Nullable
    private ActivityResumeHandler activityResumeHandler;

    @Nullable
    private UICommandHandler uiCommandHandler;

    @Nullable
    private ZmConfTopFloatBar.InnerMsgHandler innerMsgHandler;

    @Nullable
    private ZmConfTopFloatBar.PollingHandler pollingHandler;

    /**
     * Text for the archive tip. updateArchiveTip stores it, either the generic string or
     * HTML-built text from buildArchiveTip, and showArchiveTip reads it. While it is still null,
     * the tip is shown with a null message.
     */
    @Nullable
    private CharSequence archiveTipText;

    /**
     * The command and message types passed to ConfUIRegistry when subscribing. A new case added to
     * UICommandHandler or InnerMsgHandler also needs its type added here, otherwise that case is
     * never subscribed.
     */
    private static final HashSet<ZmConfUICmdType> UI_CMDS = new HashSet<>();
    private static final HashSet<ZmConfInnerMsgType> INNER_MSGS = new HashSet<ZmConfInnerMsgType>();

    static {
        UI_CMDS.add(ZmConfUICmdType.CONF_STATUS_CHANGED);
        UI_CMDS.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        UI_CMDS.add(ZmConfUICmdType.ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT);

        INNER_MSGS.add(ZmConfInnerMsgType.INTERPRETATION_CHANGE);
        INNER_MSGS.add(ZmConfInnerMsgType.SWITCH_TO_OR_OUT_DRIVER_MODE);
        INNER_MSGS.add(ZmConfInnerMsgType.DRAGGING_VIDEO_SCENE);
        INNER_MSGS.add(ZmConfInnerMsgType.CANCEL_DRAGGING_VIDEO_SCENE);
        INNER_MSGS.add(ZmConfInnerMsgType.AFTER_REFRESH_TOOLBAR);
        INNER_MSGS.add(ZmConfInnerMsgType.ANNOUNCE_TEXT_IN_UI);
        INNER_MSGS.add(ZmConfInnerMsgType.MODE_VIEW_CHANGED);
        INNER_MSGS.add(ZmConfInnerMsgType.SHARE_EVENT_SHARE_STATE_CHANGE_IN_GREENROOM);
    }

    public ZmConfTopFloatBar(Context context) {
        this(context, null);
    }

    /**
     * Passes -1 as defStyleAttr. Every constructor ends in the three-argument form, so initViews
     * runs exactly once for each construction path.
     */
    public ZmConfTopFloatBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmConfTopFloatBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Turns annotation on, moves the share view to the active sharer, redraws the presenting and
     * watch-webinar views, and leaves immersive mode if it is on. It is the counterpart of
     * onWatchWebinarClicked, which turns annotation off.
     */
    private void onPresentingClicked() {
        AnnotateMgr.getInstance().setAnnotateEnabled(true);
        ZmBaseConfShareComponent shareComponent = ZMConfComponentMgr.getInstance().getConfShareComponent();
        if (shareComponent != null) {
            shareComponent.onShareActiveUser();
        }
        refreshPresentingAndWatchWebinar();
        if (ConfFeatureHelper.getInstance().isImmersiveEnabled()) {
            //Quit immersive mode.
            ContextGroupSessionMgr.getInstance().processUICommand(new ConfUICmd<>(ZmConfUICmdType.IMMERSE_MODE_DISABLE, null));
        }
    }

    /**
     * Turns annotation off and moves the share view to the active sharer. When no share has
     * started in that session, it also resets the video scene to normal and redraws the presenting
     * views. Finally it switches immersive mode on if that is allowed and not already on.
     */
    private void onWatchWebinarClicked() {
        AnnotateMgr.getInstance().setAnnotateEnabled(false);
        ZmBaseConfShareComponent shareComponent = ZMConfComponentMgr.getInstance().getConfShareComponent();
        if (shareComponent != null) {
            shareComponent.onShareActiveUser();
        }
        if (!ShareUtils.isShareStartedInSession(1)) {
            ConfActivity confActivity = (ConfActivity) ZmUIUtils.getActivityFromView(this);
            if (confActivity != null) {
                // The scene is reset only when the manager is a VideoSceneManager. Any other
                // ImmersiveVideoSceneMgr is left as it is, but the presenting views are still
                // refreshed.
                ImmersiveVideoSceneMgr videoItem = ZMConfComponentMgr.getInstance().getAbsVideoSceneMgr();
                if (videoItem instanceof VideoSceneManager) {
                    final VideoSceneManager videoItemView = (VideoSceneManager) videoItem;
                    videoItemView.resetToNormalScene();
                }
                refreshPresentingAndWatchWebinar();
            }
        }
        if (ConfFeatureHelper.getInstance().isImmersiveAllowed()) {
            if (!ConfFeatureHelper.getInstance().isImmersiveEnabled()) {
                //Enable immersive mode.
                ContextGroupSessionMgr.getInstance().processUICommand(new ConfUICmd<>(ZmConfUICmdType.IMMERSE_MODE_ENABLE, null));
            }
        }
    }

    /**
     * Shows the backstage tip anchored to the prompt. It does nothing if the meeting has ended,
     * the user is in the waiting room or a breakout room is active, or if the bar or the prompt is
     * not visible.
     */
    private void onBackstagePromptClicked() {
        if (backstagePrompt == null) {
            return;
        }
        if (InMeetingUtils.isMeetingEnded() || InMeetingUtils.isInWaitingRoom()
                || InMeetingUtils.isBreakoutRoomActive()) {
            return;
        }
        if (getVisibility() == VISIBLE && backstagePrompt.getVisibility() == VISIBLE) {
            ZMActivity zmActivity = ActivityUtils.getActivity(this);
            if (zmActivity == null) {
                return;
            }
            // A tip already open under the same name is dismissed first. Without this, a second
            // click would stack a duplicate tip.
            boolean hasShow = TipDialogUtil.isTipShown(zmActivity.getSupportFragmentManager(),
                    TipMessageType.TIP_BACKSTAGE.name());
            if (hasShow) {
                TipDialogUtil.dismissTip(zmActivity.getSupportFragmentManager(), TipMessageType.TIP_BACKSTAGE.name());
            }
            // The message is a format string filled with the user's own display name.
            String message = zmActivity.getString(R.string.zm_gr_icon_message_344378, InMeetingUtils.getSelfName());
            TipDialogUtil.showTip(
                    zmActivity.getSupportFragmentManager(),
                    TipMessageType.TIP_BACKSTAGE.name(),
                    "",
                    message,
                    R.id.backstagePropmt,
                    1
            );
        }
    }

    private void showPollDialog() {
        ZMActivity activity = ActivityUtils.getActivity(this);
        if (activity == null) {
            return;
        }

        ZmPollingActivity.show(activity, 0);
    }

    /**
     * Opens the archive tip anchored to the archive button. It uses the same guards and the same
     * dismiss-then-show order as onBackstagePromptClicked. updateArchiveTip also calls it to
     * redraw an open tip after archiveTipText changes.
     */
    private void showArchiveTip() {
        if (archiveBtn == null) {
            return;
        }

        if (InMeetingUtils.isMeetingEnded()
                || InMeetingUtils.isInWaitingRoom()
                || InMeetingUtils.isBreakoutRoomActive()) {
            return;
        }

        if (getVisibility() == VISIBLE && archiveBtn.getVisibility() == VISIBLE) {
            ZMActivity zmActivity = ActivityUtils.getActivity(this);
            if (zmActivity == null) {
                return;
            }
            boolean hasShow = TipDialogUtil.isTipShown(zmActivity.getSupportFragmentManager(), TipMessageType.TIP_ARCHIVE_DES.name());
            if (hasShow) {
                TipDialogUtil.dismissTip(zmActivity.getSupportFragmentManager(), TipMessageType.TIP_ARCHIVE_DES.name());
            }

            TipDialogUtil.showTip(
                    zmActivity.getSupportFragmentManager(),
                    TipMessageType.TIP_ARCHIVE_DES.name(),
                    "",
                    archiveTipText == null ? null : archiveTipText.toString(),
                    R.id.panelArchiveBtn,
                    1
            );
        }
    }

    /**
     * Queues a redraw of the presenting prompt, avatar and watch-webinar views on the activity's
     * event queue. The action updates this bar's own views; it does not look a bar up by id.
     */
    private void refreshPresentingAndWatchWebinar() {
        ZMActivity zmActivity = ActivityUtils.getActivity(this);
        if (zmActivity == null) {
            return;
        }

        EventAction action = new EventAction("SinkRefreshPresentingAndWatchWebinar") {
            @Override
            public void run(@NonNull IUIElement listener) {
                if (listener instanceof ZMActivity) {
                    MeetingUiHelper.updatePresentingBackstageView(((ZMActivity) listener),
                            presentingPrompt, presentingAvatar, backstageWatchWebinar);
                }
            }
        };
        zmActivity.getNonNullEventTaskManagerOrThrowException().pushEvent("SinkRefreshPresentingAndWatchWebinar", action, false);
    }

    /**
     * Subscribes the four handlers before inflating, then finds the child views and sets this bar
     * as their click listener. It ends by setting the poll indicator's first state.
     */
    private void initViews() {
        if (activityResumeHandler == null) {
            activityResumeHandler = new ActivityResumeHandler(this);
        } else {
            activityResumeHandler.setTarget(this);
        }
        ConfUIRegistry.addConfViewLifeCycle(this, activityResumeHandler);

        if (uiCommandHandler == null) {
            uiCommandHandler = new UICommandHandler(this);
        } else {
            uiCommandHandler.setTarget(this);
        }
        ConfUIRegistry.addConfUICommands(this, ZmUISessionType.View, uiCommandHandler, UI_CMDS);

        if (innerMsgHandler == null) {
            innerMsgHandler = new InnerMsgHandler(this);
        } else {
            innerMsgHandler.setTarget(this);
        }
        ConfUIRegistry.addConfInnerMsgTypes(this, ZmUISessionType.View, innerMsgHandler, INNER_MSGS);

        if (pollingHandler == null) {
            pollingHandler = new PollingHandler(this);
        } else {
            pollingHandler.setTarget(this);
        }

        ExternalEventRegistry.addListener(ZmModules.MODULE_POLLING.toString(), pollingHandler);

        // Inflates into this FlexboxLayout, so the layout's views become direct content of the bar
        // and every findViewById below searches inside it.
        inflate(getContext(), R.layout.zm_panel_float_btn, this);

        interpretationLanguageView = findViewById(R.id.showInterpretationLanguage);
        languageImg = findViewById(R.id.showLanguageImg);
        languageName = findViewById(R.id.showLanguageName);
        if (interpretationLanguageView != null) {
            interpretationLanguageView.setOnClickListener(this);
        }

        // archiveBtn and pollIndicator are used without a null check here, so the layout must
        // contain panelArchiveBtn and pollIndicator. The other views are optional.
        archiveBtn = findViewById(R.id.panelArchiveBtn);
        archiveBtn.setOnClickListener(this);

        pollIndicator = findViewById(R.id.pollIndicator);
        pollIndicator.setOnClickListener(this);

        backstagePrompt = findViewById(R.id.backstagePropmt);
        if (backstagePrompt != null) {
            backstagePrompt.setOnClickListener(this);
        }
        backstageOnAir = findViewById(R.id.backstageOnAir);
        presentingPrompt = findViewById(R.id.presentingPropmt);
        if (presentingPrompt != null) {
            presentingPrompt.setOnClickListener(this);
        }
        presentingAvatar = findViewById(R.id.presentingAvatar);
        if (presentingAvatar != null) {
            presentingAvatar.setOnClickListener(this);
        }
        backstageWatchWebinar = findViewById(R.id.backstageWatchWebinar);
        if (backstageWatchWebinar != null) {
            backstageWatchWebinar.setOnClickListener(this);
        }

        if (backstagePrompt != null) {
            ActivityUtils.bindTextView(getContext(), backstagePrompt);
        }

        refreshPollIndicator();
    }

    /**
     * Used for driver mode. It stores the flag and applies it, so later restoreVisibility calls
     * keep the bar hidden until driver mode ends.
     */
    private void setBarHidden(boolean hidden) {
        this.hidden = hidden;
        setVisibility(hidden ? GONE : VISIBLE);
    }

    /**
     * Applies the stored flag again. Example: driver mode on, then a drag hides the bar, then the
     * drag is cancelled; hidden is still true, so the bar stays GONE.
     */
    private void restoreVisibility() {
        setVisibility(hidden ? GONE : VISIBLE);
    }

    /**
     * If ZmConfTopFloatBar is being dragged, we should hide this view.
     */
    private void hideBar() {
        // Leaves the hidden flag alone, so this only hides the bar for the length of a drag.
        setVisibility(GONE);
    }

    /**
     * Refreshes the interpretation language indicator later on the UI queue.
     */
    private void refreshInterpretationLanguage() {
        // When the activity has no event task manager, nothing is queued and the indicator is not
        // refreshed.
        ZMActivity activity = ActivityUtils.getActivity(this);
        if (activity == null) {
            return;
        }
        ZMLog.i(TAG, "sinkRefreshInterpretationLanguage");
        EventTaskManager eventQueue = activity.getEventTaskManager();
        if (eventQueue != null) {
            eventQueue.pushLater(new EventAction("sinkRefreshInterpretationLanguage") {
                @Override
                public void run(@NonNull IUIElement listener) {
                    if (listener instanceof ZMActivity) {
                        // Acts on whichever bar has the id panelPrompt in the activity handling
                        // the event. If there is none, the failure is logged and reported through
                        // ZmExceptionDumpUtils.
                        ZmConfTopFloatBar confTopIndicatorBar = (ZmConfTopFloatBar) ((ZMActivity) listener).findViewById(R.id.panelPrompt);
                        if (confTopIndicatorBar != null) {
                            confTopIndicatorBar.updateInterpretationLanguage();
                        } else {
                            ZMLog.e(TAG, "sinkRefreshInterpretationLanguage");
                            ZmExceptionDumpUtils.throwNullPointException("sinkRefreshInterpretationLanguage");
                        }
                    }
                }
            });
        }
    }

    /**
     * Hides the language row first, so every early return below leaves it hidden. It is shown only
     * when interpretation is supported, a manager exists, interpretation is active and not paused,
     * the participant has a language other than -1, and that language's details are found.
     */
    private void updateInterpretationLanguage() {
        if (interpretationLanguageView == null || languageName == null || languageImg == null) {
            return;
        }
        interpretationLanguageView.setVisibility(GONE);
        if (!InMeetingUtils.isInterpretationSupported(0)) {
            return;
        }
        InterpretationMgr mgr = ConfInstMgr.getInstance().getDefaultConfInst().getInterpretationObj();
        if (mgr == null) {
            return;
        }
        if (!InMeetingUtils.isInterpretationActive(mgr) || InMeetingUtils.isInterpretationPaused(mgr)) {
            return;
        }
        int intLanguage = mgr.getParticipantActiveLan();
        if (intLanguage == -1) {
            return;
        }
        // The fields are looked up again here. setIcon and setText then act on views found in the
        // current layout.
        languageImg = (TextView) findViewById(R.id.showLanguageImg);
        languageName = (TextView) findViewById(R.id.showLanguageName);
        ConfAppProtos.CustomInterpreteLanInfo lanObj = mgr.getInterpreteLanDetailByIntID(intLanguage);
        if (lanObj == null) {
            return;
        }
        mgr.setIcon(languageImg, lanObj.getIconContent());
        String name = lanObj.getDisplayName();
        if (!ZmStringUtils.isEmptyOrNull(name)) {
            // Names longer than 8 characters are cut to their first 5 and an ellipsis is added.
            // Example: "Portuguese" (10 characters) becomes "Portu...", while "Japanese" (8
            // characters) is shown in full.
            if (name.length() > 8) {
                name = name.substring(0, 5) + "...";
            }
            if (languageName != null) {
                languageName.setText(name);
            }
        }
        // The accessibility description uses name even when the text was not set. With an empty or
        // null name, that value goes into the format string.
        interpretationLanguageView.setContentDescription(getResources().getString(R.string.zm_accessibility_language_interpretation_88102, name));
        interpretationLanguageView.setVisibility(VISIBLE);
    }

    /**
     * Refreshes the archive state through the event queue. needUpdateUI decides whether
     * onArchiveStatusChanged runs after the tip is updated, and needUpdateButton is passed on to
     * it as its first argument.
     */
    private void refreshArchive(boolean needUpdateButton, boolean needUpdateUI) {
        // While the meeting is being left, the refresh is only marked as pending in
        // ConfDataHelper. InnerMsgHandler replays it with refreshArchive(true, true) when the view
        // mode changes back to CONF_VIEW.
        if (ConfLeaveHelper.getInstance().isLeaving()) {
            ConfDataHelper.getInstance().setmIsCacheCallingOutArchiveStatus(true);
            return;
        }
        ZMActivity activity = ActivityUtils.getActivity(this);
        if (activity == null) {
            return;
        }
        activity.getNonNullEventTaskManagerOrThrowException().pushEventLater("sinkRefreshArchive", new EventAction() {
            @Override
            public void run(@NonNull IUIElement listener) {
                if (listener instanceof ZMActivity) {
                    ZmConfTopFloatBar confTopIndicatorBar = (ZmConfTopFloatBar) ((ZMActivity) listener).findViewById(R.id.panelPrompt);
                    if (confTopIndicatorBar != null) {
                        IDefaultConfStatus status = ConfInstMgr.getInstance().getDefaultConfStatus();
                        if (status == null) {
                            return;
                        }

                        // In the backstage the archive button is hidden and neither the tip nor
                        // the dialogs are updated. The button hidden is this bar's own, not the
                        // one looked up by id.
                        if (GRMgr.getInstance().isInGR()) {
                            if (archiveBtn != null) {
                                archiveBtn.setVisibility(GONE);
                            }
                            return;
                        }

                        // Options and in-progress are read once and handed to both calls, so the
                        // tip and the dialogs act on the same status.
                        long options = status.getMeetingArchiveOptions();
                        boolean isArchiveInProgress = status.isMeetingArchiveInProgress();
                        confTopIndicatorBar.updateArchiveTip(options, isArchiveInProgress);

                        if (needUpdateUI) {
                            confTopIndicatorBar.onArchiveStatusChanged(needUpdateButton,
                                    options, isArchiveInProgress);
                        }
                    }
                } else {
                    ZMLog.e(TAG, "sinkRefreshArchive");
                    ZmExceptionDumpUtils.throwNullPointException("sinkRefreshArchive");
                }
            }
        }, false);
    }

    /**
     * Runs for status code 214. It only asks ZmPollingMgr to refresh polls.
     */
    private void handleArchiveAction() {
        ZmPollingMgr.getInstance().refreshPoll();
    }

    /**
     * Keeps the archive button and tip text in step with the status. When no archive is in
     * progress, only the options-0 case with a tip open changes anything: the tip is dismissed and
     * the button hidden. In progress, the button is shown with new text, and a tip that is already
     * open is redrawn through showArchiveTip.
     */
    private void updateArchiveTip(long options, boolean isArchiveInProgress) {
        if (archiveBtn == null) {
            return;
        }

        IDefaultConfStatus status = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (status == null) {
            return;
        }
        ZMActivity zmActivity = ActivityUtils.getActivity(this);
        if (zmActivity == null) {
            return;
        }
        if (!isArchiveInProgress) {
            // With a non-zero option and no archive in progress, the button and any open tip keep
            // their current state.
            if (options == 0) {
                boolean hasShow = TipDialogUtil.isTipShown(zmActivity.getSupportFragmentManager(),
                        TipMessageType.TIP_ARCHIVE_DES.name());
                if (hasShow) {
                    TipDialogUtil.dismissTip(zmActivity.getSupportFragmentManager(),
                            TipMessageType.TIP_ARCHIVE_DES.name());
                    archiveBtn.setVisibility(GONE);
                }
            }
            return;
        }

        // Options 0 use the generic tip text. Other options build the text from
        // InMeetingUtils.getArchiveTip, and an empty message hides the button instead.
        if (options == 0) {
            archiveBtn.setVisibility(VISIBLE);
            archiveTipText = zmActivity.getString(R.string.zm_archive_tip_185482);
            boolean hasShow = TipDialogUtil.isTipShown(zmActivity.getSupportFragmentManager(),
                    TipMessageType.TIP_ARCHIVE_DES.name());
            if (hasShow) {
                showArchiveTip();
            }
        } else {
            String message = InMeetingUtils.getArchiveTip(zmActivity, status, options);
            if (!ZmStringUtils.isEmptyOrNull(message)) {
                archiveBtn.setVisibility(VISIBLE);
                buildArchiveTip(status, options, message);
                boolean hasShow = TipDialogUtil.isTipShown(zmActivity.getSupportFragmentManager(),
                        TipMessageType.TIP_ARCHIVE_DES.name());
                if (hasShow) {
                    showArchiveTip();
                }
            } else {
                archiveBtn.setVisibility(GONE);
            }
        }
    }

    /**
     * Decides which archive dialogs to show after a status change. The first argument comes from
     * refreshArchive's needUpdateButton and is passed to showArchiveFailedDialog as isHost.
     * Nothing happens once the meeting has ended.
     */
    private void onArchiveStatusChanged(
            boolean isCoHost,
            long options,
            boolean isArchiveInProgress) {
        if (InMeetingUtils.isMeetingEnded()) {
            return;
        }
        // An archive that is no longer in progress is treated as a possible failure.
        // showArchiveFailedDialog checks the real failed flag before showing anything.
        if (!isArchiveInProgress) {
            showArchiveFailedDialog(isCoHost, options);
        } else {
            IDefaultConfContext contextIns = ConfInstMgr.getInstance().getDefaultConfContext();
            // While an archive is in progress, prompts run only when the conference context asks
            // for the disclaimer.
            if (contextIns != null && contextIns.needPromptArchiveDisclaimer()) {
                // Options 0 only opens the tip, using the generic text that updateArchiveTip has
                // just set.
                if (options == 0) {
                    showArchiveTip();
                    return;
                }
                IDefaultConfStatus status = ConfInstMgr.getInstance().getDefaultConfStatus();
                if (status == null) {
                    return;
                }
                ZMActivity zmActivity = ActivityUtils.getActivity(this);
                if (zmActivity == null) {
                    return;
                }
                String message = InMeetingUtils.getArchiveTip(zmActivity, status, options);
                if (ZmStringUtils.isEmptyOrNull(message)) {
                    return;
                }
                // The tip opens before the dialogs and reads the archiveTipText that
                // buildArchiveTip produced during the same refresh.
                showArchiveTip();
                // The steps stop at the first one that applies: an archived alert shown by
                // ArchiveTipHelper ends the flow, then an archive the status allows ends it, and
                // only otherwise does the disclaimer dialog open with the same message.
                if (ArchiveTipHelper.showArchivedAlert(zmActivity, hidden,
                        R.string.zm_alert_remind_archived_title_webinar_267230, CommonConstants.ARCHIVE_FLAG)) {
                    return;
                }
                if (InMeetingUtils.isArchiveAllowed(status, options)) {
                    return;
                }
                showArchiveDisclaimer(message);
            }
        }
    }

    /**
     * Builds the tip text from the archive message, a privacy-policy link and one of two
     * templates. It only sets archiveTipText; the caller decides whether to show it.
     */
    private void buildArchiveTip(@NonNull IDefaultConfStatus status, long options, @NonNull String message) {
        ZMActivity zmActivity = ActivityUtils.getActivity(this);
        if (zmActivity == null) {
            return;
        }
        boolean isMultiOption = InMeetingUtils.isMultiOptionArchive(status, options);
        IDefaultConfContext contextIns = ConfInstMgr.getInstance().getDefaultConfContext();
        // Uses the account privacy URL from the context. If the context is missing or the URL is
        // empty, it falls back to a string resource.
        String privacyPolicyLink = "";
        if (contextIns != null) {
            privacyPolicyLink = contextIns.getAccountPrivacyURL();
        }
        if (ZmStringUtils.isEmptyOrNull(privacyPolicyLink)) {
            privacyPolicyLink = zmActivity.getString(R.string.zm_archive_account_owner_link_262229);
        }
        String accountTips;
        // Multi-option archives use a different template than single-option ones. Both insert
        // message as the format argument.
        if (isMultiOption) {
            accountTips = zmActivity.getString(R.string.zm_archive_tips_294175, message);
        } else {
            accountTips = zmActivity.getString(R.string.zm_archive_one_option_tip_294175, message);
        }

        // The account-owner sentence with the link is always appended, so the text is parsed as
        // HTML only after both parts are joined.
        accountTips += zmActivity.getString(R.string.zm_archive_account_owner_msg_262229, privacyPolicyLink);
        // Link spans in the parsed text open their URL through BrowserLauncher, using the activity
        // found from the clicked view at click time.
        archiveTipText = ZMHtmlUtil.fromHtml(zmActivity, accountTips, new ZMHtmlUtil.OnURLSpanClickListener() {
            @Override
            public void onClick(View textView, String urlKey, String text) {
                ZMActivity zmActivity = ActivityUtils.getActivity(textView);
                if (zmActivity != null) {
                    BrowserLauncher.openUrl(zmActivity, urlKey, text);
                }
            }
        });
    }

    /**
     * Always hides the archive button and dismisses any open archive tip first, even if the status
     * shows no failure. The failed dialog appears only when the status reports that archiving
     * failed.
     */
    private void showArchiveFailedDialog(boolean isHost, long options) {
        if (archiveBtn != null) {
            archiveBtn.setVisibility(GONE);
        }
        ZMActivity zmActivity = ActivityUtils.getActivity(this);
        if (zmActivity == null) {
            return;
        }
        boolean hasShow = TipDialogUtil.isTipShown(zmActivity.getSupportFragmentManager(),
                TipMessageType.TIP_ARCHIVE_DES.name());
        if (hasShow) {
            TipDialogUtil.dismissTip(zmActivity.getSupportFragmentManager(),
                    TipMessageType.TIP_ARCHIVE_DES.name());
        }
        IDefaultConfStatus status = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (status == null) {
            return;
        }

        if (status.isMeetingArchivingFailed()) {
            boolean canRetry = InMeetingUtils.isArchiveRetryable(status, options);
            // Cases: retry possible, so the dialog is shown; no retry and not host, so the dialog
            // is shown; no retry and host, so nothing is shown.
            if (!canRetry && isHost) {
                return;
            }

            ArchiveFailedDialog.showArchiveFailedDialog(zmActivity, options, canRetry,
                    InMeetingUtils.getArchiveTip(zmActivity, status, options));
        }
    }

    /**
     * Opens the archive disclaimer dialog with the message from InMeetingUtils.getArchiveTip,
     * unless no activity is found.
     */
    private void showArchiveDisclaimer(String message) {
        ZMActivity zmActivity = ActivityUtils.getActivity(this);
        if (zmActivity == null) {
            return;
        }

        ArchiveDisclaimerDialog.show(zmActivity, message);
    }

    /**
     * Despite its name, it only queues a refresh of the poll indicator's visibility on the bar
     * with id panelPrompt. If the activity has no event task manager, nothing is queued.
     */
    private void showPollingDialogRefresh() {
        ZMActivity activity = ActivityUtils.getActivity(this);
        if (activity == null) return;

        ZMLog.i(TAG, "sinkRefreshPollButton");
        EventTaskManager eventQueue = activity.getEventTaskManager();
        if (eventQueue != null) {
            eventQueue.pushLater(new EventAction("sinkRefreshPollButton") {
                @Override
                public void run(@NonNull IUIElement listener) {
                    if (listener instanceof ZMActivity) {
                        ZmConfTopFloatBar bar = (ZmConfTopFloatBar) ((ZMActivity) listener).findViewById(R.id.panelPrompt);
                        if (bar != null) {
                            bar.refreshPollIndicator();
                        } else {
                            ZMLog.e(TAG, "sinkRefreshPollIndicator");
                            ZmExceptionDumpUtils.throwNullPointException("sinkRefreshPollIndicator");
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the indicator exactly when InMeetingUtils.canShowPollIndicator allows it. Otherwise it
     * is set to GONE.
     */
    private void refreshPollIndicator() {
        if (pollIndicator != null) {
            pollIndicator.setVisibility(InMeetingUtils.canShowPollIndicator() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Handles a poll opening or changing state. Info with an empty or null title is ignored, as
     * are calls after the meeting has ended.
     */
    private void onPollingStatusChanged(@NonNull final PollingStatusInfo info) {
        if (ZmStringUtils.isEmptyOrNull(info.getTitle())) {
            return;
        }

        ZMActivity zmActivity = ActivityUtils.getActivity(this);
        if (zmActivity == null) {
            return;
        }
        if (InMeetingUtils.isMeetingEnded()) {
            return;
        }
        // When the conference activity is in front and active, the indicator is refreshed and the
        // polling panel opens at once. Otherwise the action is queued and only a tip and the
        // unread bubble are shown.
        if ((ZMActivity.getFrontActivity() instanceof ConfActivity) && zmActivity.isActive()) {
            refreshPollIndicator();
            InMeetingUtils.openPollingPanel();
        } else {
            // The queued action needs the handling activity to be a ConfActivity. Any other
            // listener is logged and reported through ZmExceptionDumpUtils.
            EventAction action = new EventAction("sinkPollingOpened") {
                @Override
                public void run(@NonNull IUIElement listener) {
                    if (listener instanceof ConfActivity) {
                        refreshPollIndicator();

                        ConfActivity confActivity = (ConfActivity) listener;
                        // The tip text comes from two choices. isHost picks the quiz text over the
                        // polling text, and isEnded switches to the share-result text. Example:
                        // host and ended gives the quiz share-result string.
                        if (info.isButtonVisible()) {
                            String tip = ((ZMActivity) confActivity).getString(info.isHost() ? R.string.zm_msg_quiz_start_233656 : R.string.zm_msg_polling_start_233656);
                            if (info.isEnded()) {
                                tip = ((ZMActivity) confActivity).getString(info.isHost() ? R.string.zm_msg_quiz_share_result_233656 : R.string.zm_msg_polling_share_result_233656);
                            }
                            // With the bottom bar showing, the tip is anchored to the More button.
                            // Otherwise it is shown with anchor 0.
                            if (confActivity.isBottombarShowing()) {
                                PollingMessageTip.show(((ZMActivity) confActivity).getSupportFragmentManager(), tip, R.id.btnMore,
                                        3);
                            } else {
                                PollingMessageTip.show(((ZMActivity) confActivity).getSupportFragmentManager(), tip, 0,
                                        3);
                            }
                            confActivity.showUnReadBubble(true);
                        } else {
                            confActivity.showUnReadBubble(false);
                        }
                    } else {
                        ZMLog.e(TAG, "instanceof onPollingStatusChanged");
                        ZmExceptionDumpUtils.throwNullPointException("instanceof onPollingStatusChanged");
                    }
                }
            };
            zmActivity.getNonNullEventTaskManagerOrThrowException().push("sinkPollingOpened", action);
        }
    }

    /**
     * Queues the fetch-failure dialog on the event queue so it is built on the bar with id
     * panelPrompt when the activity handles the event.
     */
    private void onPollingRetrieveDocFailed(int errorCode) {
        final ZMActivity activity = ActivityUtils.getActivity(this);
        if (activity == null) return;

        EventAction action = new EventAction("sinkPollingRetrieveDocFailed") {
            @Override
            public void run(@NonNull IUIElement listener) {
                if (listener instanceof ZMActivity) {
                    ZmConfTopFloatBar bar = (ZmConfTopFloatBar) ((ZMActivity) listener).findViewById(R.id.panelPrompt);
                    if (bar != null) {
                        bar.showPollFetchFailedDialog(errorCode);
                    } else {
                        ZMLog.e(TAG, "sinkPollingRetrieveDocFailed");
                        ZmExceptionDumpUtils.throwNullPointException("sinkPollingRetrieveDocFailed");
                    }
                } else {
                    ZMLog.e(TAG, "instanceof sinkPollingRetrieveDocFailed");
                    ZmExceptionDumpUtils.throwNullPointException("instanceof sinkPollingRetrieveDocFailed");
                }
            }
        };
        activity.getNonNullEventTaskManagerOrThrowException().pushEvent("sinkPollingRetrieveDocFailed", action, false);
    }

    /**
     * Builds a cancelable alert whose title includes the error code. The dialog is not shown here;
     * it is sent as a SHOW_ALERT_DIALOG inner message so the conference context displays it.
     */
    private void showPollFetchFailedDialog(int errorCode) {
        ZMActivity activity = ActivityUtils.getActivity(this);
        if (activity == null) {
            return;
        }

        String msg = activity.getString(R.string.zm_polling_msg_failed_to_fetch_poll, errorCode);
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity).setTitle(msg)
                .setCancelable(true)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        AlertDialogEvent holder = new AlertDialogEvent(builder, ZmAlertDialogType.POLLING_RETRIEVE_DOC_FAILED);
        ConfContextManager.getInstance().sendInnerMsg(this, new ZmConfInnerMsg(ZmConfInnerMsgType.SHOW_ALERT_DIALOG, holder));
    }

    /**
     * Reads the text aloud only when spoken feedback is on. The target view is looked up by id
     * inside this bar only.
     */
    private void announceForAccessibility(@NonNull AccessibilityAnnounceInfo msg) {
        Context context = getContext();
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
            View targetView = (View) findViewById(msg.getViewId());
            ZmAccessibilityUtils.announceForAccessibilityCompat(targetView, msg.getText());
        }
    }

    /**
     * Refreshes the archive state once; later calls do nothing.
     */
    private void promptArchiveDisclaimerOnce() {
        if (archiveDisclaimerShown) {
            return;
        }
        archiveDisclaimerShown = true;
        // Passes false for needUpdateUI, so only the archive tip and button are refreshed. No
        // archive dialog is opened from this path.
        refreshArchive(false, false);
    }

    /**
     * Queues updateBackstageOnAir. It runs on resume, on status change 15, on status code 28 and
     * on backstage join or leave results.
     */
    private void refreshBackstageOnAir() {
        ZMActivity activity = ActivityUtils.getActivity(this);
        if (activity == null) return;

        EventAction action = new EventAction("sinkRefreshBackstageOnAir") {
            @Override
            public void run(@NonNull IUIElement listener) {
                if (listener instanceof ZMActivity) {
                    updateBackstageOnAir();
                }
            }
        };
        activity.getNonNullEventTaskManagerOrThrowException().pushEvent("sinkRefreshBackstageOnAir", action, false);
    }

    /**
     * Does nothing while GR is not enabled, so the badge keeps whatever visibility it had before.
     */
    private void updateBackstageOnAir() {
        if (!GRMgr.getInstance().isGREnable()) {
            return;
        }
        if (backstageOnAir == null) {
            return;
        }

        if (InMeetingUtils.canShowBackstageOnAir()) {
            backstageOnAir.setVisibility(View.VISIBLE);
        } else {
            backstageOnAir.setVisibility(View.GONE);
        }
    }

    /**
     * Queues updateBackstagePrompt on the event queue. It is triggered by the same resume, status
     * and backstage events as the on-air badge.
     */
    private void refreshBackstagePrompt() {
        ZMActivity activity = ActivityUtils.getActivity(this);
        if (activity == null) return;

        EventAction action = new EventAction("sinkRefreshBackStagePrompt") {
            @Override
            public void run(@NonNull IUIElement listener) {
                if (listener instanceof ZMActivity) {
                    updateBackstagePrompt();
                }
            }
        };
        activity.getNonNullEventTaskManagerOrThrowException().pushEvent("sinkRefreshBackStagePrompt", action, false);
    }

    /**
     * The prompt follows GR membership: visible inside the backstage and GONE outside it. Like the
     * on-air badge, it is not touched while GR is not enabled.
     */
    private void updateBackstagePrompt() {
        if (!GRMgr.getInstance().isGREnable()) {
            return;
        }
        if (backstagePrompt == null) {
            return;
        }

        if (GRMgr.getInstance().isInGR()) {
            backstagePrompt.setVisibility(VISIBLE);
        } else {
            backstagePrompt.setVisibility(GONE);
        }
    }

    /**
     * Removes the four subscriptions made in initViews. The handler fields are checked for null
     * before each removal.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pollingHandler != null) {
            ExternalEventRegistry.removeListener(ZmModules.MODULE_POLLING.toString(), pollingHandler);
        }
        if (uiCommandHandler != null) {
            ConfUIRegistry.removeConfUICommands(this, ZmUISessionType.View, uiCommandHandler, UI_CMDS, true);
        }
        if (innerMsgHandler != null) {
            ConfUIRegistry.removeConfInnerMsgTypes(this, ZmUISessionType.View, innerMsgHandler, INNER_MSGS, true);
        }

        if (activityResumeHandler != null) {
            ConfUIRegistry.removeConfViewLifeCycle(this, activityResumeHandler, true);
        }
    }

    /**
     * Routes clicks by view id. The presenting prompt and its avatar share one action, and ids not
     * listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.showInterpretationLanguage) {
            ConfContextManager.getInstance().sendInnerMsg(
                    this,
                    new ZmConfInnerMsg(ZmConfInnerMsgType.SHOW_DIALOG_FRAGMENT, ZmDialogFragmentType.LanguageInterpretationDialog)
            );
        } else if (id == R.id.pollIndicator) {
            showPollDialog();
        } else if (id == R.id.panelArchiveBtn) {
            showArchiveTip();
        } else if (id == R.id.presentingPropmt || id == R.id.presentingAvatar) {
            onPresentingClicked();
        } else if (id == R.id.backstageWatchWebinar) {
            onWatchWebinarClicked();
        } else if (id == R.id.backstagePropmt) {
            onBackstagePromptClicked();
        }
    }

    /**
     * Redraws the backstage on-air badge and prompt whenever the host activity resumes, as long as
     * the bar is still reachable through the weak reference.
     */
    private static class ActivityResumeHandler extends WeakActivityHandler<ZmConfTopFloatBar> {

        public ActivityResumeHandler(@NonNull ZmConfTopFloatBar owner) {
            super(owner);
        }

        @Override
        public void onActivityResume() {
            if (mRef == null) {
                return;
            }
            ZmConfTopFloatBar tb = mRef.get();
            if (tb == null) {
                return;
            }
            tb.refreshBackstageOnAir();
            tb.refreshBackstagePrompt();
        }
    }

    /**
     * Turns the subscribed UI commands into refreshes. All three subscribed types return true even
     * when their data has an unexpected type, and any other type returns false. A cleared weak
     * reference also returns false.
     */
    private static class UICommandHandler extends WeakConfEventHandler<ZmConfTopFloatBar> {

        public UICommandHandler(@NonNull ZmConfTopFloatBar owner) {
            super(owner);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd) {
            ZMLog.d(this.getClass().getName(), "handleUICommand cmd=%s", cmd.toString());
            if (mRef == null) return false;
            ZmConfTopFloatBar owner = mRef.get();
            if (owner == null) return false;
            ZmConfUICmdType cmdType = cmd.getCmdInfo().getType();
            Object data = cmd.getData();
            if (cmdType == ZmConfUICmdType.CONF_STATUS_CHANGED) {
                if (data instanceof Integer) {
                    // Status 15 triggers the widest refresh: archive with button and dialogs, poll
                    // indicator, backstage prompt, on-air badge and presenting views.
                    if ((int) data == 15) {
                        owner.refreshArchive(true, true);
                        owner.showPollingDialogRefresh();
                        owner.refreshBackstagePrompt();
                        owner.refreshBackstageOnAir();
                        owner.refreshPresentingAndWatchWebinar();
                    }
                }
                return true;
            } else if (cmdType == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                // Each status code runs one action. 199 refreshes the archive dialogs without the
                // button flag, 214 refreshes polls, 28 refreshes the on-air badge and 144
                // refreshes the presenting views. Other codes do nothing.
                if (data instanceof ConfStatusInfo) {
                    ConfStatusInfo statusInfo = (ConfStatusInfo) data;
                    if (statusInfo.getStatusCode() == 199) {
                        owner.refreshArchive(false, true);
                    } else if (statusInfo.getStatusCode() == 214) {
                        owner.handleArchiveAction();
                    } else if (statusInfo.getStatusCode() == 28) {
                        owner.refreshBackstageOnAir();
                    } else if (statusInfo.getStatusCode() == 144) {
                        owner.refreshPresentingAndWatchWebinar();
                    }
                }
                return true;
            } else if (cmdType == ZmConfUICmdType.ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT) {
                // After a join or leave of the backstage, all three backstage views are redrawn.
                if (data instanceof MoveGrResultInfo) {
                    owner.refreshBackstagePrompt();
                    owner.refreshPresentingAndWatchWebinar();
                    owner.refreshBackstageOnAir();
                    IDefaultConfContext context = ConfInstMgr.getInstance().getDefaultConfContext();
                    // Only leaving the backstage, with the context asking for the disclaimer,
                    // triggers the once-only archive refresh. Joining never does.
                    if (!((MoveGrResultInfo) data).isJoin() && context != null && context.needPromptArchiveDisclaimer()) {
                        owner.promptArchiveDisclaimerOnce();
                    }
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Turns the subscribed inner messages into view updates. Each subscribed type returns true
     * whatever its data holds, and other types return false.
     */
    private static class InnerMsgHandler extends WeakTargetHandler<ZmConfTopFloatBar> {

        private static final String LOG_TAG = "MyWeakConfInnerHandler in ZmConfTopIndicatorBar";

        public InnerMsgHandler(@NonNull ZmConfTopFloatBar owner) {
            super(owner);
        }

        /**
         * Driver mode hides the bar and stores the flag for restoreVisibility. The language and
         * poll refreshes keep those indicators current while the bar stays hidden.
         */
        private void onDriverModeChanged(boolean isDriverMode) {
            if (mRef == null) return;
            ZmConfTopFloatBar owner = mRef.get();
            if (owner == null) return;
            owner.setBarHidden(isDriverMode);
            owner.refreshInterpretationLanguage();
            owner.showPollingDialogRefresh();
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull ZmConfInnerMsg<T> msg) {
            ZMLog.d(LOG_TAG, "handleInnerMsg msg=%s mRef=" + mRef, msg.toString());
            if (mRef == null) return false;
            ZmConfTopFloatBar owner = mRef.get();
            if (owner == null) return false;
            ZmConfInnerMsgType msgType = msg.getMsgType();
            Object data = msg.getData();
            if (msgType == ZmConfInnerMsgType.SWITCH_TO_OR_OUT_DRIVER_MODE) {
                if (data instanceof Boolean) {
                    onDriverModeChanged((Boolean) data);
                }
                return true;
            } else if (msgType == ZmConfInnerMsgType.INTERPRETATION_CHANGE) {
                owner.refreshInterpretationLanguage();
                return true;
            } else if (msgType == ZmConfInnerMsgType.ANNOUNCE_TEXT_IN_UI) {
                if (data instanceof AccessibilityAnnounceInfo) {
                    owner.announceForAccessibility((AccessibilityAnnounceInfo) data);
                }
                return true;
            } else if (msgType == ZmConfInnerMsgType.DRAGGING_VIDEO_SCENE) {
                // Only a true drag flag hides the bar. Cancelling the drag restores it according
                // to the driver-mode flag.
                if (data instanceof Boolean && ((Boolean) data)) {
                    owner.hideBar();
                }
                return true;
            } else if (msgType == ZmConfInnerMsgType.CANCEL_DRAGGING_VIDEO_SCENE) {
                owner.restoreVisibility();
                return true;
            } else if (msgType == ZmConfInnerMsgType.AFTER_REFRESH_TOOLBAR) {
                owner.promptArchiveDisclaimerOnce();
                return true;
            } else if (msgType == ZmConfInnerMsgType.MODE_VIEW_CHANGED) {
                // Replays the archive refresh that was only marked as pending while leaving. The
                // pending flag is cleared first, so a later CONF_VIEW change does not run it
                // again.
                if (data == ZMConfEnumViewMode.CONF_VIEW && ConfDataHelper.getInstance().ismIsCacheCallingOutArchiveStatus()) {
                    ConfDataHelper.getInstance().setmIsCacheCallingOutArchiveStatus(false);
                    owner.refreshArchive(true, true);
                }
                return true;
            } else if (msgType == ZmConfInnerMsgType.SHARE_EVENT_SHARE_STATE_CHANGE_IN_GREENROOM) {
                owner.refreshPresentingAndWatchWebinar();
                return true;
            }

            return false;
        }

    }

    /**
     * Forwards polling module events to the bar. Each call is dropped silently if the weak
     * reference is missing or cleared.
     */
    private static class PollingHandler extends WeakModuleEventHandler<ZmConfTopFloatBar> {

        public PollingHandler(@NonNull ZmConfTopFloatBar owner) {
            super(owner);
        }

        @Override
        public void onPollingStatusChanged(@NonNull final PollingStatusInfo info) {
            if (mRef == null) return;
            ZmConfTopFloatBar bar = mRef.get();
            if (bar == null) return;
            bar.onPollingStatusChanged(info);
        }

        /**
         * A status update refreshes only the poll indicator. Tips and the polling panel are
         * handled by onPollingStatusChanged.
         */
        @Override
        public void onPollingStatusUpdated(@NonNull PollingStatusInfo info) {
            if (mRef == null) return;
            final ZmConfTopFloatBar bar = mRef.get();
            if (bar == null) return;
            bar.showPollingDialogRefresh();
        }

        /**
         * Every retrieve result is forwarded to onPollingRetrieveDocFailed, which builds the
         * failure dialog with the given code.
         */
        @Override
        public void onRetrieveDocResult(int errorCode) {
            if (mRef == null) return;
            final ZmConfTopFloatBar bar = mRef.get();
            if (bar == null) return;
            bar.onPollingRetrieveDocFailed(errorCode);
        }
    }
}
