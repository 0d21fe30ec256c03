/*
 * Reads per-meeting and per-user settings from a native object named by a handle. Each public
 * method checks the handle first: at 0 it returns null or false without a native call. Otherwise
 * it passes the handle and its id string to the matching private native ...Impl method. Only the
 * dial-in country query gets raw bytes, which it decodes as a protocol buffer message; the other
 * queries return the native value unchanged.
 */
package com.belrozo.videobox.ptapp;

import androidx.annotation.Nullable;
import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Java side of the native PTUserSetting object.
 */
public class PTUserSetting {

    /**
     * Address of the native object, set only in the constructor and passed first to every native
     * call; 0 means no object, and each query then gives its null or false default.
     */
    private long mNativeHandle;

    public PTUserSetting(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /**
     * Returns null in three cases: no handle, no or empty bytes from the core, or bytes that fail
     * to parse. A caller cannot tell a missing setting from malformed data, and a non-null result
     * is a fully parsed message.
     */
    @Nullable
    public MeetingInfoProtos.AvailableDialinCountry getAvailableDiallinCountry(String meetingId) {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getAvailableDiallinCountryImpl(mNativeHandle, meetingId);
        // An empty array is treated like null, so parseFrom never sees zero bytes, which would
        // yield a message with every field at its default.
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return MeetingInfoProtos.AvailableDialinCountry.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Null both without a handle and whenever the native call itself returns null.
     */
    @Nullable
    public CharSequence getRandomPassword(String requestId) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getRandomPasswordImpl(mNativeHandle, requestId);
    }

    /**
     * Every boolean query from here on has the same shape: with no handle the answer is false, so
     * each disabled, locked or enabled flag reads as not set until a real handle is supplied.
     */
    public boolean hasSelfTelephony(String meetingId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return hasSelfTelephonyImpl(mNativeHandle, meetingId);
    }

    public boolean isDefaultEnableOnlyAuthUsersCanJoin(String requestId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDefaultEnableOnlyAuthUsersCanJoinImpl(mNativeHandle, requestId);
    }

    public boolean isDisablePSTN(String meetingId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDisablePSTNImpl(mNativeHandle, meetingId);
    }

    public boolean isDisablePwdEmbedInJoinUrl(String requestId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDisablePwdEmbedInJoinUrlImpl(mNativeHandle, requestId);
    }

    public boolean isEnableWaitingRoom(String requestId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEnableWaitingRoomImpl(mNativeHandle, requestId);
    }

    public boolean isEnableWaitingRoomNewLogic(String requestId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEnableWaitingRoomNewLogicImpl(mNativeHandle, requestId);
    }

    public boolean isLockAllowDenyJoinMeetingRegion(String userId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLockAllowDenyJoinMeetingRegionImpl(mNativeHandle, userId);
    }

    public boolean isLockE2eeMeeting(String requestId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLockE2eeMeetingImpl(mNativeHandle, requestId);
    }

    public boolean isLockOnlyAuthUsersCanJoin(String requestId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLockOnlyAuthUsersCanJoinImpl(mNativeHandle, requestId);
    }

    public boolean isLockWaitingRoom(String requestId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLockWaitingRoomImpl(mNativeHandle, requestId);
    }

    public boolean isScheduleAudioBothDisabled(String meetingId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isScheduleAudioBothDisabledImpl(mNativeHandle, meetingId);
    }

    public boolean isSupportOnlyAuthUsersCanJoin(String requestId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSupportOnlyAuthUsersCanJoinImpl(mNativeHandle, requestId);
    }

    /**
     * Native counterparts take the handle first and the caller's id string second; the Java
     * methods above never call them with a 0 handle.
     */
    private native byte[] getAvailableDiallinCountryImpl(long nativeHandle, String meetingId);
    private native CharSequence getRandomPasswordImpl(long nativeHandle, String requestId);
    private native boolean hasSelfTelephonyImpl(long nativeHandle, String meetingId);
    private native boolean isDefaultEnableOnlyAuthUsersCanJoinImpl(long nativeHandle, String requestId);
    private native boolean isDisablePSTNImpl(long nativeHandle, String meetingId);
    private native boolean isDisablePwdEmbedInJoinUrlImpl(long nativeHandle, String requestId);
    private native boolean isEnableWaitingRoomImpl(long nativeHandle, String requestId);
    private native boolean isEnableWaitingRoomNewLogicImpl(long nativeHandle, String requestId);
    private native boolean isLockAllowDenyJoinMeetingRegionImpl(long nativeHandle, String userId);
    private native boolean isLockE2eeMeetingImpl(long nativeHandle, String requestId);
    private native boolean isLockOnlyAuthUsersCanJoinImpl(long nativeHandle, String requestId);
    private native boolean isLockWaitingRoomImpl(long nativeHandle, String requestId);
    private native boolean isScheduleAudioBothDisabledImpl(long nativeHandle, String meetingId);
    private native boolean isSupportOnlyAuthUsersCanJoinImpl(long nativeHandle, String requestId);
}
