/*
 * Builds and runs the in-meeting "more" bottom sheet: a list of actions plus an emoji-reaction
 * panel, each filtered by live meeting state read from ConfMgr. initDataSet creates the adapter,
 * and setData rebuilds it from the conference, user, audio and breakout-room state; each row
 * carries an integer action id that onActionClick turns into a conference command, dialog or
 * activity. Two handlers registered in onViewCreated and removed in onDestroyView watch conference
 * events and queue refreshes through the event task manager, so updates run later against
 * whichever UI element is current. Camera-permission results are queued the same way before
 * resuming virtual-background setup.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.InMeetingSettingsActivity;
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.camera.util.AudioPolicyChecker;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.camera.util.LeaveMeetingUtils;
import com.belrozo.videobox.camera.util.ShareUtils;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmFeedbackMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.LiveStreamChannelItem;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionSendingPanel;
import com.belrozo.videobox.confapp.meeting.reaction.ZmFullEmojiSheet;
import com.belrozo.videobox.confapp.meeting.vb.ZmEraseBackgroundMgr;
import com.belrozo.videobox.confapp.meeting.vb.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.confapp.param.ZMConfRequestConstant;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.data.ChatMessage;
import com.belrozo.videobox.conference.model.data.ConfEvent;
import com.belrozo.videobox.conference.model.handler.InnerMsgHolder;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.dialog.ConfirmStartFocusModeDialog;
import com.belrozo.videobox.dialog.EnableOriginalSoundDialog;
import com.belrozo.videobox.dialog.RenameDialog;
import com.belrozo.videobox.dialog.conf.DisableLiveTranscriptDialog;
import com.belrozo.videobox.dialog.conf.RequestLiveTranscriptDialog;
import com.belrozo.videobox.fragment.LoginAsHostDialog;
import com.belrozo.videobox.fragment.MessageDialogFragment;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sdk.SdkConfState;
import com.belrozo.videobox.sdk.SdkHolder;
import com.belrozo.videobox.share.ShareController;
import com.belrozo.videobox.share.ui.controller.ConfInstMgr;
import com.belrozo.videobox.tracking.EmojiReactionTracker;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.view.FullTranscriptDialog;
import com.belrozo.videobox.view.LanguageInterpretationDialog;
import com.belrozo.videobox.view.MeetingMenuItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmIntentUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Menu rows reach this class through onActionClick, while choices in the emoji panel at the top of
 * the sheet (reactions, raise hand, more emoji) arrive through the OnSelectListener callbacks it
 * implements.
 */
public class MoreActionSheet extends ZmBaseActionSheet implements ZmEmojiReactionSendingPanel.OnSelectListener {
    /**
     * Serves both as the fragment tag used by show and dismiss to find this sheet and as the log
     * tag.
     */
    private static final String TAG = "MoreActionSheet";
    /**
     * Static and shared by every instance; the same set object is passed to both registration and
     * removal, so anything added to it is also unregistered.
     */
    private static final HashSet<ZmConfUICmdType> mMonitorConfUICmdTypes =
            new HashSet<>();

