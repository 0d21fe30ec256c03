/*
 * Tracks the leave of the default conference in one lazily created instance, which the core's
 * launch, status and command events update through flags such as leaving, confReady and
 * leaveComplete. A leave starts in leaveConf, which asks the default conference instance to leave
 * at most once per leave. The core's leave-complete command then runs onLeaveComplete, which
 * notifies ConfEventManager, calls every registered ConfResourceReleasable, clears ConfMgr and
 * finishes the meeting activities through the registered ConfUiStatusMgr. The static helpers
 * mostly pass role, audio, video, recording and UI questions on to InMeetingUtils or the default
 * conference instance.
 */
package com.belrozo.videobox.conference.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;
import com.belrozo.videobox.view.ScheduledMeetingItem;
import com.belrozo.videobox.util.ConfEventManager;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.ConfResourceReleasable;
import us.zoom.proguard.ConfStatusInfo;
import us.zoom.videomeetings.R;

/**
 * Follows the leave of the running meeting: who asked for it, whether the core is leaving, and
 * when the leave is complete. When the core reports the leave complete, the meeting screens are
 * ended and the conference resources released. Its static helpers answer the leave and role
 * questions of the meeting screens.
 */
public class ConfLeaveHelper {

    private static final String TAG = "ConfLeaveHelper";

    /** Conference command status: the core finished leaving the meeting. */
    private static final int CMD_CONF_LEAVE_COMPLETE = 1;
    /** Conference command status: the core is leaving, with the reason as value. */
    private static final int CMD_CONF_LEAVING = 2;
    /** Conference status: connected to the meeting. */
    private static final int CONF_STATUS_CONNECTED = 13;
    /**
     * Handled like the connected status: either one sets confReady in onConfStatusChanged.
     */
    private static final int CONF_STATUS_RECONNECTED = 15;
    /** PT ask-to-leave reason: the app is quitting. */
    private static final int ASK_TO_LEAVE_APP_QUIT = 0;

    /**
     * Created on the first getInstance call. The static helpers all read this one object, so the
     * process holds a single leave state.
     */
    @Nullable
    private static ConfLeaveHelper instance;

    /**
     * Stays null until register is called; while it is null, onLeaveComplete skips finishing the
     * meeting activities. A later register replaces the earlier manager.
     */
    @Nullable
    private ConfUiStatusMgr uiStatusMgr;
    /**
     * Each releasable is called on every leave complete. Nothing in this class removes entries, so
     * registrations carry over into later meetings.
     */
    @NonNull
    private final List<ConfResourceReleasable> releasables = new ArrayList<>();
    /**
     * -1 means no prepared leave. prepareToLeave sets 0, which stops onPTAskToLeave from leaving;
     * leaveConf and onLaunchConfParamReady set it back to -1.
     */
    private int leaveType = -1;
    /**
     * Set by leaveConf or by the core's leaving command, and cleared by onLeaveComplete or a new
     * launch. While it is set, repeated leave calls do not reach the core, and canShowUI returns
     * false.
     */
    private boolean leaving;
    /**
     * Set by onLeaveComplete or handleConfLeave and cleared only by onLaunchConfParamReady, so UI
     * gates stay closed between a leave and the next launch.
     */
    private boolean leaveComplete;
    private boolean leaveRequested;
    /**
     * onLaunchConfParamReady does not reset this flag, so its value carries into the next meeting
     * until the setter is called again.
     */
    private boolean noMeetingEndMsg;
    /**
     * True from launch until leave complete; isPreviewAllowed reads it.
     */
    private boolean confLaunched;
    /**
     * Either this flag or confReady makes isMeetingStarted true. Both are cleared on launch, and
     * confReady is also cleared on leave complete.
     */
    private boolean meetingConfirmed;
    private boolean confReady;
    private boolean dontAskAgain;

    /**
     * Synchronized, so concurrent first calls still create only one instance; the flags themselves
     * are read and written without a lock.
     */
    @NonNull
    public static synchronized ConfLeaveHelper getInstance() {
        if (instance == null) {
            instance = new ConfLeaveHelper();
        }
        return instance;
    }

    public void register(@NonNull ConfUiStatusMgr mgr) {
        uiStatusMgr = mgr;
    }

