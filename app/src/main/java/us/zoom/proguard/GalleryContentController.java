package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.conference.viewmodel.model.scene.ZmGallerySceneUIInfo;

/**
 * The content UI of one gallery mode: while attached to the fragment that shows the gallery it
 * follows the meeting's events and tells its listener what to update.
 */
public interface GalleryContentController {
    void attach(@NonNull Fragment fragment);

    void detach();

    void setCallback(@Nullable GalleryContentListener callback);

    int getGalleryMode();

    /** The gallery scene content this UI shows: a gallery of its mode. */
    @NonNull
    default ZmGallerySceneUIInfo<Object> getContentInfo() {
        return new ZmGallerySceneUIInfo<>(getGalleryMode(), null);
    }
}
