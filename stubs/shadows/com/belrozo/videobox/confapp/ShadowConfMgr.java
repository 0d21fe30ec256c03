package com.belrozo.videobox.confapp;

import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.confapp.poll.PollingMgr;
import com.belrozo.videobox.confapp.qa.QACore;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.conference.jni.confinst.ShadowZmConfInst;
import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native default meeting (see NativeCore): its status, topic and participant
 * count follow the meeting the core is in; leaving or ending takes the core out of it, and the core
 * hears the reason the meeting leaves for. While in the meeting it hands out the meeting's Q&A
 * (QACore), breakout rooms (BOCore), polls (PollCore) and chat (ConfChatCore).
 */
@Implements(ConfMgr.class)
public class ShadowConfMgr extends ShadowZmConfInst {

    @Implementation
    protected int getConfStatusImpl() {
        NativeCore.ensureFresh();
        return NativeCore.confStatus;
    }

    @Implementation
    protected boolean isConfConnectedImpl() {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting();
    }

    @Implementation
    protected boolean isViewOnlyMeetingImpl() {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.viewOnly;
    }

    /** A webinar's view-only attendee is a view-only client of the meeting's server. */
    @Implementation
    protected boolean isViewOnlyClientOnMMRImpl() {
        return isViewOnlyMeetingImpl();
    }

    /** I may start my video in the meeting as the host, or while the host lets participants start theirs (115/116). */
    @Implementation
    protected boolean canUnmuteMyVideoImpl() {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && (NativeCore.isHost || NativeCore.allowStartVideo);
    }

