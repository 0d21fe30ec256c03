package us.zoom.sdk;

/**
 * Receives the raw video frames of a subscribed user or share.
 */
public interface IZoomSDKVideoRawDataDelegate {
    enum UserRawDataStatus {
        RawData_On,
        RawData_Off
    }

    void onVideoRawDataFrame(ZoomSDKVideoRawData rawData);

    void onUserRawDataStatusChanged(UserRawDataStatus status);
}
