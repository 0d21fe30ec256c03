/*
 * Builds and drives the in-meeting "more" bottom sheet. setData rebuilds the base class's
 * mMenuAdapter from the live conference state (connection, own user, context, status and feature
 * checks), and gives each MeetingMenuItem an integer action code that onActionClick switches on to
 * run the matching helper. The helper's result decides whether the sheet closes. The emoji panel
 * found in onViewCreated sends reactions, feedback and raise or lower hand requests back through
 * the OnSelectListener callbacks, and each of these ends by dismissing the sheet. Subclasses
 * provide the six abstract hooks and call updateRecord, updateZommEventsLobby, updateFeedBack and
 * updateRaiseHandBtn to patch the open sheet after events. The menu-editing methods return early
 * until initDataSet has created the adapter.
 */
package com.belrozo.videobox.conference.ui.bottomsheet;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.InMeetingSettingsActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfLTTMgr;
import com.belrozo.videobox.confapp.CmmFeedbackMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.LiveStreamChannelItem;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaseActionSheet;
import com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaceActionSheetAdapter;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionSendingPanel;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmVideoEffectsMgr;
import com.belrozo.videobox.conference.helper.ConfScreenHelper;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.dialog.ConfirmStartFocusModeDialog;
import com.belrozo.videobox.dialog.EnableOriginalSoundDialog;
import com.belrozo.videobox.dialog.conf.RequestLiveTranscriptionDialog;
import com.belrozo.videobox.fragment.ChatErrorDialog;
import com.belrozo.videobox.fragment.LoginAsHostAlertDialog;
import com.belrozo.videobox.monitorlog.MonitorLog;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.sdk.ConfSdkController;
import com.belrozo.videobox.share.ShareController;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.utils.meeting.ShareUtils;
import com.belrozo.videobox.view.LanguageInterpretationDialog;
import com.belrozo.videobox.view.FullTranscriptDialog;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmIntentUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.module.data.model.PollingStatusInfo;
import us.zoom.proguard.BreakoutManager;
import us.zoom.proguard.CloudDocumentUtils;
import us.zoom.proguard.ConfDialogHelper;
import us.zoom.proguard.ConfViewState;
import us.zoom.proguard.DisableTranscriptionDialog;
import com.belrozo.videobox.view.MeetingMenuItem;
import us.zoom.proguard.OriginalSoundUtil;
import us.zoom.videomeetings.R;

/**
 * Abstract because the breakout, host-claim, audio-connect, cloud dashboard and
 * disconnect-permission behaviour comes from the six abstract methods declared below. The emoji
 * listener methods are implemented here and are only wired up while the panel is visible.
 */
public abstract class ConfMoreActionSheet extends ZmBaseActionSheet implements ZmEmojiReactionSendingPanel.OnSelectListener {
    /**
     * Null until onViewCreated finds the panel. It stays null if the layout has no such view, so
     * every method that touches it checks for null first.
     */
    @Nullable
    private ZmEmojiReactionSendingPanel mEmojiReactionPanel;

    /**
     * Created lazily by getLiveStreamChannels and cleared on every call there.
     * showLiveStreamOptions reads it to build the expanded channel rows.
     */
    @Nullable
    private List<LiveStreamChannelItem> mLiveStreamChannelItems;

    /**
     * The same handler serves action 57 (start) and action 58 (stop). The direction comes from the
     * conference's current focus-mode flag, not from which label was tapped. Switching off happens
     * at once, while switching on goes through a confirmation dialog.
     */
    private void onClickFocusMode(@NonNull ZMActivity zMActivity) {
        if (ConfInstMgr.getInstance().getDefaultConfInst().isMeetingFocusModeOn()) {
            ConfInstMgr.getInstance().getDefaultConfInst().turnMeetingFocusModeOnOff(false);
        } else {
            ConfirmStartFocusModeDialog.showDialog(zMActivity.getSupportFragmentManager());
        }
    }

    /**
     * Shared by actions 64 and 65 (show and hide reactions). The bullet-emoji controller flips its
     * own view state, so the label is only refreshed the next time setData runs.
     */
    private void onClickReactions(@NonNull ZMActivity zMActivity) {
        ZmEmojiReactionMgr.getInstance().getBulletEmojiCtrl().toggleBulletEmojiView(zMActivity);
    }

    /**
     * Receives the FragmentActivity from onActionClick and casts it to ZMActivity for startRecord,
     * so the host activity must be a ZMActivity. When the information-barrier check with argument
     * 1 returns true, an error dialog is shown on this fragment's manager and recording is not
     * started.
     */
    private void onClickStartRecord(@NonNull Activity activity) {
        if (InMeetingUtils.isRecordDisabledByInfoBarrier(1)) {
            ZMDialogFragment dialog = ChatErrorDialog.newInstance(activity.getString(R.string.zm_msg_record_disabled_by_infobarrier_240274), activity.getString(R.string.zm_title_record_disabled_by_infobarrier_240274));
            dialog.show(getFragmentManager(), dialog.getClass().getName());
            return;
        }
        InMeetingUtils.startRecord((ZMActivity) activity);
    }

    /**
     * Decides the emoji panel's visibility in onViewCreated. The view-state hide flag wins first.
     * In view-only meetings the answer is whether bullet emoji are allowed right now, and in all
     * other meetings the panel is shown.
     */
    private boolean showEmoji() {
        if (ConfViewState.getInstance().isEmojiReactionHidden()) {
            return false;
        }
        if (ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting()) {
            return ZmEmojiReactionMgr.getInstance().getBulletEmojiCtrl().isBulletEmojiAllowdNow();
        }
        return true;
    }

