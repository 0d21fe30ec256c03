/*
 * Links the meeting module to the other bridge modules. Incoming bridge messages are routed by
 * module type to a polling handler or a breakout handler. Each handler looks up the listeners
 * registered under that module's name in the shared ExternalEventRegistry and calls the matching
 * callback on those that implement the right listener interface. The remaining methods answer
 * queries or perform actions. They read the current conference instance, context and status from
 * ConfInstMgr, or delegate to InMeetingUtils, BreakoutManager, ImageLoadManager and dialog
 * helpers, mostly returning false, zero or null when the object they need is absent.
 */
package com.belrozo.videobox.conference.service;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.load.Transformation;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.bo.BOObject;
import com.belrozo.videobox.conference.jni.CmmMasterUserList;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.jni.confinst.ZmBoMasterConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.ZmBaseConfActivity;
import com.belrozo.videobox.conference.ui.ZmBaseConfPermissionActivity;
import com.belrozo.videobox.dialog.BOActDisclaimerDialog;
import com.belrozo.videobox.util.ImageLoadManager;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.annotation.ZmRoute;
import us.zoom.bridge.template.BridgeMessage;
import us.zoom.module.ZmModules;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.module.data.model.LoadImageInfo;
import us.zoom.module.data.model.PollingStatusInfo;
import us.zoom.module.data.types.ZmBOExternalMsgType;
import us.zoom.module.data.types.ZmPollingExternalMsgType;
import us.zoom.proguard.BreakoutManager;
import us.zoom.proguard.BreakoutRoomListener;
import us.zoom.proguard.CloudDocumentUtils;
import us.zoom.proguard.ConfEventListener;
import us.zoom.proguard.NameIdPair;
import us.zoom.proguard.BrowserLauncher;
import us.zoom.proguard.PollingEventListener;

/**
 * Provide meeting service, and support by IZmMeetingService
 */
@ZmRoute(group = "videobox", name = "IZmMeetingService", path = "/meeting/MeetingService")
public class ZmMeetingServiceImpl implements IZmMeetingService {

    private static final String TAG = "ZmMeetingServiceImpl";

    // event listener management
    private final @NonNull ExternalEventRegistry mConfExternalEventImpl = new ExternalEventRegistry();

    /**
     * Nothing is set up here, so the service is usable without any call to init.
     */
    @Override
    public void init(@NonNull Context context) {
    }

    @Override
    public @NonNull String getModuleName() {
        // Uses the same enum-to-string form that the handlers below use as registry keys.
        return ZmModules.MODULE_MEETING.toString();
    }

    @Override
    public <T> void onMessageReceived(@NonNull BridgeMessage<T> message) {
        // The module type is compared with enum ordinals, so senders must encode the module as its
        // ordinal. Messages from any module other than polling or breakout are dropped.
        int moduleId = message.getModuleType();

        if (moduleId == ZmModules.MODULE_POLLING.ordinal()) {
            //handle polling module
            handlePollingMsg(message.getMessageType(), message.getData());
        } else if (moduleId == ZmModules.MODULE_BO.ordinal()) {
            handleBOMsg(message.getMessageType(), message.getData());
        }
    }

    /**
     * Each branch follows the same steps: check the payload type, look up the polling listeners,
     * then call one callback on each PollingEventListener among them. A payload of the wrong type,
     * including null, drops the message silently.
     */
    private <T> void handlePollingMsg(int msgId, @Nullable T data) {
        ZMLog.d(TAG, "handlePollingMsg() called with: cmd = [" + msgId + "], data = [" + data + "]");

        // A status change carries a PollingStatusInfo and is delivered through
        // onPollingStatusChanged.
        if (msgId == ZmPollingExternalMsgType.EXT_MSG_POLLING_STATUS_CHANGED.ordinal()) {
            if (!(data instanceof PollingStatusInfo)) {
                return;
            }
            // The lookup is by the exact string MODULE_POLLING.toString(), so listeners must be
            // added under that key. Null means nothing was ever added under it.
            List<ConfEventListener> listeners
                    = mConfExternalEventImpl.getListeners(ZmModules.MODULE_POLLING.toString());
            if (listeners == null) {
                return;
            }
            for (ConfEventListener listener : listeners) {
                // Other ConfEventListener types registered under the same key are skipped, not
                // cast.
                if (listener instanceof PollingEventListener) {
                    ((PollingEventListener) listener).onPollingStatusChanged((PollingStatusInfo) data);
                }
            }
        } else if (msgId == ZmPollingExternalMsgType.EXT_MSG_POLLING_SUMBMIT.ordinal()) {
            // A submit message carries the same payload type but is delivered through
            // onPollingStatusUpdated instead.
            if (!(data instanceof PollingStatusInfo)) {
                return;
            }
            List<ConfEventListener> listeners
                    = mConfExternalEventImpl.getListeners(ZmModules.MODULE_POLLING.toString());
            if (listeners == null) {
                return;
            }
            for (ConfEventListener listener : listeners) {
                if (listener instanceof PollingEventListener) {
                    ((PollingEventListener) listener).onPollingStatusUpdated((PollingStatusInfo) data);
                }
            }
        } else if (msgId == ZmPollingExternalMsgType.EXT_MSG_POLLING_RETRIEVE_DOC_FAILED.ordinal()) {
            // A document retrieval failure carries an Integer result, which is passed to listeners
            // unchanged.
            if (!(data instanceof Integer)) {
                return;
            }
            List<ConfEventListener> listeners
                    = mConfExternalEventImpl.getListeners(ZmModules.MODULE_POLLING.toString());
            if (listeners == null) {
                return;
            }
            for (ConfEventListener listener : listeners) {
                if (listener instanceof PollingEventListener) {
                    ((PollingEventListener) listener).onRetrieveDocResult((Integer) data);
                }
            }
        }
    }

