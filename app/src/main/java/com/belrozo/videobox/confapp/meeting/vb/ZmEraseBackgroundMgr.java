/*
 * Switches the local video's background erase on or off according to immersive-mode state, through
 * one shared instance. checkApplyEB is the entry point: it reads the pending flag and the
 * immersive manager's decision, calls the private enable or disable path, then reports the video
 * object's actual state. Where isVbSupportedChecked returns true the video object erases on its
 * own. Otherwise a portrait mask drawable is decoded into a pixel array, kept in mMaskData, and
 * passed in with its size. Enabling also closes the virtual background fragment and disables the
 * virtual background before touching the video object.
 */
package com.belrozo.videobox.confapp.meeting.vb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.DeviceCapabilities;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.conference.context.ContextGroupSessionManager;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.message.UiCommand;
import com.belrozo.videobox.audio.ImmersiveStatusMgr;

import us.zoom.videomeetings.R;

public class ZmEraseBackgroundMgr {
    private static final String TAG = "ZmEraseBackgroundMgr";

    private static final ZmEraseBackgroundMgr ourInstance = new ZmEraseBackgroundMgr();

    public static ZmEraseBackgroundMgr getInstance() {
        return ourInstance;
    }

    private ZmEraseBackgroundMgr() {
    }

    /**
     * 开启背景擦除
     */
    private void enableEraseBackground() {
        // close VB UI
        ContextGroupSessionManager.getInstance().processUICommand(new UiCommand<>(ZmConfUICmdType.ACTION_CLOSE_VB_FRAGMENT, null));
        // disable virtual background temporarily
        ZmVirtualBackgroundMgr.getInstance().disableVBTemperarily();
        // enable erase background
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        // With no video object nothing is enabled, yet the fragment has already been closed and
        // the virtual background turned off above.
        if (videoObj == null) {
            return;
        }
        if (DeviceCapabilities.isVbSupportedChecked()) {
            // smart erase instead of the mask
            videoObj.enableSmartEraseBackground(true);
        } else {
            // use mask
            if (mMaskData == null) {
                mMaskData = new EBMaskData(R.drawable.zm_ic_immersive_portrait_mask);
            }
            // The constructor already parses, so this second parse only retries a decode that
            // failed before; if it fails again the video object is never called.
            if (!mMaskData.mIsReady) {
                mMaskData.parse();
                if (!mMaskData.mIsReady) {
                    return;
                }
            }
            // Width and height describe mPixels row by row, so a 4x3 mask sends 12 pixels.
            videoObj.enableEraseBackgroundWithMask(true, mMaskData.mWidth, mMaskData.mHeight, mMaskData.mPixels);
        }
    }

    /**
     * 关闭背景擦除
     */
    private void disableEraseBackground() {
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            return;
        }
        if (DeviceCapabilities.isVbSupportedChecked()) {
            videoObj.enableSmartEraseBackground(false);
        } else {
            // The mask path is switched off with zero size and no pixels, while mMaskData is kept
            // for the next enable.
            videoObj.enableEraseBackgroundWithMask(false, 0, 0, null);
        }
    }

    @Nullable
    private EBMaskData mMaskData;

    public boolean checkApplyEB() {
        // turn off EB if the flag is not set
        if (!ImmersiveStatusMgr.getInstance().isPendingFlag()) {
            disableEraseBackground();
            return false;
        }
        boolean flag = ZmImmersiveMgr.getInstance().shouldEraseMyVideoBackground();
        if (flag) {
            enableEraseBackground();
        } else {
            disableEraseBackground();
        }
        // The result comes from the video object, not from flag, so it is false when there is no
        // video object or the mask could not be built.
        return isEBApplied();
    }

    /**
     * 背景擦除是否开启
     *
     * @return true开启, false 未开启
     */
    public boolean isEBApplied() {
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            return false;
        }
        return videoObj.isEraseBackgroundOpened();
    }

    /**
     * mIsReady becomes true only after every pixel is copied; after an allocation failure mWidth
     * and mHeight may be set while it stays false.
     */
    private static class EBMaskData {
        private boolean mIsReady;
        private int mWidth;
        private int mHeight;
        @DrawableRes
        private int mDrawableId;
        @NonNull
        private int[] mPixels = new int[0];

        public EBMaskData(@DrawableRes int drawableId) {
            mDrawableId = drawableId;
            parse();
        }

        public void parse() {
            Bitmap bitmap = BitmapFactory.decodeResource(VideoBoxApplication.getNonNullInstance().getResources(), mDrawableId);
            if (bitmap == null) {
                return;
            }
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            if (w == 0 || h == 0) {
                return;
            }
            mWidth = w;
            mHeight = h;
            int[] pixels;
            try {
                // One int per pixel, so a 200x300 bitmap needs 60000 entries; on OutOfMemoryError
                // the bitmap is recycled and the mask stays not ready.
                mPixels = pixels = new int[w * h];
            } catch (OutOfMemoryError e) {
                bitmap.recycle();
                return;
            }
            // Offset 0 with stride w packs rows back to back, the layout that
            // enableEraseBackgroundWithMask receives.
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            bitmap.recycle();
            mIsReady = true;
        }
    }
}
