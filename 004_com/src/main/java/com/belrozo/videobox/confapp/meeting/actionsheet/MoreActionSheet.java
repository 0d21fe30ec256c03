/*
 * Builds and runs the "More" bottom action sheet shown during a meeting. The sheet can hold an
 * emoji reaction panel above a menu list. On view creation it builds the menu adapter from the
 * live conference state (audio, host role, chat, recording, transcription, virtual background,
 * live stream, minimize). It then registers two weakly held listeners for a fixed set of
 * conference UI commands and inner messages. Those listeners do not touch the view directly: they
 * queue named event actions that later call back into this sheet to refresh the feedback panel,
 * the record row or the whole list. Menu clicks are routed by action id in onActionClick, and most
 * of them dismiss the sheet afterwards.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.InMeetingSettingsActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.tracking.EmojiReactionTracker;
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
import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionSendingPanel;
import com.belrozo.videobox.confapp.meeting.vb.ZmEraseBackgroundMgr;
import com.belrozo.videobox.confapp.meeting.vb.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.data.ConfCmdStatusInfo;
import com.belrozo.videobox.conference.model.listener.WeakConfUIListener;
import com.belrozo.videobox.conference.model.listener.WeakInnerMsgListener;
import com.belrozo.videobox.conference.model.message.InnerMessage;
import com.belrozo.videobox.conference.model.message.UiCommand;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.dialog.EnableOriginalSoundDialog;
import com.belrozo.videobox.dialog.RaiseHandDialog;
import com.belrozo.videobox.fragment.LoginAsHostDialog;
import com.belrozo.videobox.sdk.MiniMeetingWindow;
import com.belrozo.videobox.sdk.SdkManager;
import com.belrozo.videobox.share.ScreenShareController;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.util.ZMPolicyDataHelper;
import com.belrozo.videobox.utils.meeting.ConfUIHelper;
import com.belrozo.videobox.utils.meeting.LeaveMeetingUtils;
import com.belrozo.videobox.utils.meeting.OriginalSoundHelper;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;
import com.belrozo.videobox.view.FullTranscriptDialog;
import com.belrozo.videobox.view.LanguageInterpretationDialog;
import com.belrozo.videobox.view.MeetingMenuItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmIntentUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Bottom sheet for the extra meeting actions; it also receives the emoji panel's selection and
 * raise-hand callbacks.
 */
public class MoreActionSheet extends ZmBaseActionSheet implements ZmEmojiReactionSendingPanel.OnSelectListener {
    private static final String TAG = "MoreActionSheet";
    /**
     * Static and shared by every instance: the same set is passed when registering in
     * onViewCreated and when unregistering in onDestroyView, so both calls always cover the same
     * command types.
     */
    private static final HashSet<ZmConfUICmdType> mMonitorConfUICmdTypes = new HashSet<>();
    /**
     * Inner message types watched by MyWeakConfInnerHandler; filled once in the static initializer
     * below.
     */
    private static final HashSet<ZmConfInnerMsgType> mMonitorConfInnerMsgTypes = new HashSet<>();
    /**
     * Emoji reaction panel found in onViewCreated; stays null when the layout has no view with
     * that id, and every use checks for that.
     */
    @Nullable
    private ZmEmojiReactionSendingPanel mEmojiReactionPanel;
    /**
     * Reference time used by onRequestPermissionsResult to compute how long the request took;
     * reset to 0 after each result.
     */
    private long mRequestPermissionTime;
    /**
     * Kept across view recreations, so onViewCreated can retarget the existing handler instead of
     * building a new one.
     */
    @Nullable
    private MyWeakConfInnerHandler mWeakConfInnerHandler;
    @Nullable
    private MyWeakConfUIExternalHandler mWeakConfUIExternalHandler;
    /**
     * Live stream channels collected by getLiveStreamChannels; rebuilt on each call and read by
     * showLiveStreamOptions.
     */
    @Nullable
    private List<LiveStreamChannelItem> mLiveStreamChannelItems;

    /**
     * Shows a new sheet only when the base class check for this TAG allows it; showNow commits the
     * transaction at once, so the fragment is attached when this returns.
     */
    public static void show(@NonNull FragmentManager fragmentManager) {
        if (shouldShow(fragmentManager, TAG, null)) {
            new MoreActionSheet().showNow(fragmentManager, TAG);
        }
    }

    /**
     * Dismisses the sheet registered under TAG through the base class helper and passes on its
     * result.
     */
    public static boolean dismiss(@Nullable FragmentManager fragmentManager) {
        return ZmBaseActionSheet.dismiss(fragmentManager, TAG);
    }

