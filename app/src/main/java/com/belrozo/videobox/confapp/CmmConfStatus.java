/*
 * Exposes conference status queries and settings by relaying each call to a native method. The
 * mConfinstType value from ConfInstSession is passed as the first argument. The class declares no
 * fields of its own: the constructor hands the instance type to the superclass, and each public
 * method is a one-line call whose result comes straight from native code. Unlike CmmConfLTTMgr,
 * there is no zero check before the native call, so every public method reaches native code
 * whenever it is invoked.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.belrozo.videobox.common.conf.MyBandwidthLimitInfo;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.share.ui.controller.ConfInstSession;
import java.util.List;

/**
 * Java side of the native CmmConfStatus object.
 */
public class CmmConfStatus extends ConfInstSession implements IConfStatus {

    /**
     * confinstType goes unchanged to the ConfInstSession constructor, and no check is made on its
     * value here.
     */
    public CmmConfStatus(int confinstType) {
        super(confinstType);
    }

    /**
     * Returns a fixed literal, which meets the NonNull contract for every instance regardless of
     * instance type.
     */
    @NonNull
    @Override
    protected String getTag() {
        return "CmmConfStatus";
    }

    public boolean canIAdmitOthersWhenNoHost() {
        return canIAdmitOthersWhenNoHostImpl(mConfinstType);
    }

    /**
     * Paired with getAttendeeChatPriviledge. The int goes to native code without a range check, so
     * which values are accepted is decided there.
     */
    public void changeAttendeeChatPriviledge(int value) {
        changeAttendeeChatPriviledgeImpl(mConfinstType, value);
    }

    public int getAttendeeChatPriviledge() {
        return getAttendeeChatPriviledgeImpl(mConfinstType);
    }

    public int getAttendeeVideoControlMode() {
        return getAttendeeVideoControlModeImpl(mConfinstType);
    }

    public int getAttendeeVideoLayoutMode() {
        return getAttendeeVideoLayoutModeImpl(mConfinstType);
    }

    public boolean getFollowHostVideoOrder() {
        return getFollowHostVideoOrderImpl(mConfinstType);
    }

    /**
     * The index is not compared with getLiveChannelsCount on the Java side, and a null result must
     * be handled by the caller.
     */
    @Nullable
    public String getLiveChannelKey(int i) {
        return getLiveChannelKeyImpl(mConfinstType, i);
    }

    @Nullable
    public String getLiveChannelUrL(int i) {
        return getLiveChannelUrLImpl(mConfinstType, i);
    }

    /**
     * This count is the only size information offered here, and none of the indexed live-channel
     * getters consult it before calling native code.
     */
    public int getLiveChannelsCount() {
        return getLiveChannelsCountImpl(mConfinstType);
    }

    /**
     * The list is produced entirely by native code and may be null per the annotation, so callers
     * should check before iterating.
     */
    @Nullable
    public List<LiveStreamChannelItem> getLiveChannelsList() {
        return getLiveChannelsListImpl(mConfinstType);
    }

    /**
     * Same unchecked index handling as getLiveChannelKey, with liveIndex forwarded as is.
     */
    @Nullable
    public String getLiveChannelsName(int liveIndex) {
        return getLiveChannelsNameImpl(mConfinstType, liveIndex);
    }

    public int getLiveTranscriptionStatus() {
        return getLiveTranscriptionStatusImpl(mConfinstType);
    }

    /**
     * The result is a long of the same type that isArchiveContentMessageDisabled accepts as its
     * options argument.
     */
    public long getMeetingArchiveOptions() {
        return getMeetingArchiveOptionsImpl(mConfinstType);
    }

    /**
     * Returns an int, while getMeetingElapsedTimeInSecs returns a long, so the two values are not
     * directly interchangeable without a cast.
     */
    public int getMeetingDuration() {
        return getMeetingDurationImpl(mConfinstType);
    }

    public long getMeetingElapsedTimeInSecs() {
        return getMeetingElapsedTimeInSecsImpl(mConfinstType);
    }

    @Nullable
    public MyBandwidthLimitInfo getMyBandwidthLimitInfo() {
        return getMyBandwidthLimitInfoImpl(mConfinstType);
    }

    public int getPanelistChatPrivilege() {
        return getPanelistChatPrivilegeImpl(mConfinstType);
    }

