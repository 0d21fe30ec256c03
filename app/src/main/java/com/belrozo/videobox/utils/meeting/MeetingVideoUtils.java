/*
 * Static helpers for the video side of the current conference. They pick and identify the camera
 * in use, turn display rotation into video rotation, work out a participant's video size, count
 * gallery, immersive and spotlight pages to decide which view modes are open, pin and unpin a
 * video, and choose the active user to show. Most calls look up the conference instance through
 * the ConfInstMgr singleton and return 0, null, false or an empty value when it has no video
 * manager. Three static fields act as process-wide caches. initNewMeetingUi must run before
 * isNewMeetingUi, or the query is reported as too early.
 */
package com.belrozo.videobox.utils.meeting;

import android.content.Context;
import android.graphics.Point;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.NydusUtil;
import com.belrozo.nydus.VideoSize;
import com.belrozo.nydus.camera.ZMCameraCharacteristic;
import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIPosInfo;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.MediaDevice;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.confapp.meeting.scene.ZmGalleryLayoutInfo;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmVideoEffectsMgr;
import com.belrozo.videobox.confapp.meeting.vb.ZmEraseBackgroundMgr;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.ActiveVideoDataMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.module.confinst.ConfUserMgr;
import com.belrozo.videobox.config.AppConfig;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.util.ZMPolicyDataHelper;
import com.belrozo.videobox.utils.DebugLogger;
import com.belrozo.videobox.view.video.VideoLayoutHelper;

import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.data.DeviceModelRank;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.ConfViewState;
import us.zoom.proguard.PolicyUiHelper;

public class MeetingVideoUtils {
   private static final String TAG = "ZmVideoUtils";
   private static final String LAYOUT_HORIZONTAL = "h";
   private static final String LAYOUT_VERTICAL = "v";
   /**
    * Tri-state flag: -1 means not yet initialised, 1 means new UI on, 0 means off. Only
    * initNewMeetingUi sets it, and only once.
    */
   private static int newMeetingUiState = -1;
   /**
    * Zero means not computed yet. getCachedDisplayKey fills it on first use and always stores a
    * nonzero value.
    */
   private static int cachedDisplayKey = 0;
   /**
    * An empty string means not loaded yet. getBacksplashPath fills it lazily and keeps the first
    * nonempty path it gets.
    */
   @NonNull
   private static String backsplashPath = "";

   /**
    * Returns 0 when the current conference instance has no video manager.
    */
   public static int getCameraCount() {
      VideoSessionMgr videoMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
      if (videoMgr == null) {
         return 0;
      } else {
         return videoMgr.getNumberOfCameras();
      }
   }

   /**
    * Front-facing is reported whenever no camera id can be resolved.
    */
   public static int getCameraFacing(boolean checkVideoStarted) {
      String camId = getActiveCameraId(checkVideoStarted);
      return ZmStringUtils.isEmptyOrNull(camId) ? ZMCameraCharacteristic.FACING_FRONT : ZMCameraMgr.getCameraFacing(camId);
   }

   /**
    * A null context gives 0 without resolving a camera.
    */
   public static int getVideoRotation(@Nullable Context context, boolean checkVideoStarted) {
      if (context == null) {
         return 0;
      } else {
         String camId = getActiveCameraId(checkVideoStarted);
         return getMyVideoRotation(context, camId);
      }
   }

   /**
    * Turns the display rotation index into degrees in the opposite direction (index 1 gives 270,
    * index 3 gives 90). NydusUtil then combines those degrees with the given camera. A null or
    * empty device id gives 0.
    */
   public static int getMyVideoRotation(@Nullable Context context, @Nullable String deviceId) {
      if (context == null) {
         return 0;
      } else if (ZmStringUtils.isEmptyOrNull(deviceId)) {
         return 0;
      } else {
         int degrees = 0;
         DebugLogger.log("getCurrentMyVideoRotation: thread=" + Thread.currentThread().getName());

         // The default label sits with case 0, so any index outside 0 to 3 is treated as upright.
         switch (ZmDeviceUtils.getDisplayRotation(context)) {
            default:
            case 0:
               degrees = 0;
               break;
            case 1:
               degrees = 270;
               break;
            case 2:
               degrees = 180;
               break;
            case 3:
               degrees = 90;
         }

         return NydusUtil.getRotation(deviceId, degrees);
      }
   }

