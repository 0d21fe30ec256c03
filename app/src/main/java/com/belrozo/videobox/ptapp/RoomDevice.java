package com.belrozo.videobox.ptapp;

/**
 * A room system the user can call into a meeting, as the native core lists it (or as the program
 * keeps one it called): its name, address (IP or E.164 number), encryption and device type.
 */
public class RoomDevice {

    private String mName;
    private String mIp;
    private String mE164num;
    private int mEncrypt;
    private int mDeviceType;

    public RoomDevice(String deviceName, String deviceIp, String e164num, int encryptType, int deviceType) {
        mName = deviceName;
        mIp = deviceIp;
        mE164num = e164num;
        mEncrypt = encryptType;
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