    /**
     * Paired with getPanelistChatPrivilege. The value is passed through without validation, as
     * with changeAttendeeChatPriviledge.
     */
    public void changePanelistChatPrivilege(int value) {
        changePanelistChatPrivilegeImpl(mConfinstType, value);
    }

    /**
     * Read side of the flag written by setShowBandwidthLimitAgain, and both sides live only in
     * native code since this class keeps no copy.
     */
    public boolean getShowBandwidthLimitAgain() {
        return getShowBandwidthLimitAgainImpl(mConfinstType);
    }

    /**
     * The boolean comes straight from native code, and no Java-side state is changed whatever it
     * returns.
     */
    public boolean hangUp() {
        return hangUpImpl(mConfinstType);
    }

    public boolean hasHostinMeeting() {
        return hasHostinMeetingImpl(mConfinstType);
    }

    public boolean isAllowDisplayQuestionInRandomOrderEnable() {
        return isAllowDisplayQuestionInRandomOrderEnableImpl(mConfinstType);
    }

    public boolean isAllowMessageAndFeedbackNotify() {
        return isAllowMessageAndFeedbackNotifyImpl(mConfinstType);
    }

    public boolean isAllowParticipantRename() {
        return isAllowParticipantRenameImpl(mConfinstType);
    }

    public boolean isAllowRaiseHand() {
        return isAllowRaiseHandImpl(mConfinstType);
    }

    public boolean isAllowShowAnswerToAllEnable() {
        return isAllowShowAnswerToAllEnableImpl(mConfinstType);
    }

    public boolean isAllowShowOneQuestionOnceEnable() {
        return isAllowShowOneQuestionOnceEnableImpl(mConfinstType);
    }

    public boolean isAllowWebinarEmojiReactionEnabled() {
        return isAllowWebinarEmojiReactionEnabledImpl(mConfinstType);
    }

    public boolean isAllowedShareWhiteboard() {
        return isAllowedShareWhiteboardImpl(mConfinstType);
    }

    /**
     * options is forwarded unchanged, for example a value just read from getMeetingArchiveOptions,
     * together with the instance type.
     */
    public boolean isArchiveContentMessageDisabled(long options) {
        return isArchiveContentMessageDisabledImpl(mConfinstType, options);
    }

    public boolean isAssistantAdminExisting() {
        return isAssistantAdminExistingImpl(mConfinstType);
    }

    public boolean isAvatarAllowed() {
        return isAvatarAllowedImpl(mConfinstType);
    }

    public boolean isBOModerator() {
        return isBOModeratorImpl(mConfinstType);
    }

    public boolean isBandwidthLimitEnabled() {
        return isBandwidthLimitEnabledImpl(mConfinstType);
    }

    public boolean isCCEditorAssigned() {
        return isCCEditorAssignedImpl(mConfinstType);
    }

    public boolean isCMRInConnecting() {
        return isCMRInConnectingImpl(mConfinstType);
    }

    public boolean isChatDisabledByRegulatedUserJoinE2EEMeeting() {
        return isChatDisabledByRegulatedUserJoinE2EEMeetingImpl(mConfinstType);
    }

    public boolean isConfConnected() {
        return isConfConnectedImpl(mConfinstType);
    }

    public boolean isConfLocked() {
        return isConfLockedImpl(mConfinstType);
    }

    public boolean isDialIn() {
        return isDialInImpl(mConfinstType);
    }

    public boolean isHost() {
        return isHostImpl(mConfinstType);
    }

    public boolean isHostViewingShareInWebinar() {
        return isHostViewingShareInWebinarImpl(mConfinstType);
    }

    public boolean isInPracticeSession() {
        return isInPracticeSessionImpl(mConfinstType);
    }

    /**
     * Reports native initialization state, and unInitialize below is the matching teardown call,
     * both relayed without any Java-side bookkeeping.
     */
    public boolean isInit() {
        return isInitImpl(mConfinstType);
    }

    /**
     * The channel index is forwarded unchecked, like the other indexed live-channel calls.
     */
    public boolean isLiveChannelsOn(int i) {
        return isLiveChannelsOnImpl(mConfinstType, i);
    }

    public boolean isLiveConnecting() {
        return isLiveConnectingImpl(mConfinstType);
    }

    public boolean isLiveOn() {
        return isLiveOnImpl(mConfinstType);
    }

    public boolean isLiveUnencrypted() {
        return isLiveUnencryptedImpl(mConfinstType);
    }

    public boolean isLobbyStart() {
        return isLobbyStartImpl(mConfinstType);
    }

