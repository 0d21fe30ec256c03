package com.belrozo.videobox.confapp;

import androidx.annotation.Nullable;

/**
 * A room system the meeting calls out to: its name, address, number, encryption and device type,
 * as the core needs them to place the call.
 */
public class InviteRoomDeviceInfo {

    @Nullable
    private final String mDeviceName;
    @Nullable
    private final String mDeviceIp;
    @Nullable
    private final String mE164num;
    private final int mEncryptType;
    private final int mDeviceType;

    public InviteRoomDeviceInfo(@Nullable String deviceName, @Nullable String deviceIp, @Nullable String e164num,
                                int encryptType, int deviceType) {
        mDeviceName = deviceName;
        mDeviceIp = deviceIp;
        mE164num = e164num;
        mEncryptType = encryptType;
        mDeviceType = deviceType;
    }
}
