/*
 * Exposes annotation control for shared content and forwards native annotation calls through
 * `AnnotationHelper` and `ShareSessionMgr`. The constructor subscribes to conference and share UI
 * events. User-status events keep `userNodeId` current, and `canDoAnnotation` uses it. Share
 * annotation-support changes are broadcast to each registered `InMeetingAnnotationListener`. Each
 * drawing command first requires an active meeting and no annotation restriction. The native
 * call's boolean result then becomes a `MobileRTCSDKError`.
 */
package us.zoom.sdk;

import com.belrozo.annotate.AnnoToolType;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.ZoomShareUI;
import com.belrozo.videobox.sdk.AnnotationHelper;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;

final class InMeetingAnnotationControllerImpl implements InMeetingAnnotationController{
  
  /**
   * Node id of the user named by the last status-63 event. It stays 0 until such an event arrives,
   * and can become -1 if that user was not found.
   */
  private long userNodeId = 0;
  
  /**
   * Holds only what `addListener` adds, which is why the share callback can cast each entry to
   * `InMeetingAnnotationListener`.
   */
  private ListenerList listeners = new ListenerList();
  
  /**
   * Both UI listeners are attached at construction and stay attached for the object's lifetime.
   */
  public InMeetingAnnotationControllerImpl() {
    SdkConfUIBridge.getInstance().addListener(sdkUiListener);
    ZoomShareUI.getInstance().addListener(shareUiListener);
  }

  /**
   * Returns false when the user is unknown, except for status 63. Status 63 always stores the node
   * id, even -1. Example: status 63 for a missing user sets `userNodeId` to -1 and returns true.
   */
  private boolean updateAnnotationNode(int status, long userId) {
    long nodeId = -1L;
    CmmUser user = ConfMgr.getInstance().getUserById(userId);
    if (user != null) {
      nodeId = user.getNodeId();
    }
    if (nodeId == -1L && status != 63) {
      return false;
    }
    switch (status) {
    case 63:
      userNodeId = nodeId;
      break;
    }
    return true;
  }
  
  private SdkConfUIBridge.ISDKConfUIListener sdkUiListener = new SdkConfUIBridge.SimpleSDKConfUIListener() {
    @Override
    public boolean onUserStatusChanged(int status, long userId, int state) {
      // The boolean from `updateAnnotationNode` is returned to the bridge as this callback's
      // result.
      return updateAnnotationNode(status, userId);
    }
  };
  
  private ZoomShareUI.IZoomShareUIListener shareUiListener = new ZoomShareUI.SimpleZoomShareUIListener() {
    @Override
    public void OnShareSourceAnnotationSupportPropertyChanged(long sharesource, boolean support) {
      IListener[] array = listeners.getAll();
      if (array != null) {
        for (IListener listener: array) {
          InMeetingAnnotationListener l = (InMeetingAnnotationListener)listener;
          l.onAnnotationSupportChanaged((int)sharesource, support);
        }
      }    
    }
  };
  
  private static long getNodeIdByUserId(long userId) {
    CmmUser user = ConfMgr.getInstance().getUserById(userId);
    if (user != null)
      return user.getNodeId();
    return -1L;
  }
  
  @Override
  public void addListener(InMeetingAnnotationListener l) {
 
    listeners.add(l);
  }

  @Override
  public void removeListener(InMeetingAnnotationListener l) {
    listeners.remove(l);
  }

  @Override
  public MobileRTCSDKError startAnnotation() {
    if (!ChatAvailability.isInMeeting(true)) {
      return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }
    if (!isAnnotationAllowed()) {
      return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }
    boolean result = AnnotationHelper.getInstance().startAnnotation();
    if (result)
      return MobileRTCSDKError.SDKERR_SUCCESS;
    return MobileRTCSDKError.SDKERR_OTHER_ERROR;
  }

  @Override
  public MobileRTCSDKError stopAnnotation() {
    if (!ChatAvailability.isInMeeting(true)) {
      return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }
    if (!isAnnotationAllowed()) {
      return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }
    boolean result = AnnotationHelper.getInstance().stopAnnotation();
    if (result)
      return MobileRTCSDKError.SDKERR_SUCCESS;
    return MobileRTCSDKError.SDKERR_OTHER_ERROR;
  }

  @Override
  public MobileRTCSDKError setToolColor(int color) {
    if (!ChatAvailability.isInMeeting(true)) {
      return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }
    if (!isAnnotationAllowed()) {
      return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }
    boolean result = AnnotationHelper.getInstance().setToolColor(color);
    if (result)
      return MobileRTCSDKError.SDKERR_SUCCESS;
    return MobileRTCSDKError.SDKERR_OTHER_ERROR;
  }

  @Override
  public MobileRTCSDKError setToolType(AnnotationToolType type) {
    if (!ChatAvailability.isInMeeting(true)) {
      return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }
    if (!isAnnotationAllowed()) {
      return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }
    AnnotationHelper helper = AnnotationHelper.getInstance();
    AnnoToolType inType = toAnnoToolType(type);
    boolean result = helper.setToolType(inType);
    if (result)
      return MobileRTCSDKError.SDKERR_SUCCESS;
    return MobileRTCSDKError.SDKERR_OTHER_ERROR;
  }

