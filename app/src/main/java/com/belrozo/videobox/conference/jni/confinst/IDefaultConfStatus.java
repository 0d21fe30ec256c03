/*
 * Declares queries on the running meeting's status: video control and layout modes, live stream
 * channels and state, transcription status, archiving options and progress, elapsed seconds,
 * bandwidth limits, present admins and hosts, and lobby, dial-in and broadcast flags.
 * setLiveLayoutMode and setShowBandwidthLimitAgain are the only writers. IConfStatus extends this
 * interface together with ConfUserChecker.
 */
package com.belrozo.videobox.conference.jni.confinst;

import com.belrozo.videobox.common.conf.MyBandwidthLimitInfo;
import com.belrozo.videobox.confapp.LiveStreamChannelItem;
import java.util.List;

/**
 * Java side of the native IDefaultConfStatus object.
 */
public interface IDefaultConfStatus {

    int getAttendeeVideoControlMode();

    int getAttendeeVideoLayoutMode();

    List<LiveStreamChannelItem> getLiveChannelsList();

    int getLiveTranscriptionStatus();

    long getMeetingArchiveOptions();

    long getMeetingElapsedTimeInSecs();

    MyBandwidthLimitInfo getMyBandwidthLimitInfo();

    /**
     * Read half of the pair whose write half is setShowBandwidthLimitAgain.
     */
    boolean getShowBandwidthLimitAgain();

    boolean hasHostinMeeting();

    boolean isAllowDisplayQuestionInRandomOrderEnable();

    boolean isAllowShowAnswerToAllEnable();

    boolean isAllowShowOneQuestionOnceEnable();

    boolean isAllowWebinarEmojiReactionEnabled();

    boolean isAllowedShareWhiteboard();

    boolean isAssistantAdminExisting();

    boolean isBandwidthLimitEnabled();

    boolean isCCEditorAssigned();

    boolean isCMRInConnecting();

    boolean isChatDisabledByRegulatedUserJoinE2EEMeeting();

    /**
     * IDefaultConfInst declares the same signature, so one method satisfies both in a class
     * implementing the two.
     */
    boolean isConfConnected();

    boolean isDialIn();

    boolean isHostViewingShareInWebinar();

    boolean isLiveConnecting();

    boolean isLiveOn();

    boolean isLiveUnencrypted();

    boolean isLobbyStart();

    boolean isMeetingArchiveInProgress();

    boolean isMeetingArchivingFailed();

    boolean isNDIBroadcasting();

    boolean isNonHostLocked();

    boolean isRemoteAdminExisting();

    boolean isShowRaiseHand();

    void setLiveLayoutMode(boolean enable);

    void setShowBandwidthLimitAgain(boolean enable);
}
