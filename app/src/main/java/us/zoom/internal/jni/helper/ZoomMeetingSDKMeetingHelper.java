/*
 * Exposes meeting-state queries and actions of a native meeting core to Java through one lazily
 * created shared instance. Nearly every public method forwards to a private native counterpart and
 * returns its result unchanged. A few methods adapt results: a handle of 0 becomes null, a failed
 * status code becomes 0, and an empty byte array or an unparsable protobuf becomes null. Leaving
 * is refused unless the Mainboard reports an initialized state with a created conference app. The
 * methods after getMeetingDuration are alternate names that delegate to the earlier ones, so
 * changes in behaviour belong in the originals.
 */
package us.zoom.internal.jni.helper;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.internal.helper.ErrorCodeConverter;

public class ZoomMeetingSDKMeetingHelper {
    private static final String TAG = "ZoomMeetingSDKMeetingHelper";
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object rather than a partly initialized one.
     */
    private volatile static ZoomMeetingSDKMeetingHelper instance;


    // ----- native ------
    private native boolean isRealInMeetingImpl();

    private native boolean isViewOnlyImpl();

    private native boolean isWebinarImpl();

    private native boolean isViewOnlyMeetingImpl();

    private native int querySessionSendingNetworkStatusImpl(int type);

    private native int querySessionRecvingNetworkStatusImpl(int type);

    /**
     * Writes the user ID into pUserId[0] and returns a status code, which getActiveUserID checks
     * before reading the slot.
     */
    private native int getActiveUserIDImpl(long[] pUserId, boolean bFromIntent);

    private native int handleInputMeetingPasswordAndScreenNameImpl(String meetingPassword, String displayName, boolean bDisableVideo, boolean bDisableMicrophone);

    private native int handleInputMeetingIDAndScreenNameImpl(String strMeetingID, String strScreenName);

    private native boolean isBOImpl();

    private native int leaveOrEndMeetingImpl(boolean bEndMeetingForEveryOne);

    private native int lockMeetingImpl();

    private native int unLockMeetingImpl();

    private native long getMySelfImpl();

    /**
     * Returns a status code; the user ID is written into the caller's array instead of being
     * returned.
     */
    private native int getMySelf4WebinarAttendeeImpl(long[] userid);

    private native int endOtherMeetingToStartMeetingImpl();

    private native int registerWebinarByEmailUNameImpl(String ecd, String email, boolean brlogout);

    /**
     * Serialized protobuf bytes; getActiveMeetingItem treats a zero-length array as no active
     * meeting.
     */
    @NonNull
    private native byte[] getActiveMeetingItemImpl();

    private native int upgradeCurMeetingImpl();

    private native int upgradeAccountImpl();

    private native String getCustomizedWaterMarkTextImpl();

    /**
     * Writes the screen name into the supplied builder and returns a status code instead of the
     * name.
     */
    private native int getMyScreenNameImpl(StringBuilder str);

    private native boolean isE2EEncMeetingImpl();

    private native boolean notifyConfLeaveReasonImpl(String closeString, boolean isEnd, boolean isWaitingRoom);

    private native long getMeetingDurationImpl();


    /**
     * The first null test skips the lock once the instance exists; the second, inside the lock,
     * keeps two threads that both saw null from creating two instances.
     */
    public static ZoomMeetingSDKMeetingHelper getInstance() {
        if (instance == null) {
            synchronized (ZoomMeetingSDKMeetingHelper.class) {
                if (instance == null) {
                    instance = new ZoomMeetingSDKMeetingHelper();
                }
            }
        }
        return instance;
    }

    public boolean isRealInMeeting() {
        return isRealInMeetingImpl();
    }

    public boolean isViewOnlyWebinar() {
        // True only when both native checks hold; a view-only session that is not a webinar gives
        // false here, and isViewOnlyMeeting is a separate native query.
        return isWebinar() && isViewOnly();
    }

    public boolean isViewOnly() {
        return isViewOnlyImpl();
    }

    public boolean isWebinar() {
        return isWebinarImpl();
    }

    public boolean isViewOnlyMeeting() {
        return isViewOnlyMeetingImpl();
    }

    public int getSessionSendingNetworkStatus(int type) {
        return querySessionSendingNetworkStatusImpl(type);
    }

    public int getSessionRecvingNetworkStatus(int type) {
        return querySessionRecvingNetworkStatusImpl(type);
    }

    public long getActiveUserID(boolean bFromIntent) {
        // A one-element array acts as the out parameter for the native call.
        long[] pUserId = new long[1];
        // Any non-success status yields 0, so callers cannot tell a failure apart from a user ID
        // of 0.
        if (!ErrorCodeConverter.isSuccess(getActiveUserIDImpl(pUserId, bFromIntent))) {
            return 0;
        }
        return pUserId[0];
    }

    public int handleInputMeetingPasswordAndScreenName(String meetingPassword, String displayName, boolean bDisableVideo, boolean bDisableMicrophone) {
        return handleInputMeetingPasswordAndScreenNameImpl(meetingPassword, displayName, bDisableVideo, bDisableMicrophone);
    }

    public int handleInputMeetingIDAndScreenName(String strMeetingID, String strScreenName) {
        return handleInputMeetingIDAndScreenNameImpl(strMeetingID, strScreenName);
    }

    public boolean isBO() {
        return isBOImpl();
    }

    public int leaveOrEndMeeting(boolean bEndMeetingForEveryOne) {
        return leaveOrEndMeetingImpl(bEndMeetingForEveryOne);
    }

    public int lockMeeting() {
        return lockMeetingImpl();
    }

    public int unLockMeeting() {
        return unLockMeetingImpl();
    }

