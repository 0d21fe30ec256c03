/*
 * Acts as one receiver for conference and Q&A callbacks and passes each one on to every registered
 * ISDKConfUIListener. It also keeps three id lists: users reported as joined, Q&A buddies with
 * role 0, and users in the waiting room. With these it turns raw roster batches, Q&A buddy changes
 * and user events into join, left and waiting-room notifications without repeats. Roster batches
 * come in through onBatchUserEvent, Q&A buddies through onUserListInitialized, onUserAdded,
 * onUserRemoved and onXMPPConnectResult, and event 2 of onUserEvent moves users into or out of the
 * waiting room. When the own conference context is in silent mode, or the meeting is view-only,
 * only the local user's own joins and leaves are reported, but the lists are still updated.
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
 * Implements both listener interfaces so that one object can be registered for conference and Q&A
 * callbacks. Each callback is passed on unchanged, filtered through the id lists, or ignored.
 */
public class SdkConfUIBridge implements ConfUI.IConfUIListener, ZoomQAUI.IZoomQAUIListener {
    private static final String TAG = SdkConfUIBridge.class.getSimpleName();

    /**
     * The four extra callbacks come from the bridge's own bookkeeping in handleUserJoinEvent,
     * handleUserLeftEvent and the waiting-room helpers. The bridge ignores the boolean each
     * listener returns.
     */
    public interface ISDKConfUIListener extends ConfUI.IConfUIListener, ZoomQAUI.IZoomQAUIListener {
        public boolean onUserJoinEvent(List<Long> userList);
        public boolean onUserLeftEvent(List<Long> userList);
        public boolean onWaitingRoomUserJoinEvent(long userId);
        public boolean onWaitingRoomUserLeftEvent(long userId);
    }

    /**
     * Every method here is a no-op, and each boolean one returns false, so a subclass overrides
     * only the events it cares about. The class declares no abstract method, but it must still be
     * subclassed (an anonymous class works) before it can be created.
     */
    public abstract static class SimpleSDKConfUIListener implements ISDKConfUIListener {

        public boolean onConfStatusChanged(int status) {
            return false;
        }

        public boolean onPTInvitationSent(String phoneNumber) {
            return false;
        }

        public void onPTInviteRoomSystemResult(boolean isSuccess, String deviceName, String account, String callInNumber, int protocolNum, int dialType) {
        }

        public boolean onConfStatusChanged2(int arg1, long arg2) {
            return false;
        }

        public boolean onUserStatusChanged(int status, long userNodeID, int actionUserId) {
            return false;
        }

        public boolean onUserEvent(int event, long userNodeID, int userDataStatus) {
            return false;
        }

        public boolean onUserJoinEvent(List<Long> userList) {
            return false;
        }

        public boolean onWaitingRoomUserJoinEvent(long userId) {
            return false;
        }

        public boolean onWaitingRoomUserLeftEvent(long userId) {
            return false;
        }

        public boolean onUserLeftEvent(List<Long> userList) {
            return false;
        }

        public boolean onChatMessageReceived(final String msgID, final long senderID, final String senderDN,
                                             final long receiverID, final String receiverDN, final String strContent,
                                             final long timeStamp) {
            return false;
        }

        public void onClosedCaptionMessageReceived(String messageID, String strContent, long timeStamp) {
        }

        public void onRealtimeClosedCaptionMessageReceived(String strContent) {
        }

        public void onLiveTranscriptionClosedCaptionMessageReceived(ConfAppProtos.CCMessage lst, int eInnerMsgId) {
        }

        public void onPTAskToLeave(int result) {
        }

        public void onJoinConfVerifyMeetingInfo(int reason) {

        }

        public void onJoinConfConfirmMeetingInfo(boolean canJoinMeeting, boolean needPassword,
                                                 boolean needUserScreenname) {

        }

        public void onJoinConfConfirmPasswordValidateResult(boolean isSuccess, boolean retry) {
        }

