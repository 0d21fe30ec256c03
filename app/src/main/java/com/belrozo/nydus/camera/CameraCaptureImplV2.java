/*
 * Captures camera frames through the camera2 API and passes them to a capture listener, and can
 * also take a single JPEG still. startCapture loads camera characteristics into mCameraParams,
 * marks the state opening and blocks in openCamera. Meanwhile, on a private background
 * HandlerThread, the device callback builds an ImageReader and request in doStartCapture, and the
 * session listener moves mState to started or stopped. Frames then reach ImageReaderListener on
 * that thread and are passed on only while the state is started. mState and the camera objects are
 * shared between caller and background threads, and mCameraStateLock is used both to guard them
 * and to wait for state changes. takePicture and restartPreview tear down the session and reader
 * and rebuild them, either for one still capture or for the repeating video request.
 */
package com.belrozo.nydus.camera;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.NydusUtil;
import com.belrozo.nydus.VideoFormat;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

@TargetApi(21)
class CameraCaptureImplV2 extends AbsCameraCapture {
    private static final String TAG = "CameraCaptureImplV2";

    private static final int STATE_STOPPED = 0;  // Default state, initiated when running constructor.
    private static final int STATE_OPENING = 1;  // Waiting for camera open callback.
    private static final int STATE_STARTED = 2;  // Capture session configured and running.
    private static final int STATE_EVICTED = 3;  // Camera was evicted by another client.

    private final Object mCameraStateLock = new Object();  // Lock for state and camera.

    /**
     * Set under mCameraStateLock; changes made through changeCameraStateAndNotify also wake the
     * threads waiting in startCapture, stopCapture and openCamera, which loop until it is started,
     * evicted or stopped.
     */
    private int mState = STATE_STOPPED;

    /**
     * Set in onOpened and set back to null wherever the device is closed, so null here means no
     * open camera; takePicture and doStartCapture check it first.
     */
    @Nullable
    private CameraDevice mCameraDevice;
    /**
     * Created anew by each openCamera call and quit in stopBackgroundThread; device, reader and
     * availability callbacks run on its looper through mBackgroundHandler.
     */
    @Nullable
    private HandlerThread mBackgroundThread;
    @Nullable
    private Handler mBackgroundHandler;

    /**
     * ImageFormat for the video ImageReader, derived in startCapture from the format's videoType;
     * frames arriving in another format are logged but still passed on.
     */
    private int mCaptureFormat = 0;

    @Nullable
    private ImageReader mImageReader;

    /**
     * Built in each doStartCapture from the still or record template; later torch and zoom changes
     * edit this same builder and resubmit it.
     */
    private CaptureRequest.Builder mPreviewRequestBuilder = null;

    @Nullable
    private CameraCaptureSession mCaptureSession = null;

    /**
     * Buffer size computed from width, height and mCaptureFormat in each doStartCapture and passed
     * with every video frame to the listener.
     */
    private int mCaptureFrameSize = 0;

