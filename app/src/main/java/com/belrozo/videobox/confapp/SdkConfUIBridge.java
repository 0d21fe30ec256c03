/*
 * Singleton that receives conference and Q&A callbacks and passes each one on to every registered
 * ISDKConfUIListener. It also turns raw roster, silent-mode and Q&A buddy events into deduplicated
 * user join/left and waiting-room join/left notifications. Three id lists are shared by all
 * handlers: mUserList for users counted as in the meeting, mWaitingRoomList for users held in
 * silent mode, and mQABuddyList for role-0 Q&A buddies it has counted. Batch events go through
 * handleUserJoinEvent or handleUserLeftEvent, whose insertUser2Join and insertUser2Left helpers
 * update the lists and trim the batch in place before dispatch; single-user transitions go through
 * handleWatingRoomUser and simulateMeetingUserJoinOrLeft. While the local conference context is in
 * silent mode or the meeting is view-only, reports about other users are dropped but the lists are
 * still updated.
 */
package com.belrozo.videobox.confapp;

import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.confapp.qa.ZoomQAUI;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;

/**
 * Adapter of All UI Conf callback callabck.
 *
 */
public class SdkConfUIBridge implements ConfUI.IConfUIListener, ZoomQAUI.IZoomQAUIListener {

    private final static String TAG = SdkConfUIBridge.class.getSimpleName();

    /**
     * Contract for listeners registered with the bridge: every forwarded conference and Q&A
     * callback, plus four roster events that the bridge derives itself from batches, Q&A buddy
     * changes and silent-mode transitions.
     */
    public interface ISDKConfUIListener extends IListener, ConfUI.IConfUIListener, ZoomQAUI.IZoomQAUIListener{
        public boolean onUserJoinEvent(List<Long> userList);
        public boolean onUserLeftEvent(List<Long> userList);
        public boolean onWaitingRoomUserJoinEvent(long userid);
        public boolean onWaitingRoomUserLeftEvent(long userid);
    }

    /**
     * No-op base in which every callback does nothing or returns false, so a listener extends it
     * and overrides only the events it needs. The bridge calls these methods for their effect and
     * ignores any boolean they return.
     */
    public static abstract class SimpleSDKConfUIListener implements ISDKConfUIListener {

        @Override
        public boolean onConfStatusChanged(int status) {
            return false;
        }

        @Override
        public boolean onConfStatusChanged2(int cmd, long ret) {
            return false;
        }

        @Override
        public boolean onUserStatusChanged(int cmd, long userId, int userAction) {
            return false;
        }

        @Override
        public boolean onUserEvent(int eventType, long userId, int flag) {
            return false;
        }

        @Override
        public boolean onUserJoinEvent(List<Long> userList)
        {
            return false;
        }
        public boolean onWaitingRoomUserJoinEvent(long userID)
        {
            return false;
        }
        @Override
        public boolean onWaitingRoomUserLeftEvent(long userID)
        {
            return false;
        }
        @Override
        public boolean onUserLeftEvent(List<Long> userList) {
            return false;
        }

        @Override
        public boolean onChatMessageReceived(String msgID, long sender,
                                             String senderDisplayName, long receiver,
                                             String receiverDisplayName, String content, long time) {
            return false;
        }

        @Override
        public void onClosedCaptionMessageReceived(String msgID, String content, long time) {

        }

        @Override
        public void onRealtimeClosedCaptionMessageReceived(String content) {

        }

        @Override
        public void onLiveTranscriptionClosedCaptionMessageReceived(ConfAppProtos.CCMessage ccMessage, int cmd) {

        }


        @Override
        public boolean onPTInvitationSent(String sessionKey) {
            return false;
        }

        @Override
        public void onPTAskToLeave(int endReason) {

        }

        @Override
        public void onJoinConfVerifyMeetingInfo(int confStatus) {

        }

        @Override
        public void onJoinConfConfirmMeetingInfo(boolean isWebinar, boolean needPWD, boolean needRegister) {

        }

        @Override
        public void onJoinConfConfirmPasswordValidateResult(boolean success, boolean needLogin) {

        }

        @Override
        public void onJoinConfConfirmMeetingStatus(boolean bCanJoin, boolean bPTUserInMeeting) {

        }

        @Override
        public boolean onJoinConf_ConfirmMultiVanityURLs() {
            return false;
        }

        @Override
        public void onCallTimeOut() {

        }

        @Override
        public void onLaunchConfParamReady() {

        }

