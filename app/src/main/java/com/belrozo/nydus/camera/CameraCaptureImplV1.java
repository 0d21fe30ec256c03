/*
 * Drives a device camera through the legacy android.hardware.Camera API. startCapture opens the
 * camera by its numeric id, reads and adjusts its parameters (picture formats, torch, antibanding,
 * zoom, preview format and size, JPEG picture size, focus, flash), queues two preview buffers, and
 * starts preview on either the SDK surface holder or an offscreen SurfaceTexture. Preview frames
 * arrive in onPreviewFrame, go to the capture listener with the output format, and are requeued.
 * Still pictures go through doTakePicture, which arms handler timeouts that restart the camera and
 * retry once. mLockCamera guards mCamera and mIsCapturing across start, stop, frame delivery and
 * lazy format queries.
 */
package com.belrozo.nydus.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.NydusUtil;
import com.belrozo.nydus.VideoFormat;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;

/**
 * Capture backend for the deprecated Camera API; it is its own PreviewCallback, so after
 * setPreviewCallbackWithBuffer(this) the camera hands filled buffers to onPreviewFrame.
 */
@SuppressWarnings("deprecation")
class CameraCaptureImplV1 extends AbsCameraCapture implements android.hardware.Camera.PreviewCallback {

    private static final String TAG = "CameraCaptureImplV1";

    /**
     * Open camera handle. It is non-null from a successful open until stopCapture, restartPreview
     * or a failed setup step releases it and sets it back to null.
     */
    @Nullable
    private android.hardware.Camera mCamera;

    /**
     * Monitor held by startCapture, stopCapture, onPreviewFrame and the lazy branch of
     * getOutputVideoFormat, so frame delivery never runs in the middle of opening or releasing the
     * camera.
     */
    private final Object mLockCamera = new Object();
    /**
     * Set only after startPreview succeeds and cleared in stopCapture; startCapture returns early
     * when it is true and a camera is held.
     */
    private boolean mIsCapturing = false;
    /**
     * Byte length of the first queued preview buffer; onPreviewFrame ignores any frame whose
     * buffer has a different length.
     */
    private int mCurBuffSize = 0;

    // Preview target used when no SDK surface holder has been set
    @Nullable
    private SurfaceTexture mDummySurfaceTexture;

    /**
     * Holds zoom state derived from the camera parameters; startCapture feeds it parameters with
     * zoom reset to level 0, and stopCapture clears it by passing null.
     */
    @NonNull
    private CameraHandleZoomV1 mCameraHandleZoomV1 = new CameraHandleZoomV1();


    /**
     * Timeout for the first takePicture attempt, which leads to a restart plus one more attempt;
     * the 3000 ms value is the timeout for that second attempt, which only restarts.
     */
    private static final long TAKE_PICTURE_TIMEOUT_LOW = 1500;
    private static final long REBOOT_TIMEOUT_LOW = 3000;

    /**
     * Recovery for a first attempt that timed out, failed to decode or threw: restarts the camera,
     * then makes one more attempt with isRetry false, so that attempt can only arm the
     * restart-only timeout and never retries again.
     */
    @NonNull
    private Runnable mTakePictureRetryRunnable = new Runnable() {

        @Override
        public void run() {
            //超时后先重启，再尝试takePicture
            mHandler.removeCallbacks(mTakePictureRetryRunnable);
            ZMLog.d(TAG, "takePicture timeout");
            reboot();
            doTakePicture(false);
        }
    };

    /**
     * Recovery for the second attempt: restarts the camera without asking for another picture,
     * ending the chain.
     */
    @NonNull
    private Runnable mTakePictureRebootRunnable = new Runnable() {

        @Override
        public void run() {
            mHandler.removeCallbacks(mTakePictureRebootRunnable);
            ZMLog.d(TAG, "takePicture timeout");
            reboot();
        }
    };

    CameraCaptureImplV1() {

    }