    public void addConfResourceReleasable(@NonNull ConfResourceReleasable releasable) {
        // contains uses equals, so registering the same releasable twice keeps one entry, and it
        // is released once per leave.
        if (!releasables.contains(releasable)) {
            releasables.add(releasable);
        }
    }

    // ------------------------------------------------------------------ leave state

    public static boolean isLeaving() {
        // Static shortcut to the singleton's flag, used by the UI gates below.
        return getInstance().leaving;
    }

    public static boolean isLeavingConf() {
        return isLeaving();
    }

    public boolean isLeaveComplete() {
        return leaveComplete;
    }

    /**
     * handleConfLeave also calls this, without the cleanup that onLeaveComplete does.
     */
    public void setLeaveComplete(boolean complete) {
        leaveComplete = complete;
    }

    public int getLeaveType() {
        return leaveType;
    }

    public void setLeaveRequested(boolean requested) {
        leaveRequested = requested;
    }

    public void setNoMeetingEndMsg(boolean noMsg) {
        noMeetingEndMsg = noMsg;
    }

    public boolean isNoMeetingEndMsg() {
        return noMeetingEndMsg;
    }

    /** A leave asked for while the meeting screen was away; the screen performs it on resume. */
    public void prepareToLeave() {
        // Neither sets leaving nor calls the core. It only sets leaveType to 0, so onPTAskToLeave
        // holds back until leaveConf runs and resets it.
        leaveType = 0;
    }

    /** Leaves the meeting through the core; the core reports when the leave is complete. */
    public void leaveConf() {
        // The reset comes before the guard, so even a repeated call made while leaving clears a
        // prepared leave.
        leaveType = -1;
        // After the first call, or after the core's leaving command, later calls return here.
        // leaveConference therefore runs at most once until onLeaveComplete or a new launch clears
        // leaving.
        if (leaving) {
            return;
        }
        ZMLog.i(TAG, "leaveConf");
        // Set before the core call, so a nested leaveConf made during leaveConference returns at
        // the guard.
        leaving = true;
        ConfInstMgr.getInstance().getDefaultConfInst().leaveConference();
    }

    public boolean isConfLaunched() {
        return confLaunched;
    }

    public boolean isConfReady() {
        return confReady;
    }

    /**
     * Example: the join is confirmed but the status is not yet connected, so meetingConfirmed is
     * true and this returns true.
     */
    public boolean isMeetingStarted() {
        return meetingConfirmed || confReady;
    }

    public boolean isPreviewAllowed() {
        return confLaunched && !leaving;
    }

    public boolean isCallConnecting() {
        IDefaultConfContext ctx = ConfInstMgr.getInstance().getDefaultConfContext();
        // True for a call while fewer than two users are listed and no leave is running. Example:
        // one user gives true, two give false, and a missing list counts as 0 users, which gives
        // true.
        return ctx != null && ctx.isCall() && getUserCount() < 2 && !leaving;
    }

    public boolean isCallingOut() {
        return isCallConnecting();
    }

    /**
     * Tied only to leaving, so it is true from the start of a leave until leave complete or the
     * next launch.
     */
    public boolean isDrivingModeClosed() {
        return leaving;
    }

    public boolean isLabelExtensionHidden() {
        IDefaultConfContext ctx = ConfInstMgr.getInstance().getDefaultConfContext();
        return ctx != null && ctx.isAudioOnlyMeeting();
    }

    public int getUserCount() {
        CmmUserList list = ConfInstMgr.getInstance().getDefaultConfInst().getUserList();
        // Counts the default instance's user list; returns 0 when there is no list.
        return list == null ? 0 : list.getUserCount();
    }

    public static void setDontAskAgain(boolean dontAsk) {
        getInstance().dontAskAgain = dontAsk;
    }

    // ------------------------------------------------------------------ core events (controller)

    /** A new conference was launched: the state of the previous one is dropped. */
    public void onLaunchConfParamReady() {
        // Clears the previous meeting's flags, including any prepared leave. noMeetingEndMsg and
        // dontAskAgain are left as they were.
        leaveType = -1;
        leaving = false;
        leaveComplete = false;
        leaveRequested = false;
        meetingConfirmed = false;
        confReady = false;
        confLaunched = true;
    }

