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

    /** User commands of the meeting: mute (47) and unmute (48) a participant's audio. */
    static final int USER_CMD_MUTE = 47;
    static final int USER_CMD_UNMUTE = 48;

    /** Mutes or unmutes the local participant's connected audio; other commands go unanswered. */
    @Implementation
    protected boolean handleUserCmdImpl(int confinstType, int cmd, long nodeId) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting() || nodeId != NativeCore.MY_NODE_ID || !NativeCore.audioConnected
                || (cmd != USER_CMD_MUTE && cmd != USER_CMD_UNMUTE)) {
            return false;
        }
        NativeCore.audioMuted = cmd == USER_CMD_MUTE;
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
        return NativeCore.inMeeting() && userId == NativeCore.MY_NODE_ID ? NativeCore.MY_NODE_ID : 0;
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
        return NativeCore.inMeeting() && includeSelf ? 1 : 0;
    }

    @Implementation
    protected boolean canUnmuteMyselfImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.audioConnected;
    }
}