    /**
     * userId is a long here, whereas the four-argument isSameUser takes int user ids.
     */
    public boolean isMasterConfHost(long userId) {
        return isMasterConfHostImpl(mConfinstType, userId);
    }

    public boolean isMeetingArchiveInProgress() {
        return isMeetingArchiveInProgressImpl(mConfinstType);
    }

    public boolean isMeetingArchivingFailed() {
        return isMeetingArchivingFailedImpl(mConfinstType);
    }

    public boolean isMyself(long userId) {
        return isMyselfImpl(mConfinstType, userId);
    }

    public boolean isNDIBroadcasting() {
        return isNDIBroadcastingImpl(mConfinstType);
    }

    public boolean isNonHostLocked() {
        return isNonHostLockedImpl(mConfinstType);
    }

    public boolean isRemoteAdminExisting() {
        return isRemoteAdminExistingImpl(mConfinstType);
    }

    /**
     * Overload chosen when two longs are passed. For example, isSameUser(1, 2L) widens 1 to long
     * and lands here, because the other overload needs four arguments.
     */
    public boolean isSameUser(long userId, long nodeID) {
        return isSameUserImpl(mConfinstType, userId, nodeID);
    }

    /**
     * Overload for two (int, long) pairs. For example, isSameUser(1, 5L, 2, 6L) binds userId1=1,
     * value1=5, userId2=2 and value2=6, then forwards them in the same order.
     */
    public boolean isSameUser(int userId1, long value1, int userId2, long value2) {
        return isSameUserImpl(mConfinstType, userId1, value1, userId2, value2);
    }

    public boolean isShareDisabledByInfoBarrier() {
        return isShareDisabledByInfoBarrierImpl(mConfinstType);
    }

    public boolean isShowRaiseHand() {
        return isShowRaiseHandImpl(mConfinstType);
    }

    public boolean isStartVideoDisabled() {
        return isStartVideoDisabledImpl(mConfinstType);
    }

    public boolean isVerifyingMyGuestRole() {
        return isVerifyingMyGuestRoleImpl(mConfinstType);
    }

    public boolean isWatermarkOn() {
        return isWatermarkOnImpl(mConfinstType);
    }

    public void setAttendeeVideoControlMode(int videoControlMode) {
        setAttendeeVideoControlModeImpl(mConfinstType, videoControlMode);
    }

    /**
     * The string, including null, reaches native code as is, with no trimming or format check.
     */
    public void setLangcode(String string) {
        setLangcodeImpl(mConfinstType, string);
    }

    public void setLiveLayoutMode(boolean enable) {
        setLiveLayoutModeImpl(mConfinstType, enable);
    }

    /**
     * Writes the flag later read by getShowBandwidthLimitAgain.
     */
    public void setShowBandwidthLimitAgain(boolean enable) {
        setShowBandwidthLimitAgainImpl(mConfinstType, enable);
    }

    /**
     * The phone number is neither formatted nor validated in Java, and the boolean result is
     * whatever native code reports.
     */
    public boolean startCallOut(String phoneNumber) {
        return startCallOutImpl(mConfinstType, phoneNumber);
    }

    public boolean stopLive() {
        return stopLiveImpl(mConfinstType);
    }

    /**
     * Counterpart to isInit, relayed with the same instance type and no Java-side state change.
     */
    public void unInitialize() {
        unInitializeImpl(mConfinstType);
    }

