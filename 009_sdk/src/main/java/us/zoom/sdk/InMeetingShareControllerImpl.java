/*
 * Implements the in-meeting share controller on top of the conference share session, the SDK
 * screen share manager and the conference UI bridge. Screen sharing takes two steps:
 * startShareScreenSession opens the conference share session and hands the capture Intent to the
 * screen share manager, then startShareScreenContent sets the capture object and starts capture.
 * View sharing instead pairs startShareViewSession with startShareViewContent. Most public calls
 * first require an active meeting and refuse webinar attendees. The single stored view in
 * mShareView is state shared with the bridge listener, which also forwards share user events to
 * registered listeners and annotation events to the screen share manager.
 */
package us.zoom.sdk;

import android.content.Intent;

import com.belrozo.annotate.AnnoDataMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.sdk.SDKCustomizedMeetingUIHelper;
import com.belrozo.videobox.sdk.SDKScreenShareMgr;
import com.belrozo.videobox.share.ScreenShareMgr;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;

class InMeetingShareControllerImpl implements InMeetingShareController {

    /**
     * The view currently being shared; set only by a successful startShareViewContent and cleared
     * by stopShareView or a conference status command 1, and a second start is rejected while it
     * is set.
     */
    private MobileRTCShareView mShareView;

    /**
     * sinkUserStatusChanged casts every entry to InMeetingShareListener, so only that type should
     * be added here.
     */
    private ListenerList mListenerList = new ListenerList();

    public InMeetingShareControllerImpl() {
        // The bridge listener is registered at construction and never removed in this class, so
        // conference events keep arriving for as long as the bridge holds it.
        SdkConfUIBridge.getInstance().addListener(mSDKConfUIListener);
    }

    @Override
    public void addListener(InMeetingShareListener listener) {
        mListenerList.add(listener);
    }

    @Override
    public void removeListener(InMeetingShareListener listener) {
        mListenerList.remove(listener);
    }

