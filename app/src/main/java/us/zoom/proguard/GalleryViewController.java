package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Keeps the page count of a gallery view pager for one gallery mode up to date while it is
 * attached to the fragment that shows the gallery.
 */
public interface GalleryViewController {

    /**
     * Starts following the meeting's users for the fragment's view lifetime.
     */
    void attach(@NonNull Fragment fragment);

    /**
     * Stops following the users.
     */
    void detach();

    /**
     * Receives the page count whenever it changes.
     */
    void setCallback(@Nullable IntValueListener callback);

    int getGalleryMode();
}
