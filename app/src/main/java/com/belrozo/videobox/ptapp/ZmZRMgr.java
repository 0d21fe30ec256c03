/*
 * Pairs the phone with a nearby meeting room and tracks that pairing until it expires or is
 * cleared. Detection runs either by listening for an ultrasound signal through the microphone or
 * by looking up a sharing code or room JID. The server callback is checked against the pending
 * request id, and a match is kept as a PairedRoomInfo that expires after fifteen minutes unless a
 * conference is running. The single shared instance holds the detection state, request id, paired
 * room and personal-room list, and tells registered IZRMgrListener objects about changes
 * synchronously. A detection must start from the Normal state, so callers reset with
 * resetPairState after each finished attempt; the last methods build the paired-room menu and
 * choose how a meeting is joined.
 */
package com.belrozo.videobox.ptapp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.dialog.ActiveCallDialog;
import com.belrozo.videobox.dialog.SimpleAlertDialog;
import com.belrozo.videobox.fragment.JoinRoomDialog;
import com.belrozo.videobox.fragment.PairRoomDialog;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.BuddySubscribeHelper;
import com.belrozo.videobox.view.ScheduledMeetingItem;
import com.belrozo.videobox.view.adapter.ContextMenuAdapter;
import com.belrozo.videobox.view.SimpleReactionContextMenuDialog;
import com.belrozo.videobox.view.BaseReactionContextMenuDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

/**
 * 管理和 Zoom Rooms 相关的逻辑
 */
public class ZmZRMgr {
    private static final String TAG = "ZmZRMgr";

    /**
     * Delay before a pairing is dropped automatically: 15 * 60 * 1000 = 900000 ms.
     */
    private static final int AUTO_UNPAIRED_TIME = 15 * 60 * 1000; // 15 minutes

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    @Nullable
    private static ZmZRMgr mInstance;
    /**
     * Holds the menu dialog most recently built by showAction.
     */
    @Nullable
    private SimpleReactionContextMenuDialog mContextMenuDialog;

    /**
     * Entry in the paired-room context menu; the action constant is what the click handler in
     * showAction switches on.
     */
    public static class ContextMenuItem extends ZMSimpleMenuItem {

        public static final int ACTION_UNPAIR = 0;

        public static final int ACTION_JOIN_MEETING_IN_PROGRESS = 1;

        /**
         * Passes true as the disable flag to the three-argument constructor.
         */
        public ContextMenuItem(String label, int action) {
            this(label, action, true);
        }

        public ContextMenuItem(String label, int action, boolean disable) {
            super(action, label, disable, getDefaultIconResForAction(action));
        }


        /**
         * Every action falls through to the same value, -1, so no item gets a distinct icon.
         */
        @DrawableRes
        private static int getDefaultIconResForAction(int action) {
            switch (action) {
                case ACTION_UNPAIR:
                case ACTION_JOIN_MEETING_IN_PROGRESS:
                default:
                    return -1;
            }
        }

        @Override
        public boolean isDisable() {
            return false;
        }
    }


    /**
     * Detection lifecycle: Normal moves to one of the Detecting states in detectZoomRoomForZRC, to
     * the matching Detected state on the callback or on a failed request, and back to Normal only
     * through resetPairState.
     */
    public enum ZRDetectState {
        Normal,
        Detecting_By_UltraSound,
        Detected_By_UltraSound,
        Detecting_By_SharingCodeOrJID,
        Detected_By_SharingCodeOrJID // 包括失败
    }

    /**
     * Read by detectZoomRoomForZRC, which throws unless this is Normal, and by onDetectZoomRoom to
     * choose the mode-specific checks and the final Detected state.
     */
    @NonNull
    private ZRDetectState mState = ZRDetectState.Normal;

    /**
     * 服务器返回的错误码
     */
    private int mErrCode;

    /**
     * Snapshot of a detected room plus the code or JID the user asked for; presence is filled
     * later from buddy presence or from a linked PZRItem.
     */
    public static class PairedRoomInfo implements Serializable {
        /**
         * The sharing code used to start detection, or the code heard over ultrasound; it can
         * differ from mSharingKey, which comes from the server.
         */
        @NonNull
        public String mOrgSharingKey = "";

        @NonNull
        private String mOrgRoomJid = "";

        @NonNull
        public String mSharingKey = "";

        @NonNull
        private String mRoomJid = "";

        @NonNull
        private String mName = "";

        @NonNull
        private String mDomain = "";

        @NonNull
        private String mRoomExtensionNumber = "";

        /**
         * Stays null until a personal-room list entry with the same JID is found; once set, its
         * presence takes priority over mPresence and mPresenceStatus.
         */
        @Nullable
        private ZmZRMgr.PZRItem mPZRItem;

        private int mPresence;

        private int mPresenceStatus;

        /**
         * Starts true, so the in-progress dialog is wanted until a caller turns it off.
         */
        private boolean mNeedShowInProgressDialog = true;

