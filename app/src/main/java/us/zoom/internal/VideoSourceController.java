package us.zoom.internal;

import us.zoom.internal.helper.MeetingStateHelper;
import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.ZoomSDKPreProcessor;
import us.zoom.sdk.ZoomSDKVideoSource;

/**
 * Keeps the host app's pre-processor and external video source for my video. Both are raw data:
 * without the raw-data licence they are refused, as ZoomSDKRenderer refuses its subscriptions.
 */
public class VideoSourceController {
    private static final VideoSourceController instance = new VideoSourceController();
    private ZoomSDKPreProcessor preProcessor;
    private ZoomSDKVideoSource videoSource;

    public static VideoSourceController getInstance() {
        return instance;
    }

    public MobileRTCSDKError setPreProcessor(ZoomSDKPreProcessor preProcessor) {
        if (MeetingStateHelper.isRawDataDisabled()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        this.preProcessor = preProcessor;
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    public MobileRTCSDKError setExternalVideoSource(ZoomSDKVideoSource source) {
        if (MeetingStateHelper.isRawDataDisabled()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        this.videoSource = source;
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }
}
