/*
 * Wraps one native user object through a handle and exposes its roles, identity, media status and
 * reactions. Every public method first checks the handle: if it is zero, the method returns false,
 * 0 or null without calling native code; otherwise it passes the handle to a matching private
 * native method. Three getters receive serialized bytes and parse them into ConfAppProtos
 * messages, turning empty data or a parse failure into null. CmmUserList and ConfMgr build a user
 * only from a non-zero handle, and each of their handle lookups creates a new wrapper.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.Nullable;
import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Java side of the native CmmUser object.
 */
public class CmmUser {

    /**
     * Zero stands for no native object. The handle is assigned only in the constructor and no
     * method here frees or resets it, so a wrapper keeps the same handle value for its whole life.
     */
    private long mNativeHandle;

    /**
     * Any value is accepted, zero included. A zero-handle user behaves as an empty one whose
     * getters all return false, 0 or null.
     */
    public CmmUser(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public boolean canActAsCCEditor() {
        if (mNativeHandle == 0) {
            // Because false is returned here, callers cannot tell a missing native object from a
            // user who truly lacks this right. The same holds for every boolean query in this
            // class.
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
        // keywords reaches native code unchanged, null included, and this wrapper does no matching
        // of its own. With a zero handle the answer is false whatever the keywords are.
        return containsKeyInScreenNameImpl(mNativeHandle, keywords);
    }

    public long getAttendeeID() {
        if (mNativeHandle == 0) {
            // Zero doubles as the missing-handle result, so an id of 0 cannot be told apart from
            // no user at all. getNodeId and getUniqueUserID have the same property.
            return 0;
        }
        return getAttendeeIDImpl(mNativeHandle);
    }

    public int getAudioConnectStatus() {
        if (mNativeHandle == 0) {
            // The status code comes from native code. The 0 used for a zero handle is only a
            // default and may equal a real status code.
            return 0;
        }
        return getAudioConnectStatusImpl(mNativeHandle);
    }

    @Nullable
    public ConfAppProtos.CmmAudioStatus getAudioStatusObj() {
        if (mNativeHandle == 0) {
            return null;
        }
        // Native code returns the audio status serialized as bytes, not as an object.
        byte[] data = getAudioStatusObjImpl(mNativeHandle);
        // Null and empty arrays both become null here. An empty array would otherwise parse as a
        // message with every field unset, which callers could mistake for a real status.
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            // A zero handle, missing data and corrupt bytes all end in null. A non-null result
            // therefore always comes from a successful parse of non-empty data.
            return ConfAppProtos.CmmAudioStatus.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            // The parse error is dropped, not logged or rethrown, so callers only see null.
            return null;
        }
    }

    public int getClientCapability() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getClientCapabilityImpl(mNativeHandle);
    }

    @Nullable
    public String getConfUserID() {
        if (mNativeHandle == 0) {
            return null;
        }
        // The string is returned exactly as native code gives it. @Nullable warns callers but Java
        // does not enforce it; the other string getters here follow the same pattern.
        return getConfUserIDImpl(mNativeHandle);
    }

    @Nullable
    public String getEmail() {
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
        // The feedback value is returned as native code reports it. This wrapper does not consult
        // isNonVerbalFeedbackExpired before returning it.
        return getFeedbackImpl(mNativeHandle);
    }

    public int getInterpreterActiveLan() {
        if (mNativeHandle == 0) {
            return 0;
        }
        // This and getParticipantActiveLan are two separate native queries; neither value is
        // derived from the other here.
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
        // The hand state and getRaiseHandTimestamp are separate native calls. Reading both can
        // therefore mix values from different moments if the state changes between the two calls.
        return getRaiseHandStateImpl(mNativeHandle);
    }

    public long getRaiseHandTimestamp() {
        if (mNativeHandle == 0) {
            return 0;
        }
        // 0 is both the zero-handle default and a possible native value, so a 0 timestamp alone
        // does not prove there is a user.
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
        // Follows the same bytes-then-parse path as getAudioStatusObj, with the same three ways to
        // end in null.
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

    @Nullable
    public String getUserDeviceId() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getUserDeviceIdImpl(mNativeHandle);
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
        // Unlike the three status getters, this native method returns a CmmUserNameTag object
        // directly. There is no byte check or parse step, and whatever it returns, null included,
        // is passed on.
        return getUserNameTagImpl(mNativeHandle);
    }

    @Nullable
    public ConfAppProtos.CmmVideoStatus getVideoStatusObj() {
        if (mNativeHandle == 0) {
            return null;
        }
        // The third bytes-to-message getter. A CmmVideoStatus parse failure is swallowed into
        // null, as in the other two.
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
        // Expiry is its own native call, separate from getEmojiReactionType and
        // getEmojiReactionUnicode. Values read earlier from those getters are not rechecked
        // against it.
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
        // isHostCoHost is a separate native query; this class does not compute it from isHost and
        // isCoHost.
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
        // This is separate from inSilentMode. The wrapper does not combine the two, so each must
        // be checked on its own.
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
        // A separate native query from isViewOnlyUser; this method does not first check that the
        // user is view-only.
        return isViewOnlyUserCanTalkImpl(mNativeHandle);
    }