    /**
     * Uses the same lookup-and-dispatch pattern as the polling handler, but under the MODULE_BO
     * key and for BreakoutRoomListener. Some messages need no payload, so their branches skip the
     * type check and ignore data entirely.
     */
    private  <T>  void handleBOMsg(int msgId, @Nullable T data) {
        ZMLog.d(TAG, "handleBOMsg() called with: cmd = [" + msgId + "], data = [" + data + "]");

        if (msgId == ZmBOExternalMsgType.EXT_MSG_BO_MASTER_CONF_USERLIST_UPDATED.ordinal()) {
            // The user list update carries a Boolean, which is passed through as is.
            if (!(data instanceof Boolean)) {
                return;
            }
            List<ConfEventListener> listeners
                    = mConfExternalEventImpl.getListeners(ZmModules.MODULE_BO.toString());
            if (listeners == null) {
                return;
            }
            for (ConfEventListener listener : listeners) {
                if (listener instanceof BreakoutRoomListener) {
                    ((BreakoutRoomListener)listener).onBOMasterConfUserListUpdated((Boolean)data);
                }
            }

        } else if (msgId == ZmBOExternalMsgType.EXT_MSG_BO_HIDE_NORMAL_MESSAGE_BUTTON_TIP.ordinal()) {
            // No payload is expected here, so even a null data still reaches the listeners.
            List<ConfEventListener> listeners
                    = mConfExternalEventImpl.getListeners(ZmModules.MODULE_BO.toString());
            if (listeners == null) {
                return;
            }
            for (ConfEventListener listener : listeners) {
                if (listener instanceof BreakoutRoomListener) {
                    ((BreakoutRoomListener)listener).onHideNormalMsgBtnTip();
                }
            }
        } else if (msgId == ZmBOExternalMsgType.EXT_MSG_BO_COUNTDOWN.ordinal()) {
            // The countdown value arrives as a String and is forwarded without parsing.
            if (!(data instanceof String)) {
                return;
            }
            List<ConfEventListener> listeners
                    = mConfExternalEventImpl.getListeners(ZmModules.MODULE_BO.toString());
            if (listeners == null) {
                return;
            }
            for (ConfEventListener listener : listeners) {
                if (listener instanceof BreakoutRoomListener) {
                    ((BreakoutRoomListener)listener).onBOCountDown((String)data);
                }
            }
        } else if (msgId == ZmBOExternalMsgType.EXT_MSG_BO_STOP_REQUEST.ordinal()) {
            // A stop request carries an Integer, which is handed to onBOStopRequestReceived.
            if (!(data instanceof Integer)) {
                return;
            }
            List<ConfEventListener> listeners
                    = mConfExternalEventImpl.getListeners(ZmModules.MODULE_BO.toString());
            if (listeners == null) {
                return;
            }
            for (ConfEventListener listener : listeners) {
                if (listener instanceof BreakoutRoomListener) {
                    ((BreakoutRoomListener)listener).onBOStopRequestReceived((Integer)data);
                }
            }
        } else if (msgId == ZmBOExternalMsgType.EXT_MSG_BO_SHOW_TIP_BO_HELP_REQUEST_NOTIFIED.ordinal()) {
            // Like the tip-hide case, this notification carries no data.
            List<ConfEventListener> listeners
                    = mConfExternalEventImpl.getListeners(ZmModules.MODULE_BO.toString());
            if (listeners == null) {
                return;
            }
            for (ConfEventListener listener : listeners) {
                if (listener instanceof BreakoutRoomListener) {
                    ((BreakoutRoomListener)listener).onShowBOHelpRequestNotified();
                }
            }
        } else if (msgId == ZmBOExternalMsgType.EXT_MSG_BO_PENDING_START_REQUEST.ordinal()) {
            // The pending start request has no payload and goes to onPendingBOStartRequest.
            List<ConfEventListener> listeners
                    = mConfExternalEventImpl.getListeners(ZmModules.MODULE_BO.toString());
            if (listeners == null) {
                return;
            }
            for (ConfEventListener listener : listeners) {
                if (listener instanceof BreakoutRoomListener) {
                    ((BreakoutRoomListener)listener).onPendingBOStartRequest();
                }
            }
        } else if (msgId == ZmBOExternalMsgType.EXT_MSG_BO_CLEAR_BO_TIPS.ordinal()) {
            // Clearing tips calls onCloseAllBOTips, again without payload.
            List<ConfEventListener> listeners
                    = mConfExternalEventImpl.getListeners(ZmModules.MODULE_BO.toString());
            if (listeners == null) {
                return;
            }
            for (ConfEventListener listener : listeners) {
                if (listener instanceof BreakoutRoomListener) {
                    ((BreakoutRoomListener)listener).onCloseAllBOTips();
                }
            }
        } else if (msgId == ZmBOExternalMsgType.EXT_MSG_BO_BROADCAST_MESSAGE_RECEIVED.ordinal()) {
            // A broadcast message must arrive as a NameIdPair. Any other payload type is dropped.
            if (!(data instanceof NameIdPair)) {
                return;
            }
            List<ConfEventListener> listeners
                    = mConfExternalEventImpl.getListeners(ZmModules.MODULE_BO.toString());
            if (listeners == null) {
                return;
            }
            for (ConfEventListener listener : listeners) {
                if (listener instanceof BreakoutRoomListener) {
                    ((BreakoutRoomListener)listener).onBONewBroadcastMessageReceived((NameIdPair) data);
                }
            }
        } else if (msgId == ZmBOExternalMsgType.EXT_MSG_BO_ROOM_TITLE_CHANGE.ordinal()) {
            // The new room title arrives as a String and goes to OnBOTitleChangedWhenStarted.
            if (!(data instanceof String)) {
                return;
            }
            List<ConfEventListener> listeners
                    = mConfExternalEventImpl.getListeners(ZmModules.MODULE_BO.toString());
            if (listeners == null) {
                return;
            }
            for (ConfEventListener listener : listeners) {
                if (listener instanceof BreakoutRoomListener) {
                    ((BreakoutRoomListener)listener).OnBOTitleChangedWhenStarted((String)data);
                }
            }
        }
    }