    public CmmUser getMySelf() {
        // Native code returns a raw handle; 0 is mapped to null instead of being wrapped in a
        // CmmUser.
        long ret = getMySelfImpl();
        if (ret == 0) {
            return null;
        }
        return new CmmUser(ret);
    }

    public int getMySelf4WebinarAttendee(long[] userid) {
        return getMySelf4WebinarAttendeeImpl(userid);
    }

    public boolean isEndOtherMeetingToStartMeeting() {
        int ret = endOtherMeetingToStartMeetingImpl();
        // Only a status of exactly 0 counts as success here; it is compared directly rather than
        // through ErrorCodeConverter.
        return ret == 0;
    }

    public int registerWebinarByEmailUName(String ecd, String email, boolean brlogout) {
        return registerWebinarByEmailUNameImpl(ecd, email, brlogout);
    }

    public MeetingInfoProtos.MeetingInfoProto getActiveMeetingItem() {
        byte[] ret = getActiveMeetingItemImpl();
        // The native array is declared non-null, so its length alone separates no meeting from
        // meeting data.
        if (ret.length == 0) {
            return null;
        }
        MeetingInfoProtos.MeetingInfoProto meetingInfoProto = null;
        // A parse failure leaves meetingInfoProto null, so callers see the same null as for an
        // empty array.
        try {
            meetingInfoProto = MeetingInfoProtos.MeetingInfoProto.parseFrom(ret);
        } catch (InvalidProtocolBufferException e) {
        }
        return meetingInfoProto;
    }

    public int upgradeCurMeeting() {
        return upgradeCurMeetingImpl();
    }

    public int upgradeAccount() {
        return upgradeAccountImpl();
    }

    public String getCustomizedWaterMarkText() {
        return getCustomizedWaterMarkTextImpl();
    }

    public boolean getStoredMeetingFlag() {
        boolean[] value = new boolean[1];
        // Reads the boolean stored under int key 6004 in the shared memory storage; the query
        // result is ignored, so value[0] stays false when nothing is written.
        ZoomMeetingSDKMemoryStorageHelper.getInstance().queryIntKeyBooleanValue(6004, value);
        return value[0];
    }

    public int getMyScreenName(StringBuilder str) {
        return getMyScreenNameImpl(str);
    }

    public boolean isE2EEncMeeting() {
        return isE2EEncMeetingImpl();
    }

    public boolean notifyConfLeaveReason(String closeString, boolean isEnd, boolean isWaitingRoom) {
        Mainboard mainBoard = Mainboard.getMainboard();
        // Checked before native code runs: a missing or uninitialized Mainboard, or one whose
        // conference app is not created, returns false without notifying.
        if (mainBoard == null || !mainBoard.isInitialized()) {
            return false;
        } else if (!mainBoard.isSDKConfAppCreated()) {
            return false;
        }
        return notifyConfLeaveReasonImpl(closeString, isEnd, isWaitingRoom);
    }

    public long getMeetingDuration() {
        return getMeetingDurationImpl();
    }


    /**
     * The names the SDK's meeting service calls these by.
     */
    public int leaveMeeting(boolean leaveOnly) {
        // leaveOnly is inverted into the end-for-everyone flag: leaveMeeting(true) calls
        // leaveOrEndMeeting(false) and only leaves, while leaveMeeting(false) asks to end the
        // meeting for all.
        return leaveOrEndMeeting(!leaveOnly);
    }

    public int unlockMeeting() {
        return unLockMeeting();
    }

    public long getActiveUserId(boolean bFromIntent) {
        return getActiveUserID(bFromIntent);
    }

    public String getWatermarkText() {
        return getCustomizedWaterMarkText();
    }

    public int querySessionSendNetworkStatus(int type) {
        return getSessionSendingNetworkStatus(type);
    }

    public int querySessionReceiveNetworkStatus(int type) {
        return getSessionRecvingNetworkStatus(type);
    }

    public boolean prepareLeaveMeeting(String closeString, boolean isEnd, boolean isWaitingRoom) {
        // Inherits the Mainboard guards of notifyConfLeaveReason, so it can return false without
        // reaching native code.
        return notifyConfLeaveReason(closeString, isEnd, isWaitingRoom);
    }

    public int getFreeTrialState() {
        return getFreeTrialStateImpl();
    }

    public boolean shouldShowQAList() {
        return shouldShowQAListImpl();
    }

    private native int getFreeTrialStateImpl();

    private native boolean shouldShowQAListImpl();

    private native boolean needShowWaterMarkImpl();

    private native int setMeetingNamePasswordImpl(String name, String password, boolean include, boolean isNameEmpty);

    private native int setRegisterWebinarInfoImpl(String lastName, String firstName, boolean requireEmail);

    /**
     * The names the SDK's meeting service and event bridge use.
     */
    public MeetingInfoProtos.MeetingInfoProto getMeetingInfo() {
        // Returns null under the same conditions as getActiveMeetingItem: empty native bytes or a
        // parse failure.
        return getActiveMeetingItem();
    }

    /** The meeting shows a watermark over shared and video content. */
    public boolean needShowWaterMark() {
        return needShowWaterMarkImpl();
    }

    /** Answers the core's request for the display name and password of the meeting to join. */
    public int setMeetingNamePassword(String name, String password, boolean include, boolean isNameEmpty) {
        return setMeetingNamePasswordImpl(name, password, include, isNameEmpty);
    }

    public boolean endOtherMeeting() {
        // True only when the native call returned 0.
        return isEndOtherMeetingToStartMeeting();
    }

    /** Answers the core's request for the webinar registration names. */
    public int setRegisterWebinarInfo(String lastName, String firstName, boolean requireEmail) {
        return setRegisterWebinarInfoImpl(lastName, firstName, requireEmail);
    }
}
