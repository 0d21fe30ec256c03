/*
 * Implements the public in-meeting share controller: it starts and stops screen and view sharing,
 * locks sharing, answers share state and annotation queries, and supplies whiteboard legal notice
 * text. Events reach registered InMeetingShareListener objects from two sources. confListener,
 * registered in the constructor, handles conference status, user status and annotation start or
 * stop. shareUiListener, registered from addListener, turns share UI callbacks into
 * onSharingStatus and onShareSettingTypeChanged calls. The shareView field holds the single view
 * being shared; stopShareView or conference status 1 clears it. A screen share takes two calls:
 * startShareScreenSession opens the session and hands the intent to ScreenShareMgr, then
 * startShareScreenContent starts sending once ScreenShareMgr is ready.
 */
package us.zoom.internal.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.sdk.SDKShareView;
import com.belrozo.videobox.share.ScreenShareMgr;
import com.belrozo.videobox.share.ShareCaptureMgr;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.internal.ConfStateHelper;
import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.internal.event.SDKShareUIEventHandler;
import us.zoom.internal.helper.ErrorCodeConverter;
import us.zoom.internal.helper.LegalNoticeResIds;
import us.zoom.internal.helper.MeetingStateHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKAnnotationHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKBridgeHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKParticipantHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKShareHelper;
import us.zoom.sdk.InMeetingShareController;
import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.MobileRTCShareView;
import us.zoom.sdk.ShareSettingType;
import us.zoom.sdk.SharingStatus;

public class ShareImpl implements InMeetingShareController {

    private ListenerList listeners = new ListenerList();

    /**
     * notifySharingStatus posts through this main-looper handler, so onSharingStatus calls run on
     * the main thread. The other notifications run on whatever thread delivers the event.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private SDKConfUIEventHandler.ISDKConfUIListener confListener = new SDKConfUIEventHandler.SimpleSDKConfUIListener() {
        @Override
        public boolean onConfStatusChanged2(int status, long result) {
            // On conference status 1, a view share still in progress is stopped and forgotten, so
            // a later startShareViewContent is not rejected for an existing view.
            if (status == 1 && shareView != null) {
                ((SDKShareView)shareView).stop();
                shareView = null;
            }
            return true;
        }

        @Override
        public boolean onUserStatusChanged(int type, long userId, int userData) {
            return dispatchUserShareStatus(type, userId);
        }

        @Override
        public void onAnnotateStartedUp(boolean selfAnnoting, long selfAnnoatateUserId) {
            // Annotation start and shutdown reach ScreenShareMgr only when annotation is enabled
            // and this device is sharing its screen; otherwise they are dropped.
            if (ConfStateHelper.isAnnotationEnabled()) {
                if (isSharingScreen()) {
                    ScreenShareMgr.getInstance().onAnnotateStartedUp(selfAnnoting, selfAnnoatateUserId);
                }
            }
        }

        @Override
        public void onAnnotateShutDown() {
            if (ConfStateHelper.isAnnotationEnabled()) {
                if (isSharingScreen()) {
                    ScreenShareMgr.getInstance().onAnnotateShutDown();
                }
            }
        }
    };

    /**
     * This listener is handed to SDKShareUIEventHandler only inside addListener, so these
     * callbacks reach nobody until a listener has been added.
     */
    private SDKShareUIEventHandler.ISDKShareUIEventListener shareUiListener = new SDKShareUIEventHandler.SimpleSDKShareUIEventListener() {

        @Override
        public void OnShareSettingTypeChanged(final int settingType) {
            notifyShareSettingType(settingType);
        }

        @Override
        public void OnStartSendShare() {
            // Self-send events report the local user's node id; the event is skipped if getMyself
            // returns null.
            CmmUser user = ZoomMeetingSDKBridgeHelper.getInstance().getMyself();
            if (user != null) {
                notifySharingStatus(SharingStatus.Sharing_Self_Send_Begin, user.getNodeId());
            }
        }

        @Override
        public void OnStopSendShare() {
            CmmUser user = ZoomMeetingSDKBridgeHelper.getInstance().getMyself();
            if (user != null) {
                notifySharingStatus(SharingStatus.Sharing_Self_Send_End, user.getNodeId());
            }
        }

        @Override
        public void OnNewShareSourceViewable(long dwUserId) {
            // Remote share events pass dwUserId through getUserNodeId without a check, so an
            // unknown user is reported with id -1.
            notifySharingStatus(SharingStatus.Sharing_Other_Share_Begin, getUserNodeId(dwUserId));
        }

        @Override
        public void OnShareSourceClosed(long dwUserId) {
            notifySharingStatus(SharingStatus.Sharing_Other_Share_End, getUserNodeId(dwUserId));
        }

        @Override
        public void OnShareSourceSendStatusChanged(long dwUserId, boolean paused) {
            notifySharingStatus(paused ? SharingStatus.Sharing_Pause : SharingStatus.Sharing_Resume, getUserNodeId(dwUserId));
        }

        @Override
        public void OnStartReceivingShareContent(long dwUserId) {
            notifySharingStatus(SharingStatus.Sharing_View_Other_Sharing, getUserNodeId(dwUserId));
        }
    };

