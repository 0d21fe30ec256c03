/*
 * Bridges the public annotation interface to the conference singletons. Each drawing call is
 * allowed only in a meeting and not for a webinar attendee; it is then forwarded to
 * SDKAnnotationMgr, and its boolean result becomes a MobileRTCSDKError. Two listeners, registered
 * in the constructor, keep state current. User status events record the node id of the sharing
 * user in currentShareUserId, which canDoAnnotation later checks. Annotation-support changes are
 * passed to every InMeetingAnnotationListener added through addListener.
 */
package us.zoom.sdk;

import com.belrozo.annotate.AnnoToolType;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.ZoomShareUI;
import com.belrozo.videobox.sdk.SDKAnnotationMgr;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;

class InMeetingAnnotationControllerImpl implements InMeetingAnnotationController {
    /**
     * Holds a node id, not a user id, and only sinkUserStatusChanged writes it, on cmd 52. It
     * stays 0 until then and becomes -1 when that event's user cannot be resolved.
     */
    private long currentShareUserId = 0;
    /**
     * Filled only through addListener, which takes InMeetingAnnotationListener, so the cast in the
     * share UI callback holds for every entry.
     */
    private ListenerList mListenerList = new ListenerList();

    public InMeetingAnnotationControllerImpl() {
        // Field initializers run before the constructor body, so both listener fields below are
        // already built when they are registered with the singletons here.
        SdkConfUIBridge.getInstance().addListener(mSDKConfUIListener);
        ZoomShareUI.getInstance().addListener(shareUIListener);
        
    }

    private SdkConfUIBridge.ISDKConfUIListener mSDKConfUIListener = new SdkConfUIBridge.SimpleSDKConfUIListener() {
        @Override
        public boolean onUserStatusChanged(int cmd, long userId, int eventData) {
            // Returns whatever sinkUserStatusChanged decides; eventData is not passed on.
            return sinkUserStatusChanged(cmd, userId);
        }
    };
    
    private ZoomShareUI.IZoomShareUIListener shareUIListener = new ZoomShareUI.SimpleZoomShareUIListener() {

        @Override
        public void OnShareSourceAnnotationSupportPropertyChanged(long userId, boolean bSupportAnnotation) {
            // A null result from getAll is treated as having no listeners. The int cast keeps only
            // the low 32 bits of the user id.
            IListener[] listeners = mListenerList.getAll();
            if (listeners != null) {
                for (IListener listener : listeners) {
                    InMeetingAnnotationListener l = (InMeetingAnnotationListener) listener;
                    l.onAnnotationSupportChanaged((int) userId, bSupportAnnotation);
                }
            }
        }
    };

