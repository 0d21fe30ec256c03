/*
 * Wraps the meeting core behind static queries and small commands. Each query fetches the default
 * conference context or status, or a conference instance's self or user object, from the
 * ConfInstMgr singleton. A missing object becomes a fixed fallback (false, null, 0 or the empty
 * string) instead of an exception. Many answers combine earlier ones: panelist comes from the
 * webinar, attendee and host checks, and waiting room from silent mode and the GRMgr state, so
 * changing a basic check changes every answer built on it. Commands look up the caller's own node
 * id and pass a numeric code to the instance's handleUserCmd or handleConfCmd. The only mutable
 * static state is the live-transcript prompt flag, which init resets and its setter changes.
 */
package com.belrozo.videobox.utils.meeting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.ActiveAudioInfo;
import us.zoom.proguard.EmojiReactionInfo;

/**
 * Answers the meeting screen's questions about the running conference (who am I, what role,
 * which mode, which features are on) from the meeting core, and runs the small commands the
 * screen sends to it. Instance type 1 is the default conference, 0 the current one.
 */
public class InMeetingUtils {

    private static final String TAG = "InMeetingUtils";

    /** User commands of the conference instance. */
    private static final int CMD_MUTE_AUDIO = 47;
    /**
     * toggleAudio picks between this code and CMD_MUTE_AUDIO from the current muted flag, so both
     * reach the same handleUserCmd call with my node id.
     */
    private static final int CMD_UNMUTE_AUDIO = 48;
    /**
     * Raise and lower are sent by raiseHandInViewOnlyMeeting, chosen by its boolean argument.
     */
    private static final int CMD_RAISE_HAND = 41;
    private static final int CMD_LOWER_HAND = 42;
    /**
     * Sent by reclaimHost with the caller's own node id as the target.
     */
    private static final int CMD_RECLAIM_HOST = 36;

    /** Conference commands. */
    private static final int CONF_CMD_LOBBY_START = 119;
    /**
     * Lobby start and stop are conference-wide commands with no user id; the lobby toggle below
     * sends one or the other depending on the status's lobby-start flag.
     */
    private static final int CONF_CMD_LOBBY_STOP = 126;

    /**
     * isSupportedShareFile matches these against the end of a lower-cased path; the first hit
     * returns true, so their order does not change the result.
     */
    private static final String[] SHARE_FILE_SUFFIXES = {".pdf", ".jpg", ".jpeg", ".png", ".bmp", ".gif", ".webp"};

    /**
     * Starts true and init sets it back to true; while it is false, canRequestLiveTranscript
     * returns false for every user.
     */
    private static boolean liveTranscriptPromptEnabled = true;

    /**
     * Never instantiated; every member is static.
     */
    private InMeetingUtils() {
    }

    // ------------------------------------------------------------------ core access

    @Nullable
    private static IDefaultConfContext ctx() {
        // Marked nullable, so every caller below tests the result and returns its own fallback
        // instead of dereferencing it.
        return ConfInstMgr.getInstance().getDefaultConfContext();
    }

    @Nullable
    private static IDefaultConfStatus status() {
        // Backs the status-based checks; as with ctx(), a null result makes each caller return its
        // fallback.
        return ConfInstMgr.getInstance().getDefaultConfStatus();
    }

    @Nullable
    private static CmmUser myself(int instType) {
        // Resolves self within the instance chosen by instType; myself() below reads the default
        // instance instead, so the two can return different users.
        return ConfInstMgr.getInstance().getConfInst(instType).getMyself();
    }

    @Nullable
    private static CmmUser myself() {
        return ConfInstMgr.getInstance().getDefaultConfInst().getMyself();
    }

    @Nullable
    private static CmmUser user(int instType, long userId) {
        // Looks a node id up in one instance only; the same person in another instance has a
        // different node id, and isSameUser handles that case through GUIDs.
        return ConfInstMgr.getInstance().getConfInst(instType).getUserById(userId);
    }

    private static boolean connected() {
        // Reads the connection of the default instance only; many checks below use it as a gate.
        return ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected();
    }

    // ------------------------------------------------------------------ users and roles

    public static boolean isMyself(int instType, long userId) {
        CmmUser me = myself(instType);
        // A missing self never matches, so no id counts as mine while self is absent.
        return me != null && me.getNodeId() == userId;
    }

    public static boolean isMyself(long userId) {
        return isMyself(1, userId);
    }

    /** Whether the user event concerns this user. */
    public static boolean isMyself(@Nullable EmojiReactionInfo info) {
        // The event's own instance type is used, so a reaction from another instance is checked
        // against that instance's self.
        return info != null && isMyself(info.getConfInstType(), info.getUserId());
    }

    public static long getMyUserId(int instType) {
        CmmUser me = myself(instType);
        // Returns 0 when no self object exists.
        return me == null ? 0 : me.getNodeId();
    }

    /** Two users are the same when they are the same node of the same instance, or share a GUID. */
    public static boolean isSameUser(int instType1, long userId1, int instType2, long userId2) {
        // Within one instance the ids alone decide and no user is looked up, so (1, 16) and (1,
        // 16) match even when no user 16 is found.
        if (instType1 == instType2) {
            return userId1 == userId2;
        }
        // Across instances the node ids are not compared. Both users must be found and their GUIDs
        // compared with ZmStringUtils.isSameString, so (1, 16) and (0, 40) match when both resolve
        // to the same GUID, and any missing user gives false.
        CmmUser u1 = user(instType1, userId1);
        CmmUser u2 = user(instType2, userId2);
        return u1 != null && u2 != null && ZmStringUtils.isSameString(u1.getUserGUID(), u2.getUserGUID());
    }

