package us.zoom.sdk;

/**
 * Subscribes to one user's raw video or share frames.
 */
public interface IZoomSDKRenderer {
    void setRawDataResolution(ZoomSDKVideoResolution resolution);

    MobileRTCRawDataError subscribe(long userId, ZoomSDKRawDataType rawDataType);

    MobileRTCRawDataError unSubscribe();

    ZoomSDKVideoResolution getResolution();

    ZoomSDKRawDataType getRawDataType();

    long getUserId();
}
