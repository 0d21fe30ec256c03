/*
 * Holds the state code and flags of one share session. The query methods compare state with fixed
 * codes, and reset returns all fields to their inactive defaults.
 */
package com.belrozo.videobox.share;

public final class ShareState {
    /**
     * 0 means inactive; isRecording tests for 3 and isPaused for 5.
     */
    private int state = 0;
    private boolean muted = false;
    private boolean finished = false;
    private boolean completed = false;

    public final boolean isActive() {
        return state != 0;
    }

    public final boolean isPaused() {
        return state == 5;
    }

    public final boolean isRecording() {
        return state == 3;
    }

    public final int getState() {
        return state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final boolean isMuted() {
        return muted;
    }

    public final void setMuted(boolean muted) {
        this.muted = muted;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final void markFinished() {
        finished = true;
    }

    public final boolean isCompleted() {
        return completed;
    }

    /**
     * Sets state to 6 along with the completed flag and leaves finished unchanged.
     */
    public final void markCompleted() {
        state = 6;
        completed = true;
    }

    public final void reset() {
        state = 0;
        completed = false;
        muted = false;
        finished = false;
    }
}