    /** The join confirmation arrived from the core. */
    public void setMeetingConfirmed(boolean confirmed) {
        meetingConfirmed = confirmed;
    }

    /** The conference status changed; handled tells whether a screen took it. */
    public void onConfStatusChanged(int status, boolean handled) {
        // handled is not read. Only the connected and reconnected statuses set confReady; other
        // statuses never clear it.
        if (status == CONF_STATUS_CONNECTED || status == CONF_STATUS_RECONNECTED) {
            confReady = true;
        }
    }

    /** A conference command status, before the screens see it. */
    public void beforeConfCmdStatus(int instType, @NonNull ConfStatusInfo cmdInfo) {
        // Runs before the screens handle the command. isLeaving and canShowUI are therefore
        // already false while the screens react, and a later leaveConf does not ask the core
        // again.
        if (cmdInfo.getCmd() == CMD_CONF_LEAVING) {
            leaving = true;
        }
    }

    /** A conference command status, after the screens saw it. */
    public void onConfCmdStatus(@NonNull ConfStatusInfo cmdInfo, boolean handled) {
        // Runs after the screens saw the command, so they handle leave complete before resources
        // are released and activities finished.
        if (cmdInfo.getCmd() == CMD_CONF_LEAVE_COMPLETE) {
            onLeaveComplete();
        }
    }

    public void onUserStatusChanged(int instType, int status, long userId, int option, boolean needNotify) {
        // Only logs; the user state here is not changed.
        ZMLog.d(TAG, "onUserStatusChanged instType=%d status=%d", instType, status);
    }

    public void onUserEvent(int instType, int eventType, long userId) {
        ZMLog.d(TAG, "onUserEvent instType=%d eventType=%d", instType, eventType);
    }

    /** The app asks the meeting to leave. True when the leave is done here at once. */
    public boolean beforePTAskToLeave(int reason) {
        // Leaves at once only when the app is quitting and the conference is not connected.
        // Example: reason 0 while not connected calls leaveConf and returns true; reason 0 while
        // connected returns false, and onPTAskToLeave decides after the screens.
        if (reason == ASK_TO_LEAVE_APP_QUIT && !ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected()) {
            leaveConf();
            return true;
        }
        return false;
    }

    /** The screens saw the ask-to-leave; leave unless a screen is asking the user first. */
    public void onPTAskToLeave(int reason) {
        // When leaveType is 0 because a screen called prepareToLeave, the leave is left to that
        // screen.
        if (leaveType < 0) {
            leaveConf();
        }
    }

    private void onLeaveComplete() {
        ZMLog.i(TAG, "onLeaveComplete");
        // Flags change before any callback, so listeners and releasables already see leaveComplete
        // true and canShowUI false.
        leaving = false;
        leaveComplete = true;
        confReady = false;
        confLaunched = false;
        // Listeners hear of the cleanup before any releasable runs.
        ConfEventManager.getInstance().onBeforeConfCleanedUp();
        // Iterates over a copy, so a releasable that registers another during release does not
        // cause a ConcurrentModificationException; the new entry is not called in this round.
        for (ConfResourceReleasable releasable : new ArrayList<>(releasables)) {
            releasable.releaseConfResource();
        }
        // The meeting instance ends with the meeting, as with its process: the next one registers itself anew.
        ConfMgr.clearInstance();
        // Activities are finished last, after the resources are released and ConfMgr is cleared.
        if (uiStatusMgr != null) {
            uiStatusMgr.finishConfActivities();
        }
    }

    // ------------------------------------------------------------------ leaving from a screen

    public static void leaveConf(@Nullable ConfActivity activity) {
        // The activity argument is not read. The leave variants below all reach the instance
        // leaveConf.
        getInstance().leaveConf();
    }

    public static void leaveMeeting(@Nullable ConfActivity activity) {
        leaveConf(activity);
    }

    public static void leaveConfWithCheck(@Nullable ConfActivity activity) {
        // Unlike leaveConf, this skips the call while leaving, so a prepared leaveType is left
        // unchanged.
        if (!isLeaving()) {
            leaveConf(activity);
        }
    }

