package us.zoom.internal.jni.helper;

import android.text.TextUtils;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;

import us.zoom.internal.helper.ErrorCodeConverter;

/**
 * Singleton wrapper for participant native calls. Native handles of 0 map to null, and other
 * handles are wrapped in new Java objects.
 */
public class ZoomMeetingSDKParticipantHelper {
    private volatile static ZoomMeetingSDKParticipantHelper instance;

    // =========== native ========

    private native int allowParticipantsToUnmuteSelfImpl(boolean bAllowUnmute);

    /**
     * Check if the meeting is in slient mode
     *
     * @param notified whether the attendee knows the status
     */
    private native int isMeetingInSlientModeImpl(boolean[] notified);

    /**
     * @param userId the user ID of peer user
     * @return native handle of the {@link CmmUser}
     */
    private native long getUserByUserIDImpl(long userId);

    /**
     * Get buddy information by buddy index
     *
     * @param index the index of buddy in buddy list
     * @return buddy object
     */
    private native long getBuddyByIndexImpl(long index);

    /**
     * Get buddy information by node ID
     *
     * @param nodeId the node ID
     * @return buddy object
     */
    private native long getBuddyByNodeIDImpl(long nodeId);

    /**
     * Get buddy information by buddy JID
     *
     * @param buddyID the buddy JID
     * @return buddy object
     */
    private native long getBuddyByJIDImpl(String buddyID);

    /**
     * Directs all attendees to lower their raised hands.
     */
    private native int lowerAllHandsImpl();

    /**
     * Change userName
     *
     * @param userName The user name
     * @param induceJNI If true induce JNI
     */
    private native int changeUserNameImpl(long userId, String userName, boolean induceJNI);

    /**
     * Lower user hand
     *
     * @param userid The ID of user.
     */
    private native int lowerHandImpl(long userid);

    /**
     * raise hand in meeting
     */
    private native int raiseHandImpl();

    /**
     * Send command to specify one attendee to be the host.
     *
     * @param userid Attendee with this user ID will be the host.
     */
    private native int makeHostImpl(long userid);

    /**
     * Judge whether one attendee can be the assistant of host or not
     *
     * @param userid The ID of the attendee to check.
     */
    private native int canbeCohostImpl(long userid);

    /**
     * Send command to specify one attendee to be the assistant of host.
     *
     * @param userid Attendee with this user ID will be the assistant of host.
     */
    private native int makeCoHostImpl(long userid);

    /**
     * Send command to revoke the assistant privilege of host.
     *
     * @param userid Attendee with this user ID will lose assistant host privilege.
     */
    private native int revokeCoHostImpl(long userid);

    /**
     * Send command to expel one attendee.
     *
     * @param userid Attendee with this user ID will be expelled.
     */
    private native int expelUserImpl(long userid);

    /**
     * judge whethe we can reclaim back host.
     *
     * @param pInductCode receives whether host can be reclaimed.
     */
    private native int canReclaimHostImpl(boolean[] pInductCode);

    /**
     * Reclaim host with the host key
     *
     * @param hostKey The host key.
     */
    private native int reclaimHostByHostKeyImpl(String hostKey);

    /**
     * Reclaim the auto assigned host
     */
    private native int reclaimHostImpl();


    private native int allowParticipantsToRenameImpl(boolean bAllowParticipantsToRename);

    /**
     * pBuzzOff[0] receives the flag, and the int is the native result code.
     */
    private native int isParticipantsRenameAllowedImpl(boolean[] pBuzzOff);


    private native int isParticipantsUnmuteSelfAllowedImpl(boolean[] pBuzzOff);


    private native int askAllToUnmuteImpl();

    private native boolean isIgnoreThisUserImpl(long userId, boolean bIsDirectAttendee);

    private native boolean isIgnoreThisUserForCommUserImpl(long userId, boolean bIsDirectAttendee);

    private native void cleanupIgnoreUserListImpl();

