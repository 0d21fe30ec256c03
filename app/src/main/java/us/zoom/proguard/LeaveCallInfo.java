package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * How the user chose to leave: leave the meeting, leave it and the paired room, or end it for all.
 */
public class LeaveCallInfo {

    private boolean leaveMeeting;
    private boolean leaveMeetingAndRoom;
    private boolean endMeeting;

    public void setLeaveMeeting(boolean leaveMeeting) { this.leaveMeeting = leaveMeeting; }
    public void setLeaveMeetingAndRoom(boolean leaveMeetingAndRoom) { this.leaveMeetingAndRoom = leaveMeetingAndRoom; }
    public void setEndMeeting(boolean endMeeting) { this.endMeeting = endMeeting; }

    public boolean isLeaveMeeting() { return leaveMeeting; }
    public boolean isLeaveMeetingAndRoom() { return leaveMeetingAndRoom; }
    public boolean isEndMeeting() { return endMeeting; }

    @NonNull
    @Override
    public String toString() {
        return "LeaveCallInfo{leaveMeeting=" + leaveMeeting + ", leaveMeetingAndRoom=" + leaveMeetingAndRoom
                + ", endMeeting=" + endMeeting + '}';
    }
}
