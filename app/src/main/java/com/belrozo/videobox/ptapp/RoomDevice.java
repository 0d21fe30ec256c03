package com.belrozo.videobox.ptapp;

/**
 * Java side of the native RoomDevice object.
 */
public class RoomDevice {

    private int mDeviceType;
    private CharSequence mE164num;
    private String mEncrypt;
    private CharSequence mIp;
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

    public CharSequence getE164num() {
        return mE164num;
    }

    public String getEncrypt() {
        return mEncrypt;
    }

    public CharSequence getIp() {
        return mIp;
    }

    public String getName() {
        return mName;
    }
}