    @Override
    public void showWebPage(@NonNull Object context, @NonNull String url, @NonNull String title) {
        // A context that is not a ZMActivity opens nothing and reports nothing.
        if (context instanceof ZMActivity) {
            BrowserLauncher.openUrl((ZMActivity)context, url, title);
        }
    }

    @Override
    public boolean requestWhiteboardPermission(View view, String permission, int requestCode) {
        // The activity is resolved from the view, so the view must be attached to one of the
        // conference permission activities.
        FragmentActivity activity = ZmUIUtils.getActivityFromView(view);
        if (!(activity instanceof ZmBaseConfPermissionActivity)) {
            ZMLog.i(TAG, "requestWhiteboardPermission activity type error");
            // False here means the activity is missing or of the wrong type. Callers cannot tell
            // this apart from a request that is still pending.
            return false;
        }

        ZmBaseConfPermissionActivity permissionActivity = (ZmBaseConfPermissionActivity) activity;

        // Returns true only when the permission is already granted. Otherwise it records the share
        // time, starts the request with code 1031, and returns false, and the outcome arrives
        // later through the activity's permission callback.
        if (permissionActivity.zm_checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            CloudDocumentUtils.updateLastShareTime();
            permissionActivity.requestPermission(permission, 1031, 0L);
            return false;
        }
        return true;
    }

    @Override
    public void loadImage(@NonNull LoadImageInfo loadImageInfo) {
        // Unpacks the three fields of the info object and hands them to the shared image loader.
        ImageLoadManager.getInstance().loadImage(loadImageInfo.getImageView(), loadImageInfo.getPath(),
                loadImageInfo.getDefaultIcon());
    }

