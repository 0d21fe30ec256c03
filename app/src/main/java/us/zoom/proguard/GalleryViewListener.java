package us.zoom.proguard;

/**
 * The gallery fragment's listener on a {@link GalleryViewController}: each value the controller
 * reports arrives as a gallery page change.
 */
public interface GalleryViewListener extends IntValueListener {

    void onGalleryPageChanged(int pos);

    @Override
    default void onIntValue(int value) {
        onGalleryPageChanged(value);
    }
}
