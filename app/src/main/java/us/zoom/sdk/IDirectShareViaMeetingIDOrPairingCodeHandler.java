package us.zoom.sdk;

/**
 * Answers a direct share that needs the room's meeting number or pairing code.
 */
public interface IDirectShareViaMeetingIDOrPairingCodeHandler {
    MobileRTCSDKError tryWithMeetingNumber(long meetingNumber);

    MobileRTCSDKError tryWithPairingCode(String pairingCode);

    MobileRTCSDKError cancel();
}
