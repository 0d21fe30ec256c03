package com.belrozo.videobox.conference.jni.confinst;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native meeting instance (see NativeCore): while the core is in a meeting it
 * hands out the meeting's context, its one local participant and the recording manager.
 */
@Implements(ZmConfInst.class)
public class ShadowZmConfInst {

    /** User commands of the meeting: raise (41) and lower (42) a hand, mute (47) and unmute (48) a participant's audio. */
    static final int USER_CMD_EXPEL = 32;
    static final int USER_CMD_PASS_HOST = 34;
    static final int USER_CMD_RAISE_HAND = 41;
    static final int USER_CMD_LOWER_HAND = 42;
    static final int USER_CMD_MUTE = 47;
    static final int USER_CMD_UNMUTE = 48;
    static final int CONF_CMD_LOCK = 58;
    static final int CONF_CMD_UNLOCK = 59;

    /**
     * The host removes another participant, makes it host (34), lowers its hand (42), or mutes or unmutes its connected
     * audio; the local participant raises or lowers its hand (the meeting's sinks hear it), mutes or unmutes its connected
     * audio; other commands go unanswered.
     */
    @Implementation
    protected boolean handleUserCmdImpl(int confinstType, int cmd, long nodeId) {
        NativeCore.ensureFresh();
        if (cmd == USER_CMD_EXPEL) {
            return NativeCore.removeParticipant(nodeId);
        }
        if (cmd == USER_CMD_PASS_HOST) {
            return NativeCore.passHost(nodeId);
        }
        if (NativeCore.inMeeting() && nodeId == NativeCore.MY_NODE_ID
                && (cmd == USER_CMD_RAISE_HAND || cmd == USER_CMD_LOWER_HAND)) {
            NativeCore.handRaised = cmd == USER_CMD_RAISE_HAND;
            NativeCore.raiseUserStatus(cmd, nodeId, 0);
            return true;
        }
        if (cmd == USER_CMD_LOWER_HAND && NativeCore.others.containsKey(nodeId)) {
            return NativeCore.setHandOf(nodeId, false);
        }
        if ((cmd == USER_CMD_MUTE || cmd == USER_CMD_UNMUTE) && NativeCore.others.containsKey(nodeId)) {
            return NativeCore.muteOther(nodeId, cmd == USER_CMD_MUTE);
        }
        if (!NativeCore.inMeeting() || nodeId != NativeCore.MY_NODE_ID || !NativeCore.audioConnected
                || (cmd != USER_CMD_MUTE && cmd != USER_CMD_UNMUTE)) {
            return false;
        }
        NativeCore.setMyAudioMuted(cmd == USER_CMD_MUTE);
        return true;
    }

    /** Conference commands of the host: lock (58) and unlock (59) the meeting; others go unanswered. */
    @Implementation
    protected boolean handleConfCmdImpl(int confinstType, int cmd) {
        NativeCore.ensureFresh();
        if ((cmd != CONF_CMD_LOCK && cmd != CONF_CMD_UNLOCK) || !NativeCore.inMeeting() || !NativeCore.isHost) {
            return false;
        }
        NativeCore.locked = cmd == CONF_CMD_LOCK;
        NativeCore.raiseConfStatus2(3, NativeCore.locked ? 1 : 0); // the meeting's lock status changed (3)
        return true;
    }

    @Implementation
    protected long getConfContextImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() ? NativeCore.HANDLE_CONF_CONTEXT : 0;
    }

    @Implementation
    protected long getMyselfImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() ? NativeCore.MY_NODE_ID : 0;
    }

    @Implementation
    protected long getUserByIdImpl(int confinstType, long userId) {
        NativeCore.ensureFresh();
        return NativeCore.isParticipant(userId) ? userId : 0;
    }

    @Implementation
    protected long getRecordMgrImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() ? NativeCore.HANDLE_RECORD_MGR : 0;
    }

    @Implementation
    protected int getVideoUserCountImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.videoOn ? 1 : 0;
    }

    @Implementation
    protected boolean noOneIsSendingVideoImpl(int confinstType) {
        NativeCore.ensureFresh();
        return !(NativeCore.inMeeting() && NativeCore.videoOn);
    }

    @Implementation
    protected int getClientWithoutOnHoldUserCountImpl(int confinstType, boolean includeSelf) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() ? (includeSelf ? 1 : 0) + NativeCore.others.size() : 0;
    }

    @Implementation
    protected boolean canUnmuteMyselfImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.audioConnected;
    }
}
