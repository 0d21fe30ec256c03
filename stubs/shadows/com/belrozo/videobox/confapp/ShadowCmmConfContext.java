package com.belrozo.videobox.confapp;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native context of the meeting the core is in (see NativeCore).
 */
@Implements(CmmConfContext.class)
public class ShadowCmmConfContext {

    @Implementation
    protected long getConfNumberImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.meetingNumber;
    }

    /** The passcode the meeting the core is in was joined with (its host's: the one it was scheduled with). */
    @Implementation
    protected String getRawMeetingPasswordImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() ? NativeCore.meetingPassword : null;
    }

    /** The account's web settings let the meeting's participants use virtual backgrounds. */
    @Implementation
    protected boolean isVideoVirtualBkgndEnabledImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting();
    }

    @Implementation
    protected String getMeetingIdImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() ? String.valueOf(NativeCore.meetingNumber) : null;
    }

    /** The meeting the core is in, as its item: its scheduled item, or its number and join link; its topic. */
    @Implementation
    protected byte[] getMeetingItemImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting()) {
            return null;
        }
        int index = NativeCore.indexOfScheduled(NativeCore.meetingNumber);
        com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto.Builder item = index >= 0
                ? NativeCore.scheduledAt(index).toBuilder()
                : com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto.newBuilder()
                        .setMeetingNumber(NativeCore.meetingNumber)
                        .setJoinMeetingUrl(NativeCore.webDomain + "/j/" + NativeCore.meetingNumber);
        return item.setTopic(ShadowConfMgr.topic()).build().toByteArray();
    }

    @Implementation
    protected String getMyScreenNameImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.myScreenName;
    }

    @Implementation
    protected long getMyselfImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() ? NativeCore.MY_NODE_ID : 0;
    }

    @Implementation
    protected us.zoom.androidlib.util.ParamsList getAppContextParamsImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.appContextParams;
    }

    @Implementation
    protected void setAppContextParamsImpl(long nativeHandle, us.zoom.androidlib.util.ParamsList params) {
        NativeCore.ensureFresh();
        if (params != null) {
            NativeCore.appContextParams = params;
        }
    }

    @Implementation
    protected boolean isWebinarImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.webinar;
    }

    /** I wait in the meeting's waiting room (the core's silent mode for me). */
    @Implementation
    protected boolean inSilentModeImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.inWaitingRoom;
    }

    @Implementation
    protected boolean isViewOnlyMeetingImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.viewOnly;
    }

    /** Why I may not send video: 0x10 while the host does not let participants start theirs (115/116), else 0. */
    @Implementation
    protected int getDisableSendVideoReasonImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && !NativeCore.isHost && !NativeCore.allowStartVideo ? 0x10 : 0;
    }

    @Implementation
    protected boolean isVideoOnImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.videoOnEntry;
    }

    /** The meeting UI offers the join-audio choice as I join, unless the SDK turned that off. */
    @Implementation
    protected boolean isAutoShowJoinAudioDialogEnabledImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && !Boolean.TRUE.equals(NativeCore.sdkStorage.get(NativeCore.SDK_NO_JOIN_AUDIO_CHOICE));
    }

    @Implementation
    protected boolean isClosedCaptionOnImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.closedCaptionOn;
    }

    @Implementation
    protected boolean isAllowViewFullTranscriptEnabledImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.allowViewFullTranscript;
    }

    /** I started the meeting the core is in: its original host, even after passing the host role on. */
    @Implementation
    protected boolean getOrginalHostImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.originalHost;
    }

    /** The meetings of this core allow reactions. */
    @Implementation
    protected boolean isEmojiReactionEnabledImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting();
    }

    /** The host may suspend the participants' activities. */
    @Implementation
    protected boolean isSuspendMeetingEnabledImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.isHost;
    }

    /** The host may let participants rename themselves, and change the Q&A's options: the account locks none of them. */
    @Implementation
    protected boolean isAllowParticipantRenameEnabledImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting();
    }

    @Implementation
    protected boolean isAllowAttendeeViewAllQuestionChangableImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting();
    }

    @Implementation
    protected boolean isAllowAttendeeUpvoteQuestionChangableImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting();
    }

    @Implementation
    protected boolean isAllowAttendeeAnswerQuestionChangableImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting();
    }
}
