/*
 * Hosts the meeting screen's overlay panels (language interpretation, legal transcription notice,
 * closed captions, live webinar and IDP verify) in one container, showing or hiding each through a
 * shared panel factory keyed by layout id. Attaching to a view group registers observers on
 * conference commands, UI commands, scene changes and conference live data. Each observer routes
 * to a refresh method that reads meeting state and decides whether its panel appears. Captions
 * also use a handler-delayed task that clears the caption after a fixed display time. The
 * handler's pending work and the observers are released in onDestroy.
 */
package com.belrozo.videobox.conference.ui.container.control.dynamic;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.common.CommonConstants;
import com.belrozo.videobox.confapp.CmmConfLTTMgr;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.bottomsheet.NewMoreActionSheet;
import com.belrozo.videobox.conference.ui.container.ConfState;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.LiveTranscriptConfModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.dialog.conf.SpeakingLanguageIncorrectDialog;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.view.InterpretationTip;
import com.belrozo.videobox.view.TipDialogUtil;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.CaptionView;
import us.zoom.androidlib.widget.ZMLegalNoticeAlertDialog;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.CcMessageUiInfo;
import us.zoom.proguard.DynamicContainerHost;
import us.zoom.proguard.ShareActiveUserEvent;
import us.zoom.proguard.SpeakingLanguageInfo;
import us.zoom.videomeetings.R;

public class DynamicControlContainers extends ConfState implements DynamicContainerHost {

    /**
     * Runs the delayed caption-clear task; a Handler built with no arguments posts to the looper
     * of the thread that created this object. onDestroy drops every pending callback on it.
     */
    @NonNull
    private Handler handler = new Handler();

    /** The observers bound in attachToGroup; released in onDestroy. */
    @NonNull
    private final ConfLiveDataRegistry liveDataObserver = new ConfLiveDataRegistry();

    /**
     * Builds, shows, hides and looks up every dynamic panel by its layout id, and gives each
     * panel's ConfState through getContainer. All panel changes in this class go through this one
     * instance.
     */
    @NonNull
    private DynamicPanelFactory dynamicPanelFactory = new DynamicPanelFactory() {
        // Falls back to the outer container field, the same group that every known layout below
        // resolves to.
        @Nullable
        @Override
        protected ViewGroup getDefaultViewGroup() {
            return container;
        }

        @Nullable
        @Override
        protected ViewGroup getViewGroup(@LayoutRes int layoutId) {
            // A lookup result of 0 is treated as an unregistered layout: the miss is reported and
            // null is returned before any layout id is compared.
            if (registeredLayouts.get(layoutId) == 0) {
                ZmExceptionDumpUtils.throwNullPointException("ZmDynamicControlContainerFactory getViewGroup");
                return null;
            }

            // Every known dynamic layout shares container as its parent. Any other layout id
            // is reported and returns null.
            if (layoutId == R.layout.zm_dynamic_conf_language_interpretation) {
                return container;
            } else if (layoutId == R.layout.zm_dynamic_conf_legal_transcription_panel) {
                return container;
            } else if (layoutId == R.layout.zm_dynamic_caption_panel) {
                return container;
            } else if (layoutId == R.layout.zm_dynamic_live_webinar) {
                return container;
            } else if (layoutId == R.layout.zm_dynamic_idp_verify_panel) {
                return container;
            }
            // Reached only for a registered layout id that is not one of the five handled above.
            ZmExceptionDumpUtils.throwNullPointException("ZmDynamicControlContainerFactory getViewGroup");
            return null;
        }

        @NonNull
        @Override
        protected String getTag() {
            return "ZmDynamicControlContainerFactory in ZmDynamicControlContainers";
        }
    };