    public ShareImpl() {
        SDKConfUIEventHandler.getInstance().addListener(confListener);
    }

    /**
     * Uses the same gate as the remote-control dispatcher: true when blocked, and false for an
     * unresolved user except type 63. For 63 the listener gets 0 when userId is 0, and the node id
     * otherwise. So userId 0 gives onShareActiveUser(0), while a nonzero unknown user gives -1.
     * Type 64 can only forward a resolved node id; other types notify nobody but return true.
     */
    private boolean dispatchUserShareStatus(int type, long userId) {
        if (MeetingStateHelper.isEventDispatchBlocked()) {
            return true;
        }
        final long nodeId = getUserNodeId(userId);
        if (nodeId == -1 && type != 63) {
            return false;
        }
        final IListener[] listeners = this.listeners.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                InMeetingShareListener l = (InMeetingShareListener) listener;
                // 63: active share user changed, 64: share receiving status changed
                switch (type) {
                    case 63:
                        l.onShareActiveUser(userId != 0 ?nodeId : 0);
                        break;
                    case 64:
                        l.onShareUserReceivingStatus(nodeId);
                        break;
                }
            }
        }
        return true;
    }

    /**
     * Runs on the calling thread. Codes 0 to 3 map to HOST_GRAB, LOCK_SHARE, ANYONE_GRAB and
     * MULTI_SHARE in that order, and any other code is delivered as UNKNOWN.
     */
    private void notifyShareSettingType(final int settingType) {
        final IListener[] listeners = this.listeners.getAll();
        if (listeners != null) {
            ShareSettingType shareType = ShareSettingType.UNKNOWN;
            switch (settingType) {
                case 0:
                    shareType = ShareSettingType.HOST_GRAB;
                    break;
                case 1:
                    shareType = ShareSettingType.LOCK_SHARE;
                    break;
                case 2:
                    shareType = ShareSettingType.ANYONE_GRAB;
                    break;
                case 3:
                    shareType = ShareSettingType.MULTI_SHARE;
                    break;
            }
            for (IListener listener : listeners) {
                InMeetingShareListener l = (InMeetingShareListener) listener;
                l.onShareSettingTypeChanged(shareType);
            }
        }
    }

    /**
     * The listener array is fetched on the calling thread, while the loop runs later on the main
     * thread; status and userId are captured by the posted Runnable.
     */
    private void notifySharingStatus(SharingStatus status, long userId) {
        final IListener[] listeners = this.listeners.getAll();
        if (listeners != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (IListener listener : listeners) {
                        InMeetingShareListener l = (InMeetingShareListener) listener;
                        l.onSharingStatus(status, userId);
                    }
                }
            });
        }
    }

    private long getUserNodeId(final long userId) {
        CmmUser user = ZoomMeetingSDKParticipantHelper.getInstance().getUserById(userId);
        if (user != null) {
            return user.getNodeId();
        }
        return -1L;
    }

    /**
     * Set only by a successful startShareViewContent; while it is non-null, a second view share is
     * refused with SDKERR_INVALID_PARAMETER.
     */
    private MobileRTCShareView shareView;

    private boolean canShare() {
        if (!MeetingStateHelper.isInMeeting()) {
            return false;
        }
        // Sharing is allowed only inside a meeting and when native canStartShare returns a success
        // code.
        return ErrorCodeConverter.isSuccess(ZoomMeetingSDKShareHelper.getInstance().canStartShare());
    }

    private boolean prepareShare() {
        if (!MeetingStateHelper.isInMeeting()) {
            return false;
        }
        // Returns the native boolean directly, without error code conversion.
        return ZoomMeetingSDKShareHelper.getInstance().startShare(false, false);
    }

    private boolean isShareIdle() {
        // Stopping is the side effect of asking: this issues a native stop and reports true when
        // stopShare returns 0.
        return ZoomMeetingSDKShareHelper.getInstance().stopShare() == 0;
    }

    @Override
    public void addListener(InMeetingShareController.InMeetingShareListener listener) {
        listeners.add(listener);
        // Each call also hands shareUiListener to the share UI event handler, so share UI events
        // start flowing once the first listener is added.
        SDKShareUIEventHandler.getInstance().addListener(shareUiListener);
    }

    @Override
    public void removeListener(InMeetingShareController.InMeetingShareListener listener) {
        listeners.remove(listener);
    }

    @Override
    public MobileRTCSDKError startShareScreenSession(Intent intent) {
        // The checks run in order: meeting, restriction, canShare, then intent. So a null intent
        // outside a meeting yields SDKERR_WRONG_USEAGE, not SDKERR_INVALID_PARAMETER.
        if (!MeetingStateHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (MeetingStateHelper.isShareRestricted()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        if (!canShare()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        if (intent == null) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }
        // The share session must open before ScreenShareMgr.prepare runs. Any failure from
        // startShareViewSession, including a permission failure, is reported as
        // SDKERR_OTHER_ERROR.
        if (startShareViewSession() != MobileRTCSDKError.SDKERR_SUCCESS) {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
        ScreenShareMgr.getInstance().prepare(intent);
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public MobileRTCSDKError startShareScreenContent() {
        if (!MeetingStateHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (MeetingStateHelper.isShareRestricted()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        if (!canShare()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        boolean ret = prepareShare();
        // Capture starts only if prepareShare succeeded and ScreenShareMgr is ready. The
        // returned code reflects only prepareShare.
        if (ret && ScreenShareMgr.getInstance().isReady()) {
            ScreenShareMgr.getInstance().startShare();
        }
        return ret ? MobileRTCSDKError.SDKERR_SUCCESS :
                MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public MobileRTCSDKError stopShareScreen() {
        // ScreenShareMgr is stopped first, even outside a meeting or under restriction, so local
        // capture ends even when the checks below return an error.
        if (ScreenShareMgr.getInstance().isReady()) {
            ScreenShareMgr.getInstance().stopShare();
        }

        if (!MeetingStateHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (MeetingStateHelper.isShareRestricted()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        // isShareIdle issues the native stop; a nonzero result becomes SDKERR_OTHER_ERROR.
        if (!isShareIdle()) {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public MobileRTCSDKError startShareViewSession() {
        if (!MeetingStateHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (MeetingStateHelper.isShareRestricted()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        if (!canShare()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        ShareSessionMgr shareSession;
        // Without a share session object there is nothing to start and no annotation flag to copy.
        if ((shareSession = ConfMgr.getInstance().getShareObj()) == null) {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }

        int ret = ZoomMeetingSDKShareHelper.getInstance().startShareSession();
        if (ErrorCodeConverter.isSuccess(ret)) {
            // On success, the attendee-annotate-disable flag is copied from the share session's
            // annotation session into the annotation helper.
            boolean selfAnnoatte = shareSession.getAnnotationSession().getAttendeeAnnotateDisable();
            ZoomMeetingSDKAnnotationHelper.getInstance().setAttendeeAnnotateDisable(selfAnnoatte);
            return MobileRTCSDKError.SDKERR_SUCCESS;
        }
        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public MobileRTCSDKError startShareViewContent(MobileRTCShareView view) {
        if (!MeetingStateHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (MeetingStateHelper.isShareRestricted()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        if (!canShare()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        if (shareView != null) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }
        // The view is kept only if prepareShare succeeds. It must be an SDKShareView, and a null
        // view throws when start is called.
        boolean ret = prepareShare();
        if (!ret) {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
        shareView = view;

        ((SDKShareView) view).start(true);

        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public MobileRTCSDKError stopShareView() {
        // The view is stopped and cleared before any check, so it is released even when the call
        // then returns an error.
        if (shareView != null) {
            ((SDKShareView)shareView).stop();
            shareView = null;
        }
        if (!MeetingStateHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (MeetingStateHelper.isShareRestricted()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        return isShareIdle() ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public boolean isShareLocked() {
        if (!MeetingStateHelper.isInMeeting()) {
            return false;
        }
        // Native code fills a one-element out array; if it writes nothing, the Java default false
        // is returned.
        boolean[] share_locked = new boolean[1];
        ZoomMeetingSDKShareHelper.getInstance().isShareLocked(share_locked);
        return share_locked[0];
    }

    @Override
    public MobileRTCSDKError lockShare(boolean lock) {
        if (!MeetingStateHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        // true calls lockShare and false calls unlockShare; both native codes go through the same
        // conversion.
        return ErrorCodeConverter.toSdkError(lock ? ZoomMeetingSDKShareHelper.getInstance().lockShare() :
                ZoomMeetingSDKShareHelper.getInstance().unlockShare());
    }

    @Override
    public boolean isSharingOut() {
        if (!MeetingStateHelper.isInMeeting()) {
            return  false;
        }
        // True only when the native share status is 2; isOtherSharing tests 3 from the same
        // getter.
        return ZoomMeetingSDKShareHelper.getInstance().getShareStatus() == 2;
    }

    @Override
    public boolean isSharingScreen() {
        if (!MeetingStateHelper.isInMeeting()) {
            return  false;
        }
        // Requires sharing out plus either a ready ScreenShareMgr or an active ShareCaptureMgr, so
        // a view share that uses neither returns false.
        return (isSharingOut() && (ScreenShareMgr.getInstance().isReady() || ShareCaptureMgr.getInstance().isCapturing()));
    }

    @Override
    public boolean isOtherSharing() {
        // Gates on checkMeetingState(false) rather than isInMeeting, as the legal notice getters
        // do.
        if (!MeetingStateHelper.checkMeetingState(false)) {
            return false;
        }
        return ZoomMeetingSDKShareHelper.getInstance().getShareStatus() == 3;
    }

    @Override
    public boolean isSenderSupportAnnotation(long userId) {
        if (!MeetingStateHelper.isInMeeting()) {
            return false;
        }
        // Same out-array pattern as isShareLocked: false unless native code writes true for this
        // userId.
        boolean[] support = new boolean[1];
        ZoomMeetingSDKAnnotationHelper.getInstance().isSenderSupportAnnotation(support, userId);
        return support[0];
    }

    @Override
    public Bitmap getShareBitmap() {
        // There is no meeting check here; the capture manager's bitmap is used while capturing,
        // and the conf component manager's otherwise.
        if (ShareCaptureMgr.getInstance().isCapturing()) {
            return ShareCaptureMgr.getInstance().getShareBitmap();
        }
        return ZMConfComponentMgr.getInstance().getShareBitmap();
    }

    @Override
    public boolean isWhiteboardLegalNoticeAvailable() {
        return ZoomMeetingSDKAnnotationHelper.getInstance().isWhiteboardLegalNoticeAvailable();
    }

    @Override
    public String getWhiteboardLegalNoticesPrompt() {
        if (!MeetingStateHelper.checkMeetingState(false)) {
            return "";
        }
        // Element 0 of the legal notice ids is the prompt; an id of 0, or a failed meeting check,
        // yields an empty string.
        int resId = LegalNoticeResIds.getAnnotationLegalNoticeIds()[0];
        if (resId != 0) {
            return VideoBoxApplication.getNonNullInstance().getString(resId);
        }
        return "";
    }

    @Override
    public String getWhiteboardLegalNoticesExplained() {
        if (!MeetingStateHelper.checkMeetingState(false)) {
            return "";
        }
        // Element 1 of the same id array holds the explanation text; an id of 0 again yields an
        // empty string.
        int resId = LegalNoticeResIds.getAnnotationLegalNoticeIds()[1];
        if (resId != 0) {
            return VideoBoxApplication.getNonNullInstance().getString(resId);
        }
        return "";
    }
}
