/*
 * Implements the in-meeting service. At construction it registers listeners with the conference
 * UI, Q&A and custom event handlers. The raw events those handlers deliver, many wrapped in the
 * small Runnable task classes, become typed callbacks on every registered
 * InMeetingServiceListener, read from listeners.getAll() and cast to that type. Queries and
 * commands first check meeting or SDK state, then call the native helper singletons and convert
 * their int results with ErrorCodeConverter. Sub-controllers are created lazily and cached, and
 * resetMeetingState, run for conference status 1, clears their per-meeting parts together with the
 * remembered recording status.
 */
package us.zoom.internal.impl;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.confapp.bo.BOUtil;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.fragment.ConfChatFragment;
import com.belrozo.videobox.fragment.meeting.qa.QAViewerFragment;
import com.belrozo.videobox.fragment.meeting.qa.QAPanelistFragment;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.sdk.MainThreadHandlerProvider;
import com.belrozo.videobox.sdk.ToolbarClickDispatcher;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.confapp.SDKCmmConfStatus;
import us.zoom.internal.ConfStateHelper;
import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.internal.event.SDKCustomEventHandler;
import us.zoom.internal.event.SDKQAUIEventHandler;
import us.zoom.internal.helper.ErrorCodeConverter;
import us.zoom.internal.helper.MeetingStateHelper;
import us.zoom.internal.helper.PrivacyDisclaimerActivity;
import us.zoom.internal.jni.helper.ZoomMeetingSDKAudioHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKBridgeHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKCloseCaptionHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKMeetingHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKParticipantHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKShareHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKUIControllerHelper;
import us.zoom.sdk.EnumComponentType;
import us.zoom.sdk.FreeMeetingNeedUpgradeType;
import us.zoom.sdk.IEmojiReactionController;
import us.zoom.sdk.InMeetingAANController;
import us.zoom.sdk.InMeetingAnnotationController;
import us.zoom.sdk.InMeetingAudioController;
import us.zoom.sdk.InMeetingBOController;
import us.zoom.sdk.InMeetingChatController;
import us.zoom.sdk.InMeetingChatMessage;
import us.zoom.sdk.InMeetingCloudRecordController;
import us.zoom.sdk.InMeetingEventHandler;
import us.zoom.sdk.InMeetingInterpretationController;
import us.zoom.sdk.InMeetingLiveStreamController;
import us.zoom.sdk.InMeetingQAController;
import us.zoom.sdk.InMeetingRemoteController;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.InMeetingServiceListener;
import us.zoom.sdk.InMeetingShareController;
import us.zoom.sdk.InMeetingUserInfo;
import us.zoom.sdk.InMeetingVideoController;
import us.zoom.sdk.InMeetingWaitingRoomController;
import us.zoom.sdk.InMeetingWebinarController;
import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.ZoomSDKChatMessageType;
import us.zoom.videomeetings.R;

public class InMeetingServiceImpl implements InMeetingService {
    /**
     * Log tag taken from the interface name rather than from this class; handleConfFail uses it.
     */
    private final String tag = InMeetingService.class.getSimpleName();
    private InMeetingAudioController audioController;
    private InMeetingVideoController videoController;
    private InMeetingShareController shareController;
    private InMeetingChatController chatController;
    private InMeetingCloudRecordController cloudRecordController;
    private InMeetingAnnotationController annotationController;
    private InMeetingQAController qaController;
    private InMeetingWaitingRoomController waitingRoomController;
    private InMeetingRemoteController remoteController;
    private InMeetingLiveStreamController liveStreamController;
    private InMeetingWebinarController webinarController;
    private InMeetingBOController boController;
    private InMeetingInterpretationController interpretationController;
    private IEmojiReactionController emojiReactionController;
    private InMeetingAANController aanController;
    /**
     * Holds the registered listeners. addListener accepts only InMeetingServiceListener, and every
     * notify path casts entries to that type. getAll() may return null, so the notify methods
     * check before iterating.
     */
    ListenerList listeners = new ListenerList();
    /**
     * One shared handler instance, passed to listeners in the password, display-name, webinar-join
     * and close-other-meeting callbacks.
     */
    private InMeetingEventHandler eventHandler = new MeetingEventHandler();

    /**
     * Last recording status delivered, used by updateRecordingStatus to drop repeats. It is -1
     * before any status and again after resetMeetingState, so the first status that follows is
     * delivered unless it is also -1.
     */
    private int lastRecordingStatus = -1;


    /**
     * Conference UI events arrive here. The task classes reach this service through the listener's
     * service field and call the notify and handle methods on it.
     */
    private SDKConfUIEventHandler.ISDKConfUIListener uiListener = new ConfUiEventListener(this);

    /**
     * Q&A hand events are posted as QaRaiseHandTask or QaLowerHandTask and end in
     * notifyLowOrRaiseHand.
     */
    private SDKQAUIEventHandler.ISDKQAUIListener qaUiListener = new QaUiEventListener(this);

