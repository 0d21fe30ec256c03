package com.belrozo.videobox.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belrozo.annotate.ShareScreenAnnoToolbar;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;

import java.nio.ByteBuffer;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmOsUtils;

/**
 * Captures the device screen for a screen share: prepare() takes the projection grant the user gave
 * (the result Intent of MediaProjectionManager's screen capture request), startShare() mirrors the
 * screen into an ImageReader on a capture thread and hands every frame to the share session, and
 * stopShare() releases it all. While sharing, the share toolbar floats over the screen, and the
 * annotation made on the shared screen is drawn over it.
 */
public class ScreenShareMgr implements ShareScreenAnnoToolbar.Listener {

    private static final String TAG = "ScreenShareMgr";

    @Nullable
    private static ScreenShareMgr instance;

    @Nullable
    private Intent mProjectionData;
    @Nullable
    private MediaProjectionManager mProjectionManager;
    @Nullable
    private MediaProjection mMediaProjection;
    @Nullable
    private VirtualDisplay mVirtualDisplay;
    @Nullable
    private ImageReader mImageReader;
    @Nullable
    private HandlerThread mCaptureThread;

    private boolean mSharing;
    private boolean mServiceStarted;
    @Nullable
    private Bitmap mLastFrame;

    @Nullable
    private ShareScreenAnnoToolbar mToolbar;

    public static synchronized ScreenShareMgr getInstance() {
        if (instance == null) {
            instance = new ScreenShareMgr();
        }
        return instance;
    }

    private ScreenShareMgr() {
    }

    /**
     * Keeps the projection grant; the screen is captured only once startShare() runs.
     */
    public void prepare(@Nullable Intent intent) {
        mProjectionData = intent;
        VideoBoxApplication app = VideoBoxApplication.getNonNullInstance();
        mProjectionManager = (MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // From Android 10 on, a screen capture runs only beside a foreground service of its own.
        if (ZmOsUtils.isAtLeastQ() && !mServiceStarted) {
            ContextCompat.startForegroundService(app, new Intent(app, ScreenShareServiceForSDK.class));
            mServiceStarted = true;
        }
        ZMLog.i(TAG, "prepare, ready=%b", isReady());
    }

    /** True once a projection grant is held, until stopShare(). */
    public boolean isReady() {
        return mProjectionData != null && mProjectionManager != null;
    }

    public boolean isSharing() {
        return mSharing;
    }

    /**
     * Starts mirroring the screen. Does nothing without a grant, while already capturing, or when
     * the system refuses the grant.
     */
    public void startShare() {
        if (!isReady() || mMediaProjection != null) {
            return;
        }
        mMediaProjection = mProjectionManager.getMediaProjection(Activity.RESULT_OK, mProjectionData);
        if (mMediaProjection == null) {
            ZMLog.w(TAG, "startShare: projection refused");
            return;
        }
        mSharing = true;
        // From Android 14 on, a projection captures only once a callback is registered; the system
        // ending the projection (from its own notification) ends my share too.
        mMediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                if (mSharing) {
                    ShareController.getInstance().stopShare();
                }
            }
        }, new Handler(Looper.getMainLooper()));
        mToolbar = new ShareScreenAnnoToolbar(this, false, false);
        mToolbar.showToolbar();
        mCaptureThread = new HandlerThread("ScreenShareCapture");
        mCaptureThread.start();
        createDisplay();
    }

    /**
     * Mirrors the screen at its current size into a new reader.
     */
    private void createDisplay() {
        DisplayMetrics metrics = VideoBoxApplication.getNonNullInstance().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        Handler handler = new Handler(mCaptureThread.getLooper());
        mImageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        mImageReader.setOnImageAvailableListener(this::onFrame, handler);
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenSharing", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.getSurface(), null, handler);
    }

    private void releaseDisplay() {
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
    }

    /**
     * Captures again at the screen's current size, after a rotation or a configuration change.
     */
    public void refreshCapture() {
        if (!mSharing || mMediaProjection == null) {
            return;
        }
        // Reuse the one virtual display the projection allows: point it at a new reader and resize it.
        DisplayMetrics metrics = VideoBoxApplication.getNonNullInstance().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        ImageReader oldReader = mImageReader;
        mImageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        mImageReader.setOnImageAvailableListener(this::onFrame, new Handler(mCaptureThread.getLooper()));
        mVirtualDisplay.setSurface(mImageReader.getSurface());
        mVirtualDisplay.resize(width, height, metrics.densityDpi);
        if (oldReader != null) {
            oldReader.close();
        }
    }

    private void onFrame(ImageReader reader) {
        Image image = null;
        try {
            image = reader.acquireLatestImage();
            if (image == null) {
                return;
            }
            Image.Plane plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            int width = image.getWidth();
            int height = image.getHeight();
            int rowStride = plane.getRowStride();
            ShareSessionMgr session = ConfMgr.getInstance().getShareObj();
            if (session != null) {
                buffer.rewind();
                session.setCaptureFrame(width, height, rowStride, buffer);
            }
            // Keep the frame as a bitmap: rows may be padded past width * 4 bytes.
            int paddedWidth = rowStride / plane.getPixelStride();
            Bitmap padded = Bitmap.createBitmap(paddedWidth, height, Bitmap.Config.ARGB_8888);
            buffer.rewind();
            padded.copyPixelsFromBuffer(buffer);
            Bitmap frame = paddedWidth == width ? padded : Bitmap.createBitmap(padded, 0, 0, width, height);
            synchronized (this) {
                mLastFrame = frame;
            }
        } catch (RuntimeException e) {
            ZMLog.e(TAG, "onFrame: %s", e.getMessage());
        } finally {
            if (image != null) {
                image.close();
            }
        }
    }

    /**
     * The last captured frame of the shared screen, or null when not sharing.
     */
    @Nullable
    public synchronized Bitmap getScreenShareBitMap() {
        return mSharing ? mLastFrame : null;
    }

    public void onAnnotateStartedUp(boolean isMySelfAnnotation, long viewHandle) {
        if (mToolbar != null) {
            mToolbar.onAnnotateStartedUp(isMySelfAnnotation, viewHandle);
        }
    }

    public void onAnnotateShutDown() {
        if (mToolbar != null) {
            mToolbar.onAnnotateShutDown();
        }
    }

    @Override
    public void onClickStopShare() {
        ShareController.getInstance().onClickStopShare();
    }

    @Override
    public void onAnnoStatusChanged() {
        ShareController.getInstance().notifyAnnoStatusChanged();
    }

    /**
     * Releases the capture and the grant; a new share needs prepare() again.
     */
    public void stopShare() {
        mSharing = false;
        if (mToolbar != null) {
            mToolbar.setAnnotateDisableWhenStopShare();
            mToolbar.destroy();
            mToolbar = null;
        }
        releaseDisplay();
        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }
        if (mCaptureThread != null) {
            mCaptureThread.quitSafely();
            mCaptureThread = null;
        }
        synchronized (this) {
            mLastFrame = null;
        }
        mProjectionData = null;
        mProjectionManager = null;
        if (mServiceStarted) {
            mServiceStarted = false;
            VideoBoxApplication app = VideoBoxApplication.getNonNullInstance();
            app.stopService(new Intent(app, ScreenShareServiceForSDK.class));
        }
    }
}
