/*
 * Mutable record for one file entry: an optional MMZoomFile, a path and an integer status, exposed
 * both as public fields and through accessors.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.mm.MMZoomFile;

public class FileItem {
    /**
     * Category codes 0 to 4. This class never stores or reads them; they are for callers.
     */
    public static final int TYPE_LOCAL = 0;
    public static final int TYPE_CLOUD = 1;
    public static final int TYPE_SHARED = 2;
    public static final int TYPE_RECENT = 3;
    public static final int TYPE_OTHER = 4;

    @Nullable
    public MMZoomFile zoomFile;
    /**
     * No range is enforced; any int is kept as given.
     */
    public int status;
    @Nullable
    public String path;

    public FileItem() {
    }

    @Nullable
    public String getPath() {
        return path;
    }

    public void setPath(@Nullable String path) {
        this.path = path;
    }

    @Nullable
    public MMZoomFile getZoomFile() {
        return zoomFile;
    }

    public void setZoomFile(@Nullable MMZoomFile zoomFile) {
        this.zoomFile = zoomFile;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