        public PairedRoomInfo(PTAppProtos.DetectZoomRoomResponse response, @Nullable String orgSharingKey, @Nullable String orgRoomJid) {
            mName = ZmStringUtils.safeString(response.getRoomName());
            mRoomJid = ZmStringUtils.safeString(response.getRoomJid());
            mSharingKey = ZmStringUtils.safeString(response.getSharingCode());
            mDomain = ZmStringUtils.safeString(response.getDomain());
            mRoomExtensionNumber = ZmStringUtils.safeString(response.getRoomExtensionNumber());

            mOrgSharingKey = ZmStringUtils.safeString(orgSharingKey);
            mOrgRoomJid = ZmStringUtils.safeString(orgRoomJid);
        }

        @NonNull
        public String getOrgSharingKey() {
            return mOrgSharingKey;
        }

        @NonNull
        public String getOrgRoomJid() {
            return mOrgRoomJid;
        }

        @NonNull
        public String getSharingKey() {
            return mSharingKey;
        }

        @NonNull
        public String getRoomJid() {
            return mRoomJid;
        }

        @NonNull
        public String getName() {
            return mName;
        }

        @NonNull
        public String getDomain() {
            return mDomain;
        }

        @NonNull
        public String getRoomExtensionNumber() {
            return mRoomExtensionNumber;
        }

        @Nullable
        public ZmZRMgr.PZRItem getPZRItem() {
            return mPZRItem;
        }

        public void setPZRItem(@Nullable ZmZRMgr.PZRItem PZRItem) {
            mPZRItem = PZRItem;
        }

        /**
         * True only while the flag is set and the room is also reported in a meeting.
         */
        public boolean isNeedShowInProgressDialog() {
            return mNeedShowInProgressDialog && isRoomInMeeting();
        }

        public void setNeedShowInProgressDialog(boolean needShowInProgressDialog) {
            mNeedShowInProgressDialog = needShowInProgressDialog;
        }

        /**
         * Prefers the device-list presence of the linked PZRItem and falls back to the buddy
         * presence stored by updatePresence.
         */
        public boolean isRoomInMeeting() {
            if (mPZRItem != null) {
                return mPZRItem.isRoomInMeeting();
            }

            ZMLog.i(TAG, "isRoomInMeeting, mPresence=" + mPresence
                    + ";mPresenceStatus=" + mPresenceStatus);
            return isInMeeting(mPresence, mPresenceStatus);
        }

        /**
         * Copies the room buddy's presence from the messenger; if the messenger or buddy is
         * missing, the previous values stay, which are 0 before any update.
         */
        public void updatePresence() {
            ZoomMessenger zoomMessage = PTApp.getInstance().getZoomMessenger();
            if (zoomMessage == null) {
                ZMLog.i(TAG, "BuddyPresenceChanged, zoomMessenger = null");
                return;
            }

            ZoomBuddy zoomBuddy = zoomMessage.getBuddyWithJID(mRoomJid);
            if (zoomBuddy == null) {
                ZMLog.i(TAG, " BuddyPresenceChanged, zoomBuddy = null");
                return;
            }

            ZMLog.d(TAG, "BuddyPresenceChanged, presence=" + zoomBuddy.getPresence()
                    + ";presenceStatus=" + zoomBuddy.getPresenceStatus());
            mPresence = zoomBuddy.getPresence();
            mPresenceStatus = zoomBuddy.getPresenceStatus();
        }
    }

    /**
     * 服务器返回的检测到的 Zoom Rooms 信息
     */
    @Nullable
    private PairedRoomInfo mPairedZRInfo = null;

    /**
     * 监听服务器返回的检测到的 Zoom Rooms 和 "通过声波方式检测到的 Zoom Rooms 的分享码" 的变化事件
     */
    @NonNull
    private ListenerList mZRDetectListenerList = new ListenerList();

    /**
     * Runs the auto-unpair timer; clearPairedInfo and a new successful detection remove every
     * pending callback on it. Built with the no-argument constructor, it binds to the Looper of
     * the thread that first calls getInstance, so that thread needs one.
     */
    @NonNull
    private Handler mHandler = new Handler();

    @NonNull
    public static ZmZRMgr getInstance() {
        if (mInstance == null) {
            mInstance = new ZmZRMgr();
        }
        return mInstance;
    }

    /**
     * ZR 检测状态发生变化
     *
     * @param state 新的检测状态
     */
    private void onDetectZoomRoomStateChange(ZRDetectState state) {
        // Stores the new state before notifying, so listeners that call getState see the new
        // value.
        ZMLog.i(TAG, "onDetectZoomRoomStateChange, state=" + state);

        mState = state;
        // 通知监听者
        IListener[] listeners = mZRDetectListenerList.getAll();
        // Listeners are called in the caller's thread before this method returns.
        if (listeners != null) {
            for (IListener iListener : listeners) {
                ((IZRMgrListener) iListener).onDetectZoomRoomStateChange();
            }
        }
    }

