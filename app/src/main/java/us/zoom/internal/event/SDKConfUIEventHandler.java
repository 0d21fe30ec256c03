/*
 * Forwards conference events to registered Java listeners and keeps its own record of which node
 * ids are meeting participants and which are in the waiting room. A single shared instance holds a
 * native handle (created by initialize, released by clear or finalize), a listener list, and two
 * id lists, mUserList and mWaitingRoomList. Most entry points wrap an Impl counterpart in
 * try/catch and hand any Throwable to the default uncaught exception handler; each Impl loops over
 * every registered ISDKConfUIListener. User, batch and silent-mode events first pass through
 * handleWatingRoomUser, insertUser2Join/insertUser2Left or the silent-mode rebuild. These move ids
 * between the two lists and turn waiting-room transitions into paired waiting-room and join/left
 * callbacks. Conference status changes also drive leave, auto-video and deferred cleanup work when
 * a customized meeting UI is active.
 */
package us.zoom.internal.event;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.audio.AudioStatusMgr;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sdk.RefCounter;
import com.belrozo.videobox.sdk.SdkConfState;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.internal.ConfStateHelper;
import us.zoom.internal.MiniMeetingWindowManager;
import us.zoom.internal.RTCConference;
import us.zoom.internal.jni.helper.ZoomMeetingSDKVideoHelper;

public class SDKConfUIEventHandler {
    private static final String TAG = "SDKConfUIEventHandler";

    /**
     * Created lazily by getInstance. It is volatile so that the double-checked locking there gives
     * a fully constructed object to threads that skip the synchronized block.
     */
    private static volatile SDKConfUIEventHandler instance;
    /**
     * Zero means no native counterpart exists. initialize, clear and finalize all decide what to
     * do from this value, so it must go back to 0 whenever the native side is released.
     */
    private long mNativeHandle = 0;

    private ListenerList mListenerList;
    /**
     * Node ids currently treated as meeting participants. It is checked before every join or leave
     * notification, so the same id is not announced twice and an untracked id is not announced as
     * leaving.
     */
    private ArrayList<Long> mUserList;

    /**
     * Node ids currently treated as waiting-room users. Only the waiting-room helpers, the host
     * resync in onUserEventImpl and the silent-mode rebuild add to it.
     */
    private ArrayList<Long> mWaitingRoomList;

    /**
     * The last status passed to onConfStatusChanged. It starts at 0, so isConfConnected is false
     * until a status arrives; statuses delivered through onConfStatusChanged2 do not touch it.
     */
    private int mConfStatus;

    /**
     * Bound to the main looper, so the polling in runOnGlRunTasksFinished reschedules itself on
     * the UI thread whichever thread started it.
     */
    private Handler mHandler;

    /**
     * Set to true only by the deferred teardown scheduled from onConfStatusChanged2; reset only by
     * the constructor and clear.
     */
    private boolean mIsSDKCleanUpconfing;

    private SDKConfUIEventHandler() {
        mIsSDKCleanUpconfing = false;
        mUserList = new ArrayList<>();
        mWaitingRoomList = new ArrayList<>();
        mListenerList = new ListenerList();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The first null check avoids taking the lock once the instance exists. The second check
     * inside the lock stops two threads that both saw null from each building an instance.
     */
    public static SDKConfUIEventHandler getInstance() {
        if (instance == null) {
            synchronized (SDKConfUIEventHandler.class) {
                if (instance == null) {
                    instance = new SDKConfUIEventHandler();
                }
            }
        }
        return instance;
    }

    private boolean initialized() {
        return mNativeHandle != 0;
    }

    /**
     * Any Throwable from the native call is swallowed. That leaves mNativeHandle at 0, so
     * initialize will try again on its next call.
     */
    private void init() {
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
        }
    }

    /**
     * Releases the native object at most once per handle. Zeroing the handle after release means
     * clear followed by finalize does not release it a second time.
     */
    private void nativeUninit() {
        if (mNativeHandle != 0) {
            nativeUninit(mNativeHandle);
            mNativeHandle = 0;
        }
    }

    private native long nativeInit();

    private native void nativeUninit(long nativeHandle);

    /**
     * Does nothing while a handle exists, so repeated calls are harmless until clear releases the
     * handle.
     */
    public void initialize() {
        if (!initialized()) {
            init();
        }
    }

