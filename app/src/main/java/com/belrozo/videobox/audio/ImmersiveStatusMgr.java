/*
 * Keeps the immersive-layout state of a conference and turns native status changes, conference
 * events and layout-package download results into UI commands. Status changes update the crop mode
 * and the host's current layout id, events update the mode-on flag, and package results fill a
 * progress map keyed by layout id. When the current layout's package is present and its XML loads,
 * the layout is enabled or updated. Otherwise a download is started or the mode is disabled. All
 * state sits in one shared instance, and UI changes go out as ConfUICmd objects through
 * ContextGroupSessionMgr.
 */
package com.belrozo.videobox.audio;

import androidx.annotation.NonNull;

import com.belrozo.videobox.camera.util.VideoUtils;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.conference.context.ContextGroupSessionMgr;
import com.belrozo.videobox.conference.model.data.ConfEvent;
import com.belrozo.videobox.conference.model.data.VideoLayoutDownloadResult;
import com.belrozo.videobox.conference.model.message.ConfNativeMsg;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashMap;

import us.zoom.androidlib.util.ZMLog;

public class ImmersiveStatusMgr {
   private static final String TAG = "ZmImmersiveStatusMgr";
   /**
    * Created eagerly; with the private constructor, getInstance always returns this one object, so
    * every caller shares the same state.
    */
   private static ImmersiveStatusMgr sInstance = new ImmersiveStatusMgr();

   /**
    * Starts at -1 so the first crop mode read in onLayoutChanged counts as a change unless the
    * native side also reports -1.
    */
   private int lastCropMode = -1;
   private boolean mImmerseModeOn = false;
   /**
    * Set only after enableImmerseMode has loaded the layout XML; it decides whether a refresh or a
    * finished download calls updateImmerseMode or enableImmerseMode.
    */
   private boolean mImmerseActive = false;
   private boolean mPendingFlag = false;
   /**
    * Raised when the host layout id changes while a layout is active, and consumed by
    * updateImmerseMode to send UPDATE_RELOAD instead of UPDATE.
    */
   private boolean mNeedReload = false;
   /**
    * Lets the version-incompatible tip appear once. It is re-armed by a successful enable, a
    * forced reload, the mode turning off, or reset.
    */
   private boolean mShowTip = true;

   @NonNull private String mCurrentLayoutId = "";
   /**
    * Values per layout id: 0 after a failure, 1 to 99 while downloading (1 right after a request),
    * and 100 when finished.
    */
   @NonNull private HashMap<String, Integer> mDownloadProgress = new HashMap<>();


   public static ImmersiveStatusMgr getInstance() {
      return sInstance;
   }

   private ImmersiveStatusMgr() {
   }

   /*
    * Start of event processing for ConfEvents and UI events
    * */

   public boolean onConfStatusChanged(int instType, int cmdType, long ret, int extra) {
      // When immersive mode is disabled globally, nothing is processed and the call reports false,
      // meaning not consumed.
      if (ZmImmersiveMgr.getInstance().isImmerseModeDisabled()) {
         return false;
      }

      // Command 84 re-reads the crop mode and host layout. Command 85 clears the user sets and
      // re-applies the layout. Any other command returns false.
      switch (cmdType) {
         case 84: {
            onLayoutChanged();
            return true;
         }
         case 85: {
            refreshImmerseLayout();
            return true;
         }
      }
      return false;
   }

   public <T> boolean onConfEvent(@NonNull ConfNativeMsg<T> confNativeMsg, @NonNull ConfEvent confEvent) {
      if (ZmImmersiveMgr.getInstance().isImmerseModeDisabled()) {
         return false;
      }

      switch (confEvent.getEventType()) {
         case 8: {
            showDownloadProgress();
            // The progress bar is re-shown, but false is still returned, so the event is not
            // reported as consumed.
            return false;
         }

         case 185: {
            handleImmerseModeState();
            return true;
         }
      }
      return false;
   }

