package com.belrozo.videobox.ptapp;

/**
 * Java side of the native RoomDevice object.
 */
public class RoomDevice {

    private int mDeviceType;
    private String mE164num;
    private int mEncrypt;
    private String mIp;
    private String mName;
    private String mDeviceName;
    private String mDeviceIp;
    private int mEncryptType;

    public RoomDevice(String deviceName, String deviceIp, String e164num, int encryptType, int deviceType) {
        mDeviceName = deviceName;
        mDeviceIp = deviceIp;
        mE164num = e164num;
        mEncryptType = encryptType;
        mDeviceType = deviceType;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public String getE164num() {
        return mE164num;
    }

    public int getEncrypt() {
        return mEncrypt;
    }

    public String getIp() {
        return mIp;
    }

    public String getName() {
        return mName;
    }
}
