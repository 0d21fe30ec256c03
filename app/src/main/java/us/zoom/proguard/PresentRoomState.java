package us.zoom.proguard;

/**
 * Whether the meeting can be presented to a room now: the meeting is connected, nothing is shared
 * and no share is shown.
 */
public class PresentRoomState {

    private boolean available;

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
