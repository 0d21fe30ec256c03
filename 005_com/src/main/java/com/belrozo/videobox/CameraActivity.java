/*
 * Full-screen still-photo screen built on the camera2 API. It lists usable cameras, streams a
 * preview into a SurfaceView, captures one JPEG on demand, bakes the rotation into the pixels,
 * saves the file under the app's files directory and returns its path to the caller. Startup runs
 * from onCreate (enumerate cameras, pick one, bind views) to surfaceCreated, configurePreview,
 * startCamera and openCamera, then to the device callback's startCapture, which opens a session
 * with the preview and ImageReader surfaces. Camera callbacks run on one background HandlerThread
 * and photo saving on another, and UI changes are posted back to the main thread. captureState
 * gates reopening and capturing, stopCapture tears everything down in a fixed order, and pinch
 * gestures step a digital zoom crop shared by preview and still requests.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.Glide;
import com.belrozo.videobox.util.BitmapFileUtil;
import com.belrozo.videobox.util.CameraUtil;
import com.belrozo.videobox.view.AutoFitSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/**
 * Implements the click listener itself. onClick dispatches by comparing the clicked view with the
 * bound button fields, so a button only acts once bindViews has registered it.
 */
public class CameraActivity extends ZMActivity implements View.OnClickListener {
    private static final String TAG = "CameraActivity";

    /**
     * State indicating that no processing is currently underway.
     */
    private static final int STATE_IDLE = 0;

    /**
     * State indicating that we are attempting to connect to a camera.
     */
    private static final int STATE_OPENING = 1;

    /**
     * State indicating that capture has started successfully
     */
    private static final int STATE_PREVIEW = 2;

    /**
     * State indicating that the capture device has disconnected.
     */
    private static final int STATE_DISCONNECTED = 3;

    private static final int STATE_ERROR = 3;

    /**
     * 1MB
     */
    private static final int MAX_FILE_SIZE = 1024 * 1024;

    /**
     * Boolean extra. Shows a confirm label on the send button instead of send
     */
    public static final String EXTRA_NEED_CONFIRM = "argNeedConfirm";

    /**
     * The photo path is returned in the result intent with this key
     */
    public static final String EXTRA_IMAGE_PATH = "imagePath";

    /**
     * Result code used by onCreate when enumerateCameras finds no usable camera. The result intent
     * still carries EXTRA_IMAGE_PATH, which is null at that point.
     */
    public static final int RESULT_FAILED = 10;

    /**
     * Maps display rotation to degrees
     */
    @NonNull
    private static final SparseIntArray ORIENTATION_MAP = new SparseIntArray();

    static {
        ORIENTATION_MAP.append(Surface.ROTATION_0, 90);
        ORIENTATION_MAP.append(Surface.ROTATION_90, 0);
        ORIENTATION_MAP.append(Surface.ROTATION_180, 270);
        ORIENTATION_MAP.append(Surface.ROTATION_270, 180);
    }

    /**
     * Receives still-capture frames. setupImageReader creates it at previewSize with room for
     * three images, startCapture adds it as the session's second output, and stopCapture closes
     * and nulls it.
     */
    @Nullable
    private ImageReader imageReader;

    @Nullable
    private AutoFitSurfaceView previewSurface;

    @Nullable
    private View overlayView;

    @Nullable
    private View previewPanel;

    @Nullable
    private View tapShootPanel;

    @Nullable
    private View captureButton;

    @Nullable
    private View retakeButton;

    @Nullable
    private View closeButton;

    @Nullable
    View switchCameraButton;

    @Nullable
    private ImageView photoViewer;

    @Nullable
    private ImageButton sendButton;

    @Nullable
    private TextView sendButtonText;

    /**
     * Handler on the thread that creates the activity. It moves work from the camera threads back
     * to the UI and times the delayed switch and idle runnables.
     */
    @NonNull
    Handler mainHandler = new Handler();

    @Nullable
    CameraDevice cameraDevice;

    @Nullable
    private CameraCaptureSession captureSession;

    /**
     * Handler for the device, session and repeating-request callbacks. Each openCamera call
     * recreates it, and stopBackgroundThread nulls it.
     */
    @Nullable
    private Handler backgroundHandler;

    @Nullable
    private HandlerThread backgroundThread;

    /**
     * Handler on which the ImageReader listener decodes and saves each photo. takePicture starts
     * its thread lazily, and stopCapture stops it.
     */
    @Nullable
    private Handler imageReaderHandler;

    @Nullable
    private HandlerThread imageReaderThread;

    @Nullable
    private String imagePath;

    @Nullable
    private List<CameraDescriptor> cameraList;

    /**
     * Every usable camera grouped by its LENS_FACING value. Only enumerateCameras fills it, and it
     * then takes the first entry of each group.
     */
    @NonNull
    private SparseArray<List<CameraDescriptor>> camerasByFacing = new SparseArray<>();

    /**
     * LENS_FACING of the selected camera. onSavePicture compares it with LENS_FACING_FRONT to
     * choose the rotation for front-facing shots.
     */
    private int facing = CameraCharacteristics.LENS_FACING_BACK;

    @Nullable
    private String cameraId;

    private int imageFormat = ImageFormat.JPEG;

    /**
     * Digital zoom step. applyZoom keeps it between 1 and four times the integer max digital zoom,
     * and it is reset to 1 on a camera switch and on retake.
     */
    private int zoomLevel = 1;

    /**
     * Preview request builder created in startCapture. applyZoom writes the crop region into it,
     * and takePicture copies that region into the still request so the photo matches the zoomed
     * preview.
     */
    @Nullable
    private CaptureRequest.Builder requestBuilder;

    @Nullable
    private ScaleGestureDetector scaleDetector;

    /**
     * Monitor held by setCaptureState and by the reader listener while it acquires and saves an
     * image.
     */
    @NonNull
    final Object lock = new Object();

