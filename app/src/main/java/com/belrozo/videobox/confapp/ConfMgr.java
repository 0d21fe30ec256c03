/*
 * Single Java entry point for meeting-wide native operations: disclaimers, chat, user lookups,
 * emoji reactions, encryption data, layouts, Q&A settings, and join or leave steps. Unlike the
 * user wrappers, it holds no handle; most public methods forward their arguments to a same-named
 * private native method. Results come back in three shapes: values and objects passed through as
 * they are, native handles that become null on zero or a new wrapper otherwise, and serialized
 * bytes parsed into ConfAppProtos messages, where empty data or a parse error gives null. The
 * instance is a lazily created singleton built with super(1).
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.belrozo.annotate.AnnoWindow;
import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.confapp.poll.PollingMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.conference.jni.CmmMasterUserList;
import com.belrozo.videobox.conference.jni.confinst.ZmBoMasterConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.util.E2EMeetingExternalSessionKey;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Java side of the native ConfMgr object.
 */
public class ConfMgr extends ZmDefaultConfInst {

    @Nullable
    private static ConfMgr sInstance;

    @NonNull
    public static synchronized ConfMgr getInstance() {
        // The synchronized static method locks the class, so two threads racing here still create
        // only one ConfMgr.
        if (sInstance == null) {
            sInstance = new ConfMgr();
        }
        return sInstance;
    }

    private ConfMgr() {
        // The value is handed to ZmDefaultConfInst unchanged and is the same for every ConfMgr
        // ever built.
        super(1);
    }

    @NonNull
    @Override
    protected String getTag() {
        // Returns the fixed tag that the base class requests through getTag.
        return "ConfMgr";
    }

    public void agreeArchivingDisclaimer() {
        agreeArchivingDisclaimerImpl();
    }

    public void agreeChinaMeetingPrivacy() {
        agreeChinaMeetingPrivacyImpl();
    }

    public void agreeJoinMeetingDisclaimer(boolean enable) {
        // This method and the other boolean disclaimer methods up to agreeStartRecordingDisclaimer
        // pass the user's choice unchanged. agreeArchivingDisclaimer and agreeChinaMeetingPrivacy
        // take no argument at all.
        agreeJoinMeetingDisclaimerImpl(enable);
    }

    public void agreeJoinWebinarDisclaimer(boolean enable) {
        agreeJoinWebinarDisclaimerImpl(enable);
    }

    public void agreeLiveStreamDisclaimer(boolean enable) {
        agreeLiveStreamDisclaimerImpl(enable);
    }

    public void agreeNDIBroadcastDisclaimer(boolean enable) {
        agreeNDIBroadcastDisclaimerImpl(enable);
    }

    public void agreeStartRecordingDisclaimer(boolean enable) {
        agreeStartRecordingDisclaimerImpl(enable);
    }

    public void allowUnmuteAudioPrivacy() {
        allowUnmuteAudioPrivacyImpl();
    }

    public void approveStartLiveTranscript(boolean enable) {
        approveStartLiveTranscriptImpl(enable);
    }

    public void bindTelephoneUser(long sourceUserId1, long sourceUserId2) {
        // Both ids reach native code unchanged and in the order given; nothing here checks them.
        bindTelephoneUserImpl(sourceUserId1, sourceUserId2);
    }

    public boolean canUnmuteMyVideo() {
        return canUnmuteMyVideoImpl();
    }

    public boolean changeAttendeeNamebyJID(String name, String string) {
        // The new name comes first and the JID second. changeUserNameByID uses the same name-first
        // order with a numeric id, and both return the native result as is.
        return changeAttendeeNamebyJIDImpl(name, string);
    }

    public boolean changeUserNameByID(String name, long userId) {
        return changeUserNameByIDImpl(name, userId);
    }

    public void checkCMRPrivilege() {
        checkCMRPrivilegeImpl();
    }

    public void cleanupConf() {
        cleanupConfImpl();
    }

