package us.zoom.sdk;

/**
 * Status of a direct share.
 */
public interface IDirectShareServiceHelperEvent {
    void onDirectShareStatusUpdate(DirectShareStatus status, IDirectShareViaMeetingIDOrPairingCodeHandler handler);
}