    /**
     * Both types listed here have a branch in MyWeakConfInnerHandler.handleInnerMsg; a type added
     * without a branch would be received and then reported as unhandled.
     */
    private static final HashSet<ZmConfInnerMsgType> mMonitorConfInnerMsgTypes =
            new HashSet<>();
    static {
        // handleUICommand branches only on CONF_CMD_STATUS_CHANGED and CHAT_MESSAGE_DELETED; user
        // status and chat arrivals are handled in the handler's onUserStatusChanged and
        // onChatMessagesReceived overrides.
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.CHAT_MESSAGE_DELETED);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.CHAT_MESSAGES_RECEIVED);

        mMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.REFRESH_RECORD_UI);
        mMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.ANNOTATE_STATUS_CHANGED);
    }

    /**
     * Kept across view recreation: onViewCreated retargets an existing handler rather than
     * building a new one, and onDestroyView removes the same object it registered.
     */
    @Nullable
    private MyWeakConfInnerHandler mWeakConfInnerHandler;
    @Nullable
    private MyWeakConfUIExternalHandler mWeakConfUIExternalHandler;

    /**
     * Looked up in onViewCreated and may be null when the layout lacks the view; getExtraHeight
     * and updateFeedBack both treat null as "no panel".
     */
    @Nullable
    private ZmEmojiReactionSendingPanel mEmojiReactionPanel;

    /**
     * Created on first use by getLiveStreamChannels, cleared on each call there, and holding at
     * most one entry because that loop stops at the first YouTube-keyed channel.
     */
    @Nullable
    private List<LiveStreamChannelItem> mLiveStreamChannelItems;

    /**
     * The same TAG is checked by shouldShow and used for the new fragment, so a later
     * dismiss(FragmentManager) locates this sheet by that tag.
     */
    public static void show(@NonNull FragmentManager fragmentManager) {
        if (shouldShow(fragmentManager, TAG, null)) {
            new MoreActionSheet().showNow(fragmentManager, TAG);
        }
    }

    public static boolean dismiss(@Nullable FragmentManager fragmentManager) {
        return ZmBaseActionSheet.dismiss(fragmentManager, TAG);
    }

    /**
     * Serves both focus-mode rows (57 and 58). The on/off decision comes from ConfMgr at click
     * time rather than from the row id, so an out-of-date row still does the right thing: turning
     * off is immediate, turning on first goes through a confirmation dialog.
     */
    private void onClickFocusMode(@NonNull ZMActivity activity) {
        if (ConfMgr.getInstance().isMeetingFocusModeOn()) {
            ConfMgr.getInstance().turnMeetingFocusModeOnOff(false);
        } else {
            ConfirmStartFocusModeDialog.showDialog(activity.getSupportFragmentManager());
        }
    }

    /**
     * Reached only from action 35. When recording is blocked by an information barrier a message
     * dialog explains why instead of starting; otherwise the activity is cast to ZMActivity, so
     * the caller must pass one.
     */
    private void onClickStartRecord(@NonNull Activity activity) {
        if (ConfLeaveHelper.isRecordDisabledByInfoBarrier()) {
            ZMDialogFragment dialogFragment = MessageDialogFragment.newInstance(activity.getString(R.string.zm_msg_record_disabled_by_infobarrier_240274),
                    activity.getString(R.string.zm_title_record_disabled_by_infobarrier_240274));
            dialogFragment.show(getFragmentManager(), dialogFragment.getClass().getName());
        } else {
            ConfLeaveHelper.startRecord((ZMActivity) activity);
        }
    }

    /**
     * Hidden whenever SdkConfState reports audio on; otherwise shown if video emoji reactions are
     * enabled or the meeting is not view-only.
     */
    private boolean showEmoji() {
        if (SdkConfState.getInstance().isAudioOn()) {
            return false;
        }
        return ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isVideoEmojiReactionEnable() || !ConfMgr.getInstance().isViewOnlyMeeting();
    }

    /**
     * Defers updateRecord through the event task manager; the action receives the current UI
     * element as target, and when that is not a MoreActionSheet it throws outside SDK mode or when
     * full logging is on, and is otherwise skipped.
     */
    private void sinkUpdateRecord() {
        getNonNullEventTaskManagerOrThrowException().pushLater("sinkUpdateMoreRecord", new EventAction("sinkUpdateMoreRecord") {
            @Override
            public void run(@NonNull IUIElement target) {
                if (target instanceof MoreActionSheet) {
                    ((MoreActionSheet) target).updateRecord();
                } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                    throw new NullPointerException("MoreActionSheet: sinkUpdateRecord");
                }
            }
        });
    }

    /**
     * Refreshes only the record and claim-host rows in place instead of rebuilding the list; the
     * sheet is dismissed as soon as the conference is disconnected or the self user or conference
     * status is unavailable.
     */
    private void updateRecord() {
        if (!ConfMgr.getInstance().isConfConnected()) {
            dismiss();
            return;
        }
        CmmUser userObj = ConfMgr.getInstance().getMyself();
        if (userObj == null) {
            dismiss();
            return;
        }
        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        if (confStatusObj == null) {
            dismiss();
            return;
        }
        BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
        setRecordItem(userObj, confStatusObj, boMgr);
    }


    /**
     * The fragment arguments and manager are handed on so the chat view opens in the same fragment
     * context as this sheet.
     */
    private void onChatClicked(@NonNull ZMActivity activity) {
        EmojiReactionTracker.trackOpenChat();
        ConfLeaveHelper.showChat(activity, getArguments(), getFragmentManager());
    }

    /**
     * Serves both original-sound rows (42 and 56) and reads the setting at click time. With no
     * active share or audio share off, it just flips the setting. With audio share on and original
     * sound off, it shows EnableOriginalSoundDialog instead of toggling. With audio share on and
     * original sound on, it turns original sound off and, only if that call returns true, turns
     * audio share off as well.
     */
    private void onEnableOriginalSoundClicked(@NonNull final ZMActivity activity) {
        AudioSessionMgr audioObj = ConfMgr.getInstance().getAudioObj();
        if (audioObj != null) {
            boolean isEnable = AudioPolicyChecker.isMicKeepOriginalInputEnabled();
            ShareSessionMgr activeShareMgr = ConfInstMgr.getInstance().getActiveShareMgr();
            if (activeShareMgr == null || !activeShareMgr.isAudioShareEnabled()) {
                audioObj.setEnableMicKeepOriInput(!isEnable);
            } else if (!isEnable) {
                EnableOriginalSoundDialog.showIfNeeded(activity);
            } else if (audioObj.setEnableMicKeepOriInput(false)) {
                ShareController.getInstance().setAudioShareEnabled(false);
            }
        }

    }

    /**
     * If a host is already present, it rebuilds the menu via setData(activity) instead of opening
     * the login dialog, so the rows reflect the current host state.
     */
    private void onLoginAsHostClicked(@NonNull final ZMActivity activity) {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus != null && confStatus.hasHostinMeeting()) {
            setData(activity);
        } else {
            LoginAsHostDialog.show(activity);
        }
    }

    /**
     * Same host check as onLoginAsHostClicked; with no host, the host-key flow is started only
     * when the activity is a ConfActivity, and any other activity leaves the click with no effect.
     */
    private void onClaimHostRoleClicked(@NonNull final ZMActivity activity) {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus != null && confStatus.hasHostinMeeting()) {
            setData(activity);
        } else if (activity instanceof ConfActivity) {
            ((ConfActivity)activity).enterHostKeyToClaimHost();
        }
    }

    /**
     * Reached from action 45, the row setData labels with the reclaim-host string. It sends user
     * command 34 for the self node and does nothing if the self user is unavailable.
     */
    private void onClaimHostClicked() {
        CmmUser userObj = ConfMgr.getInstance().getMyself();
        if (userObj == null) {
            return;
        }
        ConfMgr.getInstance().handleUserCmd(34, userObj.getNodeId());
    }

    /**
     * This always returns false, so onActionClick never closes the sheet for this item. The sheet
     * closes itself only when the camera permission is already held. Otherwise the request goes
     * out with code REQUEST_CAMERA_FOR_VB and the sheet stays open until handleRequestPermissionResult continues
     * the setup.
     */
    private boolean onVBClicked(@NonNull ZMActivity activity) {
        if (ZmPermissionUtils.checkAndRequestPermission(this, "android.permission.CAMERA", ZMConfRequestConstant.REQUEST_CAMERA_FOR_VB)) {
            ZmVirtualBackgroundMgr.getInstance().checkStartConfiguringVB(getActivity());
            dismiss();
        }
        return false;
    }

    /**
     * The row's icon doubles as its expanded state: the next-arrow icon means collapsed, so the
     * click expands the channel rows and switches to the down arrow, and the reverse collapses
     * them. onActionClick keeps the sheet open for this row so the change is visible.
     */
    private void onLivewStreamOptionsClicked(@NonNull MeetingMenuItem item) {
        if (item.getIconRes() == R.drawable.zm_next_arrow) {
            item.setIconRes(R.drawable.zm_ic_down_arrow);
            showLiveStreamOptions();
        } else {
            item.setIconRes(R.drawable.zm_next_arrow);
            HideLiveStreamOptions();
        }
    }

    /**
     * Appends one row with action 52 for each cached channel whose key equals the YouTube key
     * string; null entries and empty keys are skipped, and nothing happens without a context,
     * adapter or at least one cached channel.
     */
    private void showLiveStreamOptions() {
        Context context = getContext();
        if (context == null || mLiveStreamChannelItems == null || mLiveStreamChannelItems.size() < 1 || mMenuAdapter == null) {
            return;
        }

        for (LiveStreamChannelItem channelItem : mLiveStreamChannelItems) {
            if (channelItem == null) {
                continue;
            } else if (ZmStringUtils.isEmptyOrNull(channelItem.getChannelKey())) {
                continue;
            } else if (channelItem.getChannelKey().equals(context.getString(R.string.zm_youtube_live_key))) {
                // for youtube
                mMenuAdapter.add(new MeetingMenuItem(context.getString(R.string.zm_youtube_live_title_179218), 52,
                        context.getString(R.string.zm_youtube_live_key), context.getResources().getColor(R.color.zm_v2_txt_primary)));
            }
        }
    }

    /**
     * Removes every live-stream channel id (52 to 55) whether or not showLiveStreamOptions added
     * it, so collapsing is safe to repeat.
     */
    private void HideLiveStreamOptions() {
        if (mMenuAdapter != null) {
            mMenuAdapter.removeItems(new int[]{53,
                    52,
                    54,
                    55
            });
        }
    }

    /**
     * Every check must pass for the focus-mode row to appear; a missing conference context, a
     * focus mode that is ending, or a view-only attendee each hide it.
     */
    private boolean needShowFocsModeOption() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        if (!confContext.isEnableMeetingFocusMode()) {
            return false;
        }

        if (!ConfMgr.getInstance().isMMRSupportMeetingFocusMode()) {
            return false;
        }

        if (ConfMgr.getInstance().isFocusModeEnding()) {
            return false;
        }

        if(!ConfLeaveHelper.isFocusModeAllowed()){
            return false;
        }
        if(ConfLeaveHelper.isViewOnlyAttendee()){
            return false;
        }
        if (ConfLeaveHelper.isFocusModeRestricted()) {
            return false;
        }
        return true;
    }

    /**
     * The virtual-background row needs local support (checked with argument true) and is hidden
     * while the erase-background effect is applied.
     */
    private boolean needShowVBOption() {
        if (!ZmVirtualBackgroundMgr.getInstance().isLocalSupportVB(true)) {
            return false;
        }
        if (ZmEraseBackgroundMgr.getInstance().isEBApplied()) {
            return false;
        }
        return true;
    }

    private boolean needShowLiveStremOptions() {
        return false;
    }

    /**
     * Same deferral and target check as sinkUpdateRecord, but only the emoji panel's status is
     * refreshed.
     */
    private void sinkUpdateFeedBack() {
        getNonNullEventTaskManagerOrThrowException().pushLater("sinkUpdateFeedback", new EventAction("sinkUpdateFeedback") {
            @Override
            public void run(@NonNull IUIElement target) {
                if (target instanceof MoreActionSheet) {
                    ((MoreActionSheet) target).updateFeedBack();
                } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                    throw new NullPointerException("MoreActionSheet: sinkUpdateFeedBack");
                }
            }
        });
    }

    private void updateFeedBack() {
        if (mEmojiReactionPanel != null) {
            mEmojiReactionPanel.updateCurrentStatus();
        }
    }

    /**
     * Updates in place only the record rows (host, co-host or BO moderator) or the claim-host row
     * (others). Each updateAction call passes the id to look for and a replacement item whose own
     * id can differ. Not recording: the start row is kept as 35, or row 36 is turned back into 35.
     * Recording and not paused: the row becomes the recording-status label with id 36. Paused: row
     * 36 gets the start-record label. Id 36 has no case in onActionClick, so tapping it only
     * closes the sheet.
     */
    private void setRecordItem(CmmUser userObj,
                               CmmConfStatus confStatus,
                               BOMgr boMgr) {
        Context context = getContext();
        if (context == null || mMenuAdapter == null) {
            return;
        }
        boolean isHost = userObj.isHostCoHost();
        boolean isBoModerator = userObj.isBOModerator();
        ArrayList<MeetingMenuItem> menuItemArrayList = new ArrayList<>();
        int color = context.getResources().getColor(R.color.zm_v2_txt_primary);

        if (isHost || isBoModerator) {
            // A pinned SDK state leaves the record rows unchanged.
            if (SdkConfState.getInstance().isPinned()) {
                return;
            }
            RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
            // BO moderators enter this branch but are excluded here, so a moderator who cannot
            // start cloud recording gets no record change at all.
            boolean isCanStartCMR = !userObj.isBOModerator()
                    && recordMgr != null
                    && recordMgr.canStartCMR();
            if (isCanStartCMR) {
                boolean isCMRing = recordMgr.isRecordingInProgress();
                boolean isCMRPause = recordMgr.isCMRPaused();
                if (!isCMRing) {
                    if (mMenuAdapter.getActionPosition(35) != -1) {
                        mMenuAdapter.updateAction(35,
                                new MeetingMenuItem(context.getString(R.string.zm_record_btn_start_record),
                                        35, color));
                    } else {
                        // no start item in the list, so the stop item is turned back into a start item
                        mMenuAdapter.updateAction(36,
                                new MeetingMenuItem(context.getString(R.string.zm_record_btn_start_record),
                                        35, color));
                    }
                } else {
                    // Recording started by someone else without the self recording indicator
                    // leaves the row as it is.
                    if (!recordMgr.isMyRecordIndicatorAvailable()) {
                        // do nothing
                    } else if (isCMRPause) {
                        mMenuAdapter.updateAction(36,
                                new MeetingMenuItem(context.getString(R.string.zm_record_btn_start_record),
                                        36, color));
                    } else {
                        if (mMenuAdapter.getActionPosition(35) != -1) {
                            mMenuAdapter.updateAction(35,
                                    new MeetingMenuItem(context.getString(R.string.zm_record_status_recording),
                                            36, color));
                        } else {
                            mMenuAdapter.updateAction(36,
                                    new MeetingMenuItem(context.getString(R.string.zm_record_status_recording),
                                            36, color));
                        }
                    }
                }
            }
        } else {
            // The claim-host row is offered only when no host is present, the user is outside any
            // breakout room, and the preference turns the feature on.
            if (!confStatus.hasHostinMeeting() && (boMgr == null || !boMgr.isInBOMeeting())) {
                if (PreferenceUtil.readBooleanValue("sdk_enable_claim_host_with_hostkey", false)) {
                    mMenuAdapter.updateAction(44,
                            new MeetingMenuItem(context.getString(R.string.zm_btn_claim_as_host),
                                    44, color));
                }
            }
        }
    }

    /**
     * Assumes the hosting activity is a ConfActivity; with no activity attached the disconnect
     * option counts as not disabled.
     */
    private boolean isDisconnectAudioDisabled() {
        ConfActivity activity = (ConfActivity) getActivity();
        return activity != null && activity.getConfParams().isDisconnectAudioDisabled();
    }

    private boolean isLiveOn(@NonNull CmmConfStatus confStatus) {
        return false;
    }


    /**
     * Clears the cache before checking the new list, so an empty or null channel list leaves it
     * empty rather than stale. Only the first channel whose key matches the YouTube key string is
     * kept.
     */
    private void getLiveStreamChannels(@NonNull CmmConfStatus confStatus) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        if (mLiveStreamChannelItems == null) {
            mLiveStreamChannelItems = new ArrayList<>();
        }

        mLiveStreamChannelItems.clear();

        List<LiveStreamChannelItem> channelItems = confStatus.getLiveChannelsList();
        if (channelItems == null || channelItems.size() <= 0) {
            return;
        }

        for (LiveStreamChannelItem channelItem : channelItems) {
            if (channelItem == null) {
                continue;
            } else if (ZmStringUtils.isEmptyOrNull(channelItem.getChannelKey())) {
                continue;
            } else if (channelItem.getChannelKey().equals(context.getString(R.string.zm_youtube_live_key))) {
                // for youtube
                mLiveStreamChannelItems.add(channelItem);
                break;
            }
        }
    }

    /**
     * Any of an empty key, a missing conference context or an empty URL returns without
     * dismissing; the sheet still closes afterwards because onActionClick returns true for these
     * ids. The URL is opened with the application context, so it does not depend on this fragment
     * still being attached.
     */
    private void startLiveStream(@Nullable String channelKey) {
        if (ZmStringUtils.isEmptyOrNull(channelKey)) {
            return;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }
        String liveUrl = confContext.getLiveUrlByKey(channelKey);
        if (ZmStringUtils.isEmptyOrNull(liveUrl)) {
            return;
        }

        ZmIntentUtils.openURL(VideoBoxApplication.getGlobalContext(), liveUrl);
        dismiss();
    }

    /**
     * Returns null for a null item, null data or non-String data, which makes startLiveStream
     * return at once.
     */
    @Nullable
    private String getChannelKey(MeetingMenuItem item) {
        if (item == null || item.getData() == null) {
            return null;
        }
        if (!(item.getData() instanceof String)) {
            return null;
        }
        return (String) item.getData();
    }

    /**
     * Video on hides the row outright. Otherwise audio type 2 hides it, type 1 hides it only when
     * the status reports dial-in, and the conference parameters can also disable it. For example,
     * audio type 0 with video off and disconnect allowed shows it.
     */
    private boolean canDisconnectItemShow(@NonNull ConfAppProtos.CmmAudioStatus audioStatusObj, @NonNull CmmConfStatus confStatusObj) {
        long audioType = audioStatusObj.getAudiotype();
        if (SdkConfState.getInstance().isVideoOn()) {
            return false;
        }

        return (2L != audioType && !isDisconnectAudioDisabled()
                && (!(1L == audioType && confStatusObj.isDialIn())));
    }

    @Override
    protected int onGetlayout() {
        return R.layout.zm_more_action_sheet;
    }

    /**
     * The panel's listener is set only when it is visible, so a hidden panel never calls back into
     * this sheet.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mEmojiReactionPanel = view.findViewById(R.id.reaction_emoji_sample_view);
        if (mEmojiReactionPanel != null) {
            if (showEmoji()) {
                mEmojiReactionPanel.setVisibility(View.VISIBLE);
                mEmojiReactionPanel.setListener(this);
            } else {
                mEmojiReactionPanel.setVisibility(View.GONE);
            }

        }

        // Reusing and retargeting the existing handlers means the objects later passed to the
        // remove calls are the same ones registered here.
        if (mWeakConfInnerHandler == null) {
            mWeakConfInnerHandler = new MyWeakConfInnerHandler(this);
        } else {
            mWeakConfInnerHandler.setTarget(this);
        }

        if (mWeakConfUIExternalHandler == null) {
            mWeakConfUIExternalHandler = new MyWeakConfUIExternalHandler(this);
        } else {
            mWeakConfUIExternalHandler.setTarget(this);
        }

        // Both registrations use the Dialog session type and the static sets; onDestroyView
        // removes them with the same arguments.
        ConfUICommandHelper.addConfInnerMsgTypes(this, ZmUISessionType.Dialog, mWeakConfInnerHandler, mMonitorConfInnerMsgTypes);
        ConfUICommandHelper.addUICommands(this, ZmUISessionType.Dialog, mWeakConfUIExternalHandler, mMonitorConfUICmdTypes);
    }

    /**
     * Clears the panel listener and unregisters both handlers before the base teardown, so no
     * callback or queued refresh is started from a destroyed view; the handler fields stay set for
     * reuse in the next onViewCreated.
     */
    @Override
    public void onDestroyView() {
        if (mEmojiReactionPanel != null) {
            mEmojiReactionPanel.setListener(null);
        }

        if (mWeakConfInnerHandler != null) {
            ConfUICommandHelper.removeConfInnerMsgTypes(this, ZmUISessionType.Dialog, mWeakConfInnerHandler, mMonitorConfInnerMsgTypes);
        }

        if (mWeakConfUIExternalHandler != null) {
            ConfUICommandHelper.removeUICommands(this, ZmUISessionType.Dialog, mWeakConfUIExternalHandler, mMonitorConfUICmdTypes);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Non-verbal feedback goes through the feedback manager with only the emoji type, so tone is
     * dropped on that path; otherwise the reaction is sent with its tone. The sheet closes in both
     * cases, even when no feedback manager exists.
     */
    @Override
    public void onSelectVideoEmojiReaction(int emojiType, int tone, boolean sendNonVerbalFeedback) {
        if (sendNonVerbalFeedback) {
            CmmFeedbackMgr feedbackMgr = ConfMgr.getInstance().getFeedbackMgr();
            if (feedbackMgr != null) {
                feedbackMgr.sendNonVerbalFeedback(emojiType);
            }
        } else {
            ConfMgr.getInstance().sendEmojiReaction(emojiType, tone);
        }
        dismiss();
    }

    /**
     * Reactions chosen from the full emoji set arrive as a Unicode string and are sent as is
     * before the sheet closes.
     */
    @Override
    public void onSelectVideoEmojiReaction(String unicode) {
        ConfMgr.getInstance().sendEmojiReaction(unicode);
        dismiss();
    }

    /**
     * Returns false after dismissing when the self user or activity is missing. Raising sends user
     * command 41 unless a rename is needed first, in which case RenameDialog opens and no command
     * is sent here; lowering sends command 42. Every path closes the sheet.
     */
    @Override
    public boolean onRaiseHand(boolean isRaised) {
        CmmUser userObj = ConfMgr.getInstance().getMyself();
        ZMActivity activity = (ZMActivity) getActivity();
        if (userObj == null || activity == null) {
            dismiss();
            return false;
        }
        boolean isNeedRename = false;
        if (isRaised) {
            if (ConfLeaveHelper.needRenameBeforeRaiseHand(activity)) {
                isNeedRename = true;
            } else {
                ConfMgr.getInstance().handleUserCmd(41, userObj.getNodeId());
            }
        } else {
            ConfMgr.getInstance().handleUserCmd(42, userObj.getNodeId());
        }

        if (isNeedRename) {
            RenameDialog.show(activity, userObj.getNodeId());
        }
        dismiss();
        return true;
    }

    /**
     * Opens the full emoji sheet on the same fragment manager and leaves this sheet open.
     */
    @Override
    public void onMoreEmojiClick() {
        ZmFullEmojiSheet.show(getFragmentManager());
    }

    /**
     * Returns whether the sheet should close; only action 50 (virtual background) and 51
     * (live-stream options) change the default of true. Several ids share a handler: 42 and 56 for
     * original sound, 52 to 55 for live streams, 57 and 58 for focus mode. Ids with no case, such
     * as 36, just close the sheet. With no activity or adapter it returns true without acting.
     */
    @Override
    public boolean onActionClick(@NonNull MeetingMenuItem item) {
        boolean isNeedDismiss = true;
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null || mMenuAdapter == null) {
            return true;
        }
        ZMLog.d(TAG, "onClick: item : " + item.getAction());
        switch (item.getAction()) {
            case 35:
                onClickStartRecord(fragmentActivity);
                break;
            case 37:
                LeaveMeetingUtils.endAllBreakoutRooms((FragmentActivity) (ZMActivity) fragmentActivity);
                break;
            case 38:
                EmojiReactionTracker.trackDisconnectAudio();
                ConfLeaveHelper.disconnectAudio();
                break;
            case 39:
                // The security row (39) opens settings with argument 1, while the meeting settings
                // row (49) opens the same activity with 0.
                InMeetingSettingsActivity.start((ZMActivity) fragmentActivity, 1);
                break;
            case 40:
                onChatClicked((ZMActivity) fragmentActivity);
                break;
            case 56:
                // fall into
            case 42:
                onEnableOriginalSoundClicked((ZMActivity) fragmentActivity);
                break;
            case 43:
                onLoginAsHostClicked((ZMActivity) fragmentActivity);
                break;
            case 44:
                onClaimHostRoleClicked((ZMActivity) fragmentActivity);
                break;
            case 45:
                onClaimHostClicked();
                break;
            case 46:
                ConfMgr.getInstance().handleConfCmd(159);
                break;
            case 47:
                ConfMgr.getInstance().handleConfCmd(160);
                break;
            case 48:
                FullTranscriptDialog.show((ZMActivity) fragmentActivity);
                break;
            case 49:
                InMeetingSettingsActivity.start((ZMActivity) fragmentActivity, 0);
                break;
            case 52:
            case 53:
            case 54:
            case 55:
                startLiveStream(getChannelKey(item));
                break;
            case 57:
            case 58:
                onClickFocusMode((ZMActivity) fragmentActivity);
                break;
            case 50:
                isNeedDismiss = onVBClicked((ZMActivity) fragmentActivity);
                break;
            case 51:
                onLivewStreamOptionsClicked(item);
                isNeedDismiss = false;
                break;
            case 59:
                // Re-reads the activity and checks its type before casting; when requesting live
                // transcript is not allowed, an explanation dialog opens instead of the request
                // dialog.
                if (getActivity() instanceof ZMActivity) {
                    if (!ConfLeaveHelper.canRequestLiveTranscript()) {
                        DisableLiveTranscriptDialog.showDisableDialog((ZMActivity) getActivity());
                    } else {
                        RequestLiveTranscriptDialog.showRequestDialog((ZMActivity) getActivity());
                    }
                }
                break;
            case 41:
                LanguageInterpretationDialog.showInActivity((ZMActivity) fragmentActivity);
                break;
            case 60:
                ConfLeaveHelper.showPolling();
                break;
            // The custom button row added by setData is handed to the SDK's custom UI handler with
            // the current activity.
            case 62232:
                SdkHolder.getInstance().getCustomUIHandler().onClickCustomButton(fragmentActivity);
                break;
            default:
                break;
        }
        return isNeedDismiss;
    }

    /**
     * Measures the panel with AT_MOST and Integer.MAX_VALUE in both directions so it reports its
     * natural size, then adds its vertical margins. For example, a measured height of 120 px with
     * 8 px top and bottom margins gives 136. The layout params must be MarginLayoutParams for the
     * cast to hold.
     */
    @Override
    public int getExtraHeight() {
        if (mEmojiReactionPanel == null) {
            return 0;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mEmojiReactionPanel.getLayoutParams();
        mEmojiReactionPanel.measure(
                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST)
        );
        return mEmojiReactionPanel.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

    }

    private long mRequestPermissionTime;

    /**
     * The arguments are captured as finals and handled later via handleRequestPermissionResult on
     * the current MoreActionSheet target, with the same throw-or-skip rule as the other queued
     * refreshes. The time stamp is reset to 0 after every result.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        final long costTime = System.currentTimeMillis() - mRequestPermissionTime;
        mRequestPermissionTime = 0L;
        getNonNullEventTaskManagerOrThrowException().pushLater("sinkMoreBottomSheetPermissionResult",
                new EventAction("sinkMoreBottomSheetPermissionResult") {
                    @Override
                    public void run(@NonNull IUIElement target) {
                        if (target instanceof MoreActionSheet) {
                            ((MoreActionSheet) target).handleRequestPermissionResult(requestCode, permissions, grantResults, costTime);
                        } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                            throw new NullPointerException("MoreActionSheet: onRequestPermissionsResult");
                        }
                    }
                });
    }

    /**
     * Only a granted CAMERA permission with request code REQUEST_CAMERA_FOR_VB resumes virtual background setup.
     * That is the code onVBClicked asks with, so results for other requests are ignored.
     * grantResults is indexed in step with permissions, so it must be at least as long. Null
     * arrays, or a missing activity, end the method with no effect.
     */
    protected void handleRequestPermissionResult(int requestCode, @Nullable String[] permissions, @Nullable int[] grantResults, long cost) {
        if (permissions == null || grantResults == null) {
            return;
        }
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if ("android.permission.CAMERA".equals(permission) && grantResults[i] == PackageManager.PERMISSION_GRANTED
                    && requestCode == ZMConfRequestConstant.REQUEST_CAMERA_FOR_VB) {
                // The camera manager is told about the grant before virtual-background
                // configuration starts.
                ZMCameraMgr.onUserApproveCameraPermission();
                ZmVirtualBackgroundMgr.getInstance().checkStartConfiguringVB(activity);
            }
        }
    }

    /**
     * A new adapter replaces any previous one on each call; a missing context leaves the current
     * adapter untouched.
     */
    @Override
    protected void initDataSet() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        mMenuAdapter = new ZmBaceActionSheetAdapter<>(context);
        setData(context);
    }

    /**
     * Clears the adapter first, so each early return below leaves an empty list. The conference
     * must be connected, and the self user, audio status, conference context, conference status
     * and audio manager must all exist. Rows are collected in a local list and added with a single
     * addAll at the end, so the order of the blocks below is the order on screen.
     */
    @Override
    protected void setData(@NonNull Context context) {
        if (mMenuAdapter == null) {
            return;
        }
        mMenuAdapter.setData(null);
        if (!ConfMgr.getInstance().isConfConnected()) {
            return;
        }

        CmmUser userObj = ConfMgr.getInstance().getMyself();
        if (userObj == null) {
            return;
        }

        ConfAppProtos.CmmAudioStatus audioStatusObj = userObj.getAudioStatusObj();
        if (audioStatusObj == null) {
            return;
        }

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }

        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        if (confStatusObj == null) {
            return;
        }

        AudioSessionMgr audioSessionMgr = ConfMgr.getInstance().getAudioObj();
        if (audioSessionMgr == null) {
            return;
        }
        ArrayList<MeetingMenuItem> menuItemArrayList = new ArrayList<>();
        boolean isOriginalHost = confContext.getOrginalHost();
        BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
        audioStatusObj.getAudiotype();

        setRecordItem(userObj, confStatusObj, boMgr);
        final int color = context.getResources().getColor(R.color.zm_v2_txt_primary);

        // Ending all breakout rooms uses the destructive text color.
        if (ConfLeaveHelper.canEndAllBO()) {
            menuItemArrayList.add(new MeetingMenuItem(
                    context.getString(R.string.zm_bo_btn_end_all_bo),
                    37, context.getResources().getColor(R.color.zm_v2_txt_desctructive)));
        }

        boolean isHost = userObj.isHostCoHost();
        boolean isBoModerator = userObj.isBOModerator();
        // The security row appears for both host and co-host, as isHostCoHost reports.
        if (isHost) {
            menuItemArrayList.add(new MeetingMenuItem(context.getString(R.string.zm_title_setting_security_200528),
                    39, color));
        }

        // Status 0 hides the polling row. Status 3 gives the quiz label, or the quiz-result label
        // when the result status is also 3; any other non-zero status gives the plain polling
        // label, or the result label when the result status is 3. All variants use action 60.
        int pollstatus = ConfLeaveHelper.getPollingStatus();
        if (pollstatus != 0) {
            boolean hasQuiz = pollstatus == 3;
            boolean isQuizAfter = ConfLeaveHelper.getPollingResultStatus() == 3;
            int msgid = R.string.zm_msg_polling_233656;
            if (hasQuiz) {
                if (isQuizAfter) {
                    msgid = R.string.zm_msg_polling_quiz_result_233656;
                } else {
                    msgid = R.string.zm_msg_polling_quize_233656;
                }
            } else if (isQuizAfter){
                msgid = R.string.zm_msg_polling_result_233656;
            }
            menuItemArrayList.add(new MeetingMenuItem(context.getString(msgid),
                    60, color));
        }

        // Chat is offered unless it is a view-only webinar or chat is off, and the preference
        // sdk_no_chat hides it even then. A non-zero unread count replaces the label; for example,
        // 5 is formatted into the unread-message template.
        if ((!confContext.isWebinar() || !ConfMgr.getInstance().isViewOnlyMeeting())
                && !confContext.isChatOff()) {
            int unreadCount = ConfMgr.getInstance().getUnreadCount();
            String text = context.getString(R.string.zm_btn_chat_109011);
            if (unreadCount != 0) {
                text = String.format(context.getString(R.string.zm_lbl_unread_message_147675), unreadCount);
            }
            if (!PreferenceUtil.readBooleanValue("sdk_no_chat", false)) {
                menuItemArrayList.add(new MeetingMenuItem(text, 40, color));
            }
        }

        if (ConfLeaveHelper.isInterpretationEnabled(ConfMgr.getInstance().getInterpretationObj())) {
            menuItemArrayList.add(new MeetingMenuItem(context.getString(R.string.zm_lbl_language_interpretation_88102),
                    41, color));
        }

        // The row's label and id follow the current setting: 42 with the disable label while
        // original sound is on, 56 with the enable label while it is off.
        if (AudioPolicyChecker.canUseOriginalSound()) {
            if (AudioPolicyChecker.isMicKeepOriginalInputEnabled()) {
                menuItemArrayList.add(new MeetingMenuItem(context.getString(R.string.zm_lbl_disable_original_sound_145354),
                        42, color));
            } else {
                menuItemArrayList.add(new MeetingMenuItem(context.getString(R.string.zm_lbl_enable_original_sound_145354),
                        56, color));
            }
        }

        // Offered to the original host when, outside a breakout room, they are not the current
        // host, or when, inside one, they are not its controller; isInBo true implies boMgr is
        // non-null, so the second clause cannot dereference null.
        boolean isInBo = boMgr != null && boMgr.isInBOMeeting();
        if (isOriginalHost
                && ((!isInBo && !userObj.isHost())
                || (isInBo && !boMgr.isBOController()))) {
            menuItemArrayList.add(new MeetingMenuItem(context.getString(R.string.zm_btn_reclaim_host),
                    45, color));
        }

        // For the host outside breakout rooms: transcription status 1 offers disable (47), any
        // other status offers enable (46).
        if (!isInBo && confContext.isLiveTranscriptionFeatureOn() && userObj.isHost()) {
            if (confStatusObj.getLiveTranscriptionStatus() == 1) {
                menuItemArrayList.add(new MeetingMenuItem(context.getString(R.string.zm_btn_disable_live_transcript_82883),
                        47, color));
            } else {
                menuItemArrayList.add(new MeetingMenuItem(context.getString(R.string.zm_btn_enable_live_transcript_82883),
                        46, color));
            }
        }
        // The request row (59) is only for non-hosts, so it never appears together with the host's
        // enable or disable row; it also needs request support, no caption editor assigned, a
        // non-view-only attendee, and a transcription status other than 1.
        if (!isInBo && confContext.isLiveTranscriptionFeatureOn() && !userObj.isHost()
            && userObj.isSupportRequestLiveTranscript()
            && !confStatusObj.isCCEditorAssigned() && !ConfLeaveHelper.isViewOnlyAttendee()
                && confStatusObj.getLiveTranscriptionStatus() != 1) {
            menuItemArrayList.add(new MeetingMenuItem(context.getString(R.string.zm_btn_request_live_transcription_254512),
                    59, color));
        }


        // Full transcript needs the view permission plus either live transcription or closed
        // captions on.
        if (confContext.isAllowViewFullTranscriptEnabled()
                && (confContext.isLiveTranscriptionFeatureOn() || confContext.isClosedCaptionOn())) {
            menuItemArrayList.add(new MeetingMenuItem(context.getString(R.string.zm_btn_view_full_transcript_82883),
                    48, color));
        }

        // Hidden in view-only meetings; the title switches to the webinar variant for webinars.
        if (!ConfMgr.getInstance().isViewOnlyMeeting()) {
            String settingTitle;
            if (confContext.isWebinar()) {
                settingTitle = context.getString(R.string.zm_title_setting_webniar_147675);
            } else {
                settingTitle = context.getString(R.string.zm_title_setting_meeting);
            }
            menuItemArrayList.add(new MeetingMenuItem(settingTitle,
                    49, color));
        }

        if (needShowVBOption()) {
            menuItemArrayList.add(new MeetingMenuItem(context.getString(R.string.zm_title_setting_virtual_background_174032),
                    50, color));
        }
        if (isLiveOn(confStatusObj)) {
            getLiveStreamChannels(confStatusObj);
            if (needShowLiveStremOptions()) {
                ZMLog.d(TAG, "getData: needShowLiveStremOptions true");
                menuItemArrayList.add(new MeetingMenuItem(context.getString(R.string.zm_lbl_live_stream_option_189037),
                        51, color));
            } else {
                // for youtube
                menuItemArrayList.add(new MeetingMenuItem(context.getString(R.string.zm_youtube_live_title_179218),
                        52,
                        context.getString(R.string.zm_youtube_live_key), color));
            }

        }

        // The row follows the current video focus state: stop (58, destructive color) while in
        // focus mode, start (57) otherwise; no row appears without a video session object.
        if (needShowFocsModeOption()) {
            VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
            if (videoObj != null) {
                if (videoObj.isInVideoFocusMode()) {
                    String title = context.getString(R.string.zm_title_setting_stop_focus_mode_271449);
                    int destructiveColor = context.getResources().getColor(R.color.zm_v2_txt_desctructive);
                    menuItemArrayList.add(new MeetingMenuItem(title,
                            58, destructiveColor));
                } else {
                    String title = context.getString(R.string.zm_title_setting_focus_mode_271449);
                    menuItemArrayList.add(new MeetingMenuItem(title,
                            57, color));
                }

            }
        }

        // Disconnect audio uses the destructive color and is gated by canDisconnectItemShow.
        if (canDisconnectItemShow(audioStatusObj, confStatusObj)) {
            menuItemArrayList.add(new MeetingMenuItem(context.getString(R.string.zm_mi_disconnect_audio),
                    38, context.getResources().getColor(R.color.zm_v2_txt_desctructive)));
        }
        // The SDK custom row (62232) needs the camera on and no share that is active or paused.
        if (!ShareUtils.isShareActiveOrPaused() && SdkConfState.getInstance().isCameraOn()) {
            menuItemArrayList.add(new MeetingMenuItem(context.getString(R.string.zm_sdk_lbl_min_meeting_cs_2094),
                    62232, color));
        }
        mMenuAdapter.addAll(menuItemArrayList);
    }


    /**
     * Turns conference inner messages into queued refreshes of the sheet held by the holder's
     * reference; both null checks are needed because the sheet may already be gone. A true return
     * means the message was handled here.
     */
    private static class MyWeakConfInnerHandler extends InnerMsgHolder<MoreActionSheet> {
        private static final String TAG = "MyWeakConfInnerHandler in MoreActionSheet";

        public MyWeakConfInnerHandler(
                @NonNull MoreActionSheet refable) {
            super(refable);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> msg) {
            ZMLog.d(TAG, "handleInnerMsg msg=%s mRef=" + mRef, msg.toString());
            if (mRef == null) {
                return false;
            }
            MoreActionSheet theMoreActionSheet = mRef.get();
            if (theMoreActionSheet == null) {
                return false;
            }
            ZmConfInnerMsgType msgType = msg.getMsgType();
            // A record change refreshes only the record rows, while an annotation status change
            // rebuilds the whole sheet through the base class's sinkUpdateActionSheet.
            if (msgType == ZmConfInnerMsgType.REFRESH_RECORD_UI) {
                theMoreActionSheet.sinkUpdateRecord();
                return true;
            } else if (msgType == ZmConfInnerMsgType.ANNOTATE_STATUS_CHANGED) {
                theMoreActionSheet.sinkUpdateActionSheet();
                return true;
            }

            return false;
        }
    }

    /**
     * Turns conference UI events into queued refreshes of the sheet held by the holder's
     * reference, with the same null checks and the same meaning of a true return as the inner
     * handler.
     */
    private static class MyWeakConfUIExternalHandler extends UIEventHolder<MoreActionSheet> {
        private static final String TAG = "MyWeakConfUIExternalHandler in MoreActionSheet";

        public MyWeakConfUIExternalHandler(
                @NonNull MoreActionSheet refable) {
            super(refable);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
            ZMLog.d(TAG, "handleUICommand cmd=%s", cmd.toString());
            if (mRef == null) {
                return false;
            }
            MoreActionSheet theMoreActionSheet = mRef.get();
            if (theMoreActionSheet == null) {
                return false;
            }
            ZmConfUICmdType cmdType = cmd.getCmdType();
            Object data = cmd.getData();
            // Every CONF_CMD_STATUS_CHANGED event is reported handled, even when its data is not a
            // ConfEvent or its command matches neither branch. Command 110 refreshes the emoji
            // panel; command 161 rebuilds the sheet only when its value is 1.
            if (cmdType == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                if (data instanceof ConfEvent) {
                    ConfEvent confEvent = (ConfEvent) data;
                    if (confEvent.getCmd() == 110) {
                        theMoreActionSheet.sinkUpdateFeedBack();
                    } else if (confEvent.getCmd() == 161 && confEvent.getValue() == 1L) {
                        theMoreActionSheet.sinkUpdateActionSheet();
                    }
                }
                return true;
            } else if (cmdType == ZmConfUICmdType.CHAT_MESSAGE_DELETED) {
                theMoreActionSheet.sinkUpdateActionSheet();
                return true;
            }
            return false;
        }

        /**
         * Any chat arrival rebuilds the sheet, which is what brings the chat row's unread-count
         * label up to date.
         */
        @Override
        public boolean onChatMessagesReceived(boolean isLargeGroup, @NonNull LinkedList<ChatMessage> msgItemList) {
            ZMLog.d(TAG, "onChatMessagesReceived isLargeGroup=%B", isLargeGroup);
            if (mRef == null) {
                return false;
            }
            ZmBaseActionSheet theActionSheet = mRef.get();
            if (theActionSheet == null) {
                return false;
            }
            theActionSheet.sinkUpdateActionSheet();
            return true;
        }

        /**
         * Only userstatus matters here; nStatus, userId and apiaccount are ignored. Values 41, 42
         * and 45 refresh just the emoji panel, 27 and 1 rebuild the whole sheet, and any other
         * value is reported unhandled.
         */
        @Override
        public boolean onUserStatusChanged(int nStatus, int userstatus, long userId, int apiaccount) {
            if (mRef == null) {
                return false;
            }
            MoreActionSheet theMoreActionSheet = mRef.get();
            if (theMoreActionSheet == null) {
                return false;
            }

            if (userstatus == 41
                    || userstatus == 42
                    || userstatus == 45) {
                theMoreActionSheet.sinkUpdateFeedBack();
                return true;
            } else if (userstatus == 27 || userstatus == 1) {
                theMoreActionSheet.sinkUpdateActionSheet();
                return true;
            }
            return false;
        }
    }
}
