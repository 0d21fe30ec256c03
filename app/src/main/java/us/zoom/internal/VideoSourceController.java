package us.zoom.internal;

import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.ZoomSDKPreProcessor;
import us.zoom.sdk.ZoomSDKVideoSource;

/**
 * Keeps the host app's pre-processor and external video source for my video.
 */
public class VideoSourceController {
    private static final VideoSourceController instance = new VideoSourceController();
    private ZoomSDKPreProcessor preProcessor;
    private ZoomSDKVideoSource videoSource;

    public static VideoSourceController getInstance() {
        return instance;
    }

    public MobileRTCSDKError setPreProcessor(ZoomSDKPreProcessor preProcessor) {
        this.preProcessor = preProcessor;
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    public MobileRTCSDKError setExternalVideoSource(ZoomSDKVideoSource source) {
        this.videoSource = source;
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }
}