   /**
    * Resolves the camera the same way as getVideoRotation, but the caller supplies the degrees to
    * adjust.
    */
   public static int getRotation(boolean checkVideoStarted, int degrees) {
      String camId = getActiveCameraId(checkVideoStarted);
      return NydusUtil.getRotation(camId, degrees);
   }

   /**
    * Only exact multiples of 90 from 0 to 270 map to an index. Any other value, such as 45 or 360,
    * becomes index 0.
    */
   public static int degreesToRotationIndex(int degrees) {
      switch (degrees) {
         case 0:
         default:
            return 0;
         case 90:
            return 1;
         case 180:
            return 2;
         case 270:
            return 3;
      }
   }

   /**
    * Inverse of degreesToRotationIndex. Indexes outside 0 to 3 give 0 degrees, so a round trip
    * holds only for 0, 90, 180 and 270.
    */
   public static int rotationIndexToDegrees(int rotation) {
      switch (rotation) {
         case 0:
         default:
            return 0;
         case 1:
            return 90;
         case 2:
            return 180;
         case 3:
            return 270;
      }
   }

   /**
    * Same as getDefaultCameraToUse(false).
    */
   @Nullable
   public static String getDefaultCameraToUse() {
      return getDefaultCameraToUse(false);
   }

   /**
    * Chooses a candidate camera id from the video manager's default device, then keeps it only if
    * it appears in the manager's camera list. Otherwise it returns ZMCameraMgr's default camera
    * id.
    */
   @Nullable
   public static String getDefaultCameraToUse(boolean force) {
      VideoSessionMgr videoMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
      if (videoMgr == null) {
         return null;
      } else {
         // With no default conference context the launch reason stays 0, which is not one of the
         // reasons that force the default device.
         int launchReason = 0;
         IDefaultConfContext context = ConfInstMgr.getInstance().getDefaultConfContext();
         if (context != null) {
            launchReason = context.getLaunchReason();
         }

         // When forced, or for launch reasons 5, 6, 10, 11 and 12, the default device is always
         // the candidate. In every other case it is a candidate only when it is not an internal
         // camera id.
         boolean frontAsDefault = force
            || launchReason == 6
            || launchReason == 5
            || launchReason == 10
            || launchReason == 11
            || launchReason == 12;
         String camId = null;
         if (frontAsDefault) {
            camId = videoMgr.getDefaultDevice();
            if (!ZmStringUtils.isEmptyOrNull(camId)) {
               ZMLog.d("ZmVideoUtils", "getDefaultCameraToUse, failover, camId=%s", new Object[]{camId});
            }
         } else {
            String lastUsedCameraId = videoMgr.getDefaultDevice();
            if (!ZMCameraMgr.isInternalCameraId(lastUsedCameraId)) {
               ZMLog.d(
                  "ZmVideoUtils", "getDefaultCameraToUse, last used camera is not internal camera, camId=%s", new Object[]{lastUsedCameraId}
               );
               camId = lastUsedCameraId;
            }
         }

         // A candidate missing from the camera list, or an empty or null list, falls through to
         // ZMCameraMgr's default.
         if (!ZmStringUtils.isEmptyOrNull(camId)) {
            List<MediaDevice> devices = videoMgr.getCamList();
            if (devices != null && devices.size() > 0) {
               for (int i = 0; i < devices.size(); i++) {
                  MediaDevice dev = devices.get(i);
                  if (dev != null && camId.equals(dev.getDeviceId())) {
                     return camId;
                  }
               }
            }
         }

         return ZMCameraMgr.getDefaultCameraId();
      }
   }

   /**
    * Has an effect only while the state is -1. A saved "useNewMeetingUI" value of true wins over
    * enableByDefault. For example, preference false with enableByDefault true gives state 1.
    */
   public static void initNewMeetingUi(boolean enableByDefault) {
      if (newMeetingUiState == -1) {
         if (PreferenceUtil.readBooleanValue("useNewMeetingUI", false)) {
            newMeetingUiState = 1;
         } else {
            newMeetingUiState = enableByDefault ? 1 : 0;
         }
      }
   }

   /**
    * The support check runs first, so builds without new-UI support never reach the too-early
    * report.
    */
   public static boolean isNewMeetingUi() {
      if (!AppConfig.isNewMeetingUiSupported()) {
         return false;
      } else if (newMeetingUiState == -1) {
         // A query before initialisation is passed to ZmExceptionDumpUtils as a runtime exception.
         // If that call returns, the answer is false.
         ZmExceptionDumpUtils.throwRuntimeException(new RuntimeException("Query too ealy!!"));
         return false;
      } else {
         return newMeetingUiState == 1;
      }
   }

