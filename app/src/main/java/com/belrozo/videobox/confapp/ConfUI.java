/*
 * Relays room-call events from a native core to registered Java listeners, and forwards a few
 * status queries to native code. It is a lazily created singleton: getInstance builds the one
 * object under the class lock, and every other method runs on that shared instance.
 * addRoomCallStatusListener fills a copy-on-write list. onRoomCallEvent and onRoomSystemCallEvent
 * walk that list and pass their arguments on unchanged. The four query methods each call a private
 * native counterpart, so the native library must be loaded and linked before any of them is
 * called.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Java side of the native ConfUI object.
 */
public class ConfUI {

    /**
     * A copy-on-write list lets the dispatch loops iterate without a lock. Each add copies the
     * backing array, and each loop walks the snapshot taken when it started. A listener added
     * while an event is being delivered is therefore first called on the next event, and no
     * ConcurrentModificationException can arise.
     */
    private final CopyOnWriteArrayList<IRoomSystemCallEventListener> mRoomCallStatusListeners = new CopyOnWriteArrayList<>();

    /**
     * Written only inside the synchronized getInstance, so reads and writes of this field share
     * the ConfUI.class monitor.
     */
    @Nullable
    private static ConfUI sInstance;

    /**
     * Because the method is static synchronized, the null check and the creation happen atomically
     * under the class lock. Two threads making the first call at the same moment both receive the
     * same object, and the constructor runs once.
     */
    @NonNull
    public static synchronized ConfUI getInstance() {
        if (sInstance == null) {
            sInstance = new ConfUI();
        }
        return sInstance;
    }

    /**
     * The constructor is private, so getInstance is the only way to obtain an instance.
     */
    private ConfUI() {
    }

    /**
     * A null listener is ignored. A listener already present, judged by equals through contains,
     * is not added again. For example, registering listener A twice leaves one entry, so A is
     * called once per event rather than twice.
     */
    public void addRoomCallStatusListener(@Nullable IRoomSystemCallEventListener listener) {
        if (listener != null && !mRoomCallStatusListeners.contains(listener)) {
            mRoomCallStatusListeners.add(listener);
        }
    }

    /** Raised by the core. */
    public void onRoomCallEvent(int event, long result, boolean deviceFromCache) {
        // Listeners are called in registration order on the caller's thread. If a listener throws,
        // the exception leaves this loop and the listeners after it are not called for that event.
        for (IRoomSystemCallEventListener listener : mRoomCallStatusListeners) {
            listener.onRoomCallEvent(event, result, deviceFromCache);
        }
    }

    /** Raised by the core. */
    public void onRoomSystemCallEvent(int event, long result, boolean deviceFromCache) {
        // This works like onRoomCallEvent over the same list of listeners, but it invokes each
        // listener's onRoomSystemCallEvent. Every registered listener therefore receives both
        // kinds of event.
        for (IRoomSystemCallEventListener listener : mRoomCallStatusListeners) {
            listener.onRoomSystemCallEvent(event, result, deviceFromCache);
        }
    }

    public void checkOpenLoudSpeaker() {
        // The check is performed entirely by native code, and nothing is returned to Java.
        checkOpenLoudSpeakerImpl();
    }

    public long getActiveVideo() {
        // The value comes unchanged from the native side, and nothing in this class interprets it.
        return getActiveVideoImpl();
    }

    public boolean isCallOffHook() {
        // This is a thin pass-through, so the answer reflects native state at the moment of the
        // call.
        return isCallOffHookImpl();
    }

    public boolean isLeaveComplete() {
        // This is also a pass-through, and each call queries the native side afresh rather than
        // caching the result.
        return isLeaveCompleteImpl();
    }

