package us.zoom.sdk;

/**
 * Receives the meeting's raw audio: the mixed stream and each user's own.
 */
public interface IZoomSDKAudioRawDataDelegate {
    void onMixedAudioRawDataReceived(ZoomSDKAudioRawData rawData);

    void onOneWayAudioRawDataReceived(ZoomSDKAudioRawData rawData, int userId);
}
