package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native meeting scheduler (see NativeCore): scheduled meetings are kept,
 * listed, edited and deleted; results are raised through PTUI as the core raises them. The video and
 * personal-meeting choices of the user's last start are kept for the next start.
 */
@Implements(MeetingHelper.class)
public class ShadowMeetingHelper {

    /** The tracking fields the account's admin set up: each meeting asks for their values. */
    public static final java.util.List<MeetingInfoProtos.TrackingInfo> trackingFields = new java.util.ArrayList<>();

    /** The account's room systems (H.323/SIP rooms) and gateway addresses, as its admin set them up; the room I call. */
    public static final java.util.List<RoomDevice> roomDevices = new java.util.ArrayList<>();
    public static final java.util.List<String> h323Gateways = new java.util.ArrayList<>();
    @androidx.annotation.Nullable public static String calledRoom;

    /** The video and personal-meeting choices of the user's last start, which later starts take up. */
    public static boolean alwaysMobileVideoOn;
    public static boolean alwaysUsePMI;

    static {
        NativeCore.onReset(() -> {
            trackingFields.clear();
            roomDevices.clear();
            h323Gateways.clear();
            calledRoom = null;
            alwaysMobileVideoOn = false;
            alwaysUsePMI = false;
        });
    }

    @Implementation
    protected void setAlwaysMobileVideoOnImpl(long nativeHandle, boolean videoOn) {
        NativeCore.ensureFresh();
        alwaysMobileVideoOn = videoOn;
    }

    @Implementation
    protected boolean alwaysMobileVideoOnImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return alwaysMobileVideoOn;
    }

    @Implementation
    protected void setAlwaysUsePMIImpl(long nativeHandle, boolean usePMI) {
        NativeCore.ensureFresh();
        alwaysUsePMI = usePMI;
    }

    @Implementation
    protected boolean usePMIByDefaultImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return alwaysUsePMI;
    }

    /** The account's room systems, while I am in a meeting to invite them into. */
    @Implementation
    protected boolean getRoomDevicesImpl(long nativeHandle, java.util.ArrayList<RoomDevice> deviceList) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting()) {
            return false;
        }
        deviceList.addAll(roomDevices);
        return true;
    }

    /** Calls a room system (its address) into my meeting: the room rings (room call event 8, status 1). */
    @Implementation
    protected boolean callOutRoomSystemImpl(long nativeHandle, String address, int deviceType, int encrypt) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting() || android.text.TextUtils.isEmpty(address) || calledRoom != null) {
            return false;
        }
        calledRoom = address;
        PTUI.getInstance().onRoomCallEvent(8, 1, false);
        return true;
    }

    @Implementation
    protected boolean cancelRoomDeviceImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        if (calledRoom == null) {
            return false;
        }
        calledRoom = null;
        return true;
    }

    /**
     * A room shows a pairing code; sending it with my meeting's number pairs the room with that meeting
     * (result 0), another number names no meeting I am in (3001).
     */
    @Implementation
    protected boolean sendMeetingParingCodeImpl(long nativeHandle, long meetingNumber, String pairingCode) {
        NativeCore.ensureFresh();
        if (android.text.TextUtils.isEmpty(pairingCode)) {
            return false;
        }
        PTUI.getInstance().onParingCodeEvent(meetingNumber,
                NativeCore.inMeeting() && meetingNumber == NativeCore.meetingNumber ? 0 : 3001, false);
        return true;
    }

    /** The signed-in user's personal meeting, with the account's tracking fields. */
    @Implementation
    protected byte[] getPmiMeetingItemImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        if (!NativeCore.isSignedIn()) {
            return null;
        }
        return MeetingInfoProtos.MeetingInfoProto.newBuilder().setTopic(NativeCore.signedInName())
                .setMeetingNumber(personalMeetingId())
                .addAllArrTrackingFields(trackingFields).build().toByteArray();
    }

    /** The signed-in user's personal meeting ID, which a start that asks for it starts on (see NativeCore.urlAction). */
    public static long personalMeetingId() {
        return 1000000000L + Math.abs(NativeCore.signedInAccount.hashCode() % 1000000000L);
    }

    @Implementation
    protected boolean scheduleMeetingImpl(long nativeHandle, byte[] meetingInfo, String timeZoneId, String hostId) {
        NativeCore.ensureFresh();
        MeetingInfoProtos.MeetingInfoProto info = NativeCore.schedule(withTimeZone(meetingInfo, timeZoneId));
        PTUI.getInstance().onScheduleMeetingResult(info == null ? 1 : 0, info, "");
        return info != null;
    }

    /** Replaces the scheduled meeting of the same number. */
    @Implementation
    protected boolean editMeetingImpl(long nativeHandle, byte[] meetingInfo, String timeZoneId) {
        NativeCore.ensureFresh();
        byte[] data = withTimeZone(meetingInfo, timeZoneId);
        int index = -1;
        MeetingInfoProtos.MeetingInfoProto info = null;
        if (data != null && NativeCore.isSignedIn()) {
            try {
                info = MeetingInfoProtos.MeetingInfoProto.parseFrom(data);
                index = NativeCore.indexOfScheduled(info.getMeetingNumber());
            } catch (Exception e) {
                info = null;
            }
        }
        if (index >= 0) {
            NativeCore.scheduledMeetings.set(index, data);
        }
        PTUI.getInstance().onUpdateMeetingResult(index >= 0 ? 0 : 1, info, "");
        return index >= 0;
    }

    /** The core keeps the time zone a meeting is scheduled in with the meeting. */
    private static byte[] withTimeZone(byte[] meetingInfo, String timeZoneId) {
        if (meetingInfo == null || timeZoneId == null) {
            return meetingInfo;
        }
        try {
            return MeetingInfoProtos.MeetingInfoProto.newBuilder(MeetingInfoProtos.MeetingInfoProto.parseFrom(meetingInfo))
                    .setTimeZoneId(timeZoneId).build().toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected boolean listMeetingUpcomingImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        if (!NativeCore.isSignedIn()) {
            return false;
        }
        PTUI.getInstance().onListMeetingResult(0);
        return true;
    }

    @Implementation
    protected int getFilteredMeetingCountImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.scheduledMeetings.size();
    }

    @Implementation
    protected byte[] getFilteredMeetingItemByIndexImpl(long nativeHandle, int index) {
        NativeCore.ensureFresh();
        MeetingInfoProtos.MeetingInfoProto info = NativeCore.scheduledAt(index);
        return info == null ? null : info.toByteArray();
    }

    @Implementation
    protected byte[] getMeetingItemByNumberImpl(long nativeHandle, long meetingNumber) {
        NativeCore.ensureFresh();
        MeetingInfoProtos.MeetingInfoProto info = NativeCore.scheduledAt(NativeCore.indexOfScheduled(meetingNumber));
        return info == null ? null : info.toByteArray();
    }

    @Implementation
    protected boolean deleteMeetingImpl(long nativeHandle, long meetingNumber) {
        NativeCore.ensureFresh();
        int index = NativeCore.indexOfScheduled(meetingNumber);
        if (index >= 0) {
            NativeCore.scheduledMeetings.remove(index);
        }
        PTUI.getInstance().onDeleteMeetingResult(index >= 0 ? 0 : 1);
        return index >= 0;
    }
}