   /**
    * Returns an empty path without touching the cache when backsplash is disabled or while in GR.
    * If the video manager gives an empty path, nothing is cached and the next call asks again.
    */
   @NonNull
   public static String getBacksplashPath() {
      if (!InMeetingUtils.isBacksplashEnabled()) {
         return "";
      } else if (GRMgr.getInstance().isInGR()) {
         return "";
      } else {
         if (backsplashPath.isEmpty()) {
            VideoSessionMgr videoMgr = ConfInstMgr.getInstance().getBaseDefaultConfInst().getVideoObj();
            if (videoMgr == null) {
               return "";
            }

            backsplashPath = videoMgr.getBacksplashPath();
         }

         return backsplashPath;
      }
   }

   /**
    * When checkVideoStarted is false and there is no video, no preview and no camera share, the
    * device is not read. If the id is still empty it falls back to getDefaultCameraToUse. With no
    * video manager at all, the front camera id is used.
    */
   @Nullable
   public static String getActiveCameraId(boolean checkVideoStarted) {
      String camId = null;
      VideoSessionMgr videoMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
      if (videoMgr != null) {
         if (!checkVideoStarted
            && !videoMgr.isVideoStarted()
            && !videoMgr.isPreviewing()
            && !ShareUtils.isSharingCamera()) {
            camId = null;
         } else {
            camId = videoMgr.getDefaultDevice();
         }

         if (ZmStringUtils.isEmptyOrNull(camId)) {
            camId = getDefaultCameraToUse();
         }
      } else {
         camId = ZMCameraMgr.getFrontCameraId();
      }

      return camId;
   }

   /**
    * Rotation 0 or 180 gives "h". Every other value NydusUtil returns, such as 90 or 270, gives
    * "v".
    */
   public static String getLayoutOrientation() {
      int rotation = getVideoRotation(VideoBoxApplication.getNonNullInstance(), true);
      return rotation == 0 || rotation == 180 ? "h" : "v";
   }

   /**
    * Any rank other than High or Medium gets 15 fps.
    */
   public static float getFpsForDevice() {
      switch (ZmDeviceUtils.getDeviceModelRank()) {
         case High:
            return 25.0F;
         case Medium:
            return 20.0F;
         default:
            return 15.0F;
      }
   }

   /**
    * For the local user the result is an aspect ratio, not pixels. It is 16x9 when boolean policy
    * 61 is queried successfully and is true, 4x3 otherwise, and is swapped to 9x16 or 3x4 when the
    * rotation is 90 or 270. For other users it unpacks the reported resolution.
    */
   @NonNull
   public static VideoSize getVideoSize(int confinstType, long userId) {
      long width = 0L;
      long height = 0L;
      if (InMeetingUtils.isLocalVideoUser(confinstType, userId)) {
         ZMPolicyDataHelper.BooleanQueryResult result = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(61);
         boolean has16By9Policy = result.isSuccess() && result.getResult();
         int rotation = getVideoRotation(VideoBoxApplication.getNonNullInstance(), true);
         if (rotation == 90 || rotation == 270) {
            width = has16By9Policy ? 9L : 3L;
            height = has16By9Policy ? 16L : 4L;
         } else {
            width = has16By9Policy ? 16L : 4L;
            height = has16By9Policy ? 9L : 3L;
         }
      } else {
         CmmUser user = ConfInstMgr.getInstance().getConfInst(confinstType).getUserById(userId);
         if (user == null) {
            return new VideoSize();
         }

         ConfAppProtos.CmmVideoStatus status = user.getVideoStatusObj();
         if (status == null) {
            return new VideoSize();
         }

         long dim = status.getResolution();
         // -1 means no resolution, so width and height stay 0. As an example, dim 0x02D00500
         // unpacks to width 0x0500 = 1280 and height 0x02D0 = 720.
         if (dim != -1L) {
            // width sits in the low 16 bits, height above them
            width = dim << 48 >> 48;
            // The arithmetic shift keeps every bit above the low 16 as the height. The width's
            // shift pair sign-extends bit 15, so a low half of 0x8000 or more turns negative.
            height = dim >> 16;
         }
      }

      // Both sides must be positive; otherwise an empty VideoSize is returned.
      return width > 0L && height > 0L ? new VideoSize((int)width, (int)height) : new VideoSize();
   }