    static {
        // Populated once when the class loads; the listener classes below decide how each of these
        // types is handled.
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.CHAT_MESSAGE_DELETED);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.CHAT_MESSAGE_RECEIVED);
        mMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.REFRESH_RECORD_UI);
        mMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.ANNOTATE_STATUS_CHANGED);
    }

    @Override
    protected int onGetlayout() {
        return R.layout.zm_more_action_sheet;
    }

    /**
     * The base class inflates the view first; the adapter is then built from the current
     * conference state before the view is returned.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initDataSet();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmojiReactionPanel = view.findViewById(R.id.reaction_emoji_sample_view);
        if (mEmojiReactionPanel != null) {
            // The panel is shown and hooked to this sheet only when showEmoji allows it; otherwise
            // it is hidden and gets no listener, so it cannot send reactions.
            if (showEmoji()) {
                mEmojiReactionPanel.setVisibility(View.VISIBLE);
                mEmojiReactionPanel.setListener(this);
            }else {
                mEmojiReactionPanel.setVisibility(View.GONE);
            }
        }
        // The fragment instance can outlive its view, so a handler left from an earlier view is
        // pointed back at this instance rather than replaced.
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
        // Registration is paired with the removals in onDestroyView; both use the Dialog session
        // type and the same static type sets.
        ConfUIHelper.addInnerMsgTypesByFragment(this, ZmUISessionType.Dialog, mWeakConfInnerHandler, mMonitorConfInnerMsgTypes);
        ConfUIHelper.addUICommandsByFragment(this, ZmUISessionType.Dialog, mWeakConfUIExternalHandler, mMonitorConfUICmdTypes);
    }

    @Override
    public void onDestroyView() {
        // Clears the panel's listener so a late selection cannot reach a sheet whose view is gone.
        if (mEmojiReactionPanel != null) {
            mEmojiReactionPanel.setListener(null);
        }
        // Unregisters before super.onDestroyView so no queued refresh is triggered for the view
        // being torn down.
        if (mWeakConfInnerHandler != null) {
            ConfUIHelper.removeInnerMsgTypesByFragment(this, ZmUISessionType.Dialog, mWeakConfInnerHandler, mMonitorConfInnerMsgTypes);
        }
        if (mWeakConfUIExternalHandler != null) {
            ConfUIHelper.removeUICommandsByFragment(this, ZmUISessionType.Dialog, mWeakConfUIExternalHandler, mMonitorConfUICmdTypes);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSelectVideoEmojiReaction(int emojiApexCode, int emojiSkinTone, boolean isCustomEmoji) {
        CmmFeedbackMgr feedbackMgr;
        if (isCustomEmoji) {
            feedbackMgr = ConfMgr.getInstance().getFeedbackMgr();
            if (feedbackMgr != null) {
                feedbackMgr.sendNonVerbalFeedback(emojiApexCode);
            }
        } else {
            ConfMgr.getInstance().sendEmojiReaction(emojiApexCode, emojiSkinTone);
        }
        dismiss();
    }

    @Override
    public void onSelectVideoEmojiReaction(String imgKey) {
        ConfMgr.getInstance().sendEmojiReaction(imgKey);
        dismiss();
    }

    @Override
    public boolean onRaiseHand(boolean isRaisedHand) {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        ZMActivity activity = (ZMActivity) getActivity();

        if (myself == null || activity == null) {
            dismiss();
            return false;
        } else if (isRaisedHand) {
            if (ZmMeetingUtils.isPureCallinUsersPresent(activity)) {
                RaiseHandDialog.show(activity, myself.getNodeId());
            } else {
                ConfMgr.getInstance().handleUserCmd(41, myself.getNodeId());
            }
        } else {
            ConfMgr.getInstance().handleUserCmd(42, myself.getNodeId());
        }
        dismiss();
        return true;
    }

    @Override
    public boolean onActionClick(@NonNull MeetingMenuItem item) {
        FragmentActivity activity = getActivity();
        if (activity == null || mMenuAdapter == null) {
            return true;
        }

        boolean preventDismissSheet = false;

        ZMLog.d(TAG, "onClick: item : " + item.getAction(), new Object[0]);
        switch (item.getAction()) {
            // The disconnect action is tracked before the audio is disconnected.
            case 38: {
                EmojiReactionTracker.trackDisconnectAudio();
                ZmMeetingUtils.disconnectAudio();
                break;
            }
            case 35: {
                ZmMeetingUtils.startRecordingOrShowDisclaimer((ZMActivity) activity);
                break;
            }
            case 39: {
                InMeetingSettingsActivity.start((ZMActivity) activity, 1);
                break;
            }
            case 40: {
                onChatClicked((ZMActivity) activity);
                break;
            }
            case 41: {
                LanguageInterpretationDialog.showInActivity((ZMActivity) activity);
                break;
            }
            // Action 56 is added when original sound is off and 42 when it is on; both go to the
            // same toggle handler, which reads the current state itself.
            case 56:
            case 42: {
                onEnableOriginalSoundClicked((ZMActivity) activity);
                break;
            }
            case 43 : {
                onLoginAsHostClicked((ZMActivity) activity);
                break;
            }
            case 44 : {
                onClaimHostRoleClicked((ZMActivity) activity);
                break;
            }
            case 45 : {
                onClaimHostClicked();
                break;
            }
            // Actions 46 and 47 are the enable and disable transcript rows built in setData; they
            // send conference commands 153 and 154.
            case 46 : {
                ConfMgr.getInstance().handleConfCmd(153);
                break;
            }
            case 47 : {
                ConfMgr.getInstance().handleConfCmd(154);
                break;
            }
            case 48 : {
                FullTranscriptDialog.show((ZMActivity) activity);
                break;
            }
            case 49 : {
                InMeetingSettingsActivity.start((ZMActivity) activity, 0);
                break;
            }
            // onVBClicked in this code always returns false, so this case always sets
            // preventDismissSheet; the sheet only closes here when onVBClicked dismisses it itself
            // after permission is already granted.
            case 50 : {
                preventDismissSheet = !onVBClicked((ZMActivity) activity);
                break;
            }
            // Expanding or collapsing the stream options changes the list in place, so the sheet
            // must stay open.
            case 51 : {
                onLivewStreamOptionsClicked(item);
                preventDismissSheet = true;
                break;
            }
            // All four channel actions share one handler; the channel key is taken from the item's
            // String extra data.
            case 52:
            case 53:
            case 54:
            case 55: {
                startLiveStream(getChannelKey(item));
                break;
            }
            case 57: {
                MiniMeetingWindow window = MiniMeetingWindow.getInstance();
                window.showOrRequestOverlay(activity);
                break;
            }
            case 37: {
                LeaveMeetingUtils.endAllBoRooms((ZMActivity) activity);
                break;
            }
        }
        return !preventDismissSheet;
    }

    /**
     * Measures the emoji panel with unbounded AT_MOST specs to get its natural height, then adds
     * the vertical margins. For example, a 120 px panel with margins 8 and 16 gives 144. Returns 0
     * when there is no panel. The cast assumes the panel's layout params are MarginLayoutParams.
     */
    @Override
    public int getExtraHeight() {
        if (mEmojiReactionPanel == null) {
            return 0;
        }

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mEmojiReactionPanel.getLayoutParams();
        mEmojiReactionPanel.measure(
                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST));
        return mEmojiReactionPanel.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String permissions[], @NonNull final int[] grantResults) {

        // Elapsed time since mRequestPermissionTime, in milliseconds; it is captured before the
        // field is reset so it can be passed to the queued handler.
        final long requestTime = System.currentTimeMillis() - mRequestPermissionTime;
        mRequestPermissionTime = 0;

        // The result is queued as a named event action rather than handled inline; when it runs,
        // the element handed in must be this sheet type or a NullPointerException is thrown.
        getNonNullEventTaskManagerOrThrowException().pushLater("sinkMoreBottomSheetPermissionResult", new EventAction(
                "sinkMoreBottomSheetPermissionResult") {
            @Override
            public void run(@NonNull IUIElement uiElement) {
                if (uiElement instanceof MoreActionSheet) {
                    MoreActionSheet fragment = (MoreActionSheet) uiElement;
                    fragment.handleRequestPermissionResult(requestCode, permissions, grantResults, requestTime);
                } else {
                    throw new NullPointerException("MoreActionSheet: onRequestPermissionsResult");
                }
            }
        });
    }

    /**
     * Returns quietly on null arrays or a detached activity. It walks permissions and grantResults
     * by the same index, so it expects both arrays to have the same length.
     */
    protected void handleRequestPermissionResult(int requestCode, @Nullable String[] permissions,
            @Nullable int[] grantResults, long requestTime) {
        if (permissions == null || grantResults == null) {
            return;
        }

        final ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            // Acts only on a granted CAMERA permission whose request code is 2000, the code used
            // by onVBClicked; it then reports the approval to the camera manager and retries
            // starting virtual background setup.
            if (Manifest.permission.CAMERA.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED
                    && requestCode == 2000) {
                ZMCameraMgr.onUserApproveCameraPermission();
                ZmVirtualBackgroundMgr.getInstance().checkStartConfiguringVB(activity);
            }
        }
    }

    /**
     * Hidden when the SDK hides reactions, or when video emoji reactions are disabled in a
     * view-only meeting. A view-only meeting with reactions enabled still shows the panel, and so
     * does a normal meeting with them disabled.
     */
    private boolean showEmoji() {
        if (SdkManager.getInstance().isEmojiReactionHidden()) {
            return false;
        }
        if (!ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isVideoEmojiReactionEnable()
                && ConfMgr.getInstance().isViewOnlyMeeting()) {
            return false;
        }
        return true;
    }

    /**
     * Queues a refresh of only the record row; called from MyWeakConfInnerHandler on
     * REFRESH_RECORD_UI. A non-matching element in the callback throws.
     */
    private void sinkUpdateRecord() {
        getNonNullEventTaskManagerOrThrowException().pushLater("sinkUpdateMoreRecord",
                new EventAction("sinkUpdateMoreRecord") {
                    @Override
                    public void run(@NonNull IUIElement uiElement) {
                        if (uiElement instanceof MoreActionSheet) {
                            MoreActionSheet fragment = (MoreActionSheet) uiElement;
                            fragment.updateRecord();
                        } else {
                            throw new NullPointerException("MoreActionSheet: sinkUpdateRecord");
                        }
                    }
                });
    }

    /**
     * Closes the sheet instead of refreshing when the conference is disconnected or the local user
     * or conference status is unavailable.
     */
    private void updateRecord() {
        if (!ConfMgr.getInstance().isConfConnected()) {
            dismiss();
            return;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            dismiss();
            return;
        }

        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            dismiss();
            return;
        }

        setRecordItem(myself, confStatus, ConfMgr.getInstance().getBOMgr());
    }

    private void onChatClicked(@NonNull ZMActivity activity) {
        EmojiReactionTracker.trackOpenChat();
        Bundle arguments = getArguments();
        getFragmentManager();
        ZmMeetingUtils.openSenderChat(activity, arguments);
    }

    /**
     * Does nothing without an audio session. When audio sharing is on: turning original sound on
     * goes through EnableOriginalSoundDialog.showIfNeeded, and turning it off also switches off
     * shared audio. Without audio sharing it simply flips the microphone keep-original-input flag.
     */
    private void onEnableOriginalSoundClicked(@NonNull ZMActivity activity) {
        AudioSessionMgr audioSessionMgr = ConfMgr.getInstance().getAudioObj();
        if (audioSessionMgr == null) {
            return;
        }

        boolean isEnable = OriginalSoundHelper.isMicKeepOriginalInput();
        ShareSessionMgr shareSessionMgr = ConfMgr.getInstance().getShareObj();
        if (shareSessionMgr != null && shareSessionMgr.isAudioShareEnabled()) {
            if (!isEnable) {
                EnableOriginalSoundDialog.showIfNeeded(activity);
            } else {
                audioSessionMgr.setEnableMicKeepOriInput(false);
                ScreenShareController.getInstance().setShareAudioEnabled(false);
            }
        } else {
            audioSessionMgr.setEnableMicKeepOriInput(!isEnable);
        }
    }

    /**
     * If a host is already in the meeting, the menu is rebuilt with setData and no login dialog is
     * shown; otherwise LoginAsHostDialog opens.
     */
    private void onLoginAsHostClicked(@NonNull ZMActivity activity) {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus != null && confStatus.hasHostinMeeting()) {
            setData(activity);
            return;
        }

        LoginAsHostDialog.show(activity);
    }

    /**
     * Same host-present check as login; the host key prompt only opens when the activity is a
     * ConfActivity, and otherwise nothing happens.
     */
    private void onClaimHostRoleClicked(@NonNull ZMActivity activity) {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus != null && confStatus.hasHostinMeeting()) {
            setData(activity);
            return;
        }
        if (activity instanceof ConfActivity) {
            ((ConfActivity) activity).enterHostKeyToClaimHost();
        }
    }

    /**
     * Sends user command 34 for the local node; ignored when the local user is unavailable.
     */
    private void onClaimHostClicked() {
        CmmUser me = ConfMgr.getInstance().getMyself();
        if (me == null) {
            return;
        }
        ConfMgr.getInstance().handleUserCmd(34, me.getNodeId());
    }

    /**
     * checkAndRequestPermission uses request code 2000, which handleRequestPermissionResult
     * matches later. When the camera is already allowed, virtual background setup starts and the
     * sheet closes here; otherwise the flow resumes from the permission result.
     */
    private boolean onVBClicked(@NonNull ZMActivity activity) {
        boolean hasPermission = ZmPermissionUtils.checkAndRequestPermission(
                this, Manifest.permission.CAMERA, 2000);
        if (hasPermission) {
            ZmVirtualBackgroundMgr.getInstance().checkStartConfiguringVB(getActivity());
            dismiss();
        }
        return false;
    }

    /**
     * The row's icon holds the expanded state: the next arrow means collapsed, so a click expands
     * and switches to the down arrow, and any other icon collapses and switches back.
     */
    private void onLivewStreamOptionsClicked(@NonNull MeetingMenuItem menuItem) {
        if (menuItem.getIconRes() == R.drawable.zm_next_arrow) {
            menuItem.setIconRes(R.drawable.zm_ic_down_arrow);
            showLiveStreamOptions();
        }else {
            menuItem.setIconRes(R.drawable.zm_next_arrow);
            HideLiveStreamOptions();
        }
    }

    /**
     * Needs a context, a non-empty channel list and an adapter. It appends a row for each
     * non-empty channel whose key equals the YouTube key resource, and the row's extra data is
     * that key string.
     */
    private void showLiveStreamOptions() {
        Context context = getContext();
        if (context == null || mLiveStreamChannelItems == null || mLiveStreamChannelItems.size() <= 0 || mMenuAdapter == null) {
            return;
        }

        for (LiveStreamChannelItem liveStreamChannelItem : mLiveStreamChannelItems) {
            if (liveStreamChannelItem != null && !ZmStringUtils.isEmptyOrNull(liveStreamChannelItem.getChannelKey())) {
                if (liveStreamChannelItem.getChannelKey().equals(context.getString(R.string.zm_youtube_live_key))) {
                    mMenuAdapter.add(new MeetingMenuItem(context.getString(R.string.zm_youtube_live_title_179218), context.getString(R.string.zm_youtube_live_key)));
                }
            }

        }
    }

    /**
     * Removes the rows with channel actions 52 to 55 through the adapter.
     */
    private void HideLiveStreamOptions() {
        if (mMenuAdapter == null) {
            return;
        }
        int[] actions = new int[]{53, 52, 54, 55};
        mMenuAdapter.removeItems(actions);
    }

    /**
     * Creates a fresh adapter on every call, so a recreated view never keeps rows from the
     * previous one; without a context the adapter stays as it was.
     */
    private void initDataSet() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        mMenuAdapter = new ZmBaceActionSheetAdapter<>(context);
        setData(context);
    }

    @Override
    protected void setData(@NonNull Context context) {
        if (mMenuAdapter == null) {
            return;
        }
        // Cleared before the connection and state checks, so a disconnected conference shows no
        // stale actions.
        mMenuAdapter.setData(null);

        if (!ConfMgr.getInstance().isConfConnected()) {
            return;
        }

        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return;
        }

        ConfAppProtos.CmmAudioStatus audioStatus = myself.getAudioStatusObj();
        if (audioStatus == null) {
            return;
        }

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }

        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return;
        }

        AudioSessionMgr audioMgr = ConfMgr.getInstance().getAudioObj();
        if (audioMgr == null) {
            return;
        }
        List<MeetingMenuItem> data = new ArrayList<>();

        boolean isOrginalHost = confContext.getOrginalHost();
        BOMgr boMgr = ConfMgr.getInstance().getBOMgr();

        int nAudioType = (int) audioStatus.getAudiotype();

        // Called before addAll, so the record or claim-host row is written into the adapter ahead
        // of the rows gathered in data.
        setRecordItem(myself, confStatus, boMgr);

        // Start: Items Starts With Red Color
        // End all BO rooms
        if (ZmMeetingUtils.isBOControllerInBO()) {
            MeetingMenuItem item = new MeetingMenuItem(context.getString(R.string.zm_bo_btn_end_all_bo),
                    37);
            item.setTextColor(context.getResources().getColor(R.color.zm_v2_txt_desctructive));
            data.add(item);
        }

        // Disconnect audio
        if (canDisconnectItemShow(audioStatus, confStatus)) {
            MeetingMenuItem item = new MeetingMenuItem(context.getString(R.string.zm_mi_disconnect_audio),
                    38);
            item.setTextColor(context.getResources().getColor(R.color.zm_v2_txt_desctructive));
            data.add(item);
        }

        boolean isHost = myself.isHostCoHost();
        boolean isOverLord = myself.isBOModerator();

        // Security
        if (isHost) {
            data.add(new MeetingMenuItem(context.getString(R.string.zm_title_setting_security_200528),
                    39));
        }

        //Chat
        if (!(confContext.isWebinar() && ConfMgr.getInstance().isViewOnlyMeeting()) && !confContext.isChatOff()) {
            int unreadMsgCount = ConfMgr.getInstance().getUnreadCount();
            String chatLabel = context.getString(R.string.zm_btn_chat_109011);
            if (0 != unreadMsgCount) {
                chatLabel = String.format(context.getString(R.string.zm_lbl_unread_message_147675), unreadMsgCount);
            }

            if (!PreferenceUtil.readBooleanValue("sdk_no_chat", false)) {
                data.add(new MeetingMenuItem(chatLabel, 40));
            }
        }
        //Lauguage Interpretation
        if (ZmMeetingUtils.isListeningToInterpretation(ConfMgr.getInstance().getInterpretationObj())) {
            data.add(new MeetingMenuItem(context.getString(R.string.zm_lbl_language_interpretation_88102),
                    41));
        }
        //Original Sound
        boolean canControlOriginalSound = false;
        if (!ConfMgr.getInstance().isViewOnlyMeeting()) {
            AudioSessionMgr audioSession = ConfMgr.getInstance().getAudioObj();
            if (audioSession != null && audioSession.getAudioSessionType() == 0) {
                ZMPolicyDataHelper.BooleanQueryResult queryResult = audioSession.isOriginalSoundChangable();
                if (queryResult != null && queryResult.isSuccess()) {
                    if (queryResult.getResult()) {
                        queryResult = audioSession.isMicKeepOriInputEnabled();
                        if (queryResult == null || !queryResult.isSuccess() || !queryResult.isMandatory()) {
                            canControlOriginalSound = true;
                        }
                    }
                }
            }
        }

        if (canControlOriginalSound) {
            // add menu item "Enable/Disable original sound"
            if (OriginalSoundHelper.isMicKeepOriginalInput()) {
                data.add(new MeetingMenuItem(context.getString(R.string.zm_lbl_disable_original_sound_145354),
                        42));
            } else {
                data.add(new MeetingMenuItem(context.getString(R.string.zm_lbl_enable_original_sound_145354),
                        56));
            }
        }

        // boMgr is non-null whenever isInBO is true, so the boMgr call in the second branch is
        // reached only with a manager.
        boolean isInBO = boMgr != null && boMgr.isInBOMeeting();
        // The original host gets a reclaim row when, outside breakout rooms, they are not the
        // host, or, inside one, they are not the breakout controller.
        if (isOrginalHost) {
            if ((!isInBO && !myself.isHost()) || (isInBO && !boMgr.isBOController())) {
                data.add(new MeetingMenuItem(context.getString(R.string.zm_btn_reclaim_host),
                        45));
            }
        }

        // Only the host outside breakout rooms can switch transcription: a status of 1 shows the
        // disable row (47), and any other status shows the enable row (46).
        if (!isInBO && confContext.isLiveTranscriptionFeatureOn() && myself.isHost()) {
            if (confStatus.getLiveTranscriptionStatus() == 1) {
                data.add(new MeetingMenuItem(context.getString(R.string.zm_btn_disable_live_transcript_82883),
                        47));
            } else {
                data.add(new MeetingMenuItem(context.getString(R.string.zm_btn_enable_live_transcript_82883),
                        46));
            }
        }

        // Live Transcript
        if (confContext.isLiveTranscriptionFeatureOn() || confContext.isClosedCaptionOn()) {
            data.add(new MeetingMenuItem(context.getString(R.string.zm_btn_view_full_transcript_82883),
                    48));
        }

        // Setting
        if (!ConfMgr.getInstance().isViewOnlyMeeting()) {
            // The label depends on whether this is a webinar; view-only meetings get no settings
            // row.
            data.add(new MeetingMenuItem(context.getString(confContext.isWebinar() ? R.string.zm_title_setting_webniar_147675 : R.string.zm_title_setting_meeting),
                    49));
        }

        //Virtual Background
        if (needShowVBOption()) {
            data.add(new MeetingMenuItem(context.getString(R.string.zm_title_setting_virtual_background_174032),
                    50));
        }

        //YouTube Live Streaming
        if (isLiveOn(confStatus)) {
            getLiveStreamChannels(confStatus);
            if (needShowLiveStremOptions()) {
                ZMLog.d(TAG, "getData: needShowLiveStremOptions true", new Object[0]);
                data.add(new MeetingMenuItem(context.getString(R.string.zm_lbl_live_stream_option_189037),
                        51));
            }else {
                data.add(new MeetingMenuItem(context.getString(R.string.zm_youtube_live_title_179218),
                        context.getString(R.string.zm_youtube_live_key)));
            }

        }

        //Client minimize
        if (!ZmMeetingUtils.isMinimizeMeetingDisabled() && SdkManager.getInstance().isMinimizeMeetingEnabled()) {
            data.add(new MeetingMenuItem(context.getString(R.string.zm_sdk_lbl_min_meeting_cs_2094),
                    57));
        }

        mMenuAdapter.addAll(data);
    }

    /**
     * Requires local virtual background support, and is hidden while erase background is applied.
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
     * Queues a refresh of the emoji panel state; used for command status 103 and user statuses 41,
     * 42 and 45.
     */
    private void sinkUpdateFeedBack() {
        getNonNullEventTaskManagerOrThrowException().pushLater("sinkUpdateFeedback",
                new EventAction("sinkUpdateFeedback") {
                    @Override
                    public void run(@NonNull IUIElement uiElement) {
                        if (uiElement instanceof MoreActionSheet) {
                            MoreActionSheet fragment = (MoreActionSheet) uiElement;
                            fragment.updateFeedBack();
                        } else {
                            throw new NullPointerException("MoreActionSheet: sinkUpdateFeedBack");
                        }
                    }
                });
    }

    /**
     * Only the panel is refreshed; the menu rows are untouched.
     */
    private void updateFeedBack() {
        if (mEmojiReactionPanel != null) {
            mEmojiReactionPanel.updateCurrentStatus();
        }
    }

    /**
     * Writes at most one row straight into the adapter. Users who are neither host nor BO
     * moderator may only get a claim-host row: when no host is present, they are not in a breakout
     * meeting and the SDK preference enables it. BO moderators and hosts who cannot start cloud
     * recording get nothing.
     */
    private void setRecordItem(CmmUser user, CmmConfStatus confStatus, BOMgr boMgr) {
        Context context = getContext();
        if (context == null || mMenuAdapter == null) {
            return;
        }
        boolean isHost = user.isHostCoHost();
        boolean isOverLord = user.isBOModerator();
        List<MeetingMenuItem> data = new ArrayList<>();
        if (!isHost && !isOverLord) {
            // Claim Host with Host Key
            if (!confStatus.hasHostinMeeting() && (boMgr == null || !boMgr.isInBOMeeting()) && PreferenceUtil.readBooleanValue("sdk_enable_claim_host_with_hostkey", false)) {
                mMenuAdapter.updateAction(44,
                        new MeetingMenuItem(context.getString(R.string.zm_btn_claim_as_host), 44));
            }
            return;
        }

        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        if (user.isBOModerator() || recordMgr == null || !recordMgr.canStartCMR()) {
            return;
        }

        boolean isRecordingInProgress = recordMgr.isRecordingInProgress();
        boolean isCMRPaused = recordMgr.isCMRPaused();
        // Record(Start)
        if (!isRecordingInProgress) {
            if (mMenuAdapter.getActionPosition(35) != -1) {
                mMenuAdapter.updateAction(35,
                        new MeetingMenuItem(context.getString(R.string.zm_record_btn_start_record), 35));
            } else {
                mMenuAdapter.updateAction(36,
                        new MeetingMenuItem(context.getString(R.string.zm_record_btn_start_record), 35));
            }
        } else if (isCMRPaused) {
            // Recording is paused
            mMenuAdapter.updateAction(36,
                    new MeetingMenuItem(context.getString(R.string.zm_record_btn_start_record), 36));
        } else {
            // Record(Stop)
            if (mMenuAdapter.getActionPosition(35) != -1) {
                mMenuAdapter.updateAction(35,
                        new MeetingMenuItem(context.getString(R.string.zm_record_status_recording), 36));
            } else {
                mMenuAdapter.updateAction(36,
                        new MeetingMenuItem(context.getString(R.string.zm_record_status_recording), 36));
            }
        }
    }

    /**
     * Hidden when the SDK hides it. Otherwise it is shown unless the audio type is 2, the
     * conference disables disconnect, or the type is 1 on a dial-in conference. For example, type
     * 0 with disconnect allowed returns true, and type 1 without dial-in also returns true.
     */
    private boolean canDisconnectItemShow(@NonNull ConfAppProtos.CmmAudioStatus audioStatus, @NonNull CmmConfStatus confStatus) {
        long audiotype = audioStatus.getAudiotype();
        if (SdkManager.getInstance().isDisconnectAudioHidden()) {
            return false;
        }
        if (2L != audiotype && !isDisconnectAudioDisabled()
                && (1L != audiotype || !confStatus.isDialIn())) {
            return true;
        }
        return false;
    }

    /**
     * Casts the activity to ConfActivity, so this sheet must be hosted there; with no activity it
     * reports not disabled.
     */
    private boolean isDisconnectAudioDisabled() {
        ConfActivity confActivity = (ConfActivity) getActivity();
        return confActivity != null &&
                confActivity.getConfParams().isDisconnectAudioDisabled();
    }

    private boolean isLiveOn(@NonNull CmmConfStatus confStatus) {
        return false;
    }

    /**
     * Clears the cached list each time, then keeps at most one channel: the first whose key equals
     * the YouTube key resource. With no context the previous list is left unchanged.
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
        List<LiveStreamChannelItem> temp = confStatus.getLiveChannelsList();
        if (temp == null || temp.size() <= 0) {
            return;
        }

        for (LiveStreamChannelItem liveStreamChannelItem : temp) {
            if (liveStreamChannelItem != null && !ZmStringUtils.isEmptyOrNull(liveStreamChannelItem.getChannelKey())) {
                if (liveStreamChannelItem.getChannelKey().equals(context.getString(R.string.zm_youtube_live_key))) {
                    mLiveStreamChannelItems.add(liveStreamChannelItem);
                    return;
                }
            }

        }

    }

    /**
     * Needs a non-empty key and a non-empty URL for that key; it opens the URL with the
     * application context and dismisses only after a successful open.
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
        };
        ZmIntentUtils.openURL(VideoBoxApplication.getGlobalContext(), liveUrl);
        dismiss();
    }

    @Nullable
    private String getChannelKey(MeetingMenuItem item) {
        if (item != null && item.getExtraData() != null) {
            if (item.getExtraData() instanceof String) {
                return (String) item.getExtraData();
            }else {
                return null;
            }
        }
        return null;
    }

    /**
     * Holds the sheet through a weak reference so the registration does not keep a destroyed sheet
     * alive; every callback returns false once the reference is gone.
     */
    private static class MyWeakConfUIExternalHandler extends WeakConfUIListener<MoreActionSheet> {

        private static final String TAG = "MyWeakConfUIExternalHandler in MoreActionSheet";

        public MyWeakConfUIExternalHandler(@NonNull MoreActionSheet weakRef) {
            super(weakRef);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull UiCommand<T> cmd) {
            ZMLog.d(TAG, "handleUICommand cmd=%s", cmd.toString());
            if (mRef == null) {
                return false;
            }
            MoreActionSheet moreActionSheet = mRef.get();
            if (moreActionSheet == null) {
                return false;
            }

            ZmConfUICmdType type = cmd.getType();
            Object data = cmd.getData();
            if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                if ((data instanceof ConfCmdStatusInfo) && ((ConfCmdStatusInfo) data).getCmd() == 103) {
                    moreActionSheet.sinkUpdateFeedBack();
                }
                return true;
            } else if (type == ZmConfUICmdType.CHAT_MESSAGE_RECEIVED
                    || type == ZmConfUICmdType.CHAT_MESSAGE_DELETED) {
                moreActionSheet.sinkUpdateActionSheet();
                return true;
            }
            return false;
        }

        @Override
        public boolean onUserStatusChanged(int status, long node, int data) {
            if (mRef == null) {
                return false;
            }
            MoreActionSheet moreActionSheet = mRef.get();
            if (moreActionSheet == null) {
                return false;
            }

            if (status == 42 || status == 41 || status == 45) {
                moreActionSheet.sinkUpdateFeedBack();
                return true;
            } else if (status == 1 || status == 27) {
                moreActionSheet.sinkUpdateActionSheet();
                return true;
            }
            return false;
        }
    }

    /**
     * Weakly references the sheet and turns record and annotation inner messages into queued
     * refreshes.
     */
    private static class MyWeakConfInnerHandler extends WeakInnerMsgListener<MoreActionSheet> {

        private static final String TAG = "MyWeakConfInnerHandler in MoreActionSheet";

        public MyWeakConfInnerHandler(@NonNull MoreActionSheet weakRef) {
            super(weakRef);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull InnerMessage<T> msg) {
            ZMLog.d(TAG, "handleInnerMsg msg=%s mRef=" + mRef, msg.toString());
            if (mRef == null) {
                return false;
            }
            MoreActionSheet moreActionSheet = mRef.get();
            if (moreActionSheet == null) {
                return false;
            }
            ZmConfInnerMsgType type = msg.getType();
            if (type == ZmConfInnerMsgType.REFRESH_RECORD_UI) {
                moreActionSheet.sinkUpdateRecord();
                return true;
            } else if (type == ZmConfInnerMsgType.ANNOTATE_STATUS_CHANGED) {
                moreActionSheet.sinkUpdateActionSheet();
                return true;
            }

            return false;
        }
    }
}