    /**
     * Resets the cleanup flag, empties both id lists and releases the native handle, while
     * registered listeners are kept. Call initialize again before relying on getNativeHandle
     * returning a nonzero value.
     */
    public void clear() {
        mIsSDKCleanUpconfing = false;
        mUserList.clear();
        mWaitingRoomList.clear();
        nativeUninit();
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    /**
     * Fallback release in case clear was never called; the zero check in nativeUninit keeps this
     * from releasing an already released handle.
     */
    @Override
    protected void finalize() throws Throwable {
        nativeUninit();

        super.finalize();
    }

    /**
     * True only when the last status recorded by onConfStatusChanged is 13 or 15.
     */
    public boolean isConfConnected() {
        return mConfStatus == 13
                || mConfStatus == 15;
    }

    /**
     * Returns a snapshot copy. Callers may change it without affecting the tracked list, and later
     * tracking changes are not reflected in it.
     */
    public List<Long> getUserList() {
        List<Long> userList = new ArrayList<>();
        userList.addAll(mUserList);
        return userList;
    }

    /**
     * Snapshot copy of the waiting-room ids, with the same copy semantics as getUserList.
     */
    public List<Long> geWatingRoomList() {
        List<Long> userList = new ArrayList<>();
        userList.addAll(mWaitingRoomList);
        return userList;
    }

    /**
     * Every dispatcher in this class casts each registered IListener to this type and ignores the
     * boolean results these callbacks return.
     */
    public static interface ISDKConfUIListener extends IListener {
        boolean onConfStatusChanged(int status);

        /**
         * arg:
         * 只有status == 2时才会使用arg
         * 代表会议离开的原因
         */
        boolean onConfStatusChanged2(int status, long arg);

        boolean onUserStatusChanged(int status, long userId, int reason);

        void onDeviceStatusChanged(int deviceType, int deviceStatus);

        /**
         * event:
         * 0 - 成员加入
         * 1 - 成员离开
         * 2 - 成员更新
         * lst: 用户id
         */
        boolean onUserEvent(int event, long lst, long bResult, int reason);

        /**
         * 成员加入组播
         */
        boolean onUserJoinEvent(List<Long> nodeList);

        /**
         * 等候室加入
         */
        boolean onWaitingRoomUserJoinEvent(long nodeId);

        /**
         * 等候室离开
         */
        boolean onWaitingRoomUserLeftEvent(long nodeId);

        /**
         * 成员离开组播
         */
        boolean onUserLeftEvent(List<Long> nodeList);

        boolean onChatMessageReceived(String msgId, long senderId, String senderName, long receiverId, String receiverName, String text, long timeStamp);

        void onClosedCaptionMessageReceived(String text, String senderName, long senderId);

        void onRealtimeClosedCaptionMessageReceived(String text);

        void onJoinConfConfirmMeetingInfo(boolean status, boolean needWebinarRegister, boolean webinarTokenEnabled);

        void onJoinConfConfirmPasswordValidateResult(boolean status, boolean isWebinar);

        void onJoinConfConfirmMeetingStatus(boolean status, boolean hasHost);

        void onWebinarNeedRegister(boolean bAlternativeHosts);

        void OnBatchUserStatusChangedNotification(int status, long count, int reason);

        /**
         * 这个是在收到answer之前，收到对方开始标注
         */
        void onAnnotateStartedUp(boolean isSharer, long nodeID);

        void onAnnotateShutDown();//annotation执行shut down

        /**
         * 用于告诉ui的对白板分享变化
         */
        void onWBPageChanged(int shareType, int currentRemotePageID, int nTotalPage, int itemID);

        void onEmojiReactionReceived(long nSendAttendeeID, String emojiid);

        void onEmojiReactionReceived(long nSendAttendeeID, int emojiID, int skinTone);

        void onAudioSourceTypeChanged(int type);

        /**
         * notify others when attendees change the status of silent mode.
         *
         * @param silentModeSet reflects that current silent mode is on or off.
         * @param userList      reflects the same as "silentModeSet" and now is using "nodeID" while in
         *                      silent mode.But when silent mode off, reflects original video that each of
         *                      them were using before silent mode turn on.
         * @param isVideo       identifies video vs. audio
         */
        void onConfSilentModeChangedNotification(boolean silentModeSet, List<Long> userList, boolean isVideo);

        void onPromoteConfirmReceive(boolean isPromote, long senderID);
    }

    ;

    /**
     * No-op adapter: every boolean callback returns false and every void callback does nothing, so
     * a subclass overrides only the events it cares about.
     */
    public static class SimpleSDKConfUIListener implements ISDKConfUIListener {
        @Override
        public void onDeviceStatusChanged(int deviceType, int deviceStatus) {
        }

        @Override
        public boolean onConfStatusChanged(int status) {
            return false;
        }

        @Override
        public boolean onConfStatusChanged2(int status, long arg) {
            return false;
        }

        @Override
        public boolean onUserStatusChanged(int status, long userId, int reason) {
            return false;
        }

        @Override
        public boolean onUserEvent(int event, long lst, long bResult, int reason) {
            return false;
        }

        /**
         * 成员加入组播
         */
        @Override
        public boolean onUserJoinEvent(List<Long> nodeList) {
            return false;
        }

        @Override
        public boolean onWaitingRoomUserJoinEvent(long nodeId) {
            return false;
        }

        /**
         * 等候室离开
         */
        @Override
        public boolean onWaitingRoomUserLeftEvent(long nodeList) {
            return false;
        }

        @Override
        public boolean onUserLeftEvent(List<Long> nodeList) {
            return false;
        }

        @Override
        public boolean onChatMessageReceived(String msgId, long senderId, String senderName, long receiverId, String receiverName, String msg, long timeStamp) {
            return false;
        }

        @Override
        public void onClosedCaptionMessageReceived(String messageID, String senderName, long speakerId) {

        }

        @Override
        public void onRealtimeClosedCaptionMessageReceived(String messageId) {

        }

        @Override
        public void onJoinConfConfirmMeetingInfo(boolean valid, boolean needWebinarRegister, boolean isInWebinarAuthBlacklist) {

        }

        @Override
        public void onJoinConfConfirmPasswordValidateResult(boolean valid, boolean isWebinar) {

        }

        @Override
        public void onJoinConfConfirmMeetingStatus(boolean valid, boolean hasHost) {

        }

        @Override
        public void onWebinarNeedRegister(boolean bAlternativeHosts) {

        }

        @Override
        public void OnBatchUserStatusChangedNotification(int status, long action, int statusCodes) {

        }

        @Override
        public void onAudioSourceTypeChanged(int type) {

        }

        @Override
        public void onConfSilentModeChangedNotification(boolean silentModeSet,
                                                        List<Long> userList, boolean isVideo) {

        }


        @Override
        public void onAnnotateStartedUp(boolean isSharer, long nodeID) {

        }

        @Override
        public void onAnnotateShutDown() {

        }

        @Override
        public void onWBPageChanged(int shareType, int currentRemotePageID, int nTotalPage, int itemID) {

        }

        @Override
        public void onEmojiReactionReceived(long nSendAttendeeID, String emojiid) {

        }

        @Override
        public void onEmojiReactionReceived(long nSendAttendeeID, int emojiID, int skinTone) {

        }

        @Override
        public void onPromoteConfirmReceive(boolean isPromote, long senderID) {

        }
    }

    /**
     * Null is ignored. Any registration of this same object, compared by reference, is removed
     * before it is added, so re-adding a listener does not give it a second slot.
     */
    public void addListener(ISDKConfUIListener listener) {
        if (listener == null) {
            return;
        }

        IListener[] listeners = mListenerList.getAll();
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] == listener) {
                removeListener((ISDKConfUIListener) listeners[i]);
            }
        }

        mListenerList.add(listener);
    }

    public void removeListener(ISDKConfUIListener listener) {
        mListenerList.remove(listener);
    }

    /**
     * notify others when attendees change the status of silent mode.
     *
     * @param silentModeSet   reflects that current silent mode is on or off.
     * @param onBatchUserJoin reflects the same as "silentModeSet" and now is using "nodeID" while in
     *                        silent mode.But when silent mode off, reflects original video that each of
     *                        them were using before silent mode turn on.
     * @param isVideo         indicates that is video or audio silent mode popup. If true, it's
     *                        video; otherwise, indicates audio.
     */
    public void onConfSilentModeChangedNotification(boolean silentModeSet, List<Long> onBatchUserJoin, boolean isVideo) {
        // Cleared first in both branches. When silent mode ends, it is rebuilt below from the
        // incoming ids; when silent mode starts, it stays empty.
        IListener[] listeners = mListenerList.getAll();

        mWaitingRoomList.clear();

        ConfMgr confMgr = ConfMgr.getInstance();
        // Silent mode turned off: the incoming ids are taken as the current membership, and both
        // lists are rebuilt from them.
        if (!silentModeSet) {

            mUserList.clear();

            List<Long> onBatchUserJoin1 = new ArrayList<>();
            for (long nodeID : onBatchUserJoin) {
                CmmUser user = confMgr.getUserById(nodeID);
                // Ids with no user record, or whose user is an MMR user, are skipped entirely. Of
                // the rest, users still in silent mode go to the waiting-room list and are left
                // out of what listeners receive; the others become tracked participants.
                if (user != null && !user.isMMRUser()) {
                    if (user.inSilentMode()) {
                        mWaitingRoomList.add(nodeID);
                    } else {
                        mUserList.add(nodeID);
                        onBatchUserJoin1.add(nodeID);
                    }
                }
            }
            // Listeners receive only the filtered list. For example, incoming [4, 6, 8], where 6
            // is still in silent mode and 8 has no user record, gives mUserList [4],
            // mWaitingRoomList [6], and [4] delivered.
            onBatchUserJoin = onBatchUserJoin1;
        } else {
            // Silent mode turned on: a null list is replaced with an empty one so the merge below
            // can run.
            if (onBatchUserJoin == null) {
                onBatchUserJoin = new ArrayList<>();
            }
            // Appends each previously tracked participant not already present, changing the list
            // the caller passed in. For example, incoming [7, 9] with mUserList [5, 7] becomes [7,
            // 9, 5].
            for (long nodeId : mUserList) {
                if (!onBatchUserJoin.contains(nodeId)) {
                    onBatchUserJoin.add(nodeId);
                }
            }
            // Both lists are emptied here; the off branch rebuilds them from the next notification
            // that turns silent mode off.
            mUserList.clear();
            mWaitingRoomList.clear();
        }
        // Dispatch happens without a try/catch, so an exception from a listener propagates to the
        // caller of this method.
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((ISDKConfUIListener) listener).onConfSilentModeChangedNotification(silentModeSet, onBatchUserJoin, isVideo);
            }
        }
    }

    /**
     * The status is stored before dispatching, so isConfConnected reflects it even if a listener
     * throws. As in the other wrappers, a Throwable goes to the default uncaught exception handler
     * and false is returned.
     */
    protected boolean onConfStatusChanged(final int status) {
        try {
            mConfStatus = status;
            return onConfStatusChangedImpl(status);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            return false;
        }

    }

    /**
     * Returns true whatever the listeners do.
     */
    public boolean onConfStatusChangedImpl(int status) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((ISDKConfUIListener) listener).onConfStatusChanged(status);
            }
        }
        return true;
    }

    /**
     * On status 1 the mini meeting window is marked visible before anything else. Listener
     * dispatch then runs, and only after it the customized-UI follow-up work.
     */
    protected boolean onConfStatusChanged2(int status, long arg) {
        try {
            if (status == 1) {
                MiniMeetingWindowManager.getInstance().setUiVisible(true);
            }

            onConfStatusChanged2Impl(status, arg);

            // The customized-UI path applies when ConfStateHelper reports it, or when the SDK auth
            // result is -1 and the stored preference flag is set. The preference defaults to false
            // when absent.
            boolean isCustomizeUI = PreferenceUtil.readBooleanValue("sdk_use_customized_meeting_ui",
                    false);
            if (ConfStateHelper.isCustomizedUi()
                    || (PTApp.getInstance().getSdkAuthResult() == -1 && isCustomizeUI)) {
                // Status 1 triggers a deferred teardown. The phone-state listener is unregistered
                // at once. Releasing the conference, cleanupConf and stopping the conference
                // service wait until the GL reference counter drains, or until about 3000 ms of
                // polling pass.
                if (status == 1) {
                    AudioStatusMgr.getInstance().unregisterPhoneStateListener();
                    runOnGlRunTasksFinished(new Runnable() {
                        @Override
                        public void run() {
                            ZMLog.i(TAG, "onConfLeaveComplete, cleanupConf for new sdk(custom ui)");
                            // Set before the teardown calls, so isSDKCleanUpconfing already reads
                            // true while they run.
                            mIsSDKCleanUpconfing = true;
                            RTCConference.getInstance().release();
                            ConfMgr.getInstance().cleanupConf();
                            VideoBoxApplication.getInstance().stopConfService();
                        }
                    }, 3000);
                } else if (status == 2) {
                    // For status 2, arg is the conference's fail reason. It is mapped to a leave reason
                    // before being reported, and the raw arg being 1 is passed as the last flag.
                    int endMeetingReason = ZmMeetingUtils.getLeaveReasonCode((int) arg);
                    ConfMgr.getInstance()
                            .notifyConfLeaveReason(String.valueOf(endMeetingReason),
                                    true,
                                    (int) arg == 1);
                    // Called only after the leave reason has been reported, so the report goes out
                    // before the leave.
                    ConfMgr.getInstance().leaveConference();
                } else if (status == 7) {
                    // Status 7 starts this client's video only when the video object and
                    // conference context both exist and the context says video is on.
                    VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
                    CmmConfContext context = ConfMgr.getInstance().getConfContext();
                    if (videoObj != null && context != null && context.isVideoOn()) {
                        // auto start my video if needed
                        videoObj.startMyVideo(0);
                        ZMLog.e(TAG, "CMD_VIDEO_AUTOSTART, for new sdk(custom ui)");
                    }
                }
            }
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            return false;
        }
        return true;
    }

    public boolean isSDKCleanUpconfing() {
        return mIsSDKCleanUpconfing;
    }

    /**
     * For status 2 with arg 23, leave reason 29 is reported and leave handling runs against the
     * current SDK activity before any listener is told. Every other status/arg pair only
     * dispatches.
     */
    public boolean onConfStatusChanged2Impl(int status, long arg) {
        if (status == 2) {
            if (arg == 23) {
                ConfMgr.getInstance()
                        .notifyConfLeaveReason(String.valueOf(29),
                                true);
                ConfLeaveHelper.handleConfLeave(SdkConfState.getInstance().getActivity());
            }
        }
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((ISDKConfUIListener) listener).onConfStatusChanged2(status, arg);
            }

        }
        return true;
    }

    protected boolean onUserStatusChanged(final int status, final long userId, final int reason) {
        try {
            return onUserStatusChangedImpl(status, userId, reason);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            return false;
        }
    }

    public boolean onUserStatusChangedImpl(int status, long userId, int reason) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((ISDKConfUIListener) listener).onUserStatusChanged(status, userId, reason);
            }
        }
        return true;
    }

    /**
     * Calls the same listener method as OnBatchUserStatusChangedNotification but has no try/catch,
     * so a listener exception reaches the caller here.
     */
    public void onBatchUserStatusChangedNotification(int status, long action, final int statusCodes) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((ISDKConfUIListener) listener).OnBatchUserStatusChangedNotification(status, action, statusCodes);
            }
        }
    }

    protected boolean onUserEvent(int type, long lst, long bResult, int reason) {
        try {
            return onUserEventImpl(type, lst, bResult, reason);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            return false;
        }
    }

    /**
     * Decides whether a node is in the waiting room and turns any change into paired events.
     * Moving into the waiting room fires a meeting leave, then a waiting-room join. Moving out
     * fires a waiting-room leave, then a meeting join. A node that was never waiting gets only a
     * meeting join, if it is not yet tracked.
     */
    private void handleWatingRoomUser(final long node) {
        boolean isWaitingRoom;
        // Unknown ids count as not waiting when this client has no user record of its own or is a
        // host or co-host; any other attendee counts them as waiting.
        CmmUser user = ConfMgr.getInstance().getUserById(node);
        if (user == null) {
            final CmmUser myself = ConfMgr.getInstance().getMyself();
            if (null == myself || myself.isCoHost() || myself.isHost()) {
                isWaitingRoom = false;
            } else {
                isWaitingRoom = true;
            }
        } else {
            isWaitingRoom = user.inSilentMode();
        }
        boolean isJoin = false;
        if (isWaitingRoom) {
            // Already listed as waiting: nothing changes and no event fires, so repeated updates
            // for a waiting user are ignored.
            if (mWaitingRoomList.contains(node)) {
                return;
            }
            isJoin = true;
            mWaitingRoomList.add(node);
        } else {
            // Not waiting and never listed as waiting: reported only as a meeting join, and only
            // if the id is not tracked yet.
            if (!mWaitingRoomList.contains(node)) {
                if (!mUserList.contains(node)) {
                    simulateMeetingUserJoinOrLeft(node, true);
                }
                return;
            } else {
                // node is a long, which cannot narrow to int implicitly, so this resolves to
                // remove(Object) and removes by value. Changing the type to int would make it
                // remove by index instead.
                mWaitingRoomList.remove(node);
                isJoin = false;
            }
        }
        IListener[] listeners = mListenerList.getAll();
        if (isJoin) {
            // The meeting leave fires before the waiting-room join. For example, tracked
            // participant 12 now in silent mode produces onUserLeftEvent([12]) and then
            // onWaitingRoomUserJoinEvent(12).
            simulateMeetingUserJoinOrLeft(node, false);
            if (listeners != null) {
                for (IListener listener : listeners) {
                    ((ISDKConfUIListener) listener).onWaitingRoomUserJoinEvent(node);
                }
            }
        } else {
            // The waiting-room leave fires before the meeting join. For example, 12 listed as
            // waiting and no longer in silent mode produces onWaitingRoomUserLeftEvent(12) and
            // then onUserJoinEvent([12]) if 12 was not tracked.
            if (listeners != null) {
                for (IListener listener : listeners) {
                    ((ISDKConfUIListener) listener).onWaitingRoomUserLeftEvent(node);
                }
            }
            simulateMeetingUserJoinOrLeft(node, true);
        }
    }

    /**
     * Reports a single node as joined or left through the batch callbacks, using a one-element
     * list, and keeps mUserList in step with what was reported.
     */
    private void simulateMeetingUserJoinOrLeft(long node, boolean isJoin) {
        List<Long> simulationLst = new ArrayList<>(1);
        simulationLst.add(node);
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // Returns before touching mUserList, so the tracked list is left unchanged when the
        // conference objects are missing.
        if (confStatus == null || confContext == null) {
            return;
        }
        boolean isMyself = confStatus.isMyself(node);
        // mUserList is updated first, and the method stops when it already matches. This makes a
        // repeated join or leave for the same node produce no event.
        if (isJoin) {
            if (mUserList.contains(node)) {
                return;
            } else {
                mUserList.add(node);
            }
        } else {
            if (!mUserList.contains(node)) {
                return;
            } else {
                mUserList.remove(node);
            }
        }

        if (simulationLst.size() <= 0) {
            return;
        }
        // The list change is kept, but no event fires about other users while this client is in
        // silent mode or the meeting is view-only; events about this client itself still go out.
        if ((confContext.inSilentMode() || ConfMgr.getInstance().isViewOnlyMeeting()) && !isMyself) {
            return;
        }
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                if (isJoin) {
                    ((ISDKConfUIListener) listener).onUserJoinEvent(simulationLst);
                } else {
                    ((ISDKConfUIListener) listener).onUserLeftEvent(simulationLst);
                }
            }
        }
    }

    /**
     * Handles single-user events. Type 2 first runs the waiting-room bookkeeping. Then, unless
     * this client is in silent mode, the raw event is passed to every listener for every type.
     */
    public boolean onUserEventImpl(int typeId, long otherId, long who, int option) {
        if (typeId == 2) {
            final CmmUser myUser = ConfMgr.getInstance().getMyself();
            // When the updated user is this client and it is a host or co-host, the waiting-room
            // list is rebuilt from the full user list if its size differs from the conference's
            // silent-mode user count. For example, 3 silent users against 1 tracked id triggers a
            // full rescan.
            if (myUser != null && myUser.getNodeId() == otherId && (myUser.isHost() || myUser.isCoHost())) { // 如果是我发生了改变
                CmmUserList cmmUserList = ConfMgr.getInstance().getUserList();
                if (cmmUserList.getSilentModeUserCount() != mWaitingRoomList.size()) {
                    mWaitingRoomList.clear();
                    int userCount = cmmUserList.getUserCount();
                    for (int i = 0; i < userCount; i++) {
                        CmmUser user = cmmUserList.getUserAt(i);
                        if (user.inSilentMode()) {
                            mWaitingRoomList.add(user.getNodeId());
                        }
                    }
                }
            }
            // Runs for every type 2 event, including the host resync case, so the updated node's
            // own transition is still handled.
            handleWatingRoomUser(otherId);
        }

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // While this client is in silent mode, listeners get no user event and false is returned,
        // though the waiting-room bookkeeping above has already run.
        if (confContext != null && confContext.inSilentMode()) {
            return false;
        }

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((ISDKConfUIListener) listener).onUserEvent(typeId, otherId, who, option);
            }
        }
        return true;
    }

    protected boolean onBatchUserEvent(int type, List<Long> lst) {
        try {
            return onBatchUserEventImpl(type, lst);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            return false;
        }
    }

    /**
     * Type 0 is a batch join and type 1 a batch leave with the QA role check on; any other type
     * returns false without dispatching.
     */
    public boolean onBatchUserEventImpl(int type, List<Long> lst) {
        boolean result = false;
        switch (type) {
            case 0:
                result = handleUserJoinEvent(lst);
                break;
            case 1:
                result = handleUserLeftEvent(lst, true);
                break;
            default:
                break;
        }
        return result;
    }

    protected boolean onClosedCaptionMessageReceived(final String text, final String senderName, final long speakerId) {
        try {
            onClosedCaptionMessageReceivedImpl(text, senderName, speakerId);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            return false;
        }
        return true;
    }

    public void onClosedCaptionMessageReceivedImpl(final String text, final String senderName, final long speakerId) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((ISDKConfUIListener) listener).onClosedCaptionMessageReceived(text, senderName, speakerId);
            }
        }
    }

    protected boolean onRealtimeClosedCaptionMessageReceived(final String text) {
        try {
            onRealtimeClosedCaptionMessageReceivedImpl(text);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            return false;
        }
        return true;
    }

    public void onRealtimeClosedCaptionMessageReceivedImpl(final String text) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((ISDKConfUIListener) listener).onRealtimeClosedCaptionMessageReceived(text);
            }
        }
    }

    protected boolean notifyChatMessageReceived(String msgID, long senderNodeID, String senderScreenName, long receiverID, String receiverScreenName, String strContent, long timestamp) {
        try {
            return onChatMessageReceivedImpl(msgID, senderNodeID, senderScreenName, receiverID, receiverScreenName, strContent, timestamp);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            return false;
        }
    }

    public boolean onChatMessageReceivedImpl(String msgID, long senderNodeID, String senderScreenName, long receiverID, String receiverScreenName, String strContent, long timestamp) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((ISDKConfUIListener) listener).onChatMessageReceived(msgID, senderNodeID, senderScreenName, receiverID, receiverScreenName, strContent, timestamp);
            }
        }

        return true;
    }

    protected boolean joinConf_ConfirmMeetingInfo(final boolean bSuccess, final boolean bNeedWebinarRegister, final boolean bInWebinarAuthBlacklist) {
        try {
            onJoinConfConfirmMeetingInfoImpl(bSuccess, bNeedWebinarRegister, bInWebinarAuthBlacklist);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            return false;
        }
        return true;
    }

    public void onJoinConfConfirmMeetingInfoImpl(final boolean bSuccess, final boolean bIsWebinarMeeting, final boolean bInWebinarAuthBlacklist) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((ISDKConfUIListener) listener).onJoinConfConfirmMeetingInfo(bSuccess, bIsWebinarMeeting, bInWebinarAuthBlacklist);
            }
        }
    }

    protected boolean joinConf_ConfirmPasswordValidateResult(final boolean bSuccess, final boolean bIsWebinarMeeting) {
        try {
            onJoinConfConfirmPasswordValidateResultImpl(bSuccess, bIsWebinarMeeting);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            return false;
        }
        return true;
    }

    public void onJoinConfConfirmPasswordValidateResultImpl(final boolean bSuccess, final boolean bIsWebinarMeeting) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((ISDKConfUIListener) listener).onJoinConfConfirmPasswordValidateResult(bSuccess, bIsWebinarMeeting);
            }
        }
    }

    protected boolean joinConf_ConfirmMeetingStatus(final boolean bSuccess, final boolean bWebinarMeetingHasHost) {
        try {
            onJoinConfConfirmMeetingStatusImpl(bSuccess, bWebinarMeetingHasHost);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            return false;
        }
        return true;
    }

    public void onJoinConfConfirmMeetingStatusImpl(final boolean bSuccess, final boolean bWebinarMeetingHasHost) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((ISDKConfUIListener) listener).onJoinConfConfirmMeetingStatus(bSuccess, bWebinarMeetingHasHost);
            }
        }
    }

    /**
     * Listeners are told first. Then, with a customized UI, device type 3 with status 2 stops this
     * client's video if the video helper reports it as started.
     */
    protected boolean onDeviceStatusChanged(int deviceType, int deviceStatus) {
        try {
            onDeviceStatusChangedImpl(deviceType, deviceStatus);
            // 自定义会议界面下自动停止视频的处理
            if (ConfStateHelper.isCustomizedUi()
                    && deviceType == 3
                    && deviceStatus == 2) {
                VideoSessionMgr instance = ConfMgr.getInstance().getVideoObj();
                if (instance != null && ZoomMeetingSDKVideoHelper.getInstance().isVideoStarted()) {
                    instance.stopMyVideo(0);
                }
            }

        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            return false;
        }
        return true;
    }

    protected void onWebinarNeedRegister(boolean bAlternativeHosts) {
        try {
            onWebinarNeedRegisterImpl(bAlternativeHosts);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void onDeviceStatusChangedImpl(int deviceType, int deviceStatus) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((ISDKConfUIListener) listener).onDeviceStatusChanged(deviceType, deviceStatus);
            }
        }
    }

    /**
     * Dispatches without a try/catch wrapper, so a listener exception propagates to the caller.
     */
    public void onAudioSourceTypeChanged(int type) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((ISDKConfUIListener) listener).onAudioSourceTypeChanged(type);
            }
        }
    }

    public void onWebinarNeedRegisterImpl(final boolean bAlternativeHosts) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((ISDKConfUIListener) listener).onWebinarNeedRegister(bAlternativeHosts);
            }
        }
    }

    /**
     * Logs the sender id and emoji id before dispatching; the id is passed through
     * ZmStringUtils.safeString for the log line only.
     */
    protected void onEmojiReactionReceived(long nSendAttendeeID, String emojiId) {
        ZMLog.i(TAG, "onEmojiReactionReceived userId=%d content=%s", nSendAttendeeID, ZmStringUtils.safeString(emojiId));
        try {
            onEmojiReactionReceivedImpl(nSendAttendeeID, emojiId);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void onEmojiReactionReceivedImpl(final long nSendAttendeeID, final String emojiid) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((ISDKConfUIListener) listener).onEmojiReactionReceived(nSendAttendeeID, emojiid);
            }
        }
    }

    /**
     * The numeric-emoji overload; unlike the string overload it does not log before dispatching.
     */
    protected void onEmojiReactionReceived(long nSendAttendeeID, int emojiID, int skinTone) {
        try {
            onEmojiReactionReceivedImpl(nSendAttendeeID, emojiID, skinTone);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void onEmojiReactionReceivedImpl(final long nSendAttendeeID, final int emojiId, final int skinTone) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((ISDKConfUIListener) listener).onEmojiReactionReceived(nSendAttendeeID, emojiId, skinTone);
            }
        }
    }

    protected void OnBatchUserStatusChangedNotification(int status, long action, int statusCodes) {
        try {
            OnBatchUserStatusChangedNotificationImpl(status, action, statusCodes);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void OnBatchUserStatusChangedNotificationImpl(int status, long action, int statusCodes) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((ISDKConfUIListener) listener).OnBatchUserStatusChangedNotification(status, action, statusCodes);
            }
        }
    }

    protected void onAnnotateStartedUp(boolean isSharer, long nodeID) {
        try {
            onAnnotateStartedUpImpl(isSharer, nodeID);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void onAnnotateStartedUpImpl(boolean isSharer, long nodeID) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((ISDKConfUIListener) listener).onAnnotateStartedUp(isSharer, nodeID);
            }
        }
    }

    protected void onAnnotateShutDown() {
        try {
            onAnnotateShutDownImpl();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void onAnnotateShutDownImpl() {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((ISDKConfUIListener) listener).onAnnotateShutDown();
            }
        }
    }

    protected void onWBPageChanged(int shareType, int currentRemotePageID, int nTotalPage, int itemID) {
        try {
            onWBPageChangedImpl(shareType, currentRemotePageID, nTotalPage, itemID);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void onWBPageChangedImpl(int shareType, int currentRemotePageID, int nTotalPage, final int itemID) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((ISDKConfUIListener) listener).onWBPageChanged(shareType, currentRemotePageID, nTotalPage, itemID);
            }
        }
    }

    /**
     * The batch is filtered through insertUser2Join, which changes the caller's list in place,
     * updates the tracked lists and fires any waiting-room joins. onUserJoinEvent goes out only if
     * ids remain; otherwise false is returned.
     */
    public boolean handleUserJoinEvent(List<Long> lstConfUserInWaitingRoom) {
        List<Long> userList = insertUser2Join(lstConfUserInWaitingRoom);
        if (userList == null || userList.size() <= 0) {
            return false;
        }
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((ISDKConfUIListener) listener).onUserJoinEvent(userList);
            }
        }
        return true;
    }


    /**
     * The mirror of handleUserJoinEvent for leaves. The caller's list is filtered in place by
     * insertUser2Left, and false is returned when nothing is left to report.
     */
    public boolean handleUserLeftEvent(List<Long> leftLst, boolean bCheckBuddyRole) {
        List<Long> userList = insertUser2Left(leftLst, bCheckBuddyRole);
        if (userList == null || userList.size() <= 0) {
            return false;
        }

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((ISDKConfUIListener) listener).onUserLeftEvent(userList);
            }
        }
        return true;
    }

    /**
     * Returns null for a null or empty input, or when the conference objects are missing.
     * Otherwise it returns the same list object with diverted, duplicate and hidden ids removed.
     */
    private List<Long> insertUser2Join(List<Long> joinLst) {
        if (joinLst == null || joinLst.size() <= 0) {
            return null;
        }

        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confStatus == null || confContext == null) {
            return null;
        }

        // The loop walks backwards, so removing index i never shifts an element that has not been
        // visited yet.
        for (int i = joinLst.size() - 1; i >= 0; i--) {
            long node = joinLst.get(i);
            CmmUser user = ConfMgr.getInstance().getUserById(node);
            // Outside view-only meetings, a user in silent mode is diverted: it is removed from
            // the result and reported as a waiting-room join if not already listed there.
            if (!ConfMgr.getInstance().isViewOnlyMeeting() && user != null && user.inSilentMode()) {
                joinLst.remove(i);
                handleWatingRoomUserJoin(node);
                continue;
            }

            // Ids already tracked are dropped, so a repeated batch join produces no second event
            // for them.
            if (mUserList.contains(node)) {
                joinLst.remove(i);
                continue;
            } else {
                mUserList.add(node);
            }

            // The id is already in mUserList at this point, so ids hidden here by silent or
            // view-only mode stay tracked although no join is reported. For example, [3, 4, 5]
            // with 4 tracked and 5 in silent mode sends 5 to the waiting room, drops 4, tracks 3
            // and returns [3].
            boolean isMyself = confStatus.isMyself(node);
            if ((confContext.inSilentMode() || ConfMgr.getInstance().isViewOnlyMeeting())
                    && !isMyself) {
                joinLst.remove(i);
                continue;
            }
        }
        return joinLst;
    }

    /**
     * Adds and notifies only when the id is new; the return value tells whether anything changed.
     */
    private boolean handleWatingRoomUserJoin(long node) {
        if (!mWaitingRoomList.contains(node)) {
            mWaitingRoomList.add(node);
            IListener[] listeners = mListenerList.getAll();
            if (listeners != null) {
                for (IListener listener : listeners) {
                    ((ISDKConfUIListener) listener).onWaitingRoomUserJoinEvent(node);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes and notifies only when the id is listed. As elsewhere, the long argument makes
     * remove act by value, not by index.
     */
    private boolean handleWatingRoomUserLeft(long node) {
        if (mWaitingRoomList.contains(node)) {
            mWaitingRoomList.remove(node);
            IListener[] listeners = mListenerList.getAll();
            if (listeners != null) {
                for (IListener listener : listeners) {
                    ((ISDKConfUIListener) listener).onWaitingRoomUserLeftEvent(node);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Like insertUser2Join, this returns null for empty input or missing conference objects;
     * otherwise it filters the caller's list in place, walking it backwards.
     */
    private List<Long> insertUser2Left(List<Long> leftLst, boolean bCheckBuddyRole) {
        if (leftLst == null || leftLst.size() <= 0) {
            return null;
        }
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confStatus == null || confContext == null) {
            return null;
        }

        for (int i = leftLst.size() - 1; i >= 0; i--) {
            long node = leftLst.get(i);
            // An id that was in the waiting room is reported only as a waiting-room leave, never
            // also as a meeting leave.
            if (handleWatingRoomUserLeft(node)) {
                leftLst.remove(i);
                continue;
            }
            ZoomQAComponent zoomQAComponent = ConfMgr.getInstance().getQAComponent();
            ZoomQABuddy buddy;
            // With the role check on, an id whose QA buddy has role 0 is dropped from the result
            // here, ahead of the mUserList removal below.
            if (bCheckBuddyRole && zoomQAComponent != null
                    && (buddy = zoomQAComponent.getBuddyByNodeID(node)) != null
                    && buddy.getRole() == 0) {
                leftLst.remove(i);
                continue;
            }
            // The id leaves mUserList even when the next check hides the leave event, so the
            // tracked list follows the conference in silent and view-only modes.
            mUserList.remove(node);
            if (confContext.inSilentMode() || ConfMgr.getInstance().isViewOnlyMeeting()) {
                leftLst.remove(i);
                continue;
            }
        }
        return leftLst;
    }

    /**
     * Runs the task once the GL reference counter reaches zero, polling on the main-thread
     * handler, or runs it anyway when the time budget runs out.
     */
    private void runOnGlRunTasksFinished(final Runnable runnable, final long timeoutWait) {
        ZMLog.i(TAG, "Wait GL Run tasks count = " + RefCounter.getCount());

        // Runs synchronously on the calling thread when nothing is pending.
        if (RefCounter.getCount() <= 0) {
            runnable.run();
        } else {
            // Each retry subtracts the 20 ms poll interval from the remaining budget. With 3000,
            // the counter is rechecked up to 150 times, about 3 s, before the timeout branch.
            if (timeoutWait > 0) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnGlRunTasksFinished(runnable, timeoutWait - 20);
                    }
                }, 20);
            } else {
                // On timeout the counter is reset before the task runs, so the stale count does
                // not hold up later waits.
                RefCounter.reset();
                runnable.run();
                ZMLog.e(TAG, "Wait GL Run tasks timeout!!!!");
            }
        }
    }

    /**
     * Same catch-and-report behaviour as the other wrappers, with no return value.
     */
    private void onPromoteConfirmReceive(boolean isPromote, long sender) {
        try {
            onPromoteConfirmReceiveImpl(isPromote, sender);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void onPromoteConfirmReceiveImpl(boolean isPromote, long sender) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((ISDKConfUIListener) listener).onPromoteConfirmReceive(isPromote, sender);
            }
        }
    }
}