   /**
    * Node id 0 is passed as the render target.
    */
   public static void refreshVideoEffects() {
      applyVideoEffects(0L);
   }

   public static void applyVideoEffects(long nodeId) {
      applyVideoEffectsWithReload(nodeId, false);
   }

   /**
    * The erase-background check always runs first, then the optional reload, and only then are
    * video effects applied for the node.
    */
   public static void applyVideoEffectsWithReload(long nodeId, boolean reloadVideoEffects) {
      ZmEraseBackgroundMgr.getInstance().checkApplyEB();
      if (reloadVideoEffects) {
         ZmVideoEffectsMgr.getInstance().reloadAllData();
      }

      ZmVideoEffectsMgr.getInstance().checkApplyVEOnRender(nodeId);
   }

   /**
    * Starts from policy 93. If the mirror setting is not locked, it follows whether the camera is
    * front-facing. The "SDK_MIRROREFFECT_DISABLE" preference forces false even when locked. Policy
    * 93 is written only when the result differs; for example, locked true with the preference set
    * writes false.
    */
   public static boolean updateMirrorEffect(@NonNull String camId) {
      boolean policyMirror = PolicyUiHelper.isPolicy93Enabled();
      boolean mirror = policyMirror;
      if (!PolicyUiHelper.isMirrorEffectLocked()) {
         mirror = isFrontCameraId(camId);
      }

      if (PreferenceUtil.readBooleanValue("SDK_MIRROREFFECT_DISABLE", false)) {
         mirror = false;
      }

      if (mirror != policyMirror) {
         ZMPolicyDataHelper.getInstance().setBooleanPolicy(93, mirror);
      }

      return mirror;
   }

   /**
    * confViewMode is passed on as the minimum user count, below which the page count is 0.
    * ignoreMutedUsers is the negation of the hide-non-video setting.
    */
   private static int getConfGalleryPageCount(int confViewMode) {
      boolean showMyVideo = ConfDataHelper.getInstance().ismIsShowMyVideoInGalleryView();
      boolean ignoreMutedUsers = !InMeetingUtils.isHideNonVideoUsers();
      int confinstType = ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType();
      return getGalleryPageCount(confinstType, showMyVideo, ignoreMutedUsers, confViewMode, null);
   }

   /**
    * Immersive counting always uses conference instance type 1, includes self, and is limited to
    * users in the immersive scene.
    */
   private static int getImmersivePageCount(int confViewMode) {
      HashSet<Long> inSceneUserSet = ZmImmersiveMgr.getInstance().getInSceneUserSet();
      return getGalleryPageCount(1, true, true, confViewMode, inSceneUserSet);
   }

   /**
    * Below the threshold the result is 0; otherwise it is the ceiling of total over page size. For
    * example, 10 users with a page size of 9 give 2 pages.
    */
   private static int getSpotlightPageCount(int confViewMode) {
      int pageSize = VideoLayoutHelper.getInstance().getMaxGalleryVideoCount();
      List<?> allActiveIds = ZmNativeUIMgr.getInstance().getOrderedUsersForSpolightedView();
      int totalCount = allActiveIds.size();
      if (totalCount < confViewMode) {
         return 0;
      } else {
         return totalCount % pageSize == 0 ? totalCount / pageSize : totalCount / pageSize + 1;
      }
   }

   /**
    * In the new meeting UI the user at the top is dropped when it is self, before counting. For
    * example, with threshold 2 and page size 4, one user gives 0 pages and 9 users give 3.
    */
   private static int getGalleryPageCount(int confinstType, boolean showMyVideo, boolean ignoreMutedUsers, int confViewMode, @Nullable HashSet<Long> inSceneUserSet) {
      int pageSize = VideoLayoutHelper.getInstance().getMaxGalleryVideoCount();
      List<CmmUser> allActiveUsers = ZmNativeUIMgr.getInstance().getOrderedUsersForGalleryView(confinstType, showMyVideo, ignoreMutedUsers, inSceneUserSet);
      if (isNewMeetingUi()) {
         excludeSelfFromList(confinstType, allActiveUsers);
      }

      int totalCount = allActiveUsers.size();
      if (totalCount < confViewMode) {
         return 0;
      } else {
         return totalCount % pageSize == 0 ? totalCount / pageSize : totalCount / pageSize + 1;
      }
   }