    public static synchronized void clearInstance() {
        // Only the static reference is dropped. Callers still holding the old ConfMgr keep using
        // it, and the next getInstance builds a new one, running the super(1) constructor again.
        sInstance = null;
    }

    public void confirmChangeWebinarRole(boolean enable) {
        confirmChangeWebinarRoleImpl(enable);
    }

    public void confirmGDPR(boolean enable) {
        confirmGDPRImpl(enable);
    }

    public void continueJoinAsGuest() {
        continueJoinAsGuestImpl();
    }

    public boolean disabledAttendeeUnmuteSelf() {
        return disabledAttendeeUnmuteSelfImpl();
    }

    public void disallowUnmuteAudioPrivacy() {
        disallowUnmuteAudioPrivacyImpl();
    }

    public void downloadVideoLayout(String mCurrentLayoutId) {
        downloadVideoLayoutImpl(mCurrentLayoutId);
    }

    public void endConference() {
        endConferenceImpl();
    }

    public boolean expelAttendee(String jid) {
        return expelAttendeeImpl(jid);
    }


    /**
     * The annotation window of this meeting: the one AnnoWindow the program keeps.
     */
    @NonNull
    public AnnoWindow getAnnoWindow() {
        return AnnoWindow.getInstance();
    }

    @Nullable
    public CmmAttentionTrackMgr getAttentionTrackAPI() {
        // Native code returns a handle, not an object; zero means there is no manager and gives
        // null.
        long handle = getAttentionTrackAPIImpl();
        if (handle == 0) {
            return null;
        }
        // Each call wraps the handle in a new CmmAttentionTrackMgr, so object identity does not
        // hold across calls. The same holds for every handle-based getter in this class.
        return new CmmAttentionTrackMgr(handle);
    }

    @Nullable
    public BOMgr getBOMgr() {
        // BOMgr comes back from native code as an object, not a handle, so there is no zero check.
        // getPollObj and getQAComponent work the same way.
        return getBOMgrImpl();
    }

    @Nullable
    public String getBindPhoneUrlForRealNameAuth() {
        return getBindPhoneUrlForRealNameAuthImpl();
    }