        public void onJoinConfConfirmMeetingStatus(boolean canJoinMeeting, boolean needUserScreenname) {
        }

        public boolean onJoinConf_ConfirmMultiVanityURLs() {
            return false;
        }

        public void onCallTimeOut() {
        }

        public void onLaunchConfParamReady() {
        }

        public void onDeviceStatusChanged(int deviceType, int deviceStatus) {
        }

        public void onAudioSourceTypeChanged(int type) {
        }

        public void onWebinarNeedRegister(boolean needApproval) {

        }

        public void onUpgradeThisFreeMeeting(int result) {

        }

        public void onCheckCMRPrivilege(int result, boolean needCheckVideo) {

        }

        public void notifyConnectStart() {

        }

        public void notifyConnectResult(boolean success) {

        }

        @Override
        public void onRefreshQAUI() {

        }

        @Override
        public void onAddQuestion(String msgID, boolean isAnonymous) {

        }

        @Override
        public void onAddAnswer(String msgID, boolean isAnonymous) {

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
        public void onUserComposing(String sender) {

        }

        @Override
        public void onUserEndComposing(String sender) {

        }

        @Override
        public void onUserLivingReply(String sender) {

        }

        @Override
        public void onUserEndLiving(String sender) {

        }

        @Override
        public void onUserListUpdated() {

        }

        @Override
        public void onUserListInitialized() {

        }

        @Override
        public void onUserAdded(String buddy) {

        }

        @Override
        public void onUserRemoved(String buddy) {

        }

        @Override
        public void onWebinarAttendeeRaisedHand(long numInQueue) {

        }

        @Override
        public void onWebinarAttendeeLowerHand(long numInQueue) {

        }

        @Override
        public void onChattedAttendeeUpdated(long numAttedees) {

        }

        @Override
        public void onWebinarAttendeeGuestStatusChanged(long nodeId, boolean bIsGuest) {

        }

        @Override
        public void onAnswerSenderNameChanged(String sender_jid, String question_id) {

        }

        @Override
        public void onQuestionMarkedAsDismissed(String question_id) {

        }

        @Override
        public void onReopenQuestion(String question_id) {

        }

        @Override
        public void onUpvoteQuestion(String question_id, boolean isAnonymous) {

        }

        @Override
        public void onRevokeUpvoteQuestion(String question_id, boolean isAnonymous) {

        }

        @Override
        public void onVerifyMyGuestRoleResult(boolean verifySuccess, boolean myGuestRole) {

        }

        @Override
        public void onHostBindTelNotification(long nOperateId, long nOpTargetUserid, boolean bBind) {


        }

        @Override
        public void onAnnotateStartedUp(boolean bByMyself, long requestID) {
        }

        @Override
        public void onAnnotateShutDown() {
        }

        @Override
        public void onWBPageChanged(int currentPageNum, int totalPageNum, int changeType, int pageId) {

        }
    }

    /**
     * Created on first use by getInstance and never reset, so the id lists and listeners last as
     * long as the process.
     */
    private static SdkConfUIBridge instance = null;

    /**
     * Static and touched only through the four synchronized static methods below, which share the
     * class lock. Nothing else in this class reads it.
     */
    private static int needWaitGLRunTaskCount = 0;
    /**
     * Ids already reported as joined, which decides whether a later join is a repeat.
     * insertUser2Join adds an id before the silent or view-only filter runs, so an id can be here
     * even though no listener was ever told it joined.
     */
    private ArrayList<Long> mUserList = new ArrayList<>();
    /**
     * Node ids of Q&A buddies with role 0. It decides whether onUserRemoved reports anything and
     * which ids are reported as left when the XMPP connection drops.
     */
    private ArrayList<Long> mQABuddyList = new ArrayList<>();
    /**
     * Ids currently reported as in the waiting room. An id is added only with a waiting-room join
     * notification and removed only with a waiting-room left notification.
     */
    private ArrayList<Long> mWaitingRoomList = new ArrayList<>();