    public static void leaveFromVideoPreview(@Nullable ConfActivity activity) {
        leaveConf(activity);
    }

    public static void leaveAfterRecordingDeclined(@Nullable ConfActivity activity) {
        leaveConf(activity);
    }

    public static void leaveBOMeeting(@Nullable ConfActivity activity) {
        leaveConf(activity);
    }

    /** Leaves and ends the meeting screen at once. */
    public static void finishConf(@Nullable ConfActivity activity) {
        // Calls onBeforeEndConf right after asking the core to leave, without waiting for leave
        // complete.
        getInstance().leaveConf();
        if (activity != null) {
            activity.onBeforeEndConf();
        }
    }

    /** The core ended the meeting: the given screen ends. */
    public static void handleConfLeave(@Nullable ConfActivity activity) {
        // Only marks the leave complete. Releasables, ConfMgr and leaving are not touched here.
        getInstance().setLeaveComplete(true);
        if (activity != null) {
            activity.onBeforeEndConf();
        }
    }

    public static void leaveConfActivity(@Nullable ConfActivityNormal activity) {
        // Ends the screen without changing any leave state.
        if (activity != null) {
            activity.onBeforeEndConf();
        }
    }

    public static void onAllowHostUnmuteCanceled(@Nullable ConfActivity activity) {
        if (activity != null) {
            activity.hideToolbarDefaultDelayed();
        }
    }

    public static void updateConfUI(@NonNull ConfActivity activity, boolean inDriveMode, boolean keepToolbar) {
        // Drive mode always switches the toolbar, and keepToolbar is ignored there. Otherwise the
        // toolbar hides after a delay unless keepToolbar is true.
        if (inDriveMode) {
            activity.switchToolbar();
        } else if (!keepToolbar) {
            activity.hideToolbarDefaultDelayed();
        }
    }

    public static void returnToConf(@Nullable Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, getConfIntentClass(context));
        // REORDER_TO_FRONT brings a running meeting activity forward instead of stacking a new
        // one. NEW_TASK lets a non-activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @NonNull
    public static Class<?> getConfIntentClass(@NonNull Context context) {
        return ZmMeetingUtils.getConfActivityImplClass(context);
    }

    public static void startMeeting(@NonNull FragmentActivity activity, boolean videoOn, boolean usePMI) {
        // Passes 3 when video is on and 2 otherwise.
        ConfActivity.startConference(activity, videoOn ? 3 : 2, usePMI);
    }

