/*
 * Adapts the in-meeting annotation interface onto the app's AnnotationController singleton and the
 * native annotation helper. Each drawing command first checks that the caller is in a meeting, is
 * not a view-only user and may annotate the share. It then forwards the call and maps the boolean
 * result to SDKERR_SUCCESS or SDKERR_OTHER_ERROR. A conference listener stores the node of the
 * user reported with status 63 in annotatorNodeId, and canDoAnnotation passes that node to the
 * native check. A share listener relays support changes to every registered
 * InMeetingAnnotationListener.
 */
package us.zoom.internal.impl;

import com.belrozo.annotate.AnnoToolType;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.sdk.AnnotationController;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.internal.event.SDKShareUIEventHandler;
import us.zoom.internal.helper.ErrorCodeConverter;
import us.zoom.internal.helper.LegalNoticeResIds;
import us.zoom.internal.helper.MeetingStateHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKAnnotationHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKParticipantHelper;
import us.zoom.sdk.InMeetingAnnotationController;
import us.zoom.sdk.MobileRTCSDKError;

public class AnnotationControllerImpl implements InMeetingAnnotationController {

    /**
     * Node id handed to the native canDoAnnotation check; it stays 0 until a status-63 event
     * arrives, and becomes -1 if that event names a user who can't be found.
     */
    private long annotatorNodeId = 0;

    /**
     * Holds the listeners that shareUIListener notifies; its size decides when shareUIListener is
     * detached from the share handler.
     */
    private ListenerList listeners = new ListenerList();

	/**
	 * Java runs the field initializers of confUIListener and shareUIListener before this body, so
	 * the objects registered here are non-null even though the fields are declared below.
	 */
	public AnnotationControllerImpl() {
		SDKConfUIEventHandler.getInstance().addListener(confUIListener);
		SDKShareUIEventHandler.getInstance().addListener(shareUIListener);
	}

	/**
	 * Forwards user status events and hands the boolean from handleUserStatusChanged back to the
	 * conference handler.
	 */
	private SDKConfUIEventHandler.ISDKConfUIListener confUIListener = new SDKConfUIEventHandler.SimpleSDKConfUIListener() {
		@Override
		public boolean onUserStatusChanged(int status, long nodeId, int arg2) {
			return handleUserStatusChanged(status, nodeId);
		}
	};
    private SDKShareUIEventHandler.ISDKShareUIEventListener shareUIListener = new SDKShareUIEventHandler.SimpleSDKShareUIEventListener() {
        @Override
        public void OnShareSourceAnnotationSupportPropertyChanged(long userId, boolean isRemoteSupport) {
            // Entries are only added through addListener, so each can be cast to
            // InMeetingAnnotationListener; the 64-bit user id is narrowed to int for the callback.
            IListener[] all = listeners.getAll();
            if (all != null) {
                for (IListener obj : all) {
                    ((InMeetingAnnotationListener)obj).onAnnotationSupportChanaged((int) userId, isRemoteSupport);
                }
            }
        }
    };

	/**
	 * Returns false only when the user can't be resolved and the status is not 63. For status 63
	 * the result is stored even if it is -1: an unknown user id 42 with status 63 sets
	 * annotatorNodeId to -1 and returns true.
	 */
	private boolean handleUserStatusChanged(int status, long nodeId) {
		long userId = getNodeIdOfUser(nodeId);
		if (userId == -1 && status != 63) {
			return false;
		}
		if (status == 63) {
			annotatorNodeId = userId;
		}	
		return true;
	}
	/**
	 * Looks up the participant by user id and returns that participant's node id, or -1 when no
	 * participant is found.
	 */
	private long getNodeIdOfUser(long nodeId){
		CmmUser user = ZoomMeetingSDKParticipantHelper.getInstance().getUserByUserID(nodeId);
		if(user != null)
            return user.getNodeId();
		return -1;
	}
	