    /**
     * Native counterparts of the public methods above, each taking the instance type as its first
     * parameter.
     */
    private native boolean canIAdmitOthersWhenNoHostImpl(int confinstType);
    private native void changeAttendeeChatPriviledgeImpl(int confinstType, int value);
    private native int getAttendeeChatPriviledgeImpl(int confinstType);
    private native int getAttendeeVideoControlModeImpl(int confinstType);
    private native int getAttendeeVideoLayoutModeImpl(int confinstType);
    private native boolean getFollowHostVideoOrderImpl(int confinstType);
    private native String getLiveChannelKeyImpl(int confinstType, int i);
    private native String getLiveChannelUrLImpl(int confinstType, int i);
    private native int getLiveChannelsCountImpl(int confinstType);
    private native List<LiveStreamChannelItem> getLiveChannelsListImpl(int confinstType);
    private native String getLiveChannelsNameImpl(int confinstType, int liveIndex);
    private native int getLiveTranscriptionStatusImpl(int confinstType);
    private native long getMeetingArchiveOptionsImpl(int confinstType);
    private native int getMeetingDurationImpl(int confinstType);
    private native long getMeetingElapsedTimeInSecsImpl(int confinstType);
    private native MyBandwidthLimitInfo getMyBandwidthLimitInfoImpl(int confinstType);
    private native int getPanelistChatPrivilegeImpl(int confinstType);
    private native void changePanelistChatPrivilegeImpl(int confinstType, int value);
    private native boolean getShowBandwidthLimitAgainImpl(int confinstType);
    private native boolean hangUpImpl(int confinstType);
    private native boolean hasHostinMeetingImpl(int confinstType);
    private native boolean isAllowDisplayQuestionInRandomOrderEnableImpl(int confinstType);
    private native boolean isAllowMessageAndFeedbackNotifyImpl(int confinstType);
    private native boolean isAllowParticipantRenameImpl(int confinstType);
    private native boolean isAllowRaiseHandImpl(int confinstType);
    private native boolean isAllowShowAnswerToAllEnableImpl(int confinstType);
    private native boolean isAllowShowOneQuestionOnceEnableImpl(int confinstType);
    private native boolean isAllowWebinarEmojiReactionEnabledImpl(int confinstType);
    private native boolean isAllowedShareWhiteboardImpl(int confinstType);
    private native boolean isArchiveContentMessageDisabledImpl(int confinstType, long options);
    private native boolean isAssistantAdminExistingImpl(int confinstType);
    private native boolean isAvatarAllowedImpl(int confinstType);
    private native boolean isBOModeratorImpl(int confinstType);
    private native boolean isBandwidthLimitEnabledImpl(int confinstType);
    private native boolean isCCEditorAssignedImpl(int confinstType);
    private native boolean isCMRInConnectingImpl(int confinstType);
    private native boolean isChatDisabledByRegulatedUserJoinE2EEMeetingImpl(int confinstType);
    private native boolean isConfConnectedImpl(int confinstType);
    private native boolean isConfLockedImpl(int confinstType);
    private native boolean isDialInImpl(int confinstType);
    private native boolean isHostImpl(int confinstType);
    private native boolean isHostViewingShareInWebinarImpl(int confinstType);
    private native boolean isInPracticeSessionImpl(int confinstType);
    private native boolean isInitImpl(int confinstType);
    private native boolean isLiveChannelsOnImpl(int confinstType, int i);
    private native boolean isLiveConnectingImpl(int confinstType);
    private native boolean isLiveOnImpl(int confinstType);
    private native boolean isLiveUnencryptedImpl(int confinstType);
    private native boolean isLobbyStartImpl(int confinstType);
    private native boolean isMasterConfHostImpl(int confinstType, long userId);
    private native boolean isMeetingArchiveInProgressImpl(int confinstType);
    private native boolean isMeetingArchivingFailedImpl(int confinstType);
    private native boolean isMyselfImpl(int confinstType, long userId);
    private native boolean isNDIBroadcastingImpl(int confinstType);
    private native boolean isNonHostLockedImpl(int confinstType);
    private native boolean isRemoteAdminExistingImpl(int confinstType);
    /**
     * The two isSameUserImpl overloads are told apart by parameter types alone, mirroring the
     * public isSameUser overloads one to one.
     */
    private native boolean isSameUserImpl(int confinstType, long userId, long nodeID);
    private native boolean isSameUserImpl(int confinstType, int userId1, long value1, int userId2, long value2);
    private native boolean isShareDisabledByInfoBarrierImpl(int confinstType);
    private native boolean isShowRaiseHandImpl(int confinstType);
    private native boolean isStartVideoDisabledImpl(int confinstType);
    private native boolean isVerifyingMyGuestRoleImpl(int confinstType);
    private native boolean isWatermarkOnImpl(int confinstType);
    private native void setAttendeeVideoControlModeImpl(int confinstType, int videoControlMode);
    private native void setLangcodeImpl(int confinstType, String string);
    private native void setLiveLayoutModeImpl(int confinstType, boolean enable);
    private native void setShowBandwidthLimitAgainImpl(int confinstType, boolean enable);
    private native boolean startCallOutImpl(int confinstType, String phoneNumber);
    private native boolean stopLiveImpl(int confinstType);
    /**
     * Last native entry point, which unInitialize calls with the stored instance type.
     */
    private native void unInitializeImpl(int confinstType);
}
