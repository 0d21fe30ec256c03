/*
 * Implements the in-meeting service as a thin layer over the ConfMgr singleton. Queries read
 * ConfMgr's conference status, conference context and user objects. Host actions check the
 * caller's role and then send numeric commands through ConfMgr. Feature controllers are built on
 * first request and cached in fields. In the other direction, the constructor registers
 * mSDKConfUIListener with SdkConfUIBridge. Every callback it overrides posts its work to
 * SDKMainHandler, and a sink method then filters the event (silent mode, webinar attendee,
 * breakout-room users) and passes it to each InMeetingServiceListener in mListenerList. Two
 * timestamp fields limit hand-raise and host-key calls to one accepted call per 500 ms.
 */
package us.zoom.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.SimpleInMeetingActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.SDKConfContext;
import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.bo.BOUtil;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.fragment.meeting.qa.ZMQAAttendeeViewerFragment;
import com.belrozo.videobox.fragment.meeting.qa.ZMQAPanelistViewerFragment;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.sdk.SDKCustomizedMeetingUIHelper;
import com.belrozo.videobox.sdk.SDKMainHandler;
import com.belrozo.videobox.util.ConfLocalHelper;
import com.belrozo.videobox.util.E2EMeetingExternalSessionKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;
import us.zoom.videomeetings.R;

/**
 * Holds no meeting state of its own beyond cached controllers, listeners and throttle timestamps;
 * every answer is read fresh from ConfMgr, SdkConfUIBridge or SDKMeetingInterfaceHelper at call
 * time.
 */
class InMeetingServiceImpl implements InMeetingService {

    /**
     * Each controller field stays null until its getter runs; the getter then creates it, and
     * later calls return that same instance.
     */
    private InMeetingAudioController mInMeetingAudioController;
    private InMeetingVideoController mInMeetingVideoController;
    private InMeetingShareController mInMeetingShareController;
    private InMeetingChatController mInMeetingChatController;
    private InMeetingCloudRecordController mInMeetingCloudRecordController;
    private InMeetingAnnotationController mInMeetingAnnotationController;
    private InMeetingQAController mInMeetingQAController;

    private InMeetingWaitingRoomController mInMeetingWaitingRoomController;
    private InMeetingRemoteController mInMeetingRemoteController;
    private InMeetingLiveStreamController mInMeetingLiveStreamController;

    private InMeetingWebinarController mInMeetingWebinarController;

    /**
     * Holds the registered InMeetingServiceListener objects; the sink methods cast every entry
     * from getAll() to InMeetingServiceListener, so only that type should be added.
     */
    private ListenerList mListenerList = new ListenerList();

    /**
     * A single handler instance that is passed to listeners whenever they must answer a prompt
     * (password, display name, webinar name and email, closing another meeting).
     */
    private InMeetingEventHandler mInMeetingEventHandler = new InMeetingEventHandlerImpl();

    /**
     * Shared by raiseMyHand and lowerHand, so the 500 ms window spans both: a raise accepted at
     * t=1000 makes a lowerHand at t=1400 fail (1400 - 1000 = 400, which is <= 500). Starting at 0
     * lets the first call through, since the current epoch time is far past 500.
     */
    private long lastCallTime = 0;

