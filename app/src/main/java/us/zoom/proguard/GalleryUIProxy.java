package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * Ties one gallery screen to the gallery view model: the screen hands in its gallery UI and says
 * whether it is resumed, and the model refreshes only the UIs of resumed screens.
 */
public class GalleryUIProxy {
    @Nullable
    private UserVideoGalleryContract galleryUI;
    private boolean resumed = false;

    public void setProxyUiModel(@Nullable UserVideoGalleryContract galleryUI) {
        this.galleryUI = galleryUI;
    }

    @Nullable
    public UserVideoGalleryContract getGalleryUI() {
        return galleryUI;
    }

    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }

    public boolean isActive() {
        return resumed;
    }

    /**
     * The screen is gone: its UI is dropped and nothing is refreshed any more.
     */
    public void release() {
        galleryUI = null;
        resumed = false;
    }
}
