package com.belrozo.videobox.ptapp;

import androidx.annotation.Nullable;
import java.util.ArrayList;
import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Java side of the native MeetingHelper object.
 */
public class MeetingHelper {

    private long mNativeHandle;

    public MeetingHelper(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public boolean alwaysMobileVideoOn() {
        if (mNativeHandle == 0) {
            return false;
        }
        return alwaysMobileVideoOnImpl(mNativeHandle);
    }

    public boolean callOutRoomSystem(String strRoomName, int roomDeviceType, int value) {
        if (mNativeHandle == 0) {
            return false;
        }
        return callOutRoomSystemImpl(mNativeHandle, strRoomName, roomDeviceType, value);
    }

    public boolean cancelRoomDevice() {
        if (mNativeHandle == 0) {
            return false;
        }
        return cancelRoomDeviceImpl(mNativeHandle);
    }

    public boolean deleteMeeting(long meetingUniqueId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return deleteMeetingImpl(mNativeHandle, meetingUniqueId);
    }

    public boolean editMeeting(MeetingInfoProtos.MeetingInfoProto meetingInfo, String timeZone) {
        if (mNativeHandle == 0) {
            return false;
        }
        return editMeetingImpl(mNativeHandle, meetingInfo == null ? null : meetingInfo.toByteArray(), timeZone);
    }

    @Nullable
    public PTAppProtos.GoogCalendarEventList getCalendarEvents() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getCalendarEventsImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PTAppProtos.GoogCalendarEventList.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public int getFilteredMeetingCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getFilteredMeetingCountImpl(mNativeHandle);
    }

    @Nullable
    public MeetingInfoProtos.MeetingInfoProto getFilteredMeetingItemByIndex(int i) {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getFilteredMeetingItemByIndexImpl(mNativeHandle, i);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return MeetingInfoProtos.MeetingInfoProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public void getMeetingInvitation(String string) {
        if (mNativeHandle == 0) {
            return;
        }
        getMeetingInvitationImpl(mNativeHandle, string);
    }

    @Nullable
    public MeetingInfoProtos.MeetingInfoProto getMeetingItemByNumber(long meetingUniqueId) {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getMeetingItemByNumberImpl(mNativeHandle, meetingUniqueId);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return MeetingInfoProtos.MeetingInfoProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public MeetingInfoProtos.MeetingInfoProto getPmiMeetingItem() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getPmiMeetingItemImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return MeetingInfoProtos.MeetingInfoProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public boolean getRoomDevices(ArrayList<RoomDevice> deviceList) {
        if (mNativeHandle == 0) {
            return false;
        }
        return getRoomDevicesImpl(mNativeHandle, deviceList);
    }

    public boolean listMeetingUpcoming() {
        if (mNativeHandle == 0) {
            return false;
        }
        return listMeetingUpcomingImpl(mNativeHandle);
    }

    @Nullable
    public MeetingInfoProtos.MeetingURLInfo parseMeetingURL(String meetingLink) {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = parseMeetingURLImpl(mNativeHandle, meetingLink);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return MeetingInfoProtos.MeetingURLInfo.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public boolean scheduleMeeting(MeetingInfoProtos.MeetingInfoProto meetingInfo, String timeZone, String hostId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return scheduleMeetingImpl(mNativeHandle, meetingInfo == null ? null : meetingInfo.toByteArray(), timeZone, hostId);
    }

    public boolean sendMeetingParingCode(long meetingNumber, String pairingCode) {
        if (mNativeHandle == 0) {
            return false;
        }
        return sendMeetingParingCodeImpl(mNativeHandle, meetingNumber, pairingCode);
    }

    public void setAlwaysMobileVideoOn(boolean videoOn) {
        if (mNativeHandle == 0) {
            return;
        }
        setAlwaysMobileVideoOnImpl(mNativeHandle, videoOn);
    }

    public void setAlwaysUsePMI(boolean usePMI) {
        if (mNativeHandle == 0) {
            return;
        }
        setAlwaysUsePMIImpl(mNativeHandle, usePMI);
    }

    public boolean usePMIByDefault() {
        if (mNativeHandle == 0) {
            return false;
        }
        return usePMIByDefaultImpl(mNativeHandle);
    }

    private native boolean alwaysMobileVideoOnImpl(long nativeHandle);
    private native boolean callOutRoomSystemImpl(long nativeHandle, String strRoomName, int roomDeviceType, int value);
    private native boolean cancelRoomDeviceImpl(long nativeHandle);
    private native boolean deleteMeetingImpl(long nativeHandle, long meetingUniqueId);
    private native boolean editMeetingImpl(long nativeHandle, byte[] meetingInfo, String timeZone);
    private native byte[] getCalendarEventsImpl(long nativeHandle);
    private native int getFilteredMeetingCountImpl(long nativeHandle);
    private native byte[] getFilteredMeetingItemByIndexImpl(long nativeHandle, int i);
    private native void getMeetingInvitationImpl(long nativeHandle, String string);
    private native byte[] getMeetingItemByNumberImpl(long nativeHandle, long meetingUniqueId);
    private native byte[] getPmiMeetingItemImpl(long nativeHandle);
    private native boolean getRoomDevicesImpl(long nativeHandle, ArrayList<RoomDevice> deviceList);
    private native boolean listMeetingUpcomingImpl(long nativeHandle);
    private native byte[] parseMeetingURLImpl(long nativeHandle, String meetingLink);
    private native boolean scheduleMeetingImpl(long nativeHandle, byte[] meetingInfo, String timeZone, String hostId);
    private native boolean sendMeetingParingCodeImpl(long nativeHandle, long meetingNumber, String pairingCode);
    private native void setAlwaysMobileVideoOnImpl(long nativeHandle, boolean videoOn);
    private native void setAlwaysUsePMIImpl(long nativeHandle, boolean usePMI);
    private native boolean usePMIByDefaultImpl(long nativeHandle);
}
