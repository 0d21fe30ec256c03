package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * This class contains silent mode status data.
 */
public class SilentModeStatusEvent {

    /**
     * Both fields are final, so an instance cannot change after construction.
     */
    private final long userId;
    private final boolean leavingSilentMode;

    /**
     * @param userId             The user ID of the user whose silent mode status changed
     * @param leavingSilentMode Whether the status user is leaving silent mode
     */
    public SilentModeStatusEvent(long userId, boolean leavingSilentMode) {
        this.userId = userId;
        this.leavingSilentMode = leavingSilentMode;
    }

    /**
     * @return The user ID of the user whose silent mode status changed
     */
    public long getUserId() {
        return userId;
    }

    /**
     * @return Whether the status user is leaving silent mode
     */
    public boolean isLeavingSilentMode() {
        return leavingSilentMode;
    }


    @Override
    @NonNull
    public String toString() {
        // Produces text such as ZmSilentModeStatusEvent{userId=5, leavingSilentMode=true}.
        return "ZmSilentModeStatusEvent{" +
                "userId=" + userId +
                ", leavingSilentMode=" + leavingSilentMode +
                '}';
    }
}