    public static boolean isSameUser(int instType, long userId, @Nullable EmojiReactionInfo info) {
        return info != null && isSameUser(instType, userId, info.getConfInstType(), info.getUserId());
    }

    public static boolean isHost() {
        CmmUser me = myself();
        return me != null && me.isHost();
    }

    public static boolean isMyselfHost() {
        return isHost();
    }

    public static boolean isCoHost() {
        CmmUser me = myself();
        return me != null && me.isCoHost();
    }

    public static boolean isHostOrCoHost() {
        CmmUser me = myself();
        return me != null && me.isHostCoHost();
    }

    public static boolean isHostCoHost() {
        return isHostOrCoHost();
    }

    /**
     * Checks any user, not just self, against the host or co-host flag.
     */
    public static boolean isDisplayAsHostCoHost(int instType, long userId) {
        CmmUser u = user(instType, userId);
        return u != null && u.isHostCoHost();
    }

    public static boolean isBOModerator() {
        CmmUser me = myself();
        return me != null && me.isBOModerator();
    }

    public static boolean isPanelist() {
        // Panelist is not read from the core. It is what remains of a webinar after attendees and
        // hosts or co-hosts are removed.
        return isWebinar() && !isWebinarAttendee() && !isHostOrCoHost();
    }

    public static boolean isGuest(@Nullable CmmUser user) {
        // A user counts as a guest when the core's auth status is 0, but pure call-in users are
        // excluded whatever their status.
        return user != null && user.getUserAuthStatus() == 0 && !user.isPureCallInUser();
    }

    public static boolean isGuestLabelHidden() {
        IDefaultConfContext c = ctx();
        // A missing context hides the label, the same as a disabled feature.
        return c == null || !c.isHighlightGuestFeatureEnabled();
    }

    public static boolean isHandRaised(@Nullable String jid) {
        // A null JID answers false without asking the core.
        if (jid == null) {
            return false;
        }
        // Looks the user up in the default instance by Q&A attendee JID, not by node id.
        CmmUser u = ConfInstMgr.getInstance().getDefaultConfInst().getUserByQAAttendeeJID(jid);
        return u != null && u.getRaiseHandState();
    }

    public static long getHostId(int instType) {
        // Scans the instance's user list in order. The first user flagged as host wins, and 0 is
        // returned when none is flagged or the list is missing.
        CmmUserIter it = new CmmUserIter(instType);
        for (CmmUser u = it.next(); u != null; u = it.next()) {
            if (u.isHost()) {
                return u.getNodeId();
            }
        }
        return 0;
    }

    @Nullable
    public static String getHostName() {
        // A host id of 0 means no host was found, so no lookup is made.
        long hostId = getHostId(1);
        CmmUser host = hostId == 0 ? null : user(1, hostId);
        return host == null ? null : host.getScreenName();
    }

    @Nullable
    public static String getSelfName() {
        CmmUser me = myself();
        return me == null ? null : me.getScreenName();
    }

    public static boolean isExcludedUser(int instType, long userId) {
        CmmUser u = user(instType, userId);
        // A user is excluded when missing, when it is myself, or when it is an MMR or H323 user.
        // The missing-user test comes first, so the later calls never see null.
        return u == null || isMyself(instType, userId) || u.isMMRUser() || u.isH323User();
    }

    public static boolean isLocalVideoUser(int instType, long userId) {
        return isMyself(instType, userId);
    }

    public static boolean isHostInLowPriority() {
        return isWebinar();
    }

    public static boolean shouldShowHostAsWaitingRoomSender() {
        return isHostOrCoHost();
    }

    public static boolean canManageParticipants() {
        return isHostOrCoHost();
    }

    public static boolean canExpelUser() {
        return isHostOrCoHost() && connected();
    }

    public static boolean canEndMeeting() {
        return isHost();
    }

    public static boolean canEndAllBO() {
        return isHostOrCoHost() && isBreakoutRoomActive();
    }

    public static boolean canControlWaitingRoom() {
        return isHostOrCoHost();
    }

    public static boolean canShowSecuritySettings(int instType, long userId) {
        return isDisplayAsHostCoHost(instType, userId);
    }

    public static boolean isHostChangedEvent(@Nullable EmojiReactionInfo info) {
        return info != null && !isMyself(info.getConfInstType(), info.getUserId()) && !isHost();
    }

    public static void reclaimHost() {
        CmmUser me = myself();
        if (me != null) {
            // Sends the reclaim command with my own node id; nothing is sent when there is no
            // self.
            ConfInstMgr.getInstance().getConfInst(1).handleUserCmd(CMD_RECLAIM_HOST, me.getNodeId());
        }
    }

    @Nullable
    public static String getClaimHostInfo() {
        return getHostKeyDialogValue();
    }

    @Nullable
    public static String getHostKeyDialogValue() {
        IDefaultConfContext c = ctx();
        // Returns the context's own email, or null when there is no context.
        return c == null ? null : c.getMyEmail();
    }

    // ------------------------------------------------------------------ meeting kind and state

    public static boolean isWebinar() {
        IDefaultConfContext c = ctx();
        return c != null && c.isWebinar();
    }

    public static boolean isInWebinar() {
        // Requires the default instance to be connected, unlike isWebinar, which only reads the
        // context flag.
        return connected() && isWebinar();
    }

    public static boolean isWebinarAttendee() {
        // Returns before the Q&A component is fetched when not in a connected webinar.
        if (!isInWebinar()) {
            return false;
        }
        ZoomQAComponent qa = ConfInstMgr.getInstance().getDefaultConfInst().getQAComponent();
        return qa != null && qa.isWebinarAttendee();
    }

    public static boolean isViewOnlyMeeting() {
        return ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting();
    }