    private void notifyMyDeviceListUpdate() {
        // 通知监听者
        IListener[] listeners = mZRDetectListenerList.getAll();
        if (listeners != null) {
            for (IListener iListener : listeners) {
                ((IZRMgrListener) iListener).onMyDeviceListUpdate();
            }
        }
    }

    /**
     * Returns null while no messenger is available; onMyDeviceListUpdate and
     * getPZRInfoListWithPresence then skip matching.
     */
    @Nullable
    private PTAppProtos.ZDeviceInfoList getDeviceList() {
        ZMLog.i(TAG, "getMyDeviceList start");
        ZoomMessenger zoomMsgr = PTApp.getInstance().getZoomMessenger();
        if (zoomMsgr == null) {
            return null;
        }

        return zoomMsgr.getMyDeviceList();
    }

    /**
     * No-op listener so callers can override only the callbacks they need.
     */
    public static class SimpleZRMgrListener implements IZRMgrListener {

        @Override
        public void onDetectZoomRoomStateChange() {

        }

        @Override
        public void onPairedZRInfoCleared() {
        }

        @Override
        public void onMyDeviceListUpdate() {

        }
    }

    public interface IZRMgrListener extends IListener {

        /**
         * 检测状态发生变化
         */
        void onDetectZoomRoomStateChange();

        /**
         * 已配对的 Zoom Rooms 信息被清除
         */
        void onPairedZRInfoCleared();

        void onMyDeviceListUpdate();
    }

    // presence 为 2 且 presenceStatus 为 0、1 或 4 时视为在会议中
    private static boolean isInMeeting(int presence, int presenceStatus) {
        // Example: presence 2 with status 4 gives true; presence 2 with status 3, or presence 1
        // with any status, gives false.
        boolean inMeeting = false;
        switch (presence) {
            case 2:
                switch (presenceStatus) {
                    case 1:
                    case 0:
                    case 4:
                        inMeeting = true;
                        break;
                    default:
                        inMeeting = false;
                        break;
                }
                break;
        }
        return inMeeting;
    }

    /**
     * False when no user profile is loaded.
     */
    public static boolean isWebAllowToShowPairZRButton() {
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null) {
            return false;
        }