    /**
     * Callbacks for conference, chat, Q&A, user-list and webinar events. Every method is abstract
     * except the two annotation callbacks at the end. Those two have empty default bodies, so
     * implementers may leave them out.
     */
    public interface IConfUIListener {
        void notifyConnectResult(boolean bConnectSuccess);
        void notifyConnectStart();
        void onAddAnswer(String msgID, boolean success);
        void onAddQuestion(String msgID, boolean success);
        void onAnswerSenderNameChanged(String user_id, String msg_id);
        void onAudioSourceTypeChanged(int type);
        void onCallTimeOut();
        boolean onChatMessageReceived(String msgID, long sender, String senderDisplayName, long receiver, String receiverDisplayName, String content, long time);
        void onChattedAttendeeUpdated(long userId);
        void onCheckCMRPrivilege(int grantResult, boolean inInWaitingList);
        void onClosedCaptionMessageReceived(String msgID, String content, long time);
        void onConfSilentModeChangedNotification(boolean is_silent_mode, List<Long> silent_mode_users, boolean isFirst);
        boolean onConfStatusChanged(int status);
        boolean onConfStatusChanged2(int cmd, long ret);
        void onDeviceStatusChanged(int cmd, int errorCode);
        void onHostBindTelNotification(long handle_operate_user, long handle_bound_user, boolean is_bind);
        void onJoinConfConfirmMeetingInfo(boolean isWebinar, boolean needPWD, boolean needRegister);
        void onJoinConfConfirmMeetingStatus(boolean bCanJoin, boolean bPTUserInMeeting);
        void onJoinConfConfirmPasswordValidateResult(boolean success, boolean needLogin);
        void onJoinConfVerifyMeetingInfo(int confStatus);
        boolean onJoinConf_ConfirmMultiVanityURLs();
        void onLaunchConfParamReady();
        void onLiveTranscriptionClosedCaptionMessageReceived(ConfAppProtos.CCMessage ccMessage, int cmd);
        void onPTAskToLeave(int endReason);
        boolean onPTInvitationSent(String sessionKey);
        void onPTInviteRoomSystemResult(boolean result, String e164num, String ip, String callid, int dialproto, int wakeupSign);
        void onQuestionMarkedAsAnswered(String msgID);
        void onQuestionMarkedAsDismissed(String msg_id);
        void onRealtimeClosedCaptionMessageReceived(String content);
        void onReceiveAnswer(String msgID);
        void onReceiveQuestion(String msgID);
        void onRefreshQAUI();
        void onReopenQuestion(String msg_id);
        void onRevokeUpvoteQuestion(String msg_id, boolean is_myself_revoke);
        void onUpgradeThisFreeMeeting(int timeLimit);
        void onUpvoteQuestion(String msg_id, boolean is_myself_upvote);
        void onUserAdded(String pszJID);
        void onUserComposing(String msgID);
        void onUserEndComposing(String msgID);
        void onUserEndLiving(String msgID);
        boolean onUserEvent(int eventType, long userId, int flag);
        void onUserListInitialized();
        void onUserListUpdated();
        void onUserLivingReply(String msgID);
        void onUserRemoved(String pszJID);
        boolean onUserStatusChanged(int cmd, long userId, int userAction);
        void onVerifyMyGuestRoleResult(boolean verifySucc, boolean isMyGuest);
        void onWBPageChanged(int currentPageNum, int totalPageNum, int changeType, int pageId);
        void onWebinarAttendeeGuestStatusChanged(long userId, boolean isGuest);
        void onWebinarAttendeeLowerHand(long userId);
        void onWebinarAttendeeRaisedHand(long userId);
        void onWebinarNeedRegister(boolean bNeedApproval);
        /**
         * A default method, so it is absent from SimpleConfUIListener and subclasses inherit this
         * empty body unless they override it.
         */
        default void onAnnotateStartedUp(boolean isMySelfAnnotation, long viewHandle) {
        }
        default void onAnnotateShutDown() {
        }
    }

    /**
     * Receives the two room-call event kinds that ConfUI dispatches. The event code, result and
     * deviceFromCache flag arrive exactly as the core passed them.
     */
    public interface IRoomSystemCallEventListener {
        void onRoomCallEvent(int event, long result, boolean deviceFromCache);
        void onRoomSystemCallEvent(int event, long result, boolean deviceFromCache);
    }