   public boolean onPackageStatusChanged(@NonNull VideoLayoutDownloadResult result) {
      // Return code 4 is handled as failure, 0 as finished and 3 as progress. Other codes are
      // ignored, but the method still returns true.
      switch (result.getRetCode()) {
         case 4 : {
            onDownloadFailed(result);
            break;
         }

         case 0 : {
            onPackageDownloaded(result);
            break;
         }

         case 3 : {
            onDownloadProgress(result);
            break;
         }
      }
      return true;
   }

   /*
    * End of event processing for ConfEvents and UI events
    * */

   /*
    *
    *
    * Private Helper Functions
    *
    *
    * */
   private void showDownloadProgress() {
      Integer progress = mDownloadProgress.get(mCurrentLayoutId);
      if (progress == null) {
         return;
      }
      // Entries of 0 (failed) and 100 (done) show nothing. A pending request stored as 1 does
      // bring the bar back.
      if (progress > 0 && progress < 100) {
         ZMLog.d(TAG, "processConfReady: progress=" + progress);
         ContextGroupSessionMgr.getInstance().processUICommand(
            new ConfUICmd(ZmConfUICmdType.IMMERSE_MODE_SHOW_DOWNLOAD_BAR, null)
         );
      }
   }

   private void handleImmerseModeState() {
      mImmerseModeOn = ConfMgr.getInstance().isImmerseModeOn();
      if (!mImmerseModeOn) {
         // immersive mode turned off: drop the active layout right away
         if (mImmerseActive) {
            disableImmerseMode();
         }
         mShowTip = true;
      }
   }

   private void onPackageDownloaded(@NonNull VideoLayoutDownloadResult result) {
      String layoutId = result.getLayoutId();
      if (layoutId.isEmpty()) {
         return;
      }

      // Recorded for every layout, even one that is no longer current. The layout is only applied
      // when the id still matches the host's current layout.
      mDownloadProgress.put(layoutId, 100);

      if (layoutId.equals(mCurrentLayoutId)) {
         ZmImmersiveMgr.getInstance().getDataMgr().refreshResBasePath(mCurrentLayoutId);

         ContextGroupSessionMgr.getInstance().processUICommand(
            new ConfUICmd(ZmConfUICmdType.IMMERSE_MODE_HIDE_DOWNLOAD_BAR, null)
         );

         // A finished download for an active layout is a package change, so the layout is updated
         // in place and not enabled again.
         if (mImmerseActive) {
            updateImmerseMode();
         } else {
            enableImmerseMode();
         }
      }

   }

   private void onDownloadFailed(@NonNull VideoLayoutDownloadResult result) {
      String layoutId = result.getLayoutId();
      if (layoutId.isEmpty()) {
         return;
      }

      // Stored as 0, so showDownloadProgress and getDownloadProgress treat the layout as having no
      // download running.
      mDownloadProgress.put(layoutId, 0);

      if (layoutId.equals(mCurrentLayoutId)) {
         ContextGroupSessionMgr.getInstance().processUICommand(
            new ConfUICmd(ZmConfUICmdType.IMMERSE_TIP_DOWNLOAD_FAILED, null)
         );

         ContextGroupSessionMgr.getInstance().processUICommand(
            new ConfUICmd(ZmConfUICmdType.IMMERSE_MODE_HIDE_DOWNLOAD_BAR, null)
         );
      }
   }

   private void onDownloadProgress(@NonNull VideoLayoutDownloadResult result) {
      String layoutId = result.getLayoutId();
      int progress = result.getProgress();

      // Clamped to 1..100. For example, -5 or 0 becomes 1 and 150 becomes 100, so a running
      // download is never stored as 0, which means failure.
      if (progress <= 0) {
         progress = 1;
      }

      if (progress >= 100) {
         progress = 100;
      }

      mDownloadProgress.put(layoutId, progress);
   }