    /**
     * Filters the list in place and returns nothing, so callers see the shortened list afterwards;
     * the list must allow removal, or removeAll throws once a breakout user is found.
     */
    private void removeBoUser(List<Long> userList) {
        // While breakout rooms are running and we are in the main session, drop users who are in a breakout room
        if (BOUtil.getBOControlStatus() == 2
                && !BOUtil.isInBOMeeting()) {
            // Matches are gathered into a second list first, because removing from userList while
            // the for-each loop runs over it would throw ConcurrentModificationException.
            List<Long> boList = new ArrayList<>(userList.size());
            ConfMgr confMgr = ConfMgr.getInstance();
            if (null != confMgr) {
                for (Long userId : userList) {
                    // Ids with no CmmUser are kept, because only a user known to be in a breakout
                    // meeting is dropped.
                    CmmUser user = confMgr.getUserById(userId);
                    if (null != user && user.isInBOMeeting()) {
                        boList.add(userId);
                    }
                }
            }
            // removeAll runs only when something matched, so a list that cannot be modified passes
            // through untouched when nothing is removed.
            if (boList.size() > 0) {
                userList.removeAll(boList);
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so mSDKConfUIListener, declared far
     * below, is already built when it is registered here.
     */
    public InMeetingServiceImpl() {
        SdkConfUIBridge.getInstance().addListener(mSDKConfUIListener);
    }

    @Override
    public void addListener(InMeetingServiceListener listener) {
        // Registered listeners get the callbacks from the sink methods below, all run from the
        // runnables posted to SDKMainHandler.
        mListenerList.add(listener);
    }

    @Override
    public void removeListener(InMeetingServiceListener listener) {
        mListenerList.remove(listener);
    }

    @Override
    public InMeetingAudioController getInMeetingAudioController() {
        // Creates the controller on first request; later calls return the cached instance, and the
        // other controller getters follow the same pattern.
        if (mInMeetingAudioController == null) {
            mInMeetingAudioController = new InMeetingAudioControllerImpl();
        }
        return mInMeetingAudioController;
    }

    @Override
    public InMeetingVideoController getInMeetingVideoController() {
        if (mInMeetingVideoController == null) {
            mInMeetingVideoController = new InMeetingVideoControllerImpl();
        }
        return mInMeetingVideoController;
    }

    @Override
    public InMeetingShareController getInMeetingShareController() {
        if (mInMeetingShareController == null) {
            mInMeetingShareController = new InMeetingShareControllerImpl();
        }
        return mInMeetingShareController;
    }

    @Override
    public InMeetingChatController getInMeetingChatController() {
        if (mInMeetingChatController == null) {
            mInMeetingChatController = new InMeetingChatControllerImpl();
        }
        return mInMeetingChatController;
    }

    @Override
    public InMeetingAnnotationController getInMeetingAnnotationController() {
        if (mInMeetingAnnotationController == null) {
            mInMeetingAnnotationController = new InMeetingAnnotationControllerImpl();
        }
        return mInMeetingAnnotationController;
    }

    @Override
    public InMeetingCloudRecordController getInMeetingCloudRecordController() {
        if (mInMeetingCloudRecordController == null) {
            mInMeetingCloudRecordController = new InMeetingCloudRecordControllerImpl();
        }
        return mInMeetingCloudRecordController;
    }

    @Override
    public InMeetingQAController getInMeetingQAController() {
        if (mInMeetingQAController == null) {
            mInMeetingQAController = new InMeetingQAControllerImpl();
        }
        return mInMeetingQAController;
    }

    @Override
    public InMeetingWaitingRoomController getInMeetingWaitingRoomController() {
        if (mInMeetingWaitingRoomController == null) {
            mInMeetingWaitingRoomController = new InMeetingWaitingRoomControllerImpl();
        }
        return mInMeetingWaitingRoomController;
    }

    @Override
    public InMeetingRemoteController getInMeetingRemoteController() {
        if (mInMeetingRemoteController == null) {
            mInMeetingRemoteController = new InMeetingRemoteControllerImpl();
        }
        return mInMeetingRemoteController;
    }

    @Override
    public InMeetingLiveStreamController getInMeetingLiveStreamController() {
        if (mInMeetingLiveStreamController == null) {
            mInMeetingLiveStreamController = new InMeetingLiveStreamControllerImpl();
        }
        return mInMeetingLiveStreamController;
    }

    @Override
    public InMeetingWebinarController getInMeetingWebinarController() {
        if (mInMeetingWebinarController == null) {
            mInMeetingWebinarController = new InMeetingWebinarControllerImpl();
        }
        return mInMeetingWebinarController;
    }

    @Override
    public boolean isMeetingConnected() {
        // Unlike most queries here, this one has no isInMeeting gate and reads the connection flag
        // from ConfMgr directly.
        ConfMgr confMgr = ConfMgr.getInstance();
        return confMgr.isConfConnected();
    }

    @Override
    public boolean isMeetingLocked() {
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfStatus status = confMgr.getConfStatusObj();
        // A missing status object counts as unlocked.
        if (status != null && status.isConfLocked()) {
            return true;
        }
        return false;
    }

    /**
     * Checks run in a fixed order: not in a meeting or no own user gives SDKERR_WRONG_USEAGE, a
     * caller who is neither host nor co-host gives SDKERR_NO_PERMISSION, and only then is a
     * command sent.
     */
    @Override
    public MobileRTCSDKError lockMeeting(boolean isLock) {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (!myself.isHost() && !myself.isCoHost()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        // Sends conference command 58 to lock or 59 to unlock; a false result from handleConfCmd
        // becomes SDKERR_OTHER_ERROR.
        if (ConfMgr.getInstance().handleConfCmd(isLock ? 58 : 59)) {
            return MobileRTCSDKError.SDKERR_SUCCESS;
        }
        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public int getInMeetingUserCount() {
        // The count follows getInMeetingUserList, so outside a meeting it is 0, a webinar attendee
        // gets 1 (only themself) or 0, and users sitting in breakout rooms are not counted.
        List<Long> userList = getInMeetingUserList();
        if (userList != null) {
            return userList.size();
        }
        return 0;
    }

    @Override
    public MobileRTCSDKError changeName(String name, long userID) {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        // Any participant may rename themself; renaming someone else needs host or co-host rights.
        // isMyself returns false when there is no conference status, so that case falls to the
        // role check.
        if (!isMyself(userID) && !myself.isHost() && !myself.isCoHost()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        if (ConfMgr.getInstance().changeUserNameByID(name, userID)) {
            return MobileRTCSDKError.SDKERR_SUCCESS;
        }
        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public List<Long> getInMeetingUserList() {
        // Returns null outside a meeting, which callers must tell apart from an empty list inside
        // one.
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return null;
        }
        List<Long> userList = new ArrayList<>();
        // A webinar attendee gets a list holding only their own id, or an empty list when that id
        // is not positive; the full roster is not exposed to them.
        if (SDKMeetingInterfaceHelper.isWebinarAttendee()) {
            long myUserId = getMyUserID();
            if (myUserId > 0) {
                userList.add(myUserId);
            }
            return userList;
        }
        // The list from SdkConfUIBridge is filtered in place by removeBoUser before it is
        // returned.
        userList = SdkConfUIBridge.getInstance().getUserList();
        removeBoUser(userList);
        return userList;
    }

    @Override
    public long getMyUserID() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return 0;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        // The node id of the own CmmUser is preferred; the QA-component lookup below is the
        // fallback when no CmmUser exists.
        if (myself != null) {
            return myself.getNodeId();
        }
        if (isWebinarMeeting()) {
            ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
            if (qacomponent != null) {
                // Maps the own JID to a node id through the QA component; the result is 0 when
                // neither source is available.
                return qacomponent.getUserNodeIDByJID(qacomponent.getMyJID());
            }
        }
        return 0;
    }

    @Override
    public long getParticipantId() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return 0;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself != null) {
            // Returns the attendee id, which is a separate value from the node id returned by
            // getMyUserID.
            return myself.getAttendeeID();
        }
        return 0;
    }

    @Override
    public InMeetingUserInfo getMyUserInfo() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return null;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself != null) {
            return SDKMeetingInterfaceHelper.CmmUserToInMeetingUserInfo(myself);
        }
        // Same fallback as getMyUserID, but it builds the info from the QA buddy that matches the
        // own JID, and returns null when no buddy is found.
        if (isWebinarMeeting()) {
            ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
            if (qacomponent != null) {
                String jid = qacomponent.getMyJID();
                ZoomQABuddy buddy = qacomponent.getBuddyByID(jid);
                if (buddy != null) {
                    return SDKMeetingInterfaceHelper.ZoomQABuddyToInMeetingUserInfo(buddy);
                }
            }
        }
        return null;
    }

    @Override
    public InMeetingUserInfo getUserInfoById(long userID) {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return null;
        }
        // Webinar attendees get null for every id, including their own; getMyUserInfo covers the
        // own case.
        if (SDKMeetingInterfaceHelper.isWebinarAttendee()) {
            //TODO: For webinar attendee, not support this interface now.
            return null;
        }

        CmmUser user = ConfMgr.getInstance().getUserById(userID);
        if (user != null) {
            return SDKMeetingInterfaceHelper.CmmUserToInMeetingUserInfo(user);
        }
        // Looks up a CmmUser first; only in a webinar does it fall back to a QA buddy with the
        // same node id.
        if (isWebinarMeeting()) {
            ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
            if (qacomponent != null) {
                ZoomQABuddy buddy = qacomponent.getBuddyByNodeID(userID);
                if (buddy != null) {
                    return SDKMeetingInterfaceHelper.ZoomQABuddyToInMeetingUserInfo(buddy);
                }
            }
        }
        return null;
    }

