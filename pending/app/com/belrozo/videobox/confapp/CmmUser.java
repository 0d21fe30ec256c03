package com.belrozo.videobox.confapp;

import androidx.annotation.Nullable;
import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Java side of the native CmmUser object.
 */
public class CmmUser {

    private long mNativeHandle;

    public CmmUser(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public boolean canActAsCCEditor() {
        if (mNativeHandle == 0) {
            return false;
        }
        return canActAsCCEditorImpl(mNativeHandle);
    }

    public boolean canActAsCoHost() {
        if (mNativeHandle == 0) {
            return false;
        }
        return canActAsCoHostImpl(mNativeHandle);
    }

    public boolean canEditCC() {
        if (mNativeHandle == 0) {
            return false;
        }
        return canEditCCImpl(mNativeHandle);
    }

    public boolean clientSupportDragGroupLayout() {
        if (mNativeHandle == 0) {
            return false;
        }
        return clientSupportDragGroupLayoutImpl(mNativeHandle);
    }

    public boolean containsKeyInScreenName(String keywords) {
        if (mNativeHandle == 0) {
            return false;
        }
        return containsKeyInScreenNameImpl(mNativeHandle, keywords);
    }

    public long getAttendeeID() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getAttendeeIDImpl(mNativeHandle);
    }

