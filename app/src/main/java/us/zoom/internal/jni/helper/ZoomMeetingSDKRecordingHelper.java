/*
 * Lazily created singleton that forwards each cloud-recording query and command to its own native
 * method and adds no checks of its own. Boolean methods report recording state. Int methods return
 * the native result code unchanged, and that code's meaning is set on the native side.
 */
package us.zoom.internal.jni.helper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Java side of the native ZoomMeetingSDKRecordingHelper object.
 */
public class ZoomMeetingSDKRecordingHelper {

    @Nullable
    private static ZoomMeetingSDKRecordingHelper sInstance;

    /**
     * Synchronized so that two threads making the first call cannot create two instances. Once
     * created, the instance is kept for the life of the process.
     */
    @NonNull
    public static synchronized ZoomMeetingSDKRecordingHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ZoomMeetingSDKRecordingHelper();
        }
        return sInstance;
    }

    /**
     * The private constructor makes getInstance the only way to obtain an object.
     */
    private ZoomMeetingSDKRecordingHelper() {
    }

    public boolean isCloudRecordEnabled() {
        return isCloudRecordEnabledImpl();
    }

    public boolean isCloudRecordInProgress() {
        return isCloudRecordInProgressImpl();
    }

    public boolean isCloudRecordPaused() {
        return isCloudRecordPausedImpl();
    }

    public boolean isRecordingMeetingOnCloud() {
        return isRecordingMeetingOnCloudImpl();
    }

    /**
     * Pause, resume, start and stop do no state checking here, so calling pause when nothing is
     * recording still reaches native code.
     */
    public int pauseCloudRecord() {
        return pauseCloudRecordImpl();
    }

    public int resumeCloudRecord() {
        return resumeCloudRecordImpl();
    }

    public int startCloudRecord() {
        return startCloudRecordImpl();
    }

    public int stopCloudRecord() {
        return stopCloudRecordImpl();
    }

    private native boolean isCloudRecordEnabledImpl();
    private native boolean isCloudRecordInProgressImpl();
    private native boolean isCloudRecordPausedImpl();
    private native boolean isRecordingMeetingOnCloudImpl();
    private native int pauseCloudRecordImpl();
    private native int resumeCloudRecordImpl();
    private native int startCloudRecordImpl();
    private native int stopCloudRecordImpl();
}