        @Override
        public void onPTInviteRoomSystemResult(boolean result, String e164num, String ip,
                String callid, int dialproto, int wakeupSign) {

        }

        @Override
        public void onDeviceStatusChanged(int cmd, int errorCode) {

        }

        @Override
        public void onAudioSourceTypeChanged(int type) {

        }

        @Override
        public void onConfSilentModeChangedNotification(boolean is_silent_mode, List<Long> silent_mode_users, boolean isFirst) {

        }

        @Override
        public void onWebinarNeedRegister(boolean bNeedApproval) {

        }

        @Override
        public void onUpgradeThisFreeMeeting(int timeLimit) {

        }

        @Override
        public void onCheckCMRPrivilege(int grantResult, boolean inWaitingList) {

        }

        @Override
        public void notifyConnectStart() {

        }

        @Override
        public void notifyConnectResult(boolean bConnectSuccess) {

        }

        @Override
        public void onRefreshQAUI() {

        }

        @Override
        public void onAddQuestion(String msgID, boolean success) {

        }

        @Override
        public void onAddAnswer(String msgID, boolean success) {

        }

        @Override
        public void onReceiveQuestion(String msgID) {

        }

        @Override
        public void onReceiveAnswer(String msgID) {

        }

        @Override
        public void onQuestionMarkedAsAnswered(String msgID) {

        }

        @Override
        public void onUserComposing(String msgID) {

        }

        @Override
        public void onUserEndComposing(String msgID) {

        }

        @Override
        public void onUserLivingReply(String msgID) {

        }

        @Override
        public void onUserEndLiving(String msgID) {

        }

        @Override
        public void onUserListUpdated() {

        }

        @Override
        public void onUserListInitialized() {

        }

        @Override
        public void onUserAdded(String pszJID) {

        }

        @Override
        public void onUserRemoved(String pszJID) {

        }
        
        @Override
        public void onWebinarAttendeeRaisedHand(long userId) {

        }

        @Override
        public void onWebinarAttendeeLowerHand(long userId) {

        }

        @Override
        public void onChattedAttendeeUpdated(long userId) {

        }

        @Override
        public void onAttendeeAudioUnencryptedStatusChanged(long userId, boolean isUnencrypted) {
        }

        @Override
        public void onWebinarAttendeeGuestStatusChanged(long userId, boolean isGuest) {

        }

        @Override
        public void onAnswerSenderNameChanged(String userID, String msgID){

        }

        @Override
        public void onQuestionMarkedAsDismissed(String msgID){

        }
        
        @Override
        public void onReopenQuestion(String msgID) {
            
        }        

		@Override
        public void onUpvoteQuestion(String msgID, boolean success) {
            
        }

		@Override
        public void onRevokeUpvoteQuestion(String msgID, boolean success) {
            
        }
        
        public void onVerifyMyGuestRoleResult(boolean verifysuc, boolean isGuest) {

        }

        public void onHostBindTelNotification(long handle_operate_user, long handle_bound_user, boolean is_bind) {

        }

        public void onAnnotateStartedUp(boolean isMySelfAnnotation, long viewHandle) {

        }

        public void onAnnotateShutDown() {

        }

        public void onWBPageChanged(int currentPageNum, int totalPageNum,int changeType, int pageId) {

        }
    }

    // Singleton
    private static SdkConfUIBridge instance = null;

    /**
     * Process-wide counter changed only through the four synchronized static methods below, so all
     * access holds the class lock. It has no bounds: more decrements than increments drive it
     * negative until resetWaitGLRunTaskCount sets it back to zero.
     */
    private static int needWaitGLRunTaskCount = 0;

    public synchronized static void incrementGLRunTaskCount() {
        needWaitGLRunTaskCount++;
    }

    public synchronized static int getWaitGLRunTaskCount() {
        return needWaitGLRunTaskCount;
    }

    public synchronized static void decrementGLRunTaskCount() {
        needWaitGLRunTaskCount--;
    }

    public synchronized static void resetWaitGLRunTaskCount() {
        needWaitGLRunTaskCount = 0;
    }


    /**
     * Ids counted as in the meeting, whether or not their join was reported; insertUser2Join uses
     * it to drop duplicate joins and simulateMeetingUserJoinOrLeft uses it to decide whether a
     * simulated join or left fires at all.
     */
    private ArrayList<Long> mUserList = new ArrayList<>();

    /**
     * Node ids of role-0 Q&A buddies recorded by onUserListInitialized and onUserAdded;
     * onUserRemoved reports only ids found here, and onXMPPConnectResult reports all of them as
     * left when the connection is down.
     */
    private ArrayList<Long> mQABuddyList = new ArrayList<>();