    public static boolean isViewOnlyActionAllowed() {
        CmmUser me = myself();
        return me != null && me.isViewOnlyUserCanTalk();
    }

    public static boolean isInMeeting() {
        // In meeting means connected and not leaving; isConfActivityReady applies the same two
        // checks.
        return connected() && !ConfLeaveHelper.getInstance().isLeaving();
    }

    public static boolean isMeetingEnded() {
        // Ended means the leave helper has finished, while isConfEnding is true during the leave
        // itself.
        return ConfLeaveHelper.getInstance().isLeaveComplete();
    }

    public static boolean isConfEnding() {
        return ConfLeaveHelper.getInstance().isLeaving();
    }

    public static boolean isInSilentMode() {
        CmmUser me = myself();
        // Reads self's silent mode; isConfSilentMode reads the conference context instead.
        return me != null && me.inSilentMode();
    }

    public static boolean isSilentMode() {
        return isInSilentMode();
    }

    public static boolean isConfSilentMode() {
        IDefaultConfContext c = ctx();
        return c != null && c.inSilentMode();
    }

    public static boolean isInWaitingRoom() {
        // Waiting room is silent mode minus backstage: silent and in GR gives false, silent and
        // not in GR gives true.
        return isInSilentMode() && !isInBackstage();
    }

    public static boolean isInBreakoutRoom() {
        CmmUser me = myself();
        return me != null && me.isInBOMeeting();
    }

    public static boolean isBreakoutRoomActive() {
        return isInBreakoutRoom();
    }

    public static boolean isInBreakoutOrPreview() {
        return isInBreakoutRoom() || isInSilentMode();
    }

    public static boolean isBoSupported() {
        // Requires both a connection and a meeting that is not a webinar.
        return connected() && !isWebinar();
    }

    public static boolean isInBackstage() {
        // Backstage is read straight from GRMgr.isInGR, without checking that GR is enabled;
        // isInGRMode adds that check.
        return GRMgr.getInstance().isInGR();
    }

    public static boolean isInGRMode() {
        return GRMgr.getInstance().isGREnable() && GRMgr.getInstance().isInGR();
    }

    public static boolean isGreenRoomWebinar() {
        return isWebinar() && GRMgr.getInstance().isGREnable();
    }

    public static boolean isGRMeetingEnding() {
        return GRMgr.getInstance().isGREnable() && isConfEnding();
    }

    public static boolean canShowGRWaitingTip() {
        return GRMgr.getInstance().isGREnable() && !isHostOrCoHost();
    }

    public static boolean isWaitingLeaveGr() {
        // All three conditions must hold: GR enabled, inside GR, and the conference leaving.
        return GRMgr.getInstance().isGREnable() && GRMgr.getInstance().isInGR() && isConfEnding();
    }

    public static boolean shouldSkipWaitingLeaveGr() {
        return !GRMgr.getInstance().isGREnable();
    }

    public static boolean shouldStopShareOnLeaveGR() {
        return GRMgr.getInstance().isGREnable() && !GRMgr.getInstance().isInGR();
    }

    public static boolean canShowBackstageOnAir() {
        return isGreenRoomWebinar() && !isInBackstage();
    }

    public static boolean isBackstageEntryDisabled() {
        // Disabled unless the meeting is a GR webinar and the caller is host or co-host; for
        // example, a co-host in a plain webinar gets true.
        return !isGreenRoomWebinar() || !isHostOrCoHost();
    }

    public static boolean isBackstageTipDisabled() {
        return !isGreenRoomWebinar();
    }

    public static boolean shouldSkipBackstageTip() {
        // Skipped when the tip is disabled or the user is already backstage.
        return isBackstageTipDisabled() || isInBackstage();
    }

    public static boolean haveAllAttendeesLeft() {
        // Counts every list entry, including myself and any null slots that the iterator skips;
        // one entry or fewer means no one else remains.
        return new CmmUserIter(1).count() <= 1;
    }

    public static boolean isPresentRoomLayer() {
        IDefaultConfContext c = ctx();
        // The present-to-room checks below all start from this context flag.
        return c != null && c.isDirectShareClient();
    }

    public static boolean isDirectShareClient() {
        return isPresentRoomLayer();
    }

    public static boolean isPresentToRoomStarted() {
        // Adds the default instance's connection to the direct-share flag.
        return isPresentRoomLayer() && connected();
    }

    public static boolean isPresentingToRoom() {
        return isPresentToRoomStarted();
    }

    public static boolean isPairedWithZoomRoom() {
        return isPresentRoomLayer();
    }

    public static boolean blocksBackToHome() {
        return isPresentRoomLayer();
    }

    public static boolean canGoBackWithoutLeaving() {
        return isInSilentMode();
    }

    public static boolean isConfActivityReady() {
        return connected() && !ConfLeaveHelper.getInstance().isLeaving();
    }

    public static boolean canShowPipWithoutConnection() {
        return isInSilentMode();
    }

    public static boolean shouldMoveMeeting() {
        return connected() && !isWebinar();
    }

    public static boolean isToolbarHidden() {
        return isInSilentMode() || isPresentRoomLayer();
    }

    public static boolean isInSpecialMode() {
        return isInSilentMode() || isDrivingModeOn();
    }

    public static boolean isInSpecialVideoMode() {
        VideoSessionMgr video = ConfInstMgr.getInstance().getDefaultConfInst().getVideoObj();
        // Either leadership mode or video focus mode counts; a missing video object gives false.
        return video != null && (video.isLeadShipMode() || video.isInVideoFocusMode());
    }

    public static boolean isUnassignedWaitDialogDisabled() {
        return isHostOrCoHost();
    }

    public static boolean isAttendeeVideoControlIgnored() {
        // Ignored outside webinars and for webinar attendees, so only webinar panelists and hosts
        // apply attendee video control.
        return !isWebinar() || isWebinarAttendee();
    }

