package com.belrozo.videobox.confapp;

import android.text.TextUtils;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for a native participant (see NativeCore): the local user, or another participant that
 * joined, whose computer audio may be connected (NativeCore.othersAudioMuted), who sends video once it starts it
 * (NativeCore.setVideoOf), and whose share I receive while it shares (NativeCore.shareFrom).
 */
@Implements(CmmUser.class)
public class ShadowCmmUser {

    private static boolean isMe(long nativeHandle) {
        return NativeCore.inMeeting() && nativeHandle == NativeCore.MY_NODE_ID;
    }

    @Implementation
    protected String getScreenNameImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return isMe(nativeHandle) ? NativeCore.myScreenName : NativeCore.inMeeting() ? NativeCore.others.get(nativeHandle) : null;
    }

    /** A participant's GUID in this core is its node id, as text. */
    @Implementation
    protected String getUserGUIDImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.isParticipant(nativeHandle) ? String.valueOf(nativeHandle) : null;
    }

    /** A participant's ID in this core (the one its phone audio is paired with) is its node id. */
    @Implementation
    protected long getAttendeeIDImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.isParticipant(nativeHandle) ? nativeHandle : 0;
    }

    /** No pronouns are set in this core: the native side answers an empty text. */
    @Implementation
    protected String getPronounsImpl(long nativeHandle) {
        return "";
    }

    @Implementation
    protected long getNodeIdImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.isParticipant(nativeHandle) ? nativeHandle : 0;
    }

    @Implementation
    protected boolean isHostImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return isMe(nativeHandle) ? NativeCore.isHost : NativeCore.isParticipant(nativeHandle) && nativeHandle == NativeCore.otherHostId;
    }

    @Implementation
    protected boolean isHostCoHostImpl(long nativeHandle) {
        return isHostImpl(nativeHandle) || isCoHostImpl(nativeHandle);
    }

    /** A participant the host made co-host. */
    @Implementation
    protected boolean isCoHostImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.isParticipant(nativeHandle) && NativeCore.coHosts.contains(nativeHandle);
    }

    @Implementation
    protected boolean isRecordingImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return isMe(nativeHandle) && NativeCore.recording;
    }

    @Implementation
    protected byte[] getAudioStatusObjImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        if (!NativeCore.isParticipant(nativeHandle)) {
            return null;
        }
        // audio type: 0 computer audio, 2 not connected
        boolean connected = isMe(nativeHandle) ? NativeCore.audioConnected : NativeCore.othersAudioMuted.containsKey(nativeHandle);
        boolean muted = isMe(nativeHandle) ? NativeCore.audioMuted : !Boolean.FALSE.equals(NativeCore.othersAudioMuted.get(nativeHandle));
        return ConfAppProtos.CmmAudioStatus.newBuilder()
                .setIsMuted(muted)
                .setAudiotype(connected ? 0 : 2)
                .build().toByteArray();
    }

    @Implementation
    protected byte[] getVideoStatusObjImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        if (!NativeCore.isParticipant(nativeHandle)) {
            return null;
        }
        return ConfAppProtos.CmmVideoStatus.newBuilder()
                .setIsSending(isMe(nativeHandle) ? NativeCore.videoOn : NativeCore.othersVideoOn.contains(nativeHandle))
                .setIsSource(isMe(nativeHandle) || NativeCore.othersVideoOn.contains(nativeHandle))
                .build().toByteArray();
    }

    /** My side receives the content of the participant whose share I see (NativeCore.shareFrom). */
    @Implementation
    protected byte[] getShareStatusObjImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        if (!NativeCore.isParticipant(nativeHandle)) {
            return null;
        }
        return ConfAppProtos.CmmShareStatus.newBuilder()
                .setIsReceiving(!isMe(nativeHandle) && nativeHandle == NativeCore.activeSharer)
                .build().toByteArray();
    }

    @Implementation
    protected boolean containsKeyInScreenNameImpl(long nativeHandle, String keywords) {
        NativeCore.ensureFresh();
        String name = getScreenNameImpl(nativeHandle);
        return name != null && !TextUtils.isEmpty(keywords) && name.toLowerCase().contains(keywords.toLowerCase());
    }

    @Implementation
    protected int getEmojiReactionTypeImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return isMe(nativeHandle) ? NativeCore.myReaction : 0;
    }

    @Implementation
    protected int getEmojiReactionSkinToneImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return isMe(nativeHandle) ? NativeCore.myReactionSkinTone : 0;
    }

    @Implementation
    protected boolean getRaiseHandStateImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return isMe(nativeHandle) ? NativeCore.handRaised
                : NativeCore.isParticipant(nativeHandle) && NativeCore.othersHandRaised.contains(nativeHandle);
    }

    @Implementation
    protected boolean inSilentModeImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return isMe(nativeHandle) && NativeCore.inWaitingRoom;
    }

    /** An attendee of the webinar only views it, unless the host let it talk; so do I when I joined a webinar I do not host. */
    @Implementation
    protected boolean isViewOnlyUserImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return isMe(nativeHandle) ? NativeCore.inMeeting() && NativeCore.viewOnly
                : NativeCore.isParticipant(nativeHandle) && NativeCore.attendees.contains(nativeHandle);
    }

    @Implementation
    protected boolean isViewOnlyUserCanTalkImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.isParticipant(nativeHandle) && NativeCore.attendeesTalking.contains(nativeHandle);
    }
}
