/*
 * Declares the app-facing meeting service: listener registration, getters for the per-feature
 * controllers (audio, video, share, chat, annotation, cloud recording, QA, waiting room, remote,
 * live stream, webinar and BO), and queries and actions on the current meeting and its users.
 * Actions that change meeting or user state mostly return MobileRTCSDKError, while queries return
 * booleans, ids, strings, lists or info objects.
 */
package us.zoom.sdk;

import android.app.Activity;

import com.belrozo.videobox.util.E2EMeetingExternalSessionKey;

import java.util.List;
import java.util.Map;

public interface InMeetingService {

    /**
     * The listener type extends IListener and receives meeting, user, audio, video, chat and host
     * callbacks.
     */
    public void addListener(InMeetingServiceListener listener);
    public void removeListener(InMeetingServiceListener listener);
    public InMeetingAudioController getInMeetingAudioController();
    public InMeetingVideoController getInMeetingVideoController();
    public InMeetingShareController getInMeetingShareController();
    public InMeetingChatController getInMeetingChatController();
    public InMeetingAnnotationController getInMeetingAnnotationController();
    public InMeetingCloudRecordController getInMeetingCloudRecordController();
    public InMeetingQAController getInMeetingQAController();
    public InMeetingWaitingRoomController getInMeetingWaitingRoomController();
    public InMeetingRemoteController getInMeetingRemoteController();
    public InMeetingLiveStreamController getInMeetingLiveStreamController();
    public InMeetingWebinarController getInMeetingWebinarController();
    public InMeetingBOController getInMeetingBOController();

    public boolean isMeetingConnected();
    public boolean isMeetingLocked();
    /**
     * This API used to lock or unlock the meeting anytime
     * @param isLocked
     * @return
     */
    public MobileRTCSDKError lockMeeting(boolean isLocked);

    public int getInMeetingUserCount();
    /**
     * Takes the new display name and the id of the user to rename, and reports the outcome as an
     * error code.
     */
    public MobileRTCSDKError changeName(String username, long userId);
    public List<Long> getInMeetingUserList();
    public long getMyUserID();
    public long getParticipantId();

    public InMeetingUserInfo getMyUserInfo();
    public InMeetingUserInfo getUserInfoById(long userID);
    public MobileRTCSDKError makeHost(long userId);
    public boolean canReclaimHost();
    public MobileRTCSDKError reclaimHost();
    public MobileRTCSDKError assignCohost(long userId);
    public boolean canbeCohost(long userId);
    public MobileRTCSDKError revokeCohost(long userId);
    public MobileRTCSDKError removeUser(long userId);
    public MobileRTCSDKError setPlayChimeOnOff(boolean on);
    public boolean isPlayChimeOn();
    public long activeShareUserID();
    public boolean isHostUser(long userId);
    public boolean isMyself(long userId);

    public MobileRTCSDKError raiseMyHand();
    public MobileRTCSDKError lowerHand(long userId);
    public MobileRTCSDKError lowerAllHands();
    public boolean isMeetingHost();

    public void leaveCurrentMeeting(boolean endMeeting);
    public String getCurrentMeetingID();
    public long getCurrentMeetingNumber();
    public String getCurrentMeetingTopic();
    public String getCurrentMeetingUrl();
    public String getCurrentMeetingInviteEmailSubject();
    public String getCurrentMeetingInviteEmailContent();


    /**
     * Returns the key as raw bytes, the same form in which
     * InMeetingServiceListener.onMeetingSecureKeyNotification delivers a key.
     */
    public byte[] getE2EMeetingSecureKey();

    /**
     * Takes one E2EMeetingExternalSessionKey per EnumComponentType plus a flag for whether this
     * side is the main presenter, and reports the result as a boolean.
     */
    public boolean handleE2EMeetingExternalSessionKeyReady(Map<EnumComponentType, E2EMeetingExternalSessionKey> externalSessionKeyMap, boolean isMainPresenter);
    public boolean isExternalMeeting();
    public boolean isInternalMeeting();
    public boolean isFailoverMeeting();
    /**
     * Status is queried per EnumComponentType, with the uplink flag choosing the direction, and
     * comes back as a raw int.
     */
    public int querySessionNetworkStatus(EnumComponentType  componentType, boolean uplink);

    public boolean claimHostWithHostKey(String host_key);

    public boolean isWebinarMeeting();

    /**
     * Both show methods take a parent Activity and an int request code.
     */
    public void showZoomParticipantsUI(Activity parentActivity, int requestCode);

    public void showZoomQAUI(Activity parentActivity, int requestCode);

    public String getMeetingPassword();
}
