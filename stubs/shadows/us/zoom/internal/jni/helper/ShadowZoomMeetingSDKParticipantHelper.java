package us.zoom.internal.jni.helper;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native SDK participant calls (see NativeCore): a participant of the meeting the
 * core is in is found by its node id, and renamed by the host, or by itself while the host allows it; the host
 * passes the host role, assigns and revokes co-hosts and removes participants; the original host reclaims the role, and a host key
 * claims it. Results are the codes
 * ErrorCodeConverter reads: 0 success, 2 wrong usage (no meeting), 3 invalid parameter (no such
 * participant, or no name), 12 no permission.
 */
@Implements(ZoomMeetingSDKParticipantHelper.class)
public class ShadowZoomMeetingSDKParticipantHelper {

    @Implementation
    protected long getUserByUserIDImpl(long userId) {
        NativeCore.ensureFresh();
        return NativeCore.isParticipant(userId) ? userId : 0;
    }

    @Implementation
    protected int changeUserNameImpl(long userId, String userName, boolean induceJNI) {
        NativeCore.ensureFresh();
        if (!NativeCore.isParticipant(userId) || userName == null || userName.isEmpty()) {
            return 3;
        }
        if (!NativeCore.isHost && (userId != NativeCore.MY_NODE_ID || !NativeCore.allowRename)) {
            return 12;
        }
        return NativeCore.rename(userId, userName) ? 0 : 3;
    }

    /** The host lets participants rename themselves, or not: the switch of the Security page's rename row. */
    @Implementation
    protected int allowParticipantsToRenameImpl(boolean allow) {
        NativeCore.ensureFresh();
        boolean host = NativeCore.inMeeting() && NativeCore.isHost;
        if (host) {
            NativeCore.allowRename = allow;
        }
        return SDKMeetingState.hostResult(host);
    }

    @Implementation
    protected int isParticipantsRenameAllowedImpl(boolean[] allowed) {
        NativeCore.ensureFresh();
        allowed[0] = NativeCore.inMeeting() && NativeCore.allowRename;
        return NativeCore.inMeeting() ? 0 : 2;
    }

    @Implementation
    protected int makeHostImpl(long userId) {
        NativeCore.ensureFresh();
        return SDKMeetingState.hostResult(NativeCore.passHost(userId));
    }

    /** I may take the host role back while I am the meeting's original host and another holds it. */
    @Implementation
    protected int canReclaimHostImpl(boolean[] can) {
        NativeCore.ensureFresh();
        can[0] = NativeCore.inMeeting() && NativeCore.originalHost && !NativeCore.isHost;
        return NativeCore.inMeeting() ? 0 : 2;
    }

    @Implementation
    protected int reclaimHostImpl() {
        NativeCore.ensureFresh();
        return SDKMeetingState.hostResult(NativeCore.reclaimHost());
    }

    /** The request with a host key is sent (a wrong key is answered by an event); not while I am host. */
    @Implementation
    protected int reclaimHostByHostKeyImpl(String hostKey) {
        NativeCore.ensureFresh();
        return SDKMeetingState.hostResult(NativeCore.claimHost(hostKey));
    }

    @Implementation
    protected int canbeCohostImpl(long userId) {
        NativeCore.ensureFresh();
        return SDKMeetingState.hostResult(NativeCore.isHost && NativeCore.others.containsKey(userId)
                && !NativeCore.coHosts.contains(userId) && NativeCore.inMeeting());
    }

    @Implementation
    protected int makeCoHostImpl(long userId) {
        NativeCore.ensureFresh();
        return SDKMeetingState.hostResult(NativeCore.setCoHost(userId, true));
    }

    @Implementation
    protected int revokeCoHostImpl(long userId) {
        NativeCore.ensureFresh();
        return SDKMeetingState.hostResult(NativeCore.setCoHost(userId, false));
    }

    @Implementation
    protected int expelUserImpl(long userId) {
        NativeCore.ensureFresh();
        return SDKMeetingState.hostResult(NativeCore.removeParticipant(userId));
    }

    /** I raise my hand through the meeting's user command (41), the one the meeting screen sends. */
    @Implementation
    protected int raiseHandImpl() {
        NativeCore.ensureFresh();
        return SDKMeetingState.hostResult(ConfMgr.getInstance().handleUserCmd(41, NativeCore.MY_NODE_ID));
    }

    /** I lower my own hand, the host anyone's, through the meeting's user command (42). */
    @Implementation
    protected int lowerHandImpl(long userId) {
        NativeCore.ensureFresh();
        return SDKMeetingState.hostResult((userId == NativeCore.MY_NODE_ID || NativeCore.isHost)
                && NativeCore.isParticipant(userId) && ConfMgr.getInstance().handleUserCmd(42, userId));
    }

    /** The host lowers each raised hand, mine first, through the meeting's user command (42). */
    @Implementation
    protected int lowerAllHandsImpl() {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting() || !NativeCore.isHost) {
            return SDKMeetingState.hostResult(false);
        }
        if (NativeCore.handRaised) {
            ConfMgr.getInstance().handleUserCmd(42, NativeCore.MY_NODE_ID);
        }
        for (long userId : new java.util.ArrayList<>(NativeCore.othersHandRaised)) {
            ConfMgr.getInstance().handleUserCmd(42, userId);
        }
        return 0;
    }

    /** The host lets participants unmute themselves, or not. */
    @Implementation
    protected int allowParticipantsToUnmuteSelfImpl(boolean allow) {
        SDKMeetingState.fresh();
        if (NativeCore.inMeeting() && NativeCore.isHost) {
            NativeCore.allowUnmuteSelf = allow;
        }
        return SDKMeetingState.hostResult(NativeCore.inMeeting() && NativeCore.isHost);
    }

    @Implementation
    protected int isParticipantsUnmuteSelfAllowedImpl(boolean[] allowed) {
        SDKMeetingState.fresh();
        allowed[0] = NativeCore.inMeeting() && NativeCore.allowUnmuteSelf;
        return NativeCore.inMeeting() ? 0 : 2;
    }
}
