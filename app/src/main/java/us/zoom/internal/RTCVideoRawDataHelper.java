/*
 * Drives a native raw-video session and keeps the local camera's rotation in step with the device.
 * start, subscribe, unSubscribe and stop wrap native calls, and the buffer reference helpers
 * screen out a -1 handle. Sensor angles are snapped, turned into a camera-relative angle by
 * getRotation and mapped to an action code from 0 to 3. That code is sent both to the native
 * device through lastHandle and to VideoSessionMgr. onDeviceRunning sets lastHandle and start and
 * stop clear it, so rotation reaches native code only between a device starting and the session
 * stopping.
 */
package us.zoom.internal;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.belrozo.nydus.NydusUtil;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.confapp.VideoSessionMgr;

import us.zoom.androidlib.util.StringUtil;
import us.zoom.sdk.MobileRTCRawDataError;
import us.zoom.sdk.MobileRTCSDKError;

public class  RTCVideoRawDataHelper  {
    /**
     * Action codes passed to native rotation and VideoSessionMgr; getRotationAction maps 0, 90,
     * 180 and 270 degrees to them.
     */
    private static final int    SSB_MC_VIDEO_ROTATION_ACTION_0 = 0x00;
    private static final int    SSB_MC_VIDEO_ROTATION_ACTION_CLOCK90 = 0x01;
    private static final int    SSB_MC_VIDEO_ROTATION_ACTION_CLOCK180 = 0x02;
    private static final int    SSB_MC_VIDEO_ROTATION_ACTION_ANTI_CLOCK90 = 0x03;

    private static final String TAG = RTCVideoRawDataHelper.class.getSimpleName();
    private boolean     isStart             = false;
    private boolean     isPreviewStarted    = false;
    private Display     display;
    /**
     * Native device handle from onDeviceRunning; 0 means none, and rotateCurrentLocalDevice then
     * refuses.
     */
    private long        lastHandle = 0;


    /**
     * Action code from the last usable sensor reading, or -1 before one arrives and after stop,
     * which makes checkRotation fall back to the display rotation.
     */
    private int         sensorRotation      = -1;
    private int         lastRotation        = -1;

    private SdkConfUIBridge.ISDKConfUIListener mSDKConfUIListener = new SdkConfUIBridge.SimpleSDKConfUIListener() {

        @Override
        public boolean onConfStatusChanged2(int event, long data) {
			// On event 1 the default device is reset to the camera the manager picks and the
			// session is stopped; every event returns true.
			if(event == 1) {
				VideoSessionMgr mgr = ConfMgr.getInstance().getVideoObj();
				if(null != mgr) {
					mgr.setDefaultDevice(mgr.getDefaultCameraToUse());
				}
                stop();
			}
            return true;
        }
    };
    RTCConferenceEventUI.SimpleRTCConferenceEventUIListener eventUIListener = new RTCConferenceEventUI.SimpleRTCConferenceEventUIListener() {

        @Override
        public void onDeviceRunning(long nativeHandle) {
            lastHandle = nativeHandle;
            // Forced so a newly running device receives the current rotation even when it matches
            // lastRotation.
            checkRotation(true);
        }
    };
    private void checkRotation(boolean forceUpdate) {
        checkDisplayInit();
        if(sensorRotation == -1) {
            // Display rotation is a quarter-turn count, so ROTATION_90 gives (360 - 90) % 360 =
            // 270 degrees; rotateMyDevice takes degrees, unlike the action code used in the other
            // branch.
            rotateMyDevice((360 - display.getRotation() * 90) % 360);
        } else {
            if(forceUpdate || lastRotation != sensorRotation) {
                rotateCurrentLocalDevice(sensorRotation);
				VideoSessionMgr mgr = ConfMgr.getInstance().getVideoObj();
				if(null != mgr) {
					mgr.updateRotation(sensorRotation);
				}				
                lastRotation = sensorRotation;
            }
        }
    }