    @NonNull
    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice cameraDevice) {
            mCameraDevice = cameraDevice;
            // A return of 0 only means the session was requested, and the state moves to started
            // later in CaptureSessionListener. On failure everything is torn down and waiters are
            // woken with stopped, unless an eviction already set evicted.
            if (doStartCapture(mCaptureVideoFormat) < 0) {
                doStopCapture();
                if (mState != STATE_EVICTED) {
                    changeCameraStateAndNotify(STATE_STOPPED);
                }
                ZMLog.e(TAG, "Camera startCapture failed!");
            }
        }

        @Override
        public void onClosed(@NonNull CameraDevice camera) {
            super.onClosed(camera);
            // Calls onCameraClose 200 ms later through the base class mHandler rather than on the
            // camera's background thread.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onCameraClose();
                }
            }, 200);
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice cameraDevice) {
            // After a stop, a disconnect is ignored; otherwise the device is closed and the state
            // becomes evicted, which stopCapture later turns into stopped.
            if (mState != STATE_STOPPED) { // Only handle the first camera disconnect.
                ZMLog.w(TAG, "Camera device disconneted");
                if (mCameraDevice != null) {
                    mCameraDevice.close();
                    mCameraDevice = null;
                }

                // When the app is not in the foreground, the base class is told through
                // onErrorInBackground before the waiters are released.
                if (!VideoBoxApplication.getNonNullInstance().isAppInFront()) {
                    onErrorInBackground();
                }

                changeCameraStateAndNotify(STATE_EVICTED);
            }
        }

        @Override
        public void onError(@NonNull CameraDevice cameraDevice, int error) {
            // Closing can throw IllegalStateException, so the field is cleared in finally either
            // way; an error arriving after eviction is ignored so evicted is kept.
            if (mState != STATE_EVICTED) { // Only handle the first camera evicted.
                ZMLog.w(TAG, "Camera device error %d", error);
                if (mCameraDevice != null) {
                    try {
                        mCameraDevice.close();
                    } catch (IllegalStateException ex) {
                        ZMLog.e(TAG, "close camera exception %s", ZmStringUtils.safeString(ex.getMessage()));
                    } finally {
                        mCameraDevice = null;
                    }
                }
                changeCameraStateAndNotify(STATE_STOPPED);
            }
        }
    };

    @NonNull
    private CameraManager.AvailabilityCallback mAvailabilityCallback = new CameraManager.AvailabilityCallback() {
        @Override
        public void onCameraAvailable(@NonNull String cameraId) {
            super.onCameraAvailable(cameraId);
        }

        @Override
        public void onCameraUnavailable(@NonNull String cameraId) {
            super.onCameraUnavailable(cameraId);
            ZMLog.e(TAG, "onCameraUnavailable!");
        }
    };

    @NonNull
    private CameraHandleZoomV2 mCameraHandleZoomV2 = new CameraHandleZoomV2();

    @Override
    protected void restartPreview() {
        synchronized (mCameraStateLock) {
            try {
                if (mCaptureSession != null) {
                    mCaptureSession.abortCaptures();
                    mCaptureSession = null;
                }
                if (mImageReader != null) {
                    mImageReader.close();
                    mImageReader = null;
                }
            } catch (Exception e) {
                ZMLog.i(TAG, "restartPreview abortCaptures end");
                return;
            }
            isTakePicture = false;
            if (doStartCapture(mCaptureVideoFormat) < 0) {
                ZMLog.e(TAG, "restartPreview Camera startCapture failed!");
            }
        }
    }

    @Override
    public void init(String cameraId, VideoFormat format, CaptureListener callback) {
        super.init(cameraId, format, callback);
    }

    @Override
    public boolean startCapture() {
        ZMLog.w(TAG, "startCapture");
        initParam();
        CameraManager manager = CameraMgrV2.getCameraManager();
        if (manager == null) {
            return false;
        }
        if (mCaptureVideoFormat == null) {
            return false;
        }
        // A videoType of 0 is replaced by type 1 at 30 fps before the image format is derived from
        // it.
        if (mCaptureVideoFormat.videoType == 0) {
            mCaptureVideoFormat.videoType = 1;
            mCaptureVideoFormat.fps = 30.0f;
        }
        mCaptureFormat = NydusUtil.nydusVideoType2ImageFormat(mCaptureVideoFormat.videoType);
        synchronized (mCameraStateLock) {
            // Waits out an open in progress on another thread; wait releases the lock, and an
            // interrupt only logs and loops again.
            while (mState != STATE_STARTED && mState != STATE_EVICTED && mState != STATE_STOPPED) {
                try {
                    mCameraStateLock.wait();
                } catch (InterruptedException ex) {
                    ZMLog.w(TAG, "startCaptures interrupted exception!");
                }
            }
            if (mState == STATE_STARTED) {
                return true;
            }
        }
        // Marks opening outside the lock, then blocks in openCamera; false for needFlushAfterOpen
        // makes an open failure set the state to stopped.
        changeCameraStateAndNotify(STATE_OPENING);
        return openCamera(false);
    }

    @Override
    public boolean stopCapture(boolean holding) {
        mCameraHandleZoomV2.updateCameraCharacteristic(null, false);
        CameraManager manager = CameraMgrV2.getCameraManager();
        if (manager == null) {
            return false;
        }
        manager.unregisterAvailabilityCallback(mAvailabilityCallback);
        synchronized (mCameraStateLock) {
            while (mState != STATE_STARTED && mState != STATE_EVICTED && mState != STATE_STOPPED) {
                try {
                    mCameraStateLock.wait();
                } catch (InterruptedException ex) {
                    ZMLog.w(TAG, "Stop capture interrupted exception!");
                }
            }

            ZMLog.i(TAG, "stopCapture get mCameraStateLock.");
            // After an eviction, onDisconnected has already closed and cleared the device, so the
            // state is marked stopped and doStopCapture releases what is left.
            if (mState == STATE_EVICTED) {
                mState = STATE_STOPPED;
            }
            doStopCapture();
            // Only a camera that was started is still not stopped here; setting stopped and
            // notifying releases any thread waiting on the lock.
            if (mState != STATE_STOPPED) {
                mState = STATE_STOPPED;
                mCameraStateLock.notifyAll();
            }
        }
        return true;
    }

    @Override
    public boolean isCapturing() {
        return mState == STATE_STARTED;
    }

    @Override
    public VideoFormat getOutputVideoFormat() {
        return mCaptureVideoFormat;
    }


    /**
     * True once a device is open and doStartCapture has built a request; passed to the zoom helper
     * after opening.
     */
    private boolean isSupported() {
        if (mCameraDevice != null && mPreviewRequestBuilder != null) {
            return true;
        }
        return false;
    }

    /**
     * Starts a new background thread, registers the availability callback on it and asks the
     * manager to open mCameraId. It then waits on the lock for the state to settle and passes the
     * camera's characteristics to the zoom helper, returning true only if the state ended at
     * started.
     */
    private boolean openCamera(boolean needFlushAfterOpen) {
        CameraManager manager = CameraMgrV2.getCameraManager();
        if (manager == null || mCameraId == null) {
            return false;
        }

        ZMLog.e(TAG, "open camera isResumeCapture: %b", needFlushAfterOpen);
        startBackgroundThread();
        manager.registerAvailabilityCallback(mAvailabilityCallback, mBackgroundHandler);
        try {
            manager.openCamera(mCameraId, mStateCallback, mBackgroundHandler);
            synchronized (mCameraStateLock) {
                while (mState != STATE_STARTED && mState != STATE_EVICTED && mState != STATE_STOPPED) {
                    try {
                        mCameraStateLock.wait();
                    } catch (InterruptedException ex) {
                        ZMLog.w(TAG, "startCaptures interrupted exception!");
                    }
                }
                // Runs after the state settles, whatever it is, so the zoom helper sees
                // isSupported false when no device is open.
                mCameraHandleZoomV2.updateCameraCharacteristic(CameraMgrV2.getCharacteristics(mCameraId), isSupported());
                if (mState == STATE_STARTED) {
                    return true;
                }
            }
            return false;
        } catch (CameraAccessException | SecurityException ex) {
            // With needFlushAfterOpen false, the opening state set by startCapture is replaced by
            // stopped so later waiters do not block; the thread and the callback registered above
            // are released again.
            if (!needFlushAfterOpen) {
                changeCameraStateAndNotify(STATE_STOPPED);
            }
            stopBackgroundThread();
            manager.unregisterAvailabilityCallback(mAvailabilityCallback);

            ZMLog.e(TAG, "open camera error: %s", ex.toString());
            return false;
        } catch (IllegalArgumentException ex) {
            ZMLog.e(TAG, "open camera error: %s", ex.toString());
            if (!needFlushAfterOpen) {
                changeCameraStateAndNotify(STATE_STOPPED);
            }
            stopBackgroundThread();
            manager.unregisterAvailabilityCallback(mAvailabilityCallback);
            return false;
        }
    }

    private boolean createCaptureRequest() {
        // Submits the built request: a repeating request for video, a single capture for a still.
        // Any exception is logged and yields false, which CaptureSessionListener turns into
        // stopped.
        if (mCaptureSession == null) {
            return false;
        }
        try {
            if (!isTakePicture) {
                mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), null, mBackgroundHandler);
            } else {
                mCaptureSession.capture(mPreviewRequestBuilder.build(),  null, mBackgroundHandler);
            }
        } catch (CameraAccessException | IllegalArgumentException
                | IllegalStateException ex) {
            ZMLog.e(TAG, "setRepeatingRequest error: %s", ex.toString());
            return false;
        }
        return true;
    }

    private void changeCameraStateAndNotify(int state) {
        // Wakes every thread waiting on mCameraStateLock so each rechecks its loop condition
        // against the new state.
        synchronized (mCameraStateLock) {
            mState = state;
            mCameraStateLock.notifyAll();
        }
    }

    private void startBackgroundThread() {
        // A new thread per call; getLooper waits until the thread's looper exists, so the handler
        // is usable once this returns.
        mBackgroundThread = new HandlerThread("CameraBackground");
        try {
            mBackgroundThread.start();
        } catch (IllegalThreadStateException ex) {
            ZMLog.e(TAG, "startBackgroundThread error: %s", ex.toString());
        }
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        if (mBackgroundThread != null) {
            // quitSafely lets messages already due run before the looper ends; the handler is
            // dropped with the thread, so the next open creates both again.
            mBackgroundThread.quitSafely();
            mBackgroundThread = null;
            mBackgroundHandler = null;
        }
    }

    /**
     * Builds the reader and request for the current mode and asks the device for a session.
     * Returns -4 with no device, -1 if building or requesting fails and 0 once the session is
     * requested; still-mode failures are also reported through onTakePictureFailure.
     */
    private int doStartCapture(VideoFormat videoFormat) {
        ZMLog.i(TAG, "doStartCapture: format:%d, width:%d, height:%d", mCaptureFormat,
                videoFormat.width, videoFormat.height);
        if (mCameraDevice == null) {
            if (isTakePicture) {
                onTakePictureFailure("doStartCapture mCameraDevice is null");
            }
            return -4;
        }
        mCaptureFrameSize = NydusUtil.getFrameBufferSize(videoFormat.width, videoFormat.height,
                mCaptureFormat);

        // Still mode uses a single-image JPEG reader at the size from getPictureSize, or at the
        // video size when none fits; video mode uses two images in mCaptureFormat.
        if (isTakePicture) {
            Point bestSize = getPictureSize();
            if (bestSize != null) {
                mImageReader = ImageReader.newInstance(bestSize.x, bestSize.y,
                        ImageFormat.JPEG, 1);
            } else {
                ZMLog.e(TAG, "doStartCapture there is no picture size");
                mImageReader = ImageReader.newInstance(videoFormat.width, videoFormat.height,
                        ImageFormat.JPEG, 1);
            }
        } else {
            mImageReader = ImageReader.newInstance(videoFormat.width, videoFormat.height,
                    mCaptureFormat, 2);
        }
        ImageReaderListener listener = new ImageReaderListener();
        try {
            mImageReader.setOnImageAvailableListener(listener, mBackgroundHandler);
            mPreviewRequestBuilder = mCameraDevice.createCaptureRequest(isTakePicture ? CameraDevice.TEMPLATE_STILL_CAPTURE
                    : CameraDevice.TEMPLATE_RECORD);
        } catch (CameraAccessException | IllegalStateException
                | IllegalArgumentException | SecurityException ex) {
            ZMLog.e(TAG, "createCaptureRequest error: %s", ex.toString());
            if (isTakePicture) {
                onTakePictureFailure("doStartCapture exception is " + ex.toString());
            }
            return -1;
        }
        // The reader surface is the only target and also the only output given to
        // createCaptureSession below; a request target outside the session's outputs would be
        // rejected.
        mPreviewRequestBuilder.addTarget(mImageReader.getSurface());
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, false);
        // Set only if initParam found continuous-video autofocus among the camera's modes.
        if (mCameraParams.isSupportContinuousVideoMode()) {
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
        }

        // initOpticalStabilization sets at most one of the two flags, optical first, so one branch
        // or none applies; the chosen mode is turned on and the other explicitly off.
        if (mCameraParams.isHasOpticalStabilizationMode()) {
            mPreviewRequestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON);
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
                    CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF);
        } else if (mCameraParams.isHasSoftWareStabilizationMode()) {
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
                    CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON);
            mPreviewRequestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE,
                    CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_OFF);
        }

        // Torch on if requested, otherwise make sure the flash is off
        if (isNeedTurnOnFlashLight()) {
            mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
        } else if (isSupportFlashlight()) {
            mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
        }
        // Set fps range
        if (!isTakePicture) {
            // Video only: the helper picks a range for this camera from the arguments 30 and 1,
            // which is used as the auto-exposure target frame rate range.
            Range<Integer> fpsRange = CameraMgrV2.getSuitableFPSRange(String.valueOf(mCameraId),30, 1);
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange);
        }
        List<Surface> preview = new ArrayList<>(1);
        preview.add(mImageReader.getSurface());
        CaptureSessionListener sessionListener = new CaptureSessionListener();
        try {
            // A null handler delivers session callbacks on the calling thread's looper; when
            // called from onOpened that is the background thread.
            mCameraDevice.createCaptureSession(preview, sessionListener, null);
        } catch (CameraAccessException | IllegalArgumentException
                | SecurityException ex) {
            ZMLog.e(TAG, "createCaptureSession error: %s", ex.toString());

            if (isTakePicture) {
                onTakePictureFailure("doStartCapture exception is " + ex.toString());
            }
            return -1;
        }
        return 0;
    }

    private int doStopCapture() {
        // Order matters. The listener is detached first so no frame is delivered mid-teardown.
        // The session is aborted before the reader whose surface it targets is closed, and the
        // device is closed last. The background thread is quit after all of this, even when
        // aborting fails.
        int ret = 0;
        // The return value reports only this step: -1 if detaching or aborting threw, otherwise 0.
        try {
            if (mImageReader != null) {
                mImageReader.setOnImageAvailableListener(null, null);
            }
            ZMLog.i(TAG, "doStopCapture abortCaptures");
            if (mCaptureSession != null) {
                mCaptureSession.abortCaptures();
            }
            ZMLog.i(TAG, "doStopCapture abortCaptures end");
        } catch (IllegalArgumentException | CameraAccessException | IllegalStateException ex) {
            ZMLog.e(TAG, "doStopCapture error: %s", ex.toString());
            ret = -1;
        }
        mCaptureSession = null;
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        stopBackgroundThread();
        ZMLog.i(TAG, "doStopCapture end");
        return ret;
    }

    /**
     * Refreshes mCameraParams from the current camera's characteristics before each start. The
     * flags are reset first and torch support is published to ConfDataHelper, so with no id or no
     * characteristics every flag stays at its reset value.
     */
    private void initParam() {
        mCameraParams.reset();
        ConfDataHelper.getInstance().setSupportFlashLightInLastCaptureSession(mCameraParams.isSupportFlashTorch());
        if (ZmStringUtils.isEmptyOrNull(mCameraId)) {
            return;
        }
        CameraCharacteristics characteristics = CameraMgrV2.getCharacteristics(mCameraId);
        if (characteristics == null) {
            return;
        }
        Size[] jpegSizes = CameraMgrV2.getSizeListByImageFormat(mCameraId, ImageFormat.JPEG);
        // Picture support requires at least one JPEG output size; takePicture returns early
        // without it.
        mCameraParams.setSupportJPEGForPicture(jpegSizes != null && jpegSizes.length > 0);
        Boolean flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if (flashAvailable != null) {
            boolean supportTorch = flashAvailable;
            if (!supportTorch) {
                // Fall back to another camera facing the same way that has a torch
                supportTorch = CameraMgrV2.hasSupportTorchCameraWithSameFace(mCameraId);
            }
            // The final value is published again so ConfDataHelper matches it, including a value
            // taken from another camera.
            mCameraParams.setSupportFlashTorch(supportTorch);
            ConfDataHelper.getInstance().setSupportFlashLightInLastCaptureSession(mCameraParams.isSupportFlashTorch());
        }
        int[] afModes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        if (afModes != null && afModes.length > 0) {
            // Linear scan; the first continuous-video match sets the flag and ends the loop.
            for (int afMode : afModes) {
                if (afMode == CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_VIDEO) {
                    mCameraParams.setSupportContinuousVideoMode(true);
                    break;
                }
            }
        }
        initOpticalStabilization(characteristics);
    }

    /**
     * Optical stabilization wins: finding it returns before the software modes are checked, so at
     * most one of the two flags is set.
     */
    private void initOpticalStabilization(@NonNull CameraCharacteristics characteristics) {
        int[] opticalModes = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
        if (opticalModes != null && opticalModes.length > 0) {
            for (int mode : opticalModes) {
                if (mode == CameraCharacteristics.LENS_OPTICAL_STABILIZATION_MODE_ON) {
                    mCameraParams.setHasOpticalStabilizationMode(true);
                    return;
                }
            }
        }
        // Software stabilization is only used when optical is unavailable
        int[] videoModes = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
        if (videoModes != null && videoModes.length > 0) {
            for (int mode : videoModes) {
                if (mode == CameraCharacteristics.CONTROL_VIDEO_STABILIZATION_MODE_ON) {
                    mCameraParams.setHasSoftWareStabilizationMode(true);
                    return;
                }
            }
        }
    }

    /**
     * Session callbacks that finish a start. onConfigured keeps the session and submits the
     * request, moving to started on success and to stopped on failure. A failed configuration
     * moves to stopped unless the camera was evicted.
     */
    private class CaptureSessionListener extends CameraCaptureSession.StateCallback {
        @Override
        public void onConfigured(@NonNull CameraCaptureSession session) {
            mCaptureSession = session;
            if (createCaptureRequest()) {
                changeCameraStateAndNotify(STATE_STARTED);
            } else {
                if (isTakePicture) {
                    onTakePictureFailure("onConfigured error");
                }
                changeCameraStateAndNotify(STATE_STOPPED);
            }
        }

        @Override
        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
            ZMLog.e(TAG, "onConfigureFailed");
            if (isTakePicture) {
                onTakePictureFailure("onConfigureFailed");
            }
            if (mState != STATE_EVICTED) {
                changeCameraStateAndNotify(STATE_STOPPED);
            }
        }
    }

    @Override
    public void takePicture() {

        ZMLog.d(TAG, "takePicture isCapturing =%b", isCapturing());

        if (mCameraDevice == null || mCaptureSession == null || mCaptureVideoFormat == null
                || !isCapturing()) {
            return;
        }
        if (!mCameraParams.isSupportJPEGForPicture()) {
            return;
        }
        synchronized (mCameraStateLock) {
            try {
                if (mCaptureSession != null) {
                    mCaptureSession.abortCaptures();
                    mCaptureSession = null;
                }
                if (mImageReader != null) {
                    mImageReader.close();
                    mImageReader = null;
                }
                isTakePicture = true;
                if (doStartCapture(mCaptureVideoFormat) < 0) {
                    onTakePictureFailure("takePicture doStartCapture exception");
                    ZMLog.e(TAG, "takePicture Camera startCapture failed!");
                }
            } catch (Exception e) {
                ZMLog.i(TAG, "takePicture abortCaptures end");
                onTakePictureFailure("takePicture abortCaptures exception");
            }
        }
    }

    /**
     * Mode flag, true after takePicture and false after restartPreview or reset. It chooses
     * between two setups: the still template, JPEG reader, single capture and bitmap path, or the
     * record template, repeating request and frame listener.
     */
    private boolean isTakePicture;

    @Override
    public boolean turnOnOrOffFlashlight(boolean turnOn) {
        ZMLog.i(TAG, "turnOnOrOffFlashlight mCameraParams.isSupportFlashTorch()=%b",
                mCameraParams.isSupportFlashTorch());
        if (mCameraParams.isSupportFlashTorch() && isCapturing() && mPreviewRequestBuilder != null && mCaptureSession != null) {
            try {
                int flashMode;
                Integer value = mPreviewRequestBuilder.get(CaptureRequest.FLASH_MODE);
                // A missing FLASH_MODE counts as off. Turning on while already in torch mode
                // writes nothing, but the request is still resubmitted.
                flashMode = value == null ? CaptureRequest.FLASH_MODE_OFF : value;
                if (turnOn && flashMode != CaptureRequest.FLASH_MODE_TORCH) {
                    mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                } else if (!turnOn) {
                    mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                }
                mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), null, null);
                return true;
            } catch (Exception ex) {
                ZMLog.e(TAG, ex, "toggleFlashlight exception");
            }
        }

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                && mCameraId != null) {
            return CameraMgrV2.turnOnOrOffFlashlight(turnOn, mCameraId);
        }
        return false;
    }

    @Override
    public void reset() {
        // Also leaves still-picture mode, so the next start builds a video stream.
        super.reset();
        isTakePicture = false;
    }

    /**
     * Copies the whole first plane, which for a JPEG image holds the compressed bytes, decodes it
     * into a Bitmap and passes it to onShareBitmap. A missing plane or buffer, or bytes that do
     * not decode, end without sharing.
     */
    private boolean processImage(@NonNull Image image) {
        try {
            Image.Plane[] planes = image.getPlanes();
            if (planes == null || planes.length == 0) {
                return false;
            }
            ByteBuffer buffer = planes[0].getBuffer();
            if (buffer == null) {
                return false;
            }

            // rewind resets the position to 0 so get copies from the start; the array is sized by
            // capacity rather than by the remaining count.
            buffer.rewind();
            byte[] data = new byte[buffer.capacity()];
            buffer.get(data);
            Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bmp == null) {
                return false;
            }
            onShareBitmap(bmp);
        } catch (Exception e) {
            ZMLog.e(TAG, e, "processImage");
        }
        return false;
    }

    /**
     * Runs on the background handler each time the reader has an image and hands the reader to
     * processImageReader.
     */
    private class ImageReaderListener implements ImageReader.OnImageAvailableListener {

        @Override
        public void onImageAvailable(ImageReader reader) {
            processImageReader(reader);
            if (isTakePicture) {
                onTakePictureFailure("share success");
            }
        }

        /**
         * Takes the newest image only while started and drops it if its size differs from the
         * reader's. Then, under the lock, video frames go to mCaptureListener with the format,
         * type and mCaptureFrameSize, and a still is decoded; format mismatches are only logged.
         */
        private void processImageReader(ImageReader reader) {
            Image image = null;
            try {
                synchronized (mCameraStateLock) {
                    if (mState == STATE_STARTED && reader != null) {
                        image = reader.acquireLatestImage();
                    }
                }
                // No pending image, nothing to do.
                if (image == null) {
                    ZMLog.i(TAG, "processImageReader image is null");
                    return;
                }

                if (!isTakePicture && image.getFormat() != mCaptureFormat) {
                    ZMLog.i(TAG, "processImageReader format is wrong");
                }
                if (isTakePicture && image.getFormat() != ImageFormat.JPEG) {
                    ZMLog.i(TAG, "processImageReader format1 is wrong");
                }
                if ((reader.getWidth() != image.getWidth())
                        || (reader.getHeight() != image.getHeight())) {
                    ZMLog.i(TAG, "processImageReader size is wrong");
                    return;
                }
                synchronized (mCameraStateLock) {
                    if (!isCapturing() || (mCaptureListener == null) || (mCaptureVideoFormat == null)) {
                        ZMLog.i(TAG, "processImageReader is not in capturing");
                        return;
                    }

                    ZMLog.i(TAG, "onImageAvailable : videoType= %d isTakePicture=%b",
                            image.getFormat(), isTakePicture);
                    if (!isTakePicture) {
                        mCaptureListener.onImageFrameCapture(mCaptureVideoFormat,
                                mCaptureVideoFormat.videoType, mCaptureFrameSize, image);
                    } else {
                        processImage(image);
                    }
                }
            } catch (Exception e) {
                ZMLog.e(TAG, "acquireLastest Image");
            } finally {
                // Closed on every path; the reader holds one or two images, so an unclosed image
                // would make later acquisitions fail.
                if (image != null) {
                    try {
                        image.close();
                    } catch (IllegalStateException e) {
                        ZMLog.e(TAG, e, "close Image");
                    }
                }
            }
        }
    }

    @Override
    @Nullable
    protected Point getPictureSize() {
        if (mCaptureVideoFormat == null || mCaptureVideoFormat.width == 0 || mCaptureVideoFormat.height == 0) {
            return null;
        }
        ZMLog.d(TAG, "getPictureSize mCaptureVideoFormat width=%d height=%d", mCaptureVideoFormat.width, mCaptureVideoFormat.height);
        if (mCameraDevice == null) {
            return null;
        }

        CameraCharacteristics characteristics = CameraMgrV2.getCharacteristics(mCameraId);
        if (characteristics == null) {
            return null;
        }
        Size[] sizes = CameraMgrV2.getSizeListByImageFormat(mCameraId, ImageFormat.JPEG);
        if (sizes == null || sizes.length == 0) {
            return null;
        }
        final Point[] range = new Point[]{new Point(), new Point()};
        float preferredPictureRatio = ZMCameraMgr.computePictureSizeRange(mCaptureVideoFormat.width, mCaptureVideoFormat.height, range);
        Point bestSize = new Point(0, 0);
        float bestRatio = Float.MAX_VALUE;
        boolean hasPictureSize = false;
        List<Point> Sizes = new ArrayList<Point>();
        for (Size videoCapCapability: sizes) {
            if (videoCapCapability == null) {
                continue;
            }
            ZMLog.d(TAG, "getPictureSize videoCapCapability width=%d height=%d", videoCapCapability.getWidth(), videoCapCapability.getHeight());
            if (videoCapCapability.getWidth() < mCaptureVideoFormat.width || videoCapCapability.getHeight() < mCaptureVideoFormat.height) {
                continue;
            }

            if (videoCapCapability.getWidth() * mCaptureVideoFormat.height == videoCapCapability.getHeight() *  mCaptureVideoFormat.width) {
                Sizes.add(new Point(videoCapCapability.getWidth(), videoCapCapability.getHeight()));
            }

            //幅高比偏差  开始基于幅高比锁定一个区间，再中间锁定一个跟当前视频幅高比一致的

            if (Sizes.size() > 1) {
                continue;
            }

            // Reached only while fewer than two exact-ratio sizes are collected; sizes outside the
            // range from computePictureSizeRange are skipped.
            if (videoCapCapability.getWidth() < range[0].x || videoCapCapability.getWidth() > range[1].x
                    || videoCapCapability.getHeight() < range[0].y || videoCapCapability.getHeight() > range[1].y) {
                continue;
            }
            // Distance of the size's width/height ratio from the preferred ratio. For example
            // 1920x1080 gives 1.778, so with a preferred 1.5 the distance is 0.278. The smallest
            // distance wins, and a tie keeps the earlier size.
            float curRatio = Math.abs(videoCapCapability.getWidth() * 1.0f / videoCapCapability.getHeight() - preferredPictureRatio);
            if (curRatio < bestRatio) {
                bestSize.x = videoCapCapability.getWidth();
                bestSize.y = videoCapCapability.getHeight();
                bestRatio = curRatio;
                hasPictureSize = true;
            }
        }

        if (ZMCameraMgr.computePictureSize(mCaptureVideoFormat.width, mCaptureVideoFormat.height, bestSize, Sizes)) {
            hasPictureSize = true;
        }
        ZMLog.d(TAG, "getPictureSize result width=%d height=%d mCaptureVideoFormat width=%d height=%d hasPreferPictureSize=%b", bestSize.x, bestSize.y, mCaptureVideoFormat.width, mCaptureVideoFormat.height, hasPictureSize);
        return hasPictureSize ? bestSize : null;
    }

    @Override
    public boolean handleZoom(boolean zoomIn, int zoomfactor) {
        if (mCameraHandleZoomV2.handleZoom(zoomIn, zoomfactor)) {
            Rect rect = mCameraHandleZoomV2.getZoomRect();
            if (rect != null) {
                mPreviewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, rect);
                createCaptureRequest();
            }
            return true;
        }
        return false;
    }

    @Override
    public int getMaxZoom() {
        return mCameraHandleZoomV2.getMaxZoom();
    }

    @Override
    public boolean isZoomSupported() {
        // Zoom is offered only while capturing.
        return mCameraHandleZoomV2.isZoomSupported() && isCapturing();
    }

    @Override
    public void zoomIn() {
        // Steps by a quarter of the maximum, at least 1: a maximum of 10 gives 2, while a maximum
        // of 3 gives 0 and so becomes 1.
        handleZoom(true, Math.max(getMaxZoom() / 4, 1));
    }

    @Override
    public void zoomOut() {
        handleZoom(false, Math.max(getMaxZoom() / 4, 1));
    }
}
