package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * What the meeting screen learns when the meeting session is ready: whether this user's video
 * starts by itself, and whether this user is the original host alone in the meeting, waiting for
 * the others (and for which one-on-one buddy, if the meeting has one).
 */
public class ConfReadyInfo {

    private boolean autoStartVideo;
    private boolean originalHostAlone;
    @Nullable
    private String buddyName;

    public boolean isAutoStartVideo() {
        return autoStartVideo;
    }

    public void setAutoStartVideo(boolean autoStartVideo) {
        this.autoStartVideo = autoStartVideo;
    }

    public void setOriginalHostAlone(boolean originalHostAlone) {
        this.originalHostAlone = originalHostAlone;
    }

    public void setBuddyName(@Nullable String buddyName) {
        this.buddyName = buddyName;
    }

    /** The original host is alone and waits for the others to join. */
    public boolean isWaiting() {
        return originalHostAlone;
    }

    /** The one-on-one buddy the waiting host waits for, if any. */
    @Nullable
    public String getUserName() {
        return buddyName;
    }

    /** The toolbar comes up for the waiting host, whose tips point at it. */
    public boolean isShowToolbar() {
        return originalHostAlone;
    }

    @NonNull
    @Override
    public String toString() {
        return "ConfReadyInfo{autoStartVideo=" + autoStartVideo + ", originalHostAlone=" + originalHostAlone
                + ", buddyName=" + buddyName + '}';
    }
}
