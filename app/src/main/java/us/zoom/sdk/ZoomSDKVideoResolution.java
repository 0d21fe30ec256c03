/*
 * Raw data resolutions, each carrying the integer size value passed to the native raw data
 * helpers.
 */
package us.zoom.sdk;

public enum ZoomSDKVideoResolution {
    VideoResolution_90P(0),
    VideoResolution_180P(1),
    VideoResolution_360P(2),
    VideoResolution_720P(3);

    private int value;

    ZoomSDKVideoResolution(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ZoomSDKVideoResolution fromValue(int value) {
        switch (value) {
            case 0:
                return VideoResolution_90P;
            case 1:
                return VideoResolution_180P;
            case 2:
                return VideoResolution_360P;
            case 3:
                return VideoResolution_720P;
            // Any value outside 0 to 3 falls back to 90P; for example, fromValue(7) returns
            // VideoResolution_90P.
            default:
                return VideoResolution_90P;
        }
    }
}