   /**
    * Tracks changes of the crop mode and of the host's video layout.
    */
   private void onLayoutChanged() {
      int cropMode = ConfMgr.getInstance().getVideoLayoutCropMode();
      if (cropMode != lastCropMode) {
         lastCropMode = cropMode;
         // Background effects are re-applied only when the crop mode actually differs from the
         // last value seen.
         VideoUtils.applyBackgroundEffects();
         ContextGroupSessionMgr.getInstance().processUICommand(
            new ConfUICmd(ZmConfUICmdType.IMMERSE_MODE_CROP_CHANGED, null)
         );
      }

      // a new host layout while active forces a reload on the next update
      String layoutId = ConfMgr.getInstance().getHostVideoLayoutID();
      // An unchanged host layout id returns early, so the resource path is not refreshed and no
      // reload is flagged.
      if (layoutId.equals(mCurrentLayoutId)) {
         return;
      }

      mCurrentLayoutId = layoutId;
      ZmImmersiveMgr.getInstance().getDataMgr().refreshResBasePath(mCurrentLayoutId);

      // While inactive, the new id is only remembered; it takes effect at the next
      // enableImmerseMode call.
      if (!mImmerseActive) {
         return;
      }

      mNeedReload = true;
   }

   private void refreshImmerseLayout() {
      // clear erase-background and in-scene user sets
      ZmImmersiveMgr.getInstance().clearEraseBackgroundUserSet();
      ZmImmersiveMgr.getInstance().clearInSceneUserSet();

      // refresh immerse mode
      if (mImmerseActive) {
         updateImmerseMode();
      } else {
         enableImmerseMode();
      }
   }

   private void enableImmerseMode() {
      // Without the mode on, nothing is enabled and no download starts. The flag is updated only
      // by handleImmerseModeState.
      if (!mImmerseModeOn) {
         return;
      }

      // empty layout, no need to enable immersive mode, exit
      if (mCurrentLayoutId.isEmpty()) {
         return;
      }

      // download package as needed and enable when download finish
      if (!isPackageDownloaded(mCurrentLayoutId)) {
         // Whether the download started is ignored here. Enabling resumes in onPackageDownloaded
         // once the package for the current id arrives.
         tryDownloadPackage(mCurrentLayoutId);
         return;
      }
      ContextGroupSessionMgr.getInstance().processUICommand(
         new ConfUICmd(ZmConfUICmdType.IMMERSE_MODE_HIDE_DOWNLOAD_BAR, null)
      );

      String xmlData = ConfMgr.getInstance().getFloatLayoutAsXml();
      // If the XML fails to load, mImmerseActive stays false and no enable command is sent.
      if (!ZmImmersiveMgr.getInstance().getDataMgr().loadCustomLayoutByXmlString(xmlData)) {
         return;
      }

      // enable layout rendering
      mShowTip = true;
      mImmerseActive = true;

      ContextGroupSessionMgr.getInstance().processUICommand(
         new ConfUICmd(ZmConfUICmdType.IMMERSE_MODE_ENABLE, null)
      );
   }

   private void updateImmerseMode() {
      // empty layout, drop the active layout, exit
      if (mCurrentLayoutId.isEmpty()) {
         disableImmerseMode();
         return;
      }

      // download as needed; disable if the package cannot be fetched
      if (!isPackageDownloaded(mCurrentLayoutId)) {
         // A started download defers the update to onPackageDownloaded. An incompatible layout or
         // a missing conference context disables the active layout.
         if (tryDownloadPackage(mCurrentLayoutId)) {
            return;
         }
         disableImmerseMode();
         return;
      }
      ContextGroupSessionMgr.getInstance().processUICommand(
         new ConfUICmd(ZmConfUICmdType.IMMERSE_MODE_HIDE_DOWNLOAD_BAR, null)
      );

      String xmlData = ConfMgr.getInstance().getFloatLayoutAsXml();
      if (!ZmImmersiveMgr.getInstance().getDataMgr().loadCustomLayoutByXmlString(xmlData)) {
         // An active layout whose new XML cannot be loaded is turned off, not left half-applied.
         disableImmerseMode();
         return;
      }

      // forced to reload
      if (mNeedReload) {
         mNeedReload = false;
         mShowTip = true;

         ContextGroupSessionMgr.getInstance().processUICommand(
            new ConfUICmd(ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD, null)
         );
      } else {
         ContextGroupSessionMgr.getInstance().processUICommand(
            new ConfUICmd(ZmConfUICmdType.IMMERSE_MODE_UPDATE, null)
         );
      }
   }

