/*
 * Lazily created singleton that forwards two settings calls to native code: fetching a settings
 * icon bitmap and setting the emoji skin tone. No Java-side state is kept apart from the instance.
 */
package us.zoom.internal.jni.helper;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Java side of the native ZoomMeetingSDKSettingHelper object.
 */
public class ZoomMeetingSDKSettingHelper {

    @Nullable
    private static ZoomMeetingSDKSettingHelper sInstance;

    @NonNull
    public static synchronized ZoomMeetingSDKSettingHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ZoomMeetingSDKSettingHelper();
        }
        return sInstance;
    }

    private ZoomMeetingSDKSettingHelper() {
    }

    /**
     * May return null, as its annotation states, so callers must check before drawing the bitmap.
     */
    @Nullable
    public Bitmap getSettingIcon() {
        return getSettingIconImpl();
    }

    /**
     * The skin colour int is passed on without any range check.
     */
    public void setEmojiSkinTone(int skinColor) {
        setEmojiSkinToneImpl(skinColor);
    }

    private native Bitmap getSettingIconImpl();
    private native void setEmojiSkinToneImpl(int skinColor);
}