    /**
     * Forwards this sheet's own fragment arguments to showChat, so any extras the sheet was opened
     * with reach the chat screen.
     */
    private void onChatClicked(@NonNull ZMActivity zMActivity) {
        MonitorLog.logChatClicked();
        InMeetingUtils.showChat(zMActivity, getArguments());
    }

    /**
     * Toggles "original sound" for actions 42 and 56. Nothing happens without an audio object.
     * While audio sharing is enabled, turning the setting on is left to EnableOriginalSoundDialog
     * rather than being done directly. Turning it off also disables audio share, but only when
     * setEnableMicKeepOriInput(false) reports success. Example: share enabled and original sound
     * on, the call returns true, and audio share is switched off too. Without audio share the
     * setting simply flips.
     */
    private void onEnableOriginalSoundClicked(@NonNull ZMActivity zMActivity) {
        AudioSessionMgr audioMgr = ConfInstMgr.getInstance().getAudioObj();
        if (audioMgr == null) {
            return;
        }
        boolean boolValue = OriginalSoundUtil.isMicKeepOriInputOn();
        ShareSessionMgr shareMgr = ConfInstMgr.getInstance().getShareObj();
        if (shareMgr != null && shareMgr.isAudioShareEnabled()) {
            if (!boolValue) {
                EnableOriginalSoundDialog.showIfNeeded(zMActivity);
            } else if (audioMgr.setEnableMicKeepOriInput(false)) {
                ShareController.getInstance().setAudioShareEnabled(false);
            }
        } else {
            audioMgr.setEnableMicKeepOriInput(!boolValue);
        }
    }

    /**
     * A null status falls through to the login alert. When the status reports a host already in
     * the meeting, the menu is rebuilt with setData instead of prompting for login.
     */
    private void onLoginAsHostClicked(@NonNull ZMActivity zMActivity) {
        IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (confStatus != null && confStatus.hasHostinMeeting()) {
            setData(zMActivity);
        } else {
            LoginAsHostAlertDialog.show(zMActivity);
        }
    }

    /**
     * Always returns false, so onActionClick never dismisses on its behalf. The sheet closes here
     * only when the camera check passes at once. Otherwise the permission result later reaches
     * handleRequestPermissionResult, which starts the effects flow without dismissing.
     */
    private boolean onVEClicked() {
        // 2000 is the request code matched in handleRequestPermissionResult
        if (ZmPermissionUtils.checkAndRequestPermission(this, "android.permission.CAMERA", 2000)) {
            ZmVideoEffectsMgr.getInstance().checkStartConfiguringVE(getActivity());
            dismiss();
        }
        return false;
    }

    /**
     * Uses the item's icon resource as its expanded or collapsed state. The next-arrow icon means
     * collapsed, so the tap swaps to the down arrow and inserts the channel rows. Any other icon
     * means expanded, so it swaps back and removes the rows. The item is changed in place, and
     * onActionClick keeps the sheet open for this action.
     */
    private void onLivewStreamOptionsClicked(@NonNull MeetingMenuItem meetingMenuItem) {
        if (meetingMenuItem.getIconRes() == R.drawable.zm_next_arrow) {
            meetingMenuItem.setIconRes(R.drawable.zm_ic_down_arrow);
            showLiveStreamOptions();
            return;
        }
        meetingMenuItem.setIconRes(R.drawable.zm_next_arrow);
        HideLiveStreamOptions();
    }

    /**
     * Appends one action-52 row for each stored channel whose key equals the live-key string
     * resource, with that key as the row's data so getChannelKey can read it back on tap. Rows are
     * appended at the end of the adapter rather than under the expander. It returns quietly with
     * no context, no adapter, or an empty or missing channel list.
     */
    private void showLiveStreamOptions() {
        Context context = getContext();
        if (context == null || this.mLiveStreamChannelItems == null || this.mLiveStreamChannelItems.size() < 1 || this.mMenuAdapter == null) {
            return;
        }
        for (LiveStreamChannelItem liveStreamChannelItem : this.mLiveStreamChannelItems) {
            if (liveStreamChannelItem != null && !ZmStringUtils.isEmptyOrNull(liveStreamChannelItem.getChannelKey()) && liveStreamChannelItem.getChannelKey().equals(context.getString(R.string.zm_youtube_live_key))) {
                ((BaseRecyclerViewAdapter) this.mMenuAdapter).add(new MeetingMenuItem(context.getString(R.string.zm_youtube_live_title_179218), 52, context.getString(R.string.zm_youtube_live_key), context.getResources().getColor(R.color.zm_v2_txt_primary)));
            }
        }
    }

    /**
     * Reverses showLiveStreamOptions by removing rows by action code, so no list of inserted
     * positions has to be kept.
     */
    private void HideLiveStreamOptions() {
        ZmBaceActionSheetAdapter zmBaseActionSheetAdapter = this.mMenuAdapter;
        if (zmBaseActionSheetAdapter != null) {
            // removes the live stream channel entries (actions 52-55)
            zmBaseActionSheetAdapter.removeItems(new int[]{53, 52, 54, 55});
        }
    }

    private boolean needShowLiveStremOptions() {
        return false;
    }