    /**
     * Clears the current caption once the display delay runs out. It is posted only by
     * updateCaption and cancelled whenever a caption is hidden or a newer message restarts the
     * delay.
     */
    @NonNull
    private Runnable clearCaptionRunnable = new Runnable() {
        @Override
        public void run() {
            ZMActivity activity = getActivity();
            // The activity may have gone away while the task waited on the handler, so both a
            // missing and a destroyed activity end the task without touching any view model.
            if (activity == null) {
                return;
            }

            if (activity.isDestroyed()) {
                return;
            }

            // With spoken feedback on, the caption is left on screen rather than cleared on a
            // timer.
            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
                return;
            }

            LiveTranscriptConfModel liveTranscriptConfModel = (LiveTranscriptConfModel) ConfViewModelProvider.getInstance().getViewModel(
                    activity, LiveTranscriptConfModel.class.getName());

            if (liveTranscriptConfModel != null) {
                // Clearing the stored text as well keeps refreshCaption from showing this text
                // again when it falls back to the stored text.
                liveTranscriptConfModel.setCcText(null);
            }

            dynamicPanelFactory.hideView(R.layout.zm_dynamic_caption_panel);
        }
    };

    @Override
    @NonNull
    protected String getTag() {
        return "ZmDynamicControlContainers";
    }

    /**
     * Gives panels to the host interface through the factory's showView, so a lookup also shows
     * the panel for that layout.
     */
    @Override
    @Nullable
    public View findView(@Nullable Context context, @LayoutRes int layoutId) {
        return dynamicPanelFactory.showView(context, layoutId);
    }

    @Override
    public void showLayout(@LayoutRes int layoutId) {
        dynamicPanelFactory.hideView(layoutId);
    }

    /**
     * Hands teardown of every panel the factory has made to the factory.
     */
    public void destroyPanels() {
        dynamicPanelFactory.destroy();
    }

    /**
     * Returns false when there is no interpretation manager, interpretation can't be shown, or
     * there is no activity; true once the panel has been shown or refreshed. refreshInterpretation
     * hides the panel when this returns false.
     */
    public boolean showInterpretationPanel(){
        InterpretationMgr interpretationMgr = ConfInstMgr.getInstance().getConfInst().getInterpretationObj();
        if (interpretationMgr == null) {
            return false;
        }
        // Setting the flag here makes the interpreter tip show on the next call that gets past
        // this check, once interpretation can be shown.
        if (!InMeetingUtils.canShowInterpretation(interpretationMgr)) {
            interpretationMgr.setNeedShowInterpreterTip(true);
            return false;
        }

        ZMActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        // The flag is cleared before the tip is requested, so the tip is shown once per time the
        // flag is set, not on every refresh.
        if (interpretationMgr.isNeedShowInterpreterTip()) {
            interpretationMgr.setNeedShowInterpreterTip(false);

            ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(
                    activity, ConfViewModel.class.getName());
            if (confViewModel != null) {
                confViewModel.showInterpreterTip();
            }
        }

        ConfState confState = dynamicPanelFactory.getContainer(R.layout.zm_dynamic_conf_language_interpretation);
        // An existing panel is only refreshed through its onDetach; the view is not shown again
        // here.
        if (confState != null) {
            confState.onDetach();
        } else {
            // First show creates the panel. onDetach is then called only if the new container has
            // the expected interpretation type, so a missing or different container is left alone.
            dynamicPanelFactory.showView(activity, R.layout.zm_dynamic_conf_language_interpretation);
            confState = dynamicPanelFactory.getContainer(R.layout.zm_dynamic_conf_language_interpretation);
            if (confState instanceof LanguageInterpretationContainer) {
                confState.onDetach();
            }
        }

        return true;
    }

    /**
     * The observers are registered with the activity as both context and lifecycle owner. When
     * there is no activity, nothing is bound and the initial refresh does not run.
     */
    @Override
    public void attachToGroup(@NonNull ViewGroup viewGroup) {
        super.attachToGroup(viewGroup);

        ZMActivity activity = getActivity();
        if (activity != null) {
            bindTranscriptionObservers(activity);
            bindConfLiveDataObservers(activity);
            bindConfUICmdObservers(activity);
            bindSceneObservers(activity);
            // Caption and webinar state depend on conference data, so the first refresh waits
            // until the conference is ready rather than running at attach time.
            MeetingUiHelper.runWhenConfReady(activity, new Runnable() {
                @Override
                public void run() {
                    refreshCaption();
                    refreshWebinarPanel();
                }
            });
        }
    }

    /**
     * Removing every callback first keeps a pending caption-clear from running after destroy; the
     * observers bound in attachToGroup are then released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        liveDataObserver.releaseLiveData();
    }

    /**
     * Left empty, so onDetach on this host does nothing. The panel containers' own onDetach is
     * what the show and refresh methods here call after showing a panel.
     */
    @Override
    public void onDetach() {

    }

    /**
     * Binds conference command observers keyed by integer command ids rather than by the enum
     * types used in the other bind methods.
     */
    private void bindTranscriptionObservers(@NonNull ZMActivity activity) {
        SparseArray obsMap = new SparseArray();
        // 实况转录状态变更
        obsMap.put(165, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isStart) {
                // A null value is reported and skipped, so the panel is left as it was.
                if (isStart == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_LIVE_TRANSCRIPTION_STATUS_CHANGED");
                    return;
                }

                // The live flag from InMeetingUtils decides the outcome, not the value that was
                // delivered.
                if (!InMeetingUtils.isLiveTranscriptionOn()) {
                    dynamicPanelFactory.hideView(R.layout.zm_dynamic_conf_legal_transcription_panel);
                } else {
                    showClosedCaptionLegalNotice();
                }
            }
        });
        // 实时字幕disclaimer
        obsMap.put(89, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Refreshes on any value, null included.
                refreshLegalNotice();
            }
        });

        liveDataObserver.addConfCmdObservers(activity, activity, obsMap);
    }

    /**
     * Updates the inline legal panel if one exists. If the legal notice dialog with id 4 is
     * already open, it is shown again with the current resource ids so both places show the
     * current notice.
     */
    private void refreshLegalNotice() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ConfState confState = dynamicPanelFactory.getContainer(R.layout.zm_dynamic_conf_legal_transcription_panel);
        if (confState instanceof LegalTranscriptionContainer) {
            ((LegalTranscriptionContainer) confState).updateLegalNotice();
        }
        if (ZMLegalNoticeAlertDialog.getDialog(activity.getSupportFragmentManager(), 4) != null) {
            int[] sizes = InMeetingUtils.getClosedCaptionLegalNoticeResIds();
            // Entries 0 and 1 of the returned array are passed straight to the dialog, so the
            // array must hold at least two ids.
            ZMLegalNoticeAlertDialog.show(activity.getSupportFragmentManager(), 4, sizes[0], sizes[1]);
        }
    }

    /**
     * Either UI command leads to refreshWebinarPanel, which works out panel visibility and bottom
     * offset from current state rather than from the delivered value.
     */
    private void bindConfUICmdObservers(@NonNull ZMActivity activity) {
        HashMap obsMap = new HashMap<>();

        obsMap.put(ZmConfUICmdType.ON_REFRESH_PRESENTING_AND_WATCHWEBINAR, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isRefreshPanel) {
                if (isRefreshPanel == null) {
                    ZmExceptionDumpUtils.throwNullPointException("initConfUICmdLiveData ON_REFRESH_PRESENTING_AND_WATCHWEBINAR");
                    return;
                }

                refreshWebinarPanel();
            }
        });

        obsMap.put(ZmConfUICmdType.SHARE_ACTIVE_USER_CHANGED, new Observer<ShareActiveUserEvent>() {
            @Override
            public void onChanged(ShareActiveUserEvent shareActiveUserEvent) {
                if (shareActiveUserEvent == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHARE_ACTIVE_USER_CHANGED");
                    return;
                }

                refreshWebinarPanel();
            }
        });

        liveDataObserver.observeAll(activity, activity, obsMap);
    }

    /**
     * Refreshes caption and webinar panel when a scene change is signalled; refreshWebinarPanel
     * hides the webinar panel while the scene UI info reports that it is switching.
     */
    private void bindSceneObservers(@NonNull ZMActivity activity) {
        HashMap obsMap = new HashMap<>();

        obsMap.put(ZmSceneLiveDataType.ON_SCENE_CHANGING, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSceneChanged) {
                if (isSceneChanged == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_SCENE_CHANGING");
                    return;
                }

                refreshCaption();
                refreshWebinarPanel();
            }
        });

        liveDataObserver.observeAll(activity, activity, obsMap);
    }


    /**
     * Binds the conference live data observers. The observers for conference ready, IDP verify
     * result and view mode change call refreshIdpVerifyPanel with the activity passed in here. The
     * interpretation-started and speaking-language observers fetch the activity again with
     * getActivity.
     */
    private void bindConfLiveDataObservers(@NonNull ZMActivity activity) {
        HashMap obsMap = new HashMap<>();

        obsMap.put(ZmConfLiveDataType.REFRESH_INTERPRETATION, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isInterpretation) {
                // The delivered value is ignored; refreshInterpretation reads the current
                // interpretation state itself.
                refreshInterpretation();
            }
        });
        obsMap.put(ZmConfLiveDataType.ON_CC_OPTION_CHANGE, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isCcOptionEnabled) {
                onCcOptionChanged(isCcOptionEnabled);
            }
        });
        obsMap.put(ZmConfLiveDataType.ON_INTERPRETATION_STARTED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isInterpretationStarted) {
                ZMActivity activity = getActivity();
                if (isInterpretationStarted == null || activity == null) {
                    return;
                }
                // When interpretation starts, only the more-actions sheet is closed. When it
                // stops, the interpretation tip's state is reset and the tip is dismissed as well.
                if (isInterpretationStarted.booleanValue()) {
                    NewMoreActionSheet.dismiss(activity.getSupportFragmentManager());
                    return;
                }
                InterpretationTip.reset();
                InterpretationTip.dismissTip(activity.getSupportFragmentManager());
                NewMoreActionSheet.dismiss(activity.getSupportFragmentManager());
            }
        });
        obsMap.put(ZmConfLiveDataType.ON_CONF_VIEW_MODE_CHANGED, new Observer<ZmConfViewMode>() {
            @Override
            public void onChanged(ZmConfViewMode confViewMode) {
                if (confViewMode == null) {
                    return;
                }

                // Only the conference view mode triggers a refresh; every other mode leaves the
                // interpretation and IDP verify panels as they are.
                if (confViewMode == ZmConfViewMode.CONF_VIEW) {
                    refreshInterpretation();
                    refreshIdpVerifyPanel(activity);
                }
            }
        });
        obsMap.put(ZmConfLiveDataType.SPEAKING_LANGUAGE_INCORRECT, new Observer<SpeakingLanguageInfo>() {
            @Override
            public void onChanged(SpeakingLanguageInfo speakingLanguageIncorrect) {
                ZMActivity activity = getActivity();
                if (speakingLanguageIncorrect == null || activity == null) {
                    return;
                }

                SpeakingLanguageIncorrectDialog.show(activity, speakingLanguageIncorrect);
            }
        });
        obsMap.put(ZmConfLiveDataType.CLOSED_CAPTION_MESSAGE_RECEIVED, new Observer<CcMessageUiInfo>() {
            @Override
            public void onChanged(CcMessageUiInfo ccMessageUiInfo) {
                if (ccMessageUiInfo == null) {
                    return;
                }

                handleClosedCaptionMessage(ccMessageUiInfo);
            }
        });

        obsMap.put(ZmConfLiveDataType.CONF_READY, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isConfReady) {
                if (isConfReady == null) {
                    return;
                }

                // The mode is stored in ConfDataHelper before the refresh reads it: 1 if IDP
                // verify is needed, 0 if not. Mode 0 hides the panel.
                ConfDataHelper.getInstance().setIdpVerifyPanelMode(
                        InMeetingUtils.isIdpVerifyNeeded() ? 1 : 0
                );
                refreshIdpVerifyPanel(activity);
            }
        });

        obsMap.put(ZmConfLiveDataType.ON_IDP_VERIFY_RESULT, new Observer<Integer>() {
            @Override
            public void onChanged(Integer verifyResult) {
                // The delivered result is not read. The mode becomes 3 or 2 from the current need
                // for verify, and both are nonzero, so refreshIdpVerifyPanel goes on to show the
                // panel when its other checks pass.
                ConfDataHelper.getInstance().setIdpVerifyPanelMode(
                        InMeetingUtils.isIdpVerifyNeeded() ? 3 : 2
                );
                refreshIdpVerifyPanel(activity);
            }
        });

        liveDataObserver.observeAll(activity, activity, obsMap);
    }

    /**
     * Each check in turn hides the panel and stops: the conference is not connected, the user is
     * in breakout or preview, the conference is ending, or the stored mode is 0. Only when all
     * pass is the panel shown and its container refreshed through onDetach.
     */
    private void refreshIdpVerifyPanel(@NonNull ZMActivity activity) {
        ZMLog.i(getTag(), "refreshIdpVerifyPanel");
        if (!ConfInstMgr.getInstance().getConfInst().isConfConnected()){
            dynamicPanelFactory.hideView(R.layout.zm_dynamic_idp_verify_panel);
            return;
        }
        if(InMeetingUtils.isInBreakoutOrPreview()){
            dynamicPanelFactory.hideView(R.layout.zm_dynamic_idp_verify_panel);
            return;
        }
        if (InMeetingUtils.isConfEnding()){
            dynamicPanelFactory.hideView(R.layout.zm_dynamic_idp_verify_panel);
            return;
        }

        if (ConfDataHelper.getInstance().getIdpVerifyPanelMode() == 0) {
            dynamicPanelFactory.hideView(R.layout.zm_dynamic_idp_verify_panel);
            return;
        }

        dynamicPanelFactory.showView(activity, R.layout.zm_dynamic_idp_verify_panel);
        ConfState confState = dynamicPanelFactory.getContainer(R.layout.zm_dynamic_idp_verify_panel);
        if (confState != null) {
            confState.onDetach();
        }
    }

    /**
     * Shows the inline legal transcription panel only when the default conference context says the
     * closed caption notice is available and no legal notice dialog with id 4 is open. When the
     * dialog is open, the panel is hidden so the notice is not shown in both places.
     */
    private void showClosedCaptionLegalNotice() {
        ZMLog.i(getTag(), "onRealtimeClosedCaptionMessageReceived showcLegalTranscriptView");
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext != null && defaultConfContext.isClosedCaptionLegalNoticeAvailable()) {
            ZMActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (ZMLegalNoticeAlertDialog.getDialog(activity.getSupportFragmentManager(), 4) != null) {
                dynamicPanelFactory.hideView(R.layout.zm_dynamic_conf_legal_transcription_panel);
            } else {
                ZMLog.i(getTag(), "onRealtimeClosedCaptionMessageReceived showcLegalTranscriptView 1");
                dynamicPanelFactory.showView(activity, R.layout.zm_dynamic_conf_legal_transcription_panel);
                ConfState confState = dynamicPanelFactory.getContainer(R.layout.zm_dynamic_conf_legal_transcription_panel);
                if (confState != null) {
                    confState.onDetach();
                }
            }
        } else {
            dynamicPanelFactory.hideView(R.layout.zm_dynamic_conf_legal_transcription_panel);
        }
    }

    /**
     * Skips breakout, preview and ending conferences. Otherwise it signals an interpretation
     * change, then shows or hides the interpretation panel, and re-shows the interpretation tip if
     * one is open so it anchors to the more button again.
     */
    private void refreshInterpretation() {
        if (InMeetingUtils.isInBreakoutOrPreview()) {
            return;
        }

        if (InMeetingUtils.isConfEnding()) {
            return;
        }


        ZMActivity activity = getActivity();
        if (activity != null) {
            ZmBaseConfViewModel confViewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
            if (confViewModel != null) {
                LifecycleLiveData observer =
                        confViewModel.getLiveDataStore().getLiveData(ZmConfLiveDataType.INTERPRETATION_CHANGE);//告知ConfViewModel观察者，语言改变
                if (observer != null) {
                    observer.setValue(true);
                }
            }

            // Interpretation turned off means the tip and the panel both go away, and the tip
            // re-show step below is skipped.
            if (!InMeetingUtils.isInterpretationEnabled(1)) {
                InterpretationTip.dismissTip(activity.getSupportFragmentManager());
                dynamicPanelFactory.hideView(R.layout.zm_dynamic_conf_language_interpretation);
                return;
            } else if (showInterpretationPanel() == false) {
                // showInterpretationPanel gave false, so any panel made earlier is hidden; when
                // none was made, nothing is done.
                ConfState confState = dynamicPanelFactory.getContainer(R.layout.zm_dynamic_conf_language_interpretation);
                if (confState != null) {
                    dynamicPanelFactory.hideView(R.layout.zm_dynamic_conf_language_interpretation);
                }
            }
            // While the tip is open, the toolbar is made visible and a backstage change tip is
            // dismissed before the interpretation tip is shown on the more button, so the two tips
            // do not overlap.
            if (InterpretationTip.isShowing(activity.getSupportFragmentManager())) {
                ConfViewModel confViewModel1 = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(
                        activity, ConfViewModel.class.getName());
                if (confViewModel1 != null) {
                    confViewModel1.setToolbarVisible(true);
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("onInterpretationChange");
                }
                if (TipDialogUtil.isShown(activity.getSupportFragmentManager(), TipMessageType.TIP_BACKSTAGE_CHANGE.name())) {
                    TipDialogUtil.dismiss(activity.getSupportFragmentManager(), TipMessageType.TIP_BACKSTAGE_CHANGE.name());
                }
                InterpretationTip.show(activity.getSupportFragmentManager(), R.id.btnMore);
            }
        }

    }

    /**
     * Shows the message only when it has displayable content and either translation is off or the
     * caption setting in ConfDataHelper is 1. The manual-CC wait flag is cleared for every
     * message, shown or not.
     */
    private void handleClosedCaptionMessage(@NonNull CcMessageUiInfo ccMessage) {
        ZMLog.i(getTag(), "onRealtimeClosedCaptionMessageReceived handleClosedCaptionMessageReceived, ccMessageUIInfo=%s", ccMessage.toString());
        if (ccMessage.hasDisplayableContent()) {
            if (!InMeetingUtils.isTranslationEnabled()
                    || ConfDataHelper.getInstance().getShowCaption() == 1) {
                updateCaption(ccMessage);
            }
        }
        if (ConfDataHelper.getInstance().isWaitReceiveManuelCC()) {
            ConfDataHelper.getInstance().setWaitReceiveManuelCC(false);
        }
    }

    /**
     * Applies the message, then restarts the clear timer only when the content is not empty and
     * spoken feedback is off. Removing before posting leaves at most one pending clear: a second
     * message that arrives before the delay runs out cancels the first clear and starts the
     * countdown again.
     */
    private void updateCaption(@NonNull CcMessageUiInfo ccMessage) {
        applyCaptionMessage(ccMessage);

        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (!ZmStringUtils.isEmptyOrNull(ccMessage.getContent())
                && !ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
            handler.removeCallbacks(clearCaptionRunnable);
            handler.postDelayed(clearCaptionRunnable, CommonConstants.CAPTION_DISPLAY_DURATION);
        }
    }

    /**
     * Rebuilds the caption panel from the stored state: a stored message wins over stored text,
     * and with neither (or empty text) the panel is hidden. No clear timer is scheduled on this
     * path.
     */
    private void refreshCaption() {
        String title = null;
        CcMessageUiInfo ccMessageUiInfo = null;
        LiveTranscriptConfModel liveTranscriptConfModel =
                (LiveTranscriptConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), LiveTranscriptConfModel.class.getName());
        if (liveTranscriptConfModel != null) {
            title = liveTranscriptConfModel.getCcText();
            ccMessageUiInfo = liveTranscriptConfModel.getCcMessageInfo();
        }

        if (ccMessageUiInfo != null) {
            applyCaptionMessage(ccMessageUiInfo);
            return;
        }

        if (ZmStringUtils.isEmptyOrNull(title)) {
            dynamicPanelFactory.hideView(R.layout.zm_dynamic_caption_panel);
        } else {
            showCaptionText(title, false);
        }
    }

    /**
     * Empty text takes the same hide path as hideCaptionPanel. Otherwise the panel is shown and
     * the text is set with true as its second argument; the text becomes the content description
     * only when isNeedAnnouce is true, and the only call here passes false.
     */
    private void showCaptionText(String captionText, boolean isNeedAnnouce) {
        if (ZmStringUtils.isEmptyOrNull(captionText)) {
            LiveTranscriptConfModel liveTranscriptConfModel =
                    (LiveTranscriptConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), LiveTranscriptConfModel.class.getName());
            if (liveTranscriptConfModel != null) {
                liveTranscriptConfModel.setCcText(null);
            }
            dynamicPanelFactory.hideView(R.layout.zm_dynamic_caption_panel);
            handler.removeCallbacks(clearCaptionRunnable);
        } else {
            dynamicPanelFactory.showView(getActivity(),R.layout.zm_dynamic_caption_panel);
            // The panel's caption view is looked up inside container, so without a container the
            // text can't be set.
            if (container == null) {
                return;
            }
            CaptionView captionView = container.findViewById(R.id.dynamicClosedCaption);
            if (captionView == null) {
                return;
            }
            captionView.setText(captionText, true);
            if (isNeedAnnouce) {
                captionView.setContentDescription(captionText);
            }
        }
    }

    /**
     * Hides and clears everything when the message should not show. Otherwise it first chooses
     * which half of the caption view to hide from the original-and-translated setting and the
     * meeting translation language, then writes the text into the original or translation slot.
     */
    private void applyCaptionMessage(@NonNull CcMessageUiInfo ccMessage) {
        if (!ccMessage.isNeedShowClosedCaption()) {
            LiveTranscriptConfModel liveTranscriptConfModel =
                    (LiveTranscriptConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), LiveTranscriptConfModel.class.getName());
            if (liveTranscriptConfModel != null) {
                liveTranscriptConfModel.setCcText(null);
            }
            dynamicPanelFactory.hideView(R.layout.zm_dynamic_caption_panel);
            handler.removeCallbacks(clearCaptionRunnable);
        } else {
            dynamicPanelFactory.showView(getActivity(),R.layout.zm_dynamic_caption_panel);
            if (container == null) {
                return;
            }
            CaptionView captionView = container.findViewById(R.id.dynamicClosedCaption);
            CmmConfLTTMgr confLTTMgr = ConfInstMgr.getInstance().getConfInst().getConfLTTMgr();
            if (captionView != null && confLTTMgr != null) {
                // Showing both, with no translation language set, hides only the translation text.
                // Showing one, it hides the translation text when no language is set and the
                // original text when one is.
                if (confLTTMgr.isShowOriginalAndTranslated()) {
                    if (ZmStringUtils.isEmptyOrNull(confLTTMgr.getMeetingTranslationLanguage())) {
                        captionView.hideTranslationTxt();
                    }
                } else {
                    if (ZmStringUtils.isEmptyOrNull(confLTTMgr.getMeetingTranslationLanguage())) {
                        captionView.hideTranslationTxt();
                    } else {
                        captionView.hideOriginalTxt();
                    }
                }
                String text = ccMessage.getContent();
                // 原文
                if (!InMeetingUtils.isTranslationEnabled()) {
                    // Translation off: the content goes into the original slot and the translation
                    // view is hidden. It is announced only in single display when the message asks
                    // for it.
                    captionView.setText(text, ccMessage.isFinalResult());
                    captionView.hideTranslationView();
                    if (!confLTTMgr.isShowOriginalAndTranslated()
                            && ccMessage.isAnnounce()) {
                        captionView.setContentDescription(text);
                    }
                } else {
                    // An error code of 1 swaps the content for a localized not-supported message
                    // built from the names of the audio language and the target language, placed
                    // in the translation slot.
                    if (ccMessage.getErrCode()==1) {
                        captionView.setText(null, captionView.getContext().getString(R.string.zm_translation_not_supported_tips_319814,
                                confLTTMgr.getLanguageTextFromLangId((int)ccMessage.getAudioLanguage()),
                                confLTTMgr.getLanguageTextFromLangId((int)ccMessage.getLanguage())
                        ), ccMessage.isFinalResult());
                    } else {
                        // Language 400 or 401 puts the content in the original slot, announced
                        // only in single display. Values 0 through 399 put it in the translation
                        // slot with a null original, announced only when both are shown. For
                        // example, language 5 with both shown and isAnnounce true gives
                        // setText(null, text, final) and a matching content description. Any other
                        // value sets no text.
                        if (ccMessage.getLanguage() == 400 || ccMessage.getLanguage() == 401) {
                            captionView.setText(text, ccMessage.isFinalResult());
                            if (!confLTTMgr.isShowOriginalAndTranslated()
                                    && ccMessage.isAnnounce()) {
                                captionView.setContentDescription(text);
                            }

                        }else if(ccMessage.getLanguage()>=0 && ccMessage.getLanguage()<400) {
                            captionView.setText(null, text, ccMessage.isFinalResult());
                            if (confLTTMgr.isShowOriginalAndTranslated()
                                    && ccMessage.isAnnounce()) {
                                captionView.setContentDescription(text);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The webinar panel shows only with GR enabled, in a webinar, with a scene view model and
     * scene UI info present, and no scene switching. The assignments inside the condition run in
     * order and stop at the first failing test, so sceneUIInfo is read only after sceneConfModel
     * is known to be non-null.
     */
    private void refreshWebinarPanel() {
        if (!GRMgr.getInstance().isGREnable()) {
            // reset the webinar panel height when GR is not enabled
            setWebinarPanelHeight(0);
        } else {
            SceneConfModel sceneConfModel;
            ZmSceneUIInfo sceneUIInfo;
            if ((!InMeetingUtils.isInWebinar())
                    || ((sceneConfModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName())) == null)
                    || ((sceneUIInfo = sceneConfModel.getSceneUIInfoHolder().getSceneUIInfo()) == null)
                    || (sceneUIInfo.isSceneSwitching())) {

                setWebinarPanelHeight(0);
                dynamicPanelFactory.hideView(R.layout.zm_dynamic_live_webinar);

            } else {
                // The bottom offset is taken from the panel's own height, so the meeting layout
                // leaves room for it.
                View view = dynamicPanelFactory.showView(getActivity(), R.layout.zm_dynamic_live_webinar);
                if (view != null) {
                    int height = view.getHeight();
                    // A panel that has just been shown has not been laid out yet and reports 0.
                    // Measuring with AT_MOST and Integer.MAX_VALUE on both axes lets it take its
                    // wrapped size, which is then used as the offset.
                    if (height == 0) {
                        // ensure the webinar view had been measured when height is 0
                        view.measure(View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST),
                                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST));
                        height = view.getMeasuredHeight();
                    }
                    setWebinarPanelHeight(height);
                }
            }
        }
    }

    /**
     * Passes the panel height to ConfViewModel as the bottom offset; 0 removes the offset. With no
     * view model, nothing happens.
     */
    private void setWebinarPanelHeight(int height) {
        ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ConfViewModel.class.getName());
        if (confViewModel != null) {
            confViewModel.setBottomOffset(height);
        }
    }

    /**
     * Turning captions on rebuilds the panel from the stored message or text; turning them off
     * clears the stored text and hides the panel.
     */
    private void onCcOptionChanged(boolean isCcOptionEnabled) {
        if (isCcOptionEnabled) {
            refreshCaption();
        } else {
            hideCaptionPanel();
        }
    }

    /**
     * Clears the stored caption text, hides the panel and cancels the pending clear, so a timer
     * started earlier does not fire after the panel has already been hidden.
     */
    private void hideCaptionPanel() {
        LiveTranscriptConfModel liveTranscriptConfModel =
                (LiveTranscriptConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), LiveTranscriptConfModel.class.getName());
        if (liveTranscriptConfModel != null) {
            liveTranscriptConfModel.setCcText(null);
        }
        dynamicPanelFactory.hideView(R.layout.zm_dynamic_caption_panel);
        handler.removeCallbacks(clearCaptionRunnable);
    }
}
