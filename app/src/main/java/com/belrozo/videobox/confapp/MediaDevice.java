package com.belrozo.videobox.confapp;

/**
 * A camera or other media device as the native core lists it: its id, its name, and whether it is
 * the one in use.
 */
public class MediaDevice {

    private String mDeviceId;
    private String mDeviceName;
    private boolean mIsSelectedDevice;

    public MediaDevice(String deviceId, String deviceName, boolean isSelectedDevice) {
        mDeviceId = deviceId;
        mDeviceName = deviceName;
        mIsSelectedDevice = isSelectedDevice;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public boolean isSelectedDevice() {
        return mIsSelectedDevice;
    }
}
