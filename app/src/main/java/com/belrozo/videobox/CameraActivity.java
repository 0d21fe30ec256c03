/*
 * Runs a full-screen still-photo screen on the camera2 API: it picks a camera, shows a live
 * preview on a surface view, takes one JPEG, shows it for review and returns its file path to the
 * caller as an activity result. Startup flows from onCreate (camera list and default choice) to
 * surfaceCreated, configurePreview, startPreview and openCamera, whose device callback calls
 * startCapture to build the session and its repeating preview request. Camera callbacks run on a
 * background HandlerThread and image delivery on a second one, and results reach the views through
 * the main handler or runOnUiThread. The state field keeps startPreview from opening the device
 * while a start or preview is under way, and stopCapture tears the pipeline down in a fixed order.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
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
import com.bumptech.glide.RequestManager;
import com.belrozo.videobox.util.CameraUtils;
import com.belrozo.videobox.util.ImageCompressor;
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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * The activity is its own click listener: onClick dispatches by comparing the tapped view with the
 * bound button fields, so each button must be the same instance stored in its field.
 */
public class CameraActivity extends ZMActivity implements View.OnClickListener {
    private static final String TAG = "CameraActivity";
    
    /**
     * Lifecycle states of the camera pipeline. startPreview runs only from IDLE, ERROR or
     * DISCONNECTED; STARTING is set just before openCamera and PREVIEW once the session's
     * repeating preview request is running.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_STARTING = 1;
    private static final int STATE_PREVIEW = 2;
    private static final int STATE_ERROR = 3;
    private static final int STATE_DISCONNECTED = 4;

    private static final int MAX_BUFFER_SIZE = 1024 * 1024;

    /**
     * Intent extra read in initViews: when true, the send button shows the confirm drawable and
     * label instead of the send ones.
     */
    public static final String ARG_NEED_CONFIRM = "argNeedConfirm";
    /**
     * Result extra key under which finishWithResult puts savedImagePath; the value is null when no
     * photo has been saved.
     */
    public static final String IMAGE_PATH = "imagePath";

    /**
     * Result code used by onCreate when no usable camera is found; the activity then finishes
     * before any view is bound.
     */
    public static final int RESULT_CAMERA_ERROR = 10;

    @Nullable
    private ImageReader imageReader;
    @Nullable
    private AutoFitSurfaceView surfaceView;
    @Nullable
    private View overlay;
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
    private View switchCameraButton;
    @Nullable
    private ImageView photoViewer;
    
    @Nullable
    private ImageButton sendButton;
    @Nullable
    private TextView sendButtonText;
    
