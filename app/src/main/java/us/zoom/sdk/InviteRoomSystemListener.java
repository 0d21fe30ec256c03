/*
 * Receives the outcomes of InviteRoomSystemHelper calls through that interface's two enums. The
 * pairing result also carries the meeting number it concerns.
 */
package us.zoom.sdk;

import us.zoom.androidlib.util.IListener;

/**
 * Results of inviting a room system.
 */
public interface InviteRoomSystemListener extends IListener {
    void onCallOutRoomSystemStatusChanged(InviteRoomSystemHelper.CallOutRoomSystemStatus status);

    void onParingRoomSystemResult(InviteRoomSystemHelper.PairingRoomSystemResult result, long meetingNumber);
}