    public int getAudioConnectStatus() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getAudioConnectStatusImpl(mNativeHandle);
    }

    @Nullable
    public ConfAppProtos.CmmAudioStatus getAudioStatusObj() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getAudioStatusObjImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return ConfAppProtos.CmmAudioStatus.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public int getClientCapability() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getClientCapabilityImpl(mNativeHandle);
    }

    public void getConfUserID() {
        if (mNativeHandle == 0) {
            return;
        }
        getConfUserIDImpl(mNativeHandle);
    }

    @Nullable
    public CharSequence getEmail() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getEmailImpl(mNativeHandle);
    }

    public int getEmojiReactionSkinTone() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getEmojiReactionSkinToneImpl(mNativeHandle);
    }

    public int getEmojiReactionType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getEmojiReactionTypeImpl(mNativeHandle);
    }

    @Nullable
    public String getEmojiReactionUnicode() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getEmojiReactionUnicodeImpl(mNativeHandle);
    }

    public int getFeedback() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getFeedbackImpl(mNativeHandle);
    }

    public int getInterpreterActiveLan() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getInterpreterActiveLanImpl(mNativeHandle);
    }

    @Nullable
    public String getLocalPicPath() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getLocalPicPathImpl(mNativeHandle);
    }

    public long getNodeId() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getNodeIdImpl(mNativeHandle);
    }

    public int getParticipantActiveLan() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getParticipantActiveLanImpl(mNativeHandle);
    }

    @Nullable
    public String getPronouns() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getPronounsImpl(mNativeHandle);
    }

    public boolean getRaiseHandState() {
        if (mNativeHandle == 0) {
            return false;
        }
        return getRaiseHandStateImpl(mNativeHandle);
    }

    public long getRaiseHandTimestamp() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getRaiseHandTimestampImpl(mNativeHandle);
    }

    @Nullable
    public String getScreenName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getScreenNameImpl(mNativeHandle);
    }

    @Nullable
    public ConfAppProtos.CmmShareStatus getShareStatusObj() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getShareStatusObjImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return ConfAppProtos.CmmShareStatus.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public int getSkinTone() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getSkinToneImpl(mNativeHandle);
    }

    @Nullable
    public String getSmallPicPath() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSmallPicPathImpl(mNativeHandle);
    }

    @Nullable
    public String getUnencryptedInfo() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getUnencryptedInfoImpl(mNativeHandle);
    }

    public long getUniqueUserID() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getUniqueUserIDImpl(mNativeHandle);
    }

    public int getUserAuthStatus() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getUserAuthStatusImpl(mNativeHandle);
    }

    public void getUserDeviceId() {
        if (mNativeHandle == 0) {
            return;
        }
        getUserDeviceIdImpl(mNativeHandle);
    }

    @Nullable
    public String getUserFBID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getUserFBIDImpl(mNativeHandle);
    }

    @Nullable
    public String getUserGUID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getUserGUIDImpl(mNativeHandle);
    }

    @Nullable
    public CmmUserNameTag getUserNameTag() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getUserNameTagImpl(mNativeHandle);
    }

    @Nullable
    public ConfAppProtos.CmmVideoStatus getVideoStatusObj() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getVideoStatusObjImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return ConfAppProtos.CmmVideoStatus.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public boolean inSilentMode() {
        if (mNativeHandle == 0) {
            return false;
        }
        return inSilentModeImpl(mNativeHandle);
    }

    public boolean isBOModerator() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isBOModeratorImpl(mNativeHandle);
    }

    public boolean isCoHost() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCoHostImpl(mNativeHandle);
    }

    public boolean isEmojiReactionExpired() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEmojiReactionExpiredImpl(mNativeHandle);
    }

    public boolean isFailoverUser() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isFailoverUserImpl(mNativeHandle);
    }

    public boolean isGuest() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isGuestImpl(mNativeHandle);
    }

    public boolean isH323User() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isH323UserImpl(mNativeHandle);
    }

    public boolean isHost() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isHostImpl(mNativeHandle);
    }

    public boolean isHostCoHost() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isHostCoHostImpl(mNativeHandle);
    }

    public boolean isInAttentionMode() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isInAttentionModeImpl(mNativeHandle);
    }

    public boolean isInBOMeeting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isInBOMeetingImpl(mNativeHandle);
    }

    public boolean isInterpreter() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isInterpreterImpl(mNativeHandle);
    }

    public boolean isLeavingSilentMode() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLeavingSilentModeImpl(mNativeHandle);
    }

    public boolean isMMRUser() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMMRUserImpl(mNativeHandle);
    }

    public boolean isMultiStreamUser() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMultiStreamUserImpl(mNativeHandle);
    }

    public boolean isNoHostUser() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isNoHostUserImpl(mNativeHandle);
    }

    public boolean isNonVerbalFeedbackExpired() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isNonVerbalFeedbackExpiredImpl(mNativeHandle);
    }

    public boolean isPureCallInUser() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPureCallInUserImpl(mNativeHandle);
    }

    public boolean isRecording() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isRecordingImpl(mNativeHandle);
    }

    public boolean isSharingPureComputerAudio() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSharingPureComputerAudioImpl(mNativeHandle);
    }

    public boolean isSupportRequestLiveTranscript() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSupportRequestLiveTranscriptImpl(mNativeHandle);
    }

    public boolean isUserInKbCrypto() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isUserInKbCryptoImpl(mNativeHandle);
    }

    public boolean isVideoMergedOnSharingDoc() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isVideoMergedOnSharingDocImpl(mNativeHandle);
    }

    public boolean isViewOnlyUser() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isViewOnlyUserImpl(mNativeHandle);
    }

    public boolean isViewOnlyUserCanTalk() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isViewOnlyUserCanTalkImpl(mNativeHandle);
    }

    public boolean supportSwitchCam() {
        if (mNativeHandle == 0) {
            return false;
        }
        return supportSwitchCamImpl(mNativeHandle);
    }

    private native boolean canActAsCCEditorImpl(long mNativeHandle);
    private native boolean canActAsCoHostImpl(long mNativeHandle);
    private native boolean canEditCCImpl(long mNativeHandle);
    private native boolean clientSupportDragGroupLayoutImpl(long mNativeHandle);
    private native boolean containsKeyInScreenNameImpl(long mNativeHandle, String keywords);
    private native long getAttendeeIDImpl(long mNativeHandle);
    private native int getAudioConnectStatusImpl(long mNativeHandle);
    private native byte[] getAudioStatusObjImpl(long mNativeHandle);
    private native int getClientCapabilityImpl(long mNativeHandle);
    private native void getConfUserIDImpl(long mNativeHandle);
    private native CharSequence getEmailImpl(long mNativeHandle);
    private native int getEmojiReactionSkinToneImpl(long mNativeHandle);
    private native int getEmojiReactionTypeImpl(long mNativeHandle);
    private native String getEmojiReactionUnicodeImpl(long mNativeHandle);
    private native int getFeedbackImpl(long mNativeHandle);
    private native int getInterpreterActiveLanImpl(long mNativeHandle);
    private native String getLocalPicPathImpl(long mNativeHandle);
    private native long getNodeIdImpl(long mNativeHandle);
    private native int getParticipantActiveLanImpl(long mNativeHandle);
    private native String getPronounsImpl(long mNativeHandle);
    private native boolean getRaiseHandStateImpl(long mNativeHandle);
    private native long getRaiseHandTimestampImpl(long mNativeHandle);
    private native String getScreenNameImpl(long mNativeHandle);
    private native byte[] getShareStatusObjImpl(long mNativeHandle);
    private native int getSkinToneImpl(long mNativeHandle);
    private native String getSmallPicPathImpl(long mNativeHandle);
    private native String getUnencryptedInfoImpl(long mNativeHandle);
    private native long getUniqueUserIDImpl(long mNativeHandle);
    private native int getUserAuthStatusImpl(long mNativeHandle);
    private native void getUserDeviceIdImpl(long mNativeHandle);
    private native String getUserFBIDImpl(long mNativeHandle);
    private native String getUserGUIDImpl(long mNativeHandle);
    private native CmmUserNameTag getUserNameTagImpl(long mNativeHandle);
    private native byte[] getVideoStatusObjImpl(long mNativeHandle);
    private native boolean inSilentModeImpl(long mNativeHandle);
    private native boolean isBOModeratorImpl(long mNativeHandle);
    private native boolean isCoHostImpl(long mNativeHandle);
    private native boolean isEmojiReactionExpiredImpl(long mNativeHandle);
    private native boolean isFailoverUserImpl(long mNativeHandle);
    private native boolean isGuestImpl(long mNativeHandle);
    private native boolean isH323UserImpl(long mNativeHandle);
    private native boolean isHostImpl(long mNativeHandle);
    private native boolean isHostCoHostImpl(long mNativeHandle);
    private native boolean isInAttentionModeImpl(long mNativeHandle);
    private native boolean isInBOMeetingImpl(long mNativeHandle);
    private native boolean isInterpreterImpl(long mNativeHandle);
    private native boolean isLeavingSilentModeImpl(long mNativeHandle);
    private native boolean isMMRUserImpl(long mNativeHandle);
    private native boolean isMultiStreamUserImpl(long mNativeHandle);
    private native boolean isNoHostUserImpl(long mNativeHandle);
    private native boolean isNonVerbalFeedbackExpiredImpl(long mNativeHandle);
    private native boolean isPureCallInUserImpl(long mNativeHandle);
    private native boolean isRecordingImpl(long mNativeHandle);
    private native boolean isSharingPureComputerAudioImpl(long mNativeHandle);
    private native boolean isSupportRequestLiveTranscriptImpl(long mNativeHandle);
    private native boolean isUserInKbCryptoImpl(long mNativeHandle);
    private native boolean isVideoMergedOnSharingDocImpl(long mNativeHandle);
    private native boolean isViewOnlyUserImpl(long mNativeHandle);
    private native boolean isViewOnlyUserCanTalkImpl(long mNativeHandle);
    private native boolean supportSwitchCamImpl(long mNativeHandle);
}
