package com.belrozo.videobox.confapp;

/**
 * Java side of the native MediaDevice object.
 */
public class MediaDevice {

    private String mDeviceId;
    private String mDeviceName;
    private String mSelectedDevice;

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public String isSelectedDevice() {
        return mSelectedDevice;
    }
}
