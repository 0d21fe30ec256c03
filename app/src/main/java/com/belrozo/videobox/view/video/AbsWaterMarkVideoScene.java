/*
 * Gives a video scene a watermark layer drawn as a GL image render unit. createWaterMark asks the
 * conference video manager for a GLImage sized to the scene, registers it hidden, and can apply a
 * bitmap at once. updateWaterMark repositions it on layout or refresh and rebuilds the watermark
 * bitmap only when the text or the scene size differs from what was cached. The watermark is shown
 * only while runPendingTasks returns true; this class returns false, so a subclass must override
 * it. onReset forgets the image and the cache together.
 */
package com.belrozo.videobox.view.video;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.GLImage;
import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.confapp.VideoSessionMgr;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public abstract class AbsWaterMarkVideoScene extends AbsNewVideoScene {
    private static final String TAG = "AbsWaterMarkVideoScene";

    /**
     * Null until createWaterMark gets an image from the video manager, and null again after
     * onReset.
     */
    @Nullable
    private GLImage waterMarkImage;

    /**
     * Text and size the current watermark bitmap was built for. Null and 0 values force a rebuild
     * on the next shown update.
     */
    private String cachedShareText = null;
    private int cachedWidth = 0;
    private int cachedHeight = 0;

    public AbsWaterMarkVideoScene(@NonNull ImmersiveVideoSceneMgr host) {
        super(host);
    }

    @Nullable
    public GLImage getWaterMarkImage() {
        return waterMarkImage;
    }

    protected void createDefaultWaterMark() {
        createWaterMark(null);
    }

    /**
     * Builds the GL image over the scene's current bounds and keeps it hidden until
     * updateWaterMark shows it. A non-null bitmap is applied right away. When the conference has
     * no video manager, it logs and leaves the state unchanged.
     */
    protected void createWaterMark(@Nullable Bitmap bitmap) {
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            ZMLog.e(TAG, "createGLImageWaterMark: cannot get video manager.");
            return;
        }

        waterMarkImage = videoObj.createGLImage(createRendererUnitInfo(), getWidth(), getHeight());
        if (waterMarkImage != null) {
            waterMarkImage.setVisible(false);
            waterMarkImage.setUnitName("mGLImageWaterMark");
            waterMarkImage.setVideoScene(this);
            addRenderUnit(waterMarkImage);
            waterMarkImage.onCreate();
            if (bitmap != null) {
                // Full opacity normally; when high text contrast is enabled, the background alpha
                // drops to 20 of 255.
                int backgroundAlpha = 255;
                if (ZmAccessibilityUtils.isHighTextContrastEnabled(
                        VideoBoxApplication.getNonNullInstance())) {
                    backgroundAlpha = 20;
                }
                waterMarkImage.setBackground(bitmap, backgroundAlpha);
            }
        }
    }

    /**
     * Built from the scene's current offset and size, for both creation and every layout update.
     */
    protected RendererUnitInfo createRendererUnitInfo() {
        return new RendererUnitInfo(getOffsetX(), getOffsetY(), getWidth(), getHeight());
    }

    /**
     * check if the title for sharing is the same with the {@link #cachedShareText}.
     */
    public void refreshWaterMark() {
        // Skipped until the scene has a size. Unlike updateWaterMarkLayout, this path also
        // rebuilds the bitmap when the watermark text changed.
        if (isSized()) {
            updateWaterMark(true);
        }
    }

    /**
     * Decides whether the watermark is shown. Returning false makes updateWaterMark hide it and
     * clear the cache.
     */
    protected boolean runPendingTasks() {
        return false;
    }

    /**
     * Layout-only update: the bitmap is rebuilt only when the size differs from the cached one.
     */
    protected void updateWaterMarkLayout() {
        updateWaterMark(false);
    }

    protected void updateWaterMark(boolean refresh) {
        if (waterMarkImage == null) {
            return;
        }

        RendererUnitInfo layoutInfo = createRendererUnitInfo();

        if (runPendingTasks()) {
            // update the layout
            waterMarkImage.updateUnitInfo(layoutInfo);
            // Made visible before the rebuild check; if the rebuild below returns no bitmap, it is
            // hidden again.
            waterMarkImage.setVisible(true);

            // check if the title for sharing is the same with the cached one
            if ((refresh && !ZmStringUtils.isSameString(cachedShareText, ConfLeaveHelper.getWaterMarkText()))
                    || cachedWidth != getWidth() || cachedHeight != getHeight()) {
                // re-create the title bitmap
                Bitmap bitmap = ConfLeaveHelper.createWaterMarkBitmap(getWidth(), getHeight(),
                        R.color.zm_share_text, 1.0f);
                // The text is cached even when bitmap creation fails, so a refresh with unchanged
                // text does not retry on that ground alone. The zeroed size below still forces a
                // retry for any nonzero scene size.
                cachedShareText = ConfLeaveHelper.getWaterMarkText();
                if (bitmap != null) {
                    waterMarkImage.setVisible(true);
                    int backgroundAlpha = 255;
                    if (ZmAccessibilityUtils.isHighTextContrastEnabled(
                            VideoBoxApplication.getNonNullInstance())) {
                        backgroundAlpha = 20;
                    }
                    waterMarkImage.setBackground(bitmap, backgroundAlpha);
                    cachedWidth = getWidth();
                    cachedHeight = getHeight();
                } else {
                    waterMarkImage.setVisible(false);
                    cachedWidth = 0;
                    cachedHeight = 0;
                }
            }
        } else {
            // Also forgets the cache, so the next shown update with a nonzero size always rebuilds
            // the bitmap.
            waterMarkImage.setVisible(false);
            cachedShareText = null;
            cachedWidth = 0;
            cachedHeight = 0;
        }
    }

    @Override
    protected void onReset() {
        this.waterMarkImage = null;
        cachedShareText = null;
        cachedWidth = 0;
        cachedHeight = 0;
    }
}
