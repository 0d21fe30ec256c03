package us.zoom.proguard;

/**
 * A request to refresh the meeting's archiving state: whether the archiving controls are enabled,
 * and whether the error dialog and the disclaimer may be shown (a forced post).
 */
public class ArchiveRefreshInfo {
    private final boolean enabled;
    private final boolean forcePost;

    public ArchiveRefreshInfo(boolean enabled, boolean forcePost) {
        this.enabled = enabled;
        this.forcePost = forcePost;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isForcePost() {
        return forcePost;
    }
}