    /**
     * Holds one of the STATE_ constants. startCamera refuses to reopen while it is OPENING or
     * PREVIEW, and onCaptureClick refuses to capture only while it is OPENING.
     */
    int captureState = STATE_IDLE;

    /**
     * Size of the preview
     */
    @Nullable
    private Size previewSize;

    /**
     * Runs 300 ms after the last switch-camera tap, via scheduleDelayedReset. It does nothing once
     * the activity is destroyed; otherwise it posts onSwitchCameraClick to the main handler.
     */
    @NonNull
    private final Runnable restoreRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isDestroyed()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSwitchCameraClick();
                    }
                });
            }
        }
    };

    /**
     * Record of one camera: its id, raw LENS_FACING value, sensor orientation, and a display name
     * derived from the facing.
     */
    private static class CameraDescriptor {

        /**
         * These values equal camera2's LENS_FACING_FRONT (0), LENS_FACING_BACK (1) and
         * LENS_FACING_EXTERNAL (2). A raw LENS_FACING integer can therefore be compared with them
         * directly, as enumerateCameras and the is* methods do.
         */
        public static int FACING_UNKNOWN = -1;
        public static int FACING_FRONT = 0;
        public static int FACING_BACK = 1;
        @RequiresApi(api = Build.VERSION_CODES.M)
        public static int FACING_EXTERNAL = 2;

        private int facing;

        @NonNull
        private final String cameraId;

        private String cameraName;

        /**
         * cameraName is computed once here from the facing.
         */
        public CameraDescriptor(@NonNull String cameraId, int facing, int sensorOrientation) {
            this.cameraId = cameraId;
            this.facing = facing;
            this.sensorOrientation = sensorOrientation;
            this.cameraName = facingName(facing);
        }

        /**
         * Returns an empty string for any facing other than the three known ones, and for external
         * cameras below API 23.
         */
        @NonNull
        private String facingName(int facing) {
            String identifier = "";
            if (facing == FACING_FRONT) {
                identifier = "Built-in Camera Front";
            } else if (facing == FACING_BACK) {
                identifier = "Built-in Camera Back";
            } else if (Build.VERSION.SDK_INT >= 23 && facing == FACING_EXTERNAL) {
                identifier = "External Camera";
            }
            return identifier;
        }

        /**
         * Orientation of the camera sensor
         */
        private int sensorOrientation;

        public int getSensorOrientation() {
            return sensorOrientation;
        }

        public int getFacing() {
            return facing;
        }

        public boolean isFront() {
            return facing == FACING_FRONT;
        }

        public boolean isBack() {
            return facing == FACING_BACK;
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        public boolean isExternal() {
            return facing == FACING_EXTERNAL;
        }

        @NonNull
        public String getCameraId() {
            return cameraId;
        }

        @NonNull
        public String getCameraName() {
            return cameraName;
        }

        /**
         * True only for front and back lenses; external and unknown facings count as not built in.
         */
        public boolean isBuiltIn() {
            return facing == FACING_FRONT || facing == FACING_BACK;
        }

        @Override
        @NonNull
        public String toString() {
            return "ZMCameraCharacteristic{" +
                    "mFacing=" + facing +
                    ", mCameraId=" + cameraId +
                    ", mCameraName=" + cameraName +
                    '}';
        }
    }

    /**
     * Device lifecycle callbacks. openCamera registers them with backgroundHandler, so they run on
     * the camera thread and must post any view change to mainHandler.
     */
    @NonNull
    private final CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
        // The device is stored first so that stopCapture can close it, even when the activity was
        // destroyed while the open was pending.
        public void onOpened(@NonNull CameraDevice camera) {
            cameraDevice = camera;

            if (isDestroyed()) {
                stopCapture();
                return;
            }

            // A negative result means session creation threw. Everything is torn down, but a
            // DISCONNECTED state is kept rather than overwritten with IDLE.
            if (startCapture() < 0) {
                stopCapture();

                if (captureState != STATE_DISCONNECTED) {
                    setCaptureState(STATE_IDLE);
                }
                ZMLog.e(TAG, "Camera startCapture failed!");
            }
            // Re-enables the switch button that onSwitchCameraClick disabled, so another switch is
            // allowed once this open finishes, whether or not capture started.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    switchCameraButton.setEnabled(true);
                }
            });
        }

        // Marks the activity idle 200 ms after the device reports closed, on the main thread.
        @Override
        public void onClosed(@NonNull CameraDevice camera) {
            super.onClosed(camera);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setIdle();
                }
            }, 200);
        }

        // Ignored while IDLE. Otherwise the device is closed and the state becomes DISCONNECTED,
        // which the failure paths in onOpened, onError and onConfigureFailed leave in place.
        public void onDisconnected(@NonNull CameraDevice camera) {
            if (captureState != STATE_IDLE) {
                ZMLog.w(TAG, "Camera device disconneted");

                if (cameraDevice != null) {
                    cameraDevice.close();
                    cameraDevice = null;
                }

                setCaptureState(STATE_DISCONNECTED);
            }
        }

        // Skipped when the device is already DISCONNECTED. Otherwise the device is closed and the
        // state falls back to IDLE, so startCamera may open again.
        public void onError(@NonNull CameraDevice camera, int error) {
            if (captureState != STATE_DISCONNECTED) {

                ZMLog.w(TAG, "Camera device error %d", error);

                if (cameraDevice != null) {
                    // close can throw IllegalStateException here. The finally block still drops
                    // the reference so no later code uses the failed device.
                    try {
                        cameraDevice.close();
                    } catch (IllegalStateException e) {
                        ZMLog.e(TAG, "close camera exception %s", ZmStringUtils.safeString(e.getMessage()));
                    } finally {
                        cameraDevice = null;
                    }
                }

                setCaptureState(STATE_IDLE);
            }
        }
    };

    /**
     * Chooses a preview size for the selected camera, shapes the SurfaceView to it, records it as
     * previewSize and posts startCamera. It returns silently when the surface, camera id, manager
     * or a suitable size is missing.
     */
    private void configurePreview() {
        if (previewSurface == null) {
            return;
        }

        if (ZmStringUtils.isEmptyOrNull(cameraId)) {
            return;
        }

        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return;
        }

        try {
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);

            // CameraUtil picks the size for SurfaceHolder output in imageFormat, given the preview
            // surface's display. A null result skips opening the camera entirely.
            Size optimalSize = CameraUtil.getPreviewOutputSize(
                    previewSurface.getDisplay(), characteristics, SurfaceHolder.class, imageFormat);

            if (optimalSize != null) {

                // Screen and output sizes are both normalised to landscape (long side first) so
                // their ratios compare regardless of device orientation.
                final float screenWidth = Math.max(ZmUIUtils.getDisplayWidth(this), ZmUIUtils.getDisplayHeight(this));
                final float screenHeight = Math.min(ZmUIUtils.getDisplayWidth(this), ZmUIUtils.getDisplayHeight(this));
                final float surfaceWidth = Math.max(optimalSize.getWidth(), optimalSize.getHeight());
                final float surfaceHeight = Math.min(optimalSize.getWidth(), optimalSize.getHeight());

                final float ratioSurface = surfaceWidth / surfaceHeight;
                final float ratioScreen = screenWidth / screenHeight;

                // Fits the output to the screen ratio. Example: a 1920x1080 screen (1.78) and a
                // 1440x1080 output (1.33) give a smaller surface ratio, so width stays 1440 and
                // height becomes 1440*1080/1920 = 810. These two values are only logged.
                final int width = ratioSurface > ratioScreen ? (int) ((optimalSize.getHeight() * screenWidth) / screenHeight)
                        : optimalSize.getWidth();
                final int height = ratioSurface > ratioScreen ? optimalSize.getHeight()
                        : (int) ((optimalSize.getWidth() * screenHeight) / screenWidth);

                ZMLog.i(TAG, "\n Screen size %f x %f \n Previewe size %f x %f \n Output size %d x %d",
                        screenWidth, screenHeight, surfaceWidth, surfaceHeight, width, height);

                // The SurfaceView takes the camera size's own aspect ratio, not the computed width
                // and height above.
                previewSurface.setAspectRatio(optimalSize.getWidth(), optimalSize.getHeight());

                // setupImageReader sizes the ImageReader from this value, so stills come out at
                // the camera output size. It must be set before startCamera runs.
                previewSize = optimalSize;

                // Posting lets the current surfaceCreated or switch call return before the camera
                // is opened on the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        startCamera();
                    }
                });
            }
        } catch (CameraAccessException e) {
            ZMLog.e(TAG, "surfaceCreated CameraAccessException " + e);
        }
    }

    /**
     * Toggles to the other camera in cameraList, and does nothing with fewer than two entries.
     */
    private void switchCamera() {
        if (!(cameraList == null || cameraList.size() < 2)) {
            String currentCameraId = cameraId;

            // Takes the first descriptor whose id differs from the current one. enumerateCameras
            // returns at most two cameras, so this is the other one.
            for (CameraDescriptor camera : cameraList) {
                if (!ZmStringUtils.isSameString(currentCameraId, camera.getCameraId())) {
                    cameraId = camera.getCameraId();
                    facing = camera.getFacing();
                    break;
                }
            }

            // Zoom is reset and the camera restarted only when the id really changed. stopCamera
            // tears down the old device, then configurePreview sizes the preview for the new one
            // and posts startCamera.
            if (!ZmStringUtils.isSameString(currentCameraId, cameraId)) {
                zoomLevel = 1;
                stopCamera();
                configurePreview();
            }

        }
    }

    /**
     * Fills cameraList as a side effect. Returns false when the camera service is missing,
     * enumeration throws, or no usable camera is found.
     */
    private boolean hasCameras() {
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return false;
        }

        try {
            cameraList = enumerateCameras(manager);
            return !ZmCollectionsUtils.isListEmpty(cameraList);
        } catch (CameraAccessException e) {
            ZMLog.e(TAG, "checkCameraV2 CameraAccessException ", e);
            return false;
        }
    }

    /**
     * Picks the starting camera by preference: back, then front, then external, taking the first
     * of each kind in cameraList order. cameraId stays null when the list is empty.
     */
    private void selectDefaultCamera() {
        if (ZmCollectionsUtils.isCollectionEmpty(cameraList)) {
            return;
        }

        CameraDescriptor backCamera = null;
        CameraDescriptor frontCamera = null;
        CameraDescriptor externalCamera = null;

        for (CameraDescriptor camera : cameraList) {
            if (backCamera == null && camera.isBack()) {
                backCamera = camera;
            }

            if (frontCamera == null && camera.isFront()) {
                frontCamera = camera;
            }

            if (Build.VERSION.SDK_INT >= 23
                    && externalCamera == null && camera.isExternal()) {
                externalCamera = camera;
            }
        }

        if (backCamera != null) {
            cameraId = backCamera.getCameraId();
            facing = backCamera.getFacing();
        } else if (frontCamera != null) {
            cameraId = frontCamera.getCameraId();
            facing = frontCamera.getFacing();
        } else if (externalCamera != null) {
            cameraId = externalCamera.getCameraId();
            facing = externalCamera.getFacing();
        }
    }

    /**
     * Looks up all views, labels the send button from EXTRA_NEED_CONFIRM and wires every button to
     * onClick. The surface callback registered at the end starts the whole camera chain.
     */
    private void bindViews() {
        boolean needConfirm = getIntent().getBooleanExtra(EXTRA_NEED_CONFIRM, false);
        photoViewer = findViewById(R.id.photoViewer);
        closeButton = findViewById(R.id.btnClose);
        captureButton = findViewById(R.id.btnCapture);
        retakeButton = findViewById(R.id.btnRetake);
        switchCameraButton = findViewById(R.id.btnSwitchCamera);
        overlayView = findViewById(R.id.overlay);
        tapShootPanel = findViewById(R.id.tapShootPanel);
        previewPanel = findViewById(R.id.previewPanel);
        previewSurface = findViewById(R.id.surfaceView);
        sendButton = findViewById(R.id.btnSend);
        sendButtonText = findViewById(R.id.sendButtonText);

        if (sendButton != null) {
            sendButton.setBackgroundResource(needConfirm ? R.drawable.tap_to_shoot_select
                    : R.drawable.tap_to_shoot_send);
        }
        if (sendButtonText != null) {
            sendButtonText.setText(needConfirm ? R.string.zm_lbl_confirm : R.string.zm_mm_tap_to_shoot_send_144953);
        }

        if (captureButton != null) {
            captureButton.setOnClickListener(this);
        }

        // Hidden when only one camera is usable, which makes switchCamera unreachable. A null list
        // leaves the button visible.
        if (switchCameraButton != null) {
            switchCameraButton.setVisibility(
                    cameraList == null || cameraList.size() >= 2 ? View.VISIBLE : View.GONE
            );
            switchCameraButton.setOnClickListener(this);
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }


        if (retakeButton != null) {
            retakeButton.setOnClickListener(this);
        }

        if (sendButton != null) {
            sendButton.setOnClickListener(this);
        }

        // surfaceCreated runs configurePreview each time the SurfaceView gets a new surface, so a
        // fresh surface restarts the preview.
        if (previewSurface != null) {
            previewSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(@NonNull SurfaceHolder holder) {
                    configurePreview();
                }

                @Override
                public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

                }

                @Override
                public void surfaceDestroyed(@NonNull SurfaceHolder holder) {

                }
            });
        }
    }

    /**
     * Creates the still-capture reader in imageFormat with a queue of three images, sized from
     * previewSize. It stops early when the id, manager, stream map or output size list is missing,
     * and creates nothing when previewSize is null.
     */
    private void setupImageReader() {
        if (ZmStringUtils.isEmptyOrNull(cameraId)) {
            return;
        }

        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return;
        }

        try {
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) {
                return;
            }

            Size[] outputSizes = map.getOutputSizes(imageFormat);
            if (outputSizes == null) {
                return;
            }

            Size largestSize = Collections.max(Arrays.asList(outputSizes), new Comparator<Size>() {
                private int compareAreas(Size size1, Size size2) {
                    return size1.getHeight() * size1.getWidth() - size2.getHeight() * size2.getWidth();
                }

                @Override
                public int compare(Size o1, Size o2) {
                    return compareAreas(o1, o2);
                }
            });

            if (previewSize != null) {
                imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), imageFormat, 3);
            }
        } catch (CameraAccessException e) {
            ZMLog.e(TAG, "initializeCamera CameraAccessException ", e);
        }
    }

    /**
     * Only OPENING blocks a capture here. In the other states takePicture still needs a live
     * session and reader.
     */
    private void onCaptureClick() {
        int state = captureState;
        if (state == STATE_PREVIEW || state == STATE_DISCONNECTED || state == STATE_IDLE) {
            if (takePicture()) {
                // While the photo is saved, the capture button is disabled and the shoot panel
                // hidden. showPhoto restores them whether saving worked or not.
                if (captureButton != null) {
                    captureButton.setEnabled(false);
                }
                if (tapShootPanel != null) {
                    tapShootPanel.setVisibility(View.GONE);
                }
            }
        }
    }

    private void closeAndFinish() {
        stopCapture();
        finish();
    }

    /**
     * removeCallbacks runs first, so rapid taps collapse into a single switch 300 ms after the
     * last tap.
     */
    private void scheduleDelayedReset() {
        mainHandler.removeCallbacks(restoreRunnable);
        mainHandler.postDelayed(restoreRunnable, 300);
    }

    /**
     * Retake hides the photo, overlay and preview panel and shows the shoot panel again. The
     * capture session keeps running underneath, so no restart is needed.
     */
    private void resetPreviewUi() {
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }

        if (tapShootPanel != null) {
            tapShootPanel.setVisibility(View.VISIBLE);
        }

        if (previewPanel != null) {
            previewPanel.setVisibility(View.GONE);
        }

        if (photoViewer != null) {
            photoViewer.setVisibility(View.GONE);
        }

        if (captureButton != null) {
            captureButton.setEnabled(true);
        }

        // zoomLevel returns to 1, so the next pinch steps from the first level.
        zoomLevel = 1;
    }

    private void onSendClick() {
        finishWithResult(RESULT_OK);
    }

    /**
     * Closes the keyboard and returns imagePath under the given result code. imagePath is null
     * when no photo was saved.
     */
    private void finishWithResult(int resultCode) {
        ZmKeyboardUtils.closeSoftKeyboardInActivity(this);
        Intent data = new Intent();
        data.putExtra(EXTRA_IMAGE_PATH, imagePath);
        setResult(resultCode, data);
        finish();
    }

    /**
     * Turns pinch gestures into single zoom steps through applyZoom. The other overrides only
     * defer to the base listener.
     */
    private void setupScaleDetector() {
        ScaleGestureDetector.SimpleOnScaleGestureListener listener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return super.onScaleBegin(detector);
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                final float delta = detector.getScaleFactor();
                // The scale factor is truncated to int. Any factor of 1.0 or more zooms in one
                // step, and any factor below 1.0 zooms out one step, once per scale event.
                applyZoom((int) (delta) >= 1);
                return super.onScale(detector);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                super.onScaleEnd(detector);
            }
        };

        scaleDetector = new ScaleGestureDetector(this, listener);
    }

    /**
     * Starts one asynchronous still capture into imageReader and returns true once the request is
     * queued; the saved result arrives later through the reader listener. Returns false when no
     * session or reader exists or the request throws.
     */
    private boolean takePicture() {
        if (captureSession == null) {
            return false;
        }

        if (imageReader == null) {
            return false;
        }

        try {
            // The reader thread is created lazily on the first capture. stopCapture quits it, so
            // the first capture after a restart makes a new one.
            if (imageReaderThread == null) {
                startImageReaderThread();
            }

            // setup the image reader
            imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                // Runs on the reader thread. It grabs the newest image, saves it rotated as JPEG,
                // shrinks the file under MAX_FILE_SIZE and resets its EXIF orientation, then calls
                // showPhoto on the UI thread with the path, or with null on any failure.
                public void onImageAvailable(ImageReader reader) {
                    Image image = null;

                    // acquireLatestImage drops older queued frames. The Image is closed right
                    // after saving so the three-image queue does not fill up.
                    synchronized (lock) {
                        if (reader != null) {
                            image = reader.acquireLatestImage();
                        }
                    }

                    ZMLog.i(TAG, "Image available in queue");
                    File saved = null;
                    if (image != null) {
                        synchronized (lock) {
                            saved = onSavePicture(image);
                            image.close();
                        }
                    }

                    // If the first size reduction fails, the photo is reported as missing and the
                    // EXIF step is skipped.
                    if (saved != null) {
                        if (!BitmapFileUtil.fitToMaxSize(saved.getAbsolutePath(), MAX_FILE_SIZE)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showPhoto(null);
                                }
                            });
                            return;
                        }

                        ZMLog.i(TAG, "Image saved: " + saved.getAbsolutePath());
                        final String path = saved.getAbsolutePath();
                        // Orientation is set to normal because onSavePicture already rotated the
                        // pixels, so the tag marks them as upright. Every file from
                        // createImageFile has the jpg extension, so the check passes for it.
                        if (path.contains("jpg")) {
                            try {
                                ExifInterface exifInterface = new ExifInterface(saved.getAbsolutePath());
                                exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
                                exifInterface.saveAttributes();
                            } catch (IOException e) {
                            }
                        }
                        // Checked again after saveAttributes has rewritten the file. Only a file
                        // within the limit is shown.
                        if (BitmapFileUtil.fitToMaxSize(path, MAX_FILE_SIZE)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showPhoto(path);
                                }
                            });
                            return;
                        }
                    }

                    // Reached when there was no image, no saved file, or a failed second size
                    // check. showPhoto(null) re-enables capture.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showPhoto(null);
                        }
                    });
                }
            }, imageReaderHandler);

            // The still request targets only the reader surface, so the preview surface receives
            // no frame from this capture.
            final CaptureRequest.Builder captureBuilder = captureSession.getDevice().createCaptureRequest(CameraDevice.TEMPLATE_STILL_PICTURE);
            captureBuilder.addTarget(imageReader.getSurface());

            // Copies the current zoom crop from the preview builder so the still uses the same
            // region as the zoomed preview.
            Rect crop = null;
            if (requestBuilder != null) {
                crop = requestBuilder.get(CaptureRequest.SCALER_CROP_REGION);
            }
            if (crop != null) {
                captureBuilder.set(CaptureRequest.SCALER_CROP_REGION, crop);
            }

            captureSession.capture(captureBuilder.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureStarted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, long timestamp, long frameNumber) {
                    super.onCaptureStarted(session, request, timestamp, frameNumber);
                }

                @Override
                public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
                    super.onCaptureCompleted(session, request, result);
                }
            }, backgroundHandler);

            return true;
        } catch (CameraAccessException e) {
            ZMLog.w(TAG, "takePicture CameraAccessException!", e);
        }

        return false;
    }

    /**
     * A null or empty path means the capture failed: the shoot panel and capture button come back
     * and the live preview stays. Otherwise Glide loads the file into photoViewer, and the preview
     * panel is shown over a black overlay.
     */
    private void showPhoto(@Nullable String path) {
        if (ZmStringUtils.isEmptyOrNull(path)) {
            if (tapShootPanel != null) {
                tapShootPanel.setVisibility(View.VISIBLE);
            }
            if (captureButton != null) {
                captureButton.setEnabled(true);
            }
            return;
        }

        if (photoViewer != null) {
            Glide.with(this)
                    .load(path)
                    .into(photoViewer);
        }

        if (tapShootPanel != null) {
            tapShootPanel.setVisibility(View.GONE);
        }

        if (previewPanel != null) {
            previewPanel.setVisibility(View.VISIBLE);
        }

        if (photoViewer != null) {
            photoViewer.setVisibility(View.VISIBLE);
        }

        if (overlayView != null) {
            overlayView.setVisibility(View.VISIBLE);
            overlayView.setBackground(new ColorDrawable(getResources().getColor(R.color.zm_black)));
        }

        if (captureButton != null) {
            captureButton.setEnabled(true);
        }
    }

    /**
     * Saves a JPEG {@link Image} to a new file in the app's files directory.
     */
    @Nullable
    private File onSavePicture(@NonNull Image image) {
        // Decodes the JPEG bytes of the Image, crops them to the Image's size when the decoded
        // size differs, and rotates them by display rotation and facing. It then recompresses at
        // quality 70 into a new file and records the path in imagePath. Returns null when
        // decoding, memory or writing fails.
        Bitmap bitmapImage = null;
        Bitmap originalImage = null;
        // Read the data from the buffer
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        int cropX = 0;
        int cropY = 0;
        int cropWidth = image.getWidth();
        int cropHeight = image.getHeight();

        FileOutputStream output = null;
        try {
            // The whole buffer capacity is copied into the array. The first decode only reads the
            // JPEG header, because inJustDecodeBounds is set.
            final byte[] bytes = new byte[buffer.capacity()];
            buffer.get(bytes);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

            ZMLog.i(TAG, "Output image size %d x %d", image.getWidth(), image.getHeight());
            ZMLog.i(TAG, "Output decodeByteArray bitmapImage size %d x %d", options.outWidth, options.outHeight);

            // Crop rules: if both sides differ, the whole decoded image is used. If only the width
            // differs, a centred column of the Image's width is cut: decoded 2000 and Image 1920
            // give cropX 40 and cropWidth 1920. A narrower decode, such as 1800, gives cropX -60,
            // which becomes 0 with cropWidth 1800. Height follows the same rule.
            if (options.outWidth != image.getWidth() && options.outHeight != image.getHeight()) {
                cropWidth = options.outWidth;
                cropHeight = options.outHeight;
            } else if (options.outWidth != image.getWidth()) {
                cropX = (options.outWidth - image.getWidth()) >> 1;
                if (cropX < 0) {
                    cropX = 0;
                    cropWidth = options.outWidth;
                }
            } else if (options.outHeight != image.getHeight()) {
                cropY = (options.outHeight - image.getHeight()) >> 1;
                if (cropY < 0) {
                    cropY = 0;
                    cropHeight = options.outHeight;
                }
            }

            options.inJustDecodeBounds = false;
            // RGB_565 stores two bytes per pixel instead of four, which halves the memory of the
            // full-size decode.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            originalImage = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

            if (originalImage != null) {
                // CameraUtil turns the current display rotation and whether the camera faces front
                // into degrees. createBitmap applies that matrix while cropping, with filtering
                // on.
                int windowRotation = getWindowManager().getDefaultDisplay().getRotation();

                bitmapImage = Bitmap.createBitmap(originalImage,
                        cropX, cropY, cropWidth, cropHeight,
                        CameraUtil.createRotationMatrix(
                                CameraUtil.getRotationDegrees(windowRotation,
                                        facing == CameraCharacteristics.LENS_FACING_FRONT)),
                        true);
            } else {
                return null;
            }

            if (bitmapImage != null) {
                ZMLog.i(TAG, "Output bitmapImage size %d x %d",
                        bitmapImage.getWidth(),
                        bitmapImage.getHeight());

                // imagePath points at the new file before it is written.
                File dest = createImageFile(this, "jpg");
                imagePath = dest.getAbsolutePath();

                // Write data from your custom bitmap to the file
                output = new FileOutputStream(dest, true);
                // The JPEG is written at quality 70 into the freshly named file.
                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 70, output);
                return dest;
            }
        } catch (OutOfMemoryError memoryError) {
            ZMLog.e(TAG, "Decode bitmap OutOfMemoryError");
        } catch (Exception ignored) {
            ZMLog.e(TAG, "Unable to write JPEG image to file");
        } finally {
            // Both bitmaps are recycled and the stream closed on every path, including after a
            // successful return.
            if (bitmapImage != null && !bitmapImage.isRecycled()) {
                bitmapImage.recycle();
            }
            if (originalImage != null && !originalImage.isRecycled()) {
                originalImage.recycle();
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    ZMLog.e(TAG, "Unable to close FileOutputStream");
                }
            }
        }

        return null;
    }

    @NonNull
    private File createImageFile(@NonNull Context context, @NonNull String ext) {
        // Create an image file name
        String pattern = "yyyy_MM_dd_HH_mm_ss_SSS";
        // Builds the name from IMG_, the current time to milliseconds in the pattern above, and
        // the given extension, inside the app's private files directory. The file itself is not
        // created here.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
        // Create a media file name
        String timeStamp = dateFormat.format(new Date());

        String imageFileName = "IMG_" + timeStamp + "." + ext;
        return new File(context.getFilesDir(), imageFileName);
    }

    /**
     * Writes captureState while holding lock, the same monitor the reader listener holds while
     * saving.
     */
    private void setCaptureState(int value) {
        synchronized (lock) {
            captureState = value;
        }
    }

    /**
     * Starts the camera callback thread and its handler. openCamera calls it before each open.
     */
    private void startBackgroundThread() {
        backgroundThread = new HandlerThread("CameraBackground");
        try {
            backgroundThread.start();
        } catch (IllegalThreadStateException e) {
            ZMLog.e(TAG, "startBackgroundThread error: %s", e.toString());
        }
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    /**
     * quit ends the looper and drops its pending messages. Nulling both fields lets the next
     * openCamera start fresh.
     */
    private void stopBackgroundThread() {
        if (backgroundThread != null) {
            backgroundThread.quit();
            backgroundThread = null;
            backgroundHandler = null;
        }
    }

    /**
     * Same pattern as the camera thread, serving the ImageReader listener.
     */
    private void startImageReaderThread() {
        imageReaderThread = new HandlerThread("ImageReaderThread");
        try {
            imageReaderThread.start();
        } catch (IllegalThreadStateException e) {
            ZMLog.e(TAG, "startImageReaderThread error: %s", e.toString());
        }
        imageReaderHandler = new Handler(imageReaderThread.getLooper());
    }

    private void stopImageReaderThread() {
        if (imageReaderThread != null) {
            imageReaderThread.quit();
            imageReaderThread = null;
            imageReaderHandler = null;
        }
    }

    /**
     * Tears down in order: detach the reader listener so no further photo is saved, abort pending
     * captures, close the reader, close the device, then quit the reader and camera threads.
     * Returns 0, or -1 if an IllegalArgumentException or IllegalStateException escapes.
     */
    final int stopCapture() {

        try {
            if (imageReader != null) {
                imageReader.setOnImageAvailableListener(null, null);
            }

            ZMLog.i(TAG, "doStopCapture abortCaptures");

            // Close session and camera
            if (captureSession != null) {
                // A failed abortCaptures is only logged, and the session reference is dropped
                // either way.
                try {
                    captureSession.abortCaptures();
                } catch (CameraAccessException | IllegalStateException e) {
                    ZMLog.e(TAG, "doStopCapture abortCaptures error: %s", e.toString());
                }
                captureSession = null;
            }

            ZMLog.i(TAG, "doStopCapture abortCaptures end");

            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }

            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }

            stopImageReaderThread();
            stopBackgroundThread();
        } catch (IllegalArgumentException | IllegalStateException e) {
            ZMLog.e(TAG, "doStopCapture error: %s", e.toString());
            return -1;
        }
        ZMLog.i(TAG, "doStopCapture end");
        return 0;
    }

    /**
     * Creates the capture session with the preview and reader surfaces as outputs, and starts the
     * repeating preview once the session is configured. Returns 0 when reader or device is
     * missing, in which case no session is made; returns -1 only when one of the caught exceptions
     * is thrown.
     */
    final int startCapture() {
        try {
            // Attempt to create a capture session
            if (imageReader == null || cameraDevice == null) {
                return 0;
            }

            if (previewSurface != null) {
                List<Surface> outputs = Arrays.asList(
                        previewSurface.getHolder().getSurface(), imageReader.getSurface());

                // The preview request targets only the SurfaceView. The reader surface is still a
                // session output, so takePicture can target it later without reconfiguring.
                requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                requestBuilder.addTarget(previewSurface.getHolder().getSurface());

                cameraDevice.createCaptureSession(
                        outputs,
                        new CameraCaptureSession.StateCallback() {
                            @Override
                            public void onConfigured(@NonNull CameraCaptureSession session) {
                                try {
                                    // Start the repeating preview request
                                    captureSession = session;
                                    // The request is built from requestBuilder, so applyZoom can
                                    // later change the crop on the same builder and resend it.
                                    captureSession.setRepeatingRequest(
                                            requestBuilder.build(),
                                            null,
                                            backgroundHandler);

                                    setCaptureState(STATE_PREVIEW);
                                } catch (CameraAccessException e) {
                                    setCaptureState(STATE_IDLE);
                                    ZMLog.e(TAG, "CameraAccessException " + e);
                                }
                            }

                            @Override
                            public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                                // A failed configuration keeps a DISCONNECTED state; otherwise the
                                // state falls back to IDLE so the camera can be reopened.
                                if (captureState != STATE_DISCONNECTED) {
                                    setCaptureState(STATE_IDLE);
                                }
                                ZMLog.e(TAG, "Camera captureSession configuration failed");
                            }
                        },
                        backgroundHandler);
            }
        } catch (CameraAccessException | IllegalStateException | IllegalArgumentException | SecurityException e) {
            ZMLog.e(TAG, "doStartCapture error: %s", e.toString());
            return -1;
        }

        return 0;
    }

    /**
     * Posted by onClosed after its 200 ms delay.
     */
    final void setIdle() {
        setCaptureState(STATE_IDLE);
    }

    /**
     * Starts the camera thread and asks CameraManager to open cameraId, with callbacks on that
     * thread. True means the request was accepted, and the outcome arrives in cameraStateCallback.
     * Any caught exception resets the state to IDLE.
     */
    private boolean openCamera() {
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        if (manager == null || ZmStringUtils.isEmptyOrNull(cameraId)) {
            return false;
        }

        startBackgroundThread();

        try {
            manager.openCamera(cameraId, cameraStateCallback, backgroundHandler);
            return true;
        } catch (CameraAccessException | SecurityException e) {
            ZMLog.e(TAG, "open camera error: %s", e.toString());
        } catch (IllegalArgumentException e) {
            ZMLog.e(TAG, "open camera error: %s", e.toString());
        }

        setCaptureState(STATE_IDLE);
        return false;
    }

    /**
     * Linear search used to test the capability array.
     */
    private boolean containsInt(int[] array, int value) {
        for (int v : array) {
            if (value == v) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns at most two cameras: the first with facing 0 (front), then the first with facing 1
     * (back), and, on API 23 and above, the first external one only when fewer than two were
     * found. A device with two back lenses and one front lens gives the front lens and the first
     * back lens.
     */
    @NonNull
    private List<CameraDescriptor> enumerateCameras(@NonNull final CameraManager manager) throws CameraAccessException {
        List<CameraDescriptor> cameras = new ArrayList<CameraDescriptor>();

        // Keeps only cameras that report the BACKWARD_COMPATIBLE capability. Cameras whose
        // characteristics cannot be read are dropped.
        for (String cameraId : ZmCollectionsUtils.filter(Arrays.asList(manager.getCameraIdList()), new ZmCollectionsUtils.Filter<String>() {
            @Override
            public boolean apply(String cameraId) {
                CameraCharacteristics characteristics = null;
                try {
                    characteristics = manager.getCameraCharacteristics(cameraId);
                } catch (CameraAccessException e) {
                    ZMLog.e(TAG, "CameraAccessException " + e);
                }
                if (characteristics == null) {
                    return false;
                }
                int capabilities[] = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
                return capabilities != null && containsInt(capabilities, CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE);
            }
        })) {
            try {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(
                        cameraId);
                // Cameras without a LENS_FACING value are skipped, and a missing sensor
                // orientation is stored as 0.
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING); // cameras facing
                if (facing != null) {
                    Integer sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                    CameraDescriptor descriptor = new CameraDescriptor(
                            cameraId,
                            facing,
                            sensorOrientation == null ? 0 : sensorOrientation);

                    // Groups descriptors in the camerasByFacing field, which persists across
                    // calls. onCreate reaches this method once, through hasCameras.
                    List<CameraDescriptor> available = camerasByFacing.get(facing);
                    if (available == null) {
                        available = new ArrayList<CameraDescriptor>();
                        camerasByFacing.put(facing, available);
                    }
                    available.add(descriptor);
                }
            } catch (CameraAccessException e) {
                ZMLog.e(TAG, "CameraAccessException " + e);
            }
        }

        List<CameraDescriptor> rearCameras = camerasByFacing.get(CameraDescriptor.FACING_FRONT);
        if (rearCameras != null && !rearCameras.isEmpty()) {
            cameras.add(rearCameras.get(0));
        }

        List<CameraDescriptor> frontCameras = camerasByFacing.get(CameraDescriptor.FACING_BACK);
        if (frontCameras != null && !frontCameras.isEmpty()) {
            cameras.add(frontCameras.get(0));
        }

        // An external camera only fills a free slot, so a device with both front and back lenses
        // never lists one.
        if (Build.VERSION.SDK_INT >= 23 && cameras.size() < 2) {
            // External cameras
            List<CameraDescriptor> rearCams = camerasByFacing.get(CameraDescriptor.FACING_EXTERNAL);
            if (rearCams != null && !rearCams.isEmpty()) {
                cameras.add(rearCams.get(0));
            }
        }

        return cameras;
    }

    /**
     * Disables the switch button until onOpened re-enables it, then switches. It is reached
     * through restoreRunnable.
     */
    public void onSwitchCameraClick() {
        if (switchCameraButton != null) {
            switchCameraButton.setEnabled(false);
        }

        switchCamera();
    }

    /**
     * Cameras must be enumerated and a default chosen before bindViews, because the switch button
     * visibility reads cameraList and the surface callback later opens cameraId. With no usable
     * camera the activity finishes with RESULT_FAILED.
     */
    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera);
        setupScaleDetector();
        if (!hasCameras()) {
            finishWithResult(RESULT_FAILED);
            return;
        }
        selectDefaultCamera();
        bindViews();
    }

    /**
     * Releases the camera whenever the activity stops. The surface callback reopens it when a new
     * surface is created.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view == captureButton) {
            onCaptureClick();
        } else if (view == closeButton) {
            closeAndFinish();
        } else if (view == switchCameraButton) {
            // The switch button does not switch directly; it goes through the 300 ms debounce in
            // scheduleDelayedReset.
            scheduleDelayedReset();
        } else if (view == retakeButton) {
            resetPreviewUi();
        } else if (view == sendButton) {
            onSendClick();
        }
    }

    /**
     * Once the detector exists, every touch on the activity goes to it and its result is returned.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return scaleDetector == null ? super.onTouchEvent(event) : scaleDetector.onTouchEvent(event);
    }

    /**
     * Moves zoomLevel one step in or out and applies a centred crop of the sensor's active array
     * to the repeating preview. It does nothing without a device, id, builder, session, max zoom
     * or active array, or when the level is already at its bound.
     */
    public void applyZoom(boolean zoomIn) {

        if (cameraDevice == null) {
            return;
        }

        if (ZmStringUtils.isEmptyOrNull(cameraId)) {
            return;
        }

        if (requestBuilder == null || captureSession == null) {
            return;
        }

        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return;
        }

        try {
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            Float maxZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
            if (maxZoom == null) {
                return;
            }

            // The integer part of the max digital zoom is split into four steps each: a max of 4.0
            // gives maxZ 16, and a max of 1.5 gives 4.
            int maxZ = maxZoom.intValue() * 4;
            int currentZoom = zoomLevel;

            if (zoomIn) {
                if (zoomLevel < maxZ)
                    zoomLevel++;
            } else {
                if (zoomLevel > 1)
                    zoomLevel--;
            }

            // An unchanged level at a bound sends no new request.
            if (currentZoom == zoomLevel)
                return;

            Rect rect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if (rect == null) {
                return;
            }
            // Inset per side: with a 4000x3000 array and maxZ 16, cropW = 4000 - 250 = 3750 and
            // cropH = 3000 - 187 = 2813. At zoomLevel 2 these become 75 and 56, then round down to
            // multiples of 4 as 72 and 56, giving Rect(72, 56, 3928, 2944).
            int cropW = rect.width() / maxZ;
            int cropH = rect.height() / maxZ;

            cropW = rect.width() - cropW;
            cropH = rect.height() - cropH;

            cropW = (cropW * zoomLevel) / 100;
            cropH = (cropH * zoomLevel) / 100;

            // Subtracting the low two bits rounds each inset down to a multiple of 4.
            cropW = cropW - (cropW & 3);
            cropH = cropH - (cropH & 3);
            Rect zoom = new Rect(cropW, cropH, rect.width() - cropW, rect.height() - cropH);
            requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoom);
            // Resending the updated builder as the repeating request makes the preview show the
            // new crop; takePicture copies the same crop.
            captureSession.setRepeatingRequest(requestBuilder.build(),
                    null, backgroundHandler);
        } catch (CameraAccessException e) {
            ZMLog.e(TAG, "zoom, CameraAccessException", e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Refuses a second open while one is pending or the preview is running. It creates the reader
     * first so startCapture has its surface, sets OPENING, and returns openCamera's result, or
     * false when skipped.
     */
    public boolean startCamera() {
        if (captureState != STATE_OPENING && captureState != STATE_PREVIEW) {
            setupImageReader();
            setCaptureState(STATE_OPENING);

            return openCamera();
        }

        return false;
    }

    /**
     * Reports true after every call. The state is set straight to IDLE so startCamera can open
     * again.
     */
    public boolean stopCamera() {
        stopCapture();
        captureState = STATE_IDLE;
        return true;
    }
}