    /**
     * pnCount[0] receives the count.
     */
    private native int getBuddyCountImpl(long[] pnCount);

    /**
     * Get the JID of my user account.
     *
     * @param szJID The JID of my user account will be assigned to this object.
     */
    private native int getMyJIDImpl(StringBuilder szJID);


    /**
     * Get userID by Buddy JID
     *
     * @param szJid   the buddy jid string
     * @param userId the user ID
     */
    private native int getUserIDByJIDImpl(String szJid, long[] userId);


    /**
     * Get userName by Buddy JID
     */
    private native int getUserNameByJIDImpl(String szJid, StringBuilder builder);


    public static ZoomMeetingSDKParticipantHelper getInstance() {
        if (instance == null) {
            synchronized (ZoomMeetingSDKParticipantHelper.class) {
                if (instance == null) {
                    instance = new ZoomMeetingSDKParticipantHelper();
                }
            }
        }
        return instance;
    }

    public int allowParticipantsToUnmuteSelf(boolean bAllowUnmute) {
        return allowParticipantsToUnmuteSelfImpl(bAllowUnmute);
    }

    /**
     * The caller owns the array, and native writes the status into it.
     */
    public int isMeetingInSlientMode(boolean[] buzzOff) {
        return isMeetingInSlientModeImpl(buzzOff);
    }

    /**
     * A handle of 0 means there is no such user. Otherwise a new CmmUser wraps the handle on each
     * call.
     */
    public CmmUser getUserByUserID(long userId) {
        long ret = getUserByUserIDImpl(userId);
        if (ret == 0) {
            return null;
        }
        return new CmmUser(ret);
    }

    public CmmUser getUserById(long userId) {
        return getUserByUserID(userId);
    }

    /**
     * Only index reaches native. A handle of 0 returns null.
     */
    public ZoomQABuddy getBuddyByIndex(ZoomQABuddy buddy, long index) {
        long ret = getBuddyByIndexImpl(index);
        if (ret == 0) {
            return null;
        }
        return new ZoomQABuddy(ret);
    }

    /**
     * A handle of 0 returns null. Otherwise a new ZoomQABuddy wraps the handle.
     */
    public ZoomQABuddy getBuddyByNodeID(long nodeId) {
        long ret = getBuddyByNodeIDImpl(nodeId);
        if (ret == 0) {
            return null;
        }
        return new ZoomQABuddy(ret);
    }

    /**
     * A null or empty JID returns null before any native call.
     */
    public ZoomQABuddy getBuddyByJID(String buddyID) {
        if (TextUtils.isEmpty(buddyID)) {
            return null;
        }
        long ret = getBuddyByJIDImpl(buddyID);
        if (ret == 0) {
            return null;
        }
        return new ZoomQABuddy(ret);
    }

    public int lowerAllHands() {
        return lowerAllHandsImpl();
    }


    public int changeUserName(long userId, String userName, boolean induceJNI) {
        return changeUserNameImpl(userId, userName, induceJNI);
    }

    public int lowerHand(long userid) {
        return lowerHandImpl(userid);
    }

    public int raiseHand() {
        return raiseHandImpl();
    }

    public int makeHost(long userid) {
        return makeHostImpl(userid);
    }

    public int canBeCohost(long userid) {
        return canbeCohostImpl(userid);
    }

    public int makeCoHost(long userid) {
        return makeCoHostImpl(userid);
    }

    public int revokeCoHost(long userid) {
        return revokeCoHostImpl(userid);
    }

    public int expelUser(long userid) {
        return expelUserImpl(userid);
    }

    /**
     * pInductCode[0] receives whether host can be reclaimed.
     */
    public int canReclaimHost(boolean[] pInductCode) {
        return canReclaimHostImpl(pInductCode);
    }

    public int reclaimHostByHostKey(String hostKey) {
        return reclaimHostByHostKeyImpl(hostKey);
    }

