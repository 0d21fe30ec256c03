/*
 * Controls video: my camera's mute state, capture surface, rotation and camera choice. It also
 * stops, requests, spotlights and pins other users' video by user id.
 */
package us.zoom.sdk;

import android.view.SurfaceHolder;

import java.util.List;

/**
 * Video of the meeting: my camera and the attendees' video.
 */
public interface InMeetingVideoController {
    long activeVideoUserID();

    boolean isMyVideoMuted();

    boolean canUnmuteMyVideo();

    MobileRTCSDKError muteMyVideo(boolean mute);

    void setVideoCaptureSurfaceHolder(SurfaceHolder surfaceHolder);

    /**
     * The rotation is a plain int, and this interface fixes no unit or allowed values for it.
     */
    boolean rotateMyVideo(int rotation);

    boolean canSwitchCamera();

    boolean switchToNextCamera();

    /**
     * switchCamera, isFrontCamera and isBackCamera take a string camera id, the same type that
     * getSelectedCameraId returns; switchToNextCamera takes none.
     */
    boolean switchCamera(String cameraId);

    List<CameraDevice> getCameraDeviceList();

    String getSelectedCameraId();

    boolean isFrontCamera(String cameraId);

    boolean isBackCamera(String cameraId);

    MobileRTCSDKError stopAttendeeVideo(long userid);

    MobileRTCSDKError askAttendeeStartVideo(long userid);

    boolean isUserVideoSpotLighted(long userId);

    MobileRTCSDKError spotLightVideo(boolean spotlight, long userId);

    long getPinnedUser();

    boolean isUserPinned(long userId);

    MobileRTCSDKError pinVideo(boolean pin, long userId);
}
