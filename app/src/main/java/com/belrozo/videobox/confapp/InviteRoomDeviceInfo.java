package com.belrozo.videobox.confapp;

/**
 * Java side of the native InviteRoomDeviceInfo object.
 */
public class InviteRoomDeviceInfo {

    private String mString;
    private Object mObject1;
    private Object mObject2;
    private Object mObject3;
    private Object mObject4;

    public InviteRoomDeviceInfo(String string, Object object1, Object object2, Object object3, Object object4) {
        mString = string;
        mObject1 = object1;
        mObject2 = object2;
        mObject3 = object3;
        mObject4 = object4;
    }
}
