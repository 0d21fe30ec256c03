package com.belrozo.videobox.confapp;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native status of the meeting the core is in (see NativeCore).
 */
@Implements(CmmConfStatus.class)
public class ShadowCmmConfStatus {

    /** The conference status is up while the core is in a meeting. */
    @Implementation
    protected boolean isInitImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting();
    }

    /** Connected while the core is in a meeting, as ConfMgr says (ShadowConfMgr). */
    @Implementation
    protected boolean isConfConnectedImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting();
    }

    @Implementation
    protected boolean isConfLockedImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.locked;
    }

    @Implementation
    protected int getAttendeeChatPriviledgeImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() ? NativeCore.chatPrivilege : 0;
    }

    /** The host changes whom participants may chat with; the core tells the meeting (status 28), and the SDK's sink by its own number (29). */
    @Implementation
    protected void changeAttendeeChatPriviledgeImpl(int confinstType, int privilege) {
        NativeCore.ensureFresh();
        if (NativeCore.inMeeting() && NativeCore.isHost) {
            NativeCore.chatPrivilege = privilege;
            NativeCore.raiseConfStatus2(28, privilege);
            NativeCore.raiseSdkConfStatus2(29, privilege);
        }
    }

    /** The host's switches for the participants (see ShadowZmConfInst.handleConfCmdImpl). */
    @Implementation
    protected boolean isAvatarAllowedImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.avatarAllowed;
    }

    @Implementation
    protected boolean isAllowParticipantRenameImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.allowRename;
    }

    @Implementation
    protected boolean isAllowRaiseHandImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.allowRaiseHand;
    }

    @Implementation
    protected boolean isStartVideoDisabledImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && !NativeCore.allowStartVideo;
    }

    @Implementation
    protected boolean isHostImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.isHost;
    }

    @Implementation
    protected boolean isMyselfImpl(int confinstType, long userId) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && userId == NativeCore.MY_NODE_ID;
    }

    /** Node ids name one participant across the meeting's instances: two ids are the same user when equal. */
    @Implementation
    protected boolean isSameUserImpl(int confinstType, int instType1, long userId1, int instType2, long userId2) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && userId1 == userId2;
    }
}