    public boolean supportSwitchCam() {
        if (mNativeHandle == 0) {
            return false;
        }
        return supportSwitchCamImpl(mNativeHandle);
    }

    /**
     * All these natives are private and each takes the handle as its first argument. Every call to
     * one of them therefore comes from a public wrapper above, after the zero guard.
     */
    private native boolean canActAsCCEditorImpl(long nativeHandle);
    private native boolean canActAsCoHostImpl(long nativeHandle);
    private native boolean canEditCCImpl(long nativeHandle);
    private native boolean clientSupportDragGroupLayoutImpl(long nativeHandle);
    private native boolean containsKeyInScreenNameImpl(long nativeHandle, String keywords);
    private native long getAttendeeIDImpl(long nativeHandle);
    private native int getAudioConnectStatusImpl(long nativeHandle);
    private native byte[] getAudioStatusObjImpl(long nativeHandle);
    private native int getClientCapabilityImpl(long nativeHandle);
    private native String getConfUserIDImpl(long nativeHandle);
    private native String getEmailImpl(long nativeHandle);
    private native int getEmojiReactionSkinToneImpl(long nativeHandle);
    private native int getEmojiReactionTypeImpl(long nativeHandle);
    private native String getEmojiReactionUnicodeImpl(long nativeHandle);
    private native int getFeedbackImpl(long nativeHandle);
    private native int getInterpreterActiveLanImpl(long nativeHandle);
    private native String getLocalPicPathImpl(long nativeHandle);
    private native long getNodeIdImpl(long nativeHandle);
    private native int getParticipantActiveLanImpl(long nativeHandle);
    private native String getPronounsImpl(long nativeHandle);
    private native boolean getRaiseHandStateImpl(long nativeHandle);
    private native long getRaiseHandTimestampImpl(long nativeHandle);
    private native String getScreenNameImpl(long nativeHandle);
    private native byte[] getShareStatusObjImpl(long nativeHandle);
    private native int getSkinToneImpl(long nativeHandle);
    private native String getSmallPicPathImpl(long nativeHandle);
    private native String getUnencryptedInfoImpl(long nativeHandle);
    private native long getUniqueUserIDImpl(long nativeHandle);
    private native int getUserAuthStatusImpl(long nativeHandle);
    private native String getUserDeviceIdImpl(long nativeHandle);
    private native String getUserFBIDImpl(long nativeHandle);
    private native String getUserGUIDImpl(long nativeHandle);
    private native CmmUserNameTag getUserNameTagImpl(long nativeHandle);
    private native byte[] getVideoStatusObjImpl(long nativeHandle);
    private native boolean inSilentModeImpl(long nativeHandle);
    private native boolean isBOModeratorImpl(long nativeHandle);
    private native boolean isCoHostImpl(long nativeHandle);
    private native boolean isEmojiReactionExpiredImpl(long nativeHandle);
    private native boolean isFailoverUserImpl(long nativeHandle);
    private native boolean isGuestImpl(long nativeHandle);
    private native boolean isH323UserImpl(long nativeHandle);
    private native boolean isHostImpl(long nativeHandle);
    private native boolean isHostCoHostImpl(long nativeHandle);
    private native boolean isInAttentionModeImpl(long nativeHandle);
    private native boolean isInBOMeetingImpl(long nativeHandle);
    private native boolean isInterpreterImpl(long nativeHandle);
    private native boolean isLeavingSilentModeImpl(long nativeHandle);
    private native boolean isMMRUserImpl(long nativeHandle);
    private native boolean isMultiStreamUserImpl(long nativeHandle);
    private native boolean isNoHostUserImpl(long nativeHandle);
    private native boolean isNonVerbalFeedbackExpiredImpl(long nativeHandle);
    private native boolean isPureCallInUserImpl(long nativeHandle);
    private native boolean isRecordingImpl(long nativeHandle);
    private native boolean isSharingPureComputerAudioImpl(long nativeHandle);
    private native boolean isSupportRequestLiveTranscriptImpl(long nativeHandle);
    private native boolean isUserInKbCryptoImpl(long nativeHandle);
    private native boolean isVideoMergedOnSharingDocImpl(long nativeHandle);
    private native boolean isViewOnlyUserImpl(long nativeHandle);
    private native boolean isViewOnlyUserCanTalkImpl(long nativeHandle);
    private native boolean supportSwitchCamImpl(long nativeHandle);
}
