package us.zoom.internal.jni.helper;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native SDK memory storage (see NativeCore.sdkStorage): the boolean values the SDK keeps by key,
 * until the core starts afresh; the core reads its join settings from them when I join.
 */
@Implements(ZoomMeetingSDKMemoryStorageHelper.class)
public class ShadowZoomMeetingSDKMemoryStorageHelper {

    @Implementation
    protected void setIntKeyBooleanValueImpl(int key, boolean value, boolean isCleanedAfterMeetingEnded) {
        NativeCore.ensureFresh();
        NativeCore.sdkStorage.put(key, value);
    }

    /** A key never set is not found. */
    @Implementation
    protected boolean queryIntKeyBooleanValueImpl(int key, boolean[] value) {
        NativeCore.ensureFresh();
        Boolean stored = NativeCore.sdkStorage.get(key);
        if (stored == null) {
            return false;
        }
        value[0] = stored;
        return true;
    }
}
