/*
 * Adapts the virtual background manager to the SDK controller interface. Each public call first
 * checks device support, then reads the manager's item list. It maps or searches that list by kind
 * (none, blur or image path), passes add, remove or select to the manager with 0L, and turns the
 * boolean result into a MobileRTCSDKError. Removal must also pass canRemoveItem, which reads
 * permission and lock state from the default conference context. Image items are matched by path
 * equality, so the imagePath from getBGImageList is the key callers pass back.
 */
package us.zoom.proguard;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.DeviceCapabilities;
import com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.ConfVideoBackgroundItem;
import com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.util.BitmapFileUtil;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.internal.jni.bean.VirtualBGImageInfo;
import us.zoom.sdk.IVirtualBGImageInfo;
import us.zoom.sdk.InMeetingVirtualBackgroundController;
import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.VBType;

public class VirtualBackgroundControllerImpl implements InMeetingVirtualBackgroundController {
  /**
   * Button entries (none, add, blur) and admin-added, force-selected, summit or branding items are
   * never removable. For the rest, a context must exist and allow removal, and only a locked
   * background brings the item type into play.
   */
  private boolean canRemoveItem(@NonNull ConfVideoBackgroundItem item) {
    if (item.isNoneBtn() || item.isAddBtn())
      return false; 
    if (item.isBlurBtn())
      return false; 
    if (item.isAdminAddedVB() || item.isForceSelectedVB() || item.isOnZoomSummitVB() || item.isBrandingVB())
      return false; 
    IDefaultConfContext iDefaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
    if (iDefaultConfContext == null)
      return false; 
    if (!iDefaultConfContext.canRemoveVBImageVideo())
      return false; 
    // When the background is not locked, any remaining item may be removed.
    if (!iDefaultConfContext.isVideoVirtualBkgndLocked())
      return true; 
    // While the background is locked, items of type 0 and 2 can't be removed
    int type = item.getType();
    if (type == 0)
      return false; 
    if (type == 2)
      return false; 
    return true;
  }
  
  @Override
  public boolean isSupportVirtualBG() {
    // Every public method below checks this first and returns early when it is false.
    return DeviceCapabilities.isVbSupported();
  }
  
  @Override
  @Nullable
  public List<IVirtualBGImageInfo> getBGImageList() {
    // An unsupported device gets null, not an empty list.
    if (!isSupportVirtualBG())
      return null; 
    List<ConfVideoBackgroundItem> list = ZmVirtualBackgroundMgr.getInstance().getItemData();
    ArrayList<IVirtualBGImageInfo> arrayList = new ArrayList();
    for (ConfVideoBackgroundItem confVideoBackgroundItem : list) {
      // The add button is skipped; all other items keep the manager's order.
      if (confVideoBackgroundItem.isAddBtn())
        continue; 
      VirtualBGImageInfo virtualBGImageInfo = new VirtualBGImageInfo();
      if (confVideoBackgroundItem.isNoneBtn()) {
        virtualBGImageInfo.vbType = VBType.VB_TYPE_NONE;
        // None and blur entries have no file, so they report an empty path.
        virtualBGImageInfo.imagePath = "";
      } else if (confVideoBackgroundItem.isBlurBtn()) {
        virtualBGImageInfo.vbType = VBType.VB_TYPE_BLUR;
        virtualBGImageInfo.imagePath = "";
      } else {
        virtualBGImageInfo.vbType = VBType.VB_TYPE_IMAGE;
        virtualBGImageInfo.imagePath = confVideoBackgroundItem.getPath();
      } 
      // The selection flag is copied, so callers can see which entry is active.
      virtualBGImageInfo.isSelect = confVideoBackgroundItem.isSelected();
      arrayList.add(virtualBGImageInfo);
    } 
    return arrayList;
  }
  
  @Override
  public MobileRTCSDKError addBGImage(Bitmap image) {
    // Checks run in order: support, null image, conference context, add permission, then file
    // write. The first failure decides the error code.
    if (!isSupportVirtualBG())
      return MobileRTCSDKError.SDKERR_WRONG_USEAGE; 
    if (image == null)
      return MobileRTCSDKError.SDKERR_INVALID_PARAMETER; 
    IDefaultConfContext iDefaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
    if (iDefaultConfContext == null)
      return MobileRTCSDKError.SDKERR_OTHER_ERROR; 
    if (!iDefaultConfContext.canAddVBImageVideo() || !iDefaultConfContext.isAllowUserAddVBItems())
      return MobileRTCSDKError.SDKERR_NO_PERMISSION; 
    // The bitmap is written to a temporary jpeg at quality 100, because the manager adds items
    // from file paths.
    String tempPath = AppUtil.createTempFile("sdk_vb", ZmStringUtils.safeString(ZmFileUtils.getTempPath(VideoBoxApplication.getNonNullInstance())), "jpeg");
    if (!BitmapFileUtil.saveBitmapToFile(image, tempPath, 100))
      return MobileRTCSDKError.SDKERR_OTHER_ERROR; 
    ArrayList<String> paths = new ArrayList(1);
    paths.add(tempPath);
    // The manager receives a one-element path list, and the temp file is deleted right after the
    // call whatever the result.
    boolean added = ZmVirtualBackgroundMgr.getInstance().onAddItem(paths, 0L);
    ZmFileUtils.deleteFile(tempPath);
    return added ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_OTHER_ERROR;
  }
  
