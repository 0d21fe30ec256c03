package us.zoom.proguard;

/**
 * Told that the size of a user's shared content changed, so the share is laid out again.
 */
public interface ShareDataListener {
    void updateShareDataSize(int confInstType, long userId);
}