    /**
     * A none-drawing request selects the multi flat pen, and any value without a case falls back
     * to the pen; a null type throws NullPointerException from the switch.
     */
    private AnnoToolType toAnnoToolType(AnnotationToolType type ) {
        switch (type) {
        case ANNO_TOOL_NONE_DRAWING:
            return AnnoToolType.ANNO_TOOL_TYPE_MULTI_FLAT_PEN;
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
        default:
            return AnnoToolType.ANNO_TOOL_TYPE_PEN;
        }

    }

    /**
     * Refuses view-only users and callers outside a meeting, and while the share seen may not be
     * annotated (see canDoAnnotation).
     */
    private boolean isAnnotationAvailable() {
        if (!MeetingStateHelper.isInMeeting())
            return false;
        if (MeetingStateHelper.isViewOnlyUser()) {
            return false;
        }
        return canDoAnnotation();
    }
	
	
	@Override
	public void addListener(InMeetingAnnotationListener listener) {
        listeners.add(listener);
        // Registering on every add reattaches shareUIListener after removeListener detached it
        // when the list emptied; the constructor has already registered it once.
        SDKShareUIEventHandler.getInstance().addListener(shareUIListener);
	}

	@Override
	public void removeListener(InMeetingAnnotationListener listener) {
	    listeners.remove(listener);
	    // Once no listeners remain, the share handler is detached and support changes are not
	    // relayed until addListener runs again; the conference listener stays registered.
	    if (listeners.size() <= 0) {
	        SDKShareUIEventHandler.getInstance().removeListener(shareUIListener);
	    }
	}


    /**
     * Like each command below, this returns WRONG_USEAGE outside a meeting or when
     * isAnnotationAvailable refuses, SUCCESS when the controller returns true, and OTHER_ERROR
     * when it returns false.
     */
    @Override
    public MobileRTCSDKError startAnnotation() {
        if (!MeetingStateHelper.isInMeeting())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        if (!isAnnotationAvailable())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        if (AnnotationController.getInstance().startAnnotation())
            return MobileRTCSDKError.SDKERR_SUCCESS;
        return MobileRTCSDKError.SDKERR_OTHER_ERROR;

    }

