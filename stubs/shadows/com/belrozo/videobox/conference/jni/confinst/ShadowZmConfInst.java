package com.belrozo.videobox.conference.jni.confinst;

import com.belrozo.videobox.confapp.qa.QACore;
import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native meeting instance (see NativeCore): while the core is in a meeting it
 * hands out the meeting's context, its one local participant and the recording manager.
 */
@Implements(ZmConfInst.class)
public class ShadowZmConfInst {

    /**
     * User commands of the meeting: raise (41) and lower (42) a hand, mute (47) and unmute (48) a participant's audio,
     * mute all (55).
     */
    static final int USER_CMD_EXPEL = 32;
    static final int USER_CMD_PASS_HOST = 34;
    static final int USER_CMD_RAISE_HAND = 41;
    static final int USER_CMD_LOWER_HAND = 42;
    static final int USER_CMD_MUTE = 47;
    static final int USER_CMD_UNMUTE = 48;
    static final int USER_CMD_MUTE_ALL = 55;
    static final int CONF_CMD_LOCK = 58;
    static final int CONF_CMD_UNLOCK = 59;

    /**
     * The host removes another participant, makes it host (34), lowers its hand (42), mutes or unmutes its connected
     * audio, or mutes all the others' (55); the local participant raises or lowers its hand (the meeting's sinks hear
     * it), mutes or unmutes its connected audio (unmutes as canUnmuteMyselfImpl allows); other commands go unanswered.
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
        if (cmd == USER_CMD_MUTE_ALL) {
            if (!NativeCore.inMeeting() || !NativeCore.isHost) {
                return false;
            }
            for (long other : new java.util.ArrayList<>(NativeCore.othersAudioMuted.keySet())) {
                NativeCore.muteOther(other, true);
            }
            return true;
        }
        if ((cmd == USER_CMD_MUTE || cmd == USER_CMD_UNMUTE) && NativeCore.others.containsKey(nodeId)) {
            return NativeCore.muteOther(nodeId, cmd == USER_CMD_MUTE);
        }
        if (!NativeCore.inMeeting() || nodeId != NativeCore.MY_NODE_ID || !NativeCore.audioConnected
                || (cmd != USER_CMD_MUTE && cmd != USER_CMD_UNMUTE)
                || (cmd == USER_CMD_UNMUTE && !canUnmuteMyselfImpl(confinstType))) {
            return false;
        }
        NativeCore.setMyAudioMuted(cmd == USER_CMD_MUTE);
        return true;
    }

    /**
     * Conference commands of the host, each a pair that turns one of the meeting's switches on or off, as the Security
     * page, Mute all and the Q&A options send them: lock (58/59); lock sharing (82/83); let participants unmute
     * themselves (88/89, Mute all's 98/99), rename themselves (91/94), start their video (a webinar's panelists
     * 113/114, a meeting's participants 115/116), raise their hand (131/132); show profile pictures (133/134); the
     * Q&A's anonymous questions (123/124), all questions seen by the attendees (125/126), their upvotes (127/128) and
     * comments (129/130). The switch is kept where its row reads it, and the meeting screen hears the conference
     * status its pages follow (1: on; for video, see NativeCore.setAllowStartVideo). Not in a meeting, not the host, or
     * another command: refused.
     */
    @Implementation
    protected boolean handleConfCmdImpl(int confinstType, int cmd) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting() || !NativeCore.isHost) {
            return false;
        }
        boolean on;
        int status;
        switch (cmd) {
            case CONF_CMD_LOCK:
            case CONF_CMD_UNLOCK:
                NativeCore.locked = cmd == CONF_CMD_LOCK;
                NativeCore.raiseConfStatus2(3, NativeCore.locked ? 1 : 0); // the meeting's lock status changed (3)
                return true;
            case 82:
            case 83:
                on = cmd == 83;
                NativeCore.shareLocked = !on;
                status = 23;
                break;
            case 88:
            case 89:
            case 98:
            case 99:
                on = cmd == 88 || cmd == 98;
                NativeCore.allowUnmuteSelf = on;
                status = 175;
                break;
            case 91:
            case 94:
                on = cmd == 91;
                NativeCore.allowRename = on;
                status = 149;
                break;
            case 113:
            case 114:
            case 115:
            case 116:
                NativeCore.setAllowStartVideo(cmd == 113 || cmd == 115);
                return true;
            case 131:
            case 132:
                on = cmd == 131;
                NativeCore.allowRaiseHand = on;
                status = 31;
                break;
            case 133:
            case 134:
                on = cmd == 133;
                NativeCore.avatarAllowed = on;
                status = 135;
                break;
            case 123: // the Q&A's options, which the SDK's Q&A sets too (see QACore.allow)
            case 124:
                QACore.allow(32, cmd == 123);
                return true;
            case 125:
            case 126:
                QACore.allow(34, cmd == 125);
                return true;
            case 127:
            case 128:
                QACore.allow(35, cmd == 127);
                return true;
            case 129:
            case 130:
                QACore.allow(36, cmd == 129);
                return true;
            // A webinar's attendees chat (119; from no one, again with the panelists and attendees) or not (120): the
            // chat privilege changes, as CmmConfStatus changes it.
            case 119:
            case 120:
                if (!NativeCore.webinar) {
                    return false;
                }
                if (cmd == 120 || NativeCore.chatPrivilege == 4) {
                    NativeCore.chatPrivilege = cmd == 120 ? 4 : 1;
                    NativeCore.raiseConfStatus2(28, NativeCore.chatPrivilege);
                    NativeCore.raiseSdkConfStatus2(29, NativeCore.chatPrivilege);
                }
                return true;
            default:
                return false;
        }
        // In the meeting screen's numbering, which the SDK's sink reads otherwise: to the app's sink alone.
        NativeCore.raiseAppConfStatus2(status, on ? 1 : 0);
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

    /**
     * With my audio connected, I may unmute myself as the host, or while the host lets participants do it; a webinar's
     * attendee only while the host lets him talk.
     */
    @Implementation
    protected boolean canUnmuteMyselfImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.audioConnected && (NativeCore.isHost || NativeCore.allowUnmuteSelf) && mayTalk();
    }

    /** I am no view-only attendee, or the host lets me talk (the attendees the SDK's webinar calls let talk, as CmmUser reads them). */
    public static boolean mayTalk() {
        return !NativeCore.viewOnly || NativeCore.attendeesTalking.contains(NativeCore.MY_NODE_ID);
    }
}
