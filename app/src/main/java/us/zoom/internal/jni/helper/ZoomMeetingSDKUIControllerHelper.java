/*
 * Lazily created singleton forwarding two UI-controller calls to native code: setting the meeting
 * topic and sending a verification request. Each returns the native int result unchanged.
 */
package us.zoom.internal.jni.helper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Java side of the native ZoomMeetingSDKUIControllerHelper object.
 */
public class ZoomMeetingSDKUIControllerHelper {

    @Nullable
    private static ZoomMeetingSDKUIControllerHelper sInstance;

    @NonNull
    public static synchronized ZoomMeetingSDKUIControllerHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ZoomMeetingSDKUIControllerHelper();
        }
        return sInstance;
    }

    private ZoomMeetingSDKUIControllerHelper() {
    }

    public int setTopic(String topic) {
        return setTopicImpl(topic);
    }

    /**
     * The zak string goes to native code as given, with no null or empty check.
     */
    public int verifyRequest(String zak) {
        return verifyRequestImpl(zak);
    }

    private native int setTopicImpl(String topic);
    private native int verifyRequestImpl(String zak);
}