  @Override
  public MobileRTCSDKError removeBGImage(IVirtualBGImageInfo imageInfo) {
    if (!isSupportVirtualBG())
      return MobileRTCSDKError.SDKERR_WRONG_USEAGE; 
    if (imageInfo == null)
      return MobileRTCSDKError.SDKERR_INVALID_PARAMETER; 
    // Only image entries can be removed here; blur and none return wrong usage before any lookup.
    if (imageInfo.getVbType() == VBType.VB_TYPE_BLUR || imageInfo.getVbType() == VBType.VB_TYPE_NONE)
      return MobileRTCSDKError.SDKERR_WRONG_USEAGE; 
    ConfVideoBackgroundItem confVideoBackgroundItem = null;
    List<ConfVideoBackgroundItem> list = ZmVirtualBackgroundMgr.getInstance().getItemData();
    // The first item whose path equals the given imagePath is chosen.
    for (ConfVideoBackgroundItem candidate : list) {
      if (candidate.getPath().equals(imageInfo.getImagePath())) {
        confVideoBackgroundItem = candidate;
        break;
      } 
    } 
    // A path not found in the current list gives SDKERR_OTHER_ERROR, not an invalid-parameter
    // error.
    if (confVideoBackgroundItem == null)
      return MobileRTCSDKError.SDKERR_OTHER_ERROR; 
    // A matched item that fails canRemoveItem reports no permission, and the manager is not
    // called.
    if (!canRemoveItem(confVideoBackgroundItem))
      return MobileRTCSDKError.SDKERR_NO_PERMISSION; 
    return ZmVirtualBackgroundMgr.getInstance().onRemoveItem(confVideoBackgroundItem, 0L) ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_OTHER_ERROR;
  }
  
  @Override
  public MobileRTCSDKError useBGImage(IVirtualBGImageInfo imageInfo) {
    if (!isSupportVirtualBG())
      return MobileRTCSDKError.SDKERR_WRONG_USEAGE; 
    if (imageInfo == null)
      return MobileRTCSDKError.SDKERR_INVALID_PARAMETER; 
    // A none entry must go through useNoneImage; this call rejects it.
    if (imageInfo.getVbType() == VBType.VB_TYPE_NONE)
      return MobileRTCSDKError.SDKERR_WRONG_USEAGE; 
    ConfVideoBackgroundItem confVideoBackgroundItem = null;
    List<ConfVideoBackgroundItem> list = ZmVirtualBackgroundMgr.getInstance().getItemData();
    for (ConfVideoBackgroundItem candidate : list) {
      // For blur, the path is ignored and the first blur button is taken. For an image with path
      // p, the first item whose getPath equals p is taken.
      if ((imageInfo.getVbType() == VBType.VB_TYPE_BLUR) ? 
        candidate.isBlurBtn() : 
        candidate.getPath().equals(imageInfo.getImagePath())) {
        confVideoBackgroundItem = candidate;
        break;
      } 
    } 
    if (confVideoBackgroundItem == null)
      return MobileRTCSDKError.SDKERR_OTHER_ERROR; 
    // The manager's select result decides success; false maps to SDKERR_OTHER_ERROR.
    return ZmVirtualBackgroundMgr.getInstance().onSelectItem(confVideoBackgroundItem, 0L) ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_OTHER_ERROR;
  }
  
  @Override
  public MobileRTCSDKError useNoneImage() {
    if (!isSupportVirtualBG())
      return MobileRTCSDKError.SDKERR_WRONG_USEAGE; 
    ConfVideoBackgroundItem confVideoBackgroundItem = null;
    List<ConfVideoBackgroundItem> list = ZmVirtualBackgroundMgr.getInstance().getItemData();
    // The none button is found by its flag, so this call needs no argument.
    for (ConfVideoBackgroundItem confVideoBackgroundItem1 : list) {
      if (confVideoBackgroundItem1.isNoneBtn()) {
        confVideoBackgroundItem = confVideoBackgroundItem1;
        break;
      } 
    } 
    // A list with no none button gives SDKERR_OTHER_ERROR.
    if (confVideoBackgroundItem == null)
      return MobileRTCSDKError.SDKERR_OTHER_ERROR; 
    return ZmVirtualBackgroundMgr.getInstance().onSelectItem(confVideoBackgroundItem, 0L) ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_OTHER_ERROR;
  }
}
