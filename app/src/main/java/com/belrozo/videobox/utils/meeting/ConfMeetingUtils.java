package com.belrozo.videobox.utils.meeting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.ConfParams;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.sdk.SdkManager;

import java.util.List;

/**
 * The rules of the meeting screen's toolbars: which buttons and tips the running meeting allows,
 * what the participants button counts, and raising or lowering my hand (user commands 41 and 42).
 */
public final class ConfMeetingUtils {
    private static final int CMD_RAISE_HAND = 41;
    private static final int CMD_LOWER_HAND = 42;

    private ConfMeetingUtils() {
    }

    /** Raises or lowers my hand; false when I'm not in the meeting or the core refused. */
    public static boolean setMyHandRaised(boolean raised) {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return false;
        }
        return ConfMgr.getInstance().handleUserCmd(raised ? CMD_RAISE_HAND : CMD_LOWER_HAND, myself.getNodeId());
    }

    public static boolean isHostOrCoHost() {
        return InMeetingUtils.isHostOrCoHost();
    }

    /** A webinar attendee sees the count only; it can't open the list's controls. */
    public static boolean isOnlyForDisplay() {
        return InMeetingUtils.isWebinarAttendee();
    }

    /**
     * [0] the people shown on the participants button, [1] those waiting in the waiting room.
     * Myself is counted; view-only attendees are counted for the hosts' view, except in an
     * end-to-end encrypted meeting, which has none.
     */
    @NonNull
    public static int[] getParticipantCounts(boolean onlyForDisplay, boolean isE2EEncMeeting) {
        ConfMgr confMgr = ConfMgr.getInstance();
        int count = confMgr.getClientWithoutOnHoldUserCount(true);
        if (!onlyForDisplay && !isE2EEncMeeting) {
            count += confMgr.getViewOnlyUserCount();
        }
        List<CmmUser> onHold = confMgr.getClientOnHoldUserList();
        return new int[] {count, onHold == null ? 0 : onHold.size()};
    }

    /** Someone waits in the waiting room. */
    public static boolean hasWaitingRoom() {
        List<CmmUser> onHold = ConfMgr.getInstance().getClientOnHoldUserList();
        return onHold != null && !onHold.isEmpty();
    }

    public static boolean canShowShareButton(@Nullable ConfParams confParams) {
        return confParams != null && ZmMeetingUtils.canShare(confParams);
    }

    /** My video can't be started (the meeting gives a reason that it is disabled). */
    public static boolean isVideoLimited(int instType) {
        return InMeetingUtils.isVideoRestricted(instType);
    }

    public static boolean isPairedWithZRC() {
        return InMeetingUtils.isPairedWithZoomRoom();
    }

    /** An SDK host app shows its own live stream disclaimer. */
    public static boolean shouldSkipLiveStreamDisclaimer() {
        return SdkModeHelper.isSDKMode();
    }

    /** The SDK host app turned the bottom bar off. */
    public static boolean isToolbarDisabled() {
        ConfParams params = SdkManager.getInstance().getConfParams();
        return params != null && params.isBottomBarDisabled();
    }

    /** Only hosts and cohosts get the lobby card. */
    public static boolean isLobbyTipDisabled() {
        return !InMeetingUtils.isHostOrCoHost();
    }

    /** The lobby card was shown in this meeting already. */
    public static boolean isLobbyTipHidden() {
        return ConfDataHelper.getInstance().ismIsLobbyTipHasShown();
    }

    /** The meeting has a lobby, as the more sheet's lobby item reads it. */
    public static boolean isLobbyEnabled() {
        return InMeetingUtils.isZoomEventsLobbyEnabled();
    }

    public static boolean isInPracticeMode() {
        return ZmMeetingUtils.isInPracticeSession();
    }

    /** Hosts and cohosts give help in breakout rooms; they don't ask for it. */
    public static boolean isBoHelpDisabled() {
        return InMeetingUtils.isHostOrCoHost();
    }

    /** The meeting allows neither computer audio nor phone audio. */
    public static boolean isNoAudioTypeSupported() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        return confContext != null && confContext.notSupportVoIP() && confContext.notSupportTelephony();
    }

    public static boolean isBackstageTipDisabled() {
        return InMeetingUtils.isBackstageTipDisabled();
    }
}