    @Override
    public MobileRTCSDKError startShareScreenSession(Intent data) {
        // Checks run in order: outside a meeting gives WRONG_USEAGE, a webinar attendee gives
        // NO_PERMISSION, and a null Intent gives INVALID_PARAMETER.
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (SDKMeetingInterfaceHelper.isWebinarAttendee()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        if (data == null) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }

        // Any failure of the session start, whatever its code, is reported as OTHER_ERROR; the
        // Intent reaches the screen share manager only after the session has started.
        MobileRTCSDKError success = startShareViewSession();
        if (success == MobileRTCSDKError.SDKERR_SUCCESS) {
            SDKScreenShareMgr.getInstance().prepare(data);
            return MobileRTCSDKError.SDKERR_SUCCESS;
        } else {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
    }

    @Override
    public MobileRTCSDKError startShareScreenContent() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (SDKMeetingInterfaceHelper.isWebinarAttendee()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        // The screen share manager is started only if the capture object was set and it reports
        // sharing; only the capture object outcome decides the returned code.
        boolean success = setShareCaptureObject();
        if (success && SDKScreenShareMgr.getInstance().isSharing()) {
            SDKScreenShareMgr.getInstance().startShare();
        }

        if (success) {
            return MobileRTCSDKError.SDKERR_SUCCESS;
        } else {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
    }

    @Override
    public MobileRTCSDKError stopShareScreen() {
        // The screen share manager is stopped before the meeting checks, so capture ends even when
        // the call then returns WRONG_USEAGE or NO_PERMISSION.
        if (SDKScreenShareMgr.getInstance().isSharing()) {
            SDKScreenShareMgr.getInstance().stopShare();
        }

        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (SDKMeetingInterfaceHelper.isWebinarAttendee()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        boolean success = stopShareSession();
        if (success) {
            return MobileRTCSDKError.SDKERR_SUCCESS;
        } else {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
    }

    @Override
    public MobileRTCSDKError startShareViewSession() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (SDKMeetingInterfaceHelper.isWebinarAttendee()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        // A missing share object is reported as wrong usage rather than as a failed start.
        ShareSessionMgr shareSession = ConfMgr.getInstance().getShareObj();
        if (shareSession == null) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        if (shareSession.startShare()) {
            // After the session starts, the share object is fetched again and the annotation
            // manager's attendee-annotation-disabled flag is applied to this user's shared
            // content; the null check guards only this second lookup, and the result is SUCCESS
            // either way.
            ShareSessionMgr shareMgr = ConfMgr.getInstance().getShareObj();
            if (null != shareMgr) {
                boolean bDisable = AnnoDataMgr.getInstance().getAttendeeAnnotateDisable();
                shareMgr.DisableAttendeeAnnotationForMySharedContent(bDisable);
            }
            return MobileRTCSDKError.SDKERR_SUCCESS;
        } else {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
    }

    @Override
    public MobileRTCSDKError startShareViewContent(MobileRTCShareView shareView) {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (SDKMeetingInterfaceHelper.isWebinarAttendee()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        // Only one view can be shared at a time: a stored view makes this return INVALID_PARAMETER
        // before the capture object is touched.
        if (mShareView != null) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }
        // The view is stored and started only once the capture object is set.
        boolean success = setShareCaptureObject();
        if (!success) {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
        mShareView = shareView;
        // The view is stored before it is started, so stopShareView and the status listener can
        // find and stop it later.
        shareView.start(true);

        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public MobileRTCSDKError stopShareView() {
        // The stored view is stopped and cleared first, whether or not the meeting checks below
        // pass.
        if (mShareView != null) {
            mShareView.stop();
            mShareView = null;
        }

        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (SDKMeetingInterfaceHelper.isWebinarAttendee()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        if (stopShareSession()) {
            return MobileRTCSDKError.SDKERR_SUCCESS;
        } else {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
    }

    @Override
    public boolean isShareLocked() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }
        return ConfMgr.getInstance().isShareLocked();
    }

    @Override
    public MobileRTCSDKError lockShare(boolean isLock) {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        // Only the host or a co-host may lock or unlock sharing; a missing own user record counts
        // as wrong usage.
        if (!myself.isHost() && !myself.isCoHost()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        // conference command 82 locks sharing, 83 unlocks it
        if (ConfMgr.getInstance().handleConfCmd(isLock ? 82 : 83)) {
            return MobileRTCSDKError.SDKERR_SUCCESS;
        } else {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
    }

    @Override
    public boolean isSharingOut() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }
        ShareSessionMgr shareMgr = ConfMgr.getInstance().getShareObj();
        if (shareMgr == null) {
            return false;
        }
        // share status 2: this user is sending
        return shareMgr.getShareStatus() == 2;
    }

    @Override
    public boolean isSharingScreen() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }
        // True only while this user is sending and either the SDK or the general screen share
        // manager reports sharing, so a shared view without screen capture gives false.
        return isSharingOut() &&
                (SDKScreenShareMgr.getInstance().isSharing() || ScreenShareMgr.getInstance().isSharing());
    }

    @Override
    public boolean isOtherSharing() {
        if (!SDKMeetingInterfaceHelper.isInMeeting(false)) {
            return false;
        }
        ShareSessionMgr shareMgr = ConfMgr.getInstance().getShareObj();
        if (shareMgr == null) {
            return false;
        }
        // share status 3: another user's share is being viewed
        return shareMgr.getShareStatus() == 3;
    }

    @Override
    public boolean isSenderSupportAnnotation(long nShareSourceUserID) {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }
        ShareSessionMgr shareMgr = ConfMgr.getInstance().getShareObj();
        if (shareMgr == null) {
            return false;
        }
        return shareMgr.senderSupportAnnotation(nShareSourceUserID);
    }

    /**
     * Used by both content-start methods; returns false outside a meeting or without a share
     * object, otherwise the result of setCaptureObject(false).
     */
    private boolean setShareCaptureObject() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }
        ShareSessionMgr shareSession = ConfMgr.getInstance().getShareObj();
        if (shareSession == null) {
            return false;
        }
        return shareSession.setCaptureObject(false);
    }

    /**
     * Used by both stop methods; it performs no meeting check itself, because each caller checks
     * first.
     */
    private boolean stopShareSession() {
        ShareSessionMgr shareSession = ConfMgr.getInstance().getShareObj();
        if (shareSession == null) {
            return false;
        }

        return shareSession.stopShare();
    }

    /**
     * Turns a bridge user status event into listener callbacks and returns true when handled; in
     * silent mode it reports handled without notifying anyone. For example, an unknown user id
     * maps to node -1, so command 53 returns false with no callback, while command 52 still calls
     * onShareActiveUser with -1.
     */
    private boolean sinkUserStatusChanged(int cmd, long userId) {
        if (SDKMeetingInterfaceHelper.isInSlientMode()) {
            return true;
        }
        long nodeId = getNodeIdByUserId(userId);
        // 52: active share user changed, 53: share receiving status changed
        if (nodeId == -1 && cmd != 52) {
            return false;
        }
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                InMeetingShareListener l = (InMeetingShareListener) listener;
                // Commands other than 52 and 53 pass through the loop with no callback, and the
                // method still returns true.
                switch (cmd) {
                    case 52:
                        l.onShareActiveUser(nodeId);
                        break;
                    case 53:
                        l.onShareUserReceivingStatus(nodeId);
                        break;
                    default:
                        break;
                }
            }
        }
        return true;
    }

    private long getNodeIdByUserId(long userId) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        // -1 marks a user id the conference cannot resolve.
        return user != null ? user.getNodeId() : -1;
    }

    private SdkConfUIBridge.ISDKConfUIListener mSDKConfUIListener = new SdkConfUIBridge.SimpleSDKConfUIListener() {
        @Override
        public boolean onConfStatusChanged2(int cmd, long ret) {
            // On conference status command 1 the stored view is stopped and dropped, so a later
            // startShareViewContent is not rejected by the stored-view check.
            if (cmd == 1 && null != mShareView) {
                mShareView.stop();
                mShareView = null;
            }
            return true;
        }

        @Override
        public boolean onUserStatusChanged(int cmd, long userId, int userAction) {
            return sinkUserStatusChanged(cmd, userId);
        }

        @Override
        public void onAnnotateStartedUp(boolean isMySelfAnnotation, long renderInfo) {
            // Annotation start and shutdown reach the screen share manager only when the
            // customized meeting UI is in use and this user is sharing the screen; otherwise they
            // are ignored here.
            if (SDKCustomizedMeetingUIHelper.isSdkUsingCustomizedMeetingUI() && isSharingScreen()) {
                SDKScreenShareMgr.getInstance().onAnnotateStartedUp(isMySelfAnnotation, renderInfo);
            }
        }

        @Override
        public void onAnnotateShutDown() {
            if (SDKCustomizedMeetingUIHelper.isSdkUsingCustomizedMeetingUI() && isSharingScreen()) {
                SDKScreenShareMgr.getInstance().onAnnotateShutDown();
            }
        }
    };

}
