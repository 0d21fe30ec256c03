package com.belrozo.videobox.confapp;

import android.hardware.Camera;

import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native video session (see NativeCore): my video follows start and stop; the
 * video I pinned, else the participant who joined last, is the active video; the cameras are the
 * device's, and the one in use follows the program's choice; renderers are handed out while in the meeting; the gallery hides the participants
 * without video when the device's setting says so.
 */
@Implements(VideoSessionMgr.class)
public class ShadowVideoSessionMgr {

    /** The video session is up while the core is in a meeting. */
    @Implementation
    protected boolean isInitImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting();
    }

    @Implementation
    protected boolean startMyVideoImpl(int confinstType, int cameraIndex) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting()) {
            return false;
        }
        NativeCore.setMyVideoOn(true);
        return true;
    }

    @Implementation
    protected boolean stopMyVideoImpl(int confinstType, long renderInfo) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting()) {
            return false;
        }
        NativeCore.setMyVideoOn(false);
        return true;
    }

    @Implementation
    protected boolean isVideoStartedImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.videoOn;
    }

    /** The active video: the video I pinned, else the participant who joined last, else myself. */
    @Implementation
    protected long getActiveUserIDImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() ? NativeCore.activeVideo() : 0;
    }

    /** Manual mode pins a participant's video for me (the SDK's pin), or ends the pin; it then is my active video. */
    @Implementation
    protected void setManualModeImpl(int confinstType, boolean manual, long nodeId) {
        NativeCore.ensureFresh();
        if (manual && NativeCore.isParticipant(nodeId)) {
            NativeCore.pinVideo(nodeId);
        } else if (!manual && isManualModeImpl(confinstType)) {
            NativeCore.pinVideo(0);
        }
    }

    @Implementation
    protected boolean isManualModeImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.isParticipant(NativeCore.pinnedVideo);
    }

    @Implementation
    protected long getSelectedUserImpl(int confinstType) {
        return isManualModeImpl(confinstType) ? NativeCore.pinnedVideo : 0;
    }

    @Implementation
    protected boolean isSelectedUserImpl(int confinstType, long userId) {
        return userId != 0 && getSelectedUserImpl(confinstType) == userId;
    }

    @Implementation
    protected long getActiveDeckUserIDImpl(int confinstType, boolean includeMyself) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() ? NativeCore.MY_NODE_ID : 0;
    }

    /** The cameras the device has; each is known by its index, as text. */
    @Implementation
    protected int getNumberOfCamerasImpl(int confinstType) {
        NativeCore.ensureFresh();
        return Camera.getNumberOfCameras();
    }

    @Implementation
    protected List<MediaDevice> getCamListImpl(int confinstType) {
        NativeCore.ensureFresh();
        String selected = getDefaultDeviceImpl(confinstType);
        List<MediaDevice> cameras = new ArrayList<>();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            String id = String.valueOf(i);
            cameras.add(new MediaDevice(id, "", id.equals(selected)));
        }
        return cameras;
    }

    /** The camera in use: the one last chosen, else the device's first; empty without cameras. */
    @Implementation
    protected String getDefaultDeviceImpl(int confinstType) {
        NativeCore.ensureFresh();
        if (NativeCore.selectedCamera != null) {
            return NativeCore.selectedCamera;
        }
        return Camera.getNumberOfCameras() > 0 ? "0" : "";
    }

    @Implementation
    protected void setDefaultDeviceImpl(int confinstType, String cameraId) {
        NativeCore.ensureFresh();
        selectCamera(cameraId);
    }

    @Implementation
    protected void nativeSetDefaultDeviceImpl(int confinstType, String cameraId, boolean enable) {
        NativeCore.ensureFresh();
        selectCamera(cameraId);
    }

    @Implementation
    protected boolean switchCameraImpl(int confinstType, String cameraId) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && selectCamera(cameraId);
    }

    /** Goes to the device's next camera, after the last back to the first. */
    @Implementation
    protected boolean switchToNextCamImpl(int confinstType) {
        NativeCore.ensureFresh();
        int count = Camera.getNumberOfCameras();
        if (!NativeCore.inMeeting() || count < 2) {
            return false;
        }
        int current = Integer.parseInt(getDefaultDeviceImpl(confinstType));
        return selectCamera(String.valueOf((current + 1) % count));
    }

    private static boolean selectCamera(String cameraId) {
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            if (String.valueOf(i).equals(cameraId)) {
                NativeCore.selectedCamera = cameraId;
                return true;
            }
        }
        return false;
    }

    @Implementation
    protected long createVideoUnitImpl(int confinstType, boolean isKeyUnit, int renderDstWidth, int renderDstHeight,
            RendererUnitInfo info, int groupIndex) {
        NativeCore.ensureFresh();
        return NativeCore.createRenderer();
    }

    @Implementation
    protected void destroyVideoUnitImpl(int confinstType, long rendererInfo) {
        NativeCore.ensureFresh();
        NativeCore.destroyRenderer(rendererInfo);
    }

    // Renderers: each unit the program creates gets a live handle while in the meeting.

    @Implementation
    protected long nativeCreateRendererInfoImpl(int confinstType, boolean isKeyUnit, int groupIndex, int viewWidth,
            int viewHeight, ZmRenderUnitArea area, int unitIndex) {
        NativeCore.ensureFresh();
        return NativeCore.createRenderer();
    }

    @Implementation
    protected boolean nativePrepareRendererImpl(int confinstType, long renderInfo) {
        NativeCore.ensureFresh();
        return NativeCore.renderers.contains(renderInfo);
    }

    @Implementation
    protected boolean nativeDestroyRendererImpl(int confinstType, long renderInfo) {
        NativeCore.ensureFresh();
        return NativeCore.renderers.contains(renderInfo);
    }

    @Implementation
    protected void nativeDestroyRendererInfoImpl(int confinstType, long renderInfo) {
        NativeCore.ensureFresh();
        NativeCore.destroyRenderer(renderInfo);
    }

    /** The account sets no backsplash image behind the videos: the core answers an empty path. */
    @Implementation
    protected String getBacksplashPathImpl(int confinstType) {
        return "";
    }

    @Implementation
    protected boolean hideNoVideoUserInWallViewImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.hideNoVideoUsers;
    }
}
