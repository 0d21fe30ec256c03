/*
 * Tracks one singleton's detection and pairing of a room, and the join paths that use that
 * pairing. detectZoomRoomForZRC stores the share code or JID and the request id that PTApp
 * returns. onDetectZoomRoom accepts only the reply with that id; on success it builds a
 * PairedRoomInfo, sets up its presence source and starts a 15-minute auto-unpair timer on
 * mHandler. The personal room list from onListPersonalZoomRooms is merged with the messenger's
 * device list to fill in presence. Listeners added through addZRDetectListener hear about state
 * changes, clears and device-list updates; showAction and joinFromRoom turn the pairing into menu
 * actions and meeting joins.
 */
package com.belrozo.videobox.ptapp;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.dialog.InProgressMeetingDialog;
import com.belrozo.videobox.dialog.SimpleAlertDialog;
import com.belrozo.videobox.fragment.PairRoomDialog;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.client.AssistantAppClientMgr;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.util.PresenceSubscriptionMgr;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;
import com.belrozo.videobox.view.ScheduledMeetingItem;
import com.belrozo.videobox.view.mm.message.MessageMenuAdapter;
import com.belrozo.videobox.view.mm.message.MessageMenuDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.videomeetings.R;

public class ZmZRMgr {

    private static final String TAG = "ZmZRMgr";

    /**
     * Created lazily by getInstance with no locking, and every method reads and writes the
     * instance fields directly.
     */
    @Nullable
    private static ZmZRMgr mInstance;

