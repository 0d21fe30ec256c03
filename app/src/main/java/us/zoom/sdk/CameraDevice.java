/*
 * An immutable description of one camera, with id, name, type and whether it is the selected
 * device, all set in the constructor and only read afterwards.
 */
package us.zoom.sdk;

/**
 * A camera of the device.
 */
public class CameraDevice {
    /**
     * These are the values for cameraType, but the constructor does not check that the value
     * passed is one of them.
     */
    public static final int CAMERA_TYPE_FRONT = 1;
    public static final int CAMERA_TYPE_BACK = 2;
    public static final int CAMERA_TYPE_UVC = 3;

    private final String deviceId;
    private final String deviceName;
    private final int cameraType;
    private final boolean selected;

    public CameraDevice(String deviceId, String deviceName, int cameraType, boolean selected) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.cameraType = cameraType;
        this.selected = selected;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getCameraType() {
        return cameraType;
    }

    public boolean isSelectedDevice() {
        return selected;
    }
}
