/*
 * Holds a share session's integer state and three boolean flags as plain mutable fields with no
 * synchronization. reset() returns every field to its initial value, while end() sets state to 6
 * and marks the session finished without touching the other two flags.
 */
package com.belrozo.videobox.share;

public class ShareSessionState {
    private int state = 0;
    private boolean annotationAllowed = false;
    private boolean sharing = false;
    private boolean finished = false;

    public ShareSessionState() {
    }

    public boolean isSharing() {
        // Any nonzero state counts here, so this answer is independent of the separate sharing
        // flag read by isSharingFlag.
        return state != 0;
    }

    public boolean isStopped() {
        return state == 5;
    }

    public boolean isPending() {
        return state == 3;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isAnnotationAllowed() {
        return annotationAllowed;
    }

    public void setAnnotationAllowed(boolean annotationAllowed) {
        this.annotationAllowed = annotationAllowed;
    }

    public boolean isSharingFlag() {
        return sharing;
    }

    public void setSharingFlag(boolean sharing) {
        this.sharing = sharing;
    }

    public boolean isFinished() {
        return finished;
    }

    public void end() {
        this.state = 6;
        this.finished = true;
    }

    public void reset() {
        this.state = 0;
        this.finished = false;
        this.annotationAllowed = false;
        this.sharing = false;
    }

}