    @Override
    public MobileRTCSDKError stopAnnotation() {
        if (!MeetingStateHelper.isInMeeting())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        if (!isAnnotationAvailable())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        if (AnnotationController.getInstance().stopAnnotation())
            return MobileRTCSDKError.SDKERR_SUCCESS;
        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public MobileRTCSDKError setToolColor(int color) {
        if (!MeetingStateHelper.isInMeeting())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        if (!isAnnotationAvailable())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        if (AnnotationController.getInstance().setToolColor(color))
            return MobileRTCSDKError.SDKERR_SUCCESS;
        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public MobileRTCSDKError setToolType(AnnotationToolType type) {
        if (!MeetingStateHelper.isInMeeting())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        if (!isAnnotationAvailable())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        // The SDK tool type is translated before the controller sees it, so a type without a
        // mapping sets the pen.
        if (AnnotationController.getInstance().setCurrentTool(toAnnoToolType(type)))
            return MobileRTCSDKError.SDKERR_SUCCESS;
        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public MobileRTCSDKError setToolWidth(int width) {
        if (!MeetingStateHelper.isInMeeting())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        if (!isAnnotationAvailable())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        if (AnnotationController.getInstance().setToolWidth(width))
            return MobileRTCSDKError.SDKERR_SUCCESS;
        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public MobileRTCSDKError clear() {
        if (!MeetingStateHelper.isInMeeting())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        if (!isAnnotationAvailable())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        // clear is carried out by the controller's eraseAll.
        if (AnnotationController.getInstance().eraseAll())
            return MobileRTCSDKError.SDKERR_SUCCESS;
        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public MobileRTCSDKError undo() {
        if (!MeetingStateHelper.isInMeeting())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        if (!isAnnotationAvailable())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        if (AnnotationController.getInstance().undo())
            return MobileRTCSDKError.SDKERR_SUCCESS;
        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public MobileRTCSDKError redo() {
        if (!MeetingStateHelper.isInMeeting())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        if (!isAnnotationAvailable())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        if (AnnotationController.getInstance().redo())
            return MobileRTCSDKError.SDKERR_SUCCESS;
        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    /**
     * No meeting-state or availability check; the answer comes straight from the controller.
     */
    @Override
    public boolean isPresenter() {
        return AnnotationController.getInstance().isPresenter();
    }

    @Override
    public boolean canDisableViewerAnnotation() {
        if (!MeetingStateHelper.isInMeeting())
            return false;
        // The native helper answers through a one-element out array whose slot starts false, so a
        // helper that leaves it unset yields false.
        boolean[] canDisableViewer=new boolean[1];
        ZoomMeetingSDKAnnotationHelper.getInstance().canDisableViewerAnnotation(canDisableViewer);
        return canDisableViewer[0];
    }

    @Override
    public boolean canDoAnnotation() {
        if (!MeetingStateHelper.isInMeeting())
            return false;
        boolean[] canDoAnnotation=new boolean[1];
        // annotatorNodeId holds whatever the last status-63 event stored, or 0 if none has
        // arrived.
        ZoomMeetingSDKAnnotationHelper.getInstance().canDoAnnotation(canDoAnnotation,annotatorNodeId);
        return canDoAnnotation[0];
    }

    @Override
    public boolean isViewerAnnotationDisabled() {
        // Outside a meeting, viewer annotation is reported as disabled, the opposite of the false
        // default used by the two checks above.
        if (!MeetingStateHelper.isInMeeting())
            return true;
        boolean[] disable=new boolean[1];
        ZoomMeetingSDKAnnotationHelper.getInstance().isViewerAnnotationDisabled(disable);
        return disable[0];
    }

    @Override
    public MobileRTCSDKError disableViewerAnnotation(boolean disabled) {
        if (!MeetingStateHelper.isInMeeting())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        // Only the meeting check applies here, not isAnnotationAvailable; the native return code
        // is translated by ErrorCodeConverter.
        return ErrorCodeConverter.toSdkError(ZoomMeetingSDKAnnotationHelper.getInstance().disableViewerAnnotation(disabled));
    }

    @Override
    public boolean isAnnotationLegalNoticeAvailable() {
        // Answers without any meeting-state check, unlike the two text getters below.
        return ZoomMeetingSDKAnnotationHelper.getInstance().isShareAnnotationLegalNoticeAvailable();
    }

    @Override
    public String getAnnotationLegalNoticesPrompt() {
        // Outside a valid meeting state an empty string is returned, never null.
        if(!MeetingStateHelper.checkMeetingState(false))
        return "";
        String promptLegalNotice = "";
        // Index 0 of the legal notice ids holds the prompt text; an id of 0 means there is no
        // string, so the result stays empty.
        int promptLegalNoticeResId = LegalNoticeResIds.getAnnotationLegalNoticeIds()[0];
        if(promptLegalNoticeResId != 0)
            promptLegalNotice = VideoBoxApplication.getNonNullInstance().getString(promptLegalNoticeResId);
        return promptLegalNotice;
    }

    @Override
    public String getAnnotationLegalNoticesExplained() {
        if(!MeetingStateHelper.checkMeetingState(false))
            return "";
        String explainLegalNotice = "";
        // Same pattern as the prompt, using index 1 of the same id array.
        int explainLegalNoticeResId = LegalNoticeResIds.getAnnotationLegalNoticeIds()[1];
        if (explainLegalNoticeResId != 0)
            explainLegalNotice = VideoBoxApplication.getNonNullInstance().getString(
                explainLegalNoticeResId);
        return explainLegalNotice;
    }

}