    @Override
    public MobileRTCSDKError makeHost(long userID) {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        // The target must exist (SDKERR_WRONG_USEAGE otherwise) before permission is checked.
        CmmUser user = ConfMgr.getInstance().getUserById(userID);
        if (user == null) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        // Refused when the target is the caller, when the caller is neither host nor co-host, or
        // when the target is flagged as a no-host user; user command 31 is then sent for the
        // target.
        if (isMyself(userID) || (!myself.isHost() && !myself.isCoHost())
                || user.isNoHostUser()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        if (ConfMgr.getInstance().handleUserCmd(31, userID)) {
            return MobileRTCSDKError.SDKERR_SUCCESS;
        }
        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    /**
     * Has no isInMeeting gate and reads the caller's role from CmmConfStatus, not from the own
     * CmmUser. Only the host who is not acting as breakout moderator passes; a co-host caller gets
     * SDKERR_NO_PERMISSION.
     */
    @Override
    public MobileRTCSDKError assignCohost(long userID) {
        CmmUser user = ConfMgr.getInstance().getUserById(userID);
        if (user == null) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        boolean isCurUserHost = confStatus.isHost();
        boolean isCurUserBOModerator = confStatus.isBOModerator();
        // Permission is checked before the target's state, so a co-host caller gets
        // SDKERR_NO_PERMISSION even when the target is already a co-host.
        if (isCurUserBOModerator || !isCurUserHost || user.isNoHostUser()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        // A target who already is a co-host, or who cannot act as one, gives SDKERR_WRONG_USEAGE;
        // user command 44 is sent only after both checks pass.
        if (user.isCoHost() || !user.canActAsCoHost()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (ConfMgr.getInstance().handleUserCmd(44, userID)) {
            return MobileRTCSDKError.SDKERR_SUCCESS;
        }
        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public boolean canbeCohost(long userID) {
        CmmUser user = ConfMgr.getInstance().getUserById(userID);
        if (user == null) {
            return false;
        }
        // Applies the same target rules as assignCohost but does not look at the caller's role, so
        // a true result does not mean assignCohost will succeed.
        return !user.isNoHostUser() && user.canActAsCoHost();
    }

    @Override
    public MobileRTCSDKError revokeCohost(long userID) {
        CmmUser user = ConfMgr.getInstance().getUserById(userID);
        if (user == null) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        boolean isCurUserHost = confStatus.isHost();
        // Unlike assignCohost, a target who is not a co-host gives SDKERR_NO_PERMISSION rather
        // than SDKERR_WRONG_USEAGE; the revoke itself is user command 45.
        if (!isCurUserHost || !user.isCoHost()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        if (ConfMgr.getInstance().handleUserCmd(45, userID)) {
            return MobileRTCSDKError.SDKERR_SUCCESS;
        }
        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public MobileRTCSDKError removeUser(long userID) {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        // The permission check comes before the target lookup, so a caller without rights gets
        // SDKERR_NO_PERMISSION even for an unknown id.
        if (isMyself(userID) || (!myself.isHost() && !myself.isCoHost())) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        CmmUser user = ConfMgr.getInstance().getUserById(userID);
        if (user == null) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        // User command 30 removes the target; a false result becomes SDKERR_OTHER_ERROR.
        if (ConfMgr.getInstance().handleUserCmd(30, userID)) {
            return MobileRTCSDKError.SDKERR_SUCCESS;
        }
        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public MobileRTCSDKError setPlayChimeOnOff(boolean on) {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        // A missing own user also counts as no permission here, and a host or co-host who is a
        // breakout moderator is refused as well.
        if (myself == null || (!myself.isHost() && !myself.isCoHost()) || myself.isBOModerator()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        // setPlayChimeOnOff returns nothing, so once the role check passes the result is always
        // SDKERR_SUCCESS.
        ConfMgr.getInstance().setPlayChimeOnOff(on);
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public boolean isPlayChimeOn() {
        return ConfMgr.getInstance().isPlayChimeOn();
    }

    @Override
    public long activeShareUserID() {
        // Stays 0 when there is no share object, so 0 means no active sharer is known.
        long activeUserId = 0;
        ShareSessionMgr shareMgr = ConfMgr.getInstance().getShareObj();
        if (shareMgr != null) {
            activeUserId = shareMgr.getActiveUserID();
        }
        return activeUserId;
    }

    @Override
    public boolean isHostUser(long userID) {
        // Unknown ids give false rather than an error.
        CmmUser user = ConfMgr.getInstance().getUserById(userID);
        if (user == null) {
            return false;
        }
        return user.isHost();
    }

    @Override
    public boolean isMyself(long userID) {
        // Without a conference status no id is treated as the caller's own; several permission
        // checks above depend on this.
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return false;
        }
        return confStatus.isMyself(userID);
    }

    @Override
    public MobileRTCSDKError raiseMyHand() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        // The throttle is checked before anything else, but lastCallTime is written only just
        // before the command is sent, so a rejected call does not push the window forward.
        if (System.currentTimeMillis() - lastCallTime <= 500) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (confStatus == null || myself == null) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (!confStatus.isAllowRaiseHand()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        // A hand that is already raised gives SDKERR_WRONG_USEAGE rather than a second command.
        if (myself.getRaiseHandState()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        lastCallTime = System.currentTimeMillis();
        // User command 36 is sent with the caller's own node id, not with an id given by the
        // caller.
        if (ConfMgr.getInstance().handleUserCmd(36, myself.getNodeId())) {
            return MobileRTCSDKError.SDKERR_SUCCESS;
        }
        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public MobileRTCSDKError lowerHand(long userID) {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (System.currentTimeMillis() - lastCallTime <= 500) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        CmmUser user = ConfMgr.getInstance().getUserById(userID);
        if (user == null) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        // Lowering a hand that is not raised is SDKERR_WRONG_USEAGE, whoever the target is.
        if (!user.getRaiseHandState()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        // Lowering one's own hand needs no role; lowering someone else's hand needs host or
        // co-host rights. Both paths stamp lastCallTime and send user command 37.
        if (confStatus.isMyself(userID)) {
            lastCallTime = System.currentTimeMillis();
            if (ConfMgr.getInstance().handleUserCmd(37, userID)) {
                return MobileRTCSDKError.SDKERR_SUCCESS;
            }
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (!myself.isHost() && !myself.isCoHost()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        lastCallTime = System.currentTimeMillis();
        if (ConfMgr.getInstance().handleUserCmd(37, userID)) {
            return MobileRTCSDKError.SDKERR_SUCCESS;
        }
        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public boolean isMeetingHost() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        // Only the host role counts here; a co-host gets false.
        if (myself != null && myself.isHost()) {
            return true;
        }
        return false;
    }

    @Override
    public void leaveCurrentMeeting(boolean bEndIfHost) {
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfStatus status = confMgr.getConfStatusObj();
        // The leave reason "1" is sent to ConfMgr before either end or leave is requested.
        ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(1), true);
        // The meeting is ended only when the caller asked for it and the conference status reports
        // them as host; otherwise, including when the status is missing, the caller only leaves.
        if (status != null && bEndIfHost && status.isHost()) {
            confMgr.endConference();
        } else {
            confMgr.leaveConference();
        }
    }

    @Override
    public String getCurrentMeetingID() {
        // The result is null outside a meeting but an empty string when the context is missing;
        // the topic, URL and invite getters return null in both cases.
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return null;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            return confContext.getMeetingId();
        }
        return "";
    }

    @Override
    public long getCurrentMeetingNumber() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return 0;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            // Returns 0 both outside a meeting and when no context exists.
            return confContext.getConfNumber();
        }
        return 0;
    }

    @Override
    public String getCurrentMeetingTopic() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return null;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
            if (meetingItem != null) {
                return meetingItem.getTopic();
            }
        }
        return null;
    }

    @Override
    public String getCurrentMeetingUrl() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return null;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
            if (meetingItem != null) {
                return meetingItem.getJoinMeetingUrl();
            }
        }
        return null;
    }

    @Override
    public String getCurrentMeetingInviteEmailSubject() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return null;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
            if (meetingItem != null) {
                return meetingItem.getInviteEmailSubject();
            }
        }
        return null;
    }

    @Override
    public String getCurrentMeetingInviteEmailContent() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return null;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
            if (meetingItem != null) {
                return meetingItem.getInviteEmailContent();
            }
        }
        return null;
    }

    @Override
    public byte[] getE2EMeetingSecureKey() {
        // Passes the key bytes straight through from ConfMgr, with no in-meeting check.
        return ConfMgr.getInstance().getE2EMeetingSecureKey();
    }

    @Override
    public boolean handleE2EMeetingExternalSessionKeyReady(Map<EnumComponentType, E2EMeetingExternalSessionKey> params, boolean isLeaveMeeting) {
        // ConfMgr expects string keys, so each enum key is rewritten through
        // EnumComponentTypeToString; for example EnumComponentType_AUDIO becomes "3", while its
        // session-key value is passed on unchanged.
        Map<String, E2EMeetingExternalSessionKey> sessionKeyParams = new HashMap<>();
        for (Map.Entry<EnumComponentType, E2EMeetingExternalSessionKey> entry : params.entrySet()) {
            sessionKeyParams.put(EnumComponentTypeToString(entry.getKey()), entry.getValue());
        }

        return ConfMgr.getInstance().handleE2EMeetingExternalSessionKeyReady(sessionKeyParams, isLeaveMeeting);
    }

    /**
     * Produces the decimal string of the same number that EnumComponentTypeToInt returns for each
     * listed type, so the two mappings must be kept in step.
     */
    private String EnumComponentTypeToString(EnumComponentType type) {
        switch (type) {
            case EnumComponentType_Def:
                return String.valueOf(0);
            case EnumComponentType_Chat:
                return String.valueOf(1);
            case EnumComponentType_FT:
                return String.valueOf(2);
            case EnumComponentType_AUDIO:
                return String.valueOf(3);
            case EnumComponentType_VIDEO:
                return String.valueOf(4);
            case EnumComponentType_AS:
                return String.valueOf(5);
            default:
                return "";
        }
    }

    /**
     * The int form is used by querySessionNetworkStatus; unlisted types map to -1.
     */
    private int EnumComponentTypeToInt(EnumComponentType type) {
        switch (type) {
            case EnumComponentType_Def:
                return 0;
            case EnumComponentType_Chat:
                return 1;
            case EnumComponentType_FT:
                return 2;
            case EnumComponentType_AUDIO:
                return 3;
            case EnumComponentType_VIDEO:
                return 4;
            case EnumComponentType_AS:
                return 5;
            default:
                return -1;
        }
    }

    @Override
    public boolean isExternalMeeting() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }

        // Outside a meeting, or without a context, both isExternalMeeting and isInternalMeeting
        // return false; the two flags are read separately.
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null && confContext.isExternalMeeting()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isInternalMeeting() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null && confContext.isInternalMeeting()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isFailoverMeeting() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // launch reasons 5 and 6 mark a failover launch
        if (confContext != null &&
                (confContext.getLaunchReason() == 5
                        || confContext.getLaunchReason() == 6)) {
            return true;
        }
        return false;
    }

