package us.zoom.internal;

import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.ptapp.PTApp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native raw-audio source (see NativeCore): it starts only for an app that holds
 * the raw-data licence, which the core never grants here. Results are MobileRTCRawDataError
 * ordinals: 0 success, 2 wrong usage.
 */
@Implements(RTCAudioRawDataHelper.class)
public class ShadowRTCAudioRawDataHelper {

    private boolean started;

    @Implementation
    protected int startImpl(long nativeHandle, int audioType) {
        NativeCore.ensureFresh();
        started = PTApp.getInstance().hasRawDataLicense();
        return started ? 0 : 2;
    }

    @Implementation
    protected int stopImpl() {
        boolean wasStarted = started;
        started = false;
        return wasStarted ? 0 : 2;
    }
}
