/*
 * Supplies the shared state and callbacks for a camera capture backend, while subclasses implement
 * starting, stopping, restarting the preview and picture size. init stores the camera id, output
 * format and listener. Zoom in and zoom out are both allowed whenever zoom is supported. Turning
 * on the flashlight needs torch support and the meeting's flashlight setting. Picture failures and
 * shared bitmaps are posted to mHandler, so restartPreview and sharing run on the thread that
 * built this object rather than on the caller's thread.
 */
package com.belrozo.nydus.camera;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoFormat;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.bostatus.ConfStatusMgr;
import us.zoom.proguard.ShareUiHelper;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.IZoomInOrOutControl;
import us.zoom.internal.SDKCaptureHelper;

public abstract class AbsCameraCapture implements ICameraZoomCapability, IShareCameraFeature,
        IZoomInOrOutControl {
    private static final String TAG = "AbsCameraCapture";

    protected final static int LEVEL_ZOOM = 4;

    @Nullable
    String mCameraId;
    @Nullable
    CaptureListener mCaptureListener;
    @Nullable
    VideoFormat mCaptureVideoFormat = null;
    @NonNull
    CameraParams mCameraParams = new CameraParams();

    /**
     * Handler() binds to the constructing thread's looper, so constructing this object on a thread
     * without a looper throws.
     */
    protected Handler mHandler = new Handler();
    protected SurfaceHolder sdkUserSurfaceHolder;

    /**
     * mCaptureVideoFormat stored here later sizes bitmaps shared in onShareBitmap.
     */
    public void init(String cameraId, VideoFormat outputVideoFormat,
            CaptureListener captureListener) {
        this.mCameraId = cameraId;
        this.mCaptureVideoFormat = outputVideoFormat;
        this.mCaptureListener = captureListener;
    }

    @Override
    public boolean isSupportFlashlight() {
        return mCameraParams.isSupportFlashTorch();
    }

    /**
     * Both conditions must hold; the stored setting alone is ignored when the torch is
     * unsupported.
     */
    protected boolean isNeedTurnOnFlashLight() {
        if (isSupportFlashlight() && ConfDataHelper.getInstance().isFlashLightOn()) {
            return true;
        }
        return false;
    }

    public boolean canZoomIn() {
        return isZoomSupported();
    }

    public boolean canZoomOut() {
        return isZoomSupported();
    }

    public void reset() {
        mCameraParams.reset();
    }

    public abstract boolean startCapture();

    public abstract boolean stopCapture(boolean flushCache);

    public abstract boolean isCapturing();

    public abstract VideoFormat getOutputVideoFormat();

    protected abstract void restartPreview();

    @Nullable
    protected abstract Point getPictureSize();

    protected void onTakePictureFailure(@NonNull String reason) {
        ZMLog.e(TAG, "onTakePictureFailure reason = " + reason);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                restartPreview();
            }
        });
    }

    protected void onShareBitmap(@NonNull Bitmap bitmap) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Without an output format, the bitmap is shared with a 0 by 0 size.
                if (mCaptureVideoFormat != null) {
                    ShareUiHelper.shareBitmap(bitmap, mCaptureVideoFormat.width,
                            mCaptureVideoFormat.height);
                } else {
                    ShareUiHelper.shareBitmap(bitmap, 0, 0);
                }
            }
        });
    }

    protected void onCameraClose() {
        // Only when conference status is not loaded does closing the camera re-apply a stored
        // flashlight-on setting; otherwise nothing happens.
        if (!ConfStatusMgr.getInstance().isLoaded()) {
            if (ConfDataHelper.getInstance().isFlashLightOn()) {
                ZMCameraMgr.turnOnOrOffFlashlight(true);
            }
        }
    }

    /**
     * The base accepts no surface and returns false, so sdkUserSurfaceHolder stays unset unless a
     * subclass assigns it.
     */
    public boolean setSDKSurfaceHolder(SurfaceHolder sdkUserSurfaceHolder) {
        return false;
    }

    public SurfaceHolder getSDKSurfaceHolder() {
        return sdkUserSurfaceHolder;
    }

    /**
     * Passes this capture instance so the helper knows which capture hit the error.
     */
    public void onErrorInBackground() {
        SDKCaptureHelper.getInstance().onErrorInBackground(this);
    }
}
