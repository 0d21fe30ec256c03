package us.zoom.internal;

import androidx.annotation.NonNull;

import com.belrozo.nydus.camera.AbsCameraCapture;

import us.zoom.androidlib.util.ZMLog;

/**
 * What happens to a camera capture that fails while the program is in the background: the
 * camera has usually been taken by another app, so the capture lets it go.
 */
public class SDKCaptureHelper {
    private static final String TAG = "SDKCaptureHelper";

    private static final SDKCaptureHelper instance = new SDKCaptureHelper();

    @NonNull
    public static SDKCaptureHelper getInstance() {
        return instance;
    }

    private SDKCaptureHelper() {
    }

    public void onErrorInBackground(@NonNull AbsCameraCapture capture) {
        ZMLog.w(TAG, "onErrorInBackground: releasing the camera");
        capture.stopCapture(false);
    }
}