    private boolean sinkUserStatusChanged(int cmd, long userId) {
        // A result of -1 means ConfMgr has no CmmUser for this id.
        long nodeId = getNodeIdByUserId(userId);
        // status 52 is still handled when the user cannot be resolved
        if (nodeId == -1 && cmd != 52) {
            return false;
        }
        // Only cmd 52 changes state. For example, cmd 52 with an unknown user stores -1 and
        // returns true, any other cmd with an unknown user returns false, and any cmd with a known
        // user returns true.
        switch (cmd) {
            case 52:
                currentShareUserId = nodeId;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Returns the node id of the user, or -1 as the not-found value that sinkUserStatusChanged
     * tests.
     */
    private long getNodeIdByUserId(long userId) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (user != null) {
            return user.getNodeId();
        }
        return -1;
    }

    @Override
    public void addListener(InMeetingAnnotationListener listener) {
        mListenerList.add(listener);

    }

    @Override
    public void removeListener(InMeetingAnnotationListener listener) {
        mListenerList.remove(listener);

    }

    @Override
    public MobileRTCSDKError startAnnotation() {
        // All eight drawing operations follow this shape: WRONG_USEAGE when canHandleAnnotationApi
        // refuses, SUCCESS when SDKAnnotationMgr returns true, and OTHER_ERROR when it returns
        // false.
        if (!canHandleAnnotationApi()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (SDKAnnotationMgr.getInstance().startAnnotation()) {
            return MobileRTCSDKError.SDKERR_SUCCESS;
        } else {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
    }

    @Override
    public MobileRTCSDKError stopAnnotation() {
        if (!canHandleAnnotationApi()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (SDKAnnotationMgr.getInstance().stopAnnotation()) {
            return MobileRTCSDKError.SDKERR_SUCCESS;
        } else {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
    }

    @Override
    public MobileRTCSDKError setToolColor(int color) {
        if (!canHandleAnnotationApi()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (SDKAnnotationMgr.getInstance().setToolColor(color)) {
            return MobileRTCSDKError.SDKERR_SUCCESS;
        } else {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
    }

    @Override
    public MobileRTCSDKError setToolType(AnnotationToolType toolType) {
        if (!canHandleAnnotationApi()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        // The public enum is first mapped to the native AnnoToolType, so some public values reach
        // the manager as the pen.
        if (SDKAnnotationMgr.getInstance().setToolType(convert2AnnoToolType(toolType))) {
            return MobileRTCSDKError.SDKERR_SUCCESS;
        } else {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
    }

    @Override
    public MobileRTCSDKError setToolWidth(int width) {
        if (!canHandleAnnotationApi()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (SDKAnnotationMgr.getInstance().setToolWidth(width)) {
            return MobileRTCSDKError.SDKERR_SUCCESS;
        } else {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
    }

    @Override
    public MobileRTCSDKError clear() {
        if (!canHandleAnnotationApi()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        // clear is forwarded to eraseAll on the manager.
        if (SDKAnnotationMgr.getInstance().eraseAll()) {
            return MobileRTCSDKError.SDKERR_SUCCESS;
        } else {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
    }

    @Override
    public MobileRTCSDKError undo() {
        if (!canHandleAnnotationApi()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (SDKAnnotationMgr.getInstance().undo()) {
            return MobileRTCSDKError.SDKERR_SUCCESS;
        } else {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
    }

    @Override
    public MobileRTCSDKError redo() {
        if (!canHandleAnnotationApi()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (SDKAnnotationMgr.getInstance().redo()) {
            return MobileRTCSDKError.SDKERR_SUCCESS;
        } else {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
    }

    @Override
    public boolean isPresenter() {
        // Unlike the drawing calls, this skips canHandleAnnotationApi and asks the manager
        // directly, so it also returns a value outside a meeting.
        return SDKAnnotationMgr.getInstance().isPresenter();
    }

    private AnnoToolType convert2AnnoToolType(AnnotationToolType toolType) {
        // ANNO_TOOL_NONE_DRAWING becomes the pen, as does any constant not listed. A null toolType
        // makes the switch throw NullPointerException.
        switch (toolType) {
            case ANNO_TOOL_NONE_DRAWING:
                return AnnoToolType.ANNO_TOOL_TYPE_PEN;
            case ANNO_TOOL_TYPE_PEN:
                return AnnoToolType.ANNO_TOOL_TYPE_PEN;
            case ANNO_TOOL_TYPE_HIGHLIGHTER:
                return AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER;
            case ANNO_TOOL_TYPE_SPOTLIGHT:
                return AnnoToolType.ANNO_TOOL_TYPE_SPOTLIGHT;
            case ANNO_TOOL_TYPE_ERASER:
                return AnnoToolType.ANNO_TOOL_TYPE_ERASER;
            case ANNO_TOOL_TYPE_AUTO_ARROW2:
                return AnnoToolType.ANNO_TOOL_TYPE_AUTO_ARROW2;      
        }

        return AnnoToolType.ANNO_TOOL_TYPE_PEN;
    }

    /**
     * only works in a meeting, and not for webinar attendees
     */
    private boolean canHandleAnnotationApi() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }
        // Tested after the meeting check; either condition alone returns false.
        if (SDKMeetingInterfaceHelper.isWebinarAttendee()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean canDisableViewerAnnotation() {
        // Returns false when there is no local user or no share object. It returns true only when
        // the share status is exactly 2, a narrower test than the one canDoAnnotation uses.
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return false;
        }
        ShareSessionMgr shareMgr = ConfMgr.getInstance().getShareObj();
        if (null == shareMgr) {
            return false;
        }
        return shareMgr.getShareStatus() == 2;
    }

    @Override
    public boolean canDoAnnotation() {

        // Needs both an active share and a sender that supports annotation. The sender is looked
        // up by currentShareUserId, so before any cmd 52 event it checks node id 0.
        ShareSessionMgr shareMgr = ConfMgr.getInstance().getShareObj();
        if (null == shareMgr) {
            return false;
        }
        int shareStatus = shareMgr.getShareStatus();
        // share statuses 1, 2 and 3 mean a share is in progress
        boolean isShareStart = (shareStatus == 3) || (shareStatus == 2) || (shareStatus == 1);
        if (!isShareStart) {
            return false;
        }
        return shareMgr.senderSupportAnnotation(currentShareUserId);
    }

    @Override
    public boolean isViewerAnnotationDisabled() {
        ShareSessionMgr shareMgr = ConfMgr.getInstance().getShareObj();
        if (null == shareMgr) {
            // With no share object, viewer annotation is reported as disabled rather than enabled.
            return true;
        }
        return shareMgr.isAttendeeAnnotationDisabledForMySharedContent();
    }

    @Override
    public MobileRTCSDKError disableViewerAnnotation(boolean isDisable) {
        // WRONG_USEAGE here means no local user, no share object, or a share status other than 2.
        // Passing this check has already shown that getShareObj is non-null, so the second lookup
        // below is used without a check.
        if (!canDisableViewerAnnotation()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        ShareSessionMgr shareMgr = ConfMgr.getInstance().getShareObj();
        boolean success = shareMgr.DisableAttendeeAnnotationForMySharedContent(isDisable);
        if (!success) {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

}