    /**
     * An adapter in which every void callback is empty and every boolean callback returns false. A
     * subclass overrides only the events it cares about and still satisfies the whole interface.
     * It inherits the interface's empty defaults for the two annotation callbacks.
     */
    public static class SimpleConfUIListener implements IConfUIListener {
        @Override
        public void notifyConnectResult(boolean bConnectSuccess) {
        }
        @Override
        public void notifyConnectStart() {
        }
        @Override
        public void onAddAnswer(String msgID, boolean success) {
        }
        @Override
        public void onAddQuestion(String msgID, boolean success) {
        }
        @Override
        public void onAnswerSenderNameChanged(String user_id, String msg_id) {
        }
        @Override
        public void onAudioSourceTypeChanged(int type) {
        }
        @Override
        public void onCallTimeOut() {
        }
        @Override
        public boolean onChatMessageReceived(String msgID, long sender, String senderDisplayName, long receiver, String receiverDisplayName, String content, long time) {
            // Like the other boolean callbacks here, this returns a fixed false regardless of its
            // arguments.
            return false;
        }
        @Override
        public void onChattedAttendeeUpdated(long userId) {
        }
        @Override
        public void onCheckCMRPrivilege(int grantResult, boolean inInWaitingList) {
        }
        @Override
        public void onClosedCaptionMessageReceived(String msgID, String content, long time) {
        }
        @Override
        public void onConfSilentModeChangedNotification(boolean is_silent_mode, List<Long> silent_mode_users, boolean isFirst) {
        }
        @Override
        public boolean onConfStatusChanged(int status) {
            return false;
        }
        @Override
        public boolean onConfStatusChanged2(int cmd, long ret) {
            return false;
        }
        @Override
        public void onDeviceStatusChanged(int cmd, int errorCode) {
        }
        @Override
        public void onHostBindTelNotification(long handle_operate_user, long handle_bound_user, boolean is_bind) {
        }
        @Override
        public void onJoinConfConfirmMeetingInfo(boolean isWebinar, boolean needPWD, boolean needRegister) {
        }
        @Override
        public void onJoinConfConfirmMeetingStatus(boolean bCanJoin, boolean bPTUserInMeeting) {
        }
        @Override
        public void onJoinConfConfirmPasswordValidateResult(boolean success, boolean needLogin) {
        }
        @Override
        public void onJoinConfVerifyMeetingInfo(int confStatus) {
        }
        @Override
        public boolean onJoinConf_ConfirmMultiVanityURLs() {
            return false;
        }
        @Override
        public void onLaunchConfParamReady() {
        }
        @Override
        public void onLiveTranscriptionClosedCaptionMessageReceived(ConfAppProtos.CCMessage ccMessage, int cmd) {
        }
        @Override
        public void onPTAskToLeave(int endReason) {
        }
        @Override
        public boolean onPTInvitationSent(String sessionKey) {
            return false;
        }
        @Override
        public void onPTInviteRoomSystemResult(boolean result, String e164num, String ip, String callid, int dialproto, int wakeupSign) {
        }
        @Override
        public void onQuestionMarkedAsAnswered(String msgID) {
        }
        @Override
        public void onQuestionMarkedAsDismissed(String msg_id) {
        }
        @Override
        public void onRealtimeClosedCaptionMessageReceived(String content) {
        }
        @Override
        public void onReceiveAnswer(String msgID) {
        }
        @Override
        public void onReceiveQuestion(String msgID) {
        }
        @Override
        public void onRefreshQAUI() {
        }
        @Override
        public void onReopenQuestion(String msg_id) {
        }
        @Override
        public void onRevokeUpvoteQuestion(String msg_id, boolean is_myself_revoke) {
        }
        @Override
        public void onUpgradeThisFreeMeeting(int timeLimit) {
        }
        @Override
        public void onUpvoteQuestion(String msg_id, boolean is_myself_upvote) {
        }
        @Override
        public void onUserAdded(String pszJID) {
        }
        @Override
        public void onUserComposing(String msgID) {
        }
        @Override
        public void onUserEndComposing(String msgID) {
        }
        @Override
        public void onUserEndLiving(String msgID) {
        }
        @Override
        public boolean onUserEvent(int eventType, long userId, int flag) {
            return false;
        }
        @Override
        public void onUserListInitialized() {
        }
        @Override
        public void onUserListUpdated() {
        }
        @Override
        public void onUserLivingReply(String msgID) {
        }
        @Override
        public void onUserRemoved(String pszJID) {
        }
        @Override
        public boolean onUserStatusChanged(int cmd, long userId, int userAction) {
            return false;
        }
        @Override
        public void onVerifyMyGuestRoleResult(boolean verifySucc, boolean isMyGuest) {
        }
        @Override
        public void onWBPageChanged(int currentPageNum, int totalPageNum, int changeType, int pageId) {
        }
        @Override
        public void onWebinarAttendeeGuestStatusChanged(long userId, boolean isGuest) {
        }
        @Override
        public void onWebinarAttendeeLowerHand(long userId) {
        }
        @Override
        public void onWebinarAttendeeRaisedHand(long userId) {
        }
        @Override
        public void onWebinarNeedRegister(boolean bNeedApproval) {
        }
    }

    /**
     * The JVM binds these native methods to the loaded library on first use, and throws
     * UnsatisfiedLinkError if no matching native function has been loaded. They are private and
     * are reached only through the public wrappers above.
     */
    private native void checkOpenLoudSpeakerImpl();
    private native long getActiveVideoImpl();
    private native boolean isCallOffHookImpl();
    private native boolean isLeaveCompleteImpl();
}
