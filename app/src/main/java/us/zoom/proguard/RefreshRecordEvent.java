/*
 * Immutable set of five recording flags, fixed at construction: current user recording, others
 * recording, driving mode, CMR connecting and CMR paused. toString lists all of them for logging.
 * Nothing here checks that the flags are consistent with each other, so any mix can be carried.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

public class RefreshRecordEvent {
    private boolean isCurUserRecording;
    private boolean isOthersRecording;
    private boolean isInDrivingMode;
    private boolean isCMRInConnecting;
    private boolean isCMRPaused;

    /**
     * The arguments follow the getter order. Swapping two booleans still compiles, so callers must
     * keep to this order.
     */
    public RefreshRecordEvent(boolean isCurUserRecording, boolean isOthersRecording, boolean isInDrivingMode, boolean isCMRInConnecting, boolean isCMRPaused) {
        this.isCurUserRecording = isCurUserRecording;
        this.isOthersRecording = isOthersRecording;
        this.isInDrivingMode = isInDrivingMode;
        this.isCMRInConnecting = isCMRInConnecting;
        this.isCMRPaused = isCMRPaused;
    }

    public boolean isCurUserRecording() {
        return isCurUserRecording;
    }

    public boolean isOthersRecording() {
        return isOthersRecording;
    }

    public boolean isInDrivingMode() {
        return isInDrivingMode;
    }

    public boolean isCMRInConnecting() {
        return isCMRInConnecting;
    }

    public boolean isCMRPaused() {
        return isCMRPaused;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmRefreshRecordEvent{" +
                "isCurUserRecording=" + isCurUserRecording +
                ", isOthersRecording=" + isOthersRecording +
                ", isInDrivingMode=" + isInDrivingMode +
                ", isCMRInConnecting=" + isCMRInConnecting +
                ", isCMRPaused=" + isCMRPaused +
                '}';
    }
}
