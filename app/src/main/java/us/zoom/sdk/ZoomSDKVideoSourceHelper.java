/*
 * Forwards preprocessor and external video source settings to the VideoSourceController singleton
 * and returns its result unchanged. The protected constructor limits creation to this package or
 * subclasses.
 */
package us.zoom.sdk;

import us.zoom.internal.VideoSourceController;

public class ZoomSDKVideoSourceHelper {
    protected ZoomSDKVideoSourceHelper() {
    }

    public MobileRTCSDKError setPreProcessor(ZoomSDKPreProcessor preProcessor) {
        return VideoSourceController.getInstance().setPreProcessor(preProcessor);
    }

    public MobileRTCSDKError setExternalVideoSource(ZoomSDKVideoSource source) {
        return VideoSourceController.getInstance().setExternalVideoSource(source);
    }
}
