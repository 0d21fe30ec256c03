package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMAskToLeaveIntentWrapper;

/**
 * How the meeting screen leaves when the core asks it to (LeaveLiveDataType.PT_ASK_TO_LEAVE): the
 * core's reason, whether to leave at once, the screen to launch afterwards, or the ask-to-leave
 * intent to run instead.
 */
public class LeaveResult {

    private int reason;
    private boolean shouldLeave;
    @Nullable
    private IntegrationLaunchParams launchParams;
    @Nullable
    private ZMAskToLeaveIntentWrapper askToLeaveIntent;

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setShouldLeave(boolean shouldLeave) {
        this.shouldLeave = shouldLeave;
    }

    public void setLaunchParams(@Nullable IntegrationLaunchParams launchParams) {
        this.launchParams = launchParams;
    }

    public void setAskToLeaveIntent(@Nullable ZMAskToLeaveIntentWrapper askToLeaveIntent) {
        this.askToLeaveIntent = askToLeaveIntent;
    }

    public boolean isShouldLeave() {
        return shouldLeave;
    }

    @Nullable
    public IntegrationLaunchParams getLaunchParams() {
        return launchParams;
    }

    @Nullable
    public ZMAskToLeaveIntentWrapper getAskToLeaveIntent() {
        return askToLeaveIntent;
    }
}
