/*
 * Widens IConfInst with the operations that only the default meeting instance offers: accepting
 * disclaimers and consents, the join, login and password steps, Q&A permissions, emoji reactions,
 * unread chat counts, queries on unencrypted participants, device test reporting, and getters for
 * several further managers. ZmDefaultConfInst.getDefaultConfInst returns ConfMgr.getInstance()
 * under this type.
 */
package com.belrozo.videobox.conference.jni.confinst;

import com.belrozo.videobox.confapp.CmmAttentionTrackMgr;
import com.belrozo.videobox.confapp.CmmCloudDocumentMgr;
import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.CmmConfLTTMgr;
import com.belrozo.videobox.confapp.CmmFeedbackMgr;
import com.belrozo.videobox.confapp.CmmSessionBrandingAppearanceConfig;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.confapp.InviteRoomDeviceInfo;
import com.belrozo.videobox.confapp.ZoomRaiseHandInWebinar;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import java.util.ArrayList;
import java.util.List;

/**
 * Java side of the native IDefaultConfInst object.
 */
public interface IDefaultConfInst extends IConfInst {

    void agreeArchivingDisclaimer();

    void agreeJoinMeetingDisclaimer(boolean enable);

    void agreeJoinWebinarDisclaimer(boolean enable);

    void agreeLiveStreamDisclaimer(boolean enable);

    void agreeStartRecordingDisclaimer(boolean enable);

    void approveStartLiveTranscript(boolean enable);

    boolean changeUserNameByID(String name, long userId);

    void checkCMRPrivilege();

    void confirmChangeWebinarRole(boolean enable);

    void confirmGDPR(boolean enable);

    void continueJoinAsGuest();

    boolean disabledAttendeeUnmuteSelf();

    boolean expelAttendee(String jid);

    CmmAttentionTrackMgr getAttentionTrackAPI();

    List<CmmUser> getClientOnHoldUserList();

    CmmCloudDocumentMgr getCloudDocumentMgr();

    CmmConfAppMgr getConfAppMgr();

    CmmConfLTTMgr getConfLTTMgr();

    int getConfStatus();

    String getDeviceTestHelpUrl();

    CharSequence getE2EMeetingSecurityCode();

    CmmFeedbackMgr getFeedbackMgr();

    InterpretationMgr getInterpretationObj();

    ZoomQAComponent getQAComponent();

    ZoomRaiseHandInWebinar getRaiseHandAPIObj();

    /**
     * Takes three caller-supplied ArrayList<Long> arguments alongside its boolean result;
     * getUnencryptedUsers below has the same shape.
     */
    boolean getUnencryptedAttendees(ArrayList<Long> attendeesIdList, ArrayList<Long> attendeesGroupIdList, ArrayList<Long> attendeesOtherIdList);

    int getUnencryptedExceptionCount();

    boolean getUnencryptedUsers(ArrayList<Long> usersIdList, ArrayList<Long> usersGroupIdList, ArrayList<Long> usersOtherIdList);

    int[] getUnreadChatMessageIndexes();

    int getUnreadCount();

    CmmUser getUserByQAAttendeeJID(String jid);

    int getViewOnlyTelephonyUserCount();

    int getViewOnlyUserCount();

    boolean hasUnencryptedData();

    void inviteRoomSystemByCallout(InviteRoomDeviceInfo inviteRoomDeviceInfo);

    boolean isAllowAskQuestionAnonymously();

    boolean isAllowAttendeeAnswerQuestion();

    boolean isAllowAttendeeUpvoteQuestion();

    boolean isAllowAttendeeViewAllQuestion();

    boolean isAllowPanelistVote();

    /**
     * IDefaultConfStatus declares the same signature, so a class implementing both satisfies them
     * with one method.
     */
    boolean isConfConnected();

    boolean isImmerseModeOn();

    boolean isInDebriefSession();

    boolean isMeetingFocusModeOn();

    boolean isNeedReportDeviceTestResult();

    boolean isShareLocked();

    boolean isShowClockEnable();

    boolean isViewOnlyClientOnMMR();

    /**
     * Also declared with the same signature in IDefaultConfContext.
     */
    boolean isViewOnlyMeeting();

    void leaveConference();

    void loginToJoinMeeting();

    void loginToJoinMeetingForGuest();

    boolean needPreviewVideoWhenStartMeeting();

    /**
     * Overloaded with the next method, which adds a second boolean; both take a String first.
     */
    void notifyConfLeaveReason(String zmid, boolean enable);

    void notifyConfLeaveReason(String string, boolean enable1, boolean enable2);

    void onUserConfirmToJoin(boolean screenName, String string);

    void onUserConfirmVideoPrivacy(boolean isNeedJoinWithVideo);

    void onUserInputPassword(String password, String screenName, boolean enable);

    void sendEmojiReaction(String unicode);

    /**
     * Overloads the String version above but returns a boolean; sendEmojiReactionInWebinar takes
     * the same pair of ints.
     */
    boolean sendEmojiReaction(int emojiType, int tone);

    boolean sendEmojiReactionInWebinar(int emojiId, int skinTone);

    void sendStartLiveTranscriptRequest(boolean enable);

    void setEndTestIsTestMeeting(boolean enable);

    void setSessionBrandingAppearance(CmmSessionBrandingAppearanceConfig info);

    void setShowClockInMeeting(boolean enable);

    /**
     * The count is passed as its own argument beside the array.
     */
    void submitDeviceTestResult(int[] result, int size);

    void suspendMeeting(long value);

    void turnMeetingFocusModeOnOff(boolean enable);

    boolean verifyHostKey(String hostKey);
}