  @Override
  public MobileRTCSDKError setToolWidth(int width) {
    if (!ChatAvailability.isInMeeting(true)) {
      return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }
    if (!isAnnotationAllowed()) {
      return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }
    boolean result = AnnotationHelper.getInstance().setToolWidth(width);
    if (result)
      return MobileRTCSDKError.SDKERR_SUCCESS;
    return MobileRTCSDKError.SDKERR_OTHER_ERROR;
  }

  @Override
  public MobileRTCSDKError clear() {
    if (!ChatAvailability.isInMeeting(true)) {
      return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }
    if (!isAnnotationAllowed()) {
      return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }
    boolean result = AnnotationHelper.getInstance().clear();
    if (result)
      return MobileRTCSDKError.SDKERR_SUCCESS;
    return MobileRTCSDKError.SDKERR_OTHER_ERROR;
  }

  @Override
  public MobileRTCSDKError undo() {
    if (!ChatAvailability.isInMeeting(true)) {
      return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }
    if (!isAnnotationAllowed()) {
      return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }
    boolean result = AnnotationHelper.getInstance().undo();
    if (result)
      return MobileRTCSDKError.SDKERR_SUCCESS;
    return MobileRTCSDKError.SDKERR_OTHER_ERROR;
  }

  @Override
  public MobileRTCSDKError redo() {
    if (!ChatAvailability.isInMeeting(true)) {
      return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }
    if (!isAnnotationAllowed()) {
      return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }
    boolean result = AnnotationHelper.getInstance().redo();
    if (result)
      return MobileRTCSDKError.SDKERR_SUCCESS;
    return MobileRTCSDKError.SDKERR_OTHER_ERROR;
  }

  @Override
  public boolean isPresenter() {
    return AnnotationHelper.getInstance().isPresenter();
  }
  
  /**
   * `ANNO_TOOL_NONE_DRAWING` and `ANNO_TOOL_TYPE_PEN` both become the multi flat pen, while any
   * enum value not listed falls to the plain pen type.
   */
  private static AnnoToolType toAnnoToolType(AnnotationToolType type) {
    AnnoToolType toolType = AnnoToolType.ANNO_TOOL_TYPE_MULTI_FLAT_PEN;
    switch (type) {
    case ANNO_TOOL_NONE_DRAWING:
      toolType = AnnoToolType.ANNO_TOOL_TYPE_MULTI_FLAT_PEN;
      break;
     case ANNO_TOOL_TYPE_PEN:
       toolType = AnnoToolType.ANNO_TOOL_TYPE_MULTI_FLAT_PEN;
       break;
     case ANNO_TOOL_TYPE_HIGHLIGHTER:
       toolType = AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER;
       break;
     case ANNO_TOOL_TYPE_SPOTLIGHT:
       toolType = AnnoToolType.ANNO_TOOL_TYPE_SPOTLIGHT;
       break;
     case ANNO_TOOL_TYPE_ERASER:
       toolType = AnnoToolType.ANNO_TOOL_TYPE_ERASER;
       break;
     case ANNO_TOOL_TYPE_AUTO_ARROW2:
       toolType = AnnoToolType.ANNO_TOOL_TYPE_AUTO_ARROW2;
       break;
     default:
       toolType = AnnoToolType.ANNO_TOOL_TYPE_PEN;
       break;
    }
    return toolType;
  }
  
  /**
   * Shared gate for every drawing command above.
   */
  private static boolean isAnnotationAllowed() {
    if(!ChatAvailability.isInMeeting(true))
      return false;
    if(ChatAvailability.isAnnotationRestricted())
      return false;
    return true;
  }

  @Override
  public boolean canDisableViewerAnnotation() {
    if(!ChatAvailability.isInMeeting(true))
      return false;
    CmmUser zoomMySelf = ConfMgr.getInstance().getMyself();
    if(zoomMySelf == null)
      return false;
    
    ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
    if (shareObj == null)
      return false;
    if (shareObj.getShareStatus() == 2)
      return true;
    return false;
  }

  @Override
  public boolean canDoAnnotation() {
    if (!ChatAvailability.isInMeeting(true))
      return false;
    ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
    if (shareObj == null)
      return false;
    boolean isShareStarted = false;
    int shareMode = shareObj.getShareStatus();
    isShareStarted = (shareMode == 3 || shareMode == 2 || shareMode == 1);
    if (!isShareStarted)
      return false;
    return shareObj.senderSupportAnnotation(userNodeId);
  }

  @Override
  public boolean isViewerAnnotationDisabled() { // isAttendeeAnnotationDisabledForMySharedContent
    if (!ChatAvailability.isInMeeting(true))
      return true;
    ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
    if (shareObj == null)
      return true;
    return shareObj.isAttendeeAnnotationDisabledForMySharedContent();
  }

  @Override
  public MobileRTCSDKError disableViewerAnnotation(boolean disable) { // DisableAttendeeAnnotationForMySharedContent
    if (!ChatAvailability.isInMeeting(true))
      return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    if (!canDisableViewerAnnotation())
      return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    boolean result = ConfMgr.getInstance().getShareObj().DisableAttendeeAnnotationForMySharedContent(disable);
    if (!result)
      return MobileRTCSDKError.SDKERR_OTHER_ERROR;
    return MobileRTCSDKError.SDKERR_SUCCESS;
  }
}
