package us.zoom.proguard;

/**
 * Told by a gallery content UI when the meeting's events change the gallery: onVisibilityChanged
 * when users come, go or are hidden, so the screen may have to leave the gallery, and onRefresh
 * when the shown users' videos change, so the gallery resubscribes.
 */
public interface GalleryContentListener {
    void onVisibilityChanged();

    void onRefresh();
}