    @Override
    public void displayImage(@Nullable ImageView mImg, @Nullable String path, int action, @Nullable Object transformation) {
        // Only an image transformation is passed through. Any other object, including null, loads
        // the image with no transformation.
        if (transformation instanceof Transformation) {
            // The cast is unchecked, so the loader receives whatever Transformation object was
            // passed in.
            ImageLoadManager.getInstance().loadImage(mImg, path, action, (Transformation<Bitmap>) transformation);
            return;
        }
        ImageLoadManager.getInstance().loadImage(mImg, path, action);
    }

    @Override
    public void update(int cmd, int status) {
        // maps a changed poll setting and its on/off status to the matching conf command
        int confCMD = -1;
        // A status of exactly 1 picks the first command, and any other status picks the second.
        // For example, cmd 261 with status 1 gives 207, while status 0 gives 210.
        if (cmd == 260) {
            confCMD = (status == 1) ? 206 : 209;
        } else if (cmd == 261) {
            confCMD = (status == 1) ? 207 : 210;
        } else if (cmd == 262) {
            confCMD = (status == 1) ? 130 : 131;
        } else if (cmd == 263) {
            confCMD = (status == 1) ? 208 : 211;
        }
        // For a cmd outside 260 to 263, confCMD stays -1, and -1 is still passed to handleConfCmd.
        ConfInstMgr.getInstance().getBaseDefaultConfInst().handleConfCmd(confCMD);
    }

    @Override
    public boolean isWebinar() {
        // Without a conference context this reports false, not a webinar.
        IDefaultConfContext context = ConfInstMgr.getInstance().getDefaultConfContext();
        if (context == null) {
            return false;
        }
        return context.isWebinar();
    }

    @Override
    public int getAllowPollPanelistCount() {
        // Counts the users in the current user list who remain after exclusions. A missing list
        // gives 0.
        CmmUserList userList = ConfInstMgr.getInstance().getBaseDefaultConfInst().getUserList();
        if (userList == null) {
            return 0;
        }
        int count = 0;
        final int userCount = userList.getUserCount();
        for (int i = 0; i < userCount; ++i) {
            // Null entries are skipped, so the result can be lower than getUserCount.
            CmmUser user = userList.getUserAt(i);
            if (user == null) {
                continue;
            }
            // Silent-mode and view-only users are never counted.
            if (user.inSilentMode() || user.isViewOnlyUser()) {
                continue;
            }

            // The host is excluded, whatever other flags it has.
            if (user.isHost()) {
                continue;
            }

            // co-hosts with this capability bit are not counted
            if (user.isCoHost() && (user.getClientCapability() & 0x2000000) != 0) {
                continue;
            }

            // Example: a list of the host, one silent user, one co-host with the bit set, one
            // co-host without it, and one attendee yields 2.
            ++count;
        }


        return count;
    }

    @Override
    public int getViewOnlyUserCount() {
        // Read straight from the default conference instance, with no null check on the instance.
        return ConfInstMgr.getInstance().getDefaultConfInst().getViewOnlyUserCount();
    }

    @Override
    public boolean isAllowPanelistVote() {
        return ConfInstMgr.getInstance().getDefaultConfInst().isAllowPanelistVote();
    }

    @Override
    public boolean isDisplayInRandom() {
        // Each of these status flags reads as false when no conference status exists.
        IDefaultConfStatus status = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (status == null) {
            return false;
        }
        return status.isAllowDisplayQuestionInRandomOrderEnable();
    }

    @Override
    public boolean isShowOneQuestionOnceEnable() {
        // Uses the same null-status fallback, here for the one-question-at-a-time flag.
        IDefaultConfStatus status = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (status == null) {
            return false;
        }
        return status.isAllowShowOneQuestionOnceEnable();
    }

    @Override
    public boolean isShowAnswerToAllEnable() {
        // Uses the same null-status fallback, here for showing answers to everyone.
        IDefaultConfStatus status = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (status == null) {
            return false;
        }
        return status.isAllowShowAnswerToAllEnable();
    }

    @Override
    public boolean isPollingLegalNoticeAvailable() {
        // Reads from the conference context, and is false when there is no context.
        IDefaultConfContext context = ConfInstMgr.getInstance().getDefaultConfContext();
        if (context != null)
            return context.isPollingLegalNoticeAvailable();
        return false;
    }

    @Override
    public boolean isInSilentMode() {
        return InMeetingUtils.isInSilentMode();
    }

