/*
 * Carries the SDK video calls into the conference engine, and most methods return a neutral value
 * or an error when no meeting is active. rotateMyVideo turns a Surface rotation into a capture
 * rotation for the current camera. calculateCaptureRotation derives that angle from the camera's
 * mounting and facing, and applyDeviceRotation passes it to the video session as a quarter-turn
 * index. The switch methods save nothing of their own; they reapply the last stored rotation after
 * changing cameras. Camera switches are announced through notifyCameraSwitch either to the custom
 * renderer or to the default meeting UI. The custom renderer is used when the app has its own
 * meeting UI.
 */
package us.zoom.internal.impl;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.belrozo.nydus.VideoCapturer;
import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.camera.util.VideoUtils;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.MediaDevice;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.audio.CustomizedUiSettings;
import com.belrozo.videobox.sdk.VideoRenderManager;
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.internal.ConfStateHelper;
import us.zoom.internal.helper.CameraHelper;
import us.zoom.internal.helper.ErrorCodeConverter;
import us.zoom.internal.helper.MeetingStateHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKMeetingHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKVideoHelper;
import us.zoom.sdk.CameraDevice;
import us.zoom.sdk.InMeetingVideoController;
import us.zoom.sdk.MobileRTCSDKError;

public class VideoControllerImpl implements InMeetingVideoController {

    /**
     * Forwards surface lifecycle events to the VideoCapturer singleton: creation hands over the
     * holder for capture, and destruction invalidates it; size changes are ignored.
     */
    class SurfaceCallback implements SurfaceHolder.Callback {

        SurfaceCallback() {
        }

        public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
        }

        public void surfaceCreated(SurfaceHolder surfaceholder) {
            VideoCapturer.getInstance().setSurfaceHolder(surfaceholder);
        }