        return userProfile.isWebAllowToShowPairZRButton();
    }

    /**
     * Pairing is offered only on phones; joinFromRoom uses the opposite of this as its default for
     * joining online.
     */
    public boolean canPair() {
        return !AppUtil.isTabletOrTV();
    }

    public boolean isRoomInMeeting() {
        if (mPairedZRInfo == null) {
            return false;
        }
        return mPairedZRInfo.isRoomInMeeting();
    }

    public void addZRDetectListener(@Nullable IZRMgrListener l) {
        ZMLog.i(TAG, "addZRDetectListener l:" + l);
        if (l == null) {
            return;
        }

        // Takes out an earlier registration of the same object, compared by identity, before
        // adding, so it ends up in the list once.
        IListener[] listeners = mZRDetectListenerList.getAll();
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] == l) {
                removeZRDetectListener((IZRMgrListener) listeners[i]);
            }
        }

        mZRDetectListenerList.add(l);
    }

    public void removeZRDetectListener(IZRMgrListener l) {
        ZMLog.i(TAG, "removeZRDetectListener l:" + l);

        if (l == null) {
            return;
        }
        mZRDetectListenerList.remove(l);
    }

    /**
     * Id of the detection request in flight; onDetectZoomRoom ignores callbacks whose id differs,
     * and it is cleared before each new request and by clearPairedInfo and resetPairState.
     */
    @Nullable
    private String mReqId;
    /**
     * Sharing code passed to the last detection; after a successful ultrasound detection it holds
     * the code the server returned.
     */
    @Nullable
    private String mShareCode;
    /**
     * Room JID passed to the last detection; it becomes the org JID of the paired room.
     */
    @Nullable
    private String mRoomJid;

    /**
     * 服务器返回检测结果的回调
     *
     * @param reqId    请求 ID
     * @param errCode  错误码
     * @param response 检测结果
     * @return true表示是自己这边的请求，false表示不是自己这边的请求
     */
    public boolean onDetectZoomRoom(@Nullable String reqId,
                                    int errCode,
                                    @Nullable PTAppProtos.DetectZoomRoomResponse response) {

        ZMLog.i(TAG, "onDetectZoomRoom reqId:%s errCode:%d response:%s",
                reqId, errCode, response == null ? "" : response.toString());

        // A null mReqId means nothing is pending, so late or foreign callbacks return false here
        // and change no state.
        if (mReqId == null || !mReqId.equalsIgnoreCase(reqId)) {
            ZMLog.e(TAG, "onDetectZoomRoom not same mReqId = " + mReqId);
            return false;
        }

        // Releases the microphone selected in detectZoomRoomForZRC, on success and on failure
        // alike.
        ZmZRDetectManager.unSelectMicrophone();

        // 检测回调
        if (response == null
                || errCode != 0
                || (mState == ZRDetectState.Detecting_By_UltraSound && ZmStringUtils.isEmptyOrNull(response.getSharingCode()))) {

            ZMLog.e(TAG, "onDetectZoomRoom failed");
            // A failed detection also drops any earlier pairing, cancels its timer and clears the
            // request id.
            clearPairedInfo();
        } else {

            ZMLog.i(TAG, "onDetectZoomRoom success");
            // Cancels the timer of an earlier pairing so only the new one can expire it.
            mHandler.removeCallbacksAndMessages(null);
            // The old room's presence subscription is released before the pairing is replaced.
            if (mPairedZRInfo != null) {
                List<String> oldJids = new ArrayList<>();
                oldJids.add(mPairedZRInfo.getRoomJid());
                BuddySubscribeHelper.getInstance().unsubscribe(oldJids);
            }
            // In ultrasound mode the user gave no code, so the code the server reports becomes the
            // org sharing key.
            if (mState == ZRDetectState.Detecting_By_UltraSound) {
                mShareCode = response.getSharingCode();
            }

            // updatePresence and then getPZRInfoListWithPresence fill presence from both sources,
            // and the second call also links a matching personal room.
            mPairedZRInfo = new PairedRoomInfo(response, mShareCode, mRoomJid);
            mPairedZRInfo.updatePresence();
            getPZRInfoListWithPresence();
            // Without a personal-room match, presence for this JID arrives only through a buddy
            // subscription, handled later by Indicate_BuddyPresenceChanged.
            if (mPairedZRInfo.getPZRItem() == null) {
                ZMLog.d(TAG, "subscribe, jid = " + mPairedZRInfo.getRoomJid());
                BuddySubscribeHelper.getInstance().subscribe(mPairedZRInfo.getRoomJid(), "0");
            }

            ZMToast.show(VideoBoxApplication.getNonNullInstance(),
                    VideoBoxApplication.getNonNullInstance().getText(R.string.zm_paired_successtip_179549),
                    Toast.LENGTH_SHORT);

            // The runnable re-posts itself while the conference process runs, so a pairing made at
            // minute 0 with a call lasting until minute 20 is checked at minute 15 and cleared at
            // minute 30.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ZMLog.d(TAG, "auto clearPairedInfo");
                    if (VideoBoxApplication.getNonNullInstance().isConfProcessRunning()) {
                        mHandler.postDelayed(this, AUTO_UNPAIRED_TIME);
                    } else {
                        clearPairedInfo();
                    }
                }
            }, AUTO_UNPAIRED_TIME);
        }

        // Kept for getErrCode in success and failure cases alike.
        mErrCode = errCode;

        // Any state other than Detecting_By_SharingCodeOrJID ends as Detected_By_UltraSound.
        if (mState == ZRDetectState.Detecting_By_SharingCodeOrJID) {
            onDetectZoomRoomStateChange(ZRDetectState.Detected_By_SharingCodeOrJID);
        } else {
            onDetectZoomRoomStateChange(ZRDetectState.Detected_By_UltraSound);
        }

        return true;
    }

    /**
     * 检测并配对 Zoom Rooms
     *
     * @param shareCode 分享码
     * @param jid       Zoom Rooms 的 JID
     * @return true表示调用接口成功
     */
    public boolean detectZoomRoomForZRC(@Nullable String shareCode, @Nullable String jid) {
        // Stays 0 for ultrasound detection and becomes 2 for code or JID detection; it is passed
        // as the last argument of detectZoomRoom.
        int bleDetect = 0;
        ZMLog.i(TAG, "detectZoomRoomForZRC, shareCode=" + shareCode + ";roomJid=" + jid);
        // Callers must call resetPairState after a finished attempt; a detection still in a
        // Detecting or Detected state throws here.
        if (mState != ZRDetectState.Normal) {
            throw new IllegalStateException("detectZoomRoomForZRC: mState:" + mState);
        }
        // Cleared before the request so callbacks for an earlier request are rejected while this
        // one starts.
        mReqId = null;
        // Both values empty selects automatic ultrasound detection, which needs the microphone.
        if (ZmStringUtils.isEmptyOrNull(shareCode) && ZmStringUtils.isEmptyOrNull(jid)) {
            // 检测方式为自动时，需要检测麦克风权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On Android 6.0 and later a missing RECORD_AUDIO grant returns false before the
                // state changes, so the state stays Normal.
                if (VideoBoxApplication.getNonNullInstance().
                        checkPermission(Manifest.permission.RECORD_AUDIO,
                                Process.myPid(), Process.myUid())
                        != PackageManager.PERMISSION_GRANTED) {
                    ZMLog.e(TAG, "detectZoomRoomForZRC, require record audio permission failed.");
                    return false;
                }
            }

            // The microphone stays selected until onDetectZoomRoom or stopDetectingZoomRoom
            // releases it.
            ZmZRDetectManager.selectDefaultMicrophone();
            onDetectZoomRoomStateChange(ZRDetectState.Detecting_By_UltraSound);
        } else {
            bleDetect = 2;
            onDetectZoomRoomStateChange(ZRDetectState.Detecting_By_SharingCodeOrJID);
        }

        // 开始进行检测
        mShareCode = shareCode; // save it
        // Saved so onDetectZoomRoom can record what was asked for in the PairedRoomInfo.
        mRoomJid = jid;
        ZMLog.i(TAG, "detectZoomRoomForZRC start");
        mReqId = PTApp.getInstance().detectZoomRoom(shareCode, jid, false, true, true, 2, bleDetect);
        ZMLog.i(TAG, "detectZoomRoomForZRC reqId %s, end", mReqId);
        // An empty request id means no request is pending, so the state moves straight to the
        // matching Detected state and no callback will be accepted.
        if (ZmStringUtils.isEmptyOrNull(mReqId)) {
            if (ZmStringUtils.isEmptyOrNull(shareCode) && ZmStringUtils.isEmptyOrNull(jid)) {
                onDetectZoomRoomStateChange(ZRDetectState.Detected_By_UltraSound);
            } else {
                onDetectZoomRoomStateChange(ZRDetectState.Detected_By_SharingCodeOrJID);
            }
            return false;
        }

        return true;
    }

    /**
     * 获取自动检测到的 Zoom Rooms 信息
     *
     * @return null表示还没检测到 Zoom Rooms
     */
    @Nullable
    public PairedRoomInfo getPairedZRInfo() {
        // Logs the object's default toString, since PairedRoomInfo does not override it.
        ZMLog.d(TAG, "mPairedZRInfo = " + (mPairedZRInfo == null ? "" : mPairedZRInfo.toString()));
        return mPairedZRInfo;
    }

    /**
     * 判断是否有自动检测到的 Zoom Rooms 信息
     */
    public boolean hasPairedZRInfo() {
        // A pairing whose response had no sharing code counts as absent here even though
        // getPairedZRInfo returns it.
        return mPairedZRInfo != null && !ZmStringUtils.isEmptyOrNull(mPairedZRInfo.mSharingKey);
    }


    /**
     * Besides clearing the pairing, drops the personal-room list so the next user starts without
     * it.
     */
    public void onLogout() {
        ZMLog.d(TAG, "onLogout");

        // 注销登录的时候，清除自动配对的数据
        clearPairedInfo();

        if (mPZRItemList != null) {
            mPZRItemList.clear();
            mPZRItemList = null;
        }
    }

    /**
     * 清除配对信息
     */
    public void clearPairedInfo() {
        ZMLog.d(TAG, "clearPairedInfo");
        // Removes every pending callback on the handler, the auto-unpair timer included.
        mHandler.removeCallbacksAndMessages(null);

        // Fields are reset even when nothing was paired, but listeners hear onPairedZRInfoCleared
        // only when a pairing existed; mState is left unchanged.
        boolean hadInfo = false;
        if (mPairedZRInfo != null) {
            List<String> jids = new ArrayList<>();
            jids.add(mPairedZRInfo.getRoomJid());
            BuddySubscribeHelper.getInstance().unsubscribe(jids);
            hadInfo = true;
        }

        mPairedZRInfo = null;
        mCanControlZRMeeting = false;
        mShareCode = null;
        mRoomJid = null;
        mReqId = null;

        if (!hadInfo) {
            return;
        }

        // 通知监听者
        IListener[] listeners = mZRDetectListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((IZRMgrListener) listener).onPairedZRInfoCleared();
            }
        }
    }

    /**
     * Reset to false by clearPairedInfo.
     */
    private boolean mCanControlZRMeeting;

    public boolean isCanControlZRMeeting() {
        ZMLog.i(TAG, "isCanControlZRMeeting = " + mCanControlZRMeeting);
        return mCanControlZRMeeting;
    }

    public void setCanControlZRMeeting(boolean canCtrlZRMeeting) {
        ZMLog.i(TAG, "setCanControlZRMeeting: " + canCtrlZRMeeting);
        mCanControlZRMeeting = canCtrlZRMeeting;
    }

    public ZRDetectState getState() {
        return mState;
    }

    public int getErrCode() {
        return mErrCode;
    }

    /**
     * Required before the next detectZoomRoomForZRC; it does not clear the paired room.
     */
    public void resetPairState() {
        mState = ZRDetectState.Normal;
        mErrCode = 0;

        mReqId = null;
    }

    public boolean isDetectingByUltraSound() {
        // 通过声波是进行会议自动检测的一种状态
        ZMLog.i(TAG, "detectingByUltraSound, mState = " + mState);
        return mState == ZRDetectState.Detecting_By_UltraSound;
    }

    /**
     * Releases the microphone before asking the app to stop the request identified by mReqId.
     */
    public boolean stopDetectingZoomRoom() {
        ZMLog.i(TAG, "stopDetectingZoomRoom");
        ZmZRDetectManager.unSelectMicrophone();
        return PTApp.getInstance().StopDetectingZoomRoom(mReqId);
    }

    public void refreshMyDeviceList() {
        ZMLog.i(TAG, "refreshMyDeviceList");
        ZoomMessenger zoomMsgr = PTApp.getInstance().getZoomMessenger();
        if (zoomMsgr == null) {
            return;
        }

        zoomMsgr.refreshMyDeviceList();
    }

    /**
     * Filled by onListPersonalZoomRooms and set to null on logout; the same item objects are
     * updated in place by presence matching.
     */
    @Nullable
    private List<PZRItem> mPZRItemList;

    /**
     * requestId and errorCode are not checked; a null list returns early and keeps the previous
     * list.
     */
    public void onListPersonalZoomRooms(String requestId, int errorCode, PTAppProtos.PZRInfoList pzrInfoList) {
        ZMLog.i(TAG, "onListPersonalZoomRooms");

        if (pzrInfoList == null) {
            return;
        }

        List<PZRItem> list = new ArrayList<>();
        for (int i = 0; i < pzrInfoList.getPzrinfosCount(); i++) {
            PZRItem ZRItem = new PZRItem(pzrInfoList.getPzrinfos(i));
            // JIDs are compared ignoring case, so the paired room links to its personal-room entry
            // whatever the casing.
            if (mPairedZRInfo != null && ZRItem.jid.equalsIgnoreCase(mPairedZRInfo.getRoomJid())) {
                mPairedZRInfo.setPZRItem(ZRItem);
            }

            list.add(ZRItem);
        }

        mPZRItemList = list;

        // Asks for a fresh device list, then applies whatever list is available now and notifies
        // listeners.
        refreshMyDeviceList();
        onMyDeviceListUpdate();
    }

    /**
     * Only the linked PZRItem of the paired room gets presence here; listeners are notified on
     * every path, including the early return.
     */
    public void onMyDeviceListUpdate() {
        ZMLog.i(TAG, "onMyDeviceListUpdate start");
        PTAppProtos.ZDeviceInfoList zDeviceInfoList = getDeviceList();
        ZMLog.i(TAG, "onMyDeviceListUpdate end, myDeviceList.size="
                + (zDeviceInfoList == null ? 0 : zDeviceInfoList.getZDeviceInfosCount()));

        if (mPairedZRInfo == null
                || mPairedZRInfo.getPZRItem() == null
                || zDeviceInfoList == null) {
            notifyMyDeviceListUpdate();
            return;
        }

        PZRItem PZRItem = mPairedZRInfo.getPZRItem();
        for (int i = 0; i < zDeviceInfoList.getZDeviceInfosCount(); i++) {
            PTAppProtos.ZDeviceInfo item = zDeviceInfoList.getZDeviceInfos(i);

            ZMLog.d(TAG, "onMyDeviceListUpdate: [" + i + "]: " + item.toString());
            String resourceID = ZmStringUtils.safeString(PZRItem.getResourceId());
            // Devices match personal rooms by resource id, ignoring case; a null resource id
            // becomes a string through safeString before the comparison.
            if (resourceID.equalsIgnoreCase(item.getResource())) {
                PTAppProtos.ZoomIMPresenceInfo presenceInfo = item.getPresenceInfo();
                PZRItem.presence = presenceInfo.getPresence();
                PZRItem.presenceStatus = presenceInfo.getPresenceStatus();
            }
        }

        notifyMyDeviceListUpdate();
    }

    /**
     * Returns an empty list when there is no personal-room list or no device list; otherwise every
     * stored item, each with presence from its first matching device.
     */
    @NonNull
    public List<PZRItem> getPZRInfoListWithPresence() {
        List<PZRItem> list = new ArrayList<>();
        PTAppProtos.ZDeviceInfoList zDeviceInfoList;
        if (mPZRItemList != null && (zDeviceInfoList = getDeviceList()) != null) {
            for (PZRItem PZRItem : mPZRItemList) {
                for (int i = 0; i < zDeviceInfoList.getZDeviceInfosCount(); i++) {
                    PTAppProtos.ZDeviceInfo item = zDeviceInfoList.getZDeviceInfos(i);
                    String resourceID = ZmStringUtils.safeString(PZRItem.getResourceId());
                    if (resourceID.equalsIgnoreCase(item.getResource())) {
                        PZRItem.presence = item.getPresenceInfo().getPresence();
                        PZRItem.presenceStatus = item.getPresenceInfo().getPresenceStatus();
                        break;
                    }
                }

                // Also links the paired room to its entry, which is why onDetectZoomRoom calls
                // this right after pairing.
                if (mPairedZRInfo != null && PZRItem.jid.equalsIgnoreCase(mPairedZRInfo.getRoomJid())) {
                    mPairedZRInfo.setPZRItem(PZRItem);
                }
                list.add(PZRItem);
            }
        }
        return list;
    }

    /**
     * Only a presence change for the paired room's JID, compared ignoring case, refreshes its
     * stored presence and notifies listeners.
     */
    public void Indicate_BuddyPresenceChanged(String jid) {
        ZMLog.i(TAG, "BuddyPresenceChanged, jid = " + jid);

        if (ZmStringUtils.isEmptyOrNull(jid)) {
            return;
        }

        if (mPairedZRInfo == null) {
            ZMLog.e(TAG, "BuddyPresenceChanged, mPairedZRInfo = null");
            return;
        }

        String zoomRoomJid = ZmStringUtils.safeString(mPairedZRInfo.getRoomJid());
        if (!zoomRoomJid.equalsIgnoreCase(jid)) {
            ZMLog.e(TAG, "BuddyPresenceChanged, " + mPairedZRInfo.getRoomJid() + " not same with " + jid);
            return;
        }

        mPairedZRInfo.updatePresence();
        notifyMyDeviceListUpdate();
    }

    /**
     * Personal room from the server list; the outer manager writes presence and presenceStatus
     * directly while matching devices.
     */
    public static class PZRItem implements Serializable {

        private int type;

        @Nullable
        private String name;

        @Nullable
        private String email;

        @Nullable
        private String displayName;

        @Nullable
        private String deviceId;

        @NonNull
        private String jid = "";

        @Nullable
        private String resourceId;

        private int presence;

        private int presenceStatus;

        public PZRItem(PTAppProtos.PZRInfo pzrInfo) {
            type = pzrInfo.getType();
            name = pzrInfo.getName();
            email = pzrInfo.getEmail();
            displayName = pzrInfo.getDisplayName();
            deviceId = pzrInfo.getDeviceId();
            jid = pzrInfo.getJid();
            resourceId = pzrInfo.getResourceId();
        }

        public int getType() {
            return type;
        }

        @Nullable
        public String getName() {
            return name;
        }

        @Nullable
        public String getEmail() {
            return email;
        }

        @Nullable
        public String getDisplayName() {
            return displayName;
        }

        @Nullable
        public String getDeviceId() {
            return deviceId;
        }

        @NonNull
        public String getJid() {
            return jid;
        }

        @Nullable

        public String getResourceId() {
            return resourceId;
        }

        public int getPresence() {
            return presence;
        }

        @Override
        @NonNull
        public String toString() {
            return "ZRItem{" +
                    "type=" + type +
                    ", name='" + name + '\'' +
                    ", email='" + email + '\'' +
                    ", displayName='" + displayName + '\'' +
                    ", deviceId='" + deviceId + '\'' +
                    ", jid='" + jid + '\'' +
                    ", resourceId='" + resourceId + '\'' +
                    ", presence=" + presence +
                    '}';
        }

        public boolean isRoomInMeeting() {
            ZMLog.i(TAG, "isRoomInMeeting, [PZRItem]mPresence=" + presence
                    + ";mPresenceStatus=" + presenceStatus);
            return isInMeeting(presence, presenceStatus);
        }
    }

    /**
     * Does nothing without an activity or a pairing, or while the conference process runs.
     */
    public void showAction(@Nullable ZMActivity activity) {
        if (activity == null || mPairedZRInfo == null) {
            return;
        }
        if (VideoBoxApplication.getNonNullInstance().isConfProcessRunning()) {
            return;
        }

        final ContextMenuAdapter<ContextMenuItem> menuAdapter = new ContextMenuAdapter<>(activity);
        List<ContextMenuItem> items = new ArrayList<>();

        // The join option appears only when the room is in a meeting; unpair is always present and
        // listed last.
        if (mPairedZRInfo.isRoomInMeeting()) {
            items.add(new ContextMenuItem(activity.getString(R.string.zm_btn_room_btn_join_meeting_in_progress_179549),
                    ContextMenuItem.ACTION_JOIN_MEETING_IN_PROGRESS));
        }

        items.add(new ContextMenuItem(activity.getString(R.string.zm_btn_room_btn_unpair_179549),
                ContextMenuItem.ACTION_UNPAIR));

        menuAdapter.addAll(items);

        mContextMenuDialog = SimpleReactionContextMenuDialog.builder(activity)
                .setAdapter(menuAdapter, new BaseReactionContextMenuDialog.ContextMenuListener() {
                    @Override
                    public void onContextMenuClick(View view, int position) {
                        // Items are read back from the adapter by the clicked position.
                        ContextMenuItem item = menuAdapter.getItem(position);
                        if (item == null) {
                            return;
                        }
                        ZMLog.i(TAG, "onContextMenuClick " + item.getLabel());
                        // The pairing is checked again because it can be cleared between showing
                        // the menu and the click, for example by the auto-unpair timer.
                        switch (item.getAction()) {
                            case ContextMenuItem.ACTION_UNPAIR:
                                clearPairedInfo();
                                break;
                            case ContextMenuItem.ACTION_JOIN_MEETING_IN_PROGRESS:
                                // 加入正在进行中的会议
                                if (mPairedZRInfo != null && !ZmStringUtils.isEmptyOrNull(mPairedZRInfo.getSharingKey())) {
                                    joinMeetingBySpecialModeByPairCode();
                                }
                                break;
                        }
                    }
                }).create();

        mContextMenuDialog.show(activity.getSupportFragmentManager());
    }

    /**
     * Joins by meeting number; a non-null sharingKey joins through the paired room, and null joins
     * on this device.
     */
    public void joinMeetingBySpecialModeByMeetingNumber(long meetingNumber,
                                                        @Nullable String password,
                                                        @Nullable String personalLinkName,
                                                        @Nullable String sharingKey,
                                                        @NonNull String joinURLDomain) {

        PTApp.getInstance().joinMeetingBySpecialMode(
                0,
                meetingNumber,
                null,
                password,
                personalLinkName,
                sharingKey,
                joinURLDomain);
    }

    /**
     * Joins the room's current meeting using only its sharing key, passing 0 as the meeting
     * number.
     */
    public void joinMeetingBySpecialModeByPairCode() {
        if (mPairedZRInfo == null || ZmStringUtils.isEmptyOrNull(mPairedZRInfo.getSharingKey())) {
            return;
        }

        PTApp.getInstance().joinMeetingBySpecialMode(
                0,
                0,
                mPairedZRInfo.getSharingKey(),
                "", "", null, "");
    }

    /**
     * 加入会议(从配对的Zoom Rooms进入)
     *
     * @param activity 用于显示弹出框，为null时不做任何操作
     * @param item     加入会议的信息
     */
    public void joinFromRoom(@Nullable ZMActivity activity, @NonNull ScheduledMeetingItem item) {
        // Tablets and TVs cannot pair, so they always join online.
        joinFromRoom(activity, item, !canPair());
    }

    public void joinFromRoom(@Nullable ZMActivity activity,
                             @NonNull ScheduledMeetingItem item,
                             boolean isJoinOnline) {

        // Item fields are read and logged before the null activity check, which then returns
        // without doing anything else.
        final long meetingNo = item.getMeetingNo();

        final String password = item.getPassword();
        final String personalLinkName = item.getPersonalLink();
        final String joinURLDomain = item.getmJoinUrlDomain(); // 这个地方是getmJoinUrlDomain(M 开头)不是getJoinUrl
        ZMLog.i(TAG, "logStartMeeting, meetingNo=%d", meetingNo);

        if (activity == null) {
            return;
        }

        // With a call active, a different meeting number and a different call id (or a null one)
        // brings up ActiveCallDialog; otherwise the user is returned to the current conference.
        if (PTApp.getInstance().hasActiveCall()) {
            final long num = PTApp.getInstance().getActiveMeetingNo();
            final String otherCallId = PTApp.getInstance().getActiveCallId();
            if (num != meetingNo && (otherCallId == null || !otherCallId.equals(item.getId()))) {
                ActiveCallDialog dialog = ActiveCallDialog.newInstance(item);

                dialog.showNow(activity.getSupportFragmentManager(), ActiveCallDialog.class.getName());
            } else {
                ConfLeaveHelper.returnToConf(activity);
            }
        } else {
            // Order of choices: join online, join through a paired room that has a sharing key,
            // ask for pairing when the microphone permission is missing, or show the room join
            // dialog.
            PairedRoomInfo pairedRoomInfo = ZmZRMgr.getInstance().getPairedZRInfo();
            if (isJoinOnline) {
                joinMeetingBySpecialModeByMeetingNumber(meetingNo, password, personalLinkName, null, ZmStringUtils.safeString(joinURLDomain));
            } else if (pairedRoomInfo != null && !ZmStringUtils.isEmptyOrNull(pairedRoomInfo.getSharingKey())) {
                // A room already in a meeting is not sent a new one; an alert is shown and the
                // join stops.
                if (ZmZRMgr.getInstance().isRoomInMeeting()) {
                    SimpleAlertDialog.show(activity.getSupportFragmentManager(), 2, 0);
                    return;
                }

                joinMeetingBySpecialModeByMeetingNumber(meetingNo, password, personalLinkName, pairedRoomInfo.getSharingKey(), ZmStringUtils.safeString(joinURLDomain));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    VideoBoxApplication.getNonNullInstance().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

                // Without RECORD_AUDIO on Android 6.0 and later, ultrasound detection cannot run,
                // so the pairing dialog is shown instead.
                PairRoomDialog.showPairRoom(activity.getSupportFragmentManager(), item);
            } else {
                JoinRoomDialog.showForScheduledMeeting(activity.getSupportFragmentManager(), item);
            }
        }
    }
}
