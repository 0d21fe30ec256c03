package com.belrozo.nydus;

import android.media.Image;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.camera.AbsCameraCapture;
import com.belrozo.nydus.camera.CaptureListener;
import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.sdk.SdkHolder;

import java.nio.ByteBuffer;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * The camera capture of my video. The meeting core starts and stops it on a camera id with the
 * format it wants (startCapture, stopCapture) and receives every captured frame; the screens
 * reach the running camera through it for zoom, flashlight and pictures.
 */
public class VideoCapturer implements CaptureListener {
    private static final String TAG = "VideoCapturer";

    /** Time a pop-up camera needs to retract after it was closed before it can rise again. */
    private static final long POP_CAMERA_RETRACT_TIME = 1500;

    @Nullable
    private static VideoCapturer instance;

    @Nullable
    private AbsCameraCapture mCapture;
    @Nullable
    private String mCameraId;
    @Nullable
    private SurfaceHolder mSurfaceHolder;
    private long mLastCloseTime;
    private int mZoomStepPx;

    @NonNull
    public static synchronized VideoCapturer getInstance() {
        if (instance == null) {
            instance = new VideoCapturer();
        }
        return instance;
    }

    /**
     * Stops a running capture and forgets the instance, at the end of the meeting.
     */
    public static synchronized void clearInstance() {
        if (instance != null) {
            instance.stopCapture();
            instance = null;
        }
    }

    /**
     * Opens the camera and starts delivering frames of the given nydus video type, size and fps
     * (0 for any of them lets the camera choose). A capture on another camera is stopped first,
     * so this also switches cameras.
     */
    public synchronized boolean startCapture(@NonNull String cameraId, int videoType, int width, int height, float fps) {
        ZMLog.i(TAG, "startCapture cameraId=%s type=%d %dx%d fps=%f", cameraId, videoType, width, height, fps);
        if (!ZMCameraMgr.checkCameraValid(cameraId)) {
            return false;
        }
        if (mCapture != null && cameraId.equals(mCameraId) && mCapture.isCapturing()) {
            return true;
        }
        stopCapture();
        AbsCameraCapture capture = ZMCameraMgr.createCapture();
        if (capture == null) {
            return false;
        }
        VideoFormat format = new VideoFormat();
        format.videoType = videoType;
        format.width = width;
        format.height = height;
        format.fps = fps;
        capture.init(cameraId, format, this);
        if (mSurfaceHolder != null) {
            capture.setSDKSurfaceHolder(mSurfaceHolder);
        }
        if (!capture.startCapture()) {
            capture.stopCapture(false);
            return false;
        }
        mCapture = capture;
        mCameraId = cameraId;
        SdkHolder.getInstance().setCameraCapture(capture);
        return true;
    }

    public synchronized boolean stopCapture() {
        AbsCameraCapture capture = mCapture;
        if (capture == null) {
            return false;
        }
        mCapture = null;
        mCameraId = null;
        mLastCloseTime = SystemClock.elapsedRealtime();
        SdkHolder.getInstance().setCameraCapture(null);
        return capture.stopCapture(false);
    }

    @Nullable
    public synchronized String getCameraId() {
        return mCameraId;
    }

    public synchronized boolean isCapturing() {
        return mCapture != null && mCapture.isCapturing();
    }

    /**
     * How long to wait before opening a pop-up camera that was closed a moment ago.
     */
    public synchronized long getPopCameraDelay() {
        if (mLastCloseTime == 0) {
            return 0;
        }
        long passed = SystemClock.elapsedRealtime() - mLastCloseTime;
        return Math.max(0, POP_CAMERA_RETRACT_TIME - passed);
    }

    public synchronized boolean isZoomSupported() {
        return mCapture != null && mCapture.isZoomSupported();
    }

    public synchronized int getMaxZoom() {
        return mCapture == null ? 0 : mCapture.getMaxZoom();
    }

    public synchronized boolean canZoomIn() {
        return mCapture != null && mCapture.canZoomIn();
    }

    public synchronized boolean canZoomOut() {
        return mCapture != null && mCapture.canZoomOut();
    }

    public synchronized void zoomIn() {
        if (mCapture != null) {
            mCapture.zoomIn();
        }
    }

    public synchronized void zoomOut() {
        if (mCapture != null) {
            mCapture.zoomOut();
        }
    }

    public synchronized boolean handleZoom(boolean zoomIn, int delta) {
        return mCapture != null && delta > 0 && mCapture.handleZoom(zoomIn, delta);
    }

    /**
     * Zooms by a pinch movement: the larger of the two deltas, in pixels, counted in steps of the
     * screen diagonal divided by the maximum zoom; a positive delta zooms in.
     */
    public synchronized boolean handleZoomWithPointerDistance(float deltaX, float deltaY) {
        int maxZoom = getMaxZoom();
        if (maxZoom <= 0) {
            return false;
        }
        if (mZoomStepPx == 0) {
            VideoBoxApplication app = VideoBoxApplication.getNonNullInstance();
            int w = ZmUIUtils.getDisplayWidth(app);
            int h = ZmUIUtils.getDisplayHeight(app);
            mZoomStepPx = Math.max(1, (int) Math.sqrt(w * w + h * h) / maxZoom);
        }
        float delta = Math.abs(deltaX) > Math.abs(deltaY) ? deltaX : deltaY;
        int steps = Math.round(Math.abs(delta) / mZoomStepPx);
        return handleZoom(delta > 0, steps);
    }

    public synchronized boolean isSupportFlashlight() {
        return mCapture != null && mCapture.isSupportFlashlight();
    }

    public synchronized boolean turnOnOrOffFlashlight(boolean turnOn) {
        return mCapture != null && mCapture.turnOnOrOffFlashlight(turnOn);
    }

    public synchronized void takePicture() {
        if (mCapture != null) {
            mCapture.takePicture();
        }
    }

    /**
     * The SDK's preview surface: a camera started later shows its preview there.
     */
    public synchronized void setSurfaceHolder(@Nullable SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mCapture != null) {
            mCapture.setSDKSurfaceHolder(holder);
        }
    }

    public synchronized void onSurfaceInvalidated(@Nullable SurfaceHolder holder) {
        if (holder != null && holder == mSurfaceHolder) {
            mSurfaceHolder = null;
        }
    }

    @Override
    public void onFrameCaptured(@NonNull byte[] data, @Nullable VideoFormat format) {
        if (format == null) {
            return;
        }
        onFrameCapturedImpl(data, data.length, format.videoType, format.width, format.height,
                ZMCameraMgr.getOrientation(String.valueOf(mCameraId)));
    }

    @Override
    public void onImageFrameCapture(@NonNull VideoFormat format, int videoType, int frameSize, @NonNull Image image) {
        Image.Plane[] planes = image.getPlanes();
        if (planes == null || planes.length < 3) {
            return;
        }
        onImageFrameCapturedImpl(planes[0].getBuffer(), planes[1].getBuffer(), planes[2].getBuffer(),
                planes[0].getRowStride(), planes[1].getRowStride(), planes[1].getPixelStride(),
                frameSize, videoType, format.width, format.height,
                ZMCameraMgr.getOrientation(String.valueOf(mCameraId)));
    }

    private native void onFrameCapturedImpl(byte[] data, int length, int videoType, int width, int height, int rotation);

    private native void onImageFrameCapturedImpl(ByteBuffer y, ByteBuffer u, ByteBuffer v, int yStride,
            int uvStride, int uvPixelStride, int frameSize, int videoType, int width, int height, int rotation);
}
