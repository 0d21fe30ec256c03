/*
 * Base class for camera capture back ends. init stores the camera id, the requested video format
 * and the listener, and subclasses supply start, stop, preview restart and picture size. Failed
 * pictures and bitmap sharing are posted onto mHandler, so restartPreview and ShareUtils run on
 * that handler's thread. Flashlight decisions combine torch support from mCameraParams with the
 * conference flashlight flag. canZoomIn and canZoomOut both reduce to isZoomSupported.
 */
package com.belrozo.nydus.camera;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoFormat;
import com.belrozo.videobox.camera.util.ShareUtils;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.sdk.SdkHolder;
import com.belrozo.videobox.audio.CustomizedUiSettings;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.IZoomInOrOutControl;

public abstract class AbsCameraCapture implements
        ICameraZoomCapability, IShareCameraFeature, IZoomInOrOutControl {
    private static final String TAG = "AbsCameraCapture";

    protected static final int LEVEL_ZOOM = 4;

    @Nullable
    CaptureListener mCaptureListener;

    @NonNull
    CameraParams mCameraParams;

    @Nullable
    VideoFormat mCaptureVideoFormat = null;

    @Nullable
    String mCameraId;

    /**
     * Created with no looper argument, so it binds to the looper of the thread that constructs the
     * capture object, and posted runnables run there.
     */
    protected Handler mHandler = new Handler();

    protected SurfaceHolder sdkUserSurfaceHolder;

    public AbsCameraCapture() {
        this.mCameraParams = new CameraParams();
    }

    /**
     * Overwrites any earlier values and checks none of them for null; a null videoFormat later
     * makes onShareBitmap pass 0 by 0 dimensions.
     */
    public void init(String cameraId, VideoFormat videoFormat, CaptureListener captureListener) {
        this.mCameraId = cameraId;
        this.mCaptureVideoFormat = videoFormat;
        this.mCaptureListener = captureListener;
    }

    public abstract boolean startCapture();

    public abstract boolean stopCapture(boolean z);

    public abstract boolean isCapturing();

    public abstract VideoFormat getOutputVideoFormat();

    protected abstract void restartPreview();

    @Nullable
    protected abstract Point getPictureSize();

    @Override
    public boolean isSupportFlashlight() {
        return this.mCameraParams.isSupportFlashTorch();
    }

    protected boolean isNeedTurnOnFlashLight() {
        // True only when the current parameters report torch support and the conference state says
        // the flashlight is on; if either is false the light stays off.
        return isSupportFlashlight() && ConfDataHelper.getInstance().isFlashLightOn();
    }

    /**
     * After logging, the preview restart is posted to mHandler instead of being run inline, so it
     * executes on the handler's thread.
     */
    protected void onTakePictureFailure(@NonNull final String reason) {
        ZMLog.e(TAG, "onTakePictureFailure reason = " + reason, new Object[0]);
        mHandler.post(new Runnable() {
            public void run() {
                restartPreview();
            }
        });
    }

    protected void onShareBitmap(@NonNull final Bitmap bitmap) {
        mHandler.post(new Runnable() {
            public void run() {
                // Read once into a local so the null check and the width and height reads see the
                // same object, even if init replaces the field in the meantime.
                VideoFormat videoFormat = mCaptureVideoFormat;
                if (videoFormat != null) {
                    ShareUtils.shareBitmap(bitmap, videoFormat.width, videoFormat.height);
                } else {
                    ShareUtils.shareBitmap(bitmap, 0, 0);
                }
            }
        });
    }


    protected void onCameraClose() {
        // After the camera closes, the flashlight is turned back on through ZMCameraMgr when the
        // conference flag says it is on, except in audio-only mode.
        if (!CustomizedUiSettings.getInstance().isAudioOnlyMode() && ConfDataHelper.getInstance().isFlashLightOn()) {
            ZMCameraMgr.turnOnOrOffFlashlight(true);
        }
    }

    /**
     * The default refuses the surface holder by returning false and does not store it, so
     * getSDKSurfaceHolder returns only what a subclass assigned, or null.
     */
    public boolean setSDKSurfaceHolder(SurfaceHolder surfaceHolder) {
        return false;
    }

    public boolean canZoomIn() {
        return isZoomSupported();
    }

    public boolean canZoomOut() {
        return isZoomSupported();
    }

    public SurfaceHolder getSDKSurfaceHolder() {
        return sdkUserSurfaceHolder;
    }

    public void reset() {
        mCameraParams.reset();
    }

    /**
     * Reports this instance to the SDK holder's capture error callback.
     */
    public void onErrorInBackground() {
        SdkHolder.getInstance().onCaptureError(this);
    }
}