    public static int getCallType(@NonNull IDefaultConfContext context) {
        // The phone-call test comes first and wins over isCall: a phone call gives 3, another call
        // gives 1, and anything else gives 0.
        if (context.isPhoneCall()) {
            return 3;
        }
        return context.isCall() ? 1 : 0;
    }

    public static int getLeaveMode(int instType) {
        CmmUser me = myself(instType);
        // A host or co-host of that instance gives 1; everyone else, and a missing self, give 0.
        return me != null && me.isHostCoHost() ? 1 : 0;
    }

    public static void init(@NonNull Context context) {
        // Only resets the live-transcript prompt flag to true.
        liveTranscriptPromptEnabled = true;
    }

    // ------------------------------------------------------------------ meeting info

    @Nullable
    public static String getMeetingTopic() {
        IDefaultConfContext c = ctx();
        // Calls getMeetingItem twice; a null item gives a null topic.
        return c == null || c.getMeetingItem() == null ? null : c.getMeetingItem().getTopic();
    }

    @NonNull
    public static String getMeetingNumber() {
        IDefaultConfContext c = ctx();
        // Converts the conference number with String.valueOf; a missing context gives the empty
        // string, not null.
        return c == null ? "" : String.valueOf(c.getConfNumber());
    }

    @Nullable
    public static String getInviteLink() {
        IDefaultConfContext c = ctx();
        return c == null ? null : c.getJoinMeetingUrlForInviteCopy();
    }

    @Nullable
    public static String getMeetingPassword() {
        IDefaultConfContext c = ctx();
        // Returns null both without a context and when the passcode must be hidden, so callers
        // cannot tell the two cases apart.
        return c == null || c.isNeedHideMeetingPasscode() ? null : c.getRawMeetingPassword();
    }

    @NonNull
    public static String getParticipantId(int instType) {
        CmmUser me = myself(instType);
        // Uses the attendee id as text, or the empty string without a self.
        return me == null ? "" : String.valueOf(me.getAttendeeID());
    }

    @Nullable
    public static String getSessionKey() {
        IDefaultConfContext c = ctx();
        // The session key is the core's meeting id.
        return c == null ? null : c.getMeetingId();
    }

    public static long getSessionTime(int instType) {
        IDefaultConfStatus s = status();
        // Elapsed seconds from the default status, or 0 without a status.
        return s == null ? 0 : s.getMeetingElapsedTimeInSecs();
    }

    @Nullable
    public static String getWatermarkText() {
        IDefaultConfContext c = ctx();
        if (c == null) {
            return null;
        }
        CmmUser me = myself();
        // Prefers my screen name and falls back to the context email only when there is no self.
        return me == null ? c.getMyEmail() : me.getScreenName();
    }

    @Nullable
    public static String getLiveStreamName() {
        IDefaultConfContext c = ctx();
        return c == null ? null : c.getLiveURL();
    }

    @Nullable
    public static String getLiveStreamUrl() {
        IDefaultConfContext c = ctx();
        return c == null ? null : c.getLiveStreamViewUrl();
    }

    // ------------------------------------------------------------------ audio

    @Nullable
    public static ConfAppProtos.CmmAudioStatus getAudioStatus(int instType) {
        CmmUser me = myself(instType);
        // Null when there is no self in that instance.
        return me == null ? null : me.getAudioStatusObj();
    }

    /** My audio is connected (type other than 2, none) and not muted. */
    public static boolean isMyAudioUnmuted(int instType) {
        // Instance type 4 reads instance 1's status; other types are used as given. For example,
        // audiotype 0 and not muted gives true, while audiotype 2 gives false whatever the mute
        // flag says.
        ConfAppProtos.CmmAudioStatus s = getAudioStatus(instType == 4 ? 1 : instType);
        return s != null && s.getAudiotype() != 2 && !s.getIsMuted();
    }

    /** Mutes my audio when it is on, unmutes it when it is muted. */
    public static void toggleAudio(int instType) {
        ConfAppProtos.CmmAudioStatus s = getAudioStatus(instType);
        CmmUser me = myself(instType);
        // Sends nothing without a status or a self, or while audio is not connected.
        if (s == null || me == null || s.getAudiotype() == 2) {
            return;
        }
        // A muted user gets unmute and anyone else gets mute, sent to the same instance the status
        // came from.
        ConfInstMgr.getInstance().getConfInst(instType)
                .handleUserCmd(s.getIsMuted() ? CMD_UNMUTE_AUDIO : CMD_MUTE_AUDIO, me.getNodeId());
    }

    public static void disconnectAudio(int instType) {
        // Stops audio only when the instance has an audio object.
        com.belrozo.videobox.confapp.AudioSessionMgr audio = ConfInstMgr.getInstance().getConfInst(instType).getAudioObj();
        if (audio != null) {
            audio.stopAudio();
        }
    }

    public static boolean shouldConnectAudio(int instType, @NonNull Context context) {
        ConfAppProtos.CmmAudioStatus s = getAudioStatus(instType);
        // True only while audio is not connected (type 2) and the meeting is not view-only.
        return s != null && s.getAudiotype() == 2 && !isViewOnlyMeeting();
    }

    public static boolean interceptAutoShowAudio(int instType, @NonNull ZMActivity activity) {
        ConfAppProtos.CmmAudioStatus s = getAudioStatus(instType);
        // Intercepts whenever audio is already connected, so the caller does not show audio
        // choices again.
        return s != null && s.getAudiotype() != 2;
    }

    /** The audio-source button's route change: the loudspeaker and the earpiece or headset take turns (ZmMeetingUtils). */
    public static void switchAudioChannel(int channel, @NonNull ZMActivity activity) {
        ZmMeetingUtils.toggleLoudSpeaker(activity);
    }