    /**
     * Takes one JPEG still from the running preview. isRetry true marks the first attempt, whose
     * failure may still retry; false marks the last. It does nothing when no camera is open, no
     * capture format exists, capture is not running, or initParam found no JPEG picture format.
     */
    private void doTakePicture(boolean isRetry) {
        ZMLog.d(TAG, "takePicture start isCapturing =%b isRetry=%b", isCapturing(), isRetry);
        if (mCamera == null || mCaptureVideoFormat == null || !isCapturing()) {
            return;
        }
        if (!mCameraParams.isSupportJPEGForPicture()) {
            return;
        }
        ZMLog.d(TAG, "takePicture mCaptureVideoFormat width =%d, height =%d ", mCaptureVideoFormat.width, mCaptureVideoFormat.height);
        // The timeout is posted before takePicture so that a callback that never arrives still
        // triggers recovery; onPictureTaken removes both runnables as soon as it runs.
        try {
            if (isRetry) {//第一次重试不跳到重启状态
                mHandler.postDelayed(mTakePictureRetryRunnable, TAKE_PICTURE_TIMEOUT_LOW);
            } else {
                mHandler.postDelayed(mTakePictureRebootRunnable, REBOOT_TIMEOUT_LOW);
            }
            // Only the JPEG callback is passed; the shutter and raw callbacks are null.
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    ZMLog.d(TAG, "takePicture end");
                    mHandler.removeCallbacks(mTakePictureRetryRunnable);
                    mHandler.removeCallbacks(mTakePictureRebootRunnable);
                    Bitmap bitmap = null;
                    if (data != null) {
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    }
                    // decodeByteArray returns null for data it cannot decode, so missing or
                    // undecodable data takes the same recovery as a timeout, only posted at once
                    // instead of delayed.
                    if (data == null || bitmap == null) {
                        if (isRetry) {
                            mHandler.post(mTakePictureRetryRunnable);
                        } else {
                            mHandler.post(mTakePictureRebootRunnable);
                        }
                        return;
                    }
                    // The decoded bitmap goes to the base class handler; on this path no timeout
                    // stays pending.
                    onShareBitmap(bitmap);
                }
            });
        } catch (RuntimeException runtimeException) {
            // A synchronous exception from takePicture cancels the pending timeout and runs the
            // matching recovery directly on the current thread instead of via the handler.
            ZMLog.e(TAG, runtimeException, "takePicture exception isRetry=" + isRetry);
            mHandler.removeCallbacks(mTakePictureRetryRunnable);
            mHandler.removeCallbacks(mTakePictureRebootRunnable);
            if (isRetry) {//takePicture 报异常尝试重试
                mTakePictureRetryRunnable.run();
            } else {
                mTakePictureRebootRunnable.run();
            }
        }

    }

    /**
     * Full camera restart. stopCapture(true) releases the camera and cancels picture timeouts,
     * then startCapture reopens it with the current mCameraId and mCaptureVideoFormat.
     */
    private void reboot() {
        stopCapture(true);
        startCapture();
    }

    /**
     * Allocates one preview buffer whose size NydusUtil.getFrameBufferSize computes from the
     * preview width, height and format. It returns null when the parameters have no preview size,
     * or when the allocation throws an Exception.
     */
    @Nullable
    private byte[] newCallbackBuffer(@NonNull android.hardware.Camera.Parameters params) {
        android.hardware.Camera.Size size = params.getPreviewSize();
        if (size == null) {
            return null;
        }
        byte[] bytes = null;
        int bufSize =
                NydusUtil.getFrameBufferSize(size.width, size.height,
                        params.getPreviewFormat());
        ZMLog.i(TAG, "newCallbackBuffer: format=%d, width=%d, height=%d, size=%d",
                params.getPreviewFormat(), size.width, size.height, bufSize);
        try {
            bytes = new byte[bufSize];
        } catch (Exception e) {
            ZMLog.e(TAG, e, "newCallbackBuffer: allocate callback buffer failed. size: %d", bufSize);
        }
        return bytes;
    }

    /**
     * Resets the shared capability flags and refills them from the camera's lists. The torch flag
     * is pushed to ConfDataHelper right after the reset, then again once torch support is
     * evaluated. It also applies a stored antibanding preference when the camera lists it. Any
     * exception is logged and leaves the flags as far as they had been set.
     */
    private void initParam(@NonNull android.hardware.Camera.Parameters parameters) {
        mCameraParams.reset();
        ConfDataHelper.getInstance().setSupportFlashLightInLastCaptureSession(mCameraParams.isSupportFlashTorch());
        try {
            List<Integer> picformats = parameters.getSupportedPictureFormats();
            ZmCollectionsUtils.print("supportedPictureFormats", picformats);
            if (!ZmCollectionsUtils.isCollectionEmpty(picformats)) {
                for (Integer format : picformats) {
                    if (format != null && format == ImageFormat.JPEG) {
                        mCameraParams.setSupportJPEGForPicture(true);
                        break;
                    }
                }
            }

            List<String> flashModes = parameters.getSupportedFlashModes();
            ZmCollectionsUtils.print("flashModes", flashModes);
            if (!ZmCollectionsUtils.isCollectionEmpty(flashModes)) {
                // Both modes are required because turnOnOrOffFlashlight switches between torch and
                // off.
                mCameraParams.setSupportFlashTorch(flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH) && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF));
                ConfDataHelper.getInstance().setSupportFlashLightInLastCaptureSession(mCameraParams.isSupportFlashTorch());
            }
            List<String> antibandingLists = parameters.getSupportedAntibanding();
            // Read with a null default, so antibanding is left alone unless a value was stored.
            String preferredAntibanding = PreferenceUtil.readStringValue("camera_antibanding", null);
            if (preferredAntibanding != null && antibandingLists != null && antibandingLists.contains(preferredAntibanding)) {// preferredAntibanding包含在antibandingLists中才做设置
                ZMLog.i(TAG, "startCapture, setAntibanding: mCameraId: %d, preferredAntibanding=%s", mCameraId, antibandingLists);
                parameters.setAntibanding(preferredAntibanding);
            }
        } catch (Exception e) {
            ZMLog.e(TAG, e, "initParam ");
        }


    }

    @Override
    public boolean isCapturing() {
        return mIsCapturing;
    }

    /**
     * Opens and configures the camera under mLockCamera and starts preview. Returns true when
     * capture is running afterwards or already was. Every failure after the open releases the
     * camera and nulls mCamera, so a later call starts over. A failure to set the preview target
     * is the exception: it is only logged, and startPreview is still attempted.
     */
    @Override
    public boolean startCapture() {
        // Camera.open takes the id parsed as an integer, so without an id there is nothing to
        // open.
        if (mCameraId == null) {
            return false;
        }
        ZMLog.i(TAG, "startCapture: begin, cameraId: %s", mCameraId);
        synchronized (mLockCamera) {
            // A second call while capture is running changes nothing and reports success.
            if (mCamera != null && mIsCapturing) {
                return true;
            }

            // A camera handle still held while not capturing is reused instead of being opened
            // again.
            if (mCamera == null) {
                // A stored freeze flag blocks opening the camera at all.
                if (PreferenceUtil.readBooleanValue("camera_is_freezed", false)) {
                    return false;
                }

                try {
                    mCamera = android.hardware.Camera.open(Integer.parseInt(mCameraId));
                } catch (Exception e) {
                    ZMLog.w(TAG, e, "startCapture: open camera %s failed!", mCameraId);
                    return false;
                }
            }

            if (mCamera == null) {
                return false;
            }

            if (mCaptureVideoFormat != null) {
                ZMLog.i(TAG, "startCapture: format:%d, width:%d, height:%d",
                        NydusUtil.nydusVideoType2ImageFormat(mCaptureVideoFormat.videoType),
                        mCaptureVideoFormat.width, mCaptureVideoFormat.height);
            }
           // Camera errors are acted on only while the app is not in front, where they go to
           // onErrorInBackground.
           mCamera.setErrorCallback(new android.hardware.Camera.ErrorCallback() {
               @Override
               public void onError(int error, android.hardware.Camera camera) {
                   if (!VideoBoxApplication.getNonNullInstance().isAppInFront()) {
                        onErrorInBackground();
                   }
               }
           });

            final android.hardware.Camera.Parameters mParams;
            try {
                mParams = mCamera.getParameters();
                if (mParams != null) {
                    initParam(mParams);
                }
                // Zoom is reset to level 0 on every start, and the zoom helper is told whether
                // this camera supports zoom.
                if (mParams.isZoomSupported()) {
                    mParams.setZoom(0);
                    mCameraHandleZoomV1.updateCameraParameters(mParams, true);
                } else {
                    mCameraHandleZoomV1.updateCameraParameters(mParams, false);
                }
            } catch (Exception e) {
                ZMLog.e(TAG, e, "Camera.getParameters() failed");
                if (null != mCamera) {
                    mCamera.release();
                }

                mCamera = null;
                return false;
            }

            // Without a capture format the camera keeps its own preview format and size.
            if (mCaptureVideoFormat != null) {
                // Computed before the format's size may be filled in below; with a zero width or
                // height it is null, and then no picture size is set.
                Point size = getPictureSize();
                // A non-zero videoType is a requested format, so the preview format and size are
                // forced to it. Zero means no request: the type becomes 12, the camera's current
                // preview size is kept and copied back into the format with 30 fps.
                if (mCaptureVideoFormat.videoType != 0) {
                    mParams.setPreviewFormat(NydusUtil.nydusVideoType2ImageFormat(mCaptureVideoFormat.videoType));
                    mParams.setPreviewSize(mCaptureVideoFormat.width, mCaptureVideoFormat.height);
                    if (size != null) {
                        mParams.setPictureSize(size.x, size.y);
                        mParams.setPictureFormat(ImageFormat.JPEG);
                    }
                } else {
                    mCaptureVideoFormat.videoType = 12;

                    try {
                        mParams.setPreviewFormat(NydusUtil.nydusVideoType2ImageFormat(mCaptureVideoFormat.videoType));
                        if (size != null) {
                            mParams.setPictureSize(size.x, size.y);
                            mParams.setPictureFormat(ImageFormat.JPEG);
                        }
                    } catch (Exception e) {
                        ZMLog.e(TAG, e, "setPreviewFormat to NV21 failed");
                        if (null != mCamera) {
                            mCamera.release();
                        }

                        mCamera = null;
                        return false;
                    }

                    android.hardware.Camera.Size size1 = mParams.getPreviewSize();
                    if (null == size1) {
                        if (null != mCamera) {
                            mCamera.release();
                        }

                        mCamera = null;
                        return false;
                    } else {
                        mCaptureVideoFormat.width = size1.width;
                        mCaptureVideoFormat.height = size1.height;
                        mCaptureVideoFormat.fps = 30.0f;
                    }
                }
            }

            // Prefers continuous-picture focus and falls back to continuous-video; if the camera
            // lists neither, its focus mode is left unchanged.
            List<String> focusModes = mParams.getSupportedFocusModes();
            if (focusModes != null) {
                String oriFocusMode = mParams.getFocusMode();
                ZMLog.d(TAG, "setParameters: curFocusMode=%s", oriFocusMode);
                if (focusModes.indexOf(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) >= 0) {
                    mParams.setFocusMode(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    ZMLog.d(TAG, "setParameters: change focusMode to %s",
                            android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                } else if (focusModes.indexOf(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO) >= 0) {
                    mParams.setFocusMode(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    ZMLog.d(TAG, "setParameters: change focusMode to %s",
                            android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
            }

            try {
                // Torch is set when a lit flashlight is wanted; otherwise off is written only for
                // cameras that support a flashlight.
                if (isNeedTurnOnFlashLight()) {
                    mParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else if (isSupportFlashlight()) {
                    mParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                // All changes made to mParams above take effect only through this single call; if
                // it fails, the camera is released.
                mCamera.setParameters(mParams);
            } catch (Exception e) {
                ZMLog.e(TAG, e, "setParameters: failed. mCameraId: %s", mCameraId);
                if (null != mCamera) {
                    mCamera.release();
                }

                mCamera = null;
                return false;
            }
            // Two buffers are queued so the camera can fill one while the other is in
            // onPreviewFrame. Only the first buffer's length is recorded; both come from the same
            // parameters, so they are the same size.
            byte[] data = newCallbackBuffer(mParams);
            if (data != null) {
                mCamera.addCallbackBuffer(data);
                mCurBuffSize = data.length;
            }
            data = newCallbackBuffer(mParams);
            if (data != null) {
                mCamera.addCallbackBuffer(data);
            }
            mCamera.setPreviewCallbackWithBuffer(this);
            try {
                // If the preview target cannot be set, the dummy texture is released and nulled so
                // the next start builds a new one.
                if(sdkUserSurfaceHolder != null){
                    if(sdkUserSurfaceHolder != null){
                        mCamera.setPreviewDisplay(sdkUserSurfaceHolder);
                    }
                }else{
                    if (mDummySurfaceTexture == null) {
                        mDummySurfaceTexture = new SurfaceTexture(0);
                    }
                    mCamera.setPreviewTexture(mDummySurfaceTexture);
                }
            } catch (Exception e) {
                ZMLog.e(TAG, e, "startCapture: setPreviewDisplay failed!");
                if (mDummySurfaceTexture != null) {
                    mDummySurfaceTexture.release();
                }
                mDummySurfaceTexture = null;
            }

            try {
                // A startPreview failure clears the preview callback before releasing the camera.
                mCamera.startPreview();
            } catch (Exception e) {

                ZMLog.e(TAG, e, "startCapture: failed. mCameraId: %s", mCameraId);
                mCamera.setPreviewCallback(null);
                mCamera.release();

                mCamera = null;
                return false;
            }

            // onPreviewFrame accepts frames only from this point on.
            mIsCapturing = true;
        }

        ZMLog.i(TAG, "startCapture: end");
        return true;
    }

    /**
     * Public entry starts the two-stage chain: first attempt with a 1500 ms retry timeout, then a
     * second attempt with a 3000 ms restart-only timeout.
     */
    @Override
    public void takePicture() {
        doTakePicture(true);
    }

    /**
     * With no running capture, on API 23 and later, the torch is switched through CameraMgrV2
     * using the first camera with the same facing as mCameraId; exceptions there are logged and
     * rethrown. With a running capture, it edits the open camera's flash mode and returns true
     * once setParameters succeeds.
     */
    @Override
    public boolean turnOnOrOffFlashlight(boolean turnOn) {
        ZMLog.i(TAG, "turnOnOrOffFlashlight, isOn:" + turnOn);
        if (mCamera == null || mCaptureVideoFormat == null || !isCapturing()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || mCameraId == null) {
                return false;
            }
            try {
                List<ZMCameraCharacteristic> zmCameraCharacteristics = CameraMgrV2.getCameraByFacing(
                        ZMCameraMgr.isFrontCamera(mCameraId) ? ZMCameraCharacteristic.FACING_FRONT : ZMCameraCharacteristic.FACING_BACK);
                if (zmCameraCharacteristics == null) {
                    return false;
                }
                if (zmCameraCharacteristics.size() > 0) {
                    return CameraMgrV2.turnOnOrOffFlashlight(turnOn, zmCameraCharacteristics.get(0).getmCameraId());
                }
            } catch (Exception e) {
                ZMLog.e(TAG, e, "turnOnOrOffFlashlight");
                throw e;
            }
            return false;
        }
        if (!mCameraParams.isSupportFlashTorch()) {
            return false;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters == null) {
                return false;
            }
            // Turning off changes the mode only when torch is currently on; asking for off while
            // already off still rewrites the unchanged parameters and returns true.
            if (!turnOn && Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            } else if (turnOn) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
            mCamera.setParameters(parameters);
            return true;
        } catch (Exception e) {
            ZMLog.e(TAG, e, "turnOnOrOffFlashlight");
        }
        return false;
    }

    /**
     * Picks a JPEG picture size at least as large as the capture size in both dimensions. Sizes
     * with exactly the capture aspect ratio are collected. Until a second one is found, sizes
     * inside the bounds from ZMCameraMgr.computePictureSizeRange compete on how close their
     * width/height is to the ratio it returns. ZMCameraMgr.computePictureSize then gets the chosen
     * point and the same-ratio list, and a true result also counts as a found size. Otherwise the
     * result is null.
     */
    @Override
    @Nullable
    protected Point getPictureSize() {
        if (mCamera == null || mCaptureVideoFormat == null || mCaptureVideoFormat.width == 0 || mCaptureVideoFormat.height == 0) {
            return null;
        }
        ZMLog.d(TAG, "getPictureSize mCaptureVideoFormat width=%d height=%d",mCaptureVideoFormat.width,mCaptureVideoFormat.height);
        try {
            List<android.hardware.Camera.Size> sizes = mCamera.getParameters().getSupportedPictureSizes();
            if (ZmCollectionsUtils.isCollectionEmpty(sizes)) {
                return null;
            }
            Point[] constrainSize = new Point[]{new Point(), new Point()};
            float aspectRatio = ZMCameraMgr.computePictureSizeRange(mCaptureVideoFormat.width, mCaptureVideoFormat.height, constrainSize);
            Point radioMatchSize = new Point(0, 0);
            float ratioDiff = Float.MAX_VALUE;
            boolean hasPreferPictureSize = false;
            ArrayList<Point> sameRadioSize = new ArrayList<>();
            for (android.hardware.Camera.Size size : sizes) {
                if (size == null) {
                    continue;
                }

                ZMLog.d(TAG, "getPictureSize size width=%d height=%d",size.width ,size.height);
                // The ratio test below cross-multiplies to avoid division: for capture 640x480,
                // 1280x960 gives 1280*480 = 960*640 = 614400, so it matches, while 1280x720 gives
                // 614400 against 460800 and does not.
                if (size.width >= mCaptureVideoFormat.width //图片分辨率不小于本地视频流分辨率
                        && size.height >= mCaptureVideoFormat.height) {
                    //最理想的情况下就是与本地视频流一样的比例，压缩后不会变形
                    if (size.width * mCaptureVideoFormat.height == size.height * mCaptureVideoFormat.width) {
                        sameRadioSize.add(new Point(size.width, size.height));
                    }
                    // This runs after the add, so the size that becomes the second same-ratio
                    // entry is itself skipped; the first one could still compete in the range
                    // check below.
                    if (sameRadioSize.size() > 1) {//已经有比例一致的图片集合了，不再需要其它的比例进行比较
                        continue;
                    }

                    if (size.width < constrainSize[0].x || size.height < constrainSize[0].y || size.width > constrainSize[1].x || size.height > constrainSize[1].y) {
                        continue;//目标区间外的分辨率不需要比较
                    }

                    // For example, a 1600x1200 candidate scores |1.333 - aspectRatio|. The
                    // smallest score wins, and ties keep the size listed earlier.
                    float r = Math.abs(size.width * 1.0f / size.height - aspectRatio);//区间内的只按与最理想比例的差值取值
                    if (r < ratioDiff) {
                        ratioDiff = r;
                        radioMatchSize.x = size.width;
                        radioMatchSize.y = size.height;
                        hasPreferPictureSize = true;
                    }
                }
            }
            if (ZMCameraMgr.computePictureSize(mCaptureVideoFormat.width, mCaptureVideoFormat.height, radioMatchSize, sameRadioSize)) {//筛选图片分辨率大小
                hasPreferPictureSize = true;
            }
            ZMLog.d(TAG, "getPictureSize result width=%d height=%d mCaptureVideoFormat width=%d height=%d hasPreferPictureSize=%b",radioMatchSize.x,radioMatchSize.y,mCaptureVideoFormat.width,mCaptureVideoFormat.height,hasPreferPictureSize);
            return hasPreferPictureSize ? radioMatchSize : null;
        } catch (Exception e) {
            ZMLog.e(TAG, e, "getPictureSize ");
        }
        return null;
    }

    /**
     * Cancels pending picture timeouts and clears the zoom helper before taking the lock. When
     * capturing, it stops preview and releases the camera. onCameraClose is posted 200 ms later
     * whether or not capture was running, so listeners are notified either way. isPause is only
     * logged.
     */
    @Override
    public boolean stopCapture(boolean isPause) {
        ZMLog.i(TAG, "stopCapture: begin, isPause=%b", isPause);

        mHandler.removeCallbacks(mTakePictureRetryRunnable);
        mHandler.removeCallbacks(mTakePictureRebootRunnable);

        mCameraHandleZoomV1.updateCameraParameters(null, false);

        synchronized (mLockCamera) {
            if (!mIsCapturing) {
                // notify camera close asynchronously
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onCameraClose();
                    }
                }, 200);
                return true;
            }

            if (mCamera != null) {

                long startTime = System.currentTimeMillis();
                try {
                    if (mIsCapturing) {
                        // The preview callback is cleared first so no frame is delivered for a
                        // camera that is being released.
                        mCamera.setPreviewCallback(null);
                        mCamera.stopPreview();
                    }
                    mCamera.release();
                } catch (Exception e) {
                    ZMLog.w(TAG, e, "stopCapture exception");
                }
                // Nulled even if stopPreview or release threw, so the next startCapture opens a
                // fresh camera.
                mCamera = null;

                long endTime = System.currentTimeMillis();
                ZMLog.i(TAG, "stopCapture, timeUsed=%d", endTime - startTime);
            }

            mIsCapturing = false;
        }

        ZMLog.i(TAG, "stopCapture: end");

        // notify camera close asynchronously
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onCameraClose();
            }
        }, 200);
        return true;
    }

    /**
     * Lets the zoom helper step the zoom and, if it accepts, applies the parameters it produces.
     * Returns true whenever the helper accepts the step, even if setParameters then throws.
     */
    @Override
    public boolean handleZoom(boolean zoomIn, int howMuch) {
        if (mCamera != null) {
            if (mCameraHandleZoomV1.handleZoom(zoomIn, howMuch)) {
                Camera.Parameters nextParameters;
                if ((nextParameters = mCameraHandleZoomV1.getZoomParameters()) != null) {
                    try {
                        mCamera.setParameters(nextParameters);
                    } catch (Exception e) {
                        ZMLog.e(TAG, "handleZoom exception");
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public int getMaxZoom() {
        return mCameraHandleZoomV1.getMaxZoom();
    }

    @Override
    public boolean isZoomSupported() {
        return mCameraHandleZoomV1.isZoomSupported() && isCapturing();
    }

    @Override
    public void zoomIn() {
        // The step is a quarter of the maximum zoom, at least 1: a maximum of 99 gives 24, a
        // maximum of 3 gives 1.
        handleZoom(true, Math.max(getMaxZoom() / 4, 1));
    }

    @Override
    public void zoomOut() {
        handleZoom(false, Math.max(getMaxZoom() / 4, 1));
    }

    /**
     * Returns the capture format. When none is set and a camera is open, it is built here from the
     * camera's current preview format, size and frame rate. Returns null when no camera is open or
     * reading the parameters throws.
     */
    @Override
    @Nullable
    public VideoFormat getOutputVideoFormat() {
        if (mCaptureVideoFormat == null) {
            synchronized (mLockCamera) {
                if (mCamera != null) {
                    android.hardware.Camera.Parameters parameters = null;
                    android.hardware.Camera.Size size = null;
                    try {
                        parameters = mCamera.getParameters();
                        size = parameters.getPreviewSize();
                    } catch (Exception e) {
                        ZMLog.e(TAG, "getOutputVideoFormat exception");
                        return null;
                    }

                    mCaptureVideoFormat = new VideoFormat();
                    mCaptureVideoFormat.videoType = NydusUtil.imageFormat2NydusVideoType(
                            parameters.getPreviewFormat()
                    );
                    mCaptureVideoFormat.width = size.width;
                    mCaptureVideoFormat.height = size.height;
                    mCaptureVideoFormat.fps = (float) parameters.getPreviewFrameRate();
                }
            }
        }

        return mCaptureVideoFormat;
    }

    /**
     * Restarts preview on the held camera without reconfiguring it. A failure releases the camera
     * but leaves mIsCapturing as it was; onPreviewFrame then drops frames through its null check.
     */
    @Override
    protected void restartPreview() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.startPreview();
        } catch (Exception e) {
            ZMLog.e(TAG, e, "startCapture: failed. mCameraId: %s", mCameraId);
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Runs under the lock, so a frame is never delivered while startCapture or stopCapture is
     * part-way through. Frames are dropped when not capturing, after release, or when the buffer
     * length differs from mCurBuffSize. Dropped buffers, and buffers whose listener call throws,
     * are not queued again.
     */
    @Override
    public void onPreviewFrame(byte[] data, android.hardware.Camera camera) {
        synchronized (mLockCamera) {
            if (!mIsCapturing || mCamera == null || data == null || data.length != mCurBuffSize) {
                return;
            }

            try {
                VideoFormat videoFormat = getOutputVideoFormat();
                if (mCaptureListener != null) {
                    mCaptureListener.onFrameCaptured(data, videoFormat);
                }
                // With setPreviewCallbackWithBuffer the camera only fills queued buffers, so a
                // buffer is handed back to the camera once the listener, if any, has consumed it.
                camera.addCallbackBuffer(data);
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Only stores the holder; it takes effect at the next startCapture, and a null holder switches
     * back to the offscreen texture.
     */
    @Override
    public boolean setSDKSurfaceHolder(SurfaceHolder holder) {
        sdkUserSurfaceHolder = holder;
        return true;
    }
}