   private void disableImmerseMode() {
      mImmerseActive = false;
      // Clears the immersive data before the UI is told to disable, so views reacting to DISABLE
      // find no stale layout.
      ZmImmersiveMgr.getInstance().clearData();

      ContextGroupSessionMgr.getInstance().processUICommand(
         new ConfUICmd(ZmConfUICmdType.IMMERSE_MODE_DISABLE, null)
      );
   }

   private boolean isPackageDownloaded(@NonNull String layoutId) {
      CmmConfContext cmmConfContext = ConfMgr.getInstance().getConfContext();
      // With no conference context, the package counts as not downloaded, and tryDownloadPackage
      // will then return false.
      if (cmmConfContext == null) {
         return false;
      }
      return cmmConfContext.isImmersePackageDownloaded(layoutId);
   }

   private boolean tryDownloadPackage(@NonNull String layoutId) {
      if (ConfMgr.getInstance().getConfContext() == null) {
         return false;
      }

      // Compatibility depends on the layout id and on whether this client is the scene controller.
      if (ZmNativeUIMgr.getInstance().isLayoutCompatible(
         layoutId, ZmImmersiveMgr.getInstance().isSceneController()
      )) {
         // Both callers pass mCurrentLayoutId, so the requested id and the id recorded below are
         // the same.
         ConfMgr.getInstance().downloadVideoLayout(mCurrentLayoutId);
         // Seeds progress at 1 so the bar logic sees a running download before the first progress
         // report arrives.
         mDownloadProgress.put(layoutId, 1);

         ContextGroupSessionMgr.getInstance().processUICommand(
            new ConfUICmd(ZmConfUICmdType.IMMERSE_MODE_SHOW_DOWNLOAD_BAR, null)
         );
         return true;
      }
      // The tip is shown once and not on every failed attempt; the mShowTip field notes what
      // re-arms it.
      if (mShowTip) {
         mShowTip = false;
         ContextGroupSessionMgr.getInstance().processUICommand(
            new ConfUICmd(ZmConfUICmdType.IMMERSE_TIP_VERSION_INCOMPATIBLE, null)
         );
      }

      return false;
   }

   /*
    *
    *
    * End of private functions
    *
    *
    * */
   public int getCropMode() {
      return lastCropMode;
   }

   @NonNull
   public String getCurrentLayoutId() {
      return mCurrentLayoutId;
   }

   public boolean isImmerseModeOn() {
      return mImmerseModeOn;
   }

   public boolean isImmerseActive() {
      return mImmerseActive;
   }

   public boolean isPendingFlag() {
      return mPendingFlag;
   }

   public void setPendingFlag(boolean pendingFlag) {
      this.mPendingFlag = pendingFlag;
   }

   /**
    * Restores every field to its initial value and drops all recorded download progress.
    */
   public void reset() {
      lastCropMode = -1;
      mImmerseModeOn = false;
      mImmerseActive = false;
      mPendingFlag = false;
      mNeedReload = false;
      mShowTip = true;

      mCurrentLayoutId = "";
      mDownloadProgress.clear();
   }

   public int getDownloadProgress() {
      // A layout with no entry reports 0, the same as a failed download.
      Integer progress = mDownloadProgress.get(mCurrentLayoutId);
      if (progress == null) {
         return 0;
      }
      return progress;
   }
}