    public synchronized static void incrementGLRunTaskCount() {
        needWaitGLRunTaskCount++;
    }

    public synchronized static int getWaitGLRunTaskCount() {
        return needWaitGLRunTaskCount;
    }
    /**
     * Has no lower bound, so more decrements than increments make the counter negative.
     * resetWaitGLRunTaskCount is the only way back to zero.
     */
    public synchronized static void decrementGLRunTaskCount() {
        needWaitGLRunTaskCount--;
    }
    public synchronized static void resetWaitGLRunTaskCount() {
        needWaitGLRunTaskCount = 0;
    }


    private ListenerList mListenerList = new ListenerList();

    private SdkConfUIBridge() {
    }

    /**
     * The method is synchronized on the class, so two threads calling it first at the same moment
     * still end up with one instance.
     */
    public static synchronized SdkConfUIBridge getInstance() {
        if (instance == null) {
            instance = new SdkConfUIBridge();
        }
        return instance;
    }

    /**
     * Returns a new list filled from mUserList, so a caller can change the result without touching
     * the bridge's bookkeeping.
     */
    public List<Long> getUserList() {
        ArrayList<Long> userList = new ArrayList<>();
        userList.addAll(mUserList);
        return userList;
    }

    /**
     * Returns a new list for the same reason as getUserList, here filled from mWaitingRoomList.
     */
    public List<Long> geWatingRoomList() {
        ArrayList<Long> waitingRoomList = new ArrayList<>();
        waitingRoomList.addAll(mWaitingRoomList);
        return waitingRoomList;
    }


    /**
     * Clears the three id lists, but not the listeners or the static counter. After this call, ids
     * that were already reported will be reported as joining again the next time they appear.
     */
    public void resetMeetignData() {
        mUserList.clear();
        mQABuddyList.clear();
        mWaitingRoomList.clear();
    }