    OrientationEventListener mOrientationListener = new OrientationEventListener(VideoBoxApplication.getZoomSDKApplicatonContext(), SensorManager.SENSOR_DELAY_NORMAL) {
        @Override
        public void onOrientationChanged(int orientation) {
            orientation = getOrientation(orientation);
            // ORIENTATION_UNKNOWN is -1, the same value getOrientation returns for angles between
            // the snap windows, so both are ignored.
            if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
                // Stored as an action code, and checkRotation runs only when it differs from what
                // was last applied.
                sensorRotation = getRotationAction(orientation);
                if(lastRotation != sensorRotation) {
                    checkRotation(false);
                }
            }
        }
    };

    // Snaps the sensor angle to 0/90/180/270, or -1 when it is between those.
    private int getOrientation(int rotation) {
        // Each window reaches about 10 degrees either side, so 355 gives 0 and 95 gives 90, while
        // 45 gives -1.
        if (((rotation > 350) || (rotation >= 0 && rotation < 10))) {
            rotation = 0;
        } else if (rotation > 80 && rotation < 100) {
            rotation = 90;
        } else if (rotation > 170 && rotation < 190) {
            rotation = 180;
        } else if (rotation > 260 && rotation < 280) {
            rotation = 270;
        } else {
            rotation = -1;
        }
        return rotation;
    }
    public RTCVideoRawDataHelper( ) {
        // Registers with both event singletons and, through checkDisplayInit, starts orientation
        // sensing on construction.
        RTCConferenceEventUI.getInstance().addListener(eventUIListener);
        SdkConfUIBridge.getInstance().addListener(mSDKConfUIListener);
        checkDisplayInit();
    }

    private void checkDisplayInit() {
        // The listener is enabled only while display is still null, so normally once; with no
        // application context, display stays null and the next call enables it again.
        if(null == display) {
            Context context = VideoBoxApplication.getInstance();
            if(null != context) {
                display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            }
            mOrientationListener.enable();
        }
    }
    private String getDefaultDevice() {
        String device = null;
        VideoSessionMgr mgr = ConfMgr.getInstance().getVideoObj();
        if(null != mgr) {
            device =  mgr.getDefaultDevice();
            // Falls back from the stored default device to the manager's preferred camera, and
            // without a manager to the front camera id; the result is null if there is none.
            if(StringUtil.isEmptyOrNull(device)) {
                device = mgr.getDefaultCameraToUse();
            }
        }else {
            int iFrontCamId = NydusUtil.getFrontCameraId();
            if(iFrontCamId >= 0) {
                device = String.valueOf(iFrontCamId);
            }
        }
        return device;
    }
    private int getRotation(String device, int rotation) {
        if(device == null) {
            return 0;
        }
        int cameraId = -1;
        try {
            cameraId = Integer.parseInt(device);
        } catch (NumberFormatException e) {}
        // A null, non-numeric or negative device yields 0 degrees.
        if(cameraId < 0) {
            return 0;
        }

        Camera.CameraInfo info =
                new Camera.CameraInfo();
        NydusUtil.getCameraInfo(cameraId,info);
        int RealOrientation =
                NydusUtil.getRealCameraOrientation(cameraId);
        // Rounds to the nearest quarter turn with integer division, e.g. 100 gives 145 / 90 = 1,
        // so 90; 320 gives 360, which the % 360 below folds to 0.
        rotation = ((rotation+45)/90)*90;

        // The mirror flag swaps which facing subtracts the angle; e.g. a non-mirrored front camera
        // with orientation 270 at 90 degrees gives (270 - 90 + 360) % 360 = 180, and a back one
        // gives (270 + 90) % 360 = 0.
        if(!NydusUtil.isCameraMirror(cameraId)) { // can not mirror
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                rotation = (RealOrientation-rotation+360)%360;
            } else { // back-facing
                rotation = (RealOrientation+rotation)%360;
            }
        }else {
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                rotation = (RealOrientation-rotation+360)%360;
            } else { // front-facing
                rotation = (RealOrientation+rotation)%360;
            }
        }
        return rotation;
    }
    private int getRotationAction(int rotation) {
        int modelRotation = SSB_MC_VIDEO_ROTATION_ACTION_0;
        switch(getRotation(getDefaultDevice(),rotation)) {
            case 0:
                modelRotation = SSB_MC_VIDEO_ROTATION_ACTION_0;
                break;
            case 90:
                modelRotation = SSB_MC_VIDEO_ROTATION_ACTION_CLOCK90;
                break;
            case 180:
                modelRotation = SSB_MC_VIDEO_ROTATION_ACTION_CLOCK180;
                break;
            case 270:
                modelRotation = SSB_MC_VIDEO_ROTATION_ACTION_ANTI_CLOCK90;
                break;
        }

        return modelRotation;
    }

    private int rotateMyDevice(int rotation) {
        int modelRotation = getRotationAction(rotation);
        VideoSessionMgr mgr = ConfMgr.getInstance().getVideoObj();
        if(null != mgr) {
            // The manager gets the action code with a second argument of 0 before the native
            // device is rotated.
            mgr.rotateDevice(modelRotation, 0);
        }
        return rotateCurrentLocalDevice(modelRotation);
    }

    /**
     * Takes an action code, not degrees; lastRotation is updated whatever the native call returns,
     * so a failed rotation is not repeated until the code changes or a forced check runs.
     */
    public int rotateCurrentLocalDevice(int rotation) {
        if(lastHandle == 0) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE.ordinal();
        }
        int ret = rotateCurrentLocalDeviceImpl(rotation, lastHandle);
        lastRotation = rotation;
        return ret;
    }

    public int start() {
        if(isStart) {
            return MobileRTCRawDataError.MobileRTCRawData_Success.ordinal();
        }
        // Cleared so rotation waits for the next onDeviceRunning instead of using a handle from an
        // earlier session.
        lastHandle = 0;
        int ret;
        boolean memery_mode = RTCConference.getInstance().getVideoFlag();



        int modelType = memery_mode ? 1 : 0;
        long nativeHandle = RTCConferenceEventUI.getInstance().getNativeHandle();
        ret = startImpl(nativeHandle, modelType);
		VideoSessionMgr mgr = ConfMgr.getInstance().getVideoObj();
        if(null != mgr) {
			lastRotation = mgr.getLastRotation();
		}
        mOrientationListener.enable();
        // isStart is set only on success, so a failed start is attempted again by the next start
        // or subscribe; the sensor is enabled either way.
        if(ret == MobileRTCRawDataError.MobileRTCRawData_Success.ordinal()) {
            isStart = true;
        }
        return ret;
    }

    public int subscribe(int userId, int videoQuality,long renderHandle) {
        if(!isStart) {
            // The result of this lazy start is ignored; subscribeImpl runs regardless.
            start();
        }
        int ret = subscribeImpl(userId,videoQuality,renderHandle);
        if(userId == 0 && ret == 0) {
            isPreviewStarted = true;
        }
        return ret;
	}

    public int unSubscribe(int userId, long renderHandle) {
        return unSubscribeImpl(userId,renderHandle);
    }

    public int stop() {
        // State is reset before stopImpl, so the helper reads as stopped even if the native call
        // fails.
        isStart = false;
        isPreviewStarted = false;
        lastHandle = 0;
        mOrientationListener.disable();
        sensorRotation = -1;
        return stopImpl();
	}

    public boolean canAddRef(long bufferhandle) {
        // -1 marks no buffer: canAddRef returns false, addRef does nothing and releaseRef returns
        // 0, none of them reaching native code.
        if(-1 == bufferhandle) {
            return false;
        }
        return canAddRefImpl(bufferhandle);
	}

    public void addRef(long bufferhandle) {
        if(-1 == bufferhandle) {
            return;
        }
        addRefImpl(bufferhandle);
	}

    public int releaseRef(long bufferhandle) {
        if(-1 == bufferhandle) {
            return 0;
        }
        return releaseRefImpl(bufferhandle);
	}

    private native boolean canAddRefImpl(long bufferhandle);
    private native void addRefImpl(long bufferhandle);
    private native int releaseRefImpl(long bufferhandle);
    private native int startImpl(long nativeHandle,int memoryType);
    private native int subscribeImpl(int userId,int videoQuality,long renderhandle);
    private native int unSubscribeImpl(int userId, long renderhandle);
    private native int stopImpl();
    private native int startPreviewImpl(String devid, long windowNativeHandle);
    private native int stopPreviewImpl(long userid);
    /**
     * rotation is an action code from 0 to 3, and nativeHandle is lastHandle.
     */
    private native int rotateCurrentLocalDeviceImpl(int rotation, long nativeHandle);

    public boolean isStarted() {
        return isStart;
    }
}