    @Nullable
    public ConfAppProtos.ChatMessage getChatMessageAt(int index) {
        // index reaches native code without a check against getChatMessageCount. Null or empty
        // bytes give null without any parsing.
        byte[] data = getChatMessageAtImpl(index);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return ConfAppProtos.ChatMessage.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            // A malformed message is reported as null, the same as a missing one, and the
            // exception is dropped.
            return null;
        }
    }

    public int getChatMessageCount() {
        return getChatMessageCountImpl();
    }

    @Nullable
    public ConfChatMessage getChatMessageItemByID(String messageId) {
        // This returns a ConfChatMessage object built by native code, while getChatMessageAt
        // returns a parsed ConfAppProtos.ChatMessage. The two lookups give different types for the
        // same kind of data.
        return getChatMessageItemByIDImpl(messageId);
    }

    @Nullable
    public List<CmmUser> getClientOnHoldUserList() {
        // The list passes through as native code returns it; there is no zero-handle filtering of
        // its users.
        return getClientOnHoldUserListImpl();
    }

    /** The meeting's apps manager; null until the meeting instance is up on the Mainboard. */
    @Nullable
    public CmmConfAppMgr getConfAppMgr() {
        return isInitialForMainboard() ? CmmConfAppMgr.getInstance() : null;
    }

    @Nullable
    public CmmCloudDocumentMgr getCloudDocumentMgr() {
        long handle = getCloudDocumentMgrImpl();
        if (handle == 0) {
            return null;
        }
        return new CmmCloudDocumentMgr(handle);
    }


    @Nullable
    public CmmConfLTTMgr getConfLTTMgr() {
        long handle = getConfLTTMgrImpl();
        if (handle == 0) {
            return null;
        }
        return new CmmConfLTTMgr(handle);
    }

    public int getConfStatus() {
        // The status is a plain int code from native code; this class defines no constants for it.
        return getConfStatusImpl();
    }

    @Nullable
    public String getDeviceTestHelpUrl() {
        return getDeviceTestHelpUrlImpl();
    }

    @Nullable
    public byte[] getE2EMeetingSecureKey() {
        // The array is returned as native code gives it, without any check in Java. An empty array
        // is not turned into null, as it is in the proto getters.
        return getE2EMeetingSecureKeyImpl();
    }

    @Nullable
    public CharSequence getE2EMeetingSecurityCode() {
        return getE2EMeetingSecurityCodeImpl();
    }

    public int getEmojiReactionCount(int type) {
        return getEmojiReactionCountImpl(type);
    }

    @Nullable
    public ConfAppProtos.EmojiInfoList getEmojiStatistics(boolean enable) {
        // enable is forwarded unchanged. The bytes then follow the same path as getChatMessageAt:
        // empty or malformed data ends in null.
        byte[] data = getEmojiStatisticsImpl(enable);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return ConfAppProtos.EmojiInfoList.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public CmmFeedbackMgr getFeedbackMgr() {
        long handle = getFeedbackMgrImpl();
        if (handle == 0) {
            return null;
        }
        // ConfMgr builds the manager only from a non-zero handle, so its zero guards never trigger
        // when it is obtained this way.
        return new CmmFeedbackMgr(handle);
    }

    @Nullable
    public String getFloatLayoutAsXml() {
        return getFloatLayoutAsXmlImpl();
    }

    @Nullable
    public String getHostVideoLayoutID() {
        return getHostVideoLayoutIDImpl();
    }

    @Nullable
    public InterpretationMgr getInterpretationObj() {
        long handle = getInterpretationObjImpl();
        if (handle == 0) {
            return null;
        }
        return new InterpretationMgr(handle);
    }

    public int getLastNetworkErrorCode() {
        return getLastNetworkErrorCodeImpl();
    }

    @Nullable
    public CmmUser getMasterUserById(long nodeId) {
        // Native code behind this instance answers this lookup, unlike getMasterUserList, which
        // reads the ZmBoMasterConfInst singleton.
        long handle = getMasterUserByIdImpl(nodeId);
        if (handle == 0) {
            return null;
        }
        return new CmmUser(handle);
    }

    /** The users of the main meeting, kept by the breakout master instance; null until the Mainboard is up. */
    @Nullable
    public CmmMasterUserList getMasterUserList() {
        return ZmBoMasterConfInst.getInstance().getMasterConfUserList();
    }

    @Nullable
    public String getMeetingTopic() {
        return getMeetingTopicImpl();
    }

    public int getPTLoginType() {
        return getPTLoginTypeImpl();
    }

    @Nullable
    public PollingMgr getPollObj() {
        return getPollObjImpl();
    }

    public int getPureCallinUserCount() {
        return getPureCallinUserCountImpl();
    }

    @Nullable
    public ZoomQAComponent getQAComponent() {
        return getQAComponentImpl();
    }

    @Nullable
    public ZoomRaiseHandInWebinar getRaiseHandAPIObj() {
        long handle = getRaiseHandAPIObjImpl();
        if (handle == 0) {
            return null;
        }
        return new ZoomRaiseHandInWebinar(handle);
    }

    @Nullable
    public String getSignUpUrlForRealNameAuth() {
        return getSignUpUrlForRealNameAuthImpl();
    }

    public boolean getUnencryptedAttendees(ArrayList<Long> attendeesIdList, ArrayList<Long> attendeesGroupIdList, ArrayList<Long> attendeesOtherIdList) {
        // The caller creates and owns the three lists. They are passed to native code as
        // references, so anything the native side puts into them is visible through the same
        // objects after the call. The boolean is the native result.
        return getUnencryptedAttendeesImpl(attendeesIdList, attendeesGroupIdList, attendeesOtherIdList);
    }

    public int getUnencryptedExceptionCount() {
        return getUnencryptedExceptionCountImpl();
    }

    public boolean getUnencryptedUsers(ArrayList<Long> usersIdList, ArrayList<Long> usersGroupIdList, ArrayList<Long> usersOtherIdList) {
        // Same three-list shape as getUnencryptedAttendees, here for users rather than attendees.
        return getUnencryptedUsersImpl(usersIdList, usersGroupIdList, usersOtherIdList);
    }

    @Nullable
    public int[] getUnreadChatMessageIndexes() {
        // The array passes through unchanged. Null is possible and is not turned into an empty
        // array.
        return getUnreadChatMessageIndexesImpl();
    }

    @Nullable
    public String[] getUnreadChatMessagesByUser(long nodeId, boolean enable) {
        return getUnreadChatMessagesByUserImpl(nodeId, enable);
    }

    public int getUnreadCount() {
        return getUnreadCountImpl();
    }

    @Nullable
    public CmmUser getUserByQAAttendeeJID(String jid) {
        // Native code maps the JID to a user handle; zero gives null, and any other value gives a
        // new CmmUser.
        long handle = getUserByQAAttendeeJIDImpl(jid);
        if (handle == 0) {
            return null;
        }
        return new CmmUser(handle);
    }

    public int getUserCount(boolean enable) {
        // Meeting-level count with a boolean forwarded to native code. It is separate from
        // CmmUserList.getUserCount, which counts by instance type.
        return getUserCountImpl(enable);
    }

    public int getVideoLayoutCropMode() {
        return getVideoLayoutCropModeImpl();
    }

    public int getViewOnlyTelephonyUserCount() {
        return getViewOnlyTelephonyUserCountImpl();
    }

    public int getViewOnlyUserCount() {
        return getViewOnlyUserCountImpl();
    }

    @Nullable
    public ConfAppProtos.CmmWaitingRoomSplashData getWaitingRoomSplashData() {
        // Same empty-or-malformed-to-null parse path as getChatMessageAt, here producing a
        // CmmWaitingRoomSplashData message.
        byte[] data = getWaitingRoomSplashDataImpl();
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return ConfAppProtos.CmmWaitingRoomSplashData.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public boolean handleE2EMeetingExternalSessionKeyReady(Map<String, E2EMeetingExternalSessionKey> keys, boolean useExternalSharedKey) {
        // The map and the flag reach native code as given, and the caller keeps the map and its
        // E2EMeetingExternalSessionKey values.
        return handleE2EMeetingExternalSessionKeyReadyImpl(keys, useExternalSharedKey);
    }

    public boolean hasUnencryptedData() {
        return hasUnencryptedDataImpl();
    }

    public void inviteRoomSystemByCallout(InviteRoomDeviceInfo inviteRoomDeviceInfo) {
        inviteRoomSystemByCalloutImpl(inviteRoomDeviceInfo);
    }

    public boolean isAllowAskQuestionAnonymously() {
        // Each of these allow checks is its own native call with no caching in Java. Consecutive
        // calls can see different answers if the settings change between them.
        return isAllowAskQuestionAnonymouslyImpl();
    }

    public boolean isAllowAttendeeAnswerQuestion() {
        return isAllowAttendeeAnswerQuestionImpl();
    }

    public boolean isAllowAttendeeChat() {
        return isAllowAttendeeChatImpl();
    }

    public boolean isAllowAttendeeUpvoteQuestion() {
        return isAllowAttendeeUpvoteQuestionImpl();
    }

    public boolean isAllowAttendeeViewAllQuestion() {
        return isAllowAttendeeViewAllQuestionImpl();
    }

    public boolean isAllowPanelistVote() {
        return isAllowPanelistVoteImpl();
    }

    public boolean isCallingOut() {
        return isCallingOutImpl();
    }

    public boolean isConfConnected() {
        return isConfConnectedImpl();
    }

    public boolean isFacebookImEnabled() {
        return isFacebookImEnabledImpl();
    }

    public boolean isFocusModeEnding() {
        return isFocusModeEndingImpl();
    }

    public boolean isGoogleImEnabled() {
        return isGoogleImEnabledImpl();
    }

    public boolean isImmerseModeOn() {
        return isImmerseModeOnImpl();
    }

    public boolean isImmersePackageDownloaded() {
        return isImmersePackageDownloadedImpl();
    }

    public boolean isInDebriefSession() {
        return isInDebriefSessionImpl();
    }

    public boolean isJoinWithOutAudio() {
        return isJoinWithOutAudioImpl();
    }

    public boolean isMMRSupportMeetingFocusMode() {
        return isMMRSupportMeetingFocusModeImpl();
    }

    public boolean isMeetingFocusModeOn() {
        // This class keeps no focus-mode flag of its own. The state is whatever native code
        // reports on each call, including after turnMeetingFocusModeOnOff.
        return isMeetingFocusModeOnImpl();
    }

    public boolean isNeedReportDeviceTestResult() {
        return isNeedReportDeviceTestResultImpl();
    }

    public boolean isNeedReportProblem() {
        return isNeedReportProblemImpl();
    }

    public boolean isNoVideoMeeting() {
        return isNoVideoMeetingImpl();
    }

    public boolean isPlayChimeOn() {
        return isPlayChimeOnImpl();
    }

    public boolean isPutOnHoldOnEntryLocked() {
        return isPutOnHoldOnEntryLockedImpl();
    }

    public boolean isPutOnHoldOnEntryOn() {
        return isPutOnHoldOnEntryOnImpl();
    }

    public boolean isShareLocked() {
        return isShareLockedImpl();
    }

    public boolean isShowClockEnable() {
        return isShowClockEnableImpl();
    }

    public boolean isValidCallForQA() {
        return isValidCallForQAImpl();
    }

    public boolean isViewOnlyClientOnMMR() {
        return isViewOnlyClientOnMMRImpl();
    }

    public boolean isViewOnlyMeeting() {
        return isViewOnlyMeetingImpl();
    }

    public void leaveConference() {
        leaveConferenceImpl();
    }

    public void loginToJoinMeeting() {
        loginToJoinMeetingImpl();
    }

    public void loginToJoinMeetingForGuest() {
        loginToJoinMeetingForGuestImpl();
    }

    public void loginWhenInWaitingRoom() {
        loginWhenInWaitingRoomImpl();
    }

    public void mmrMonitorLog(String info, String string) {
        mmrMonitorLogImpl(info, string);
    }

    public boolean needPreviewVideoWhenStartMeeting() {
        return needPreviewVideoWhenStartMeetingImpl();
    }

    public void notifyConfLeaveReason(String zmid, boolean enable) {
        // The two overloads forward to two native methods with the same name. JNI tells them apart
        // by argument signature, so each Java form must keep its parameter types to stay bound.
        notifyConfLeaveReasonImpl(zmid, enable);
    }

    public void notifyConfLeaveReason(String string, boolean enable1, boolean enable2) {
        notifyConfLeaveReasonImpl(string, enable1, enable2);
    }

    public void onUserConfirmOptionalVanityURLs(long value) {
        onUserConfirmOptionalVanityURLsImpl(value);
    }

    public void onUserConfirmToJoin(boolean screenName, String string) {
        onUserConfirmToJoinImpl(screenName, string);
    }

    public void onUserConfirmVideoPrivacy(boolean isNeedJoinWithVideo) {
        onUserConfirmVideoPrivacyImpl(isNeedJoinWithVideo);
    }

    public void onUserInputPassword(String password, String screenName, boolean enable) {
        onUserInputPasswordImpl(password, screenName, enable);
    }

    public void reportIssue(int mIssues, String mEmail, String mMsg, long[] mUserIds, String[] mImagePaths) {
        // The arrays pass as given. The user ids and image paths are separate arrays, and nothing
        // here pairs or counts them.
        reportIssueImpl(mIssues, mEmail, mMsg, mUserIds, mImagePaths);
    }

    public void requestToDownloadWaitingRoomVideo() {
        requestToDownloadWaitingRoomVideoImpl();
    }

    public boolean sendChatMessageTo(long userId, String content, int value) {
        return sendChatMessageToImpl(userId, content, value);
    }

    public void sendEmojiReaction(String unicode) {
        // This String overload returns nothing, while the int overload below returns the native
        // boolean. Which native method runs depends only on the argument types.
        sendEmojiReactionImpl(unicode);
    }

    public boolean sendEmojiReaction(int emojiType, int tone) {
        return sendEmojiReactionImpl(emojiType, tone);
    }

    public boolean sendEmojiReactionInWebinar(int emojiId, int skinTone) {
        // A separate native entry from sendEmojiReaction(int, int), even though it also takes an
        // id and a skin tone.
        return sendEmojiReactionInWebinarImpl(emojiId, skinTone);
    }

    public void sendStartLiveTranscriptRequest(boolean enable) {
        sendStartLiveTranscriptRequestImpl(enable);
    }

    public void setAndroidNetworkType(int vcnetType, int value) {
        setAndroidNetworkTypeImpl(vcnetType, value);
    }

    public void setChatMessageAsReaded(String messageId) {
        // Nothing is cached in Java, so getUnreadCount and getUnreadChatMessageIndexes query
        // native code afresh after this call.
        setChatMessageAsReadedImpl(messageId);
    }

    public void setEndTestIsTestMeeting(boolean enable) {
        setEndTestIsTestMeetingImpl(enable);
    }

    public boolean setMeetingTopic(String newTopic) {
        // The boolean is the native result, passed on. getMeetingTopic reads the topic back from
        // native code each time.
        return setMeetingTopicImpl(newTopic);
    }

    public void setPlayChimeOnOff(boolean newChecked) {
        // No chime flag is kept in Java; isPlayChimeOn reads the state back from native code.
        setPlayChimeOnOffImpl(newChecked);
    }

    public void setPutOnHoldOnEntry(boolean on) {
        setPutOnHoldOnEntryImpl(on);
    }

    public void setSessionBrandingAppearance(CmmSessionBrandingAppearanceConfig info) {
        // The whole config object is handed over. Its fields are private and have setters only, so
        // this call is how the values leave Java.
        setSessionBrandingAppearanceImpl(info);
    }

    public void setShowClockInMeeting(boolean enable) {
        setShowClockInMeetingImpl(enable);
    }

    public void setWifiSignalQuality(int quality) {
        // quality goes to native code unchanged; no range is checked here.
        setWifiSignalQualityImpl(quality);
    }

    public void startDownloadImmersePackage() {
        startDownloadImmersePackageImpl();
    }

    public boolean startLiveChannels(String pushUrlJson) {
        // The push URLs arrive as one JSON string built by the caller. The Java side neither
        // parses nor validates it.
        return startLiveChannelsImpl(pushUrlJson);
    }

    public void submitDeviceTestResult(int[] result, int size) {
        // Both the array and the count go to native code unchanged; this wrapper does no check
        // between them.
        submitDeviceTestResultImpl(result, size);
    }

    public void suspendMeeting(long value) {
        suspendMeetingImpl(value);
    }

    public void turnMeetingFocusModeOnOff(boolean enable) {
        turnMeetingFocusModeOnOffImpl(enable);
    }

    public void unbindTelephoneUser(long userId) {
        unbindTelephoneUserImpl(userId);
    }

    public boolean verifyHostKey(String hostKey) {
        // hostKey goes to native code unchanged, the check happens there, and the boolean returned
        // is its verdict.
        return verifyHostKeyImpl(hostKey);
    }

    /**
     * All the natives are private, and each forwarding public method calls exactly one of them.
     * Callers therefore get the zero-handle and parse steps wherever a wrapper adds them.
     */
    private native void agreeArchivingDisclaimerImpl();
    private native void agreeChinaMeetingPrivacyImpl();
    private native void agreeJoinMeetingDisclaimerImpl(boolean enable);
    private native void agreeJoinWebinarDisclaimerImpl(boolean enable);
    private native void agreeLiveStreamDisclaimerImpl(boolean enable);
    private native void agreeNDIBroadcastDisclaimerImpl(boolean enable);
    private native void agreeStartRecordingDisclaimerImpl(boolean enable);
    private native void allowUnmuteAudioPrivacyImpl();
    private native void approveStartLiveTranscriptImpl(boolean enable);
    private native void bindTelephoneUserImpl(long sourceUserId1, long sourceUserId2);
    private native boolean canUnmuteMyVideoImpl();
    private native boolean changeAttendeeNamebyJIDImpl(String name, String string);
    private native boolean changeUserNameByIDImpl(String name, long userId);
    private native void checkCMRPrivilegeImpl();
    private native void cleanupConfImpl();
    private native void confirmChangeWebinarRoleImpl(boolean enable);
    private native void confirmGDPRImpl(boolean enable);
    private native void continueJoinAsGuestImpl();
    private native boolean disabledAttendeeUnmuteSelfImpl();
    private native void disallowUnmuteAudioPrivacyImpl();
    private native void downloadVideoLayoutImpl(String mCurrentLayoutId);
    private native void endConferenceImpl();
    private native boolean expelAttendeeImpl(String jid);
    private native long getAttentionTrackAPIImpl();
    private native BOMgr getBOMgrImpl();
    private native String getBindPhoneUrlForRealNameAuthImpl();
    private native byte[] getChatMessageAtImpl(int index);
    private native int getChatMessageCountImpl();
    private native ConfChatMessage getChatMessageItemByIDImpl(String messageId);
    private native List<CmmUser> getClientOnHoldUserListImpl();
    private native long getCloudDocumentMgrImpl();
    private native long getConfLTTMgrImpl();
    private native int getConfStatusImpl();
    private native String getDeviceTestHelpUrlImpl();
    private native byte[] getE2EMeetingSecureKeyImpl();
    private native CharSequence getE2EMeetingSecurityCodeImpl();
    private native int getEmojiReactionCountImpl(int type);
    private native byte[] getEmojiStatisticsImpl(boolean enable);
    private native long getFeedbackMgrImpl();
    private native String getFloatLayoutAsXmlImpl();
    private native String getHostVideoLayoutIDImpl();
    private native long getInterpretationObjImpl();
    private native int getLastNetworkErrorCodeImpl();
    private native long getMasterUserByIdImpl(long nodeId);
    private native String getMeetingTopicImpl();
    private native int getPTLoginTypeImpl();
    private native PollingMgr getPollObjImpl();
    private native int getPureCallinUserCountImpl();
    private native ZoomQAComponent getQAComponentImpl();
    private native long getRaiseHandAPIObjImpl();
    private native String getSignUpUrlForRealNameAuthImpl();
    private native boolean getUnencryptedAttendeesImpl(ArrayList<Long> attendeesIdList, ArrayList<Long> attendeesGroupIdList, ArrayList<Long> attendeesOtherIdList);
    private native int getUnencryptedExceptionCountImpl();
    private native boolean getUnencryptedUsersImpl(ArrayList<Long> usersIdList, ArrayList<Long> usersGroupIdList, ArrayList<Long> usersOtherIdList);
    private native int[] getUnreadChatMessageIndexesImpl();
    private native String[] getUnreadChatMessagesByUserImpl(long nodeId, boolean enable);
    private native int getUnreadCountImpl();
    private native long getUserByQAAttendeeJIDImpl(String str);
    private native int getUserCountImpl(boolean enable);
    private native int getVideoLayoutCropModeImpl();
    private native int getViewOnlyTelephonyUserCountImpl();
    private native int getViewOnlyUserCountImpl();
    private native byte[] getWaitingRoomSplashDataImpl();
    private native boolean handleE2EMeetingExternalSessionKeyReadyImpl(Map<String, E2EMeetingExternalSessionKey> keys, boolean useExternalSharedKey);
    private native boolean hasUnencryptedDataImpl();
    private native void inviteRoomSystemByCalloutImpl(InviteRoomDeviceInfo inviteRoomDeviceInfo);
    private native boolean isAllowAskQuestionAnonymouslyImpl();
    private native boolean isAllowAttendeeAnswerQuestionImpl();
    private native boolean isAllowAttendeeChatImpl();
    private native boolean isAllowAttendeeUpvoteQuestionImpl();
    private native boolean isAllowAttendeeViewAllQuestionImpl();
    private native boolean isAllowPanelistVoteImpl();
    private native boolean isCallingOutImpl();
    private native boolean isConfConnectedImpl();
    private native boolean isFacebookImEnabledImpl();
    private native boolean isFocusModeEndingImpl();
    private native boolean isGoogleImEnabledImpl();
    private native boolean isImmerseModeOnImpl();
    private native boolean isImmersePackageDownloadedImpl();
    private native boolean isInDebriefSessionImpl();
    private native boolean isJoinWithOutAudioImpl();
    private native boolean isMMRSupportMeetingFocusModeImpl();
    private native boolean isMeetingFocusModeOnImpl();
    private native boolean isNeedReportDeviceTestResultImpl();
    private native boolean isNeedReportProblemImpl();
    private native boolean isNoVideoMeetingImpl();
    private native boolean isPlayChimeOnImpl();
    private native boolean isPutOnHoldOnEntryLockedImpl();
    private native boolean isPutOnHoldOnEntryOnImpl();
    private native boolean isShareLockedImpl();
    private native boolean isShowClockEnableImpl();
    private native boolean isValidCallForQAImpl();
    private native boolean isViewOnlyClientOnMMRImpl();
    private native boolean isViewOnlyMeetingImpl();
    private native void leaveConferenceImpl();
    private native void loginToJoinMeetingImpl();
    private native void loginToJoinMeetingForGuestImpl();
    private native void loginWhenInWaitingRoomImpl();
    private native void mmrMonitorLogImpl(String info, String string);
    private native boolean needPreviewVideoWhenStartMeetingImpl();
    private native void notifyConfLeaveReasonImpl(String zmid, boolean enable);
    private native void notifyConfLeaveReasonImpl(String string, boolean enable1, boolean enable2);
    private native void onUserConfirmOptionalVanityURLsImpl(long value);
    private native void onUserConfirmToJoinImpl(boolean screenName, String string);
    private native void onUserConfirmVideoPrivacyImpl(boolean isNeedJoinWithVideo);
    private native void onUserInputPasswordImpl(String password, String screenName, boolean enable);
    private native void reportIssueImpl(int mIssues, String mEmail, String mMsg, long[] mUserIds, String[] mImagePaths);
    private native void requestToDownloadWaitingRoomVideoImpl();
    private native boolean sendChatMessageToImpl(long userId, String content, int value);
    private native void sendEmojiReactionImpl(String unicode);
    private native boolean sendEmojiReactionImpl(int emojiType, int tone);
    private native boolean sendEmojiReactionInWebinarImpl(int emojiId, int skinTone);
    private native void sendStartLiveTranscriptRequestImpl(boolean enable);
    private native void setAndroidNetworkTypeImpl(int vcnetType, int value);
    private native void setChatMessageAsReadedImpl(String messageId);
    private native void setEndTestIsTestMeetingImpl(boolean enable);
    private native boolean setMeetingTopicImpl(String newTopic);
    private native void setPlayChimeOnOffImpl(boolean newChecked);
    private native void setPutOnHoldOnEntryImpl(boolean on);
    private native void setSessionBrandingAppearanceImpl(CmmSessionBrandingAppearanceConfig info);
    private native void setShowClockInMeetingImpl(boolean enable);
    private native void setWifiSignalQualityImpl(int quality);
    private native void startDownloadImmersePackageImpl();
    private native boolean startLiveChannelsImpl(String pushUrlJson);
    private native void submitDeviceTestResultImpl(int[] result, int size);
    private native void suspendMeetingImpl(long value);
    private native void turnMeetingFocusModeOnOffImpl(boolean enable);
    private native void unbindTelephoneUserImpl(long userId);
    private native boolean verifyHostKeyImpl(String hostKey);
}
