/*
 * Wraps a native conference status handle. Every query passes the handle given at construction to
 * a native method. When the handle is 0, each query returns false or 0 at once, so a 0 handle
 * never reaches native code.
 */
package us.zoom.confapp;

/**
 * Java side of the native conference status of the SDK meeting, reached through its handle; a
 * handle of 0 answers false or 0 without calling into native code.
 */
public class SDKCmmConfStatus {

    /**
     * Set once. This class neither frees nor replaces it, so the native object must stay valid for
     * as long as this wrapper is used.
     */
    private final long mNativeHandle;

    public SDKCmmConfStatus(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public boolean isMyself(long userId) {
        // The && keeps isMyselfImpl from running when the handle is 0.
        return mNativeHandle != 0 && isMyselfImpl(mNativeHandle, userId);
    }

    public boolean isHost() {
        return mNativeHandle != 0 && isHostImpl(mNativeHandle);
    }

    public boolean isZoomRoom(long userId) {
        return mNativeHandle != 0 && isZoomRoomImpl(mNativeHandle, userId);
    }

    public int getChatPrivilege() {
        // A 0 result comes both from a 0 handle and from a native 0, and callers cannot tell the
        // two apart.
        return mNativeHandle == 0 ? 0 : getChatPrivilegeImpl(mNativeHandle);
    }

    /** The meeting is locked: no one else may join. */
    public boolean isConfLocked() {
        return mNativeHandle != 0 && isConfLockedImpl(mNativeHandle);
    }

    public boolean isLocked() {
        // Gives the same answer as isConfLocked, including the 0-handle case.
        return isConfLocked();
    }

    public boolean isEndMeetingAllowed() {
        return mNativeHandle != 0 && isEndMeetingAllowedImpl(mNativeHandle);
    }

    public boolean hangUpTelephonyAudio() {
        return mNativeHandle != 0 && hangUpTelephonyAudioImpl(mNativeHandle);
    }

    public int getLiveChannelsCount() {
        return mNativeHandle == 0 ? 0 : getLiveChannelsCountImpl(mNativeHandle);
    }

    public boolean callOutRoomSystem(String phoneNumber) {
        // The number goes to native code exactly as given; nothing is checked or formatted here.
        return mNativeHandle != 0 && callOutRoomSystemImpl(mNativeHandle, phoneNumber);
    }

    public boolean cancelRoomCallOut() {
        return mNativeHandle != 0 && cancelRoomCallOutImpl(mNativeHandle);
    }

    public int getCallOutStatus() {
        return mNativeHandle == 0 ? 0 : getCallOutStatusImpl(mNativeHandle);
    }

    public boolean isCallOutInProgress() {
        return mNativeHandle != 0 && isCallOutInProgressImpl(mNativeHandle);
    }

    private native boolean isMyselfImpl(long handle, long userId);

    private native boolean isHostImpl(long handle);

    private native boolean isZoomRoomImpl(long handle, long userId);

    private native int getChatPrivilegeImpl(long handle);

    private native boolean isConfLockedImpl(long handle);

    private native boolean isEndMeetingAllowedImpl(long handle);

    private native boolean hangUpTelephonyAudioImpl(long handle);

    private native int getLiveChannelsCountImpl(long handle);

    private native boolean callOutRoomSystemImpl(long handle, String phoneNumber);

    private native boolean cancelRoomCallOutImpl(long handle);

    private native int getCallOutStatusImpl(long handle);

    private native boolean isCallOutInProgressImpl(long handle);
}