    /**
     * Patches record-related rows in an adapter that is already filled, using updateAction by
     * action code instead of adding rows. Nothing happens while in the backstage area (isInGR).
     * Host, co-host and breakout-moderator users never reach the claim-host step at the end,
     * because their branch always returns.
     */
    private void setRecordItem(CmmUser cmmUser, IDefaultConfStatus iDefaultConfStatus) {
        Context context = getContext();
        if (context == null || this.mMenuAdapter == null) {
            return;
        }
        if (GRMgr.getInstance().isInGR()) {
            return;
        }
        boolean isHostCoHost = cmmUser.isHostCoHost();
        boolean isBOModerator = cmmUser.isBOModerator();
        int color = context.getResources().getColor(R.color.zm_v2_txt_primary);
        // A breakout moderator passes this test but is turned away by the next check, so only host
        // or co-host users without the moderator flag ever get a record row patched.
        if (isHostCoHost || isBOModerator) {
            if (ConfViewState.getInstance().isRecordHidden()) {
                return;
            }
            RecordMgr recordMgr = ConfInstMgr.getInstance().getCurrentConfInst().getRecordMgr();
            if (cmmUser.isBOModerator() || recordMgr == null || !recordMgr.canStartCMR()) {
                return;
            }
            boolean isRecordingInProgress = recordMgr.isRecordingInProgress();
            boolean isCMRPaused = recordMgr.isCMRPaused();
            // Not recording: whichever of the two record slots the adapter holds (35 checked
            // first, otherwise 36) is replaced by a "start record" row with action 35, which
            // onActionClick routes to onClickStartRecord.
            if (!isRecordingInProgress) {
                if (this.mMenuAdapter.getActionPosition(35) != -1) {
                    this.mMenuAdapter.updateAction(35, new MeetingMenuItem(context.getString(R.string.zm_record_btn_start_record), 35, color));
                    return;
                } else {
                    this.mMenuAdapter.updateAction(36, new MeetingMenuItem(context.getString(R.string.zm_record_btn_start_record), 35, color));
                    return;
                }
            } else if (!recordMgr.isMyRecordIndicatorAvailable()) {
                return;
            } else {
                // While recording with the user's own indicator available, a paused recording puts
                // a start-record label on action 36. An active one puts the "recording" label on
                // action 36 in whichever slot, 35 or 36, is present.
                if (isCMRPaused) {
                    this.mMenuAdapter.updateAction(36, new MeetingMenuItem(context.getString(R.string.zm_record_btn_start_record), 36, color));
                    return;
                } else if (this.mMenuAdapter.getActionPosition(35) != -1) {
                    this.mMenuAdapter.updateAction(35, new MeetingMenuItem(context.getString(R.string.zm_record_status_recording), 36, color));
                    return;
                } else {
                    this.mMenuAdapter.updateAction(36, new MeetingMenuItem(context.getString(R.string.zm_record_status_recording), 36, color));
                    return;
                }
            }
        }
        // Only non-host users reach this point. The claim-host row (action 44, handled by the
        // subclass) is offered when no host is present, the user is not in a breakout room, and
        // the stored SDK preference is true, with false as the default.
        if (!iDefaultConfStatus.hasHostinMeeting() && !BreakoutManager.isInBoMeeting() && PreferenceUtil.readBooleanValue("sdk_enable_claim_host_with_hostkey", false)) {
            this.mMenuAdapter.updateAction(44, new MeetingMenuItem(context.getString(R.string.zm_btn_claim_as_host), 44, color));
        }
    }

    private boolean isLiveOn(@NonNull IDefaultConfStatus iDefaultConfStatus) {
        return false;
    }