    /**
     * A null listener is ignored. Any entry that is the same object (compared with ==, not equals)
     * is removed before the add, so registering an object a second time leaves it registered once.
     */
    public void addListener(ISDKConfUIListener l) {
        if (l == null) {
            return;
        }
        IListener listeners[] = mListenerList.getAll();
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] == l) {
                removeListener((ISDKConfUIListener)listeners[i]);
            }
        }
        mListenerList.add(l);
    }

    public void removeListener(ISDKConfUIListener l) {
        mListenerList.remove(l);
    }

    /**
     * Each listener is cast to ISDKConfUIListener, and the cast always holds because addListener
     * is the only place that adds to the private mListenerList. The method returns true whatever
     * the listeners return, and even when none are registered.
     */
    @Override
    public boolean onConfStatusChanged(int arg0) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener)l;
                lTmp.onConfStatusChanged(arg0);
            }
        }
        return true;
    }

    @Override
    public boolean onConfStatusChanged2(int arg1, long arg2) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener)l;
                lTmp.onConfStatusChanged2(arg1, arg2);
            }
        }
        return true;
    }

    @Override
    public void onPTInviteRoomSystemResult(boolean isSuccess, String deviceName, String account, String callInNumber, int protocolNum, int dialType) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onPTInviteRoomSystemResult(isSuccess, deviceName, account, callInNumber, protocolNum, dialType);
            }
        }
    }

    @Override
    public boolean onPTInvitationSent(String phoneNumber) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener)l;
                lTmp.onPTInvitationSent(phoneNumber);
            }
        }
        return true;
    }

    @Override
    public boolean onUserStatusChanged(int status, long userNodeID, int actionUserId) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener)l;
                lTmp.onUserStatusChanged(status, userNodeID, actionUserId);
            }
        }
        return true;
    }

    /**
     * For event 2, the waiting-room check runs first, so the waiting-room and join/left
     * bookkeeping still happens when the silent-mode check below then returns false without
     * passing the event on.
     */
    @Override
    public boolean onUserEvent(int event, long userNodeID, int userDataStatus) {
        if (event == 2 ) {
            handleWatingRoomUser(userNodeID);    
        }
        // The own conference context being in silent mode stops every user event from reaching the
        // listeners, and the method then returns false.
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null && confContext.inSilentMode()) {
            return false;
        }

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onUserEvent(event, userNodeID, userDataStatus);
            }
        }
        return true;
    }

    /**
     * Event 0 is handled as a join batch and event 1 as a left batch from the roster; any other
     * event returns false. The result is true only if at least one id survives filtering. Example:
     * with [5, 7] and 7 already in mUserList, the listeners get onUserJoinEvent([5]).
     */
    public boolean onBatchUserEvent(int event, List<Long> userList) {
        switch (event) {
            case 0:
                return handleUserJoinEvent(userList);
            case 1:
                return handleUserLeftEvent(userList, true);
        }
        return false;
    }

    @Override
    public boolean onChatMessageReceived(final String msgID, final long senderID, final String senderDN,
                                         final long receiverID, final String receiverDN, final String strContent,
                                         final long timeStamp) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener)l;
                lTmp.onChatMessageReceived(msgID,senderID,senderDN,receiverID,receiverDN,strContent,timeStamp);
            }
        }
        return true;
    }

    @Override
    public void onClosedCaptionMessageReceived(String messageID, String strContent, long timeStamp) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onClosedCaptionMessageReceived(messageID, strContent, timeStamp );
            }
        }


    }

    @Override
    public void onRealtimeClosedCaptionMessageReceived(String strContent){
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onRealtimeClosedCaptionMessageReceived(strContent);
            }
        }

    }

    /**
     * Left empty, so listeners never get live-transcription caption messages from the bridge, even
     * though SimpleSDKConfUIListener gives them a default.
     */
    @Override
    public void onLiveTranscriptionClosedCaptionMessageReceived(ConfAppProtos.CCMessage lst, int eInnerMsgId){

    }

    @Override
    public void onPTAskToLeave(int result) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onPTAskToLeave(result);
            }
        }
    }

    @Override
    public void onJoinConfConfirmMeetingInfo(boolean canJoinMeeting, boolean needPassword,
                                             boolean needUserScreenname) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onJoinConfConfirmMeetingInfo(canJoinMeeting,needPassword, needUserScreenname);
            }
        }
    }

    @Override
    public void onJoinConfConfirmPasswordValidateResult(boolean isSuccess, boolean retry) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onJoinConfConfirmPasswordValidateResult(isSuccess, retry);
            }
        }
    }

    @Override
    public void onJoinConfConfirmMeetingStatus(boolean canJoinMeeting, boolean needUserScreenname) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onJoinConfConfirmMeetingStatus(canJoinMeeting, needUserScreenname);
            }
        }
    }

    /**
     * Returns false without asking any listener, so a listener's own answer to this callback is
     * never used.
     */
    @Override
    public boolean onJoinConf_ConfirmMultiVanityURLs() {
        return false;
    }



    @Override
    public void onCallTimeOut() {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onCallTimeOut();
            }
        }
    }

    @Override
    public void onLaunchConfParamReady() {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onLaunchConfParamReady();
            }
        }
    }

    @Override
    public void onDeviceStatusChanged(int deviceType, int deviceStatus) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onDeviceStatusChanged(deviceType, deviceStatus);
            }
        }
    }

    @Override
    public void onAudioSourceTypeChanged(int type) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onAudioSourceTypeChanged(type);
            }
        }
    }

    @Override
    public void onWebinarNeedRegister(boolean needApproval) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onWebinarNeedRegister(needApproval);
            }
        }
    }


    @Override
    public void onUpgradeThisFreeMeeting(int result) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onUpgradeThisFreeMeeting(result);
            }
        }

    }


    @Override
    public void onCheckCMRPrivilege(int result, boolean needCheckVideo) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onCheckCMRPrivilege(result, needCheckVideo);
            }
        }


    }


    @Override
    public void notifyConnectStart() {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.notifyConnectStart();
            }
        }

    }

    @Override
    public void notifyConnectResult(boolean success) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.notifyConnectResult(success);
            }
        }
    }

    @Override
    public void onRefreshQAUI() {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onRefreshQAUI();
            }
        }
    }

    @Override
    public void onAddQuestion(String msgID, boolean isAnonymous) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onAddQuestion(msgID, isAnonymous);
            }
        }
    }

    @Override
    public void onAddAnswer(String msgID, boolean isAnonymous) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onAddAnswer(msgID, isAnonymous);
            }
        }
    }

    @Override
    public void onReceiveQuestion(String question_id) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onReceiveQuestion(question_id);
            }
        }
    }

    @Override
    public void onReceiveAnswer(String answer_id) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onReceiveAnswer(answer_id);
            }
        }
    }

    @Override
    public void onQuestionMarkedAsAnswered(String question_id) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onQuestionMarkedAsAnswered(question_id);
            }
        }
    }

    @Override
    public void onUserComposing(String question_id) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onUserComposing(question_id);
            }
        }
    }

    @Override
    public void onUserEndComposing(String question_id) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onUserEndComposing(question_id);
            }
        }


    }

    @Override
    public void onUserLivingReply(String sender) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onUserLivingReply(sender);
            }
        }
    }

    @Override
    public void onUserEndLiving(String sender) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onUserEndLiving(sender);
            }
        }
    }


    @Override
    public void onUserListUpdated() {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onUserListUpdated();
            }
        }
    }

    /**
     * Rebuilds the Q&A buddy state from scratch. It collects the node ids of role-0 buddies,
     * reports the new ones as joined, and then replaces mQABuddyList. Example: buddies with roles
     * 0, 1, 0 and node ids 11, 12, 13 give [11, 13].
     */
    @Override
    public void onUserListInitialized() {
        ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
        // Without a Q&A component, nothing is reported and mQABuddyList keeps its old contents.
        if (qacomponent == null) {
            return;
        }
        int count = qacomponent.getBuddyCount();
        List<Long> userList = new ArrayList<Long>();
        for (int i = 0; i < count; i++) {
            ZoomQABuddy buddy = qacomponent.getBuddyAt(i);
            if (buddy == null) {
                continue;
            }
            // Only role 0 counts here. onUserAdded uses the same test, and so does insertUser2Left
            // when it holds back roster leaves.
            if (buddy.getRole() != 0) {
                continue;
            }
            userList.add(buddy.getNodeID());
        }

        // insertUser2Join trims its list in place, so it gets a copy. The list copied into
        // mQABuddyList next then holds every role-0 buddy, whether or not its join was reported.
        handleUserJoinEvent(new ArrayList<Long>(userList));

        // Replaces the list rather than merging into it, so buddies missing from the new count
        // drop out here without any left event being sent.
        mQABuddyList.clear();
        mQABuddyList.addAll(userList);
    }

    /**
     * Reports a single buddy as joined if it has role 0. The node id comes from
     * getUserNodeIDByJID, not from buddy.getNodeID as in onUserListInitialized.
     */
    @Override
    public void onUserAdded(String jid) {
        ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
        if (qacomponent == null) {
            return;
        }
        ZoomQABuddy buddy = qacomponent.getBuddyByID(jid);
        if (buddy == null) {
            return;
        }
        if (buddy.getRole() != 0) {
            return;
        }
        List<Long> userList = new ArrayList<Long>(1);
        long userId = qacomponent.getUserNodeIDByJID(jid);
        userList.add(userId);

        handleUserJoinEvent(userList);

        // The id is recorded even when insertUser2Join filtered out the join. The contains check
        // keeps the list free of repeats when the same buddy is added more than once.
        if (!mQABuddyList.contains(userId)) {
            mQABuddyList.add(userId);
        }

        return;
    }

    /**
     * Only ids recorded in mQABuddyList produce a left event. isFromRoster is false, so
     * insertUser2Left skips its role-0 buddy check, which would otherwise drop a buddy the Q&A
     * component still knows about.
     */
    @Override
    public void onUserRemoved(String jid) {
        ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
        if (qacomponent == null) {
            return;
        }
        long userId = qacomponent.getUserNodeIDByJID(jid);
        if (!mQABuddyList.contains(userId)) {
            return;
        }

        List<Long> userList = new ArrayList<Long>(1);
        userList.add(userId);

        handleUserLeftEvent(userList, false);

        // Because userId is a long, it is boxed and remove(Object) removes by value. An int
        // argument would instead remove by index.
        mQABuddyList.remove(userId);

        return;
    }

    @Override
    public void onWebinarAttendeeRaisedHand(long numInQueue) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onWebinarAttendeeRaisedHand(numInQueue);
            }
        }

    }

    @Override
    public void onWebinarAttendeeLowerHand(long nodeID) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onWebinarAttendeeLowerHand(nodeID);
            }
        }

    }

    @Override
    public void onChattedAttendeeUpdated(long nodeID) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onChattedAttendeeUpdated(nodeID);
            }
        }

    }

    @Override
    public void onWebinarAttendeeGuestStatusChanged(long nodeId, boolean bIsGuest) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onWebinarAttendeeGuestStatusChanged(nodeId, bIsGuest);
            }
        }
    }

    @Override
    public void onAnswerSenderNameChanged(String sender_jid, String question_id) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onAnswerSenderNameChanged(sender_jid, question_id);
            }
        }
    }

    @Override
    public void onQuestionMarkedAsDismissed(String question_id) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onQuestionMarkedAsDismissed(question_id);
            }
        }
    }

    @Override
    public void onReopenQuestion(String question_id) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onReopenQuestion(question_id);
            }
        }
    }

    @Override
    public void onUpvoteQuestion(String question_id, boolean order_changed) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onUpvoteQuestion(question_id, order_changed);
            }
        }
    }

    @Override
    public void onRevokeUpvoteQuestion(String question_id, boolean order_changed) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onRevokeUpvoteQuestion(question_id, order_changed);
            }
        }
    }

    /**
     * insertUser2Join trims the list in place, and that same list object is handed to every
     * listener. Returns false, with no dispatch, when nothing is left.
     */
    private boolean handleUserJoinEvent(List<Long> userList) {

        userList = insertUser2Join(userList);
        if (userList == null || userList.size() <= 0) {
            return false;
        }

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onUserJoinEvent(userList);
            }
        }
        return true;
    }

    /**
     * Same pattern as handleUserJoinEvent. isFromRoster is passed through so that insertUser2Left
     * can hold back roster leaves of role-0 Q&A buddies.
     */
    private boolean handleUserLeftEvent(List<Long> userList, boolean isFromRoster) {
        userList = insertUser2Left(userList, isFromRoster);
        if (userList == null || userList.size() <= 0) {
            return false;
        }

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onUserLeftEvent(userList);
            }
        }
        return true;
    }

    /**
     * Here a user in silent mode counts as in the waiting room. Entering it sends a waiting-room
     * join and then a meeting left; leaving it sends a waiting-room left and then a meeting join.
     * Unknown users, and users whose state has not changed, send nothing. Example: user 42 turning
     * silent for the first time gives onWaitingRoomUserJoinEvent(42), then
     * simulateMeetingUserJoinOrLeft(42, false), which reports a left only if 42 is in mUserList.
     */
    private void handleWatingRoomUser(long userId) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (user == null) {
            return;
        }
		boolean isJoin = false;

        if (user.inSilentMode()) {
            if (mWaitingRoomList.contains(userId)) return ;
            mWaitingRoomList.add(userId);
			isJoin = true;
        } else {
            if (!mWaitingRoomList.contains(userId)) return ;
            mWaitingRoomList.remove(userId);
        }

		IListener[] listeners = mListenerList.getAll();
		if (listeners != null) {
			for (IListener l : listeners) {
				ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                if (isJoin) {
                    lTmp.onWaitingRoomUserJoinEvent(userId);
                } else {
                    lTmp.onWaitingRoomUserLeftEvent(userId);
                }
			}
		}

        simulateMeetingUserJoinOrLeft(userId, !isJoin);
    }

    /**
     * Sends a one-id join or left that is checked against mUserList, so a repeated join or a left
     * for an unknown id is dropped. A missing status or context object stops the method before
     * mUserList is changed.
     */
    private void simulateMeetingUserJoinOrLeft(long userId,boolean bJoin){
        List<Long> userList = new ArrayList<Long>(1);
        userList.add(userId);

        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confStatus == null || confContext == null) {
            return ;
        }
        boolean isMySelf = confStatus.isMyself(userId);
        // mUserList is updated before the silent or view-only filter below, so the bookkeeping
        // stays right even when the event itself is held back.
        if(bJoin){
            if (mUserList.contains(userId))
                return ;
            mUserList.add(userId);
        }else {
            if (!mUserList.contains(userId))
                return ;
            mUserList.remove(userId);
        }
        if (userList.size() <= 0) {
            return;
        }

        // When the own context is in silent mode, or the meeting is view-only, only the local
        // user's own join or left reaches the listeners.
        if (confContext.inSilentMode() || ConfMgr.getInstance().isViewOnlyMeeting()) {
            if (!isMySelf) {
                return;
            }
        }

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                if(bJoin) {
                    lTmp.onUserJoinEvent(userList);
                }else{
                    lTmp.onUserLeftEvent(userList);
                }
            }
        }
    }
    /**
     * Returns true only when the id was newly added and listeners were told. insertUser2Join calls
     * this after taking the id out of its join batch.
     */
    private boolean handleWatingRoomUserJoin(long userId) {
        if (!mWaitingRoomList.contains(userId)) {
            mWaitingRoomList.add(userId);

            IListener[] listeners = mListenerList.getAll();
            if (listeners != null) {
                for (IListener l : listeners) {
                    ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                    lTmp.onWaitingRoomUserJoinEvent(userId);
                }
            }

            return true;

        }
        return false;
    }

    /**
     * Returns true when the id was in the waiting room and has now been removed with a left
     * notification. insertUser2Left then leaves the id out of the meeting left batch.
     */
    private boolean handleWatingRoomUserLeft(long userId) {
        if (mWaitingRoomList.contains(userId)) {

            mWaitingRoomList.remove(userId);
            IListener[] listeners = mListenerList.getAll();
            if (listeners != null) {
                for (IListener l : listeners) {
                    ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                    lTmp.onWaitingRoomUserLeftEvent(userId);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Trims userList in place and returns that same list, or null for empty input or a missing
     * status or context object. Walking backward means removing by index never moves an entry that
     * has not been visited yet. Example: for [3, 4, 5] with 5 silent, 4 already joined, and 3 new
     * but not self while the own context is silent, 5 goes to the waiting room, 4 is dropped, 3 is
     * recorded but removed, and the result is [].
     */
    private List<Long> insertUser2Join(List<Long> userList) {
        if (userList == null || userList.size() <= 0)
            return null;

        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confStatus == null || confContext == null) {
            return null;
        }

        for (int i = userList.size() - 1; i >= 0; i--) {
            long userId = userList.get(i);

            CmmUser user = ConfMgr.getInstance().getUserById(userId);

            // In a view-only meeting, silent users are not moved to the waiting room and go
            // through the normal join checks instead.
            if(!ConfMgr.getInstance().isViewOnlyMeeting()){
                if (user != null && user.inSilentMode()) {
                    // i is an int, so this is remove by index. The removals at 1098 and 1105 work
                    // the same way.
                    userList.remove(i);
                    handleWatingRoomUserJoin(userId);
                    continue;
                }
            }

            if (mUserList.contains(userId)) {
                userList.remove(i);
                continue;
            }
            // Recorded before the filter below, so a held-back join still counts as a repeat the
            // next time the same id arrives.
            mUserList.add(userId);
            boolean isMySelf = confStatus.isMyself(userId);
            if (confContext.inSilentMode() || ConfMgr.getInstance().isViewOnlyMeeting()){
                if (!isMySelf) {
                    userList.remove(i);
                }
            }
        }

        return userList;
    }

    /**
     * Trims userList in place in three steps: waiting-room users become waiting-room leaves,
     * roster leaves of role-0 Q&A buddies are held back, and the rest are removed from mUserList
     * and kept unless the silent or view-only filter applies. An id that was never in mUserList is
     * still reported as left.
     */
    private List<Long> insertUser2Left(List<Long> userList, boolean isFromRoster) {
        if (userList == null || userList.size() <= 0)
            return null;

        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confStatus == null || confContext == null) {
            return null;
        }

        for (int i = userList.size() - 1; i >= 0; i--) {
            long userId = userList.get(i);

            if (handleWatingRoomUserLeft(userId)) {
                userList.remove(i);
                continue;
            }
            ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
            // A role-0 buddy that leaves the roster stays in mUserList. Its left is reported
            // later, when onUserRemoved or an XMPP disconnect runs with isFromRoster false.
            if (isFromRoster && qacomponent != null) {
                ZoomQABuddy buddy = qacomponent.getBuddyByNodeID(userId);
                if (buddy != null && buddy.getRole() == 0) {
                    userList.remove(i);
                    continue;
                }
            }

            // The boolean that remove returns is not checked, so the id goes on to the filter
            // whether or not it was recorded as joined.
            mUserList.remove(userId);
            // Unlike the join path, this filter makes no exception for the local user, so in these
            // modes no roster left is reported at all.
            if (confContext.inSilentMode() || ConfMgr.getInstance().isViewOnlyMeeting()) {
                userList.remove(i);
                continue;
            }
        }

        return userList;
    }

    /**
     * On a failed or lost connection, every recorded Q&A buddy is reported as left and the list is
     * emptied. mQABuddyList itself is passed in and trimmed in place by insertUser2Left before the
     * clear. A successful connect does nothing.
     */
    public void onXMPPConnectResult(boolean bConnect) {
        if(!bConnect){
            handleUserLeftEvent(mQABuddyList,false);
            mQABuddyList.clear();
        }
    }

    /**
     * Left empty, so listeners' versions of this callback and of the next one are never called by
     * the bridge.
     */
    @Override
    public void onVerifyMyGuestRoleResult(boolean verifySuccess, boolean myGuestRole) {

    }

    @Override
    public void onHostBindTelNotification(long nOperateId, long nOpTargetUserid, boolean bBind) {

    }

    @Override
    public void onAnnotateStartedUp(boolean bShareByMySelf, long sharingID) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onAnnotateStartedUp(bShareByMySelf, sharingID);
            }
        }
    }

    @Override
    public void onAnnotateShutDown() {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onAnnotateShutDown();
            }
        }

    }

    @Override
    public void onWBPageChanged(int currentPageNum, int totalPageNum, int changeType, int pageId) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ISDKConfUIListener lTmp = (ISDKConfUIListener) l;
                lTmp.onWBPageChanged(currentPageNum, totalPageNum, changeType, pageId);
            }
        }

    }

    /**
     * Also empty, so the verify-meeting-info reason is never passed on to any listener.
     */
    @Override
    public void onJoinConfVerifyMeetingInfo(int reason) {

    }
}