    /**
     * Created with the no-argument constructor while the activity is being constructed, so it is
     * bound to the main thread's looper; camera-thread code posts view work through it.
     */
    @NonNull
    private Handler mainHandler = new Handler();
    @Nullable
    private CameraDevice cameraDevice;
    @Nullable
    private CameraCaptureSession captureSession;
    /**
     * Handler on the CameraBackground thread; passed to openCamera, createCaptureSession and each
     * capture call, so camera callbacks run there. Replaced on each openCamera and cleared by
     * stopCapture.
     */
    @Nullable
    private Handler backgroundHandler;
    @Nullable
    private HandlerThread backgroundThread;
    /**
     * Started by the first takePicture and used only for onImageAvailable, so file writing and
     * compression stay off both the main and the camera threads.
     */
    @Nullable
    private Handler imageReaderHandler;
    @Nullable
    private HandlerThread imageReaderThread;
    /**
     * Set by saveImage on the image thread and read by finishWithResult on the main thread when
     * the caller gets its result.
     */
    @Nullable
    private String savedImagePath;
    /**
     * The switchable cameras from enumerateCameras: at most two entries, the first front and then
     * the first back, with an external camera only filling a free slot.
     */
    @Nullable
    private List<CameraInfo> cameraInfos;
    /**
     * Every supported camera grouped by its LENS_FACING value; filled by enumerateCameras and used
     * there to pick the first camera of each facing.
     */
    @NonNull
    private SparseArray<List<CameraInfo>> cameraInfosByFacing = new SparseArray<>();
    /**
     * Facing of the camera in use; takePicture reads it to force ROTATION_180 for a front camera.
     */
    private int lensFacing = CameraInfo.FACING_BACK;
    @Nullable
    private String cameraId;
    /**
     * Format asked of the stream configuration map and the ImageReader; saveImage writes plane 0
     * as-is, which holds the encoded file bytes for JPEG.
     */
    private int imageFormat = ImageFormat.JPEG;
    /**
     * Digital zoom step, from 1 (no crop) up to four times the integer part of the camera's
     * maximum digital zoom; reset to 1 on camera switch and on retake.
     */
    private int zoomLevel = 1;
    @Nullable
    private CaptureRequest.Builder requestBuilder;
    /**
     * Maps a display rotation constant to the JPEG_ORIENTATION degrees set on the still request.
     * Example: a display at ROTATION_90 gives 0 degrees, one at ROTATION_270 gives 180.
     */
    @NonNull
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();
    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }
    /**
     * Built in onCreate; onTouchEvent sends touches to it, and its onScale callback moves the zoom
     * one step per event through setZoom.
     */
    @Nullable
    private ScaleGestureDetector scaleDetector;
    /**
     * Monitor shared by setState and by image acquisition and saving on the image reader thread.
     */
    @NonNull
    private final Object lock = new Object();
    /**
     * Read without the lock on the main and camera threads; written by setState and directly by
     * stopCamera.
     */
    private int state = STATE_IDLE;

    /**
     * Posted with a 300 ms delay by scheduleCameraSwitch. When it fires it posts switchCamera once
     * more to the main handler, and does nothing if the activity has been destroyed in the
     * meantime.
     */
    @NonNull
    private final Runnable switchCameraRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isDestroyed()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        switchCamera();
                    }
                });
            }
        }
    };

    /**
     * Passed to CameraManager.openCamera with backgroundHandler, so these methods run on the
     * camera thread and any view work is posted to mainHandler.
     */
    @NonNull
    private final CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {

        @Override
        public void onOpened(@NonNull CameraDevice cameraDevice) {
            // Stored before anything else so that stopCapture, called below on destroy or on
            // failure, can close this device.
            CameraActivity.this.cameraDevice = cameraDevice;
            if (isDestroyed()) {
                stopCapture();
                return;
            }
            // startCapture returns -1 only when it throws; the pipeline is then torn down. A
            // DISCONNECTED state set meanwhile by onDisconnected is kept rather than replaced by
            // IDLE.
            if (startCapture() < 0) {
                stopCapture();
                if (state != STATE_DISCONNECTED) {
                    setState(STATE_IDLE);
                }
                ZMLog.e(TAG, "Camera startCapture failed!");
            }

            // Re-enables the switch button that switchCamera disabled; posted because this
            // callback runs on the camera thread, not the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    switchCameraButton.setEnabled(true);
                }
            });
        }

        @Override
        public void onClosed(@NonNull CameraDevice cameraDevice) {
            super.onClosed(cameraDevice);

            // Returns to IDLE 200 ms after the close, on the main thread, so a later startPreview
            // is accepted again.
            mainHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            setState(STATE_IDLE);
                                        }
                                    }, 200
            );
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice cameraDevice) {
            // Ignored when already IDLE. Otherwise the device is closed and dropped, and
            // DISCONNECTED holds until the next startPreview, which accepts that state.
            if (state != STATE_IDLE) {
                ZMLog.w(TAG, "Camera device disconneted");
                if (CameraActivity.this.cameraDevice != null) {
                    CameraActivity.this.cameraDevice.close();
                    CameraActivity.this.cameraDevice = null;
                }
                setState(STATE_DISCONNECTED);
            }
        }

        @Override
        public void onError(@NonNull CameraDevice cameraDevice, int error) {
            // The device field is cleared in the finally even when close throws
            // IllegalStateException; the state then goes to IDLE so startPreview may reopen the
            // camera.
            if (state != STATE_ERROR) {
                ZMLog.w(TAG, "Camera device error %d", error);
                if (CameraActivity.this.cameraDevice != null) {
                    try {
                        CameraActivity.this.cameraDevice.close();
                    } catch (IllegalStateException e) {
                        ZMLog.e(TAG, "close camera exception %s", ZmStringUtils.safeString(e.getMessage()));
                    } finally {
                        CameraActivity.this.cameraDevice = null;
                    }
                }
                setState(STATE_IDLE);
            }

        }
    };
    /**
     * Value holder for one camera id with its facing, sensor orientation and a display name. The
     * facing constants equal the platform LENS_FACING values (front 0, back 1, external 2), so
     * enumerateCameras passes the raw characteristic straight in.
     */
    private static final class CameraInfo {

        public static int FACING_UNKNOWN = -1;
        public static int FACING_FRONT = 0;
        public static int FACING_BACK = 1;
        @RequiresApi(api = Build.VERSION_CODES.M)
        public static int FACING_EXTERNAL = 2;

        private int facing;
        @NonNull
        private final String cameraId;
        private String cameraName;
        private int sensorOrientation;

        public CameraInfo(@NonNull String cameraId, int facing, int sensorOrientation) {
            this.cameraId = cameraId;
            this.facing = facing;
            this.sensorOrientation = sensorOrientation;
            // The name is derived once from the facing; an unrecognized facing gives an empty
            // name.
            this.cameraName = facingName(facing);
        }

        private int getSensorOrientation() {
            return sensorOrientation;
        }

        public final int getFacing() {
            return facing;
        }

        public final boolean isFront() {
            return facing == FACING_FRONT;
        }

        public final boolean isBack() {
            return facing == FACING_BACK;
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        public final boolean isExternal() {
            return facing == FACING_EXTERNAL;
        }

        @NonNull
        public final String getCameraId() {
            return cameraId;
        }

        @NonNull
        private String getCameraName() {
            return cameraName;
        }

        private boolean isBuiltIn() {
            return facing == FACING_FRONT || facing == FACING_BACK;
        }

        @NonNull
        @Override
        public final String toString() {
            return "ZMCameraCharacteristic{"
                    + "mFacing=" + facing
                    + ", mCameraId=" + cameraId
                    + ", mCameraName=" + cameraName
                    + '}';
        }

        /**
         * Maps 0 and 1 to the built-in names and, on API 23 and above, 2 to the external name; any
         * other value, or 2 below API 23, gives an empty string.
         */
        @NonNull
        private static String facingName(int value) {
            String value2;
            
            if (value == FACING_FRONT) {
                value2 = "Built-in Camera Front";
            } else if (value == FACING_BACK) {
                value2 = "Built-in Camera Back";
            } else {
                value2 = "";
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && value == FACING_EXTERNAL) {
                value2 = "External Camera";
            }
            
            return value2;
        }
    }

    /**
     * Needs a bound surface view and a selected camera id, else it returns at once. It sizes the
     * view to what CameraUtils.getOptimalSize picks for a SurfaceHolder target on this display,
     * then posts startPreview so it runs on a later main-loop turn, after the aspect ratio has
     * been set. Nothing starts when no size is returned or the characteristics cannot be read.
     */
    final void configurePreview() {
        CameraManager cameraManager;
        AutoFitSurfaceView view = this.surfaceView;
        if (view != null) {
            String id = this.cameraId;
            if (ZmStringUtils.isEmptyOrNull(id) || (cameraManager = (CameraManager) getSystemService("camera")) == null) {
                return;
            }
            try {
                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(this.cameraId);
                Size optimalSize = CameraUtils.getOptimalSize(view.getDisplay(), cameraCharacteristics, SurfaceHolder.class);
                if (optimalSize != null) {
                    this.surfaceView.setAspectRatio(optimalSize.getWidth(), optimalSize.getHeight());
                    this.mainHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            CameraActivity.this.startPreview();
                        }
                    });
                }
            } catch (CameraAccessException cameraAccessException) {
                ZMLog.e(TAG, "surfaceCreated CameraAccessException " + cameraAccessException);
            }
        }
    }
    
    private void selectNextCamera() {
        List<CameraInfo> list = this.cameraInfos;
        if (list != null && list.size() >= 2) {
            String previousId = this.cameraId;
            Iterator<CameraInfo> it = this.cameraInfos.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                CameraInfo camInfo = it.next();
                if (!ZmStringUtils.isSameString(previousId, camInfo.getCameraId())) {
                    this.cameraId = camInfo.getCameraId();
                    this.lensFacing = camInfo.getFacing();
                    break;
                }
            }
            if (ZmStringUtils.isSameString(previousId, this.cameraId)) {
                return;
            }
            this.zoomLevel = 1;
            stopCamera();
            configurePreview();
        }
    }
    
    /**
     * Disables the switch button; onOpened re-enables it once the new device is open. With two
     * entries in cameraInfos, taking the first entry whose id differs from the current one toggles
     * between them: with [front, back] and the back camera in use, the front one is chosen.
     */
    public final void switchCamera() {
        View view = this.switchCameraButton;
        if (view != null) {
            view.setEnabled(false);
        }
        if (this.cameraInfos != null && this.cameraInfos.size() >= 2) {
            String previousId = this.cameraId;
            Iterator<CameraInfo> it = this.cameraInfos.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                CameraInfo camInfo = it.next();
                if (!ZmStringUtils.isSameString(previousId, camInfo.getCameraId())) {
                    this.cameraId = camInfo.getCameraId();
                    this.lensFacing = camInfo.getFacing();
                    break;
                }
            }
            if (ZmStringUtils.isSameString(previousId, this.cameraId)) {
                return;
            }
            this.zoomLevel = 1;
            // stopCamera tears the old pipeline down and forces IDLE, so the startPreview that
            // configurePreview posts for the new id is not refused as STARTING or PREVIEW.
            stopCamera();
            configurePreview();
        }
    }

    /**
     * Fills cameraInfos and reports whether at least one usable camera was found; a missing camera
     * service or a CameraAccessException counts as none, and onCreate then finishes with
     * RESULT_CAMERA_ERROR.
     */
    private boolean loadCameraList() {
        CameraManager cameraManager;
        if ((cameraManager = (CameraManager) this.getSystemService("camera")) == null) {
            return false;
        }
        try {
            this.cameraInfos = this.enumerateCameras(cameraManager);
            return !ZmCollectionsUtils.isListEmpty(this.cameraInfos);
        } catch (CameraAccessException cameraAccessException) {
            ZMLog.e(TAG, "checkCameraV2 CameraAccessException ", cameraAccessException);
            return false;
        }
    }

    /**
     * Prefers the first back camera, then the first front, then an external one, and sets both
     * cameraId and lensFacing. With the list [front, back] built by enumerateCameras, the back
     * camera wins although it comes second. An empty list changes nothing.
     */
    private void selectDefaultCamera() {
        if (ZmCollectionsUtils.isCollectionEmpty(this.cameraInfos)) {
            return;
        }

        CameraInfo firstBackCamera = null;
        CameraInfo firstFrontCamera = null;
        CameraInfo externalCamera = null;
        Iterator<CameraInfo> iterator = this.cameraInfos.iterator();
        while (iterator.hasNext()) {
            CameraInfo cameraInfo = iterator.next();
            if (firstBackCamera == null && cameraInfo.isBack()) {
                firstBackCamera = cameraInfo;
            }
            if (firstFrontCamera == null && cameraInfo.isFront()) {
                firstFrontCamera = cameraInfo;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && externalCamera == null && cameraInfo.isExternal()) {
                externalCamera = cameraInfo;
            }
        }

        if (firstBackCamera != null) {
            this.cameraId = firstBackCamera.getCameraId();
            this.lensFacing = firstBackCamera.getFacing();
        } else if (firstFrontCamera != null) {
            this.cameraId = firstFrontCamera.getCameraId();
            this.lensFacing = firstFrontCamera.getFacing();
        } else if (externalCamera != null) {
            this.cameraId = externalCamera.getCameraId();
            this.lensFacing = externalCamera.getFacing();
        }
    }


    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window is made full screen before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera);
        // Each pinch step is read from the truncated scale factor: 1.1 truncates to 1 and zooms in
        // one level, 0.9 truncates to 0 and zooms out one level, so one onScale event moves at
        // most one level.
        this.scaleDetector = new ScaleGestureDetector(com.belrozo.videobox.CameraActivity.this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public final boolean onScaleBegin(ScaleGestureDetector ss) {
                return super.onScaleBegin(ss);
            }

            @Override
            public final boolean onScale(ScaleGestureDetector ss) {
                int scaleFactor = (int) ss.getScaleFactor();
                setZoom(scaleFactor > 0);
                return super.onScale(ss);
            }

            @Override
            public final void onScaleEnd(ScaleGestureDetector ss) {
                super.onScaleEnd(ss);
            }
        });

        // Camera enumeration happens before any view is bound; on failure the activity finishes
        // with RESULT_CAMERA_ERROR and a null image path.
        if (!loadCameraList()) {
            finishWithResult(RESULT_CAMERA_ERROR);
            return;
        }

        // cameraId is set here, before initViews registers the surface callback whose
        // configurePreview reads it.
        selectDefaultCamera();
        initViews();
    }

    /**
     * Binds the views, sets the send button's look from ARG_NEED_CONFIRM, registers this activity
     * as click listener and hooks surface creation to configurePreview, which starts the camera
     * pipeline.
     */
    private void initViews() {

        boolean confirm = getIntent().getBooleanExtra(ARG_NEED_CONFIRM, false);

        photoViewer = findViewById(R.id.photoViewer);
        closeButton = findViewById(R.id.btnClose);
        captureButton = findViewById(R.id.btnCapture);
        retakeButton = findViewById(R.id.btnRetake);
        switchCameraButton = findViewById(R.id.btnSwitchCamera);
        overlay = findViewById(R.id.overlay);
        tapShootPanel = findViewById(R.id.tapShootPanel);
        previewPanel = findViewById(R.id.previewPanel);
        surfaceView = findViewById(R.id.surfaceView);
        sendButton = findViewById(R.id.btnSend);
        sendButtonText = findViewById(R.id.sendButtonText);

        if (sendButton != null) {
            if (confirm) {
                sendButton.setBackgroundResource(R.drawable.tap_to_shoot_select);
            } else {
                sendButton.setBackgroundResource(R.drawable.tap_to_shoot_send);
            }
        }

        if (sendButtonText != null) {
            if (confirm) {
                sendButtonText.setText(R.string.zm_lbl_confirm);
            } else {
                sendButtonText.setText(R.string.zm_mm_tap_to_shoot_send_144953);
            }
        }

        if (captureButton != null) {
            captureButton.setOnClickListener(this);
        }

        if (switchCameraButton != null) {
            // The switch button is hidden when fewer than two usable cameras were found.
            if (cameraInfos != null && cameraInfos.size() < 2) {
                switchCameraButton.setVisibility(View.GONE);
            } else {
                switchCameraButton.setVisibility(View.VISIBLE);
            }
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

        if (surfaceView != null) {
            // surfaceCreated is what starts the camera, because startCapture needs the preview
            // surface to exist. Size changes and surface destruction are not handled here; onStop
            // does the teardown.
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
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
     * Tears down the session, reader, device and threads whenever the activity stops, and leaves
     * state at IDLE.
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

    private void initImageReader() {
        String id = this.cameraId;
        CameraManager cameraManager;
        if (ZmStringUtils.isEmptyOrNull(id) || (cameraManager = (CameraManager) getSystemService("camera")) == null) {
            return;
        }
        try {
            CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(this.cameraId);
            StreamConfigurationMap streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (streamConfigurationMap != null) {
                Size[] outputSizes = streamConfigurationMap.getOutputSizes(this.imageFormat);
                if (outputSizes != null) {
                    Size max = Collections.max(Arrays.asList(outputSizes), new Comparator<Size>() {
                        @Override
                        public final int compare(Size size, Size size2) {
                            return (size.getHeight() * size.getWidth()) - (size2.getHeight() * size2.getWidth());
                        }
                    });
                    if (max != null) {
                        this.imageReader = ImageReader.newInstance(max.getWidth(), max.getHeight(), this.imageFormat, 3);
                        return;
                    }
                    return;
                }
                return;
            }
        } catch (CameraAccessException cameraAccessException) {
            ZMLog.e(TAG, "initializeCamera CameraAccessException ", cameraAccessException);
        }
    }

    private void shootIfIdle() {
        // Shooting is refused while STARTING or DISCONNECTED. It can also fail later in takePicture
        // if there is no session or reader yet.
        if (!(this.state == STATE_PREVIEW || this.state == STATE_ERROR || this.state == STATE_IDLE)) {
            return;
        }
        // Once a capture is submitted, the button is disabled and the tap panel hidden until
        // showPreview restores or replaces them.
        if (takePicture()) {
            View button = this.captureButton;
            if (button != null) {
                button.setEnabled(false);
            }
            View view = this.tapShootPanel;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Close button path: tears the capture pipeline down and finishes without setting a result.
     */
    private void stopAndFinish() {
        stopCapture();
        finish();
    }

    /**
     * Debounces taps: removing the pending runnable first means several taps within 300 ms lead to
     * a single switch, 300 ms after the last tap.
     */
    private void scheduleCameraSwitch() {
        mainHandler.removeCallbacks(this.switchCameraRunnable);
        mainHandler.postDelayed(this.switchCameraRunnable, 300);
    }
    
    /**
     * Retake path: hides the review views and black overlay, shows the tap panel and re-enables
     * capture. takePicture does not stop the session, so the live preview shows again without
     * reopening the camera.
     */
    private void resetPreview() {
        View overlayView = this.overlay;
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
        View shootPanel = this.tapShootPanel;
        if (shootPanel != null) {
            shootPanel.setVisibility(View.VISIBLE);
        }
        View previewView = this.previewPanel;
        if (previewView != null) {
            previewView.setVisibility(View.GONE);
        }
        ImageView imageView = this.photoViewer;
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        View button = this.captureButton;
        if (button != null) {
            button.setEnabled(true);
        }
        this.zoomLevel = 1;
    }

    /**
     * Send or confirm path: returns RESULT_OK with the last saved path.
     */
    private void confirmPhoto() {
        finishWithResult(RESULT_OK);
    }

    @Override
    public void onClick(View v) {
        if (v == captureButton) {
            shootIfIdle();
        }else if (v == closeButton) {
            stopAndFinish();
        }else if (v == switchCameraButton) {
            scheduleCameraSwitch();
        }else if (v == retakeButton) {
            resetPreview();
        }else if (v == sendButton) {
            confirmPhoto();
        }
    }
    
    /**
     * Hides the soft keyboard, sets resultCode with IMAGE_PATH holding savedImagePath, which is
     * null if no image was saved, and finishes.
     */
    private void finishWithResult(int resultCode) {
        ZmKeyboardUtils.closeSoftKeyboardInActivity(this);
        
        Intent intent = new Intent();
        
        intent.putExtra(IMAGE_PATH, savedImagePath);
        setResult(resultCode, intent);
        finish();
    }

    private void initScaleDetector() {
        this.scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public final boolean onScaleBegin(ScaleGestureDetector ss) {
                return super.onScaleBegin(ss);
            }

            @Override
            public final boolean onScale(ScaleGestureDetector ss) {
                int scaleFactor = (int) ss.getScaleFactor();
                setZoom(scaleFactor > 0);
                return super.onScale(ss);
            }

            @Override
            public final void onScaleEnd(ScaleGestureDetector ss) {
                super.onScaleEnd(ss);
            }
        });
    }
    /**
     * While scaleDetector exists, every touch goes to it and its return value is used; the
     * superclass handler runs only when the detector is null.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ScaleGestureDetector scaleGestureDetector = this.scaleDetector;
        return scaleGestureDetector == null ? super.onTouchEvent(event) : scaleGestureDetector.onTouchEvent(event);
    }
    
    /**
     * Needs an open device, a camera id, the preview request builder and a live session, else
     * nothing happens. The level moves one step within 1..maxZoomLevel and the method returns
     * early when it is already at a bound. A centred crop region is then set on the preview
     * builder and the repeating request reissued; takePicture later copies that region into
     * stills.
     */
    public final void setZoom(boolean zoomIn) {
        if (this.cameraDevice != null && !ZmStringUtils.isEmptyOrNull(this.cameraId) && this.requestBuilder != null && this.captureSession != null) {
            CameraManager cameraManager = (CameraManager) getSystemService("camera");
            if (cameraManager == null) {
                return;
            }
            try {
                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(this.cameraId);

                Float maxDigitalZoom = cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
                if (maxDigitalZoom == null) {
                    return;
                }
                // Example: a maximum digital zoom of 4.0 gives maxZoomLevel 16; 3.5 truncates to 3
                // and gives 12.
                int maxZoomLevel = maxDigitalZoom.intValue() * 4;
                int previousZoomLevel = this.zoomLevel;
                if (zoomIn) {
                    if (this.zoomLevel < maxZoomLevel) {
                        this.zoomLevel++;
                    }
                } else if (this.zoomLevel > 1) {
                    this.zoomLevel--;
                }
                if (previousZoomLevel == this.zoomLevel) {
                    return;
                }
                Rect rect = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                if (rect == null) {
                    return;
                }
                // Example with a 4000x3000 active array, maxZoomLevel 16 and level 2: width
                // 4000-250=3750, height 3000-187=2813, cropX 3750*2/100=75 rounded down to 72,
                // cropY 2813*2/100=56, giving the rect (72, 56, 3928, 2944).
                int width = rect.width() - rect.width() / maxZoomLevel;
                int height = rect.height() - rect.height() / maxZoomLevel;
                int cropX = (width * this.zoomLevel) / 100;
                // For a non-negative value, cropX & 3 is its remainder modulo 4, so this rounds
                // the offset down to a multiple of 4; the same is done for cropY below.
                cropX -= cropX & 3;
                int offsetY = (height * this.zoomLevel) / 100;
                int cropY = offsetY - (offsetY & 3);
                Rect cropRegion = new Rect(cropX, cropY, rect.width() - cropX, rect.height() - cropY);
                this.requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
                // Reissuing the repeating request applies the new crop to the live preview; no
                // capture callback is registered for it.
                this.captureSession.setRepeatingRequest(this.requestBuilder.build(), null, this.backgroundHandler);
            } catch (CameraAccessException cameraAccessException) {
                ZMLog.e(TAG, "zoom, CameraAccessException", cameraAccessException);
            }
        }
    }
    
    /**
     * Returns false, leaving the UI ready to shoot, when there is no session or reader yet or when
     * submitting the request throws. On success a new image listener is installed for this shot,
     * and the outcome arrives later in showPreview on the UI thread.
     */
    private boolean takePicture() {
        if (this.captureSession == null || this.imageReader == null) {
            return false;
        }
        try {
            // The image thread is started on the first shot and quit in stopCapture, so after a
            // restart it is created again here.
            if (this.imageReaderThread == null) {
                startImageReaderThread();
            }
            // The listener runs on the image reader HandlerThread. It is detached again in
            // stopCapture before the reader is closed, so no late callback reaches a closed
            // reader.
            this.imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                public final void onImageAvailable(ImageReader imageReader) {
                    Image acquireLatestImage = null;
                    // acquireLatestImage returns the newest queued image and discards older ones;
                    // the reader holds at most 3, and closing the image after saving frees its
                    // slot.
                    synchronized (CameraActivity.this.lock) {
                        if (imageReader != null) {
                            acquireLatestImage = imageReader.acquireLatestImage();
                        }
                    }
                    ZMLog.i(CameraActivity.TAG, "Image available in queue");
                    File file = null;
                    if (acquireLatestImage != null) {
                        synchronized (CameraActivity.this.lock) {
                            file = CameraActivity.this.saveImage(acquireLatestImage);
                            acquireLatestImage.close();
                        }
                    }
                    // A null file means nothing could be acquired or written; control then reaches
                    // the final runOnUiThread, which restores the capture UI.
                    if (file != null) {
                        // If ImageCompressor.compress reports failure for the saved path, the
                        // capture UI is restored with no preview and the listener returns.
                        if (!ImageCompressor.compress(file.getAbsolutePath())) {
                            CameraActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    CameraActivity.this.showPreview(null);
                                }
                            });
                            return;
                        }
                        ZMLog.i(CameraActivity.TAG, "Image saved: " + file.getAbsolutePath());
                        final String absolutePath = file.getAbsolutePath();

                        // The EXIF orientation tag is rewritten only for paths containing jpg;
                        // createImageFile is called with that suffix by saveImage.
                        if (absolutePath.contains("jpg")) {
                            try {
                                ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());

                                // 关键步骤：将 orientation 标签改为 1
                                exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));

                                // 保存修改
                                exifInterface.saveAttributes();
                            } catch (IOException e) {
                                // the image is still usable without the orientation reset
                            }
                        }

                        // The review screen is shown with this path only when
                        // ImageCompressor.compress returns true here; otherwise control falls
                        // through to the reset below.
                        if (ImageCompressor.compress(absolutePath)) {
                            CameraActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    CameraActivity.this.showPreview(absolutePath);
                                }
                            });
                            return;
                        }
                    }
 
                    // Common failure exit: showPreview(null) re-enables capture and shows the tap
                    // panel again.
                    CameraActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            CameraActivity.this.showPreview(null);
                        }
                    });
                }
            }, this.imageReaderHandler);
            // The request targets only the ImageReader surface, so the still image does not go to
            // the preview.
            CaptureRequest.Builder createCaptureRequest = this.captureSession.getDevice().createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            createCaptureRequest.addTarget(this.imageReader.getSurface());
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            if (this.lensFacing == CameraInfo.FACING_FRONT) {
                rotation = Surface.ROTATION_180;
            }
            // The crop region from the zoomed preview builder is copied so the still covers the
            // same field of view as the preview.
            CaptureRequest.Builder builder = this.requestBuilder;
            Rect rect = builder != null ? builder.get(CaptureRequest.SCALER_CROP_REGION) : null;
            if (rect != null) {
                createCaptureRequest.set(CaptureRequest.SCALER_CROP_REGION, rect);
            }
            // With ROTATION_180, a front camera always gets the 270-degree entry
            // whatever the display rotation. A back camera uses the current display rotation, for
            // example 90 degrees when the display is at ROTATION_0.
            createCaptureRequest.set(CaptureRequest.JPEG_ORIENTATION, ORIENTATIONS.get(rotation));
            // Submitted with the camera thread as handler; the callbacks only call super, and the
            // image itself is handled by the listener installed above.
            this.captureSession.capture(createCaptureRequest.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public final void onCaptureStarted(@NonNull CameraCaptureSession cameraCaptureSession, @NonNull CaptureRequest captureRequest, long timestamp, long frameNumber) {
                    super.onCaptureStarted(cameraCaptureSession, captureRequest, timestamp, frameNumber);
                }

                @Override
                public final void onCaptureCompleted(@NonNull CameraCaptureSession cameraCaptureSession, @NonNull CaptureRequest captureRequest, @NonNull TotalCaptureResult totalCaptureResult) {
                    super.onCaptureCompleted(cameraCaptureSession, captureRequest, totalCaptureResult);
                }
            }, this.backgroundHandler);
            return true;
        } catch (CameraAccessException | IllegalStateException cameraAccessException) {
            ZMLog.w(TAG, "takePicture CameraAccessException!", cameraAccessException);
            return false;
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs on the UI thread. A null or empty path only restores the shooting controls and leaves
     * the review views as they are. A path switches to review: Glide loads the file into
     * photoViewer, the tap panel is hidden, the preview panel, the viewer and a black overlay are
     * shown, and capture is re-enabled.
     */
    private void showPreview(@Nullable final String path) {
        if (ZmStringUtils.isEmptyOrNull(path)) {
            View button = this.captureButton;
            if (button != null) {
                button.setEnabled(true);
            }
            View shootPanel = this.tapShootPanel;
            if (shootPanel != null) {
                shootPanel.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        if (this.photoViewer != null) {
            RequestManager with = Glide.with(this);
            with.load(path).into(this.photoViewer);
        }
        View shootPanel = this.tapShootPanel;
        if (shootPanel != null) {
            shootPanel.setVisibility(View.GONE);
        }
        View previewView = this.previewPanel;
        if (previewView != null) {
            previewView.setVisibility(View.VISIBLE);
        }
        ImageView imageView = this.photoViewer;
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        View overlayView = this.overlay;
        if (overlayView != null) {
            overlayView.setVisibility(View.VISIBLE);
            this.overlay.setBackground(new ColorDrawable(getResources().getColor(R.color.zm_black)));
        }
        View button = this.captureButton;
        if (button != null) {
            button.setEnabled(true);
        }
    }

    /**
     * Runs on the image thread while lock is held. For JPEG the first plane's buffer holds the
     * encoded file bytes, which are written to a new file in app-private storage, and
     * savedImagePath records its path. Any exception yields null.
     */
    @Nullable
    private File saveImage(@NonNull Image image) {
        ByteBuffer input = image.getPlanes()[0].getBuffer();

        try {
            File file = createImageFile(this, "jpg");
            this.savedImagePath = file.getAbsolutePath();
            try (FileOutputStream outputStream = new FileOutputStream(file, true)) {
                outputStream.getChannel().write(input);
            }
            return file;
        } catch (Exception e) {
            ZMLog.e(TAG, "Unable to write JPEG image to file");
            return null;
        }
    }

    /**
     * Names the file IMG_ plus a local-time timestamp down to milliseconds and the given suffix,
     * under the app's files directory; Locale.US keeps the digits ASCII on any device locale. The
     * file is only named here, not created.
     */
    @NonNull
    private static File createImageFile(@NonNull Context context, @NonNull String suffix) {
        StringBuilder append = new StringBuilder().append("IMG_");
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.US);
        return new File(context.getFilesDir(), append.append(format.format(new Date())).append(".").append(suffix).toString());
    }
    /**
     * Writes state under lock, the same monitor the image listener holds while acquiring and
     * saving.
     */
    private void setState(int state) {
        synchronized(this.lock) {
            this.state = state;
        }
    }
    /**
     * Creates a new CameraBackground thread on each call and binds backgroundHandler to its
     * looper; openCamera calls it, so each open gets its own thread, which stopCapture later
     * quits.
     */
    private void startBackgroundThread() {
        this.backgroundThread = new HandlerThread("CameraBackground");
        try {
            this.backgroundThread.start();
        } catch (IllegalThreadStateException e) {
            ZMLog.e(TAG, "startBackgroundThread error: %s", e.toString());
        }
        this.backgroundHandler = new Handler(this.backgroundThread.getLooper());
    }

    /**
     * Quits the looper and clears both fields; the next openCamera starts a new thread.
     */
    private void stopBackgroundThread() {
        if (this.backgroundThread != null) {
            this.backgroundThread.quit();
            this.backgroundThread = null;
            this.backgroundHandler = null;
        }
    }
    /**
     * Creates the thread on which the listener installed in takePicture receives images.
     */
    private void startImageReaderThread() {
        this.imageReaderThread = new HandlerThread("ImageReaderThread");
        try {
            this.imageReaderThread.start();
        } catch (IllegalThreadStateException e) {
            ZMLog.e(TAG, "startImageReaderThread error: %s", e.toString());
        }
        this.imageReaderHandler = new Handler(this.imageReaderThread.getLooper());
    }

    /**
     * Called from stopCapture; the next takePicture starts a new thread because the field is null
     * again.
     */
    private void stopImageReaderThread() {
        if (this.imageReaderThread != null) {
            this.imageReaderThread.quit();
            this.imageReaderThread = null;
            this.imageReaderHandler = null;
        }
    }

    /**
     * Teardown order matters. The image listener is detached first, then pending captures are
     * aborted, then the reader is closed, then the device is closed. The handler threads are quit
     * last, so callbacks already queued on them still have a looper. A session whose captures
     * cannot be aborted is passed over; if any other step throws, it returns -1 and the remaining
     * steps are then skipped.
     */
    private int stopCapture() {
        try {
            if (this.imageReader != null) {
                this.imageReader.setOnImageAvailableListener(null, null);
            }

            ZMLog.i(TAG, "doStopCapture abortCaptures");

            if (this.captureSession != null) {
                try {
                    this.captureSession.abortCaptures();
                } catch (CameraAccessException | IllegalStateException e) {
                    ZMLog.e(TAG, "doStopCapture abortCaptures error: %s", new Object[]{e.toString()});
                }
                // The reference is dropped whether or not the abort succeeded, so a later
                // startCapture stores the new session.
                this.captureSession = null;
            }

            ZMLog.i(TAG, "doStopCapture abortCaptures end");

            if (this.imageReader != null) {
                this.imageReader.close();
                this.imageReader = null;
            }

            if (this.cameraDevice != null) {
                this.cameraDevice.close();
                this.cameraDevice = null;
            }

            stopImageReaderThread();
            stopBackgroundThread();
            
            ZMLog.i(TAG, "doStopCapture end");

            return 0;
        } catch (IllegalArgumentException| IllegalStateException e) {
            ZMLog.e(TAG, "doStopCapture error: %s", new Object[]{e.toString()});
            return -1;
        }
    }

    /**
     * Returns 0 without creating a session when the reader, the device or the surface view is
     * null. It returns -1 only when an exception is thrown. The template is TEMPLATE_PREVIEW, and
     * only the preview surface is a repeating target. The reader surface must still be listed in
     * the session outputs so that takePicture can target it later.
     */
    private int startCapture() {
        try {
            if (this.imageReader != null && this.cameraDevice != null && this.surfaceView != null) {
                List<Surface> outputSurfaces = Arrays.asList(this.surfaceView.getHolder().getSurface(),
                        this.imageReader.getSurface());
                // The builder is kept in requestBuilder because setZoom edits its crop region and
                // takePicture copies that region.
                this.requestBuilder = this.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                this.requestBuilder.addTarget(this.surfaceView.getHolder().getSurface());
                this.cameraDevice.createCaptureSession(outputSurfaces, new CameraCaptureSession.StateCallback() {
                    public final void onConfigured(@NonNull CameraCaptureSession cameraCaptureSession) {
                        try {
                            // The session is stored before the repeating request starts, so
                            // setZoom and takePicture can use it; if starting the repeat throws,
                            // state returns to IDLE.
                            CameraActivity.this.captureSession = cameraCaptureSession;
                            CameraActivity.this.captureSession.setRepeatingRequest(CameraActivity.this.requestBuilder.build(), null, CameraActivity.this.backgroundHandler);
                            CameraActivity.this.setState(STATE_PREVIEW);
                        } catch (CameraAccessException cameraAccessException) {
                            CameraActivity.this.setState(STATE_IDLE);
                            ZMLog.e(TAG, "CameraAccessException " + cameraAccessException);
                        }
                    }

                    public final void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession) {
                        // A configuration failure keeps DISCONNECTED if onDisconnected already set
                        // it; otherwise state goes back to IDLE.
                        if (CameraActivity.this.state != STATE_DISCONNECTED) {
                            CameraActivity.this.setState(STATE_IDLE);
                        }
                        ZMLog.e(TAG, "Camera captureSession configuration failed");
                    }
                }, this.backgroundHandler);
            }
            return 0;
        } catch (CameraAccessException | IllegalStateException | IllegalArgumentException | SecurityException e) {
            ZMLog.e(TAG, "doStartCapture error: %s", new Object[]{e.toString()});
            return -1;
        }
    }

    private void resetState() {
        setState(STATE_IDLE);
    }

    /**
     * Refused while STARTING or PREVIEW, which keeps repeated surfaceCreated or switch calls from
     * opening the device again. It makes a JPEG ImageReader at the largest output size by area
     * holding 3 images, marks STARTING and opens the camera. If the characteristics cannot be
     * read, the camera is still opened without a reader, and startCapture then creates no session.
     */
    public final boolean startPreview() {
        if (this.state == STATE_STARTING || this.state == STATE_PREVIEW) {
            return false;
        }
        CameraManager cameraManager;
        if (!ZmStringUtils.isEmptyOrNull(this.cameraId)
                && (cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE)) != null) {
            try {
                StreamConfigurationMap streamConfigurationMap = cameraManager.getCameraCharacteristics(this.cameraId).get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (streamConfigurationMap != null) {
                    Size[] imageSizes = streamConfigurationMap.getOutputSizes(this.imageFormat);
                    if (imageSizes != null) {
                        // Largest by pixel area: for example 4032x3024 (12192768 pixels) wins over
                        // 1920x1080 (2073600 pixels).
                        Size imageSize = Collections.max(Arrays.asList(imageSizes), new Comparator<Size>() {
                            @Override
                            public final int compare(Size size, Size size2) {
                                return (size.getHeight() * size.getWidth()) - (size2.getHeight() * size2.getWidth());
                            }
                        });
                        if (imageSize != null) {
                            this.imageReader = ImageReader.newInstance(imageSize.getWidth(), imageSize.getHeight(), this.imageFormat, 3);
                        }
                    }
                }
            } catch (CameraAccessException cameraAccessException) {
                ZMLog.e(TAG, "initializeCamera CameraAccessException ", cameraAccessException);
            }
        }
        setState(STATE_STARTING);
        return openCamera();
    }
    /**
     * Tears down through stopCapture, then sets state to IDLE directly whatever stopCapture
     * returned, and reports true in every case.
     */
    private boolean stopCamera() {
        stopCapture();
        this.state = STATE_IDLE;
        return true;
    }
    /**
     * Starts a fresh camera thread and asks CameraManager to open cameraId, with
     * cameraStateCallback delivered on that thread. True only means the request was accepted; the
     * device arrives later in onOpened. Access, permission and bad-id errors are logged and put
     * state back to IDLE.
     */
    private boolean openCamera() {
        CameraManager cameraManager = (CameraManager) getSystemService("camera");
        if (!(cameraManager == null || ZmStringUtils.isEmptyOrNull(this.cameraId))) {
            startBackgroundThread();
            try {
                cameraManager.openCamera(this.cameraId, this.cameraStateCallback, this.backgroundHandler);
                return true;
            } catch (CameraAccessException | SecurityException e) {
                ZMLog.e(TAG, "open camera error: %s", new Object[]{e.toString()});
                setState(STATE_IDLE);
            } catch (IllegalArgumentException e) {
                ZMLog.e(TAG, "open camera error: %s", new Object[]{e.toString()});
                setState(STATE_IDLE);
            }
        }
        return false;
    }


    /**
     * Linear scan for needle in an int array; used to test a camera's capability list.
     */
    private static boolean containsValue(@NonNull int[] observed, int needle) {
        for (int x : observed) {
            if (needle == x) {
                return true;
            }
        }
        return false;
    }

    private static int compareByArea(Size a, Size b) {
        return a.getHeight() * a.getWidth() - b.getHeight() * b.getWidth();
    }

    /**
     * Keeps only ids whose characteristics can be read and that list the BACKWARD_COMPATIBLE
     * capability, groups them by LENS_FACING in cameraInfosByFacing, then returns the first front
     * and the first back camera. Example: ids 0 (back), 1 (front) and 2 (back) give [1, 0]. Ids
     * with no LENS_FACING value are dropped.
     */
    @NonNull
    private List<CameraInfo> enumerateCameras(@NonNull CameraManager cameraManager) throws CameraAccessException {
        List<CameraInfo> infos = new ArrayList<>();

        final List<String> availableCameraIds = Arrays.asList(cameraManager.getCameraIdList());

        final List<String> ids = (List<String>) ZmCollectionsUtils.filter(availableCameraIds, new ZmCollectionsUtils.Filter<String>() {
            private boolean isSupportedCamera(String id) {
                CameraCharacteristics characteristics = null;
                try {
                    characteristics = cameraManager.getCameraCharacteristics(id);
                } catch (CameraAccessException e) {
                    ZMLog.e(TAG, "CameraAccessException " + e);
                }
                if (characteristics == null) {
                    return false;
                }

                // A camera without the BACKWARD_COMPATIBLE capability, such as a depth-only
                // sensor, is excluded, as is one whose capability list is absent.
                int[] capabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
                if (capabilities == null) {
                    return false;
                }

                return containsValue(capabilities, CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE);
            }

            @Override
            public boolean apply(String s) {
                return isSupportedCamera(s);
            }
        });

        for (String id : ids) {
            try {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing != null) {
                    Integer sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                    // A missing sensor orientation is stored as 0.
                    CameraInfo info = new CameraInfo(id, facing, sensorOrientation == null ? 0
                            : sensorOrientation.intValue());
                    List<CameraInfo> facingInfos = cameraInfosByFacing.get(facing);
                    if (facingInfos == null) {
                        facingInfos = new ArrayList<>();
                        this.cameraInfosByFacing.put(facing, facingInfos);
                    }
                    facingInfos.add(info);
                }
            } catch (CameraAccessException e) {
                ZMLog.e(TAG, "CameraAccessException " + e);
            }
        }
        // take the first front and the first back camera
        List<CameraInfo> frontCameraInfos = this.cameraInfosByFacing.get(CameraInfo.FACING_FRONT);
        if (frontCameraInfos != null && !frontCameraInfos.isEmpty()) {
            infos.add(frontCameraInfos.get(0));
        }
        List<CameraInfo> backCameraInfos = this.cameraInfosByFacing.get(CameraInfo.FACING_BACK);
        if (backCameraInfos != null && !backCameraInfos.isEmpty()) {
            infos.add(backCameraInfos.get(0));
        }
        // take an external camera when fewer than two built-in cameras were found
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && infos.size() < 2) {
            List<CameraInfo> externalCameras = this.cameraInfosByFacing.get(CameraInfo.FACING_EXTERNAL);
            if (externalCameras != null && !externalCameras.isEmpty()) {
                infos.add(externalCameras.get(0));
            }
        }

        return infos;
    }
}
