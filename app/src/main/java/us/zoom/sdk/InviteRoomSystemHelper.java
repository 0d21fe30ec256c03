/*
 * Invites a room system either by calling out to a RoomSystemDevice or by sending a pairing code
 * for a meeting number. Outcomes arrive on InviteRoomSystemListener as one of the two nested
 * enums.
 */
package us.zoom.sdk;

import java.util.List;

/**
 * Inviting a room system (H.323 or SIP) into the meeting, by calling it or by its pairing code.
 */
public interface InviteRoomSystemHelper {
    /**
     * Ordinal 0 is CallOutRoomSystem_Unknown and ordinal 6 is CallOutRoomSystem_Failed.
     */
    enum CallOutRoomSystemStatus {
        CallOutRoomSystem_Unknown,
        CallOutRoomSystem_Success,
        CallOutRoomSystem_Ring,
        CallOutRoomSystem_Timeout,
        CallOutRoomSystem_Busy,
        CallOutRoomSystem_Decline,
        CallOutRoomSystem_Failed
    }

    enum PairingRoomSystemResult {
        PairingRoomSystem_Unknown,
        PairingRoomSystem_Success,
        PairingRoomSystem_Meeting_Not_Exist,
        PairingRoomSystem_Paringcode_Not_Exist,
        PairingRoomSystem_No_Privilege,
        PairingRoomSystem_Other_Error
    }

    void addEventListener(InviteRoomSystemListener listener);

    void removeEventListener(InviteRoomSystemListener listener);

    /**
     * Returns an array, so several H.323 addresses can come back at once.
     */
    String[] getH323Address();

    String getH323Password();

    List<RoomSystemDevice> getRoomDevices();

    boolean sendMeetingPairingCode(long meetingNumber, String pairingCode);

    boolean callOutRoomSystem(RoomSystemDevice device);

    boolean cancelCallOutRoomSystem();
}