    public static void handleCallOutStatusChanged(int instType, @NonNull ZMActivity activity, @NonNull String params) {
        ZmAccessibilityUtils.announceForAccessibilityCompat(activity, params, true);
    }

    /**
     * The call-out status code the core reports; handled by ZmMeetingUtils (closes or retries the call-out).
     */
    public static void handleCallOutStatusChanged(int instType, @NonNull ZMActivity activity, @NonNull Long status) {
        ZmMeetingUtils.handleCallOutStatusChanged(activity, status);
    }

    public static void handleMyAudioStatusChanged(@NonNull ZMActivity activity, @NonNull Integer cmd) {
        // Reads the default instance's current state rather than the command value, so the spoken
        // text follows the actual mute state.
        boolean unmuted = isMyAudioUnmuted(1);
        ZmAccessibilityUtils.announceForAccessibilityCompat(activity,
                activity.getString(unmuted ? us.zoom.videomeetings.R.string.zm_description_toolbar_btn_status_audio_unmuted_17843
                        : us.zoom.videomeetings.R.string.zm_description_toolbar_btn_status_audio_muted_17843), true);
    }

    public static boolean isAudioConnectionLabelHidden(int instType, long userId) {
        // Hidden for a missing user or a pure call-in user.
        CmmUser u = user(instType, userId);
        return u == null || u.isPureCallInUser();
    }

    public static boolean shouldShowLeadershipUnmuteTip(int newMode) {
        // Only a new mode of 0 triggers the tip, and only for users who are not host or co-host.
        return newMode == 0 && !isHostOrCoHost();
    }

    public static boolean canShowTip(int instType) {
        return connected() && !isInSilentMode();
    }

    // ------------------------------------------------------------------ video

    public static boolean hasSendVideoPrivilege(int instType) {
        IDefaultConfContext c = ctx();
        // Privilege means no disable reason: a reason of 0 or a missing context both count as
        // allowed.
        return c == null || c.getDisableSendVideoReason() == 0;
    }

    public static boolean isVideoRestricted(int instType) {
        return !hasSendVideoPrivilege(instType);
    }

    public static int getStartVideoFailReason() {
        IDefaultConfContext c = ctx();
        // Returns 0 without a context, the same value as having no reason.
        return c == null ? 0 : c.getDisableSendVideoReason();
    }

    public static int getCannotStartVideoReason() {
        return getStartVideoFailReason();
    }

    public static boolean isShowNonVideoUsers() {
        IDefaultConfContext c = ctx();
        // Shown unless the context enables the no-video UI; a missing context shows them.
        return c == null || !c.isNoVideoMeetingUIEnable();
    }

    public static boolean isHideNonVideoUsers() {
        return !isShowNonVideoUsers();
    }

    public static boolean shouldHideVideoThumbnail() {
        return isInSilentMode() || isDrivingModeOn();
    }

    /** 0 shows attendees the active speaker, 1 the gallery. */
    public static void setAttendeeVideoLayoutMode(int mode) {
        IDefaultConfStatus s = status();
        if (s != null) {
            // Mode 1 passes false and every other mode passes true, so a value such as 2 behaves
            // like 0.
            s.setLiveLayoutMode(mode != 1);
        }
    }

    public static boolean canZoomUser(int instType, long userId) {
        return !isMyself(instType, userId);
    }

    public static void updateAspectMode(int instType, long renderInfo, int aspectMode) {
        // Does nothing when the instance has no video object.
        VideoSessionMgr video = ConfInstMgr.getInstance().getConfInst(instType).getVideoObj();
        if (video != null) {
            video.setAspectMode(renderInfo, aspectMode);
        }
    }