    /**
     * Ids of users currently in silent mode, so that each entry into and exit from the waiting
     * room is reported once per transition.
     */
    private ArrayList<Long> mWaitingRoomList = new ArrayList<>();

    /**
     * Lazy creation; the method is synchronized on the class, so two threads making the first call
     * at the same moment cannot create two bridges.
     */
    public synchronized static SdkConfUIBridge getInstance() {
        if (instance == null) {
            instance = new SdkConfUIBridge();
        }
        return instance;
    }

    /**
     * Only addListener adds to this list and it accepts only ISDKConfUIListener, which is why
     * every dispatch loop below casts each entry without a check.
     */
    private ListenerList mListenerList = new ListenerList();

    private SdkConfUIBridge() {
    }

    /**
     * Returns a new list holding the current ids, so a caller can change it without touching
     * mUserList.
     */
    public List<Long> getUserList() {
        ArrayList<Long> userList = new ArrayList<>();
        userList.addAll(mUserList);
        return userList;
    }
    /**
     * Same copying as getUserList, applied to the waiting-room ids.
     */
    public List<Long> geWatingRoomList() {
        ArrayList<Long> waitingRoomList = new ArrayList<>();
        waitingRoomList.addAll(mWaitingRoomList);
        return waitingRoomList;
    }

    /**
     * Empties all three id lists without notifying any listener; after this the next join of any
     * id passes the duplicate check in insertUser2Join again.
     */
    public void resetMeetignData() {
        mUserList.clear();
        mQABuddyList.clear();
        mWaitingRoomList.clear();
    }

    /**
     * A null listener is ignored. Any registered entry that is the same instance is removed
     * through removeListener first, and then the listener is added, so repeated calls with one
     * object do not leave extra copies of it.
     */
    public void addListener(ISDKConfUIListener l) {
        if (l == null)
            return;

        IListener[] listeners = mListenerList.getAll();
        for (int i=0; i < listeners.length; i++) {
            if (listeners[i] == l) {
                removeListener((ISDKConfUIListener)listeners[i]);
            }
        }

        mListenerList.add(l);
    }

    public void removeListener(ISDKConfUIListener l) {
        mListenerList.remove(l);
    }

