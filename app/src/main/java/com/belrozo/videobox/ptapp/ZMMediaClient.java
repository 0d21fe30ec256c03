/*
 * Controls camera, microphone, loudspeaker, rotation and recording through a native media client
 * named by a handle. Every method checks the handle first: at 0 the void methods do nothing and
 * the queries return 0 or false, so a missing client reads as off or failed rather than throwing.
 * Otherwise each method forwards its arguments unchanged to a private native ...Impl method.
 * Nothing here enforces an order of calls, such as init before starting devices.
 */
package com.belrozo.videobox.ptapp;

/**
 * Java side of the native ZMMediaClient object.
 */
public class ZMMediaClient {

    /**
     * Fixed at construction; at 0 every method is a no-op or answers false or 0.
     */
    private long mNativeHandle;

    public ZMMediaClient(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /**
     * 0 is also the no-handle result, so a returned 0 cannot be told apart from a missing client.
     */
    public int getDeviceCurrentRotation() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getDeviceCurrentRotationImpl(mNativeHandle);
    }

    public boolean getLoudSpeakerStatus() {
        if (mNativeHandle == 0) {
            return false;
        }
        return getLoudSpeakerStatusImpl(mNativeHandle);
    }

    /**
     * Runs native setup for an existing client only; it never creates or replaces the handle.
     */
    public void init() {
        if (mNativeHandle == 0) {
            return;
        }
        initImpl(mNativeHandle);
    }

    public boolean rotateDevice(int rotationIndex) {
        if (mNativeHandle == 0) {
            return false;
        }
        return rotateDeviceImpl(mNativeHandle, rotationIndex);
    }

    public void setCroppingMode(int croppingMode) {
        if (mNativeHandle == 0) {
            return;
        }
        setCroppingModeImpl(mNativeHandle, croppingMode);
    }

    public void setDefaultCam(String deviceId) {
        if (mNativeHandle == 0) {
            return;
        }
        setDefaultCamImpl(mNativeHandle, deviceId);
    }

    public void setLoudSpeakerStatus(boolean isLoudSpeakerOn) {
        if (mNativeHandle == 0) {
            return;
        }
        setLoudSpeakerStatusImpl(mNativeHandle, isLoudSpeakerOn);
    }

    public void startMicrophone() {
        if (mNativeHandle == 0) {
            return;
        }
        startMicrophoneImpl(mNativeHandle);
    }

    /**
     * The path goes to native code unchecked; false means either no handle or that the core did
     * not start recording.
     */
    public boolean startRecord(String filePath) {
        if (mNativeHandle == 0) {
            return false;
        }
        return startRecordImpl(mNativeHandle, filePath);
    }

    /**
     * renderHandle is passed through as a raw long; a 0 value is not rejected here.
     */
    public boolean startVideo(long renderHandle) {
        if (mNativeHandle == 0) {
            return false;
        }
        return startVideoImpl(mNativeHandle, renderHandle);
    }

    public void stopMicrophone() {
        if (mNativeHandle == 0) {
            return;
        }
        stopMicrophoneImpl(mNativeHandle);
    }

    public void stopRecord() {
        if (mNativeHandle == 0) {
            return;
        }
        stopRecordImpl(mNativeHandle);
    }

    public void stopVideo() {
        if (mNativeHandle == 0) {
            return;
        }
        stopVideoImpl(mNativeHandle);
    }

    private native int getDeviceCurrentRotationImpl(long nativeHandle);
    private native boolean getLoudSpeakerStatusImpl(long nativeHandle);
    private native void initImpl(long nativeHandle);
    private native boolean rotateDeviceImpl(long nativeHandle, int rotationIndex);
    private native void setCroppingModeImpl(long nativeHandle, int croppingMode);
    private native void setDefaultCamImpl(long nativeHandle, String deviceId);
    private native void setLoudSpeakerStatusImpl(long nativeHandle, boolean isLoudSpeakerOn);
    private native void startMicrophoneImpl(long nativeHandle);
    private native boolean startRecordImpl(long nativeHandle, String filePath);
    private native boolean startVideoImpl(long nativeHandle, long renderHandle);
    private native void stopMicrophoneImpl(long nativeHandle);
    private native void stopRecordImpl(long nativeHandle);
    private native void stopVideoImpl(long nativeHandle);
}