    @NonNull
    public static ZmZRMgr getInstance() {
        if (mInstance == null) {
            mInstance = new ZmZRMgr();
        }
        return mInstance;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that first calls getInstance.
     * removeCallbacksAndMessages(null) in onDetectZoomRoom and clearPairedInfo cancels every
     * pending post on it, including the auto-unpair runnable.
     */
    @NonNull
    private Handler mHandler = new Handler();
    /**
     * Replaced by each showAction call.
     */
    @Nullable
    private MessageMenuDialog mContextMenuDialog;

    /**
     * Sharing code or JID of the room being detected.
     */
    @Nullable
    private String mShareCode;
    /**
     * Both values are captured when a request starts and become the original key and JID of the
     * PairedRoomInfo built from the reply. clearPairedInfo nulls both.
     */
    @Nullable
    private String mRoomJid;

    /**
     * Request id of the pending room detection.
     */
    @Nullable
    private String mReqId;

    /**
     * Only stored through the setter; clearPairedInfo resets it to false.
     */
    private boolean mCanControlZRMeeting;

    /**
     * onListPersonalZoomRooms replaces the whole list, and onLogout drops it.
     * getPZRInfoListWithPresence and onMyDeviceListUpdate change the presence fields of its items
     * in place.
     */
    @Nullable
    private List<PZRItem> mPZRItemList;

    /**
     * onDetectZoomRoomStateChange changes this and notifies listeners; resetPairState changes it
     * without notifying them.
     */
    private ZRDetectState mState = ZRDetectState.Normal;

    /**
     * Holds the errCode of the last accepted onDetectZoomRoom reply, even a failed one, until
     * resetPairState sets it to 0.
     */
    private int mErrCode;

    /**
     * Returns false when AppUtil reports a tablet or TV. The two-argument joinFromRoom passes the
     * negation as hasCameraFeature, so those devices join directly without pairing.
     */
    public boolean canPair() {
        if (AppUtil.isTabletOrTV()) return false;
        return true;
    }

    /**
     * Returns true only when presence is 2 and presenceStatus is 0, 1 or 4. For example, (2,4)
     * gives true, (2,3) gives false and (1,0) gives false. PairedRoomInfo and PZRItem both use
     * this same test.
     */
    private static boolean isInMeeting(int presence, int presenceStatus) {
        switch (presence) {
            case 2:
                switch (presenceStatus) {
                    case 0:
                    case 1:
                    case 4:
                        return true;
                    default:
                        return false;
                }
            default:
                return false;
        }
    }


    /**
     * Returns false when nothing is paired. Otherwise PairedRoomInfo decides, preferring the
     * presence of its PZRItem.
     */
    public boolean isRoomInMeeting() {
        if (mPairedZRInfo == null) return false;
        return mPairedZRInfo.isRoomInMeeting();
    }

    /**
     * onDetectZoomRoom reports Detected_By_SharingCodeOrJID only when the current state is
     * Detecting_By_SharingCodeOrJID, and Detected_By_UltraSound in every other case.
     */
    public enum ZRDetectState {
        Normal,
        Detecting_By_UltraSound,
        Detected_By_UltraSound,
        Detecting_By_SharingCodeOrJID,
        Detected_By_SharingCodeOrJID
    }

    /**
     * Non-null only after an accepted reply with errCode 0. It is replaced on each such success
     * and nulled by clearPairedInfo. hasPairedZRInfo also requires a non-empty sharing key.
     */
    @Nullable
    private PairedRoomInfo mPairedZRInfo = null;

    @NonNull
    private ListenerList mZRDetectListenerList = new ListenerList();

    /**
     * Ignores null. Any entry that is the same instance as l is removed before l is added again.
     */
    public void addZRDetectListener(@Nullable IZRMgrListener l) {
        ZMLog.i(TAG, "addZRDetectListener l:" + l);
        if (l == null) {
            return;
        }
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
     * Returns false and changes nothing unless reqId matches mReqId, ignoring case. A matching
     * reply always tears down the assistant SIP connection and returns true. It then either
     * installs the new pairing or clears the old one, stores errCode and notifies listeners of the
     * new state.
     */
    public boolean onDetectZoomRoom(@Nullable String reqId, int errCode,
                                    @Nullable PTAppProtos.DetectZoomRoomResponse response) {
        ZMLog.i(TAG, "onDetectZoomRoom reqId:%s errCode:%d response:%s", reqId, errCode, response == null ? "" : response.toString());

        // mReqId is nulled at the start of each detectZoomRoomForZRC and by clearPairedInfo.
        // Replies to older requests, or replies that arrive after a clear, are therefore logged
        // and dropped.
        if (mReqId != null && mReqId.equalsIgnoreCase(reqId)) {
            // disable auto sip connect.
            AssistantAppClientMgr.getInstance().setAutoConnect(false);
            // Auto-connect is turned off before the reset so the client does not reconnect. The
            // disconnect is skipped while CmmSIPCallManager reports an active call.
            CmmSIPCallManager.reset();
            if (!CmmSIPCallManager.isCallActive()) {
                AssistantAppClientMgr.getInstance().disconnect();
            }
        } else {
            ZMLog.e(TAG, "onDetectZoomRoom not same mReqId = " + mReqId);
            return false;
        }

        if (response != null && errCode == 0) {
            ZMLog.i(TAG, "onDetectZoomRoom success");
            // Cancels the previous pairing's auto-unpair runnable before a new one is posted, so
            // only one timer is pending.
            mHandler.removeCallbacksAndMessages(null);
            // Unsubscribes the old room's JID before the info is replaced; otherwise its
            // subscription would stay open.
            if (mPairedZRInfo != null) {
                List<String> oldJids = new ArrayList<>();
                oldJids.add(mPairedZRInfo.getRoomJid());
                PresenceSubscriptionMgr.getInstance().unsubscribe(oldJids);
            }
            // The response supplies the room's own key and JID, while mShareCode and mRoomJid are
            // kept as the values that were requested.
            mPairedZRInfo = new PairedRoomInfo(response, mShareCode, mRoomJid);
            mPairedZRInfo.updatePresence();
            // The returned list is discarded. The call matters for its side effect: it attaches
            // the matching personal room item to the new info and refreshes that item's presence.
            getPZRInfoListWithPresence();

            // Presence subscription is used only for a room that is not in the personal room list.
            // A personal room gets its presence from the device list through its PZRItem instead.
            if (mPairedZRInfo.getPZRItem() == null) {
                ZMLog.d(TAG, "subscribe, jid = " + mPairedZRInfo.getRoomJid());
                PresenceSubscriptionMgr.getInstance().subscribe(mPairedZRInfo.getRoomJid());
            }
            Toast.makeText(VideoBoxApplication.getNonNullInstance(),
                    VideoBoxApplication.getNonNullInstance().getText(R.string.zm_paired_successtip_179549), Toast.LENGTH_SHORT).show();

            // After AUTO_UNPAIRED_TIME the runnable clears the pairing, unless the conference
            // process is running, in which case it posts itself again. Example: paired at minute
            // 0, conference still running at minute 15 but not at minute 30, so the pairing is
            // cleared at minute 30.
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
        } else {
            ZMLog.e(TAG, "onDetectZoomRoom failed");
            // A failed reply also discards any earlier successful pairing, and listeners get
            // onPairedZRInfoCleared before the state change.
            clearPairedInfo();
        }
        // Stored before the state change so that listeners calling getErrCode inside the callback
        // see this reply's code.
        mErrCode = errCode;

        if (mState == ZRDetectState.Detecting_By_SharingCodeOrJID) {
            onDetectZoomRoomStateChange(ZRDetectState.Detected_By_SharingCodeOrJID);
        } else {
            onDetectZoomRoomStateChange(ZRDetectState.Detected_By_UltraSound);
        }

        return true;
    }

    /**
     * mState is set before the callbacks, so getState returns the new value inside them. Every
     * entry is cast to IZRMgrListener, which holds because addZRDetectListener accepts only that
     * type.
     */
    private void onDetectZoomRoomStateChange(ZRDetectState state) {
        ZMLog.i(TAG, "onDetectZoomRoomStateChange, state=" + state);
        mState = state;
        IListener[] listeners = mZRDetectListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IZRMgrListener) l).onDetectZoomRoomStateChange();
            }
        }
    }

    /**
     * Returns true only when PTApp hands back a non-empty request id. When both inputs are empty,
     * no request is sent, the state goes straight to Detected_By_UltraSound, and mShareCode and
     * mRoomJid keep their old values.
     */
    public boolean detectZoomRoomForZRC(@Nullable String shareCode, @Nullable String roomJid) {
        ZMLog.i(TAG, "detectZoomRoomForZRC, shareCode=" + shareCode + ";roomJid=" + roomJid);
        // Nulling this first means a late reply to an earlier request is rejected, even if this
        // call returns early.
        mReqId = null;

        if (ZmStringUtils.isEmptyOrNull(shareCode) && ZmStringUtils.isEmptyOrNull(roomJid)) {
            onDetectZoomRoomStateChange(ZRDetectState.Detected_By_UltraSound);
            return false;
        }
        // Listeners see the detecting state before the request is sent.
        onDetectZoomRoomStateChange(ZRDetectState.Detecting_By_SharingCodeOrJID);
        mShareCode = shareCode;
        mRoomJid = roomJid;
        ZMLog.i(TAG, "detectZoomRoomForZRC start");
        mReqId = PTApp.getInstance().detectZoomRoom(shareCode, roomJid, false, true, true, 1, 2);
        ZMLog.i(TAG, "detectZoomRoomForZRC reqId %s, end", mReqId);
        // When no request id comes back, listeners get a Detected state at once. Given the
        // empty-input return above, this branch reports Detected_By_SharingCodeOrJID, and
        // getErrCode still holds the previous reply's code.
        if (ZmStringUtils.isEmptyOrNull(mReqId)) {
            if (ZmStringUtils.isEmptyOrNull(shareCode) && ZmStringUtils.isEmptyOrNull(roomJid)) {
                onDetectZoomRoomStateChange(ZRDetectState.Detected_By_UltraSound);
            } else {
                onDetectZoomRoomStateChange(ZRDetectState.Detected_By_SharingCodeOrJID);
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the held object itself, so a caller's setters change the manager's own pairing.
     */
    @Nullable
    public PairedRoomInfo getPairedZRInfo() {
        ZMLog.d(TAG, "mPairedZRInfo = " + (mPairedZRInfo == null ? "" : mPairedZRInfo.toString()));
        return mPairedZRInfo;
    }

    private void setPairedZRInfo(@Nullable PairedRoomInfo pairedZRInfo) {
        this.mPairedZRInfo = pairedZRInfo;
    }

    /**
     * Stricter than a null check: the sharing key from the response must be non-empty.
     * joinFromRoom and joinMeetingBySpecialMode apply the same test.
     */
    public boolean hasPairedZRInfo() {
        return mPairedZRInfo != null && !ZmStringUtils.isEmptyOrNull(mPairedZRInfo.mSharingKey);
    }

    /**
     * auto invalid the paired room info after sign out
     */
    public void onLogout() {
        ZMLog.d(TAG, "onLogout");
        clearPairedInfo();
        // The list is dropped after the clear, so a later login starts without stale personal
        // rooms.
        if (mPZRItemList != null) {
            mPZRItemList.clear();
            mPZRItemList = null;
        }
    }

    /**
     * Leaves mState, mErrCode and mPZRItemList as they are.
     */
    public void clearPairedInfo() {
        ZMLog.d(TAG, "clearPairedInfo");
        // Also runs when the auto-unpair runnable itself calls this method, so no further post
        // stays pending.
        mHandler.removeCallbacksAndMessages(null);
        if (mPairedZRInfo != null) {
            List<String> jids = new ArrayList<>();
            jids.add(mPairedZRInfo.getRoomJid());
            PresenceSubscriptionMgr.getInstance().unsubscribe(jids);
        }
        mPairedZRInfo = null;
        mCanControlZRMeeting = false;
        mShareCode = null;
        mRoomJid = null;
        mReqId = null;
        // Fields are reset before the callbacks, so getPairedZRInfo returns null inside
        // onPairedZRInfoCleared.
        IListener[] listeners = mZRDetectListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IZRMgrListener) l).onPairedZRInfoCleared();
            }
        }
    }

    public boolean isCanControlZRMeeting() {
        ZMLog.i(TAG, "isCanControlZRMeeting = " + mCanControlZRMeeting);
        return mCanControlZRMeeting;
    }

    public void setCanControlZRMeeting(boolean canControlZRMeeting) {
        ZMLog.i(TAG, "setCanControlZRMeeting: " + canControlZRMeeting);
        this.mCanControlZRMeeting = canControlZRMeeting;
    }

    public ZRDetectState getState() {
        return mState;
    }

    /**
     * Returns 0 after resetPairState; otherwise returns the code of the last accepted detection
     * reply.
     */
    public int getErrCode() {
        return mErrCode;
    }

    /**
     * Notifies listeners of the current state again; the argument is not used.
     */
    public void setState(ZRDetectState state) {
        onDetectZoomRoomStateChange(mState);
    }

    /**
     * Resets the state to normal without notifying listeners.
     */
    public void resetPairState() {
        mState = ZRDetectState.Normal;
        mErrCode = 0;
    }

    /**
     * Does nothing when PTApp has no messenger.
     */
    public void refreshMyDeviceList() {
        ZMLog.i(TAG, "refreshMyDeviceList");
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        zoomMessenger.refreshMyDeviceList();
    }

    /**
     * reqId and errCode are not checked, and a null list leaves the previous list in place. If no
     * new item matches the paired JID, the paired info keeps whatever PZRItem it already had.
     */
    public void onListPersonalZoomRooms(String reqId, int errCode,
                                        PTAppProtos.PZRInfoList pZRInfoList) {
        ZMLog.i(TAG, "onListPersonalZoomRooms");
        if (pZRInfoList == null) {
            return;
        }
        List<PZRItem> PZRItemList = new ArrayList<>();
        for (int i = 0; i < pZRInfoList.getPzrinfosCount(); i++) {
            PZRItem item = new PZRItem(pZRInfoList.getPzrinfos(i));
            if (mPairedZRInfo != null && item.jid.equalsIgnoreCase(mPairedZRInfo.getRoomJid())) {
                mPairedZRInfo.setPZRItem(item);
            }
            PZRItemList.add(item);
        }
        mPZRItemList = PZRItemList;
        // onMyDeviceListUpdate runs right after the refresh request, using the device list the
        // messenger holds now.
        refreshMyDeviceList();
        onMyDeviceListUpdate();
    }

    /**
     * Updates presence only for the paired room's PZRItem, matching device resource to resourceId
     * while ignoring case. Listeners are notified even when nothing is paired, nothing matches or
     * there is no device list.
     */
    public void onMyDeviceListUpdate() {
        ZMLog.i(TAG, "onMyDeviceListUpdate start");
        PTAppProtos.ZDeviceInfoList myDeviceList = getDeviceList();
        ZMLog.i(TAG, "onMyDeviceListUpdate end, myDeviceList.size=" + (myDeviceList == null ? 0 : myDeviceList.getZDeviceInfosCount()));

        if (mPairedZRInfo != null && mPairedZRInfo.getPZRItem() != null && myDeviceList != null) {
            PZRItem pzrItem = mPairedZRInfo.getPZRItem();
            for (int i = 0; i < myDeviceList.getZDeviceInfosCount(); i++) {
                PTAppProtos.ZDeviceInfo item = myDeviceList.getZDeviceInfos(i);
                ZMLog.d(TAG, "onMyDeviceListUpdate: [" + i + "]: " + item.toString());
                // There is no break here, so when several devices share the resource, the last one
                // wins. getPZRInfoListWithPresence stops at the first match instead.
                if (ZmStringUtils.safeString(pzrItem.getResourceId()).equalsIgnoreCase(
                        item.getResource())) {
                    PTAppProtos.ZoomIMPresenceInfo presenceInfo = item.getPresenceInfo();
                    pzrItem.presence = presenceInfo.getPresence();
                    pzrItem.presenceStatus = presenceInfo.getPresenceStatus();
                }
            }
        }
        notifyMyDeviceListUpdate();
    }

    private void notifyMyDeviceListUpdate() {
        IListener[] listeners = mZRDetectListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IZRMgrListener) l).onMyDeviceListUpdate();
            }
        }
    }

    /**
     * Returns null when PTApp has no messenger.
     */
    @Nullable
    private PTAppProtos.ZDeviceInfoList getDeviceList() {
        ZMLog.i(TAG, "getMyDeviceList start");
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }
        return zoomMessenger.getMyDeviceList();
    }

    /**
     * Returns a new list that holds the same item objects, with their presence refreshed in place.
     * It is empty when there is no item list or no device list, even if items exist. Example: with
     * two items and a device list that holds only the first item's resource, the first item is
     * updated and the second keeps its old values, which start at 0 and so read as not in a
     * meeting.
     */
    @NonNull
    public List<PZRItem> getPZRInfoListWithPresence() {
        List<PZRItem> result = new ArrayList<>();
        PTAppProtos.ZDeviceInfoList tempDeviceList;
        if (mPZRItemList != null && (tempDeviceList = getDeviceList()) != null) {
            for (PZRItem PZRItem : mPZRItemList) {
                for (int i = 0; i < tempDeviceList.getZDeviceInfosCount(); i++) {
                    PTAppProtos.ZDeviceInfo item = tempDeviceList.getZDeviceInfos(i);
                    if (ZmStringUtils.safeString(PZRItem.getResourceId()).equalsIgnoreCase(item.getResource())) {
                        PZRItem.presence = item.getPresenceInfo().getPresence();
                        PZRItem.presenceStatus = item.getPresenceInfo().getPresenceStatus();
                        break;
                    }
                }
                // Done for every item, so the paired info points at the current list's object for
                // its JID.
                if (mPairedZRInfo != null && PZRItem.jid.equalsIgnoreCase(mPairedZRInfo.getRoomJid())) {
                    mPairedZRInfo.setPZRItem(PZRItem);
                }
                result.add(PZRItem);
            }
        }
        return result;
    }

    /**
     * Ignores an empty jid, a missing pairing and any other room's JID, compared ignoring case. A
     * match re-reads buddy presence into PairedRoomInfo, which is used when it has no PZRItem, and
     * reports the change through onMyDeviceListUpdate.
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
        if (!ZmStringUtils.safeString(mPairedZRInfo.getRoomJid()).equalsIgnoreCase(jid)) {
            ZMLog.e(TAG, "BuddyPresenceChanged, " + mPairedZRInfo.getRoomJid() + " not same with " + jid);
            return;
        }
        mPairedZRInfo.updatePresence();
        notifyMyDeviceListUpdate();
    }

    /**
     * Does nothing without an activity or a pairing, or while the conference process runs. The
     * join item is offered only when the room is in a meeting; unpair is always offered.
     */
    public void showAction(@Nullable ZMActivity activity) {
        if (activity == null || mPairedZRInfo == null) {
            return;
        }
        if (VideoBoxApplication.getNonNullInstance().isConfProcessRunning()) {
            return;
        }
        final MessageMenuAdapter<ContextMenuItem> menuAdapter = new MessageMenuAdapter<>(activity);

        List<ContextMenuItem> menuItems = new ArrayList<>();
        if (mPairedZRInfo.isRoomInMeeting()) {
            menuItems.add(new ContextMenuItem(activity.getString(R.string.zm_btn_room_btn_join_meeting_in_progress_179549), ContextMenuItem.ACTION_JOIN_MEETING_IN_PROGRESS));
        }
        menuItems.add(new ContextMenuItem(activity.getString(R.string.zm_btn_room_btn_unpair_179549), ContextMenuItem.ACTION_UNPAIR));
        menuAdapter.addAll(menuItems);
        mContextMenuDialog = MessageMenuDialog.builder(activity).setMenuAdapter(menuAdapter, new MessageMenuDialog.MessageMenuClickListener() {
            @Override
            public void onContextMenuClick(View view, int action) {
                // The action argument is looked up as an adapter position, and the item found
                // there picks the branch by its own action code. Example: when the room is in a
                // meeting, position 0 is the join item (action 1) and position 1 is unpair (action
                // 0).
                ContextMenuItem item = menuAdapter.getItem(action);
                if (item != null) {
                    ZMLog.i(TAG, "onContextMenuClick " + item.getLabel());
                    switch (item.getAction()) {
                        case ContextMenuItem.ACTION_UNPAIR:
                            clearPairedInfo();
                            break;
                        case ContextMenuItem.ACTION_JOIN_MEETING_IN_PROGRESS:
                            // Checked again at click time, since the auto-unpair timer may have
                            // cleared the pairing while the menu was open.
                            if (mPairedZRInfo != null && !ZmStringUtils.isEmptyOrNull(mPairedZRInfo.getSharingKey())) {
                                joinMeetingBySpecialMode();
                            }
                            break;
                    }
                }
            }

            @Override
            public void onContextMenuShowed(boolean show, int requestCode) {

            }

            @Override
            public void onReactionEmojiClick(View view, int position, CharSequence clickKey, Object data) {

            }
        }).build();
        mContextMenuDialog.show(activity.getSupportFragmentManager());
    }

    public void joinMeetingBySpecialMode(int entranceType, long confNumber, @Nullable String sharingKey, @Nullable String password, @Nullable String shortLink, @Nullable String other) {
        PTApp.getInstance().joinMeetingBySpecialMode(entranceType, confNumber, sharingKey, password, shortLink, other);
    }

    /**
     * Joins with the paired sharing key, conference number 0, an empty password and short link,
     * and null for other. It does nothing without a usable pairing.
     */
    public void joinMeetingBySpecialMode() {
        if (mPairedZRInfo == null || ZmStringUtils.isEmptyOrNull(mPairedZRInfo.mSharingKey)) {
            return;
        }
        joinMeetingBySpecialMode(0, 0, mPairedZRInfo.getSharingKey(), "", "", null);
    }

    /**
     * hasCameraFeature is the negation of canPair, so it is true on tablets and TVs.
     */
    public void joinFromRoom(@Nullable ZMActivity mActivity, @NonNull ScheduledMeetingItem meetingItem) {
        joinFromRoom(mActivity, meetingItem, !canPair());
    }

    /**
     * Decision order: no activity returns; an active call returns to it when the number or id
     * matches, otherwise shows the in-progress dialog. With no active call, camera devices join
     * directly, no usable pairing shows the pair dialog, a busy room shows an alert, and anything
     * else joins through the paired room.
     */
    public void joinFromRoom(@Nullable ZMActivity mActivity, @NonNull ScheduledMeetingItem meetingItem,
                             boolean hasCameraFeature) {
        final long meetingNo = meetingItem.getMeetingNo();
        meetingItem.getId();
        final String password = meetingItem.getPassword();
        String shortLink = meetingItem.getPersonalLink();
        ZMLog.i(TAG, "logStartMeeting, meetingNo=%d", meetingNo);
        // The meeting fields are read before this check, but nothing is shown or joined without an
        // activity.
        if (mActivity == null) {
            return;
        }
        if (PTApp.getInstance().hasActiveCall()) {
            long currentConfMeetingNo = PTApp.getInstance().getActiveMeetingNo();
            String currentMeetingId = PTApp.getInstance().getActiveCallId();
            // The same meeting counts when either the meeting number or the call id matches.
            if (currentConfMeetingNo == meetingNo
                    || (currentMeetingId != null && currentMeetingId.equals(meetingItem.getId()))) {
                ZmMeetingUtils.returnToConf((Context) mActivity);
            } else {
                InProgressMeetingDialog.newInstance(meetingItem).showNow(
                        mActivity.getSupportFragmentManager(), InProgressMeetingDialog.class.getName());
            }
        } else {
            ZmZRMgr.PairedRoomInfo info = getInstance().getPairedZRInfo();
            if (hasCameraFeature) {
                // Joins with an empty sharing key, bypassing pairing completely.
                joinMeetingBySpecialMode(0, meetingNo, "", password, shortLink, null);
                return;
            }
            if (info == null || ZmStringUtils.isEmptyOrNull(info.mSharingKey)) {
                PairRoomDialog.showDialog(mActivity.getSupportFragmentManager(), meetingItem);
            } else {
                if (getInstance().isRoomInMeeting()) {
                    SimpleAlertDialog.showDialog(mActivity.getSupportFragmentManager(), 2, 0);
                } else {
                    // Carries the paired room's sharing key together with this meeting's number,
                    // password and short link.
                    joinMeetingBySpecialMode(0, meetingNo, info.mSharingKey, password, shortLink, null);
                }
            }
        }
    }

    public interface IZRMgrListener extends IListener {
        void onDetectZoomRoomStateChange();

        void onPairedZRInfoCleared();

        void onMyDeviceListUpdate();

    }

    /**
     * Holds the values from one accepted detection reply, plus the key and JID that were
     * requested. Room presence comes from mPZRItem when one is attached, and otherwise from the
     * buddy presence cached by updatePresence.
     */
    public static class PairedRoomInfo implements Serializable {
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

        @Nullable
        private PZRItem mPZRItem;

        /**
         * Filled only by updatePresence, and read only when mPZRItem is null; both start at 0,
         * which reads as not in a meeting.
         */
        private int mPresence, mPresenceStatus;

        private boolean mNeedShowInProgressDialog = true;

        /**
         * Each string goes through safeString, which is what lets the getters promise non-null
         * values; the requested key and JID may be null.
         */
        public PairedRoomInfo(PTAppProtos.DetectZoomRoomResponse info,
                              @Nullable String orgSharingKey, @Nullable String orgRoomJid) {
            this.mName = ZmStringUtils.safeString(info.getRoomName());
            this.mRoomJid = ZmStringUtils.safeString(info.getRoomJid());
            this.mSharingKey = ZmStringUtils.safeString(info.getSharingCode());
            this.mDomain = ZmStringUtils.safeString(info.getDomain());
            this.mRoomExtensionNumber = ZmStringUtils.safeString(info.getRoomExtensionNumber());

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
        public PZRItem getPZRItem() {
            return mPZRItem;
        }

        public void setPZRItem(@Nullable PZRItem PZRItem) {
            this.mPZRItem = PZRItem;
        }

        /**
         * Returns true only when the flag is still set and the room is currently in a meeting.
         */
        public boolean isNeedShowInProgressDialog() {
            if (mNeedShowInProgressDialog) {
                if (this.isRoomInMeeting()) {
                    return true;
                }
            }
            return false;
        }

        public void setNeedShowInProgressDialog(boolean needShow) {
            this.mNeedShowInProgressDialog = needShow;
        }

        public boolean isRoomInMeeting() {
            if (mPZRItem != null) {
                return mPZRItem.isRoomInMeeting();
            }
            ZMLog.i(TAG, "isRoomInMeeting, mPresence=" + mPresence + ";mPresenceStatus=" + mPresenceStatus);
            return ZmZRMgr.isInMeeting(mPresence, mPresenceStatus);
        }

        /**
         * Keeps the previous values when there is no messenger or no buddy for mRoomJid.
         */
        public void updatePresence() {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                ZMLog.i(TAG, "BuddyPresenceChanged, zoomMessenger = null");
                return;
            }
            ZoomBuddy mZoomBuddy = zoomMessenger.getBuddyWithJID(mRoomJid);
            if (mZoomBuddy == null) {
                ZMLog.i(TAG, " BuddyPresenceChanged, zoomBuddy = null");
                return;
            }
            ZMLog.d(TAG, "BuddyPresenceChanged, presence=" + mZoomBuddy.getPresence() + ";presenceStatus=" + mZoomBuddy.getPresenceStatus());
            mPresence = mZoomBuddy.getPresence();
            mPresenceStatus = mZoomBuddy.getPresenceStatus();
        }
    }

    /**
     * The two action codes are the values showAction switches on after looking up the clicked
     * item.
     */
    public static class ContextMenuItem extends ZMSimpleMenuItem {
        public static final int ACTION_UNPAIR = 0;
        public static final int ACTION_JOIN_MEETING_IN_PROGRESS = 1;

        /**
         * Passes true for disable, but isDisable below returns false for every item.
         */
        public ContextMenuItem(String label, int action) {
            this(label, action, true);
        }

        public ContextMenuItem(String label, int action, boolean disable) {
            super(action, label, disable, getDefaultIconResForAction(action));
        }

        @Override
        public boolean isDisable() {
            return false;
        }

        /**
         * Returns -1 for every action.
         */
        @DrawableRes
        private static int getDefaultIconResForAction(int action) {
            int iconRes = -1;
            return iconRes;
        }
    }

    /**
     * 15 × 60 × 1000 = 900000 milliseconds, the delay given to each postDelayed call for
     * auto-unpair.
     */
    private static final int AUTO_UNPAIRED_TIME = 15 * 60 * 1000;

    /**
     * Built from one PZRInfo entry. presence and presenceStatus are filled in later by the
     * manager, which matches resourceId against the device list.
     */
    public static class PZRItem implements Serializable {
        // PersonalZoomRoom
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

        /**
         * Both stay 0 until a device with the same resource is found.
         */
        private int presence, presenceStatus;

        public PZRItem(PTAppProtos.PZRInfo info) {
            this.type = info.getType();
            this.name = info.getName();
            this.email = info.getEmail();
            this.displayName = info.getDisplayName();
            this.deviceId = info.getDeviceId();
            this.jid = info.getJid();
            this.resourceId = info.getResourceId();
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

        /**
         * presenceStatus is not included in the text.
         */
        @Override
        @NonNull
        public String toString() {
            return "ZRItem{"
                    + "type=" + type
                    + ", name='" + name + '\''
                    + ", email='" + email + '\''
                    + ", displayName='" + displayName + '\''
                    + ", deviceId='" + deviceId + '\''
                    + ", jid='" + jid + '\''
                    + ", resourceId='" + resourceId + '\''
                    + ", presence=" + presence
                    + '}';
        }

        public boolean isRoomInMeeting() {
            ZMLog.i(TAG, "isRoomInMeeting, [PZRItem]mPresence=" + presence + ";mPresenceStatus=" + presenceStatus);
            return ZmZRMgr.isInMeeting(presence, presenceStatus);
        }
    }

    /**
     * Every callback is empty, so a subclass overrides only the ones it needs.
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
}