    @Implementation
    protected int getUserCountImpl(boolean includeSelf) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() ? 1 + NativeCore.others.size() : 0;
    }

    @Implementation
    protected String getMeetingTopicImpl() {
        NativeCore.ensureFresh();
        return topic();
    }

    /**
     * The topic of the meeting the core is in: the one set in it, its scheduled topic, or its host's name (mine when I
     * started it, else that of the participant holding the host role; no name while the host is not in the meeting).
     */
    static String topic() {
        if (!NativeCore.inMeeting()) {
            return null;
        }
        if (NativeCore.meetingTopic != null) {
            return NativeCore.meetingTopic;
        }
        int index = NativeCore.indexOfScheduled(NativeCore.meetingNumber);
        String host = NativeCore.originalHost ? NativeCore.myScreenName : NativeCore.others.get(NativeCore.otherHostId);
        return index >= 0 ? NativeCore.scheduledAt(index).getTopic() : host == null ? "" : host + "'s meeting";
    }

    /** The original host sets the topic of the meeting; the meeting's pages hear that it changed (167). */
    @Implementation
    protected boolean setMeetingTopicImpl(String newTopic) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting() || !NativeCore.originalHost || newTopic == null || newTopic.trim().isEmpty()) {
            return false;
        }
        NativeCore.meetingTopic = newTopic;
        NativeCore.raiseConfStatus2(167, 0);
        return true;
    }

    @Implementation
    protected void leaveConferenceImpl() {
        NativeCore.ensureFresh();
        NativeCore.leave();
    }

    @Implementation
    protected void endConferenceImpl() {
        NativeCore.ensureFresh();
        if (NativeCore.isHost) {
            NativeCore.leave();
        }
    }

    /** The meeting tells the core why it leaves (see NativeCore.confLeaveReason). */
    @Implementation
    protected void notifyConfLeaveReasonImpl(String leaveReason, boolean enable) {
        NativeCore.ensureFresh();
        NativeCore.confLeaveReason(leaveReason);
    }

    @Implementation
    protected void notifyConfLeaveReasonImpl(String leaveReason, boolean enable1, boolean enable2) {
        NativeCore.ensureFresh();
        NativeCore.confLeaveReason(leaveReason);
    }

    @Implementation
    protected boolean isShareLockedImpl() {
        NativeCore.ensureFresh();
        return NativeCore.shareLocked;
    }

    /** The host's switches (see ShadowZmConfInst.handleConfCmdImpl) and Q&A options (see QACore.allows). */
    @Implementation
    protected boolean disabledAttendeeUnmuteSelfImpl() {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && !NativeCore.allowUnmuteSelf;
    }

    /** A webinar's attendees may chat unless the host let them chat with no one (see NativeCore.chatPrivilege). */
    @Implementation
    protected boolean isAllowAttendeeChatImpl() {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.webinar && NativeCore.chatPrivilege != 4;
    }

    @Implementation
    protected boolean isAllowAskQuestionAnonymouslyImpl() {
        return QACore.allows(32);
    }

    @Implementation
    protected boolean isAllowAttendeeViewAllQuestionImpl() {
        return QACore.allows(34);
    }

    @Implementation
    protected boolean isAllowAttendeeUpvoteQuestionImpl() {
        return QACore.allows(35);
    }

    @Implementation
    protected boolean isAllowAttendeeAnswerQuestionImpl() {
        return QACore.allows(36);
    }

    @Implementation
    protected ZoomQAComponent getQAComponentImpl() {
        return QACore.component();
    }

    @Implementation
    protected BOMgr getBOMgrImpl() {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() ? new BOMgr() : null;
    }

    /** The meeting's language interpretation, once the host started it. */
    @Implementation
    protected long getInterpretationObjImpl() {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && !NativeCore.interpretationLanguages.isEmpty()
                ? NativeCore.HANDLE_INTERPRETATION_MGR : 0;
    }

    @Implementation
    protected PollingMgr getPollObjImpl() {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting()) {
            return null;
        }
        PollingMgr polls = new PollingMgr();
        polls.initialize(NativeCore.HANDLE_POLLING_MGR);
        return polls;
    }

    @Implementation
    protected boolean sendChatMessageToImpl(long userId, String content, int type) {
        return ConfChatCore.send(userId, content, type);
    }

    @Implementation
    protected int getChatMessageCountImpl() {
        return ConfChatCore.count();
    }

    @Implementation
    protected byte[] getChatMessageAtImpl(int index) {
        return ConfChatCore.messageAt(index);
    }

    @Implementation
    protected ConfChatMessage getChatMessageItemByIDImpl(String messageId) {
        return ConfChatCore.item(messageId);
    }

    @Implementation
    protected int getUnreadCountImpl() {
        return ConfChatCore.unreadIndexes().length;
    }

    @Implementation
    protected int[] getUnreadChatMessageIndexesImpl() {
        return ConfChatCore.unreadIndexes();
    }

    @Implementation
    protected String[] getUnreadChatMessagesByUserImpl(long nodeId, boolean enable) {
        return ConfChatCore.unreadFrom(nodeId);
    }

    @Implementation
    protected void setChatMessageAsReadedImpl(String messageId) {
        ConfChatCore.markRead(messageId);
    }

    @Implementation
    protected void setPlayChimeOnOffImpl(boolean on) {
        NativeCore.ensureFresh();
        if (NativeCore.inMeeting() && NativeCore.isHost) {
            NativeCore.playChime = on;
        }
    }

    @Implementation
    protected boolean isPlayChimeOnImpl() {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.playChime;
    }

    /** My reaction is shown to the meeting. */
    @Implementation
    protected boolean sendEmojiReactionImpl(int emojiType, int skinTone) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting() || emojiType <= 0) {
            return false;
        }
        NativeCore.myReaction = emojiType;
        NativeCore.myReactionSkinTone = skinTone;
        return true;
    }

    /** The meeting screen's answer to the core's passcode prompt (cancelled: given up; see NativeCore.continueJoin). */
    @Implementation
    protected void onUserInputPasswordImpl(String password, String screenName, boolean cancel) {
        NativeCore.ensureFresh();
        NativeCore.continueJoin(cancel ? null : password, screenName);
    }

    /** A participant is renamed: myself, or another participant by the host. */
    @Implementation
    protected boolean changeUserNameByIDImpl(String name, long userId) {
        NativeCore.ensureFresh();
        return NativeCore.rename(userId, name);
    }

    /**
     * The host suspends the participants' activities: the others' audio is muted and their video stopped, a share
     * ends, sharing is locked and the meeting is locked; the meeting's sinks hear the locks and that the meeting was suspended.
     */
    @Implementation
    protected void suspendMeetingImpl(long value) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting() || !NativeCore.isHost) {
            return;
        }
        for (Long nodeId : new java.util.ArrayList<>(NativeCore.othersAudioMuted.keySet())) {
            NativeCore.muteOther(nodeId, true);
        }
        for (Long nodeId : new java.util.ArrayList<>(NativeCore.othersVideoOn)) {
            NativeCore.setVideoOf(nodeId, false);
        }
        NativeCore.shareFrom(0);
        NativeCore.shareLocked = true;
        NativeCore.raiseAppConfStatus2(23, 0); // sharing is locked (23)
        NativeCore.locked = true;
        NativeCore.raiseConfStatus2(3, 1); // the meeting's lock status changed (3)
        NativeCore.raise("com.belrozo.videobox.conference.jni.ZmConfDefaultCallback", "onSuspendMeetingReceived",
                new Class<?>[] {long.class, long.class}, value, System.currentTimeMillis() / 1000);
    }
}