    /**
     * Returns -1 outside a meeting, when the context or SDK context is missing, or when the native
     * query itself gives -1.
     */
    @Override
    public int querySessionNetworkStatus(EnumComponentType type, boolean send) {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return -1;
        }

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            SDKConfContext sdkConfContext = confContext.getSDKConfContext();
            if (sdkConfContext != null) {
                // The type goes through EnumComponentTypeToInt, so an unlisted type reaches the
                // query as -1.
                return sdkConfContext.querySessionNetworkStatus(EnumComponentTypeToInt(type), send);
            }
        }
        return -1;
    }

    /**
     * Throttle timestamp used only by claimHostWithHostKey and kept apart from lastCallTime; 0
     * means no call has been accepted yet, so the first call skips the interval check.
     */
    private long latestCallTime = 0;

    @Override
    public boolean claimHostWithHostKey(String hostKey) {
        // An empty or null key is rejected before the throttle, so it does not start a new 500 ms
        // window.
        if (TextUtils.isEmpty(hostKey)) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        if (latestCallTime != 0 && currentTime - latestCallTime < 500) {
            return false;
        }
        // The timestamp is stored before the role checks, so a call rejected for its role still
        // blocks another try for 500 ms; for example a call at t=10000 makes one at t=10300 return
        // false (300 < 500).
        latestCallTime = currentTime;
        boolean isBoController = BOUtil.isInBOController();
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        boolean isOriHost = confContext != null && confContext.getOrginalHost();
        boolean isHost = ConfLocalHelper.isHost();
        // Only the original host may claim, and only while not currently host and not in the
        // breakout controller role; the result is then whatever verifyHostKey returns.
        if (!isOriHost) {
            return false;
        }
        if (isHost || isBoController) {
            return false;
        }
        return ConfMgr.getInstance().verifyHostKey(hostKey);
    }

    @Override
    public boolean isWebinarMeeting() {
        return SDKMeetingInterfaceHelper.isWebinar();
    }

    @Override
    public void showZoomParticipantsUI(Activity parentActivity, int requestCode) {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return;
        }
        // Webinar attendees get no participant screen; the call quietly returns, as it does
        // outside a meeting or with a null activity.
        if (SDKMeetingInterfaceHelper.isWebinarAttendee()) {
            //TODO: For webinar attendee, not support this interface now.
            return;
        }
        if (parentActivity == null) {
            return;
        }
        Intent intent = new Intent(parentActivity, PListActivity.class);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing PListActivity instance to the front
        // instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        parentActivity.startActivityForResult(intent, requestCode);
        // overridePendingTransition is called right after starting the activity so the slide
        // animation replaces the default transition.
        parentActivity.overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
    }

    @Override
    public void showZoomQAUI(Activity parentActivity, int requestCode) {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return;
        }
        if (parentActivity == null) {
            return;
        }

        // The Q&A screen opens only in a webinar; other meetings return without doing anything.
        if (!isWebinarMeeting()) {
            return;
        }

        Bundle args = new Bundle();
        Intent intent = new Intent(parentActivity, SimpleInMeetingActivity.class);
        // View-only meetings get the attendee Q&A fragment and all others the panelist fragment;
        // the fragment class name and an empty argument Bundle go to SimpleInMeetingActivity as
        // extras.
        if (ConfMgr.getInstance().isViewOnlyMeeting()) {
            intent.putExtra("fragmentClass", ZMQAAttendeeViewerFragment.class.getName());
        }else {
            intent.putExtra("fragmentClass", ZMQAPanelistViewerFragment.class.getName());
        }

        intent.putExtra("fragmentArguments", args);

        parentActivity.startActivityForResult(intent, requestCode);
        parentActivity.overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
    }

    /**
     * Handles only event type 2 and returns false for every other type. The return value reports
     * whether the event was treated as handled; dispatch to listeners can still be skipped inside
     * a case that returns true.
     */
    private boolean sinkUserUpdate(int type, final long userId) {
        switch (type) {
            case 2: {
                // While breakout rooms run and the caller is in the main session, updates about
                // users in a breakout room return false without any dispatch, matching the filter
                // in removeBoUser.
                if (BOUtil.getBOControlStatus() == 2 && !BOUtil.isInBOMeeting()) {
                    ConfMgr confMgr = ConfMgr.getInstance();
                    if (null != confMgr) {
                        CmmUser user = confMgr.getUserById(userId);
                        if (null != user && user.isInBOMeeting()) {
                            return false;
                        }
                    }
                }
                CmmUser user = ConfMgr.getInstance().getUserById(userId);
                // Nothing is sent when the local side is in silent mode or the user is; an unknown
                // user (null) passes this check.
                if (!SDKMeetingInterfaceHelper.isInSlientMode() && (user == null || !user.inSilentMode())) {
                    // A webinar attendee is told only about their own updates; updates about
                    // others return true without any dispatch.
                    if (SDKMeetingInterfaceHelper.isWebinarAttendee()) {
                        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
                        if (confStatus != null && !confStatus.isMyself(userId)) {
                            return true;
                        }
                    }
                    IListener[] listeners = mListenerList.getAll();
                    if (listeners != null) {
                        for (IListener listener : listeners) {
                            InMeetingServiceListener l = (InMeetingServiceListener) listener;
                            l.onMeetingUserUpdated(userId);
                        }
                    }
                }
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * The join and leave callbacks pass their list here only after removeBoUser has run and only
     * when it is non-empty. Type 0 means join and 1 means leave; any other type reaches no
     * listener but still returns true.
     */
    private boolean sinkBatchUserUpdate(int type, List<Long> userList) {

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                InMeetingServiceListener l = (InMeetingServiceListener) listener;
                switch (type) {
                    case 0: {
                        l.onMeetingUserJoin(userList);
                        break;
                    }
                    case 1: {
                        l.onMeetingUserLeave(userList);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        return true;
    }

    private boolean sinkUserStatusChanged(int type, final long userId) {
        // Silent mode drops every status change but reports it as handled.
        if (SDKMeetingInterfaceHelper.isInSlientMode()) {
            return true;
        }
        if (SDKMeetingInterfaceHelper.isWebinarAttendee()) {
            CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
            if (confStatus != null && !confStatus.isMyself(userId)) {
                return true;
            }
        }

        // Events are sent with the CmmUser node id; an unknown user gives -1 and stops the event
        // with false, except for type 52, which goes on with nodeId -1.
        long nodeId = getNodeIdByUserId(userId);
        if (nodeId == -1 && type != 52) {
            return false;
        }

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                InMeetingServiceListener l = (InMeetingServiceListener) listener;
                switch (type) {
                    case 1: {
                        l.onMeetingHostChanged(nodeId);
                        break;
                    }
                    case 4: {
                        l.onUserVideoStatusChanged(nodeId);
                        break;
                    }
                    case 9: {
                        l.onUserAudioStatusChanged(nodeId);
                        break;
                    }
                    case 10: {
                        l.onMeetingActiveVideo(nodeId);
                        break;
                    }
                    case 16: {
                        l.onUserNetworkQualityChanged(nodeId);
                        break;
                    }
                    // Types 36 and 37 feed the same callback, with true for 36 and false for 37;
                    // these are the same numbers raiseMyHand and lowerHand send as commands.
                    case 36: {
                        l.onLowOrRaiseHandStatusChanged(nodeId, true);
                        break;
                    }
                    case 37: {
                        l.onLowOrRaiseHandStatusChanged(nodeId, false);
                        break;
                    }
                    case 44: {
                        l.onMeetingCoHostChanged(nodeId);
                        break;
                    }
                    case 51: {
                        l.onHostAskUnMute(nodeId);
                        break;
                    }
                    // Type 18 ignores nodeId and reads the active video user (argument true) and
                    // active speaker (argument false) from the video object; each is sent only
                    // when it maps to a positive node id, so unknown users (-1) are skipped.
                    case 18: {
                        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
                        if (videoSessionMgr != null) {
                            long activeVideoId = getNodeIdByUserId(videoSessionMgr.getActiveDeckUserID(true));
                            long activeSpeakerId = getNodeIdByUserId(videoSessionMgr.getActiveDeckUserID(false));
                            if (activeVideoId > 0) {
                                l.onActiveVideoUserChanged(activeVideoId);
                            }
                            if (activeSpeakerId > 0) {
                                l.onActiveSpeakerVideoUserChanged(activeSpeakerId);
                            }
                        }
                        break;
                    }
                    case 21: {
                        l.onUserAudioTypeChanged(nodeId);
                        break;
                    }
                    // Type 23 calls no listener; with the customized meeting UI it mutes the
                    // caller's own video through the video controller.
                    case 23: {
                        if (SDKCustomizedMeetingUIHelper.isSdkUsingCustomizedMeetingUI()) {
                            getInMeetingVideoController().muteMyVideo(true);
                        }
                        break;
                    }
                    case 24: {
                        l.onHostAskStartVideo(nodeId);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        return true;
    }

    /**
     * Only status 11 has an effect: each listener gets the current secure key, which is fetched
     * again from ConfMgr for every listener.
     */
    private boolean sinkConfStatusChanged(int status) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                InMeetingServiceListener l = (InMeetingServiceListener) listener;
                switch (status) {
                    case 11: {
                        l.onMeetingSecureKeyNotification(ConfMgr.getInstance().getE2EMeetingSecureKey());
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        return true;
    }

    private boolean sinkConfStatusChanged2(int status, long ret) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                InMeetingServiceListener l = (InMeetingServiceListener) listener;
                switch (status) {
                    // Status 1 hands ret to the listener unchanged; status 2 treats ret as an
                    // error code and maps it in handleConfFail.
                    case 1: {
                        l.onMeetingLeaveComplete(ret);
                        break;
                    }
                    case 2: {
                        handleConfFail(ret, l);
                        break;
                    }
                    case 39: {
                        boolean isInSilentMode = false;
                        // For statuses 39 and 21 only ret == 1 means true; every other value,
                        // including 0 and 2, becomes false.
                        if (ret == 1) {
                            isInSilentMode = true;
                        }
                        l.onSilentModeChanged(isInSilentMode);
                        break;
                    }
                    case 21: {
                        boolean isSpotlighted = false;
                        if (ret == 1) {
                            isSpotlighted = true;
                        }
                        l.onSpotlightVideoChanged(isSpotlighted);
                        break;
                    }
                    case 74:
                    case 75: {
                        // Free-meeting reminders are sent only while in a meeting; ret == 1 marks
                        // the original host, and the last argument is true for 74 and false for
                        // 75.
                        if (SDKMeetingInterfaceHelper.isInMeeting()) {
                            boolean isOriginalHost = false;
                            if (ret == 1) {
                                isOriginalHost = true;
                            }
                            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
                            boolean freeUpgrade = confContext != null && confContext.canUpgradeThisFreeMeeting();
                            l.onFreeMeetingReminder(isOriginalHost, freeUpgrade, status == 74);
                        }
                        break;
                    }
                    case 69: {
                        // Listeners get the shared event handler so they can answer the request to
                        // close the other meeting.
                        l.onMeetingNeedColseOtherMeeting(mInMeetingEventHandler);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        return true;
    }

    /**
     * Converts the conference error code into a leave reason, then into the listener's failure
     * code, and passes the raw code as the second argument. Leave reason 1 produces no callback,
     * and any unlisted reason reports 100; for example a code whose leave reason is 5 becomes
     * onMeetingFail(15, code).
     */
    private void handleConfFail(long errorCode, InMeetingServiceListener l) {
        // The long code is cast to int here and in every callback; a value outside the int range
        // would be truncated.
        int leaveReason = ConfLocalHelper.errorCodeToLeaveReason((int) errorCode);
        switch (leaveReason) {
            case 1:
                break;
            case 4: {
                l.onMeetingFail(4, (int) errorCode);
                break;
            }
            case 5: {
                l.onMeetingFail(15, (int) errorCode);
                break;
            }
            case 8: {
                l.onMeetingFail(21, (int) errorCode);
                break;
            }
            case 10: {
                l.onMeetingFail(10, (int) errorCode);
                break;
            }
            case 11: {
                l.onMeetingFail(5, (int) errorCode);
                break;
            }
            case 12: {
                l.onMeetingFail(6, (int) errorCode);
                break;
            }
            case 13: {
                l.onMeetingFail(11, (int) errorCode);
                break;
            }
            case 14: {
                l.onMeetingFail(8, (int) errorCode);
                break;
            }
            case 15: {
                l.onMeetingFail(9, (int) errorCode);
                break;
            }
            case 17: {
                l.onMeetingFail(13, (int) errorCode);
                break;
            }
            case 18: {
                l.onMeetingFail(14, (int) errorCode);
                break;
            }
            case 19: {
                l.onMeetingFail(7, (int) errorCode);
                break;
            }
            case 20: {
                l.onMeetingFail(12, (int) errorCode);
                break;
            }
            case 21: {
                l.onMeetingFail(16, (int) errorCode);
                break;
            }
            case 22: {
                l.onMeetingFail(17, (int) errorCode);
                break;
            }
            case 23: {
                l.onMeetingFail(18, (int) errorCode);
                break;
            }
            case 24: {
                l.onMeetingFail(19, (int) errorCode);
                break;
            }
            case 26: {
                l.onMeetingFail(20, (int) errorCode);
                break;
            }
            default: {
                l.onMeetingFail(100, (int) errorCode);
                break;
            }
        }
    }

    private void sinkJoinConfConfirmMeetingInfo(boolean needUserName, boolean needPassword, boolean needEmail) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                InMeetingServiceListener l = (InMeetingServiceListener) listener;
                // Nothing is sent unless a user name is needed. Then password and email both
                // needed gives (true, false); password only gives (true, true); neither gives
                // (false, true); email without a password sends nothing.
                if (needUserName) {
                    if (needPassword) {
                        if (needEmail) {
                            l.onMeetingNeedPasswordOrDisplayName(true, false, mInMeetingEventHandler);
                        } else {
                            l.onMeetingNeedPasswordOrDisplayName(true, true, mInMeetingEventHandler);
                        }
                    } else {
                        if (!needEmail) {
                            l.onMeetingNeedPasswordOrDisplayName(false, true, mInMeetingEventHandler);
                        }
                    }
                }
            }
        }
    }

    private void sinkJoinConfConfirmPasswordValidateResult(boolean ret, boolean needRetry) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                InMeetingServiceListener l = (InMeetingServiceListener) listener;
                // Only a failed validation prompts again, asking for the password (true, false); a
                // successful result sends nothing.
                if (!ret) {
                    l.onMeetingNeedPasswordOrDisplayName(true, false, mInMeetingEventHandler);
                }
            }
        }
    }

    private void sinkJoinConfConfirmMeetingStatus(boolean ret, boolean needEmail) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                InMeetingServiceListener l = (InMeetingServiceListener) listener;
                // Sent only when the status check passed and no email is required, asking for the
                // display name alone (false, true).
                if (ret && !needEmail) {
                    l.onMeetingNeedPasswordOrDisplayName(false, true, mInMeetingEventHandler);
                }
            }
        }
    }

    private void sinkWebinarNeedRegister(boolean needEmailUDID) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                InMeetingServiceListener l = (InMeetingServiceListener) listener;
                // A true flag tells listeners to register; otherwise they are asked for user name
                // and email and given the handler to answer with.
                if (needEmailUDID) {
                    l.onWebinarNeedRegister();
                } else {
                    l.onJoinWebinarNeedUserNameAndEmail(mInMeetingEventHandler);
                }
            }
        }
    }

    private void sinkDeviceStatusChanged(int type, int status) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                InMeetingServiceListener l = (InMeetingServiceListener) listener;
                // Only device type 1 is handled: status 10 reports feedback detected, status 2
                // reports the microphone unavailable, and every other combination is ignored.
                if (type == 1) {
                    if (status == 10) {
                        l.onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError.MobileRTCMicrophoneError_FeedbackDetected);
                    } else if (status == 2){
                        l.onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError.MobileRTCMicrophoneError_MicUnavailable);
                    }
                }
            }
        }
    }

    private boolean sinkChatMessageReceived(final String msgID, final long sender, final String senderDisplayName,
                                            final long reciver, final String receiverDisplayName, final String content, final long time) {
        // Silent mode drops incoming chat but still reports it as handled.
        if (SDKMeetingInterfaceHelper.isInSlientMode()) {
            return true;
        }
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                InMeetingServiceListener l = (InMeetingServiceListener) listener;
                // A fresh InMeetingChatMessage is built for each listener, so changes one listener
                // makes to its message are not seen by the next.
                InMeetingChatMessage msg = new InMeetingChatMessage();
                msg.setMsgId(msgID);
                msg.setSenderUserId(sender);
                msg.setSenderDisplayName(senderDisplayName);
                msg.setReceiverUserId(reciver);
                msg.setReceiverDisplayName(receiverDisplayName);
                msg.setContent(content);
                msg.setTime(time);
                l.onChatMessageReceived(msg);
            }
        }
        return true;
    }

    private void sinkAudioSourceTypeChanged(int type) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                InMeetingServiceListener l = (InMeetingServiceListener) listener;
                // Passes the raw type through without mapping it to an enum.
                l.onMyAudioSourceTypeChanged(type);
            }
        }
    }

    /**
     * Returns -1 as the marker for an unknown user; callers either stop on -1 or only use ids
     * greater than 0.
     */
    private long getNodeIdByUserId(long userId) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (user != null) {
            return user.getNodeId();
        }
        return -1;
    }

    /**
     * Every callback copies its arguments into final locals and posts the sink call to
     * SDKMainHandler, so listeners run on that handler's thread. Callbacks that return a boolean
     * return true at once, whatever the sink later returns.
     */
    private SdkConfUIBridge.ISDKConfUIListener mSDKConfUIListener = new SdkConfUIBridge.SimpleSDKConfUIListener() {

        @Override
        public boolean onConfStatusChanged(final int status) {
            SDKMainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    sinkConfStatusChanged(status);
                }
            });
            return true;
        }

        @Override
        public boolean onConfStatusChanged2(final int status, final long ret) {
            SDKMainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    sinkConfStatusChanged2(status, ret);
                }
            });
            return true;
        }

        @Override
        public boolean onUserStatusChanged(final int type, final long userId, final int flag) {
            SDKMainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    sinkUserStatusChanged(type, userId);
                }
            });
            return true;
        }

        @Override
        public boolean onUserEvent(final int type, final long userId, final int flag) {
            SDKMainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    sinkUserUpdate(type, userId);
                }
            });
            return true;
        }

        @Override
        public boolean onUserJoinEvent(final List<Long> userList) {
            SDKMainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // Filtering runs inside the posted runnable, so it uses the breakout state at
                    // run time, and it shortens the list object received from the bridge.
                    removeBoUser(userList);
                    // An empty list after filtering sends no join callback at all, rather than an
                    // empty one.
                    if (userList.isEmpty()) {
                        return;
                    }
                    sinkBatchUserUpdate(0, userList);
                }
            });
            return true;
        }

        @Override
        public boolean onUserLeftEvent(final List<Long> userList) {
            SDKMainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // Leave events are filtered the same way as joins, so users leaving from a
                    // breakout room are not reported while the caller is in the main session.
                    removeBoUser(userList);
                    if (userList.isEmpty()) {
                        return;
                    }
                    sinkBatchUserUpdate(1, userList);
                }
            });
            return true;
        }

        @Override
        public void onJoinConfConfirmMeetingInfo(final boolean needUserName, final boolean needPassword, final boolean needEmail) {
            SDKMainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    sinkJoinConfConfirmMeetingInfo(needUserName, needPassword, needEmail);
                }
            });
        }

        @Override
        public void onJoinConfConfirmPasswordValidateResult(final boolean ret, final boolean needRetry) {
            SDKMainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    sinkJoinConfConfirmPasswordValidateResult(ret, needRetry);
                }
            });
        }

        @Override
        public void onJoinConfConfirmMeetingStatus(final boolean ret, final boolean needEmail) {
            SDKMainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    sinkJoinConfConfirmMeetingStatus(ret, needEmail);
                }
            });
        }

        @Override
        public void onWebinarNeedRegister(final boolean needEmailUDID) {
            SDKMainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    sinkWebinarNeedRegister(needEmailUDID);
                }
            });
        }

        @Override
        public boolean onChatMessageReceived(final String msgID, final long sender,
                                             final String senderDisplayName, final long reciver,
                                             final String receiverDisplayName,
                                             final String content, final long time) {
            SDKMainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    sinkChatMessageReceived(msgID, sender, senderDisplayName, reciver,
                            receiverDisplayName, content, time);
                }
            });
            return true;
        }

        @Override
        public void onDeviceStatusChanged(final int type, final int status) {
            SDKMainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    sinkDeviceStatusChanged(type, status);
                }
            });
        }

        @Override
        public void onAudioSourceTypeChanged(final int type) {
            SDKMainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    sinkAudioSourceTypeChanged(type);
                }
            });
        }

    };

    @Override
    public String getMeetingPassword() {
        // Returns the raw password from the conference context; outside a meeting or without a
        // context the result is null.
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return null;
        }

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return null;
        }
        return confContext.getRawMeetingPassword();
    }

    /**
     * Extends IListener so its instances can be held in a ListenerList like the service listeners.
     */
    public interface ISwitchCameraListener extends IListener{
        void beforeSwitchCamera();
        void afterSwitchCamera();
    }
}
