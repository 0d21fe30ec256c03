package us.zoom.proguard;

/**
 * A gallery's video views that subscribe again to the users they show when the gallery changes.
 */
public interface UserVideoGalleryContract {
    void refreshSubscription();
}
