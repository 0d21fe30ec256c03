/*
 * Mutable holder for a chat item's muted and pinned flags and its last update time, which default
 * to false, false and zero until set.
 */
package us.zoom.proguard;

public class ChatItemState {
    private boolean muted;
    private boolean pinned;
    /**
     * Stored as given; this class applies no unit or clock.
     */
    private long lastUpdateTime;

    public ChatItemState() {
    }

    public boolean isMuted() {
        return this.muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isPinned() {
        return this.pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