    /**
     * Refills mLiveStreamChannelItems from the conference status. The list is cleared first so
     * channels from an earlier build do not linger, and the method stops after the first channel
     * whose key matches the live-key resource, so the list ends with zero or one entry.
     */
    private void getLiveStreamChannels(@NonNull IDefaultConfStatus iDefaultConfStatus) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (this.mLiveStreamChannelItems == null) {
            this.mLiveStreamChannelItems = new ArrayList();
        }
        this.mLiveStreamChannelItems.clear();
        List<LiveStreamChannelItem> liveChannelsList = iDefaultConfStatus.getLiveChannelsList();
        if (liveChannelsList == null || liveChannelsList.size() <= 0) {
            return;
        }
        for (LiveStreamChannelItem liveStreamChannelItem : liveChannelsList) {
            if (liveStreamChannelItem != null && !ZmStringUtils.isEmptyOrNull(liveStreamChannelItem.getChannelKey()) && liveStreamChannelItem.getChannelKey().equals(context.getString(R.string.zm_youtube_live_key))) {
                this.mLiveStreamChannelItems.add(liveStreamChannelItem);
                return;
            }
        }
    }

    /**
     * Opens the live URL for the tapped channel key. A null or empty key, a missing conference
     * context or an empty URL stops it early without calling dismiss. The URL is opened with the
     * application's global context rather than this fragment's activity.
     */
    private void startLiveStream(@Nullable String key) {
        if (ZmStringUtils.isEmptyOrNull(key)) {
            return;
        }
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext == null) {
            return;
        }
        String liveUrlByKey = confContext.getLiveUrlByKey(key);
        if (ZmStringUtils.isEmptyOrNull(liveUrlByKey)) {
            return;
        }
        ZmIntentUtils.openURL(VideoBoxApplication.getGlobalContext(), liveUrlByKey);
        dismiss();
    }

    /**
     * Starts or stops the event lobby against its current state: it passes 0 while the status
     * reports the lobby started, and 1 otherwise. While the helper says start or stop is not
     * allowed (a change already in progress), or the status is missing, it only logs.
     */
    private void switchLobby() {
        IDefaultConfStatus confStatus;
        if (!ConfDataHelper.getInstance().ismCanLobbyStartStop()) {
            ZMLog.d("more action sheet", "switchLobby: is Preparing or is Stoping");
        } else if ((confStatus = ConfInstMgr.getInstance().getDefaultConfStatus()) == null) {
            ZMLog.d("more action sheet", "switchLobby: confStatus is null!!");
        } else {
            if (confStatus.isLobbyStart()) {
                InMeetingUtils.switchZoomEventsLobby(0);
            } else {
                InMeetingUtils.switchZoomEventsLobby(1);
            }
        }
    }

    /**
     * Returns the row's data only when it is a String. A null row, null data or data of another
     * type gives null, which startLiveStream treats as nothing to do.
     */
    @Nullable
    private String getChannelKey(MeetingMenuItem meetingMenuItem) {
        return (meetingMenuItem == null || meetingMenuItem.getData() == null) ? null : meetingMenuItem.getData() instanceof String ? (String) meetingMenuItem.getData() : null;
    }

    /**
     * Shows "disconnect audio" unless the view state hides it or own user, audio status or
     * conference status is missing. It is also hidden when audiotype is 2, when the subclass
     * disables it, or when audiotype is 1 while the status reports dial-in. Example: audiotype 1
     * without dial-in shows the row.
     */
    private boolean canDisconnectItemShow() {
        if (!ConfViewState.getInstance().isDisconnectAudioHidden()) {
            CmmUser myself = ConfInstMgr.getInstance().getCurrentConfInst().getMyself();
            if (myself == null) {
                return false;
            }
            ConfAppProtos.CmmAudioStatus audioStatusObj = myself.getAudioStatusObj();
            if (audioStatusObj == null) {
                return false;
            }
            long audiotype = audioStatusObj.getAudiotype();
            IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
            if (confStatus == null) {
                return false;
            }
            if (2 != audiotype && !isDisconnectAudioDisabled() && (1 != audiotype || !confStatus.isDialIn())) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override // com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaseActionSheet
    protected int onGetlayout() {
        return R.layout.zm_more_action_sheet;
    }

    /**
     * The listener is attached only when the panel is shown, so a hidden panel never delivers
     * reaction or raise-hand callbacks to this sheet.
     */
    @Override // com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaseActionSheet, androidx.fragment.app.Fragment
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.mEmojiReactionPanel = (ZmEmojiReactionSendingPanel) view.findViewById(R.id.reaction_emoji_sample_view);
        ZmEmojiReactionSendingPanel zmEmojiReactionSendingPanel = this.mEmojiReactionPanel;
        if (zmEmojiReactionSendingPanel != null) {
            if (showEmoji()) {
                this.mEmojiReactionPanel.setVisibility(View.VISIBLE);
                this.mEmojiReactionPanel.setListener(this);
                return;
            }
            zmEmojiReactionSendingPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Detaches the listener before the base class tears down the view, so the panel no longer
     * calls into this fragment once its view is gone.
     */
    @Override // com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaseActionSheet, com.google.android.material.bottomsheet.BottomSheetDialogFragment, androidx.fragment.app.Fragment
    public void onDestroyView() {
        ZmEmojiReactionSendingPanel zmEmojiReactionSendingPanel = this.mEmojiReactionPanel;
        if (zmEmojiReactionSendingPanel != null) {
            zmEmojiReactionSendingPanel.setListener(null);
        }
        super.onDestroyView();
    }

    @Override // com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaseActionSheet, androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends by one of three routes. Webinar attendees send a bullet emoji with index and skin
     * tone. A feedback selection sends non-verbal feedback with the index only, and nothing is
     * sent if there is no feedback manager. All other selections send a normal emoji reaction. The
     * sheet is dismissed on every route.
     */
    @Override // com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionSendingPanel.OnSelectListener
    public void onSelectVideoEmojiReaction(int index, int skinTone, boolean isFeedback) {
        if (InMeetingUtils.isWebinarAttendee()) {
            ZmEmojiReactionMgr.getInstance().getBulletEmojiCtrl().sendBulletEmoji(index, skinTone);
        } else if (isFeedback) {
            CmmFeedbackMgr feedbackMgr = ConfInstMgr.getInstance().getDefaultConfInst().getFeedbackMgr();
            if (feedbackMgr != null) {
                feedbackMgr.sendNonVerbalFeedback(index);
            }
        } else {
            ConfInstMgr.getInstance().getDefaultConfInst().sendEmojiReaction(index, skinTone);
        }
        dismiss();
    }

    /**
     * Sends the chosen emoji as text through the default conference, then closes the sheet.
     */
    @Override // com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionSendingPanel.OnSelectListener
    public void onSelectVideoEmojiReaction(String emoji) {
        ConfInstMgr.getInstance().getDefaultConfInst().sendEmojiReaction(emoji);
        dismiss();
    }

    /**
     * Returns false and closes the sheet when the own user (read from the main conference) or the
     * activity is missing, and true otherwise.
     */
    @Override // com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionSendingPanel.OnSelectListener
    public boolean onRaiseHand(boolean raiseHand) {
        CmmUser myself = ConfInstMgr.getInstance().getMainConfInst().getMyself();
        ZMActivity zMActivity = (ZMActivity) getActivity();
        if (myself == null || zMActivity == null) {
            dismiss();
            return false;
        }
        if (raiseHand) {
            // When audio must be connected first, the subclass shows the connect-audio dialog with
            // the user's node id, and no hand-raise request is sent from here.
            if (InMeetingUtils.shouldConnectAudio(1, (Context) zMActivity)) {
                showConnectAudioDialog(zMActivity, myself.getNodeId());
            } else if (ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting()) {
                InMeetingUtils.raiseHandInViewOnlyMeeting(true);
            } else {
                // Outside view-only meetings, raising sends user command 41 and lowering sends
                // command 42 (below) through conference instance 1 for the user's own node id.
                ConfInstMgr.getInstance().getConfInst(1).handleUserCmd(41, myself.getNodeId());
            }
        } else if (ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting()) {
            InMeetingUtils.raiseHandInViewOnlyMeeting(false);
        } else {
            ConfInstMgr.getInstance().getConfInst(1).handleUserCmd(42, myself.getNodeId());
        }
        dismiss();
        return true;
    }

    /**
     * Returns whether the sheet should close. It returns true without acting when there is no
     * activity or adapter. Only action 50 (video effects, whose helper returns false) and action
     * 51 (channel expander) keep the sheet open. Codes with no case fall through and return true.
     * Most cases cast the activity to ZMActivity, while case 59 checks the type first.
     */
    @Override // com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaseActionSheet
    public boolean onActionClick(@NonNull MeetingMenuItem meetingMenuItem) {
        FragmentActivity activity = getActivity();
        if (activity == null || this.mMenuAdapter == null) {
            return true;
        }
        ZMLog.d("more action sheet", "onClick: item : " + meetingMenuItem.getAction());
        // Fetched once for the caption cases 91 and 92. It may be null, and those cases then skip
        // subscribing and tracking.
        CmmConfLTTMgr confLTTMgr = ConfInstMgr.getInstance().getDefaultConfInst().getConfLTTMgr();
        boolean dismissSheet = true;
        switch (meetingMenuItem.getAction()) {
            case 35:
                onClickStartRecord(activity);
                break;
            case 37:
                endAllBO();
                break;
            case 38:
                MonitorLog.logDisconnectAudioClicked();
                InMeetingUtils.disconnectAudio(0);
                break;
            case 39:
                InMeetingSettingsActivity.start((ZMActivity) activity, 1);
                break;
            case 40:
                onChatClicked((ZMActivity) activity);
                break;
            case 41:
                LanguageInterpretationDialog.showInActivity((ZMActivity) activity);
                break;
            // Both labels of the original-sound row share one toggle, and the current mic setting
            // decides the direction.
            case 42:
            case 56:
                onEnableOriginalSoundClicked((ZMActivity) activity);
                break;
            case 43:
                onLoginAsHostClicked((ZMActivity) activity);
                break;
            case 44:
                onClaimHostRoleClicked((ZMActivity) activity);
                break;
            case 45:
                InMeetingUtils.reclaimHost();
                break;
            case 46:
                ZoomLogEventTracking.eventTrackEnableLiveTranscription();
                ConfInstMgr.getInstance().getConfInst(1).handleConfCmd(163);
                break;
            case 47:
                ZoomLogEventTracking.eventTrackDisableLiveTranscription();
                ConfInstMgr.getInstance().getConfInst(1).handleConfCmd(164);
                break;
            case 48:
                if (InMeetingUtils.isNewCaptionUiEnabled()) {
                    ZoomLogEventTracking.eventTrackViewFullTranscript();
                } else {
                    ZoomLogEventTracking.eventTrackViewFullTranscriptAlpha();
                }
                FullTranscriptDialog.show((ZMActivity) activity);
                break;
            case 49:
                InMeetingSettingsActivity.start((ZMActivity) activity, 0);
                break;
            case 50:
                dismissSheet = onVEClicked();
                break;
            case 51:
                dismissSheet = false;
                onLivewStreamOptionsClicked(meetingMenuItem);
                break;
            // The four channel codes share one path, because the channel identity travels in the
            // row's data rather than in its action code.
            case 52:
            case 53:
            case 54:
            case 55:
                startLiveStream(getChannelKey(meetingMenuItem));
                break;
            case 57:
            case 58:
                onClickFocusMode((ZMActivity) activity);
                break;
            case 59:
                if (getActivity() instanceof ZMActivity) {
                    // When a request is not currently allowed, the host-disabled notice is shown
                    // instead of the request dialog.
                    if (!InMeetingUtils.canRequestLiveTranscript()) {
                        DisableTranscriptionDialog.show((ZMActivity) getActivity());
                        break;
                    } else {
                        RequestLiveTranscriptionDialog.showIfNeeded((ZMActivity) getActivity());
                        break;
                    }
                }
                break;
            case 60:
                InMeetingUtils.showPolling();
                break;
            case 61:
                // Without a conference context this returns true at once. Users who are not logged
                // in minimize the meeting, while logged-in users open IMActivity and hide the
                // conference UI.
                IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
                if (confContext != null) {
                    if (!confContext.isLoginUser()) {
                        MeetingUiHelper.minimizeMeeting((Activity) getActivity(), true);
                        break;
                    } else {
                        IMActivity.show(getActivity(), true);
                        ConfScreenHelper.setConfUiVisible(false);
                        break;
                    }
                } else {
                    return true;
                }
            case 62:
            case 63:
                showGRMoveDialog((ZMActivity) activity);
                break;
            case 64:
            case 65:
                onClickReactions((ZMActivity) activity);
                break;
            case 91:
                // Turns text subscription on only the first time captions are shown, when the
                // stored caption state is still -1. The state then becomes 1, and hiding (case 92)
                // sets it to 0 without unsubscribing. So after the first show, later shows skip
                // the subscribe call.
                if (ConfDataHelper.getInstance().getShowCaption() == -1 && confLTTMgr != null) {
                    confLTTMgr.textSubscriptionOn(true);
                }
                ConfDataHelper.getInstance().setShowCaption(1);
                if (confLTTMgr != null) {
                    ZoomLogEventTracking.eventTrackShowCaption(confLTTMgr.getMeetingTranslationLanguageId());
                    break;
                }
                break;
            case 92:
                ConfDataHelper.getInstance().setShowCaption(0);
                if (confLTTMgr != null) {
                    ZoomLogEventTracking.eventTrackHideCaption(confLTTMgr.getMeetingTranslationLanguageId());
                    break;
                }
                break;
            case 93:
                showCloudDocumentDashboard(activity);
                break;
            case 94:
                switchLobby();
                break;
            // The SDK custom row's code is far outside the built-in range, so it cannot collide
            // with a built-in action.
            case 62232:
                ConfSdkController.getInstance().getCustomMenuHandler().onCustomMenuClick(activity);
                break;
        }
        return dismissSheet;
    }

    protected abstract void showGRMoveDialog(ZMActivity zMActivity);

    protected abstract void showConnectAudioDialog(ZMActivity zMActivity, long j);

    protected abstract void endAllBO();

    protected abstract void onClaimHostRoleClicked(@NonNull ZMActivity zMActivity);

    protected abstract boolean isDisconnectAudioDisabled();

    /**
     * Tells the base sheet how much height the emoji panel adds. The panel is measured with an
     * AT_MOST spec of Integer.MAX_VALUE (Integer.MIN_VALUE is the AT_MOST mode bit) so it takes
     * its natural size, then its top and bottom margins are added. The layout params must be
     * MarginLayoutParams. It returns 0 when there is no panel.
     */
    @Override // com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaseActionSheet
    public int getExtraHeight() {
        ZmEmojiReactionSendingPanel zmEmojiReactionSendingPanel = this.mEmojiReactionPanel;
        if (zmEmojiReactionSendingPanel == null) {
            return 0;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) zmEmojiReactionSendingPanel.getLayoutParams();
        this.mEmojiReactionPanel.measure(View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, Integer.MIN_VALUE));
        return this.mEmojiReactionPanel.getMeasuredHeight() + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
    }

    /**
     * Finishes the camera-permission step that onVEClicked could not complete at once. It does
     * nothing when either array is null or there is no activity. The camera manager is notified of
     * the approval before video-effects configuration starts, and the sheet is not dismissed here.
     */
    protected void handleRequestPermissionResult(int requestCode, @Nullable String[] permissions, @Nullable int[] grantResults) {
        if (permissions != null && grantResults != null) {
            ZMActivity zMActivity = (ZMActivity) getActivity();
            if (zMActivity == null) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                // This only reacts to the camera request made with code 2000, once per matching
                // entry.
                if ("android.permission.CAMERA".equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED && requestCode == 2000) {
                    ZMCameraMgr.onUserApproveCameraPermission();
                    ZmVideoEffectsMgr.getInstance().checkStartConfiguringVE(zMActivity);
                }
            }
        }
    }

    /**
     * Refreshes only the record and claim-host rows in place. If the conference is disconnected,
     * the own user is missing or the status is missing, the sheet is dismissed instead, since
     * those rows can no longer be decided.
     */
    protected void updateRecord() {
        if (!ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected()) {
            dismiss();
            return;
        }
        CmmUser myself = ConfInstMgr.getInstance().getConfInst(1).getMyself();
        if (myself == null) {
            dismiss();
            return;
        }
        IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (confStatus == null) {
            dismiss();
        } else {
            setRecordItem(myself, confStatus);
        }
    }

    /**
     * Relabels the lobby row (action 94) from the passed flag rather than from the conference
     * status. Example: true gives the "stop" label. It does nothing when the lobby feature is off.
     */
    protected void updateZommEventsLobby(boolean lobbyStarted) {
        Context context = getContext();
        if (context == null || this.mMenuAdapter == null || !InMeetingUtils.isZoomEventsLobbyEnabled()) {
            return;
        }
        int color = context.getResources().getColor(R.color.zm_v2_txt_primary);
        if (lobbyStarted) {
            this.mMenuAdapter.updateAction(94, new MeetingMenuItem(context.getString(R.string.zm_lbl_live_stream_to_zoom_event_lobby_stop_335919), 94, color));
        } else {
            this.mMenuAdapter.updateAction(94, new MeetingMenuItem(context.getString(R.string.zm_lbl_live_stream_to_zoom_event_lobby_start_335919), 94, color));
        }
    }

    protected abstract void showCloudDocumentDashboard(Activity activity);

    /**
     * Creates a fresh adapter each time, replacing any earlier one, and fills it right away.
     */
    @Override // com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaseActionSheet
    protected void initDataSet() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        this.mMenuAdapter = new ZmBaceActionSheetAdapter<>(context);
        setData(context);
    }

    /**
     * Clears the adapter first, so any failed precondition (disconnected, or no own user, context,
     * status or audio object) leaves an empty menu. The backstage rows are added straight to the
     * adapter, and setRecordItem then patches existing rows by action code. Everything else is
     * collected in arrayList and appended in one addAll at the end, so those rows follow in the
     * order they are checked here.
     */
    @Override // com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaseActionSheet
    protected void setData(@NonNull Context context) {
        MeetingMenuItem meetingMenuItem;
        int titleRes;
        ZmBaceActionSheetAdapter zmBaseActionSheetAdapter = this.mMenuAdapter;
        if (zmBaseActionSheetAdapter == null) {
            return;
        }
        zmBaseActionSheetAdapter.setData(null);
        if (!ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected()) {
            return;
        }
        CmmUser myself = ConfInstMgr.getInstance().getConfInst(1).getMyself();
        if (myself == null) {
            return;
        }
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext == null) {
            return;
        }
        IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (confStatus == null) {
            return;
        }
        if (ConfInstMgr.getInstance().getAudioObj() == null) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        // Offers only one backstage row at a time: "enter main stage" (63) while in the backstage
        // area, otherwise "enter backstage" (62) unless backstage entry is disabled. The subclass
        // dialog handles both.
        if (GRMgr.getInstance().canShowGREntrance()) {
            if (GRMgr.getInstance().isInGR()) {
                ((BaseRecyclerViewAdapter) this.mMenuAdapter).add(new MeetingMenuItem(context.getString(R.string.zm_gr_menu_enter_mainstage_267913), 63, context.getResources().getColor(R.color.zm_v2_txt_primary)));
            } else if (!InMeetingUtils.isBackstageEntryDisabled()) {
                ((BaseRecyclerViewAdapter) this.mMenuAdapter).add(new MeetingMenuItem(context.getString(R.string.zm_gr_menu_enter_backstage_267913), 62, context.getResources().getColor(R.color.zm_v2_txt_primary)));
            }
        }
        boolean orginalHost = confContext.getOrginalHost();
        boolean isInGR = GRMgr.getInstance().isInGR();
        setRecordItem(myself, confStatus);
        int color = context.getResources().getColor(R.color.zm_v2_txt_primary);
        if (InMeetingUtils.canEndAllBO()) {
            arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_bo_btn_end_all_bo_331718), 37, context.getResources().getColor(R.color.zm_v2_txt_desctructive)));
        }
        if (myself.isHostCoHost()) {
            arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_title_setting_security_200528), 39, color));
        }
        // Picks the poll title from two flags. With results, a quiz shows the quiz-result title
        // and a plain poll the result title. Without results, the advanced-poll setting picks the
        // quiz title over the plain one. A null status counts as no result and not a quiz.
        if (InMeetingUtils.isPollingEnabled()) {
            boolean hasResult = false;
            boolean isQuiz = false;
            PollingStatusInfo pollingStatus = InMeetingUtils.getPollingStatus();
            if (pollingStatus != null) {
                hasResult = pollingStatus.hasResult();
                isQuiz = pollingStatus.isQuiz();
            }
            if (hasResult) {
                titleRes = isQuiz ? R.string.zm_msg_polling_quiz_result_233656 : R.string.zm_msg_polling_result_233656;
            } else {
                titleRes = confContext.isSupportAdvancedPollEnabled() ? R.string.zm_msg_polling_quize_233656 : R.string.zm_msg_polling_233656;
            }
            String string = context.getString(titleRes);
            meetingMenuItem = new MeetingMenuItem(string, 60, color);
            arrayList.add(meetingMenuItem);
        }
        // Chat is left out in view-only webinars and when chat is off. A non-zero unread count
        // switches the label to the formatted unread text. Example: 3 unread fills the format with
        // 3.
        if ((!confContext.isWebinar() || !ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting()) && !confContext.isChatOff()) {
            int unreadCount = ConfInstMgr.getInstance().getDefaultConfInst().getUnreadCount();
            String string2 = context.getString(R.string.zm_btn_chat_109011);
            if (unreadCount != 0) {
                string2 = String.format(context.getString(R.string.zm_lbl_unread_message_147675), Integer.valueOf(unreadCount));
            }
            arrayList.add(new MeetingMenuItem(string2, 40, color));
        }
        // The label and action follow the current bullet view. While it is shown the row reads
        // "hide" with action 65, otherwise "show" with action 64. Both route to onClickReactions.
        if (ZmEmojiReactionMgr.getInstance().getBulletEmojiCtrl().isBulletEmojiAllowdNow()) {
            boolean isShowBulletEmojiView = ZmEmojiReactionMgr.getInstance().getBulletEmojiCtrl().isShowBulletEmojiView();
            arrayList.add(new MeetingMenuItem(context.getString(isShowBulletEmojiView ? R.string.zm_title_setting_hide_reactions_332639 : R.string.zm_title_setting_show_reactions_332639), isShowBulletEmojiView ? 65 : 64, color));
        }
        if (!isInGR && InMeetingUtils.canShowInterpretation(1, ConfInstMgr.getInstance().getDefaultConfInst().getInterpretationObj())) {
            arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_lbl_language_interpretation_88102), 41, color));
        }
        if (OriginalSoundUtil.isOriginalSoundAllowed()) {
            if (OriginalSoundUtil.isMicKeepOriInputOn()) {
                arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_lbl_disable_original_sound_145354), 42, color));
            } else {
                arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_lbl_enable_original_sound_145354), 56, color));
            }
        }
        boolean inBO = BreakoutManager.isInBoMeeting();
        // Offers reclaim-host (45) only to the original host, and only when that user is not
        // already host of the room they are in. Outside breakouts that means the meeting host flag
        // is false, and inside a breakout it means the user is not that room's host.
        if (orginalHost && ((!inBO && !myself.isHost()) || (inBO && !BreakoutManager.isCurrentUserBoHost()))) {
            arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_btn_reclaim_host), 45, color));
        }
        boolean isNewCaptionUi = InMeetingUtils.isNewCaptionUiEnabled();
        // With the new caption UI, one show/hide caption row replaces the transcript toggles. The
        // row reads "hide" (92) only when a caption manager exists and the stored state is 1, and
        // the stored closed-caption preference, true by default, must be on.
        if (isNewCaptionUi && (confContext.isLiveTranscriptionFeatureOn() || confContext.isManualTranscriptionFeatureOn())) {
            if (PreferenceUtil.readBooleanValue("closed_caption_enabled", true)) {
                if (ConfInstMgr.getInstance().getDefaultConfInst().getConfLTTMgr() != null && ConfDataHelper.getInstance().getShowCaption() == 1) {
                    meetingMenuItem = new MeetingMenuItem(context.getString(R.string.zm_btn_hide_captions_283773), 92, color);
                } else {
                    meetingMenuItem = new MeetingMenuItem(context.getString(R.string.zm_btn_show_captions_283773), 91, color);
                }
                arrayList.add(meetingMenuItem);
            }
        } else {
            // With the older caption UI, outside the backstage area and breakouts, the host
            // toggles live transcription: status 1 offers disable (47), any other status offers
            // enable (46).
            if (!isInGR && !inBO && confContext.isLiveTranscriptionFeatureOn() && myself.isHost()) {
                if (confStatus.getLiveTranscriptionStatus() == 1) {
                    arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_btn_disable_live_transcript_82883), 47, color));
                } else {
                    arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_btn_enable_live_transcript_82883), 46, color));
                }
            }
            // Non-hosts may request transcription (59) only when their client supports it, no
            // caption editor is assigned, they are not a webinar attendee, and transcription is
            // not already running (status 1).
            if (!isInGR && !inBO && confContext.isLiveTranscriptionFeatureOn() && !myself.isHost()) {
                if (myself.isSupportRequestLiveTranscript()) {
                    if (!confStatus.isCCEditorAssigned() && !InMeetingUtils.isWebinarAttendee() && confStatus.getLiveTranscriptionStatus() != 1) {
                        arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_btn_request_live_transcription_254512), 59, color));
                    }
                }
            }
        }
        // The full-transcript row needs the permission plus live transcription or closed captions.
        // Under the new caption UI it also waits until captions have been shown once, meaning the
        // state is no longer -1.
        if (!isInGR && confContext.isAllowViewFullTranscriptEnabled() && (confContext.isLiveTranscriptionFeatureOn() || confContext.isClosedCaptionOn())) {
            if (isNewCaptionUi) {
                if (ConfDataHelper.getInstance().getShowCaption() != -1) {
                    arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_btn_view_full_transcript_82883), 48, color));
                }
            } else {
                arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_btn_view_full_transcript_82883), 48, color));
            }
        }
        if (!ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting()) {
            arrayList.add(new MeetingMenuItem(context.getString(confContext.isWebinar() ? R.string.zm_title_setting_webniar_147675 : R.string.zm_title_setting_meeting), 49, color));
        }
        if (MeetingUiHelper.canMinimizeMeeting()) {
            arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_mi_minimize_meeting_32646), 61, color));
        }
        if (ZmVideoEffectsMgr.getInstance().canSetVideoEffects()) {
            arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_title_setting_vb_and_filter_210764), 50, color));
        }
        if (CloudDocumentUtils.isCloudWhiteboardUsable()) {
            arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_dashboard_title_296308), 93, color));
        }
        if (!InMeetingUtils.isWebinarAttendee() && InMeetingUtils.isZoomEventsLobbyEnabled()) {
            if (confStatus.isLobbyStart()) {
                arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_lbl_live_stream_to_zoom_event_lobby_stop_335919), 94, color));
            } else {
                arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_lbl_live_stream_to_zoom_event_lobby_start_335919), 94, color));
            }
        }
        if (!isInGR && isLiveOn(confStatus)) {
            getLiveStreamChannels(confStatus);
            if (needShowLiveStremOptions()) {
                List<LiveStreamChannelItem> list = this.mLiveStreamChannelItems;
                if (list != null && list.size() > 1) {
                    arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_lbl_live_stream_option_189037), 51, color));
                } else {
                    arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_youtube_live_title_179218), 52, context.getString(R.string.zm_youtube_live_key), color));
                }
            }
        }
        VideoSessionMgr videoObj;
        // The focus-mode row's label and colour come from the current conference's video object.
        // Stopping uses the destructive colour with action 58, starting uses the normal colour
        // with action 57. There is no row when no video object exists.
        if (!isInGR && ConfDialogHelper.isFocusModeSupported() && (videoObj = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj()) != null) {
            if (videoObj.isInVideoFocusMode()) {
                meetingMenuItem = new MeetingMenuItem(context.getString(R.string.zm_title_setting_stop_focus_mode_271449), 58, context.getResources().getColor(R.color.zm_v2_txt_desctructive));
            } else {
                meetingMenuItem = new MeetingMenuItem(context.getString(R.string.zm_title_setting_focus_mode_271449), 57, color);
            }
            arrayList.add(meetingMenuItem);
        }
        if (canDisconnectItemShow()) {
            arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_mi_disconnect_audio), 38, context.getResources().getColor(R.color.zm_v2_txt_desctructive)));
        }
        // The SDK custom row takes its title from the SDK controller and is added only when the
        // view state shows it and ShareUtils does not hide it.
        if (!ShareUtils.isSdkCustomItemHidden() && ConfViewState.getInstance().isSdkCustomMenuShown()) {
            arrayList.add(new MeetingMenuItem(ConfSdkController.getInstance().getCustomMenuTitle(context), 62232, color));
        }
        ((BaseRecyclerViewAdapter) this.mMenuAdapter).addAll(arrayList);
    }

    /**
     * Lets the subclass refresh the panel's feedback state after conference events, without
     * rebuilding the menu.
     */
    protected void updateFeedBack() {
        ZmEmojiReactionSendingPanel zmEmojiReactionSendingPanel = this.mEmojiReactionPanel;
        if (zmEmojiReactionSendingPanel != null) {
            zmEmojiReactionSendingPanel.updateCurrentStatus();
        }
    }

    /**
     * Re-evaluates which raise or lower hand button the panel shows. It does nothing when the
     * layout has no panel.
     */
    protected void updateRaiseHandBtn() {
        ZmEmojiReactionSendingPanel zmEmojiReactionSendingPanel = this.mEmojiReactionPanel;
        if (zmEmojiReactionSendingPanel != null) {
            zmEmojiReactionSendingPanel.refreshBtnVisibility();
        }
    }
}
