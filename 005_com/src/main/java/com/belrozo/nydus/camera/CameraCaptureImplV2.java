/*
 * Drives a camera through the camera2 API and delivers either a stream of video frames or one JPEG
 * still to the capture listener. startCapture reads the device's features into mCameraParams, sets
 * the shared state to OPENING, and calls openCamera. openCamera opens the device on a fresh
 * handler thread and blocks on mCameraStateLock until the device and session callbacks settle the
 * state. onOpened builds an ImageReader and a request in doStartCapture. The session callback then
 * starts a repeating request (video) or a single capture (picture) and marks the state STARTED.
 * ImageReaderListener forwards each frame or decodes the JPEG, while stopCapture and the device
 * callbacks release everything through doStopCapture.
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
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class CameraCaptureImplV2 extends AbsCameraCapture {
    private static final String TAG = "CameraCaptureImplV2";

    /**
     * Values of mState. STOPPED, STARTED and EVICTED are settled states that release the waiting
     * loops; OPENING keeps those loops waiting.
     */
    private static final int STATE_STOPPED = 0;
    private static final int STATE_OPENING = 1;
    private static final int STATE_STARTED = 2;
    private static final int STATE_EVICTED = 3;
    /**
     * Monitor for mState. Every change made through changeCameraStateAndNotify calls notifyAll, so
     * threads blocked in openCamera, startCapture or stopCapture wake and recheck the state.
     */
    private final Object mCameraStateLock = new Object();
    /**
     * Written from camera callbacks on the background thread and read without the lock in several
     * checks, such as isCapturing and onClosed.
     */
    int mState = STATE_STOPPED;
    /**
     * Set in onOpened and cleared to null wherever the device is closed: doStopCapture,
     * onDisconnected and onError.
     */
    @Nullable CameraDevice mCameraDevice;

    /**
     * A new thread is created on each openCamera call. Its handler receives the device,
     * availability, reader and capture callbacks.
     */
    @Nullable
    private HandlerThread mBackgroundThread;
    @Nullable
    private Handler mBackgroundHandler;

    /**
     * An ImageFormat value taken from the video type in startCapture. It sets the video reader's
     * format and the frame size passed to the listener.
     */
    private int mCaptureFormat = 0;
    /**
     * Its surface is the only target of every request and session. It is recreated on each
     * doStartCapture call.
     */
    @Nullable
    private ImageReader mImageReader;

    /**
     * Kept after the session starts so that turnOnOrOffFlashlight and handleZoom can change a key
     * and resubmit the request.
     */
    private CaptureRequest.Builder mPreviewRequestBuilder = null;
    @Nullable
    private CameraCaptureSession mCaptureSession = null;
    /**
     * Byte size of one frame, computed from the video width, height and mCaptureFormat, and passed
     * with every frame.
     */
    private int mCaptureFrameSize = 0;

    /**
     * Given the camera characteristics after each open and cleared at the start of stopCapture, so
     * zoom reflects the current device.
     */
    @NonNull
    private CameraHandleZoomV2 mCameraHandleZoomV2 = new CameraHandleZoomV2();

    /**
     * Picture mode: a JPEG reader, one single capture, and decoded output in place of forwarded
     * frames. takePicture sets it; restartPreview and reset clear it.
     */
    private boolean isTakePicture;

    public CameraCaptureImplV2() {
    }

    private class ImageReaderListener implements ImageReader.OnImageAvailableListener {
        /**
         * Acquires the newest image, checks its format, size and the capture state, then either
         * hands it to the listener or decodes it as a still.
         */
        private void processImageReader(ImageReader reader) {
            Image image = null;
            try {
                // The reader is only read while STARTED, checked under the lock.
                // acquireLatestImage drops older queued images and keeps the newest.
                synchronized (mCameraStateLock) {
                    if (mState == STATE_STARTED && reader != null) {
                        image = reader.acquireLatestImage();
                    }
                }
                if (image == null) {
                    ZMLog.i(TAG, "processImageReader image is null");
                    return;
                }
                // A format mismatch is only logged; the frame still goes on. A size mismatch below
                // drops the frame.
                if (!isTakePicture && image.getFormat() != mCaptureFormat) {
                    ZMLog.i(TAG, "processImageReader format is wrong");
                }
                if (isTakePicture && image.getFormat() != ImageFormat.JPEG) {
                    ZMLog.i(TAG, "processImageReader format1 is wrong");
                }
                if (reader.getWidth() != image.getWidth() || reader.getHeight() != image.getHeight()) {
                    ZMLog.i(TAG, "processImageReader size is wrong");
                    return;
                }

                // The state is checked again under the lock because it may have changed since
                // acquisition. The image is closed in finally right after the listener returns, so
                // it is only valid during the call.
                synchronized (mCameraStateLock) {
                    if (!isCapturing() || mCaptureListener == null || mCaptureVideoFormat == null) {
                        ZMLog.i(TAG, "processImageReader is not in capturing");
                        return;
                    }
                    ZMLog.i(TAG, "onImageAvailable : videoType= %d isTakePicture=%b", image.getFormat(), isTakePicture);
                    if (!isTakePicture) {
                        mCaptureListener.onImageFrameCapture(mCaptureVideoFormat, mCaptureVideoFormat.videoType,
                                mCaptureFrameSize,
                                image);
                    } else {
                        processImage(image);
                    }
                }

            } catch (Exception e) {
                ZMLog.e(TAG, "acquireLastest Image");
            } finally {
                // The reader holds at most two images (video) or one (JPEG). Every acquired image
                // is closed here so that later acquisitions can succeed.
                if (image != null) {
                    try {
                        image.close();
                    } catch (IllegalStateException e) {
                        ZMLog.e(TAG, e, "close Image");
                    }
                }
            }
        }

        @Override
        public void onImageAvailable(ImageReader reader) {
            if (!SdkModeHelper.isSDKMode()) {
                ZMLog.i(TAG, "onImageAvailable : current thread=%s", Thread.currentThread().getName());
            }
            processImageReader(reader);
            // In picture mode, onTakePictureFailure from the base class is called after every
            // image, with a message that marks success.
            if (isTakePicture) {
                onTakePictureFailure("share success");
            }
        }
    }

    /**
     * A JPEG image carries its compressed bytes in the first plane. The whole buffer is copied,
     * decoded into a Bitmap and handed to onShareBitmap. Exceptions are logged, and the method
     * returns false on every path.
     */
    private boolean processImage(@NonNull Image image) {
        try {
            Image.Plane[] planes = image.getPlanes();
            if (planes == null) {
                return false;
            }
            if (planes.length == 0) {
                return false;
            }
            ByteBuffer buffer = planes[0].getBuffer();
            if (buffer == null) {
                return false;
            }
            // Rewinding makes get copy from position 0. The array is sized by capacity, so the
            // whole buffer is read.
            buffer.rewind();
            byte[] data = new byte[buffer.capacity()];
            buffer.get(data);
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap == null) {
                return false;
            }
            onShareBitmap(bitmap);
        } catch (Exception e) {
            ZMLog.e(TAG, e, "processImage");
        }
        return false;
    }

    private class CaptureSessionListener extends CameraCaptureSession.StateCallback {
        @Override
        public void onConfigured(@NonNull CameraCaptureSession captureSession) {
            // Stored before createCaptureRequest, which returns false while the session is null.
            mCaptureSession = captureSession;
            // On success, STARTED wakes the thread blocked in openCamera, which then returns true.
            // On failure, STOPPED makes it return false.
            if (createCaptureRequest()) {
                changeCameraStateAndNotify(STATE_STARTED);
            } else {
                if (isTakePicture) {
                    onTakePictureFailure("onConfigured error");
                } else {
                    doStopCapture();
                }
                changeCameraStateAndNotify(STATE_STOPPED);
            }
        }

        @Override
        public void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession) {
            ZMLog.e(TAG, "onConfigureFailed");
            if (isTakePicture) {
                onTakePictureFailure("onConfigureFailed");
            } else {
                doStopCapture();
            }
            // An EVICTED state is kept, so that stopCapture runs its own teardown and then sets
            // STOPPED.
            if (mState != STATE_EVICTED) {
                changeCameraStateAndNotify(STATE_STOPPED);
            }
        }

    }

    /**
     * Every callback here runs on mBackgroundHandler's thread, because that handler is passed to
     * openCamera.
     */
    @NonNull
    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            mCameraDevice = camera;
            // doStartCapture returns 0 once session creation has been requested; STARTED is set
            // later in onConfigured. A negative code releases everything and settles on STOPPED,
            // unless the camera was evicted meanwhile.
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
            // mHandler comes from the base class and the delay is 200 ms. Because the state is
            // read when the task runs, a startCapture made after the close still triggers a reopen
            // with isReopenCamera true.
            mHandler.postDelayed(() -> {
                // Reopen the camera after a short delay if a start is pending
                if (mState == STATE_OPENING) {
                    openCamera(true);
                }

                // The closed listener is told after every close, whether or not a reopen was
                // started.
                if(mCameraClosedListener != null) {
                    mCameraClosedListener.onCameraPreviewClosed();
                }
            }, 200);
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            // A disconnect after a stop is ignored. Otherwise the device is closed and the state
            // becomes EVICTED, which stopCapture later tears down with doStopCapture and turns
            // into STOPPED.
            if (mState == STATE_STOPPED) {
                return;
            }
            ZMLog.w(TAG, "Camera device disconneted");
            if (mCameraDevice != null) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
            // When the app is not in the foreground, the base class's onErrorInBackground hook
            // also runs before the state becomes EVICTED.
            if (!((SdkModeHelper) VideoBoxApplication.getNonNullInstance()).isAppInFront()) {
                onErrorInBackground();
            }
            changeCameraStateAndNotify(STATE_EVICTED);
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            // Errors after an eviction are ignored, because onDisconnected has already closed the
            // device.
            if (mState == STATE_EVICTED) {
                return;
            }
            ZMLog.w(TAG, "Camera device error %d", error);
            if (mCameraDevice != null) {
                try {
                    // close can throw IllegalStateException. The finally block clears the
                    // reference either way, and the state then becomes STOPPED, which wakes any
                    // waiter.
                    mCameraDevice.close();
                } catch (IllegalStateException e) {
                    ZMLog.e(TAG, "close camera exception %s", ZmStringUtils.safeString(e.getMessage()));
                } finally {
                    mCameraDevice = null;
                }
            }
            changeCameraStateAndNotify(STATE_STOPPED);
        }
    };

    /**
     * Registered in openCamera and removed in stopCapture. It only logs when a camera becomes
     * unavailable.
     */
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


    /**
     * True once the device is open and a request builder exists. The zoom helper receives this
     * flag with the characteristics.
     */
    private boolean isSupported() {
        return mCameraDevice != null && mPreviewRequestBuilder != null;
    }

    /**
     * Blocks its caller until the open either settles or throws, and returns true only for
     * STARTED. When the open throws, the state is set to STOPPED only for a first open. A reopen
     * from onClosed leaves the state unchanged.
     */
    private boolean openCamera(boolean isReopenCamera) {
        CameraManager cameraManager = CameraMgrV2.getCameraManager();
        if (cameraManager == null || mCameraId == null) {
            return false;
        }
        ZMLog.e(TAG, "open camera isResumeCapture: %b", isReopenCamera);
        // Starts a new handler thread on every call, including reopens.
        startBackgroundThread();
        cameraManager.registerAvailabilityCallback(mAvailabilityCallback, mBackgroundHandler);
        try {
            cameraManager.openCamera(mCameraId, mStateCallback, mBackgroundHandler);

            synchronized (mCameraStateLock) {
                // OPENING is the only value outside the three settled states, so this waits
                // exactly while an open is in progress.
                while ((mState == STATE_OPENING) || (mState != STATE_STARTED && mState != STATE_EVICTED
                        && mState != STATE_STOPPED)) {
                    try {
                        // An interrupt is only logged; the loop keeps waiting until the state
                        // settles.
                        mCameraStateLock.wait();
                    } catch (InterruptedException ignored) {
                        ZMLog.w(TAG, "startCaptures interrupted exception!");
                    }
                }
                // Update camera characteristic after opening the camera
                mCameraHandleZoomV2.updateCameraCharacteristic(CameraMgrV2.getCharacteristics(mCameraId),
                        isSupported());
                // Characteristics are read for mCameraId whatever the outcome, but only STARTED
                // counts as success.
                return mState == STATE_STARTED;
            }
        } catch (CameraAccessException | SecurityException e) {
            if (!isReopenCamera) {
                changeCameraStateAndNotify(STATE_STOPPED);
            }
            ZMLog.e(TAG, "open camera error: %s", e.toString());
        } catch (IllegalArgumentException ex) {
            ZMLog.e(TAG, "open camera error: %s", ex.toString());
            if (!isReopenCamera) {
                changeCameraStateAndNotify(STATE_STOPPED);
            }
        }
        return false;
    }

    /**
     * Submits the built request: repeating for video, a single capture for a picture. handleZoom
     * also calls it to resubmit after changing the crop region. It returns false when there is no
     * session or when the call throws.
     */
    private boolean createCaptureRequest() {
        if (mCaptureSession == null) {
            return false;
        }
        try {
            if (!isTakePicture) {
                mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), null, mBackgroundHandler);
            } else {
                mCaptureSession.capture(mPreviewRequestBuilder.build(), null, mBackgroundHandler);
            }
            return true;
        } catch (CameraAccessException | IllegalArgumentException | IllegalStateException e) {
            ZMLog.e(TAG, "setRepeatingRequest error: %s", e.toString());
        }
        return false;
    }

    /**
     * notifyAll wakes every waiter, not just one, because open, start and stop may all be blocked
     * at once.
     */
    final void changeCameraStateAndNotify(int state) {
        synchronized (mCameraStateLock) {
            mState = state;
            mCameraStateLock.notifyAll();
        }
    }

    /**
     * A start failure is only logged; the handler is then built on the thread's looper.
     */
    private void startBackgroundThread() {
        mBackgroundThread = new HandlerThread("CameraBackground");
        try {
            mBackgroundThread.start();
        } catch (IllegalThreadStateException e) {
            ZMLog.e(TAG, "startBackgroundThread error: %s", e.toString());
        }
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    /**
     * quitSafely lets queued messages run before the looper stops. Both references are cleared, so
     * the next openCamera starts a new thread.
     */
    private void stopBackgroundThread() {
        if (mBackgroundThread != null) {
            mBackgroundThread.quitSafely();
            mBackgroundThread = null;
            mBackgroundHandler = null;
        }
    }

    /**
     * Builds the reader, request and session for the open device. Returns -4 with no device, -1
     * when the request or session cannot be created, and 0 once session creation is requested. The
     * outcome arrives in CaptureSessionListener.
     */
    final int doStartCapture(VideoFormat captureFormat) {
        ZMLog.i(TAG, "doStartCapture: format:%d, width:%d, height:%d", mCaptureFormat, captureFormat.width,
                captureFormat.height);
        if (mCameraDevice == null) {
            if (isTakePicture) {
                onTakePictureFailure("doStartCapture mCameraDevice is null");
            }
            return -4;
        }
        // The frame size always follows the video dimensions and mCaptureFormat, even in picture
        // mode.
        mCaptureFrameSize = NydusUtil.getFrameBufferSize(captureFormat.width, captureFormat.height, mCaptureFormat);

        if (isTakePicture) {
            Point point = getPictureSize();

            if (point != null) {
                // Picture mode uses a JPEG reader holding one image, sized by getPictureSize, or
                // by the video size when that returns null.
                mImageReader = ImageReader.newInstance(point.x, point.y,
                        ImageFormat.JPEG, 1);
            } else {
                ZMLog.e(TAG, "doStartCapture there is no picture size");
                mImageReader = ImageReader.newInstance(captureFormat.width, captureFormat.height,
                        ImageFormat.JPEG, 1);
            }
        } else {
            // Video mode uses mCaptureFormat at the requested size and holds up to two images, so
            // one can be read while the next arrives.
            mImageReader = ImageReader.newInstance(captureFormat.width, captureFormat.height,
                    mCaptureFormat, 2);
        }
        ImageReaderListener imageReaderListener = new ImageReaderListener();
        try {
            mImageReader.setOnImageAvailableListener(imageReaderListener, mBackgroundHandler);

            // The still-capture template is used for a picture and the record template for video.
            mPreviewRequestBuilder = mCameraDevice
                    .createCaptureRequest(isTakePicture ? CameraDevice.TEMPLATE_STILL_CAPTURE :
                            CameraDevice.TEMPLATE_RECORD);
        } catch (CameraAccessException | IllegalStateException | IllegalArgumentException | SecurityException e) {
            ZMLog.e(TAG, "createCaptureRequest error: %s", e.toString());
            if (isTakePicture) {
                onTakePictureFailure("doStartCapture exception is " + e.toString());
            }
            return -1;
        }

        mPreviewRequestBuilder.addTarget(mImageReader.getSurface());

        // Auto-exposure is switched on and explicitly unlocked for every request.
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);

        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, false);
        // Continuous-video autofocus is requested only when initParam found it among the device's
        // AF modes.
        if (mCameraParams.isSupportContinuousVideoMode()) {
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
        }

        // Optical stabilization is preferred, and the software mode is turned off with it;
        // otherwise the reverse. If the device offers neither, both keys keep their template
        // values.
        if (mCameraParams.isHasOpticalStabilizationMode()) {
            mPreviewRequestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE,
                    CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON);
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
                    CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF);
        } else if (mCameraParams.isHasSoftWareStabilizationMode()) {
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
                    CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON);
            mPreviewRequestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE,
                    CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_OFF);
        }

        // The torch is set again whenever isNeedTurnOnFlashLight holds, so a rebuilt session keeps
        // the light on. Otherwise flash is switched off explicitly on devices that have one.
        if (isNeedTurnOnFlashLight()) {
            mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
        } else {
            if (isSupportFlashlight()) {
                mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            }
        }
        // The FPS range that CameraMgrV2 returns for the arguments 30 and 1 is applied only to
        // video requests.
        if (!isTakePicture) {
            Range<Integer> range = CameraMgrV2
                    .getSuitableFPSRange(String.valueOf(mCameraId), 30, 1);
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, range);
        }
        List<Surface> surfaces = new ArrayList<>(1);
        surfaces.add(mImageReader.getSurface());
        CaptureSessionListener captureSessionListener = new CaptureSessionListener();
        try {
            // A null handler makes the session callbacks run on the calling thread's looper; in
            // onOpened, that is the background thread.
            mCameraDevice.createCaptureSession(surfaces, captureSessionListener, null);
            return 0;
        } catch (CameraAccessException | IllegalArgumentException | SecurityException e) {
            ZMLog.e(TAG, "createCaptureSession error: %s", e.toString());
            if (isTakePicture) {
                onTakePictureFailure("doStartCapture exception is " + e.toString());
            }
        }
        return -1;
    }


    /**
     * Order matters. The listener is detached first so that no frame reaches a closing reader,
     * then captures are aborted, then the reader and device are closed, and finally the thread
     * stops. If any step throws, it returns -1 at once, leaving the later members and the thread
     * as they are.
     */
    final int doStopCapture() {
        try {
            if (mImageReader != null) {
                mImageReader.setOnImageAvailableListener(null, null);
            }
            ZMLog.i(TAG, "doStopCapture abortCaptures");
            if (mCaptureSession != null) {
                mCaptureSession.abortCaptures();
                mCaptureSession = null;
            }
            ZMLog.i(TAG, "doStopCapture abortCaptures end");
            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
            }
            if (mCameraDevice != null) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
        } catch (IllegalArgumentException | CameraAccessException | IllegalStateException e) {
            ZMLog.e(TAG, "doStopCapture error: %s", e.toString());
            return -1;
        }
        stopBackgroundThread();
        ZMLog.i(TAG, "doStopCapture end");
        return 0;
    }

    /**
     * Rebuilds mCameraParams from the current camera's characteristics: JPEG support, flash,
     * continuous AF and stabilization. Each check starts from the reset values.
     */
    private void initParam() {
        mCameraParams.reset();
        // The reset flash value is published first, so a missing id or missing characteristics
        // still leave the helper with a value for this session.
        ConfDataHelper.getInstance().setSupportFlashLightInLastCaptureSession(mCameraParams.isSupportFlashTorch());

        if (ZmStringUtils.isEmptyOrNull(mCameraId)) {
            return;
        }
        CameraCharacteristics cameraCharacteristics = CameraMgrV2.getCharacteristics(mCameraId);
        if (cameraCharacteristics == null) {
            return;
        }
        // A JPEG picture counts as supported when the camera lists at least one JPEG output size;
        // takePicture depends on this.
        android.util.Size[] output = CameraMgrV2.getSizeListByImageFormat(mCameraId, ImageFormat.JPEG);
        mCameraParams.setSupportJPEGForPicture(output != null && output.length > 0);
        Object function = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if (function != null) {
            boolean hasFlashLight = ((Boolean) function).booleanValue();
            if (!hasFlashLight) {
                // A camera without its own flash still counts as having one if CameraMgrV2 finds a
                // torch-capable camera facing the same way.
                hasFlashLight = CameraMgrV2.hasSupportTorchCameraWithSameFace(mCameraId);
            }
            mCameraParams.setSupportFlashTorch(hasFlashLight);
            ConfDataHelper.getInstance().setSupportFlashLightInLastCaptureSession(mCameraParams.isSupportFlashTorch());
        }

        // Record whether continuous focus is supported
        int[] availableAfModes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        // Stops at the first match; a null or empty list leaves continuous AF unset.
        if (availableAfModes != null && availableAfModes.length > 0) {
            for (int afMode : availableAfModes) {
                if (afMode == CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_VIDEO) {
                    mCameraParams.setSupportContinuousVideoMode(true);
                    break;
                }
            }
        }

        initOpticalStabilization(cameraCharacteristics);
    }

    /**
     * Sets at most one of the two stabilization flags. Optical wins when both modes exist, because
     * the method returns as soon as it is found.
     */
    private void initOpticalStabilization(@NonNull CameraCharacteristics cameraCharacteristics) {
        int[] opticalStabilizationModes =
                cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
        if (opticalStabilizationModes != null && opticalStabilizationModes.length > 0) {
            for (int resultMode : opticalStabilizationModes) {
                if (resultMode == CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON) {
                    mCameraParams.setHasOpticalStabilizationMode(true);
                    return;
                }
            }
        }

        // Checked only when no optical mode was found.
        int[] defaultVideoStabilizationModes = cameraCharacteristics
                .get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
        if (defaultVideoStabilizationModes != null && defaultVideoStabilizationModes.length > 0) {
            for (int resultMode : defaultVideoStabilizationModes) {
                if (resultMode == CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON) {
                    mCameraParams.setHasSoftWareStabilizationMode(true);
                    return;
                }
            }
        }
    }

    @Override
    public void init(String id, VideoFormat videoFormat, CaptureListener captureListener) {
        super.init(id, videoFormat, captureListener);
    }

    /**
     * Returns true at once if already STARTED. Otherwise it waits out any open in progress, sets
     * OPENING, and returns the result of the blocking openCamera.
     */
    @Override
    public boolean startCapture() {
        ZMLog.w(TAG, "startCapture");
        initParam();
        if (CameraMgrV2.getCameraManager() == null) {
            return false;
        }

        if (mCaptureVideoFormat == null) {
            return false;
        }

        // Fall back to video type 1 at 30 fps when no type is set
        if (mCaptureVideoFormat.videoType == 0) {
            mCaptureVideoFormat.videoType = 1;
            mCaptureVideoFormat.fps = 30;
        }
        // The reader format for video comes from the video type, after the fallback above.
        mCaptureFormat = NydusUtil.nydusVideoType2ImageFormat(mCaptureVideoFormat.videoType);

        // Waits out an open that is still in progress, in the same way as openCamera, before
        // deciding whether to open again.
        synchronized (mCameraStateLock) {
            while ((mState == STATE_OPENING) || (mState != STATE_STARTED && mState != STATE_EVICTED
                    && mState != STATE_STOPPED)) {
                try {
                    mCameraStateLock.wait();
                } catch (InterruptedException ignored) {
                    ZMLog.w(TAG, "startCaptures interrupted exception!");
                }
            }
            if (mState == STATE_STARTED) {
                return true;
            }
        }
        // OPENING is set after the lock is released, and openCamera then waits on it. A pending
        // task from onClosed also reads this state.
        changeCameraStateAndNotify(STATE_OPENING);
        return openCamera(false);
    }

    @Override
    public boolean stopCapture(boolean isReopenCamera) {
        // Clears the zoom characteristics before the manager check, so zoom is reset even when
        // this returns false.
        mCameraHandleZoomV2.updateCameraCharacteristic(null, false);
        CameraManager cameraManager = CameraMgrV2.getCameraManager();
        if (cameraManager == null) {
            return false;
        }
        // Stops the availability logging that openCamera registered.
        cameraManager.unregisterAvailabilityCallback(mAvailabilityCallback);
        synchronized (mCameraStateLock) {
            // Waits only while an open is in progress. An evicted camera already has its device
            // closed in onDisconnected; its reader and thread are released before it is marked STOPPED.
            while ((mState != STATE_STARTED && mState != STATE_EVICTED && mState != STATE_STOPPED)) {
                try {
                    mCameraStateLock.wait();
                } catch (InterruptedException iex) {
                    ZMLog.w(TAG, "Stop capture interrupted exception!");
                }
            }
            ZMLog.i(TAG, "stopCapture get mCameraStateLock.");
            // An evicted camera still has its reader, session and thread. doStopCapture releases
            // them, and the state becomes STOPPED without a notify.
            if (mState == STATE_EVICTED) {
                doStopCapture();
                mState = STATE_STOPPED;
            }
            // Any other unsettled-but-running state, such as STARTED, is torn down and waiters are
            // woken.
            if (mState != STATE_STOPPED) {
                doStopCapture();
                mState = STATE_STOPPED;
                mCameraStateLock.notifyAll();
            }
            // Returns true whenever the camera manager exists, even if doStopCapture reported -1.
            return true;
        }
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
     * Switches back from a still to video: aborts the session, closes the reader, clears picture
     * mode and rebuilds the session on the open device. If the abort or close throws, it returns
     * before restarting.
     */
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

    /**
     * Works only while a video session is running on a camera with JPEG output. It replaces that
     * session with a one-shot JPEG session, and the picture arrives through ImageReaderListener.
     */
    @Override
    public void takePicture() {
        ZMLog.d(TAG, "takePicture isCapturing =%b", isCapturing());
        if (mCameraDevice == null || mCaptureSession == null || mCaptureVideoFormat == null || !isCapturing()) {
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
                // The flag is set before doStartCapture, which reads it to choose the JPEG reader,
                // the still template and a single capture.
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
     * While capturing with a live session, it changes FLASH_MODE on the kept builder and resubmits
     * the repeating request. If that path is unavailable or throws, it falls back to the system
     * torch on API 23 and above.
     */
    @Override
    public boolean turnOnOrOffFlashlight(boolean shouldTurnOnFlashlight) {
        ZMLog.i(TAG, "turnOnOrOffFlashlight mCameraParams.isSupportFlashTorch()=%b", mCameraParams.isSupportFlashTorch());
        if (mCameraParams.isSupportFlashTorch() && isCapturing()) {
            if (mPreviewRequestBuilder != null && mCaptureSession != null) {
                try {
                    Object functionValue = mPreviewRequestBuilder.get(CaptureRequest.FLASH_MODE);
                    // A missing value is read as 0, which is FLASH_MODE_OFF in camera2.
                    int flashMode = functionValue == null ? 0 : (int) functionValue;
                    if (shouldTurnOnFlashlight && flashMode != CaptureRequest.FLASH_MODE_TORCH) {
                        mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);

                    } else if (!shouldTurnOnFlashlight) {
                        mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                    }
                    // Resubmits as a repeating request with a null handler; the flash change lasts
                    // until the session is rebuilt.
                    mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), null, null);
                    return true;
                } catch (Exception e) {
                    ZMLog.e(TAG, e, "toggleFlashlight exception");
                }
            }
        }
        if (((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (mCameraId != null))) {
            // Fall back to the torch API when the capture session cannot be used
            return CameraMgrV2.turnOnOrOffFlashlight(shouldTurnOnFlashlight, mCameraId);
        }
        return false;
    }

    @Override
    public void reset() {
        super.reset();
        // Picture mode is cleared along with the base state, so the next start produces video.
        isTakePicture = false;
    }

    @Override
    @Nullable
    protected Point getPictureSize() {
        // Chooses a JPEG size for a picture, or returns null when the video size is 0, or when
        // there is no device, characteristics or JPEG size list.
        if (mCaptureVideoFormat == null || mCaptureVideoFormat.width == 0 || mCaptureVideoFormat.height == 0) {
            return null;
        }
        ZMLog.d(TAG, "getPictureSize mCaptureVideoFormat width=%d height=%d", mCaptureVideoFormat.width, mCaptureVideoFormat.height);
        if (mCameraDevice == null) {
            return null;
        }
        CameraCharacteristics cameraCharacteristics = CameraMgrV2.getCharacteristics(mCameraId);
        if (cameraCharacteristics == null) {
            return null;
        }
        android.util.Size[] imageSizes = CameraMgrV2.getSizeListByImageFormat(mCameraId, ImageFormat.JPEG);
        if (imageSizes == null || imageSizes.length == 0) {
            return null;
        }
        // ranges[0] and ranges[1] receive the lower and upper bounds from computePictureSizeRange,
        // which also returns the target ratio.
        Point ranges[] = new Point[] { new Point(), new Point() };
        float ratio = ZMCameraMgr.computePictureSizeRange(mCaptureVideoFormat.width, mCaptureVideoFormat.height, ranges);
        boolean hasPreferPictureSize = false;
        Point preferPictureSize = new Point(0, 0);
        float bestDiff = Float.MAX_VALUE;
        ArrayList<Point> sizes = new ArrayList<>();
        for (android.util.Size size : imageSizes) {
            if (size != null) {
                ZMLog.d(TAG, "getPictureSize videoCapCapability width=%d height=%d", size.getWidth(), size.getHeight());
                // Only sizes at least as large as the video in both dimensions are considered.
                if (size.getWidth() >= mCaptureVideoFormat.width && size.getHeight() >= mCaptureVideoFormat.height) {
                    // Cross-multiplying compares aspect ratios without division. For video
                    // 640x480, size 1280x960 gives 1280*480 = 960*640 = 614400, so it is kept.
                    if (size.getWidth() * mCaptureVideoFormat.height == size.getHeight() * mCaptureVideoFormat.width) {
                        sizes.add(new Point(size.getWidth(), size.getHeight()));
                    }
                    // The count includes the current size, so the in-range search stops once two
                    // exact-ratio sizes are collected.
                    if (sizes.size() <= 1) {
                        if (size.getWidth() >= ranges[0].x && size.getWidth() <= ranges[1].x && size.getHeight() >= ranges[0].y
                                && size.getHeight() <= ranges[1].y) {
                            float tmpRatio = size.getWidth() * 1.0f / size.getHeight();
                            float diff = Math.abs(tmpRatio - ratio);
                            // Keeps the in-range size whose width/height is closest to the target
                            // ratio; strict less-than keeps the first of equal candidates.
                            if (diff < bestDiff) {
                                hasPreferPictureSize = true;
                                preferPictureSize.x = size.getWidth();
                                preferPictureSize.y = size.getHeight();
                                bestDiff = diff;
                            }
                        }
                    }
                }
            }
        }
        // computePictureSize receives preferPictureSize and the exact-ratio list; a true result
        // also marks a size as found.
        if (ZMCameraMgr.computePictureSize(mCaptureVideoFormat.width, mCaptureVideoFormat.height, preferPictureSize, sizes)) {
            hasPreferPictureSize = true;
        }
        ZMLog.d(TAG,
                "getPictureSize result width=%d height=%d mCaptureVideoFormat width=%d height=%d hasPreferPictureSize=%b",
                preferPictureSize.x, preferPictureSize.y, mCaptureVideoFormat.width, mCaptureVideoFormat.height, hasPreferPictureSize);
        if (hasPreferPictureSize) {
            return preferPictureSize;
        }
        return null;
    }

    @Override
    public boolean handleZoom(boolean isZoomIn, int index) {
        if (mCameraHandleZoomV2.handleZoom(isZoomIn, index)) {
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
        // Zoom is reported as supported only while capturing, because it is applied through the
        // running session.
        return mCameraHandleZoomV2.isZoomSupported() && isCapturing();
    }

    @Override
    public void zoomIn() {
        // The step is a quarter of the maximum zoom, at least 1. For example, a maximum of 10
        // gives 2, and a maximum of 3 gives 0, which is raised to 1.
        handleZoom(true, Math.max(getMaxZoom() / 4, 1));
    }

    @Override
    public void zoomOut() {
        handleZoom(false, Math.max(getMaxZoom() / 4, 1));
    }

}
