/*
 * Adds a confidential watermark layer to a video scene: a GL image unit covering the scene's
 * bounds, with a watermark bitmap as its background. The image is created hidden. updateWaterMark
 * then shows and resizes it, redrawing the bitmap only when the scene size or, on request, the
 * watermark text has changed, judged by the cached text and size. Subclasses enable it by
 * overriding isWaterMarkEnabled, which is false here, and clearResources drops the image and the
 * cache.
 */
package com.belrozo.videobox.view.video;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.GLImage;
import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public abstract class WaterMarkVideoScene extends AbsNewVideoScene {
   private static final String TAG = "AbsWaterMarkVideoScene";
   @Nullable
   private GLImage waterMarkImage;
   /**
    * Text and size last drawn into the bitmap; a zeroed size forces a redraw on the next update.
    */
   private String cachedText = null;
   private int cachedWidth = 0;
   private int cachedHeight = 0;

   public WaterMarkVideoScene(@NonNull SceneHost sceneHost) {
      super(sceneHost);
   }

   @Nullable
   public final GLImage getWaterMarkImage() {
      return this.waterMarkImage;
   }

   /**
    * Creates the unit with no bitmap, leaving it hidden until an update draws one.
    */
   protected void initWaterMark() {
      this.createWaterMark(null);
   }

   protected final void createWaterMark(@Nullable Bitmap waterMarkBitmap) {
      VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
      // Without a video manager no image is created, and later updates then do nothing.
      if (videoObj == null) {
         ZMLog.e("AbsWaterMarkVideoScene", "createGLImageWaterMark: cannot get video manager.");
      } else {
         this.waterMarkImage = videoObj.createGLImage(this.createUnitInfo());
         if (this.waterMarkImage != null) {
            this.waterMarkImage.setVisible(false);
            this.waterMarkImage.setUnitName("mGLImageWaterMark");
            this.waterMarkImage.setVideoScene(this);
            this.addUnit(this.waterMarkImage);
            this.waterMarkImage.onCreate();
            if (waterMarkBitmap != null) {
               // a fainter watermark when high text contrast is on
               this.waterMarkImage.setBackground(waterMarkBitmap, ZmAccessibilityUtils.isHighTextContrastEnabled(VideoBoxApplication.getNonNullInstance()) ? 20 : 255);
            }
         }
      }
   }

   private RendererUnitInfo createUnitInfo() {
      return new RendererUnitInfo(this.getOffsetX(), this.getOffsetY(), this.getWidth(), this.getHeight());
   }

   /**
    * Runs only once units exist, and also redraws when the watermark text has changed.
    */
   public final void refreshWaterMark() {
      if (this.isUnitsCreated()) {
         this.updateWaterMark(true);
      }
   }

   protected boolean isWaterMarkEnabled() {
      return false;
   }

   protected final void updateWaterMarkSize() {
      this.updateWaterMark(false);
   }

   protected void updateWaterMark(boolean checkText) {
      if (this.waterMarkImage == null) {
         return;
      }
      RendererUnitInfo unitInfo = this.createUnitInfo();
      if (this.isWaterMarkEnabled()) {
         this.waterMarkImage.updateUnitInfo(unitInfo);
         this.waterMarkImage.setVisible(true);
         // redraw when the text changed (if checked) or the scene size changed
         if (checkText && !ZmStringUtils.isSameString(this.cachedText, ZmMeetingUtils.getConfidentialWatermark()) || this.cachedWidth != this.getWidth() || this.cachedHeight != this.getHeight()) {
            Bitmap waterMarkBitmap = ZmMeetingUtils.createWatermarkBitmap(this.getWidth(), this.getHeight(), R.color.zm_share_text);
            this.cachedText = ZmMeetingUtils.getConfidentialWatermark();
            if (waterMarkBitmap != null) {
               this.waterMarkImage.setVisible(true);
               this.waterMarkImage.setBackground(waterMarkBitmap, ZmAccessibilityUtils.isHighTextContrastEnabled(VideoBoxApplication.getNonNullInstance()) ? 20 : 255);
               this.cachedWidth = this.getWidth();
               this.cachedHeight = this.getHeight();
            } else {
               this.waterMarkImage.setVisible(false);
               this.cachedWidth = 0;
               this.cachedHeight = 0;
            }
            // Either way the redraw path stops here, after the unit info and visibility set above.
            return;
         }
      } else {
         // When disabled, the image is hidden and the cache cleared, so enabling it again redraws.
         this.waterMarkImage.setVisible(false);
         this.cachedText = null;
         this.cachedWidth = 0;
         this.cachedHeight = 0;
      }
   }

   @Override
   protected void clearResources() {
      this.waterMarkImage = null;
      this.cachedText = null;
      this.cachedWidth = 0;
      this.cachedHeight = 0;
   }
}
