package us.zoom.sdk;

/**
 * Subscribes to the meeting's raw audio.
 */
public interface IZoomSDKAudioRawDataHelper {
    MobileRTCRawDataError subscribe(IZoomSDKAudioRawDataDelegate delegate);

    MobileRTCRawDataError unSubscribe();
}