    @Override
    public void onConfSilentModeChangedNotification(boolean is_silent_mode, List<Long> silent_mode_users, boolean isFirst) {
        IListener[] listeners = mListenerList.getAll();

        // The waiting-room list is cleared on both branches and rebuilt only when is_silent_mode
        // is false.
        mWaitingRoomList.clear();
        ConfMgr confMgr = ConfMgr.getInstance();
        // Not in silent mode: the given ids become the new roster. Example: ids [3,4,9], where 3
        // is in silent mode, 4 is a normal user and 9 has no user object, give mWaitingRoomList
        // [3], mUserList [4], and listeners receive [4].
        if(!is_silent_mode)
        {
            mUserList.clear();
            List<Long> normalUserList = new ArrayList<Long>();
            // A null list is treated as empty, so both tracked lists end up empty and listeners
            // get an empty list.
            if(null == silent_mode_users)
                silent_mode_users = new ArrayList<Long>();
            for(Long ID : silent_mode_users)
            {
                CmmUser user = confMgr.getUserById(ID);
                // Ids without a user object and users whose isMMRUser is true are left out of both
                // lists and of the list passed on.
                if(null != user && !user.isMMRUser()) {
                    if(user.inSilentMode()){
                        mWaitingRoomList.add(ID);
                    }else{
                        mUserList.add(ID);
                        normalUserList.add(ID);
                    }
                }
            }
            // Listeners receive only the ids of users not in silent mode, not the list the caller
            // passed.
            silent_mode_users = normalUserList;

        }
        else{
            // In silent mode, every id in mUserList that is missing from the given list is
            // appended to it, so listeners see the earlier roster together with the given ids.
            // Example: mUserList [1,2] and ids [2,5] give [2,5,1]. The caller's list object is
            // changed when it is not null.
            if(null == silent_mode_users)
                silent_mode_users = new ArrayList<Long>();
            for(int i = 0;i < mUserList.size();i++)
            {
                if(!silent_mode_users.contains(mUserList.get(i)))
                    silent_mode_users.add(mUserList.get(i));
            }

            // Both lists are then emptied, so joins after silent mode ends are counted as new.
            mUserList.clear();
            mWaitingRoomList.clear();
        }
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onConfSilentModeChangedNotification(is_silent_mode, silent_mode_users, isFirst);
            }
        }
    }

    /**
     * Forwards to every listener and returns true whatever they return; the plain forwarding
     * callbacks below follow the same loop, with a null check on the array from getAll.
     */
    @Override
    public boolean onConfStatusChanged(int status) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onConfStatusChanged(status);
            }
        }
        return true;
    }

    @Override
    public boolean onConfStatusChanged2(int cmd, long ret) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onConfStatusChanged2(cmd, ret);
            }
        }
        return true;
    }

    @Override
    public void onPTInviteRoomSystemResult(boolean result, String e164num, String ip, String callid, int dialproto, int wakeupSign) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onPTInviteRoomSystemResult(result, e164num, ip, callid, dialproto, wakeupSign);
            }
        }
    }

    @Override
    public boolean onPTInvitationSent(String sessionKey) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onPTInvitationSent(sessionKey);
            }
        }
        return true;
    }

    @Override
    public boolean onUserStatusChanged(int cmd, long userId, int userAction) {

        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onUserStatusChanged(cmd, userId, userAction);
            }
        }
        return true;
    }

    @Override
    public boolean onUserEvent(int eventType, long userId, int flag) {

        // Event type 2 runs waiting-room bookkeeping before the normal forwarding; other types
        // skip straight to the silent-mode check.
        if(eventType == 2) {
            CmmUser mySelf = ConfMgr.getInstance().getMyself();
            // When the event is about the local user and that user is host or co-host, the
            // waiting-room list is rebuilt from the full user list whenever its size differs from
            // the user list's silent-mode count; equal sizes are taken to mean the list is
            // current.
            if(mySelf != null && mySelf.getNodeId() == userId) {
                if(mySelf.isHost()|| mySelf.isCoHost())
                {
                    CmmUserList userList = ConfMgr.getInstance().getUserList();
                    int silentModeCount = userList.getSilentModeUserCount();
                    if(silentModeCount != mWaitingRoomList.size()) {
                        mWaitingRoomList.clear();
                        int count = userList.getUserCount();
                        for(int i = 0;i < count;i++)
                        {
                            CmmUser user = userList.getUserAt(i);
                            if(user.inSilentMode())
                            {
                                mWaitingRoomList.add(user.getNodeId());
                            }
                        }
                    }
                }
            }

            // Runs for every type-2 event, whether or not it concerns the local user or changed
            // the list above.
            handleWatingRoomUser(userId);
        }

        // While the local conference context is in silent mode the event is not forwarded and
        // false is returned, for any event type; any waiting-room work above has already taken
        // effect.
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null && confContext.inSilentMode()) {
            return false;
        }

        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onUserEvent(eventType, userId, flag);
            }
        }

        return true;
    }

    /**
     * Type 0 is a join batch and type 1 a left batch marked as coming from the roster, so role-0
     * Q&A buddies in it are skipped; any other type returns false. The caller's list is trimmed in
     * place, and true means something was dispatched.
     */
    public boolean onBatchUserEvent(int eventType, List<Long> userIdList){
        switch (eventType) {
            case 0:
                return handleUserJoinEvent(userIdList);
            case 1:
                return handleUserLeftEvent(userIdList,true);
            default:
                return false;
        }
    }

    @Override
    public boolean onChatMessageReceived(String msgID, long sender,
                                         String senderDisplayName, long receiver,
                                         String receiverDisplayName, String content, long time) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onChatMessageReceived(msgID, sender, senderDisplayName,
                        receiver, receiverDisplayName, content, time);
            }
        }
        return true;
    }

    @Override
    public void onClosedCaptionMessageReceived(String msgID, String content,
                                               long time) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onClosedCaptionMessageReceived(msgID, content, time);
            }
        }
    }

    @Override
    public void onRealtimeClosedCaptionMessageReceived(String content) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onRealtimeClosedCaptionMessageReceived(content);
            }
        }
    }

    @Override
    public void onLiveTranscriptionClosedCaptionMessageReceived(ConfAppProtos.CCMessage ccMessage, int cmd) {

    }


    @Override
    public void onPTAskToLeave(int endReason) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onPTAskToLeave(endReason);
            }
        }
    }

    @Override
    public void onJoinConfVerifyMeetingInfo(int confStatus) {

    }

    @Override
    public void onJoinConfConfirmMeetingInfo(boolean isWebinar,
                                             boolean needPWD, boolean needRegister) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onJoinConfConfirmMeetingInfo(
                        isWebinar, needPWD, needRegister);
            }
        }
    }

    @Override
    public void onJoinConfConfirmPasswordValidateResult(boolean success,
                                                        boolean needLogin) {

        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onJoinConfConfirmPasswordValidateResult(success, needLogin);
            }
        }
    }

    @Override
    public void onJoinConfConfirmMeetingStatus(boolean bCanJoin,
                                               boolean bPTUserInMeeting) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onJoinConfConfirmMeetingStatus(bCanJoin, bPTUserInMeeting);
            }
        }
    }


    @Override
    public boolean onJoinConf_ConfirmMultiVanityURLs() {
        return false;
    }

    @Override
    public void onCallTimeOut() {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onCallTimeOut();
            }
        }
    }

    @Override
    public void onLaunchConfParamReady() {

        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onLaunchConfParamReady();
            }
        }

    }

    @Override
    public void onDeviceStatusChanged(int cmd, int errorCode) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onDeviceStatusChanged(cmd, errorCode);
            }
        }
    }

    @Override
    public void onAudioSourceTypeChanged(int type) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onAudioSourceTypeChanged(type);
            }
        }
    }

    @Override
    public void onWebinarNeedRegister(boolean bNeedApproval) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onWebinarNeedRegister(bNeedApproval);
            }
        }
    }

    @Override
    public void onUpgradeThisFreeMeeting(int timeLimit) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onUpgradeThisFreeMeeting(timeLimit);
            }
        }
    }

    @Override
    public void onCheckCMRPrivilege(int grantResult, boolean inInWaitingList) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onCheckCMRPrivilege(grantResult, inInWaitingList);
            }
        }
    }

    @Override
    public void notifyConnectStart() {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.notifyConnectStart();
            }
        }
    }

    @Override
    public void notifyConnectResult(boolean bConnectSuccess) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.notifyConnectResult(bConnectSuccess);
            }
        }
    }

    @Override
    public void onRefreshQAUI() {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onRefreshQAUI();
            }
        }
    }

    @Override
    public void onAddQuestion(String msgID, boolean success) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onAddQuestion(msgID, success);
            }
        }
    }

    @Override
    public void onAddAnswer(String msgID, boolean success) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onAddAnswer(msgID, success);
            }
        }
    }

    @Override
    public void onReceiveQuestion(String msgID) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onReceiveQuestion(msgID);
            }
        }
    }

    @Override
    public void onReceiveAnswer(String msgID) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onReceiveAnswer(msgID);
            }
        }
    }

    @Override
    public void onQuestionMarkedAsAnswered(String msgID) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onQuestionMarkedAsAnswered(msgID);
            }
        }
    }

    @Override
    public void onUserComposing(String msgID) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onUserComposing(msgID);
            }
        }
    }

    @Override
    public void onUserEndComposing(String msgID) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onUserEndComposing(msgID);
            }
        }
    }

    @Override
    public void onUserLivingReply(String msgID) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onUserLivingReply(msgID);
            }
        }
    }

    @Override
    public void onUserEndLiving(String msgID) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onUserEndLiving(msgID);
            }
        }
    }

    @Override
    public void onUserListUpdated() {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onUserListUpdated();
            }
        }
    }

    @Override
    public void onUserListInitialized() {
        // Without a Q&A component none of the lists change and no event fires.
        ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
        if (qacomponent == null) {
            return;
        }

        int count = qacomponent.getBuddyCount();
        List<Long> userList = new ArrayList<>();
        for (int i = 0; i < count; ++i) {
            ZoomQABuddy buddy = qacomponent.getBuddyAt(i);
            if (buddy == null) {
                continue;
            }
            // Only buddies with role 0 are counted as meeting users; other roles are skipped.
            if(buddy.getRole() == 0) {
                userList.add(buddy.getNodeID());
            }
        }

        // handleUserJoinEvent filters its list in place, so it gets a copy. mQABuddyList below
        // therefore receives every role-0 buddy counted above, even one whose join was filtered.
        handleUserJoinEvent(new ArrayList<>(userList));

        // The list is replaced rather than merged, so buddies from an earlier initialization that
        // are absent now are dropped without a left event.
        mQABuddyList.clear();
        mQABuddyList.addAll(userList);
    }

    @Override
    public void onUserAdded(String pszJID) {
        final ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
        if (qacomponent == null) {
            return;
        }

        final ZoomQABuddy buddy = qacomponent.getBuddyByID(pszJID);
        // Unknown buddies and buddies whose role is not 0 produce no event and are not recorded.
        if (buddy == null || buddy.getRole() != 0) {
            return;
        }

        List<Long> userList = new ArrayList<>(1);
        long userId = qacomponent.getUserNodeIDByJID(pszJID);
        userList.add(userId);

        // The join may be filtered out, for example as a duplicate, a waiting-room user, or while
        // suppressed, yet the id is still recorded below, at most once.
        handleUserJoinEvent(userList);

        if (!mQABuddyList.contains(userId)) {
            mQABuddyList.add(userId);
        }
    }

    @Override
    public void onUserRemoved(String pszJID) {
        ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
        if (qacomponent == null) {
            return;
        }

        long userId = qacomponent.getUserNodeIDByJID(pszJID);
        // Only ids recorded as Q&A buddies are reported as left, so each removal pairs with an
        // earlier add or initialization.
        if (!mQABuddyList.contains(userId)) {
            return;
        }

        List<Long> userList = new ArrayList<>(1);
        userList.add(userId);

        // isFromRoster is false so that the role-0 buddy skip in insertUser2Left does not apply to
        // this id.
        handleUserLeftEvent(userList, false);

        // Removes by value: a long argument cannot narrow to the int index overload, so Java boxes
        // it to Long and calls remove(Object).
        mQABuddyList.remove(userId);
    }

    @Override
    public void onWebinarAttendeeRaisedHand(long userId) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onWebinarAttendeeRaisedHand(userId);
            }
        }
    }

    @Override
    public void onWebinarAttendeeLowerHand(long userId) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onWebinarAttendeeLowerHand(userId);
            }
        }
    }

    @Override
    public void onChattedAttendeeUpdated(long userId) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onChattedAttendeeUpdated(userId);
            }
        }
    }

    @Override
    public void onAttendeeAudioUnencryptedStatusChanged(long userId, boolean isUnencrypted) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onAttendeeAudioUnencryptedStatusChanged(userId, isUnencrypted);
            }
        }
    }

    @Override
    public void onWebinarAttendeeGuestStatusChanged(long userId, boolean isGuest) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onWebinarAttendeeGuestStatusChanged(userId, isGuest);
            }
        }
    }

    @Override
    public void onAnswerSenderNameChanged(String user_id, String msg_id) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onAnswerSenderNameChanged(user_id, msg_id);
            }
        }
    }

    @Override
    public void onQuestionMarkedAsDismissed(String msg_id) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onQuestionMarkedAsDismissed(msg_id);
            }
        }
    }

    @Override
    public void onReopenQuestion(String msg_id) {
    	IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onReopenQuestion(msg_id);
            }
        }
    }

	@Override
    public void onUpvoteQuestion(String msg_id, boolean is_myself_upvote) {
		IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onUpvoteQuestion(msg_id, is_myself_upvote);
            }
        }
    }

	@Override
    public void onRevokeUpvoteQuestion(String msg_id, boolean is_myself_revoke) {
		IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onRevokeUpvoteQuestion(msg_id, is_myself_revoke);
            }
        }
    }

    @Override
    public void onVerifyMyGuestRoleResult(boolean verifySucc, boolean isMyGuest) {
    }
    @Override
    public void onHostBindTelNotification(long handle_operate_user, long handle_bound_user, boolean is_bind) {
    }

    /**
     * Trims the list in place through insertUser2Join and, if any ids remain, hands that same list
     * object to every listener in turn. Returns false when nothing remains, the input was empty or
     * null, or the status or context objects are missing.
     */
    private boolean handleUserJoinEvent(List<Long> userList) {
        userList = insertUser2Join(userList);
        if (userList == null || userList.size() <= 0) {
            return false;
        }

        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;

                l.onUserJoinEvent(userList);
            }
        }

        return true;
    }

    /**
     * Same flow as handleUserJoinEvent through insertUser2Left; isFromRoster decides whether
     * role-0 Q&A buddies are skipped.
     */
    private boolean handleUserLeftEvent(List<Long> userList, boolean isFromRoster) {
        userList = insertUser2Left(userList, isFromRoster);
        if (userList == null || userList.size() <= 0) {
            return false;
        }

        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;

                l.onUserLeftEvent(userList);
            }
        }

        return true;
    }
    private void handleWatingRoomUser(long userID)
    {
        CmmUser user  = ConfMgr.getInstance().getUserById(userID);
        boolean isUserInSilentMode = false;
        // An id with no user object counts as in silent mode only when the local user exists and
        // is neither host nor co-host; in every other case it counts as not in silent mode.
        if(user == null)
        {
            CmmUser myUser = ConfMgr.getInstance().getMyself();
            if(myUser != null && !myUser.isCoHost() && !myUser.isHost())
                isUserInSilentMode = true;
        }
        else{
            isUserInSilentMode = user.inSilentMode();
        }
        boolean isJoin = false;
        if(isUserInSilentMode)
        {
            // Entering the waiting room: a repeat for an id already listed returns with no event.
            if(mWaitingRoomList.contains(userID))
                return;
            mWaitingRoomList.add(userID);
            isJoin = true;
        }
        else
        {
            // Not in silent mode and never in the waiting room: the user is added to the meeting
            // through a simulated join unless already tracked, and no waiting-room event fires.
            if(!mWaitingRoomList.contains(userID))
            {
                if(!mUserList.contains(userID))
                    simulateMeetingUserJoinOrLeft(userID,true);
                return;
            }

            mWaitingRoomList.remove(userID);
            isJoin = false;
        }

        // Order of events on entry: the user first leaves the meeting, which fires only if the id
        // was in mUserList, and then joins the waiting room. On exit the waiting-room leave comes
        // first, then the meeting join. Example: id 8 in mUserList going silent yields
        // onUserLeftEvent([8]) and then onWaitingRoomUserJoinEvent(8), the first subject to the
        // suppression in simulateMeetingUserJoinOrLeft.
        IListener[] listeners = mListenerList.getAll();
        if(isJoin)
        {
            simulateMeetingUserJoinOrLeft(userID,false);
            if(listeners != null) {
                for (IListener lTmp : listeners) {
                    ISDKConfUIListener l = (ISDKConfUIListener) lTmp;

                    l.onWaitingRoomUserJoinEvent(userID);
                }
            }
        }
        else
        {
            if(listeners != null) {
                for (IListener lTmp : listeners) {
                    ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                    l.onWaitingRoomUserLeftEvent(userID);
                }
            }
            simulateMeetingUserJoinOrLeft(userID,true);
        }

    }
    /**
     * Sends a one-id join when bJoin is true, otherwise a left, and keeps mUserList in step: a
     * join for an id already listed, or a left for an id not listed, changes nothing and fires
     * nothing.
     */
    private void simulateMeetingUserJoinOrLeft(long userID,boolean bJoin)
    {
        boolean isJoin = bJoin;
        List<Long> userList = new ArrayList<Long>(1);

        userList.add(userID);

        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();

        // Without the status or context objects neither mUserList nor any listener is touched.
        if (confStatus == null || confContext == null) {
            return;
        }

        boolean isMySelf = confStatus.isMyself(userID);
        if(bJoin)
        {
            if (mUserList.contains(userID)) {
                return;
            }
            mUserList.add(userID);
        }
        else
        {
            if (!mUserList.contains(userID)) {
                return;
            }
            // Removes by value, since the long argument boxes to Long instead of narrowing to an
            // index.
            mUserList.remove(userID);
        }
        if (userList.size() <= 0) {
            return;
        }

        // mUserList has already changed; only the notification is withheld for other users while
        // the context is in silent mode or the meeting is view-only, so the local user's own join
        // or left is still reported.
        if (confContext.inSilentMode() || ConfMgr.getInstance().isViewOnlyMeeting()) {
            if (!isMySelf) {
                return;
            }
        }

        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                if(isJoin)
                    l.onUserJoinEvent(userList);
                else{
                    l.onUserLeftEvent(userList);
                }
            }
        }
    }
    /**
     * Adds the id and fires the waiting-room join only on first entry; returns whether the id was
     * added.
     */
    private boolean handleWatingRoomUserJoin(long userId){
        if(!mWaitingRoomList.contains(userId)) {
            mWaitingRoomList.add(userId);

            IListener[] listeners = mListenerList.getAll();
            if (listeners != null) {
                for (IListener lTmp : listeners) {
                    ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                    l.onWaitingRoomUserJoinEvent(userId);
                }
            }
            return true;
        }else{
             return false;
        }
    }
    /**
     * Removes the id and fires the waiting-room leave only if it was listed; insertUser2Left uses
     * a true result to take the id out of the batch of meeting leaves.
     */
    private boolean handleWatingRoomUserLeft(long userId){
        if(mWaitingRoomList.contains(userId)) {
            mWaitingRoomList.remove(userId);

            IListener[] listeners = mListenerList.getAll();
            if (listeners != null) {
                for (IListener lTmp : listeners) {
                    ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                    l.onWaitingRoomUserLeftEvent(userId);
                }
            }
            return true;
        }else{
            return false;
        }
    }
    /**
     * Returns the ids to report as joined, editing the given list in place and updating mUserList
     * and mWaitingRoomList as it goes; null means empty or null input, or missing status or
     * context objects.
     */
    private List<Long> insertUser2Join(List<Long> userList) {
        if (userList == null || userList.size() <= 0) {
            return  null;
        }

        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();

        if (confStatus == null || confContext == null) {
            return null;
        }

        // Walks backwards so that remove(i), which here removes by index, never shifts entries not
        // yet visited.
        for (int i = userList.size() - 1; i >= 0; --i) {
            final long userId = userList.get(i);

            CmmUser user = ConfMgr.getInstance().getUserById(userId);
            // Outside view-only meetings, a known user in silent mode goes to the waiting room and
            // is not reported as joined.
            if (!ConfMgr.getInstance().isViewOnlyMeeting() && (user!=null && user.inSilentMode())) {
                userList.remove(i);
                handleWatingRoomUserJoin(userId);
            } else {
                // A duplicate join of an id already counted is dropped from the batch.
                if (mUserList.contains(userId)) {
                    userList.remove(i);
                } else {
                    // The id is recorded even when its report is withheld below, so a later join
                    // of the same id counts as a duplicate.
                    mUserList.add(userId);

                    boolean isMySelf = confStatus.isMyself(userId);

                    // Example: in a view-only meeting with input [5,6] where 6 is the local user,
                    // both ids are added to mUserList and only [6] is returned; silent users are
                    // not moved to the waiting room in that case either.
                    if (confContext.inSilentMode() || ConfMgr.getInstance().isViewOnlyMeeting()) {
                        if (!isMySelf) {
                            userList.remove(i);
                        }
                    }
                }
            }
        }
        return userList;
    }

    /**
     * Returns the ids to report as left, editing the given list in place; null means empty or null
     * input, or missing status or context objects. An id does not have to be in mUserList to be
     * reported.
     */
    private List<Long> insertUser2Left(List<Long> userList, boolean isFromRoster) {
        if (userList == null || userList.size() <= 0) {
            return  null;
        }
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();

        if (confStatus == null || confContext == null) {
            return null;
        }

        for (int i = userList.size() - 1; i >= 0; --i) {
            final long userId = userList.get(i);
            // A waiting-room user who leaves gets only the waiting-room leave event, not a meeting
            // leave.
            if (handleWatingRoomUserLeft(userId)) {
                userList.remove(i);
            } else {
                //remove qa buddy
                ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
                // For roster batches, role-0 Q&A buddies are dropped and stay in mUserList;
                // onUserRemoved and onXMPPConnectResult pass false and so do report them.
                if (isFromRoster && qacomponent != null) {
                    ZoomQABuddy buddy = qacomponent.getBuddyByNodeID(userId);
                    if (buddy != null && buddy.getRole() == 0) {
                        userList.remove(i);
                        continue;
                    }
                }

                // Removed by value before the suppression check, so mUserList stays current even
                // when nothing is reported.
                mUserList.remove(userId);

                // In silent mode or a view-only meeting every leave is withheld, the local user's
                // included, unlike joins, where the local user's own is kept.
                if (confContext.inSilentMode() || ConfMgr.getInstance().isViewOnlyMeeting()) {
                    userList.remove(i);
                }
            }
        }
        return userList;
    }

    /**
     * When bConnect is false every tracked Q&A buddy is reported as left: mQABuddyList itself is
     * passed in, trimmed in place, and then emptied. A true result changes nothing.
     */
    public void onXMPPConnectResult(boolean bConnect) {
        if (!bConnect) {
            handleUserLeftEvent(mQABuddyList, false);
            mQABuddyList.clear();
        }
    }
    
    public void onAnnotateStartedUp(boolean isMySelfAnnotation, long viewHandle)
    {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onAnnotateStartedUp(isMySelfAnnotation, viewHandle);
            }
        }  
    }
    
    public void onAnnotateShutDown()
    {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onAnnotateShutDown();
            }
        }    
    }

    @Override
    public void onWBPageChanged(int currentPageNum, int totalPageNum,
            int changeType, int pageId) {
        IListener[] listeners = mListenerList.getAll();
        if(listeners != null) {
            for (IListener lTmp : listeners) {
                ISDKConfUIListener l = (ISDKConfUIListener) lTmp;
                l.onWBPageChanged(currentPageNum, totalPageNum, changeType, pageId);
            }
        }  
        
    }

}