    /**
     * Handles two custom events: the join disclaimer, which is shown from the main-thread handler,
     * and record-status changes, which go straight to updateRecordingStatus.
     */
    private SDKCustomEventHandler.ISDKCustomEventHandlerListener customEventListener = new SDKCustomEventHandler.SimpleSDKCustomEventHandlerListener() {

        @Override
        public void onJoinMeetingDisclaimer() {
            // Posting to the main-thread handler means the conference context is read, and the
            // disclaimer activity is started, on that handler's thread.
            MainThreadHandlerProvider.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    CmmConfContext context = ConfMgr.getInstance().getConfContext();
                    if (context == null) return;
                    CustomizeInfo customizeInfo = context.getJoinMeetingDisclaimer();
                    // Nothing is shown without disclaimer content or when
                    // SdkModeHelper.isSDKCustomizeUIMode() is false.
                    if (customizeInfo == null || customizeInfo.isEmpty() || !SdkModeHelper.isSDKCustomizeUIMode()) {
                        return;
                    }
                    customizeInfo.setType(2);
                    PrivacyDisclaimerActivity.start(VideoBoxApplication.getGlobalContext(), customizeInfo);
                }
            });
        }

        @Override
        public void onConfCmd_RecordStatus_Notification(boolean isLocalRecord, int status) {
            // This call is not posted to the main handler, so updateRecordingStatus runs on
            // whichever thread delivers the callback.
            updateRecordingStatus(status, isLocalRecord);
        }
    };

    /**
     * Passes the closed-caption text unchanged to onClosedCaptionReceived on every listener;
     * nothing happens when there are no listeners.
     */
    void notifyClosedCaption(String ccText) {
        IListener[] list = listeners.getAll();
        if (list == null) {
            return;
        }
        for (IListener listener : list) {

            ((InMeetingServiceListener) listener).onClosedCaptionReceived(ccText);
        }
    }

    /**
     * Reached from QaRaiseHandTask with true and from QaLowerHandTask with false; the user ID is
     * passed through as given.
     */
    void notifyLowOrRaiseHand(long userId, boolean isRaised) {
        IListener[] list = listeners.getAll();
        if (list == null) {
            return;
        }
        for (IListener listener : list) {
            ((InMeetingServiceListener) listener).onLowOrRaiseHandStatusChanged(userId, isRaised);
        }
    }

    /**
     * Builds one AudioStatus for the user and sends it to every listener through
     * onUserAudioStatusChanged. Only event type 10 is handled. For the local user, action codes 5
     * to 8 map to the host mute and unmute statuses. In every other case the status comes from the
     * user's current audio state. Example: another user who is muted and whose audio type is not 2
     * yields Audio_Muted, while an unknown user, or audio type 2, yields Audio_None.
     */
    void notifyAudioStatus(int type, long userId, int audioStatus) {
        if (type != 10) {
            return;
        }
        IListener[] list = listeners.getAll();
        if (list == null) {
            return;
        }
        InMeetingServiceListener.AudioStatus status = InMeetingServiceListener.AudioStatus.Audio_None;

        // isMyself returns false when the SDK is unavailable, so the host-action codes then fall
        // through to the per-user lookup.
        if (isMyself(userId)) {
            switch (audioStatus) {
                case 5:
                    status = InMeetingServiceListener.AudioStatus.Audio_Muted_ByHost;
                    break;
                case 6:
                    status = InMeetingServiceListener.AudioStatus.Audio_MutedAll_ByHost;
                    break;
                case 7:
                    status = InMeetingServiceListener.AudioStatus.Audio_UnMuted_ByHost;
                    break;
                case 8:
                    status = InMeetingServiceListener.AudioStatus.Audio_UnMutedAll_ByHost;
                    break;
            }
        }
        // Also reached for the local user when the action code is outside 5 to 8.
        if (status == InMeetingServiceListener.AudioStatus.Audio_None) {

            CmmUser user = ZoomMeetingSDKParticipantHelper.getInstance().getUserById(userId);
            if (user != null) {
                ConfAppProtos.CmmAudioStatus audioStatus2 = user.getAudioStatusObj();
                // Audio type 2 leaves the status at Audio_None; any other type reports the user's
                // mute flag.
                if (audioStatus2 != null && audioStatus2.getAudiotype() != 2) {
                    boolean isMuted = audioStatus2.getIsMuted();
                    status = isMuted ? InMeetingServiceListener.AudioStatus.Audio_Muted : InMeetingServiceListener.AudioStatus.Audio_UnMuted;
                }
            }
        }
        for (IListener listener : list) {
            ((InMeetingServiceListener) listener).onUserAudioStatusChanged(userId, status);
        }
    }

    /**
     * Clears per-meeting state: the toolbar click listener, the stored conference activity, the BO
     * controller's state, and the event sinks of the interpretation and emoji-reaction
     * controllers. Controllers never requested are still null and are skipped. lastRecordingStatus
     * goes back to -1, so the next meeting's first recording status is delivered even if it equals
     * the last one seen.
     */
    final void resetMeetingState() {
        ToolbarClickDispatcher.getInstance().setListener(null);
        ConfStateHelper.setActivity(null);
        // The cast holds because getInMeetingBOController only creates InMeetingBOControllerImpl.
        if (null != boController) {
            ((InMeetingBOControllerImpl) boController).reset();
        }
        if (null != interpretationController) {
            interpretationController.setEvent(null);
        }
        if (null != emojiReactionController) {
            emojiReactionController.setEvent(null);
        }
        lastRecordingStatus = -1;
    }

    /**
     * Fires onInvalidReclaimHostkey on each listener only when hostKey is non-zero. ConfStatusTask
     * calls this for status 114, passing the status argument as the key.
     */
    void notifyInvalidReclaimHostKey(long hostKey) {
        IListener[] list = listeners.getAll();
        if (list == null) {
            return;
        }
        for (IListener listener : list) {
            if (hostKey != 0) {
                ((InMeetingServiceListener) listener).onInvalidReclaimHostkey();
            }
        }
    }

    /**
     * Removes users from the list in place, but only when BOUtil.getBOControlStatus() is 2 and
     * BOUtil.isInBOMeeting() is false; otherwise the list is left untouched. A user is removed
     * when the participant helper finds them and their CmmUser reports isInBOMeeting, and users
     * not found by ID are kept. The list must be modifiable. UserJoinTask, UserLeftTask and
     * getInMeetingUserList rely on this change to their own list, because nothing is returned.
     */
    void filterBoUsers(List<Long> userIds) {
        boolean isInMainSession = BOUtil.isInBOMeeting();
        int boundary_mode = BOUtil.getBOControlStatus();
        if (boundary_mode == 2 && !isInMainSession) {
            // Matches are collected first and removed after the loop, because changing a list
            // during a for-each loop over it can throw ConcurrentModificationException.
            List<Long> userIdsToRemove = new ArrayList(userIds.size());
            for (Object id : userIds) {
                long userId = (long) id;
                CmmUser user = ZoomMeetingSDKParticipantHelper.getInstance().getUserById(userId);
                if (user != null && user.isInBOMeeting()) {
                    userIdsToRemove.add(userId);
                }
            }
            if (userIdsToRemove.size() > 0) {
                userIds.removeAll(userIdsToRemove);
            }
        }
    }

    /**
     * Registers the three internal listeners with their handler singletons, so events start
     * arriving as soon as the service is constructed.
     */
    public InMeetingServiceImpl() {
        SDKConfUIEventHandler.getInstance().addListener(uiListener);
        SDKQAUIEventHandler.getInstance().addListener(qaUiListener);

        SDKCustomEventHandler.getInstance().addListener(customEventListener);
    }

    /**
     * Maps each EnumComponentType to the same code componentTypeToInt returns, written as a
     * decimal string: "0" for Def through "5" for AS. Any other constant gives an empty string,
     * and a null type makes the switch throw NullPointerException.
     */
    private String componentTypeToString(EnumComponentType type) {
        switch (type) {
            case EnumComponentType_Def:
                return String.valueOf(0);
            case EnumComponentType_Chat:
                return String.valueOf(1);
            case EnumComponentType_FT:
                return String.valueOf(2);
            case EnumComponentType_AUDIO:
                return String.valueOf(3);
            case EnumComponentType_VIDEO:
                return String.valueOf(4);
            case EnumComponentType_AS:
                return String.valueOf(5);
        }
        return "";
    }

    /**
     * Gives the native component code used by querySessionNetworkStatus: Def 0, Chat 1, FT 2,
     * AUDIO 3, VIDEO 4, AS 5. Any other constant gives -1, which is passed on to the native query
     * unchanged.
     */
    private int componentTypeToInt(EnumComponentType type) {
        switch (type) {
            case EnumComponentType_Def:
                return 0;
            case EnumComponentType_Chat:
                return 1;
            case EnumComponentType_FT:
                return 2;
            case EnumComponentType_AUDIO:
                return 3;
            case EnumComponentType_VIDEO:
                return 4;
            case EnumComponentType_AS:
                return 5;
        }
        return -1;
    }

    /**
     * Forwards a user-update event as onMeetingUserUpdated, but only for type 2. Returns false for
     * other types and for users hidden by the BO test. Returns true without notifying when the
     * local user is host, when the updated user is in silent mode, or when, in single-user mode,
     * the user is not the local user. Otherwise every listener is notified and true is returned.
     */
    final boolean handleUserUpdate(int type, long userId) {
        if (type != 2) {
            return false;
        }
        boolean isInMainSession = BOUtil.isInBOMeeting();
        int boundary_mode = BOUtil.getBOControlStatus();
        // The same BO test as filterBoUsers, applied to a single user.
        if (boundary_mode == 2 && !isInMainSession) {
            CmmUser user = ZoomMeetingSDKParticipantHelper.getInstance().getUserById(userId);
            if (user != null && user.isInBOMeeting()) {
                return false;
            }

        }
        // The user is looked up again here because the earlier lookup exists only inside the BO
        // branch.
        CmmUser user = ZoomMeetingSDKParticipantHelper.getInstance().getUserById(userId);
        if (MeetingStateHelper.isHost() || (user != null && user.inSilentMode())) {
            return true;
        }

        // In single-user mode only updates about the local user reach listeners; a missing conf
        // status lets the update through.
        if (MeetingStateHelper.isSingleUserMode()) {
            SDKCmmConfStatus confStatus = ZoomMeetingSDKBridgeHelper.getInstance().getConfStatus();
            if (confStatus != null && !confStatus.isMyself(userId)) {
                return true;
            }
        }

        IListener[] list = listeners.getAll();
        if (list == null) {
            return true;
        }
        for (IListener listener : list) {
            ((InMeetingServiceListener) listener).onMeetingUserUpdated(userId);
        }
        return true;
    }

    /**
     * Reports joins (type 0) or leaves (type 1) with the given list; any other type notifies
     * nobody. A null or empty list returns at once. In single-user mode the list is cleared and
     * refilled with getMyUserID() alone, so the caller's list changes too and must be modifiable.
     * Example: in single-user mode a join of users 16 and 32 is reported as a join of the local
     * user's ID only. Always returns true.
     */
    boolean notifyUserJoinOrLeave(int type, List<Long> userIds) {

        if (userIds == null || userIds.isEmpty()) {
            return true;
        }
        IListener[] list = listeners.getAll();
        if (MeetingStateHelper.isSingleUserMode()) {
            userIds.clear();
            userIds.add(getMyUserID());
        }
        if (list == null) {
            return true;
        }
        for (IListener listener : list) {
            if (type == 0) {
                ((InMeetingServiceListener) listener).onMeetingUserJoin(userIds);
            } else if (type == 1) {
                ((InMeetingServiceListener) listener).onMeetingUserLeave(userIds);
            }
        }
        return true;
    }

    /**
     * Turns a per-user status event into the matching listener callback, passing the user's node
     * ID. Returns true without notifying when the local user is host, or when, in single-user
     * mode, the user is not the local user. Returns false when the user is unknown, or when the
     * node ID is -1 and the type is not 63. Type codes absent from the switch notify nobody but
     * still return true.
     */
    final boolean handleUserStatus(int type, long userId) {
        if (MeetingStateHelper.isHost()) {
            return true;
        }

        if (MeetingStateHelper.isSingleUserMode()) {
            SDKCmmConfStatus confStatus = ZoomMeetingSDKBridgeHelper.getInstance().getConfStatus();
            if (confStatus != null && !confStatus.isMyself(userId)) {
                return true;
            }
        }

        CmmUser tmpUser = ZoomMeetingSDKParticipantHelper.getInstance().getUserById(userId);
        if (tmpUser == null) {
            return false;
        }
        long nodeId = tmpUser.getNodeId();
        if (nodeId == -1 && type != 63) {
            return false;
        }

        // The local node ID defaults to 0 when the local user is unavailable; only the type-25
        // branch uses it.
        IListener[] list = listeners.getAll();
        CmmUser me = ZoomMeetingSDKBridgeHelper.getInstance().getMyself();
        long myNodeId = 0;
        if (me != null) {
            myNodeId = me.getNodeId();
        }
        if (list == null) {
            return true;
        }
        for (IListener listener : list) {
            switch (type) {
                case 1:
                    ((InMeetingServiceListener) listener).onMeetingHostChanged(nodeId);
                    break;
                case 50:
                    ((InMeetingServiceListener) listener).onMeetingCoHostChanged(nodeId);
                    break;
                case 11:
                    ((InMeetingServiceListener) listener).onMeetingActiveVideo(nodeId);
                    break;
                case 26:
                    ((InMeetingServiceListener) listener).onHostAskStartVideo(nodeId);
                    break;
                case 17:
                    ((InMeetingServiceListener) listener).onUserNetworkQualityChanged(nodeId);
                    break;
                case 5:
                case 25:
                    // A silent-mode user ends the whole method with false on the first listener,
                    // so no listener receives this video status.
                    if (tmpUser.inSilentMode()) {
                        return false;
                    }
                    // The status starts from whether the user is sending video: sending gives
                    // Video_ON, otherwise Video_OFF.
                    InMeetingServiceListener.VideoStatus videoStatus = InMeetingServiceListener.VideoStatus.Video_OFF;
                    boolean isSending = tmpUser.getVideoStatusObj().getIsSending();
                    if (isSending) {
                        videoStatus = InMeetingServiceListener.VideoStatus.Video_ON;
                    }
                    // Type 25 is reported as Video_Mute_ByHost against the local user's node ID
                    // instead of the event's user. It also mutes the local video when
                    // ConfStateHelper.isHostMuteVideoEnabled() is true.
                    if (type == 25) {
                        videoStatus = InMeetingServiceListener.VideoStatus.Video_Mute_ByHost;
                        nodeId = myNodeId;
                        if (ConfStateHelper.isHostMuteVideoEnabled()) {
                            getInMeetingVideoController().muteMyVideo(true);
                        }
                    }
                    ((InMeetingServiceListener) listener).onUserVideoStatusChanged(nodeId, videoStatus);
                    break;
                case 19:
                    // The active-video and active-speaker users are fetched fresh rather than
                    // taken from the event. getNodeIdOf returns -1 for an unknown user and only
                    // positive node IDs are reported, so each of the two callbacks can be skipped
                    // on its own.
                    long vuid = ZoomMeetingSDKMeetingHelper.getInstance().getActiveUserId(true);
                    long nodeIdOnActiveVideo = getNodeIdOf(vuid);
                    long suid = ZoomMeetingSDKMeetingHelper.getInstance().getActiveUserId(false);
                    long nodeIdOnActiveSpeaker = getNodeIdOf(suid);
                    if (nodeIdOnActiveVideo > 0) {
                        ((InMeetingServiceListener) listener).onActiveVideoUserChanged(nodeIdOnActiveVideo);
                    }
                    if (nodeIdOnActiveSpeaker > 0) {
                        ((InMeetingServiceListener) listener).onActiveSpeakerVideoUserChanged(nodeIdOnActiveSpeaker);
                    }
                    break;
                case 46:
                    ((InMeetingServiceListener) listener).onUserNameChanged(nodeId, tmpUser.getScreenName());
                    break;
                case 41:
                    ((InMeetingServiceListener) listener).onLowOrRaiseHandStatusChanged(nodeId, true);
                    break;
                // Types 42 and 43 both report a lowered hand.
                case 42:
                case 43:
                    ((InMeetingServiceListener) listener).onLowOrRaiseHandStatusChanged(nodeId, false);
                    break;
                case 23:
                    ((InMeetingServiceListener) listener).onUserAudioTypeChanged(nodeId);
                    break;
                case 57:
                    ((InMeetingServiceListener) listener).onHostAskUnMute(nodeId);
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Emits the free-meeting upgrade callbacks for types 79, 80, 81, 82 and 84 on each listener.
     * handleMeetingEvent calls it before its own switch, so types 79 and 80 also produce
     * onFreeMeetingReminder there. Any other type returns on the first listener, so nobody is
     * notified.
     */
    private void handleFreeMeetingEvent(int type, long param) {
        IListener[] list = listeners.getAll();
        for (IListener listener : list) {
            InMeetingServiceListener confListener = (InMeetingServiceListener) listener;
            switch (type) {
                case 79:
                    confListener.onFreeMeetingUpgradeToGiftFreeTrialStart();
                    break;
                case 84:
                    // Type 84 sends onFreeMeetingUpgradeToGiftFreeTrialStop when the free-trial
                    // state is non-zero and onFreeMeetingUpgradeToGiftFreeTrialStart when it is 0.
                    boolean running = ZoomMeetingSDKMeetingHelper.getInstance().getFreeTrialState() != 0;
                    if (running) {
                        confListener.onFreeMeetingUpgradeToGiftFreeTrialStop();
                    } else {
                        confListener.onFreeMeetingUpgradeToGiftFreeTrialStart();
                    }
                    break;
                case 82:
                    confListener.onFreeMeetingUpgradeToProMeeting();
                    break;
                case 81:
                    confListener.onFreeMeetingNeedToUpgrade(FreeMeetingNeedUpgradeType.BY_ADMIN, "");
                    break;
                case 80:
                    // Without a conference context there is no upgrade URL, and this listener gets
                    // no type-80 callback.
                    CmmConfContext context = ZoomMeetingSDKBridgeHelper.getInstance().getConfContext();
                    if (context != null) {
                        String url = context.getUpgradeUrl();
                        confListener.onFreeMeetingNeedToUpgrade(FreeMeetingNeedUpgradeType.BY_GIFTURL, url);
                    }
                    break;
                default:
                    return;
            }
        }
    }

    /**
     * Sends a conference status event to every listener after the free-meeting callbacks have run.
     * The handled types are 1 (leave complete), 79 and 80 (reminder), 74 (close other meeting), 43
     * (silent mode), 2 (failure), 22 (spotlight) and 29 (chat privilege); any other type notifies
     * nobody here. Always returns true.
     */
    boolean handleMeetingEvent(int type, long param) {
        IListener[] list = listeners.getAll();
        handleFreeMeetingEvent(type, param);
        if (list == null) {
            return true;
        }
        for (IListener listener : list) {
            switch (type) {
                // For type 1, ConfStatusTask has already run resetMeetingState before listeners
                // hear that the leave is complete.
                case 1:
                    ((InMeetingServiceListener) listener).onMeetingLeaveComplete(param);
                    break;
                case 79:
                case 80:
                    // Reminders go out only while a meeting is active; continue moves to the next
                    // listener, which gets the same result.
                    if (!MeetingStateHelper.isMeetingActive()) {
                        continue;
                    }
                    // Example: type 80 with param 1 gives onFreeMeetingReminder(true, canUpgrade,
                    // false), where canUpgrade is false when there is no conference context.
                    boolean hasSlogan = param == 1;
                    CmmConfContext context = ZoomMeetingSDKBridgeHelper.getInstance().getConfContext();
                    boolean canUpgrade = context != null && context.canUpgradeThisFreeMeeting();
                    boolean isFirstGift = type == 79;
                    ((InMeetingServiceListener) listener).onFreeMeetingReminder(hasSlogan, canUpgrade, isFirstGift);
                    break;
                case 74:
                    ((InMeetingServiceListener) listener).onMeetingNeedCloseOtherMeeting(eventHandler);
                    break;
                case 43:
                    boolean showSilentModeUI = param == 1;
                    ((InMeetingServiceListener) listener).onSilentModeChanged(showSilentModeUI);
                    break;
                case 2:
                    // handleConfFail runs once per listener, so its log line is written once for
                    // each listener and not at all when there are none.
                    handleConfFail(param, ((InMeetingServiceListener) listener));
                    break;
                case 22:
                    boolean enable = param == 1;
                    ((InMeetingServiceListener) listener).onSpotlightVideoChanged(enable);
                    break;
                case 29:
                    // Without a conf status this listener gets no privilege callback. Otherwise
                    // the mapped value goes to the webinar callback or the meeting callback,
                    // depending on isWebinarMeeting().
                    SDKCmmConfStatus meeting = ZoomMeetingSDKBridgeHelper.getInstance().getConfStatus();
                    if (meeting == null) {
                        break;
                    }
                    int chatPrivelege = meeting.getChatPrivilege();
                    int privilege = mapChatPrivilege(chatPrivelege);
                    if (isWebinarMeeting()) {
                        ((InMeetingServiceListener) listener).onSinkAllowAttendeeChatNotification(privilege);
                    } else {
                        ((InMeetingServiceListener) listener).onSinkAttendeeChatPriviledgeChanged(privilege);

                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Reports a recording status only when it changes. A status equal to lastRecordingStatus is
     * dropped, and local and cloud notifications share that one field, so a cloud status equal to
     * the last local status is also dropped. Codes 0, 1, 3 and 4 map to Start, Stop, Pause and
     * Connecting; any other code is delivered as null. isLocalRecord chooses between
     * onLocalRecordingStatus and onRecordingStatus.
     */
    private void updateRecordingStatus(int status, boolean isLocalRecord) {
        if (lastRecordingStatus == status) {
            lastRecordingStatus = status;
            return;
        }

        InMeetingServiceListener.RecordingStatus recordingStatus = null;
        if (status == 0) {
            recordingStatus = InMeetingServiceListener.RecordingStatus.Recording_Start;
        } else if (status == 1) {
            recordingStatus = InMeetingServiceListener.RecordingStatus.Recording_Stop;
        } else if (status == 3) {
            recordingStatus = InMeetingServiceListener.RecordingStatus.Recording_Pause;
        } else if (status == 4) {
            recordingStatus = InMeetingServiceListener.RecordingStatus.Recording_Connecting;
        }

        IListener[] list = listeners.getAll();

        if (list != null) {
            for (IListener listener : list) {
                if (isLocalRecord) {
                    ((InMeetingServiceListener) listener).onLocalRecordingStatus(recordingStatus);
                } else {
                    ((InMeetingServiceListener) listener).onRecordingStatus(recordingStatus);
                }
            }
        }
        // Stored after notifying, and also when there were no listeners, so the next identical
        // status is dropped either way.
        lastRecordingStatus = status;
    }

    /**
     * Converts the conference chat privilege code into the integer passed to the chat-privilege
     * callbacks: 3 gives 1, 4 gives 0, 5 gives 2, 2 gives 1, and any unlisted code gives 0. Code 1
     * depends on the meeting type: 2 in a webinar, 3 otherwise. Example: code 1 in an ordinary
     * meeting returns 3.
     */
    private int mapChatPrivilege(int zoomPrivilege) {
        switch (zoomPrivilege) {
            case 3:
                InMeetingChatController.MobileRTCMeetingChatPriviledge priviledge = InMeetingChatController.MobileRTCMeetingChatPriviledge.Host_Only;
                return 1;
            case 4:
                priviledge = InMeetingChatController.MobileRTCMeetingChatPriviledge.No_One;
                return 0;
            case 5:
                priviledge = InMeetingChatController.MobileRTCMeetingChatPriviledge.Everyone_Publicly;
                return 2;
            case 1:
                if (MeetingStateHelper.isWebinar()) {
                    InMeetingChatController.MobileRTCWebinarChatPriviledge webinarChatPriviledge = InMeetingChatController.MobileRTCWebinarChatPriviledge.All_Panelists_And_Attendees;
                    return 2;
                } else {
                    InMeetingChatController.MobileRTCMeetingChatPriviledge priviledge1 = InMeetingChatController.MobileRTCMeetingChatPriviledge.Everyone_Publicly_And_Privately;
                    return 3;
                }
            case 2:
                InMeetingChatController.MobileRTCWebinarChatPriviledge priviledge2 = InMeetingChatController.MobileRTCWebinarChatPriviledge.All_Panelists;
                return 1;
        }

        InMeetingChatController.MobileRTCMeetingChatPriviledge priviledgex = InMeetingChatController.MobileRTCMeetingChatPriviledge.No_One;
        return 0;
    }

    /**
     * Translates a leave reason (ZmMeetingUtils.getLeaveReasonCode) into the status code passed to onMeetingFail.
     * Unlisted reasons give 100; for example, 13 gives 10.
     */
    private int mapMeetingStatus(int status) {
        switch (status) {
            case 6:
                return 4;
            case 7:
                return 15;
            case 10:
                return 21;
            case 13:
                return 10;
            case 14:
                return 5;
            case 15:
                return 6;
            case 16:
                return 11;
            case 17:
                return 8;
            case 18:
                return 9;
            case 20:
                return 13;
            case 21:
                return 14;
            case 22:
                return 7;
            case 23:
                return 12;
            case 24:
                return 16;
            case 25:
                return 17;
            case 26:
                return 18;
            case 27:
                return 19;
            case 29:
                return 20;
            case 51:
                return 22;
        }
        return 100;
    }

    /**
     * Reports a conference failure to the listener.
     */
    private void handleConfFail(long reason, InMeetingServiceListener listener) {
        // Reason 6208 bypasses the conversion and is always reported as 62. Other reasons are
        // converted into leave reasons first, and a converted value of 1 produces no callback. The raw reason is
        // always the second argument.
        if (reason == 6208) {
            listener.onMeetingFail(62, (int) reason);
        } else {
            // The long reason is narrowed to int here and in both callbacks, which keeps only its
            // low 32 bits.
            int failReason = ZmMeetingUtils.getLeaveReasonCode((int) reason);

            if (failReason != 1) {
                listener.onMeetingFail(mapMeetingStatus(failReason), (int) reason);
            }
        }
        // Logged for every reason, including reasons that produced no callback.
        ZMLog.i(tag, "handleConfFail:" + reason);
    }

    /**
     * Chooses the arguments of onMeetingNeedPasswordOrDisplayName from three flags, and sends
     * nothing unless needPassword is true. Traced: password and name for a guest gives (true,
     * false); password and name for a non-guest gives (true, true); password only for a non-guest
     * gives (false, true); password only for a guest sends nothing.
     */
    void notifyPasswordOrNameRequired(boolean needPassword, boolean needName, boolean isGuest) {
        IListener[] evtListeners = listeners.getAll();
        if (evtListeners != null) {
            for (IListener evtLis : evtListeners) {
                InMeetingServiceListener lis = (InMeetingServiceListener) evtLis;
                if (needPassword) {
                    if (needName) {
                        if (isGuest) {
                            lis.onMeetingNeedPasswordOrDisplayName(true, false, eventHandler);
                        } else {
                            lis.onMeetingNeedPasswordOrDisplayName(true, true, eventHandler);
                        }
                    } else if (!isGuest) {
                        lis.onMeetingNeedPasswordOrDisplayName(false, true, eventHandler);
                    }
                }
            }
        }
    }

    /**
     * Asks each listener for a password, with the name flag false, only when valid is false; a
     * valid password sends nothing.
     */
    void notifyMeetingPasswordRequired(boolean valid, boolean retry) {
        IListener[] evtListeners = listeners.getAll();
        if (evtListeners != null) {
            for (IListener evtLis : evtListeners) {
                InMeetingServiceListener lis = (InMeetingServiceListener) evtLis;
                if (!valid) {
                    lis.onMeetingNeedPasswordOrDisplayName(true, false, eventHandler);
                }
            }
        }
    }

    /**
     * Asks each listener for a display name, with the password flag false, only when valid is true
     * and retry is false. JoinConfirmMeetingStatusTask passes its shouldFinish flag as valid.
     */
    void notifyDisplayNameRequired(boolean valid, boolean retry) {
        IListener[] evtListeners = listeners.getAll();
        if (evtListeners != null) {
            for (IListener evtLis : evtListeners) {
                InMeetingServiceListener lis = (InMeetingServiceListener) evtLis;
                if (valid && !retry) {
                    lis.onMeetingNeedPasswordOrDisplayName(false, true, eventHandler);
                }
            }
        }
    }

    /**
     * WebinarRegisterTask passes its registered flag as isBuyToken. When it is true, listeners get
     * the registration URL, which is null without a conference context or meeting item. When it is
     * false, they are asked for a user name and email through eventHandler.
     */
    void notifyWebinarRegistration(boolean isBuyToken) {
        IListener[] evtListeners = listeners.getAll();
        if (evtListeners != null) {
            for (IListener evtLis : evtListeners) {
                InMeetingServiceListener lis = (InMeetingServiceListener) evtLis;
                if (isBuyToken) {
                    lis.onWebinarNeedRegister(getWebinarRegistrationUrl());
                } else {
                    lis.onJoinWebinarNeedUserNameAndEmail(eventHandler);
                }
            }
        }
    }

    /**
     * Reports microphone errors for device type 1 only: error 10 as FeedbackDetected and error 2
     * as MicUnavailable. Every other combination is ignored.
     */
    void notifyMicrophoneError(int deviceType, int errorCode) {
        IListener[] listenerArray = listeners.getAll();
        if (listenerArray != null) {
            for (IListener listener : listenerArray) {
                if (deviceType == 1) {
                    if (errorCode == 10) {
                        ((InMeetingServiceListener) listener).onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError.MobileRTCMicrophoneError_FeedbackDetected);
                    } else if (errorCode == 2) {
                        ((InMeetingServiceListener) listener).onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError.MobileRTCMicrophoneError_MicUnavailable);
                    }
                }
            }
        }
    }

    /**
     * Builds a separate InMeetingChatMessage for each listener, so changes one listener makes to
     * its message are not seen by another. The receiver ID picks the type: 0 is to all, 1 to all
     * panelists, 2 to an individual panelist, 4 to waiting-room users, and any other value to an
     * individual. Always returns true.
     */
    final boolean dispatchChatMessage(String messageID, long fromUserId, String fromUserName, long toUserId, String toUserName, String content, long timestamp) {
        IListener[] listenerArray = listeners.getAll();
        if (listenerArray != null) {
            for (IListener listener : listenerArray) {
                InMeetingChatMessage message = new InMeetingChatMessage();
                if (toUserId == 0) {
                    message.setChatMessageType(ZoomSDKChatMessageType.ZoomSDKChatMessageType_To_All);
                } else if (toUserId == 1) {
                    message.setChatMessageType(ZoomSDKChatMessageType.ZoomSDKChatMessageType_To_All_Panelist);
                } else if (toUserId == 2) {
                    message.setChatMessageType(ZoomSDKChatMessageType.ZoomSDKChatMessageType_To_Individual_Panelist);
                } else if (toUserId == 4) {
                    message.setChatMessageType(ZoomSDKChatMessageType.ZoomSDKChatMessageType_To_WaitingRoomUsers);
                } else {
                    message.setChatMessageType(ZoomSDKChatMessageType.ZoomSDKChatMessageType_To_Individual);
                }
                boolean postToWaitingRoom = toUserId == 4;
                // Waiting-room messages replace the sender details: message ID empty, sender ID -1
                // and display name "Host". The messageID, fromUserId and fromUserName passed in
                // are not copied.
                if (postToWaitingRoom) {
                    message.setMsgId("");
                    message.setSenderUserId(-1);
                    message.setSenderDisplayName("Host");
                    message.setContent(content);
                    message.setTime(timestamp);
                    message.setReceiverUserId(toUserId);
                    message.setReceiverDisplayName(toUserName);
                    message.setChatToWaitingroom(true);
                } else {
                    message.setMsgId(messageID);
                    message.setSenderUserId(fromUserId);
                    message.setSenderDisplayName(fromUserName);
                    message.setReceiverUserId(toUserId);
                    message.setReceiverDisplayName(toUserName);
                    message.setContent(content);
                    message.setTime(timestamp);
                    message.setChatToAll(toUserId == 0);
                    message.setChatToAllPanelist(toUserId == 1);
                    message.setChatToWaitingroom(toUserId == 4);
                }
                ((InMeetingServiceListener) listener).onChatMessageReceived(message);
            }
        }
        return true;
    }

    /**
     * Forwards the audio source type unchanged to onMyAudioSourceTypeChanged on each listener.
     */
    final void notifyAudioSourceType(int audioSourceType) {
        IListener[] sources = listeners.getAll();
        if (sources != null) {
            for (IListener listener : sources) {
                ((InMeetingServiceListener) listener).onMyAudioSourceTypeChanged(audioSourceType);
            }
        }
    }

    /**
     * Returns the node ID of the user with this ID, or -1 when the participant helper does not
     * know the user; handleUserStatus reports only positive results.
     */
    private long getNodeIdOf(long userId) {
        CmmUser user = ZoomMeetingSDKParticipantHelper.getInstance().getUserById(userId);
        if (user != null) {
            return user.getNodeId();
        }
        return -1;
    }

    /**
     * Returns null when either the conference context or its meeting item is missing.
     */
    private String getWebinarRegistrationUrl() {
        CmmConfContext context = ZoomMeetingSDKBridgeHelper.getInstance().getConfContext();
        if (context == null) {
            return null;
        }
        MeetingInfoProtos.MeetingInfoProto info = context.getMeetingItem();
        if (info == null) {
            return null;
        }
        return info.getWebinarRegUrl();
    }

    @Override
    public void addListener(InMeetingServiceListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(InMeetingServiceListener listener) {
        listeners.remove(listener);
    }

    /**
     * Each controller getter creates its implementation on first call, stores it in its field and
     * returns that same instance afterwards. resetMeetingState reaches the BO, interpretation and
     * emoji-reaction controllers through these fields.
     */
    @Override
    public InMeetingAudioController getInMeetingAudioController() {
        if (audioController == null) {
            audioController = new AudioControllerImpl();
        }
        return audioController;
    }

    @Override
    public InMeetingVideoController getInMeetingVideoController() {
        if (videoController == null) {
            videoController = new VideoControllerImpl();
        }
        return videoController;
    }

    @Override
    public InMeetingShareController getInMeetingShareController() {
        if (shareController == null) {
            shareController = new ShareImpl();
        }
        return shareController;
    }


    @Override
    public InMeetingChatController getInMeetingChatController() {
        if (chatController == null) {
            chatController = new MeetingChatController();
        }
        return chatController;
    }

    @Override
    public InMeetingAnnotationController getInMeetingAnnotationController() {
        if (annotationController == null) {
            annotationController = new AnnotationControllerImpl();
        }
        return annotationController;
    }

    @Override
    public InMeetingCloudRecordController getInMeetingCloudRecordController() {
        if (cloudRecordController == null) {
            cloudRecordController = new CloudRecordController();
        }
        return cloudRecordController;
    }

    @Override
    public InMeetingQAController getInMeetingQAController() {
        if (qaController == null) {
            qaController = new InMeetingQAControllerImpl();
        }
        return qaController;
    }

    @Override
    public InMeetingWaitingRoomController getInMeetingWaitingRoomController() {
        if (waitingRoomController == null) {
            waitingRoomController = new WaitingRoomControllerImpl();
        }
        return waitingRoomController;
    }

    @Override
    public InMeetingRemoteController getInMeetingRemoteController() {
        if (remoteController == null) {
            remoteController = new RemoteControlImpl();
        }
        return remoteController;
    }

    @Override
    public InMeetingLiveStreamController getInMeetingLiveStreamController() {
        if (liveStreamController == null) {
            liveStreamController = new LiveStreamController();
        }
        return liveStreamController;
    }

    @Override
    public InMeetingWebinarController getInMeetingWebinarController() {
        if (webinarController == null) {
            webinarController = new WebinarControllerImpl();
        }
        return webinarController;
    }

    @Override
    public InMeetingBOController getInMeetingBOController() {
        if (boController == null) {
            boController = new InMeetingBOControllerImpl();
        }
        return boController;
    }

    @Override
    public InMeetingInterpretationController getInMeetingInterpretationController() {
        if (interpretationController == null) {
            interpretationController = new InterpretationControllerImpl();
        }
        return interpretationController;
    }

    @Override
    public IEmojiReactionController getEmojiReactionController() {
        if (emojiReactionController == null) {
            emojiReactionController = new EmojiReactionControllerImpl();
        }
        return emojiReactionController;
    }

    @Override
    public InMeetingAANController getInMeetingAANController() {
        if (aanController == null) {
            aanController = new InMeetingAANControllerImpl();
        }
        return aanController;
    }


    /**
     * Answers from the conference UI event handler's connection state, without the active-meeting
     * check most other queries use.
     */
    @Override
    public boolean isMeetingConnected() {
        SDKConfUIEventHandler handler = SDKConfUIEventHandler.getInstance();
        return handler.isConfConnected();
    }


    /**
     * Returns false both when no meeting is active and when the conf status is unavailable.
     */
    @Override
    public boolean isMeetingLocked() {
        if (!MeetingStateHelper.isMeetingActive()) {
            return false;
        }
        SDKCmmConfStatus info = ZoomMeetingSDKBridgeHelper.getInstance().getConfStatus();
        return info != null && info.isLocked();
    }

    /**
     * Like the other commands guarded by isMeetingActive, this returns SDKERR_WRONG_USEAGE without
     * a meeting. Otherwise it calls lockMeeting or unlockMeeting and converts the helper's int
     * result with ErrorCodeConverter.toSdkError.
     */
    @Override
    public MobileRTCSDKError lockMeeting(boolean lock) {
        if (!MeetingStateHelper.isMeetingActive()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        int err = lock ? ZoomMeetingSDKMeetingHelper.getInstance().lockMeeting() : ZoomMeetingSDKMeetingHelper.getInstance().unlockMeeting();
        return ErrorCodeConverter.toSdkError(err);
    }

    /**
     * Counts through getInMeetingUserList, so the BO filter and single-user mode apply to the
     * count as well; the count is 0 when no meeting is active or the list is null.
     */
    @Override
    public int getInMeetingUserCount() {
        if (!MeetingStateHelper.isMeetingActive()) {
            return 0;
        }
        List list = getInMeetingUserList();

        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public MobileRTCSDKError changeName(String name, long userId) {
        if (!MeetingStateHelper.isMeetingActive()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        int err = ZoomMeetingSDKParticipantHelper.getInstance().changeName(userId, name, false);
        return ErrorCodeConverter.toSdkError(err);
    }

    @Override
    public MobileRTCSDKError allowParticipantsToRename(boolean allowed) {
        if (!MeetingStateHelper.isMeetingActive()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        int err = ZoomMeetingSDKParticipantHelper.getInstance().allowParticipantsToRename(allowed);
        return ErrorCodeConverter.toSdkError(err);
    }

    @Override
    public boolean isParticipantsRenameAllowed() {
        if (!MeetingStateHelper.isMeetingActive()) {
            return false;
        }
        // The helper writes its answer into result[0]; if it writes nothing, the new array's
        // default of false is returned.
        boolean[] result = new boolean[1];
        ZoomMeetingSDKParticipantHelper.getInstance().isParticipantsRenameAllowed(result);
        return result[0];
    }

    @Override
    public MobileRTCSDKError allowParticipantsToUnmuteSelf(boolean allowed) {
        if (!MeetingStateHelper.isMeetingActive()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        int err = ZoomMeetingSDKParticipantHelper.getInstance().allowParticipantsToUnmuteSelf(allowed);
        return ErrorCodeConverter.toSdkError(err);
    }

    /**
     * Returns null when the SDK is unavailable. In single-user mode the list holds only the local
     * user's ID, or is empty when that ID is not positive. Otherwise the handler's user list is
     * BO-filtered in place and returned.
     */
    @Override
    public List<Long> getInMeetingUserList() {
        if (!MeetingStateHelper.isSdkAvailable(false)) {
            return null;
        }
        List<Long> result = new ArrayList<>();
        if (MeetingStateHelper.isSingleUserMode()) {
            long userId = getMyUserID();
            if (userId > 0) {
                result.add(userId);
            }
            return result;
        }
        result = SDKConfUIEventHandler.getInstance().getUserList();
        filterBoUsers(result);
        return result;
    }

    /**
     * Prefers the local CmmUser's node ID. In a webinar without one, the ID is resolved from the
     * local Q&A buddy ID. Returns 0 when the SDK is unavailable or neither source gives an ID.
     */
    @Override
    public long getMyUserID() {
        if (!MeetingStateHelper.isSdkAvailable(false)) {
            return 0;
        }
        CmmUser me = ZoomMeetingSDKBridgeHelper.getInstance().getMyself();
        if (me != null) {
            return me.getNodeId();
        }
        if (isWebinarMeeting()) {
            String panelistId = ZoomMeetingSDKParticipantHelper.getInstance().getMyQABuddyId();
            return ZoomMeetingSDKParticipantHelper.getInstance().getUserIdByQABuddyId(panelistId);
        }
        return 0;
    }

    /**
     * Returns the local user's attendee ID rather than its node ID, or 0 when the SDK or the local
     * user is unavailable.
     */
    @Override
    public long getParticipantId() {
        if (!MeetingStateHelper.isSdkAvailable(false)) {
            return 0;
        }
        CmmUser me = ZoomMeetingSDKBridgeHelper.getInstance().getMyself();
        if (me != null) {
            return me.getAttendeeID();
        }
        return 0;
    }

    /**
     * Uses the same fallback order as getMyUserID: the local CmmUser first, then, in a webinar,
     * the local Q&A buddy. Returns null when neither exists.
     */
    @Override
    public InMeetingUserInfo getMyUserInfo() {
        if (!MeetingStateHelper.isSdkAvailable(false)) {
            return null;
        }
        CmmUser me = ZoomMeetingSDKBridgeHelper.getInstance().getMyself();
        if (me != null) {
            return MeetingStateHelper.toUserInfo(me);
        } else if (isWebinarMeeting()) {
            String panelistId = ZoomMeetingSDKParticipantHelper.getInstance().getMyQABuddyId();
            ZoomQABuddy buddy = ZoomMeetingSDKParticipantHelper.getInstance().getQABuddyById(panelistId);
            if (buddy != null) {
                return MeetingStateHelper.toUserInfo(buddy);
            }
        }
        return null;
    }

    /**
     * Returns null when no meeting is active or in single-user mode. Otherwise it looks up the
     * participant and then, in a webinar, the Q&A buddy with that user ID.
     */
    @Override
    public InMeetingUserInfo getUserInfoById(long userId) {
        if (!MeetingStateHelper.isMeetingActive()) {
            return null;
        }
        if (MeetingStateHelper.isSingleUserMode()) {
            return null;

        }
        CmmUser user = ZoomMeetingSDKParticipantHelper.getInstance().getUserById(userId);
        if (user != null) {
            return MeetingStateHelper.toUserInfo(user);
        }
        if (isWebinarMeeting()) {
            ZoomQABuddy buddy = ZoomMeetingSDKParticipantHelper.getInstance().getQABuddyByUserId(userId);
            if (buddy != null) {
                return MeetingStateHelper.toUserInfo(buddy);
            }
        }
        return null;
    }

    @Override
    public MobileRTCSDKError makeHost(long userId) {
        if (!MeetingStateHelper.isMeetingActive()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        int err = ZoomMeetingSDKParticipantHelper.getInstance().makeHost(userId);
        return ErrorCodeConverter.toSdkError(err);
    }

    @Override
    public boolean canReclaimHost() {
        if (!MeetingStateHelper.isMeetingActive()) {
            return false;
        }
        // The same out-parameter pattern: the helper fills can[0], and false remains if it does
        // not.
        boolean[] can = new boolean[1];
        ZoomMeetingSDKParticipantHelper.getInstance().canReclaimHost(can);
        return can[0];
    }

    @Override
    public MobileRTCSDKError reclaimHost() {
        if (!MeetingStateHelper.isMeetingActive()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        int err = ZoomMeetingSDKParticipantHelper.getInstance().reclaimHost();
        return ErrorCodeConverter.toSdkError(err);
    }

    @Override
    public MobileRTCSDKError assignCohost(long userId) {
        if (!MeetingStateHelper.isMeetingActive()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        int err = ZoomMeetingSDKParticipantHelper.getInstance().assignCohost(userId);
        return ErrorCodeConverter.toSdkError(err);
    }

    /**
     * The helper returns 0 when the user can become co-host; any other code gives false.
     */
    @Override
    public boolean canbeCohost(long userId) {
        if (!MeetingStateHelper.isMeetingActive()) {
            return false;
        }
        int err = ZoomMeetingSDKParticipantHelper.getInstance().canBeCohost(userId);
        return err == 0;
    }

    @Override
    public MobileRTCSDKError revokeCohost(long userId) {
        if (!MeetingStateHelper.isMeetingActive()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        int err = ZoomMeetingSDKParticipantHelper.getInstance().revokeCohost(userId);
        return ErrorCodeConverter.toSdkError(err);
    }

    @Override
    public MobileRTCSDKError removeUser(long userId) {
        if (!MeetingStateHelper.isMeetingActive()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        int err = ZoomMeetingSDKParticipantHelper.getInstance().removeUser(userId);
        return ErrorCodeConverter.toSdkError(err);
    }

    /**
     * Unlike most commands here, the chime setter and getter call the audio helper without
     * checking SDK or meeting state.
     */
    @Override
    public MobileRTCSDKError setPlayChimeOnOff(boolean isOn) {
        int err = ZoomMeetingSDKAudioHelper.getInstance().setPlayChimeOnOff(isOn);
        return ErrorCodeConverter.toSdkError(err);
    }

    @Override
    public boolean isPlayChimeOn() {
        return ZoomMeetingSDKAudioHelper.getInstance().isPlayChimeOn();
    }

    @Override
    public long activeShareUserID() {
        if (!MeetingStateHelper.isMeetingActive()) {
            return 0;
        }
        return ZoomMeetingSDKShareHelper.getInstance().getActiveShareUserID();
    }

    /**
     * False when no meeting is active or the participant helper does not know the user.
     */
    @Override
    public boolean isHostUser(long userId) {
        if (!MeetingStateHelper.isMeetingActive()) {
            return false;
        }
        CmmUser user = ZoomMeetingSDKParticipantHelper.getInstance().getUserById(userId);
        if (user == null) {
            return false;
        }
        return user.isHost();
    }

    /**
     * Answers from the conference status; false when the SDK is unavailable or there is no conf
     * status.
     */
    @Override
    public boolean isMyself(long userId) {
        if (!MeetingStateHelper.isSdkAvailable(false)) {
            return false;
        }
        SDKCmmConfStatus status = ZoomMeetingSDKBridgeHelper.getInstance().getConfStatus();
        if (status == null) return false;
        return status.isMyself(userId);
    }

    /**
     * Raising and lowering one hand check only SDK availability, while lowerAllHands requires an
     * active meeting.
     */
    @Override
    public MobileRTCSDKError raiseMyHand() {
        if (!MeetingStateHelper.isSdkAvailable(false)) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        int err = ZoomMeetingSDKParticipantHelper.getInstance().raiseMyHand();
        return ErrorCodeConverter.toSdkError(err);
    }

    @Override
    public MobileRTCSDKError lowerHand(long userId) {
        if (!MeetingStateHelper.isSdkAvailable(false)) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        int err = ZoomMeetingSDKParticipantHelper.getInstance().lowerHand(userId);
        return ErrorCodeConverter.toSdkError(err);
    }

    @Override
    public MobileRTCSDKError lowerAllHands() {
        if (!MeetingStateHelper.isMeetingActive()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        int err = ZoomMeetingSDKParticipantHelper.getInstance().lowerAllHands();
        return ErrorCodeConverter.toSdkError(err);
    }

    @Override
    public boolean isMeetingHost() {
        if (!MeetingStateHelper.isMeetingActive()) {
            return false;
        }
        CmmUser user = ZoomMeetingSDKBridgeHelper.getInstance().getMyself();
        return user != null && user.isHost();
    }

    /**
     * Always prepares to leave and then leaves. The meeting ends for everyone only when endMeeting
     * is true and the conf status allows ending. Example: endMeeting true with ending not allowed
     * calls leaveMeeting(true), the same call as endMeeting false.
     */
    @Override
    public void leaveCurrentMeeting(boolean endMeeting) {
        // The conf status is read before prepareLeaveMeeting runs, so the end permission is taken
        // from the state before leaving starts.
        SDKCmmConfStatus status = ZoomMeetingSDKBridgeHelper.getInstance().getConfStatus();
        ZoomMeetingSDKMeetingHelper.getInstance().prepareLeaveMeeting(String.valueOf(1), true,
                false);
        boolean endAllMeeting = (status != null && status.isEndMeetingAllowed()) && endMeeting;
        ZoomMeetingSDKMeetingHelper.getInstance().leaveMeeting(!endAllMeeting);
    }

    /**
     * Returns null when the SDK is unavailable but an empty string when only the conference
     * context is missing, so callers can see either value.
     */
    @Override
    public String getCurrentMeetingID() {
        if (!MeetingStateHelper.isSdkAvailable(false)) {
            return null;
        }
        CmmConfContext context = ZoomMeetingSDKBridgeHelper.getInstance().getConfContext();
        if (context != null) {
            return context.getMeetingId();
        }
        return "";
    }

    /**
     * 0 when the SDK is unavailable or there is no conference context.
     */
    @Override
    public long getCurrentMeetingNumber() {
        if (!MeetingStateHelper.isSdkAvailable(false)) {
            return 0;
        }
        CmmConfContext context = ZoomMeetingSDKBridgeHelper.getInstance().getConfContext();
        if (context != null) {
            return context.getConfNumber();
        }
        return 0;
    }

    /**
     * Null when the SDK, the conference context or the meeting item is unavailable; the URL getter
     * below follows the same rule.
     */
    @Override
    public String getCurrentMeetingTopic() {
        if (!MeetingStateHelper.isSdkAvailable(false)) {
            return null;
        }
        CmmConfContext context = ZoomMeetingSDKBridgeHelper.getInstance().getConfContext();
        if (context != null) {
            MeetingInfoProtos.MeetingInfoProto info = context.getMeetingItem();
            if (info != null) {
                return info.getTopic();
            }
        }
        return null;
    }

    @Override
    public String getCurrentMeetingUrl() {
        if (!MeetingStateHelper.isSdkAvailable(false)) {
            return null;
        }
        CmmConfContext context = ZoomMeetingSDKBridgeHelper.getInstance().getConfContext();
        if (context != null) {
            MeetingInfoProtos.MeetingInfoProto info = context.getMeetingItem();
            if (info == null) return null;
            return info.getJoinMeetingUrl();
        }
        return null;
    }


    /**
     * The invite email getters require an active meeting, which is stricter than the topic and URL
     * getters; those need only SDK availability.
     */
    @Override
    public String getCurrentMeetingInviteEmailSubject() {
        if (!MeetingStateHelper.isMeetingActive()) {
            return null;
        }
        CmmConfContext context = ZoomMeetingSDKBridgeHelper.getInstance().getConfContext();
        if (context != null) {
            MeetingInfoProtos.MeetingInfoProto info = context.getMeetingItem();
            if (info == null) return null;
            return info.getInviteEmailSubject();
        }
        return null;
    }

    @Override
    public String getCurrentMeetingInviteEmailContent() {
        if (!MeetingStateHelper.isMeetingActive()) {
            return null;
        }
        CmmConfContext context = ZoomMeetingSDKBridgeHelper.getInstance().getConfContext();
        if (context != null) {
            MeetingInfoProtos.MeetingInfoProto info = context.getMeetingItem();
            if (info == null) return null;
            return info.getInviteEmailContent();
        }
        return null;
    }

    @Override
    public boolean isExternalMeeting() {
        if (!MeetingStateHelper.isMeetingActive()) {
            return false;
        }
        CmmConfContext context = ZoomMeetingSDKBridgeHelper.getInstance().getConfContext();
        if (context != null && context.isExternalMeeting()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isInternalMeeting() {
        if (!MeetingStateHelper.isMeetingActive()) {
            return false;
        }
        CmmConfContext context = ZoomMeetingSDKBridgeHelper.getInstance().getConfContext();
        if (context != null && context.isInternalMeeting()) {
            return true;
        }
        return false;
    }

    /**
     * Launch reasons 5 and 6 both count as failover; any other reason, or a missing conference
     * context, gives false.
     */
    @Override
    public boolean isFailoverMeeting() {
        if (!MeetingStateHelper.isMeetingActive()) {
            return false;
        }
        CmmConfContext context = ZoomMeetingSDKBridgeHelper.getInstance().getConfContext();
        if (context != null) {
            if (context.getLaunchReason() == 5) {
                return true;
            }

            if (context.getLaunchReason() == 6) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns -1 when the SDK is unavailable. The sending flag chooses the send-side or the
     * receive-side query, and both take their code from componentTypeToInt.
     */
    @Override
    public int querySessionNetworkStatus(EnumComponentType componentType, boolean sending) {
        if (!MeetingStateHelper.isSdkAvailable(false)) {
            return -1;
        }
        if (sending) {
            return ZoomMeetingSDKMeetingHelper.getInstance().querySessionSendNetworkStatus(componentTypeToInt(componentType));
        }
        return ZoomMeetingSDKMeetingHelper.getInstance().querySessionReceiveNetworkStatus(componentTypeToInt(componentType));
    }

    /**
     * A null or empty host key returns false before the helper is called; otherwise
     * ErrorCodeConverter.isSuccess decides the result.
     */
    @Override
    public boolean claimHostWithHostKey(String hostKey) {
        if (!MeetingStateHelper.isMeetingActive()) {
            return false;
        }
        if (TextUtils.isEmpty(hostKey)) {
            return false;
        }
        int result = ZoomMeetingSDKParticipantHelper.getInstance().claimHostWithHostKey(hostKey);
        return ErrorCodeConverter.isSuccess(result);
    }

    @Override
    public boolean isWebinarMeeting() {
        return MeetingStateHelper.isWebinar();
    }

    /**
     * Opens the participant list activity for a result, with slide transitions.
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance forward instead of stacking a new
     * one. Does nothing when the SDK is unavailable, in single-user mode, or with a null activity.
     */
    @Override
    public void showZoomParticipantsUI(Activity activity, int requestCode) {
        if (!MeetingStateHelper.isSdkAvailable(false)) {
            return;
        }
        if (MeetingStateHelper.isSingleUserMode()) {
            return;
        }
        if (activity == null) {
            return;
        }
        Intent i = new Intent(activity, PListActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivityForResult(i, requestCode);
        activity.overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);

    }

    /**
     * Shows the chat fragment inside SimpleActivity; unlike the participant list, it is not
     * blocked in single-user mode.
     */
    @Override
    public void showZoomChatUI(Activity activity, int requestCode) {
        if (!MeetingStateHelper.isSdkAvailable(false)) {
            return;
        }
        if (activity == null) return;
        SimpleActivity.show(activity, 2, ConfChatFragment.class.getName(), null,
                requestCode, -1, false, 2);
    }

    /**
     * Works only in webinars. It shows the panelist Q&A fragment when shouldShowQAList() is true
     * and the viewer fragment otherwise, each with an empty argument bundle.
     */
    @Override
    public void showZoomQAUI(Activity activity, int requestCode) {
        if (!MeetingStateHelper.isSdkAvailable(false)) {
            return;
        }
        if (activity == null) {
            return;
        }

        if (!isWebinarMeeting()) {
            return;
        }

        Bundle args = new Bundle();
        if (ZoomMeetingSDKMeetingHelper.getInstance().shouldShowQAList()) {
            SimpleActivity.show(activity, 2, QAPanelistFragment.class.getName(), args,
                    requestCode, 0, false, 2);
        } else {
            SimpleActivity.show(activity, 2, QAViewerFragment.class.getName(), args,
                    requestCode, 0, false, 2);
        }
    }

    /**
     * Returns the raw meeting password from the conference context, or null without an active
     * meeting or a context.
     */
    @Override
    public String getMeetingPassword() {
        if (!MeetingStateHelper.isMeetingActive()) {
            return null;
        }
        CmmConfContext context = ZoomMeetingSDKBridgeHelper.getInstance().getConfContext();
        if (context == null) {
            return null;
        }
        return context.getRawMeetingPassword();
    }

    /**
     * The checks run in a fixed order and the first failure decides the error. No meeting or no
     * context gives SDKERR_WRONG_USEAGE, a user for whom getOrginalHost() is false gives
     * SDKERR_NO_PERMISSION, and a null or empty topic gives SDKERR_INVALID_PARAMETER. Example: a
     * user who is not the original host and passes an empty topic gets SDKERR_NO_PERMISSION.
     */
    @Override
    public MobileRTCSDKError setMeetingTopic(String topic) {
        if (!MeetingStateHelper.isMeetingActive()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        CmmConfContext context = ZoomMeetingSDKBridgeHelper.getInstance().getConfContext();
        if (context == null) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (!context.getOrginalHost()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        if (ZmStringUtils.isEmptyOrNull(topic)) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }
        int ret = ZoomMeetingSDKUIControllerHelper.getInstance().setTopic(topic);
        return ErrorCodeConverter.toSdkError(ret);
    }

    @Override
    public boolean isParticipantsUnmuteSelfAllowed() {
        if (!MeetingStateHelper.isSdkAvailable(false)) {
            return false;
        }
        return ZoomMeetingSDKParticipantHelper.getInstance().isParticipantsUnmuteSelfAllowed();
    }

    /**
     * Reads the conference context's silent-mode flag with no SDK or meeting check; false without
     * a context.
     */
    @Override
    public boolean isInWaitingRoom() {
        CmmConfContext context = ZoomMeetingSDKBridgeHelper.getInstance().getConfContext();
        return context != null && context.inSilentMode();
    }

    @Override
    public boolean isLiveTranscriptLegalNoticeAvailable() {
        return ZoomMeetingSDKCloseCaptionHelper.getInstance().isLiveTranscriptLegalNoticeAvailable();
    }

    /**
     * Both legal-notice texts come from string resources of the application instance; each is an
     * empty string when the SDK is unavailable.
     */
    @Override
    public String getLiveTranscriptLegalNoticesPrompt() {
        if (!MeetingStateHelper.isSdkAvailable(false)) {
            return "";
        }
        ContextWrapper context = (ContextWrapper) VideoBoxApplication.getNonNullInstance();
        return context.getString(R.string.zm_legal_notice_question_transcription_260953);
    }

    @Override
    public String getLiveTranscriptLegalNoticesExplained() {
        if (!MeetingStateHelper.isSdkAvailable(false)) {
            return "";
        }
        ContextWrapper context = (ContextWrapper) VideoBoxApplication.getNonNullInstance();
        return context.getString(R.string.zm_legal_notice_transcription_260939);
    }

    /**
     * Listener interface with one callback before a camera switch and one after it.
     */
    public interface CameraSwitchListener extends IListener {
        void beforeSwitchCamera();

        void afterSwitchCamera();
    }

}