    public int reclaimHost() {
        return reclaimHostImpl();
    }

    public int allowParticipantsToRename(boolean bAllowParticipantsToRename) {
        return allowParticipantsToRenameImpl(bAllowParticipantsToRename);
    }

    public int isParticipantsRenameAllowed(boolean[] pBuzzOff) {
        return isParticipantsRenameAllowedImpl(pBuzzOff);
    }

    /**
     * Returns whatever native left in pBuzzOff[0]. The array starts false, and the native result
     * code does not change the outcome.
     */
    public boolean isParticipantsUnmuteSelfAllowed() {
        boolean[] pBuzzOff = new boolean[1];
        isParticipantsUnmuteSelfAllowedImpl(pBuzzOff);
        return pBuzzOff[0];
    }

    public int askAllToUnmute() {
        return askAllToUnmuteImpl();
    }

    public boolean isIgnoreThisUser(long userId, boolean bIsDirectAttendee) {
        return isIgnoreThisUserImpl(userId, bIsDirectAttendee);
    }

    public boolean isIgnoreThisUserForCommUser(long userId, boolean bIsDirectAttendee) {
        return isIgnoreThisUserForCommUserImpl(userId, bIsDirectAttendee);
    }

    public void cleanupIgnoreUserList() {
        cleanupIgnoreUserListImpl();
    }

    /**
     * The caller must pass an array of at least one element. The count is written to pnCount[0].
     */
    public int getBuddyCount(long[] pnCount) {
        return getBuddyCountImpl(pnCount);
    }

    /**
     * Get the JID of my user account.
     *
     * @return the JID of my user account, or an empty string on failure
     */
    public String getMyJID() {
        // The builder text is returned only on success, so partial output after a failure is never
        // returned.
        StringBuilder builder = new StringBuilder();
        if (ErrorCodeConverter.isSuccess(getMyJIDImpl(builder))) {
            return builder.toString();
        }
        return "";
    }

    /**
     * Get userID by Buddy JID
     *
     * @param szJid the JID string
     * @return userId, or 0 on failure
     */
    public long getUserIDByJID(String szJid) {
        // A null or empty JID returns 0 without calling native. 0 is also returned when the lookup
        // fails.
        if (TextUtils.isEmpty(szJid)) {
            return 0;
        }
        long[] retIDArr = new long[1];
        if (ErrorCodeConverter.isSuccess(getUserIDByJIDImpl(szJid, retIDArr))) {
            return retIDArr[0];
        }
        return 0;
    }

    /**
     * Get userName by Buddy JID
     *
     * @param szJid the JID string
     * @return the result code
     */
    public int getUserNameByJID(String szJid, StringBuilder builder) {
        // The caller must check the returned code before reading builder.
        return getUserNameByJIDImpl(szJid, builder);
    }

    /**
     * The names the SDK's meeting services call these by.
     */
    public int assignCohost(long userId) {
        return makeCoHost(userId);
    }

    public int revokeCohost(long userId) {
        return revokeCoHost(userId);
    }

    public int removeUser(long userId) {
        return expelUser(userId);
    }

    public int raiseMyHand() {
        return raiseHand();
    }

    public int claimHostWithHostKey(String hostKey) {
        return reclaimHostByHostKey(hostKey);
    }

    public int changeName(long userId, String userName, boolean induceJNI) {
        return changeUserName(userId, userName, induceJNI);
    }

    /**
     * A Q&A buddy is identified by the user's JID.
     */
    public String getMyQABuddyId() {
        return getMyJID();
    }

    public ZoomQABuddy getQABuddyById(String buddyId) {
        return getBuddyByJID(buddyId);
    }

    public ZoomQABuddy getQABuddyByUserId(long userId) {
        return getBuddyByNodeID(userId);
    }

    public long getUserIdByQABuddyId(String buddyId) {
        return getUserIDByJID(buddyId);
    }
}
