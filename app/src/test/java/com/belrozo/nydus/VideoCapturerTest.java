/*
 * Registers two fake cameras with Robolectric before each test and checks the VideoCapturer
 * singleton against them: switching by id, rejecting an unknown id, and refusing the zoom and
 * torch the fake camera lacks. The singleton is cleared after each test so no capture state
 * carries over. ZMCameraMgr reports the front camera as "1" and the back camera as "0", matching
 * the ids registered here.
 */
package com.belrozo.nydus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import com.belrozo.nydus.camera.ZMCameraMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

/**
 * My video's camera on Robolectric's camera: a back camera "0" and a front camera "1".
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCapturerTest {

    @Before
    public void setUp() {
        // Clears cameras left from earlier tests so that only the two below exist.
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
    }

    @After
    public void tearDown() {
        VideoCapturer.clearInstance();
    }

    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void switchCamera_opensTheOtherCamera() {
        VideoCapturer capturer = VideoCapturer.getInstance();
        assertEquals("1", ZMCameraMgr.getFrontCameraId());
        assertEquals("0", ZMCameraMgr.getBackCameraId());

        assertTrue(capturer.startCapture(ZMCameraMgr.getBackCameraId(), 0, 0, 0, 0));
        assertTrue(capturer.isCapturing());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        // Starting the front camera while the back one captures switches cameras, as the last
        // opened id shows.
        assertTrue(capturer.startCapture(ZMCameraMgr.getFrontCameraId(), 0, 0, 0, 0));
        assertTrue(capturer.isCapturing());
        assertEquals("1", capturer.getCameraId());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        // No camera "7" exists, so startCapture returns false; stopCapture then still returns
        // true.
        assertFalse(capturer.startCapture("7", 0, 0, 0, 0));
        assertTrue(capturer.stopCapture());
        assertFalse(capturer.isCapturing());
    }

    @Test
    public void zoomAndFlashlight_onlyWhereTheCameraHasThem() {
        VideoCapturer capturer = VideoCapturer.getInstance();
        assertTrue(capturer.startCapture("0", 0, 0, 0, 0));
        // Robolectric's camera lists neither zoom nor a torch, so both stay off.
        assertFalse(capturer.isZoomSupported());
        assertFalse(capturer.canZoomIn());
        assertFalse(capturer.handleZoom(true, 2));
        assertFalse(capturer.isSupportFlashlight());
        assertFalse(ZMCameraMgr.turnOnOrOffFlashlight(true));
        // The refused zoom and torch requests leave capture running.
        assertTrue(capturer.isCapturing());
    }
}