        public void surfaceDestroyed(SurfaceHolder surfaceholder) {
            VideoCapturer.getInstance().onSurfaceInvalidated(surfaceholder);
        }
    }

    /**
     * Last value accepted by rotateMyVideo, from 0 to 3. While it is still -1, the rotateMyVideo
     * calls made after a camera switch return false and change nothing.
     */
    private int rotation = -1;
    private SurfaceCallback surfaceCallback = new SurfaceCallback();

    /**
     * Combines the camera's mounting angle with the device angle. Front-facing cameras subtract
     * the device angle and back-facing cameras add it; isRotationReversed swaps which of the two
     * subtracts. Example: cameraDegree 270 with deviceRot 270 gives (270 - 270 + 360) % 360 = 0
     * for a normal front camera and (270 + 270) % 360 = 180 for a normal back camera.
     */
    private int calculateCaptureRotation(String cameraId, int deviceRot) {
        if (cameraId == null) {
            return 0;
        }

        // Stays -1 when the id is not numeric, so the check below returns rotation 0 for ids that
        // fail to parse.
        int nCameraId = -1;

        try {
            nCameraId = Integer.parseInt(cameraId);
        } catch (NumberFormatException e) {
        }

        if (nCameraId < 0) {
            return 0;
        }
        int cameraDegree = ZMCameraMgr.getOrientationV1(cameraId);
        int delta = 90;
        // round the device rotation to the nearest multiple of 90 degrees
        int rawRot = (deviceRot + delta / 2) / delta * delta;
        return CameraHelper.isRotationReversed(nCameraId)? (ZMCameraMgr.isBackCameraV1(cameraId) ?
                ((cameraDegree - rawRot) + 360) % 360: (cameraDegree + rawRot) % 360) : (ZMCameraMgr.isFrontCameraV1(cameraId) ? (cameraDegree - rawRot + 360) % 360 : (cameraDegree + rawRot) % 360);
    }

    /**
     * Returns false when there is no video session, otherwise the session's own result.
     */
    private boolean applyDeviceRotation(int deviceRot) {
        VideoSessionMgr vsm = ConfMgr.getInstance().getVideoObj();
        if (vsm != null) {
            int _r = 0;

            // Converts degrees to a quarter-turn count (90 becomes 1, 270 becomes 3); any value
            // other than 0, 90, 180 or 270 falls through and is sent as 0.
            switch(deviceRot) {
                case 0:
                    _r = 0;
                    break;
                case 90:
                    _r = 1;
                    break;

                case 180:
                    _r = 2;
                    break;

                case 270:
                    _r = 3;
                    break;
            }

            return vsm.rotateDevice(_r, 0);
        }

        return false;
    }

    private int getCameraCount() {
        VideoSessionMgr vsm = ConfMgr.getInstance().getVideoObj();
        if (vsm == null) {
            return 0;
        }
        return vsm.getNumberOfCameras();
    }

    /**
     * With a custom UI, the renderer gets separate start and end calls. Otherwise one call to the
     * meeting component carries the completed flag.
     */
    private void notifyCameraSwitch(final boolean switchCompleted) {
        if (ConfStateHelper.isCustomizedUI()) {
            if (!switchCompleted) {
                VideoRenderManager.getInstance().onCameraSwitchStart();
            } else {
                VideoRenderManager.getInstance().onCameraSwitchEnd();
            }
            return;
        }

        ZMConfComponentMgr.getInstance().onSwitchToNextCamera(switchCompleted);
    }

    @Override
    public long activeVideoUserID() {

        if (!MeetingStateHelper.isInMeeting()) {
            // -1 marks "no meeting" here, while getPinnedUser uses 0 for the same case.
            return -1;
        }
        return ZoomMeetingSDKMeetingHelper.getInstance().getActiveUserID(true);
    }

    @Override
    public boolean isMyVideoMuted() {
        if (!MeetingStateHelper.isInMeeting()) {
            return true;
        }
        return !ZoomMeetingSDKVideoHelper.getInstance().isSendingMyVideo();
    }

    @Override
    public boolean canUnmuteMyVideo() {
        if (!MeetingStateHelper.isInMeeting()) {
            return false;
        }

        if (MeetingStateHelper.isViewOnly()) {
            return false;
        }
        return ConfMgr.getInstance().canUnmuteMyVideo();
    }

    @Override
    public MobileRTCSDKError muteMyVideo(boolean mute) {
        if (!MeetingStateHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        int result;
        if (!mute) {
            if (!ZoomMeetingSDKVideoHelper.getInstance().canUnmuteVideo()) {
                return MobileRTCSDKError.SDKERR_NO_PERMISSION;
            }

            // Clears this stored flag before every unmute attempt, even if the unmute then fails.
            PreferenceUtil.removeValue("camera_is_freezed");
            result = ZoomMeetingSDKVideoHelper.getInstance().unmuteMyVideo();
        } else {
            result = ZoomMeetingSDKVideoHelper.getInstance().muteMyVideo();
        }

        return ErrorCodeConverter.toSdkError(result);
    }

    @Override
    public void setVideoCaptureSurfaceHolder(SurfaceHolder surfaceHolder) {
        // The same surfaceCallback instance is added to each holder passed in, so all of them
        // drive the one VideoCapturer singleton.
        surfaceHolder.addCallback(surfaceCallback);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public boolean rotateMyVideo(int rotation) {
        if (rotation < 0 || rotation > 3) {
            return false;
        } else {
            // Saved before the camera lookup below, so a call that later returns false for lack of
            // a camera still updates the rotation that camera switches reapply.
            this.rotation = rotation;
        }

        String defaultCameraId = null;

        VideoSessionMgr vsm = ConfMgr.getInstance().getVideoObj();
        if (vsm == null) {
            // no video session yet: fall back to the front camera
            defaultCameraId = ZMCameraMgr.getFrontCameraIdV1();
        } else {
            // The session's selected device is used only while video is being sent or previewed;
            // otherwise VideoUtils supplies the default camera.
            defaultCameraId = ZoomMeetingSDKVideoHelper.getInstance().isSendingMyVideo() || vsm.isPreviewing() ?
                    vsm.getDefaultDevice() : null;

            if (ZmStringUtils.isEmptyOrNull(defaultCameraId)) {
                defaultCameraId = VideoUtils.getDefaultCamera();
            }
        }

        if (ZmStringUtils.isEmptyOrNull(defaultCameraId)) {
            return false;
        }

        int deviceRot = 0;
        // ROTATION_90 and ROTATION_270 swap here. For example, rotation 1 becomes deviceRot 270,
        // which rounds to 270 before it is combined with the camera angle.
        switch (rotation) {
            case Surface.ROTATION_0:
                deviceRot = 0;
                break;

            case Surface.ROTATION_90:
                deviceRot = 270;
                break;

            case Surface.ROTATION_180:
                deviceRot = 180;
                break;

            case Surface.ROTATION_270:
                deviceRot = 90;
                break;
        }

        return applyDeviceRotation(calculateCaptureRotation(defaultCameraId, deviceRot));
    }

    @Override
    public boolean canSwitchCamera() {
        if (!MeetingStateHelper.isInMeeting()) {
            return false;
        }

        CmmUser user = ConfMgr.getInstance().getMyself();
        if (user == null) {
            return false;
        }

        ConfAppProtos.CmmVideoStatus status = user.getVideoStatusObj();
        if (status == null) {
            return false;
        }

        // Switching needs all four conditions: video is being sent, at least two cameras, a
        // connected conference, and switching not disabled in the custom UI settings.
        return status.getIsSending() && (getCameraCount() >= 2) && ConfMgr.getInstance().isConfConnected()
                && !CustomizedUiSettings.getInstance().isSwitchCameraDisabled();
    }

    @Override
    public boolean switchToNextCamera() {
        if (!MeetingStateHelper.isInMeeting()) {
            return false;
        }

        if (MeetingStateHelper.isViewOnly()) {
            return false;
        }

        if (!canSwitchCamera()) {
            return false;
        }

        VideoSessionMgr vsm = ConfMgr.getInstance().getVideoObj();
        if (vsm == null) {
            return false;
        }

        if (getCameraCount() < 1) {
            return false;
        }

        if (!ConfStateHelper.isCustomizedUI()) {
            // the default meeting UI switches the camera itself
            ZMConfComponentMgr.getInstance().switchToNextCamera();
            return true;
        }

        // Announces the start first, so the renderer hears of the switch before the session
        // changes camera.
        notifyCameraSwitch(false);
        boolean rc = vsm.switchToNextCam();

        // Counts as success if the switch returned true or video is still being sent. Only then
        // are the end notice and the saved rotation applied to the new camera.
        if (rc || ZoomMeetingSDKVideoHelper.getInstance().isSendingMyVideo()) {
            notifyCameraSwitch(true);
            rotateMyVideo(rotation);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean switchCamera(String cameraId) {
        if (!MeetingStateHelper.isInMeeting()) {
            return false;
        }

        if (MeetingStateHelper.isViewOnly()) {
            return false;
        }

        if (!canSwitchCamera()) {
            return false;
        }

        VideoSessionMgr vsm = ConfMgr.getInstance().getVideoObj();
        if (vsm == null) {
            return false;
        }

        if (getCameraCount() < 1) {
            return false;
        }

        // Asking for the camera that is already selected returns true at once, without
        // notifications or a new rotation.
        if (ZmStringUtils.isSameString(cameraId, vsm.getDefaultDevice())) {
            return true;
        }

        notifyCameraSwitch(false);
        boolean rc = vsm.switchCamera(cameraId);

        if (rc || ZoomMeetingSDKVideoHelper.getInstance().isSendingMyVideo()) {
            notifyCameraSwitch(true);
            rotateMyVideo(rotation);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public List<CameraDevice> getCameraDeviceList() {
        ArrayList<CameraDevice> ret = new ArrayList<>();

        VideoSessionMgr vsm = ConfMgr.getInstance().getVideoObj();
        if (vsm == null) {
            // Returns null, not an empty list, both here and when the session reports no cameras.
            // Callers must check for null.
            return null;
        }

        List<MediaDevice> list = vsm.getCamList();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); ++i) {
                MediaDevice device = list.get(i);
                // A device that is neither front nor back is listed as a UVC camera, with "USB
                // Camera" as its name when the engine gives none.
                if (ZMCameraMgr.isFrontCameraV1(device.getDeviceId())) {
                    ret.add(new CameraDevice(device.getDeviceId(),
                            "Front Camera", CameraDevice.CAMERA_TYPE_FRONT, device.isSelectedDevice()));
                } else if (ZMCameraMgr.isBackCameraV1(device.getDeviceId())) {
                    ret.add(new CameraDevice(device.getDeviceId(),
                            "Back Camera", CameraDevice.CAMERA_TYPE_BACK, device.isSelectedDevice()));
                } else {
                    String deviceName = device.getDeviceName();
                    if (ZmStringUtils.isEmptyOrNull(deviceName)) {
                        deviceName = "USB Camera";
                    }

                    ret.add(new CameraDevice(device.getDeviceId(),
                            deviceName, CameraDevice.CAMERA_TYPE_UVC, device.isSelectedDevice()));
                }
            }
        } else {
            return null;
        }

        return ret;
    }

    @Override
    public String getSelectedCameraId() {
        VideoSessionMgr vsm = ConfMgr.getInstance().getVideoObj();
        if (vsm == null) {
            // An empty string means no video session. Otherwise the session's default device id is
            // returned.
            return "";
        }

        return vsm.getDefaultDevice();
    }

    @Override
    public boolean isFrontCamera(String cameraId) {
        return ZMCameraMgr.isFrontCamera(cameraId);
    }

    @Override
    public boolean isBackCamera(String cameraId) {
        return ZMCameraMgr.isBackCamera(cameraId);
    }

    @Override
    public MobileRTCSDKError stopAttendeeVideo(long userid) {
        if (!MeetingStateHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        return ErrorCodeConverter.toSdkError(ZoomMeetingSDKVideoHelper.getInstance().stopAttendeeVideo(userid));
    }

    @Override
    public MobileRTCSDKError askAttendeeStartVideo(long userid) {
        if (!MeetingStateHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        return ErrorCodeConverter.toSdkError(ZoomMeetingSDKVideoHelper.getInstance().askAttendeeStartVideo(userid));
    }

    @Override
    public boolean isUserVideoSpotLighted(long userId) {
        if (!MeetingStateHelper.isInMeeting()) {
            return false;
        }

        return ZoomMeetingSDKVideoHelper.getInstance().isUserVideoSpotLighted(userId);
    }

    @Override
    public MobileRTCSDKError spotLightVideo(boolean spotlight, long userId) {
        // Unlike the other user-video calls, this checks only for a custom UI, which is rejected,
        // and not whether a meeting is active.
        if (ConfStateHelper.isCustomizedUI()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        return ErrorCodeConverter.toSdkError(spotlight ? ZoomMeetingSDKVideoHelper.getInstance().spotlightVideo(userId) :
                ZoomMeetingSDKVideoHelper.getInstance().unspotlightVideo(userId));
    }

    @Override
    public long getPinnedUser() {
        if (!MeetingStateHelper.isInMeeting()) {
            return 0L;
        }

        return ZoomMeetingSDKVideoHelper.getInstance().getPinnedUser();
    }

    @Override
    public boolean isUserPinned(long userId) {
        if (!MeetingStateHelper.isInMeeting()) {
            return false;
        }

        return ZoomMeetingSDKVideoHelper.getInstance().isUserPinned(userId);
    }

    @Override
    public MobileRTCSDKError pinVideo(boolean pin, long userId) {
        // Uses the same gate as spotLightVideo: custom-UI apps are refused, and the pin or unpin
        // result code goes through ErrorCodeConverter.
        if (ConfStateHelper.isCustomizedUI()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        return ErrorCodeConverter.toSdkError(pin ? ZoomMeetingSDKVideoHelper.getInstance().pinVideo(userId) :
                ZoomMeetingSDKVideoHelper.getInstance().unpinVideo(userId));
    }
}