   /**
    * Changes the given list in place and returns the same list. Only index 0 is checked, and a
    * single-entry list is kept even when that entry is self.
    */
   @NonNull
   public static List<CmmUser> excludeSelfFromList(int confinstType, @NonNull List<CmmUser> allActiveUsers) {
      if (allActiveUsers.size() > 1) {
         CmmUser topUser = allActiveUsers.get(0);
         if (topUser != null && InMeetingUtils.isMyself(confinstType, topUser.getNodeId())) {
            allActiveUsers.remove(0);
         }
      }

      return allActiveUsers;
   }

   /**
    * Lays out the whole display with a 4dp gap in both directions and returns the tile count that
    * calcLayout stores. Gives 0 when display info is unavailable.
    */
   public static int getGalleryItemCount() {
      Point displayInfo = ZmUIUtils.getDisplayInfo(VideoBoxApplication.getNonNullInstance());
      if (displayInfo == null) {
         return 0;
      } else {
         int pxWidth = displayInfo.x;
         int pxHeight = displayInfo.y;
         int minSpan = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 4.0F);
         ZmGalleryLayoutInfo layoutInfo = new ZmGalleryLayoutInfo();
         VideoLayoutHelper.getInstance().calcLayout(pxWidth, pxHeight, minSpan, minSpan, layoutInfo);
         return layoutInfo.getCount();
      }
   }

   /**
    * A null id gives false without asking the camera manager.
    */
   public static boolean isFrontCameraId(@Nullable String camId) {
      if (camId == null) {
         return false;
      } else {
         return ZMCameraMgr.isFrontCamera(camId);
      }
   }

   /**
    * Uses minus twice the longer display side. For example, 1080x2340 gives -4680. Because the
    * stored value is never 0, the computation runs only once per process.
    */
   public static int getCachedDisplayKey() {
      if (cachedDisplayKey == 0) {
         int dispWidth = ZmUIUtils.getDisplayWidth(VideoBoxApplication.getNonNullInstance());
         int dispHeight = ZmUIUtils.getDisplayHeight(VideoBoxApplication.getNonNullInstance());
         if (dispWidth != 0 && dispHeight != 0) {
            cachedDisplayKey = -2 * Math.max(dispWidth, dispHeight);
         } else {
            // fallback when the display size is not known
            cachedDisplayKey = -99999;
         }
      }

      return cachedDisplayKey;
   }

   /**
    * Returns 0 when there is no video manager; otherwise returns who controls the camera for the
    * given context id.
    */
   public static long getCameraController(long confContextid) {
      VideoSessionMgr sessionMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
      return sessionMgr == null ? 0L : sessionMgr.whoControlTheCam(confContextid);
   }

   public static boolean isMultiUserVideoAvailable() {
      if (!ShareUtils.isShareStarted() && !ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting()) {
         boolean isOrderedGalleryOn = InMeetingUtils.isHideNonVideoUsers();
         boolean isShowMyVideo = ConfDataHelper.getInstance().ismIsShowMyVideoInGalleryView();
         if (isOrderedGalleryOn) {
            CmmUser me = ConfInstMgr.getInstance().getCurrentConfInst().getMyself();
            int confinstType = ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType();
            int userCountWithoutMe = getVideoUserCountExcludingSelf(confinstType);
            boolean mySendingVideo = isUserSendingVideo(me);
            if (mySendingVideo) {
               return isShowMyVideo && userCountWithoutMe >= 2 || !isShowMyVideo && userCountWithoutMe >= 1;
            }

            return userCountWithoutMe >= 2;
         }

         CmmUserList userList = ConfInstMgr.getInstance().getCurrentConfInst().getUserList();
         return userList != null ? userList.getUserCount() >= 2 : false;
      }

      return false;
   }

   /**
    * MMR users, pure call-in users and users in silent mode count as not sending. So does a
    * missing video status.
    */
   public static boolean isUserSendingVideo(@Nullable CmmUser user) {
      if (user != null && !user.isMMRUser() && !user.isPureCallInUser() && !user.inSilentMode()) {
         ConfAppProtos.CmmVideoStatus videoStatus = user.getVideoStatusObj();
         return videoStatus != null && videoStatus.getIsSending();
      } else {
         return false;
      }
   }

   /**
    * Whether a scene pager position names a page: the drive page 0, the main page 1 or one of the
    * gallery pages after them.
    */
   public static boolean isValidPosition(int position) {
      // For example, with 3 gallery pages, positions 0 through 4 are valid.
      return position >= 0 && position <= 1 + ZmSceneUIPosInfo.getGalleryPageCount();
   }

   /** The gallery view is not turned off in the settings ("no_gallery_videos_view"). */
   public static boolean isGalleryViewEnabled() {
      return !PreferenceUtil.readBooleanValue("no_gallery_videos_view", false);
   }

   /**
    * Modes 1, 2 and 3 go to the gallery, immersive and spotlight checks; any other mode gives
    * false.
    */
   public static boolean canSwitchToGalleryView(int viewMode) {
      ZMLog.d("ZmVideoUtils", "canSwitchToGalleryView galleryviewMode=" + viewMode);
      if (viewMode == 1) {
         return canSwitchToGalleryVideoView();
      } else if (viewMode == 2) {
         return canSwitchToImmersiveView();
      } else {
         return viewMode == 3 ? canSwitchToSpotlightView() : false;
      }
   }

   /**
    * Gives 1 for view-only meetings or while in GR, and 2 otherwise. getGalleryCountForMode uses
    * it as the gallery threshold.
    */
   public static int getViewModeForConf() {
      if (ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting()) {
         return 1;
      } else {
         return GRMgr.getInstance().isInGR() ? 1 : 2;
      }
   }

   /**
    * The thresholds passed are 1 for immersive and 2 for spotlight. Unknown modes give 0 pages.
    */
   public static int getGalleryCountForMode(int viewMode) {
      if (viewMode == 1) {
         return getConfGalleryPageCount(getViewModeForConf());
      } else if (viewMode == 2) {
         return getImmersivePageCount(1);
      } else {
         return viewMode == 3 ? getSpotlightPageCount(2) : 0;
      }
   }

   /**
    * Blocked for view-only clients on MMR and while in GR. Otherwise at least one immersive page
    * is needed.
    */
   private static boolean canSwitchToImmersiveView() {
      if (!ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyClientOnMMR() && !GRMgr.getInstance().isInGR()) {
         int confViewMode = 1;
         int galleryCount = getImmersivePageCount(confViewMode);
         return galleryCount > 0;
      } else {
         return false;
      }
   }

   /**
    * The checks run in order. The "no_gallery_videos_view" preference blocks everything. A
    * view-only client on MMR needs any video user. An unrestricted gallery is allowed without
    * counting. A restricted one uses the gallery's minimum user count as the page threshold.
    */
   private static boolean canSwitchToGalleryVideoView() {
      if (PreferenceUtil.readBooleanValue("no_gallery_videos_view", false)) {
         return false;
      } else if (ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyClientOnMMR()) {
         int totalCount = getVideoUserCountExcludingSelf(ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType());
         return totalCount > 0;
      } else if (!ConfViewState.getInstance().isGalleryRestricted()) {
         return true;
      } else {
         int confViewMode = ConfViewState.getInstance().getGalleryMinUserCount();
         int galleryCount = getConfGalleryPageCount(confViewMode);
         return galleryCount > 0;
      }
   }

   /**
    * Allowed only for a view-only client on MMR, which is the reverse of the immersive rule, and
    * only when there is at least one spotlight page.
    */
   private static boolean canSwitchToSpotlightView() {
      if (!ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyClientOnMMR()) {
         return false;
      } else {
         int confViewMode = 2;
         int galleryCount = getSpotlightPageCount(confViewMode);
         return galleryCount > 0;
      }
   }

   private static int getVideoUserCountExcludingSelf(int confinstType) {
      IConfInst confInst = ConfInstMgr.getInstance().getConfInst(confinstType);
      int totalCount = confInst.getVideoUserCount();
      CmmUser me = confInst.getMyself();
      boolean isShowMyVideo = ConfDataHelper.getInstance().ismIsShowMyVideoInGalleryView();
      if (!isShowMyVideo && me != null && isUserSendingVideo(me)) {
         return totalCount > 1 ? totalCount - 1 : totalCount;
      } else {
         return totalCount;
      }
   }

   /**
    * Refuses while in GR, without a video manager, for node id 0, or when canPinVideo says no. On
    * success the video manager switches to manual mode on that node.
    */
   public static boolean pinVideo(long nodeId, boolean checkVideoStarted) {
      if (GRMgr.getInstance().isInGR()) {
         return false;
      } else {
         VideoSessionMgr videoMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
         if (videoMgr == null) {
            ZMLog.e("ZmVideoUtils", "pinVideo: cannot get video manager.");
            return false;
         } else {
            ZMLog.i("ZmVideoUtils", "pinVideo, userId=%d", new Object[]{nodeId});
            if (nodeId == 0L) {
               return false;
            } else {
               if (canPinVideo(checkVideoStarted)) {
                  videoMgr.setManualMode(true, nodeId);
                  return true;
               }

               return false;
            }
         }
      }
   }

   /**
    * Acts only in manual mode with a nonzero selected user, and passes that same user when leaving
    * manual mode.
    */
   public static boolean unPinVideo() {
      if (GRMgr.getInstance().isInGR()) {
         return false;
      } else {
         VideoSessionMgr videoMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
         if (videoMgr == null) {
            ZMLog.e("ZmVideoUtils", "unPinVideo: cannot get video manager.");
            return false;
         } else {
            if (videoMgr.isManualMode()) {
               long nodeId = videoMgr.getSelectedUser();
               if (nodeId == 0L) {
                  return false;
               }

               videoMgr.setManualMode(false, nodeId);
               return true;
            }

            return false;
         }
      }
   }

   /**
    * Pinning is blocked when a locked user id is positive, when there is no video manager, or in
    * leadership mode.
    */
   private static boolean canPinVideo(boolean checkVideoStarted) {
      long nodeId = ConfUserMgr.getInstance().getUserState(checkVideoStarted).getLockedUserId();
      if (nodeId > 0L) {
         return false;
      } else {
         VideoSessionMgr videoMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
         if (videoMgr == null) {
            return false;
         } else {
            return !videoMgr.isLeadShipMode();
         }
      }
   }

   /**
    * The video manager and user list come from the base default conference instance, but the
    * sending check uses the current one. The result falls back to my own node id only when my
    * video is started, and is 0 otherwise.
    */
   public static long getActiveUserIdInDefaultConf() {
      IConfInst confInst = ConfInstMgr.getInstance().getBaseDefaultConfInst();
      VideoSessionMgr videoMgr = confInst.getVideoObj();
      if (videoMgr == null) {
         ZMLog.e("ZmVideoUtils", "getActiveUserIdInDefaultConf: videoMgr is null");
         return 0L;
      } else {
         CmmUserList userList = confInst.getUserList();
         if (userList == null) {
            ZMLog.e("ZmVideoUtils", "getActiveUserIdInDefaultConf: failed to get user list");
            return 0L;
         } else {
            // The starting candidate is the active video user for conference instance type 1.
            long activeUserId = ActiveVideoDataMgr.getInstance().getActiveVideoState().getActiveVideoUser(1);
            boolean shouldUsePeerId = true;
            // With exactly two clients not on hold, the peer user's node id replaces the candidate
            // when a peer is found.
            if (ConfInstMgr.getInstance().getConfInst(1).getClientWithoutOnHoldUserCount(true) != 2) {
               shouldUsePeerId = false;
            }

            if (shouldUsePeerId) {
               CmmUser user = userList.getPeerUser(false, true);
               if (user != null) {
                  activeUserId = user.getNodeId();
               }
            }

            IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
            if (confContext == null) {
               return 0L;
            } else {
               // A positive candidate is returned when the meeting is neither audio-only nor
               // share-only, or when someone is sending video.
               boolean isMeetingSendingVideo = !confContext.isAudioOnlyMeeting() && !confContext.isShareOnlyMeeting();
               boolean noOneIsSendingVideo = ConfInstMgr.getInstance().getCurrentConfInst().noOneIsSendingVideo();
               if (activeUserId > 0L && (isMeetingSendingVideo || !noOneIsSendingVideo)) {
                  return activeUserId;
               } else if (videoMgr.isVideoStarted()) {
                  CmmUser me = userList.getMyself();
                  if (me == null) {
                     ZMLog.e("ZmVideoUtils", "getActiveUserIdInDefaultConf: failed to get myself");
                     return 0L;
                  } else {
                     return me.getNodeId();
                  }
               } else {
                  return 0L;
               }
            }
         }
      }
   }
}