    @Override
    public boolean isSupportAdavancedPollEnabled() {
        // Also false when no conference context exists.
        IDefaultConfContext context = ConfInstMgr.getInstance().getDefaultConfContext();
        if (context != null)
            return context.isSupportAdvancedPollEnabled();
        return false;
    }

    @Override
    public boolean isInMainMeetingUI() {
        // True only while the front activity is a ZmBaseConfActivity or a subclass of it. A null
        // front activity gives false.
        return (ZMActivity.getFrontActivity() instanceof ZmBaseConfActivity);
    }

    @Override
    public boolean isBOModerator() {
        return InMeetingUtils.isBOModerator();
    }

    @Override
    public boolean isHost() {
        return InMeetingUtils.isHost();
    }

    @Override
    public boolean isHostCohost() {
        return InMeetingUtils.isHostCoHost();
    }

    @Override
    public boolean canControlWaitingRoom() {
        return InMeetingUtils.canControlWaitingRoom();
    }

    @Override
    public boolean isBOWaitUserAdded(List<String> oldBOWaitIdList, List<String> newBOWaitIdList) {
        // The answer comes entirely from BreakoutManager.hasSilentUsers, applied to the old and
        // new id lists.
        return BreakoutManager.hasSilentUsers(oldBOWaitIdList, newBOWaitIdList);
    }

    @Override
    public boolean isWaitingNFNeedShow() {
        return InMeetingUtils.isWaitingNFNeedShow();
    }

    @Override
    public void showWaitingRoomNotification() {
        // Passes the raw on-hold user list, together with the application context, to the
        // notification helper.
        List waitingUserlist = ConfInstMgr.getInstance().getDefaultConfInst().getClientOnHoldUserList();
        NotificationMgr.showWaitingRoomNotification(VideoBoxApplication.getNonNullInstance(), waitingUserlist);
    }

    @Override
    public boolean isDisplayAsHostCoHost() {
        // Without a local user this reports false instead of calling into InMeetingUtils.
        CmmUser me = ConfInstMgr.getInstance().getBaseDefaultConfInst().getMyself();
        if (me == null) return false;
        // Delegates with the fixed first argument 1 and the local user's node id.
        return InMeetingUtils.isDisplayAsHostCoHost(1, me.getNodeId());
    }

    @Override
    @Nullable
    public String getMasterScreenName(long nodeId) {
        return BreakoutManager.getBoUserName(nodeId);
    }

    @Override
    @Nullable
    public String getHostScreenName() {
        // Returns null when the master conference user list is absent, but an empty string when
        // the list exists and has no host user.
        CmmMasterUserList masterConfUserList = ZmBoMasterConfInst.getInstance().getMasterConfUserList();
        if (masterConfUserList == null) return null;

        CmmUser hostUser = masterConfUserList.getHostUser();
        return hostUser == null ? "" : hostUser.getScreenName();
    }

    @Override
    public boolean needPromptStopShareWhenSwitchRoom() {
        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getBaseDefaultConfInst().getShareObj();
        // False when there is no share object. Otherwise the share session decides.
        return shareObj != null && shareObj.needPromptStopShareWhenSwitchRoom();
    }

    @Override
    public boolean isBOWaitUserCountChanged(List<String> oldAllWaitBOIds, List<String> oldMineWaitBOIds, List<String> newAllWaitBOIds) {
        // Takes the old all-wait and own-wait lists and the new all-wait list, and defers wholly
        // to BreakoutManager.hasPendingUsers.
        return BreakoutManager.hasPendingUsers(oldAllWaitBOIds, oldMineWaitBOIds, newAllWaitBOIds);
    }

    @Override
    public boolean needPromptViewBOActDisclaimer() {
        IDefaultConfContext context = ConfInstMgr.getInstance().getDefaultConfContext();
        // A missing context means no prompt.
        return context != null && context.needPromptViewBOActDisclaimer();
    }

    @Override
    public void showBOActDisclaimerDialog(@NonNull FragmentManager fragmentManager) {
        // Shows the disclaimer dialog through the given fragment manager. No check is made first.
        BOActDisclaimerDialog.show(fragmentManager);
    }

    @Override
    @Nullable
    public String getJoinBOBid() {
        // Outside a breakout meeting there is no id to report, so this returns null.
        if (!BreakoutManager.isInBoMeeting()) {
            return null;
        }
        // The result of getMyBoMeeting(2) is cast to BOObject. A null result also gives a null id.
        BOObject bo = (BOObject) BreakoutManager.getMyBoMeeting(2);
        return bo != null ? bo.getBID() : null;
    }

}