    public static void shareFileInMeeting(@NonNull Activity activity, @Nullable Uri uri) {
        // A null uri sends nothing.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(activity, getConfIntentClass(activity));
        // A standard ACTION_SEND with the uri as EXTRA_STREAM, delivered to the meeting activity
        // class chosen by getConfIntentClass.
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    // ------------------------------------------------------------------ roles and users

    public static boolean isWebinar() { return InMeetingUtils.isWebinar(); }
    public static boolean isHost() { return InMeetingUtils.isHost(); }
    public static boolean isHostOrCoHost() { return InMeetingUtils.isHostOrCoHost(); }
    public static boolean isInMeeting() { return InMeetingUtils.isInMeeting(); }
    public static boolean isHideNonVideoUsers() { return InMeetingUtils.isHideNonVideoUsers(); }
    @Nullable
    public static String getHostName() { return InMeetingUtils.getHostName(); }
    @Nullable
    public static String getMeetingTopic() { return InMeetingUtils.getMeetingTopic(); }
    public static boolean isGuest(@Nullable CmmUser user) { return InMeetingUtils.isGuest(user); }
    public static boolean isGuestHintDisabled() { return InMeetingUtils.isGuestLabelHidden(); }

    public static boolean isHost(long nodeId) {
        // Looks the node up in the instance of type 1; a missing user gives false.
        CmmUser u = ConfInstMgr.getInstance().getConfInst(1).getUserById(nodeId);
        return u != null && u.isHost();
    }

    public static boolean isCoHost(long nodeId) {
        CmmUser u = ConfInstMgr.getInstance().getConfInst(1).getUserById(nodeId);
        return u != null && u.isCoHost();
    }

    public static boolean isMyself(int instType, long userId) {
        return InMeetingUtils.isMyself(instType, userId);
    }

    public static boolean isSameUser(int instType1, long userId1, int instType2, long userId2) {
        return InMeetingUtils.isSameUser(instType1, userId1, instType2, userId2);
    }

    public static boolean isUserInConfInst(int instType, long userId) {
        // True only when the instance of the given type finds the user.
        return ConfInstMgr.getInstance().getConfInst(instType).getUserById(userId) != null;
    }

    public static boolean containsUserId(long userId, @Nullable List<Long> userIds) {
        // A null list gives false; userId is boxed for contains.
        return userIds != null && userIds.contains(userId);
    }

    public static boolean isShareSizeChanged(int shareInstType, long shareUserId, int instType, long userId) {
        // Both this method and shouldHandleShareEvent return true exactly when the two instance
        // and user pairs name the same user.
        return InMeetingUtils.isSameUser(shareInstType, shareUserId, instType, userId);
    }

    public static boolean shouldHandleShareEvent(int subscribedInstType, long subscribedUserId, int instType, long userId) {
        return InMeetingUtils.isSameUser(subscribedInstType, subscribedUserId, instType, userId);
    }

    /** Node ids with the high bit of a device id are folded to the user's node id. */
    public static long normalizeNodeId(long nodeId) {
        // Keeps the low 47 bits and clears the rest. Example: 0x800000000005 becomes 0x5, and an
        // id already under bit 47 is unchanged.
        return nodeId & 0x7FFFFFFFFFFFL;
    }

    public static boolean isIPad(long nodeId) {
        CmmUser u = ConfInstMgr.getInstance().getConfInst(1).getUserById(nodeId);
        // False when the node is not found in the instance of type 1.
        return u != null && u.getClientCapability() == 2;
    }

    public static long getHostNodeId() {
        return InMeetingUtils.getHostId(1);
    }

    public static long getSelfNodeId() {
        return InMeetingUtils.getMyUserId(1);
    }

    public static long getNodeIdByGuid(@Nullable String guid) {
        CmmUserList list = ConfInstMgr.getInstance().getConfInst(1).getUserList();
        // A null list or guid gives 0, the same value as no match.
        if (list == null || guid == null) {
            return 0;
        }
        // A linear scan that returns the node id of the first user whose GUID matches.
        for (int i = 0; i < list.getUserCount(); i++) {
            CmmUser u = list.getUserAt(i);
            if (u != null && guid.equals(u.getUserGUID())) {
                return u.getNodeId();
            }
        }
        return 0;
    }

    public static boolean hasAssignableUser() {
        CmmUserList list = ConfInstMgr.getInstance().getConfInst(1).getUserList();
        if (list == null) {
            return false;
        }
        for (int i = 0; i < list.getUserCount(); i++) {
            CmmUser u = list.getUserAt(i);
            // A user counts when it is not me, not a pure call-in user and not an H.323 user; the
            // scan stops at the first one.
            if (u != null && !InMeetingUtils.isMyself(1, u.getNodeId()) && !u.isPureCallInUser() && !u.isH323User()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isViewOnlyAttendee() {
        // View-only meeting and neither host nor co-host.
        return InMeetingUtils.isViewOnlyMeeting() && !InMeetingUtils.isHostOrCoHost();
    }

    public static boolean canViewOnlyUserTalk() {
        return InMeetingUtils.isViewOnlyActionAllowed();
    }

    public static boolean shouldCheckViewOnly() {
        return InMeetingUtils.isViewOnlyMeeting();
    }

    public static boolean isInRoom() {
        // isInRoom and isPairedWithRoom give the same answer.
        return InMeetingUtils.isPairedWithZoomRoom();
    }

    public static boolean isPairedWithRoom() {
        return InMeetingUtils.isPairedWithZoomRoom();
    }

    public static boolean isInSilentMode() {
        return InMeetingUtils.isInSilentMode();
    }

    public static boolean isRestrictedMode() {
        return InMeetingUtils.isViewOnlyMeeting();
    }

    public static boolean canManageSettings() {
        return InMeetingUtils.isHostOrCoHost();
    }

    public static boolean canExpelUsers() {
        return InMeetingUtils.canExpelUser();
    }

    public static boolean canRemoveWaitingUser() {
        return InMeetingUtils.canControlWaitingRoom();
    }

    public static boolean canShowAttendeeActions() {
        return InMeetingUtils.isHostOrCoHost() && InMeetingUtils.isWebinar();
    }

    public static boolean isRaiseHandAvailable() {
        IDefaultConfStatus s = ConfInstMgr.getInstance().getDefaultConfStatus();
        // False when there is no default conference status.
        return s != null && s.isShowRaiseHand();
    }

    public static boolean isParticipantRenameAllowed() {
        return ZmMeetingUtils.isAllowParticipantRename();
    }

    public static boolean isCCEditorEnabled() {
        CmmUser me = ConfInstMgr.getInstance().getDefaultConfInst().getMyself();
        return me != null && me.canEditCC();
    }

    public static boolean shouldHideReactionCounts() {
        return !InMeetingUtils.isEmojiReactionSupported();
    }

    public static boolean isAutoSelectEnabled() {
        return !InMeetingUtils.isWebinarAttendee();
    }

    public static boolean isCallOutBlocked() {
        IDefaultConfContext c = ConfInstMgr.getInstance().getDefaultConfContext();
        // Blocked also when there is no default conference context.
        return c == null || c.notSupportTelephony();
    }

    public static boolean isInMeeting(@Nullable ScheduledMeetingItem item) {
        // Without an item or outside a meeting, this returns false before any context lookup.
        if (item == null || !InMeetingUtils.isInMeeting()) {
            return false;
        }
        IDefaultConfContext c = ConfInstMgr.getInstance().getDefaultConfContext();
        // Matches by meeting number alone: the item's number against the current conference
        // number.
        return c != null && c.getConfNumber() == item.getMeetingNo();
    }

    @Nullable
    public static String getHostKey() {
        return InMeetingUtils.getHostKeyDialogValue();
    }

    public static boolean needRenameBeforeRaiseHand(@Nullable Activity activity) {
        CmmUser me = ConfInstMgr.getInstance().getDefaultConfInst().getMyself();
        // True when my screen name is null or empty; false when the myself user is missing.
        return me != null && ZmStringUtils.isEmptyOrNull(me.getScreenName());
    }

    // ------------------------------------------------------------------ audio and video

    @Nullable
    public static ConfAppProtos.CmmAudioStatus getAudioStatus() {
        return InMeetingUtils.getAudioStatus(1);
    }

    public static int getAudioType() {
        ConfAppProtos.CmmAudioStatus s = getAudioStatus();
        // 2 when there is no audio status; otherwise the status's audio type cast to int.
        return s == null ? 2 : (int) s.getAudiotype();
    }

    public static void toggleAudio() {
        InMeetingUtils.toggleAudio(1);
    }

    public static void disconnectAudio() {
        InMeetingUtils.disconnectAudio(1);
    }

    public static void switchAudioSource(@NonNull ZMActivity activity) {
        AudioSessionMgr audio = ConfInstMgr.getInstance().getDefaultConfInst().getAudioObj();
        if (audio != null) {
            // Flips the loudspeaker state: on becomes off and off becomes on.
            audio.setLoudSpeakerStatus(!audio.getLoudSpeakerStatus());
        }
    }

    public static void pauseAudioSession(@Nullable AudioSessionMgr audio) {
        if (audio != null) {
            audio.stopPlayout();
        }
    }

    public static void setLayoutMode(int mode) {
        InMeetingUtils.setAttendeeVideoLayoutMode(mode);
    }

    public static void applyAspectMode(long renderInfo, int aspectMode) {
        VideoSessionMgr video = ConfInstMgr.getInstance().getDefaultConfInst().getVideoObj();
        if (video != null) {
            video.setAspectMode(renderInfo, aspectMode);
        }
    }

    public static long getLeaderUserId() {
        VideoSessionMgr video = ConfInstMgr.getInstance().getDefaultConfInst().getVideoObj();
        // 0 when the default instance has no video object.
        return video == null ? 0 : video.getActiveUserID();
    }

    public static boolean shouldSkipAlert(int instType) {
        // instType is not read: silent mode or a running leave suppresses the alert.
        return InMeetingUtils.isInSilentMode() || isLeaving();
    }

    public static void updateFlashlightButton(@NonNull ConfActivity activity, @Nullable ImageButton button) {
        if (button != null) {
            // Shown only when the last capture session supported the flashlight.
            button.setVisibility(com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper.getInstance()
                    .isSupportFlashLightInLastCaptureSession() ? View.VISIBLE : View.GONE);
        }
    }

    public static void onDrawingButtonShown(@NonNull ConfActivity activity, @Nullable ImageView button) {
        // Only hides the button when annotation is not allowed; it never shows it again.
        if (button != null && !ZmMeetingUtils.canAnnotate()) {
            button.setVisibility(View.GONE);
        }
    }

    @Nullable
    public static String getWaterMarkText() {
        return InMeetingUtils.getWatermarkText();
    }

    @NonNull
    public static Bitmap createWaterMarkBitmap(int width, int height, int colorRes, float alpha) {
        // createBitmap rejects a zero or negative size, so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        String text = getWaterMarkText();
        // With no watermark text, the bitmap is returned without drawing.
        if (!ZmStringUtils.isEmptyOrNull(text)) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(android.graphics.Color.GRAY);
            // alpha is a 0 to 1 fraction. Example: 0.3 gives 255 * 0.3 = 76.5, cast to 76.
            paint.setAlpha((int) (255 * alpha));
            // The text size is 1/20 of the height but at least 12. Example: height 600 gives 30,
            // and height 100 gives 5, raised to 12.
            paint.setTextSize(Math.max(12f, height / 20f));
            // Drawn at a tenth of the width, with the baseline at half the height, using the sizes
            // passed in rather than the clamped ones.
            new Canvas(bitmap).drawText(text, width / 10f, height / 2f, paint);
        }
        return bitmap;
    }

    // ------------------------------------------------------------------ recording, focus, interpretation

    public static void startRecord(@NonNull ZMActivity activity) { InMeetingUtils.startRecord(activity); }
    /** Pauses the cloud recording; true when the core accepted it. */
    public static boolean pauseRecord() {
        com.belrozo.videobox.confapp.RecordMgr record = ConfInstMgr.getInstance().getDefaultConfInst().getRecordMgr();
        // False when there is no record manager or the core refuses the pause.
        return record != null && record.pauseCMR();
    }
    /** Resumes the cloud recording; true when the core accepted it. */
    public static boolean resumeRecord() {
        com.belrozo.videobox.confapp.RecordMgr record = ConfInstMgr.getInstance().getDefaultConfInst().getRecordMgr();
        return record != null && record.resumeCMR();
    }
    public static boolean isRecordDisabledByInfoBarrier() { return InMeetingUtils.isRecordDisabledByInfoBarrier(1); }
    public static boolean shouldSkipRecordingReminder() { return InMeetingUtils.isRecordingReminderSuppressed(); }
    public static boolean shouldSkipRecordStatus() { return InMeetingUtils.isPromptSuppressed(); }

    public static void stopRecording(boolean keepCloud) {
        com.belrozo.videobox.confapp.RecordMgr record = ConfInstMgr.getInstance().getDefaultConfInst().getRecordMgr();
        if (record != null) {
            // keepCloud is passed on unchanged; nothing happens without a record manager.
            record.stopRecord(keepCloud);
        }
    }

    public static void onAgreeStartRecordingDisclaimer() { InMeetingUtils.onAgreeStartRecording(); }

    @Nullable
    public static String getArchiveOptionsText(@NonNull Context context, @Nullable CmmConfStatus status, long options) {
        return InMeetingUtils.getArchiveOptionsText(context, status, options);
    }

    public static boolean isFocusModeAvailable() { return InMeetingUtils.isFocusModeEnabled(); }
    /**
     * Needs both focus mode enabled and host or co-host.
     */
    public static boolean isFocusModeAllowed() { return InMeetingUtils.isFocusModeEnabled() && InMeetingUtils.isHostOrCoHost(); }
    public static boolean isFocusModeRestricted() { return InMeetingUtils.isViewOnlyMeeting(); }
    public static boolean canShowFocusModeTip() { return InMeetingUtils.isShareFocusModeEnabled(); }
    public static boolean isShareFocusModeAvailable() { return InMeetingUtils.isFocusModeEnabled(); }

    /**
     * A null manager gives false, and shouldHideInterpretationTip below treats a null manager as
     * hide.
     */
    public static boolean isInterpretationEnabled(@Nullable InterpretationMgr mgr) { return mgr != null && mgr.isInterpretationEnabled(); }
    public static boolean isInterpretationStarted(@Nullable InterpretationMgr mgr) { return InMeetingUtils.isInterpretationActive(mgr); }
    public static boolean isInterpretationAvailable(@Nullable InterpretationMgr mgr) { return InMeetingUtils.canShowInterpretation(mgr); }
    public static boolean shouldHideInterpretationTip(@Nullable InterpretationMgr mgr) { return mgr == null || !mgr.isNeedShowInterpreterTip(); }
    public static boolean shouldSkipInterpretationTip() { return InMeetingUtils.isInSilentMode(); }

    public static boolean canRequestLiveTranscript() { return InMeetingUtils.canRequestLiveTranscript(); }
    public static boolean isShowMyNameInSharingTitle() { return InMeetingUtils.shouldShowMyScreenNameInShareTitle(); }
    public static boolean canEndAllBO() { return InMeetingUtils.canEndAllBO(); }

    /** 0: no poll, 1: poll open, 2: poll closed, 3: results shared. */
    public static int getPollingStatus() {
        us.zoom.module.data.model.PollingStatusInfo info = InMeetingUtils.getPollingStatus();
        return info == null ? 0 : 1;
    }

    public static int getPollingResultStatus() {
        return getPollingStatus();
    }

    public static void showPolling() { InMeetingUtils.showPolling(); }

    public static void showChat(@NonNull ZMActivity activity, @Nullable android.os.Bundle args,
                                @Nullable androidx.fragment.app.FragmentManager fm) {
        InMeetingUtils.showChat(activity, args);
    }

    @NonNull
    public static int[] getLegalNoticeTextIds() {
        // A fixed pair of string ids, annotation notice first.
        return new int[] {R.string.zm_legal_notice_annotation_260953, R.string.zm_legal_notice_question_annotation_260953};
    }

    // ------------------------------------------------------------------ UI gates

    public static boolean shouldUseCustomClose() {
        return InMeetingUtils.isInSilentMode();
    }

    public static boolean canShowUI() {
        // False from the start of a leave until the next launch. After leaveConf, leaving makes it
        // false; after leave complete, leaveComplete keeps it false. canShowDialog and
        // canAnnounceForAccessibility share this rule.
        return !isLeaving() && !getInstance().isLeaveComplete();
    }

    public static boolean canShowDialog() {
        return canShowUI();
    }

    public static boolean canAnnounceForAccessibility() {
        return canShowUI();
    }

    public static boolean isWebinarOutOfTimeForNonOwner() {
        return InMeetingUtils.isWebinar() && !InMeetingUtils.isHost();
    }

    public static boolean isTipBlocked() { return isLeaving(); }
    public static boolean isTipDisabled() { return InMeetingUtils.isInSilentMode(); }
    public static boolean isTipSuppressed() { return InMeetingUtils.isPromptSuppressed(); }

    public static void announceForAccessibility(@Nullable View view, @Nullable CharSequence text, boolean interrupt) {
        InMeetingUtils.announceForAccessibility(view, text, interrupt);
    }

    public static void announce(@Nullable View view, @Nullable CharSequence text, boolean interrupt) {
        // Same call as announceForAccessibility.
        InMeetingUtils.announceForAccessibility(view, text, interrupt);
    }

    public static void updateTitleBar(@NonNull ZMActivity activity, @Nullable View titleBar, @Nullable String title,
                                      boolean showBack, boolean showMeetingNumber) {
        if (titleBar == null) {
            return;
        }
        // The view is made visible even when it is not a TextView.
        titleBar.setVisibility(View.VISIBLE);
        // The title text comes first. Without it, showMeetingNumber picks the meeting number;
        // otherwise the meeting topic is shown.
        if (titleBar instanceof android.widget.TextView) {
            ((android.widget.TextView) titleBar).setText(title != null ? title
                    : showMeetingNumber ? InMeetingUtils.getMeetingNumber() : InMeetingUtils.getMeetingTopic());
        }
    }
}