    public static boolean containsUser(int instType, long userId, @Nullable ActiveAudioInfo info) {
        // Null info never contains anyone.
        if (info == null) {
            return false;
        }
        // Each id is compared through isSameUser with the info's own instance type, so a match may
        // come from GUIDs across instances; null ids are skipped.
        for (Long id : info.getUserIds()) {
            if (id != null && isSameUser(instType, userId, info.getInstType(), id)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isUserInList(int instType, long userId, @Nullable ActiveAudioInfo info) {
        return containsUser(instType, userId, info);
    }

    public static boolean isUserAffected(int instType, long userId, @Nullable ActiveAudioInfo info) {
        return containsUser(instType, userId, info);
    }

    public static boolean isUserVideoStatusMatch(int instType, long userId, @Nullable ActiveAudioInfo info) {
        return containsUser(instType, userId, info);
    }

    public static boolean isActiveVideoBorder(int instType, long userId, int deckInstType, long activeDeckUserId) {
        return isSameUser(instType, userId, deckInstType, activeDeckUserId);
    }

    public static boolean isNameTagMatch(int instType, long userId, int nameType, @Nullable String nameValue) {
        // A missing user or a null value never matches.
        CmmUser u = user(instType, userId);
        if (u == null || nameValue == null) {
            return false;
        }
        // Name type 0 compares against the GUID and any other type against the screen name, both
        // case-sensitive through equals.
        return nameType == 0 ? nameValue.equals(u.getUserGUID()) : nameValue.equals(u.getScreenName());
    }

    public static boolean isSkintoneChangeForUser(int emojiType, int skintone, int instType, long userId) {
        CmmUser u = user(instType, userId);
        // True when the user's current reaction has the same emoji type but a different skin tone;
        // for example, type 3 with tone 1 against a request of (3, 2) gives true.
        return u != null && u.getEmojiReactionType() == emojiType && u.getEmojiReactionSkinTone() != skintone;
    }

    public static boolean isSingleLineNameLabel() {
        return isDrivingModeOn();
    }

    public static boolean isNameTagEnabled() {
        IDefaultConfContext c = ctx();
        // Enabled when the context returns any name tag object at all.
        return c != null && c.getMyNameTag() != null;
    }

    public static boolean shouldShowWatermark(int instType) {
        return isWatermarkEnabled(instType);
    }

    public static boolean isWatermarkEnabled(int instType) {
        IDefaultConfContext c = ctx();
        // Follows the context's confidential watermark support.
        return c != null && c.isSupportConfidentialWaterMarker();
    }

    public static boolean isBacksplashEnabled() {
        IDefaultConfContext c = ctx();
        return c != null && c.isVideoVirtualBkgndEnabled();
    }

    public static boolean isCompanionModeEnabled() {
        IDefaultConfContext c = ctx();
        return c != null && c.isInVideoCompanionMode();
    }

    public static boolean isVideoCompanionModeEnabled() {
        return isCompanionModeEnabled();
    }

    /** The meeting shows the drive scene now ("drive_mode_enabled" only offers the scene). */
    public static boolean isDrivingModeOn() {
        // Delegates to MeetingStatusUtils, which holds the current scene.
        return MeetingStatusUtils.isInDriveMode();
    }

    /**
     * Whether a meeting starts in the drive scene by itself. The "drive_mode_enabled" setting only offers
     * the drive scene beside the others; nothing in the program turns the automatic start on.
     */
    public static boolean isAutoDrivingModeEnabled() {
        return false;
    }

    public static boolean isFocusModeEnabled() {
        IDefaultConfContext c = ctx();
        // This context flag says whether focus mode is allowed; isShareFocusModeEnabled reads
        // whether it is currently on.
        return c != null && c.isEnableMeetingFocusMode();
    }

    public static boolean isShareFocusModeEnabled() {
        return ConfInstMgr.getInstance().getDefaultConfInst().isMeetingFocusModeOn();
    }

    public static void onFocusModeStarted(@Nullable Integer instType, long userId, long time) {
        // Turns focus mode on in the default instance.
        ConfInstMgr.getInstance().getDefaultConfInst().turnMeetingFocusModeOnOff(true);
    }

    // ------------------------------------------------------------------ share and whiteboard

    public static boolean canShareWhiteboard() {
        IDefaultConfStatus s = status();
        // Needs a status that allows whiteboard sharing.
        return s != null && s.isAllowedShareWhiteboard();
    }

    public static boolean isWhiteboardSupportedInMeeting() {
        IDefaultConfContext c = ctx();
        return c != null && !c.isWBFeatureOFF();
    }

    public static boolean isShareBookmarkEnabled() {
        IDefaultConfContext c = ctx();
        // Bookmark sharing follows the screen-share setting and is off only when screen share is
        // disabled.
        return c != null && !c.isScreenShareDisabled();
    }

    public static boolean shouldSkipShareSettings() {
        IDefaultConfContext c = ctx();
        return c != null && c.isShareSettingTypeLocked();
    }

    public static boolean shouldShowMyScreenNameInShareTitle() {
        return isWebinar();
    }

    public static boolean isSupportedShareFile(@Nullable String path) {
        if (path == null) {
            return false;
        }
        // Lower-cases with Locale.ROOT so the result does not depend on the device locale; for
        // example, "Scan.JPEG" becomes "scan.jpeg" and matches ".jpeg".
        String lower = path.toLowerCase(java.util.Locale.ROOT);
        for (String suffix : SHARE_FILE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ record and archive

    public static void startRecord(@NonNull ZMActivity activity) {
        startCloudRecording();
    }

    /** Starts the cloud recording when the core allows it now. */
    public static void startCloudRecording() {
        RecordMgr record = ConfInstMgr.getInstance().getConfInst(1).getRecordMgr();
        // Starts only when canStartCMR is true; otherwise nothing happens and the caller gets no
        // signal.
        if (record != null && record.canStartCMR()) {
            record.startCMR();
        }
    }

    public static void pauseRecord() {
        RecordMgr record = ConfInstMgr.getInstance().getConfInst(1).getRecordMgr();
        if (record != null) {
            // Pause and resume are sent whenever a record manager exists, without checking the
            // current recording state.
            record.pauseCMR();
        }
    }

    public static void resumeRecord() {
        RecordMgr record = ConfInstMgr.getInstance().getConfInst(1).getRecordMgr();
        if (record != null) {
            record.resumeCMR();
        }
    }

    public static boolean isRecordDisabledByInfoBarrier(int instType) {
        RecordMgr record = ConfInstMgr.getInstance().getConfInst(instType).getRecordMgr();
        // Reports disabled whenever recording cannot start, for any reason, including a missing
        // record manager.
        return record == null || !record.canStartCMR();
    }

    public static boolean isRecordingReminderSuppressed() {
        RecordMgr record = ConfInstMgr.getInstance().getDefaultConfInst().getRecordMgr();
        // Suppressed when there is no record manager or no disclaimer prompt is needed.
        return record == null || !record.needPromptRecordingDisclaimer();
    }

    public static boolean isPromptSuppressed() {
        // Prompts are suppressed in silent mode and while presenting to a room.
        return isInSilentMode() || isPresentRoomLayer();
    }

    public static boolean shouldSkipPrompts() {
        return isPromptSuppressed();
    }

    public static boolean shouldHideIndicators() {
        return isInSilentMode();
    }

    public static void onAgreeStartRecording() {
        // Records agreement to the recording disclaimer in the default instance.
        ConfInstMgr.getInstance().getDefaultConfInst().agreeStartRecordingDisclaimer(true);
    }

    public static boolean isArchiveAllowed(@Nullable IDefaultConfStatus s, long options) {
        // Needs a status, no archiving failure, and at least one option bit set; options of 0 are
        // never allowed.
        return s != null && !s.isMeetingArchivingFailed() && options != 0;
    }

    public static boolean isMultiOptionArchive(@Nullable IDefaultConfStatus s, long options) {
        // True when more than one bit is set in options: 0b101 has two bits and gives true, while
        // 0b100 has one and gives false.
        return Long.bitCount(options) > 1;
    }

    public static boolean isArchiveRetryable(@Nullable IDefaultConfStatus s, long options) {
        // Retry is offered only after a failure, and only to a host or co-host.
        return s != null && s.isMeetingArchivingFailed() && isHostOrCoHost();
    }

    public static boolean isMyArchive(@Nullable IDefaultConfStatus s, long duration) {
        return isHost();
    }

    @NonNull
    public static String getArchiveFailedMessage(@NonNull ZMActivity activity, @Nullable IDefaultConfStatus s, long duration) {
        return activity.getString(us.zoom.videomeetings.R.string.zm_msg_meeting_being_archiving_dlg_262229);
    }

    @NonNull
    public static String getArchiveTip(@NonNull ZMActivity activity, @Nullable IDefaultConfStatus s, long options) {
        // Returns the empty string rather than null when no archive is in progress or the status
        // is missing.
        return s != null && s.isMeetingArchiveInProgress()
                ? activity.getString(us.zoom.videomeetings.R.string.zm_archive_tip_185482) : "";
    }

    public static boolean shouldShowBindCloudAccount(@Nullable IDefaultConfStatus s, long warningLevel) {
        // Any positive warning level triggers it, for the host only.
        return warningLevel > 0 && isHost();
    }

    public static boolean shouldSkipArchiveDisclaimer(@Nullable CmmConfStatus s, long options) {
        IDefaultConfContext c = ctx();
        // Skipped when there is no context or no disclaimer is available.
        return c == null || !c.isMeetingArchivingDisclaimerAvailable();
    }

    @Nullable
    public static String getArchiveOptionsText(@NonNull Context context, @Nullable CmmConfStatus s, long options) {
        IDefaultConfContext c = ctx();
        // The text comes from the context's disclaimer description, or is null without a context.
        return c == null ? null : c.getMeetingArchivingDisclaimerDescription();
    }

    // ------------------------------------------------------------------ live stream, transcript, lobby

    public static boolean canManageLiveStream() {
        return isHostOrCoHost();
    }

    public static boolean canStopLobbyStream() {
        IDefaultConfStatus s = status();
        // Needs the lobby to be running and the caller to be host or co-host.
        return s != null && s.isLobbyStart() && isHostOrCoHost();
    }

    public static void stopLobbyStream(int instType) {
        // A conference-wide command with no user id.
        ConfInstMgr.getInstance().getConfInst(1).handleConfCmd(CONF_CMD_LOBBY_STOP);
    }

    public static void startLobby(int instType) {
        ConfInstMgr.getInstance().getConfInst(1).handleConfCmd(CONF_CMD_LOBBY_START);
    }

    public static void retryLobby(int instType) {
        // A retry is just a new start command.
        startLobby(instType);
    }

    public static boolean isZoomEventsLobbyEnabled() {
        IDefaultConfStatus s = status();
        return s != null && s.isLobbyStart();
    }

    public static void switchZoomEventsLobby(int instType) {
        // Reads the lobby flag first and then sends the opposite command; with no status the flag
        // reads false and a start is sent.
        if (isZoomEventsLobbyEnabled()) {
            stopLobbyStream(instType);
        } else {
            startLobby(instType);
        }
    }

    public static boolean isLiveTranscriptionEnabled() {
        IDefaultConfContext c = ctx();
        // Whether the feature is switched on in the context, not whether transcription is running
        // now.
        return c != null && c.isLiveTranscriptionFeatureOn();
    }

    public static boolean isLiveTranscriptionOn() {
        IDefaultConfStatus s = status();
        // Any non-zero transcription status counts as on.
        return s != null && s.getLiveTranscriptionStatus() != 0;
    }

    public static boolean isLttEnabled() {
        return isLiveTranscriptionEnabled();
    }

    public static boolean isClosedCaptionEnabled() {
        IDefaultConfContext c = ctx();
        return c != null && c.isClosedCaptionOn();
    }

    public static boolean isNewCaptionUiEnabled() {
        return isLiveTranscriptionEnabled();
    }

    public static boolean isTranslationEnabled() {
        // Translation is offered when the default instance returns an LTT manager object.
        return ConfInstMgr.getInstance().getDefaultConfInst().getConfLTTMgr() != null;
    }

    public static boolean isMultiLanguageAvailable() {
        return isTranslationEnabled();
    }

    public static boolean canRequestLiveTranscript() {
        // Needs both the prompt flag and a caller who is not host or co-host.
        return liveTranscriptPromptEnabled && !isHostOrCoHost();
    }

    public static void setLiveTranscriptPromptEnabled(boolean enabled) {
        liveTranscriptPromptEnabled = enabled;
    }

    @NonNull
    public static int[] getClosedCaptionLegalNoticeResIds() {
        // Builds a new array on each call, with the two ids in a fixed order.
        return new int[] {us.zoom.videomeetings.R.string.zm_legal_notice_transcription_260939,
                us.zoom.videomeetings.R.string.zm_legal_notice_question_transcription_260953};
    }

    // ------------------------------------------------------------------ interpretation

    public static boolean isInterpretationEnabled(int instType) {
        // Enabled when the instance has an interpretation object.
        return ConfInstMgr.getInstance().getConfInst(instType).getInterpretationObj() != null;
    }

    public static boolean isInterpretationSupported(int instType) {
        // Type 0 is looked up as instance 1.
        return isInterpretationEnabled(instType == 0 ? 1 : instType);
    }

    public static boolean canShowInterpretation(@Nullable InterpretationMgr mgr) {
        // Needs both the enabled and started flags on a non-null manager.
        return mgr != null && mgr.isInterpretationEnabled() && mgr.isInterpretationStarted();
    }

    public static boolean canShowInterpretation(int instType, @Nullable InterpretationMgr mgr) {
        return canShowInterpretation(mgr);
    }

    public static boolean isInterpretationActive(@Nullable InterpretationMgr mgr) {
        return mgr != null && mgr.isInterpretationStarted();
    }

    public static boolean isInterpretationPaused(@Nullable InterpretationMgr mgr) {
        return mgr != null && mgr.isInterpreter() && !mgr.isInterpretationStarted();
    }

    // ------------------------------------------------------------------ polling, chat, emoji, raise hand

    /** Polling is offered while the polling module shows its button (a poll to answer, or the host's polls). */
    public static boolean isPollingEnabled() {
        // Checks the default context and the connection first, so the polling service is only
        // created when both hold; a new service object is made on each call.
        return ConfInstMgr.getInstance().getDefaultConfInst().getConfContext() != null && connected()
                && new com.belrozo.videobox.ZmPollingServiceImpl().isPollButtonVisible();
    }

    @Nullable
    public static us.zoom.module.data.model.PollingStatusInfo getPollingStatus() {
        return new com.belrozo.videobox.ZmPollingServiceImpl().getActivePollStatusInfo();
    }

    public static boolean canShowPollIndicator() {
        // The indicator is for users who are not host or co-host, and only when polling is
        // offered.
        return isPollingEnabled() && !isHostOrCoHost();
    }

    public static void showPolling() {
        openPollingPanel();
    }

    public static void openPollingPanel() {
        // Opens the panel over the front activity; nothing opens when no activity is in front.
        ZMActivity activity = ZMActivity.getFrontActivity();
        if (activity != null) {
            com.belrozo.videobox.ZmPollingActivity.show(activity, 0);
        }
    }

    public static void showChat(@NonNull ZMActivity activity, @Nullable Bundle args) {
        ZmMeetingUtils.showChat(activity, 0);
    }

    public static boolean isEmojiReactionSupported() {
        IDefaultConfContext c = ctx();
        // Needs a context with emoji reactions enabled.
        return c != null && c.isEmojiReactionEnabled();
    }

    public static void raiseHandInViewOnlyMeeting(boolean raise) {
        CmmUser me = myself();
        if (me != null) {
            // Sends raise or lower with my own node id; nothing is sent without a self.
            ConfInstMgr.getInstance().getConfInst(1).handleUserCmd(raise ? CMD_RAISE_HAND : CMD_LOWER_HAND, me.getNodeId());
        }
    }

    public static boolean shouldNotifyOnHoldUsers() {
        return isHostOrCoHost();
    }

    public static boolean isWaitingNFNeedShow() {
        // Needs a host or co-host and a non-empty on-hold list; the list is only read when the
        // first check passes.
        return isHostOrCoHost() && !ConfInstMgr.getInstance().getDefaultConfInst().getClientOnHoldUserList().isEmpty();
    }

    public static void startRegister(@Nullable android.app.Activity activity) {
        IDefaultConfContext c = ctx();
        // Opens the registration link only when an activity, a context and a non-empty link are
        // all present; the link is read from the context twice.
        if (activity != null && c != null && !ZmStringUtils.isEmptyOrNull(c.getRegisterAccountOwnerLink())) {
            us.zoom.androidlib.utils.ZmUIUtils.openURL(activity, c.getRegisterAccountOwnerLink());
        }
    }

    public static boolean useNewPracticeModeDialogText() {
        IDefaultConfContext c = ctx();
        // Follows the context's practice-session feature flag.
        return c != null && c.isPracticeSessionFeatureOn();
    }

    public static boolean isIdpVerifyNeeded() {
        IDefaultConfContext c = ctx();
        // Needed when the conference requires login and the user is not logged in.
        return c != null && c.isConfUserLogin() && !c.isLoginUser();
    }

    public static boolean useAlternateIdpVerifyPanel() {
        return isIdpVerifyNeeded();
    }

    public static boolean shouldSkipNDIBroadcastCheck() {
        IDefaultConfStatus s = status();
        // Skipped when there is no status or no NDI broadcast.
        return s == null || !s.isNDIBroadcasting();
    }

    public static void announceForAccessibility(@Nullable View view, @Nullable CharSequence text, boolean interrupt) {
        // A null view or null text announces nothing; the text is converted to a String first.
        if (view != null && text != null) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(view, text.toString(), interrupt);
        }
    }

    /** Walks the users of one conference instance. */
    private static final class CmmUserIter {
        /**
         * Fetched once in the constructor; with a null list, next() returns null and count()
         * returns 0.
         */
        @Nullable
        private final com.belrozo.videobox.confapp.CmmUserList list;
        /**
         * Position of the next entry to read; it only grows, so an iterator can be walked once.
         */
        private int index;

        CmmUserIter(int instType) {
            list = ConfInstMgr.getInstance().getConfInst(instType).getUserList();
        }

        @Nullable
        CmmUser next() {
            // Skips null entries and reads getUserCount on each pass, so the walk follows the
            // list's size at each step.
            while (list != null && index < list.getUserCount()) {
                CmmUser u = list.getUserAt(index++);
                if (u != null) {
                    return u;
                }
            }
            return null;
        }

        int count() {
            // The raw entry count, including entries that next() would skip as null.
            return list == null ? 0 : list.getUserCount();
        }
    }
}
