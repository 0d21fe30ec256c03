package com.belrozo.videobox.confapp;

/**
 * Java side of the native InviteRoomDeviceInfo object.
 */
public class InviteRoomDeviceInfo {

    private Object mObject1;
    private Object mObject2;
    private Object mObject3;
    private Object mObject4;
    private Object mObject5;

    public InviteRoomDeviceInfo(Object object1, Object object2, Object object3, Object object4, Object object5) {
        mObject1 = object1;
        mObject2 = object2;
        mObject3 = object3;
        mObject4 = object4;
        mObject5 = object5;
    }
}
