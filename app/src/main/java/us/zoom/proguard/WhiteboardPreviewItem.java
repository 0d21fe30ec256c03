/*
 * Holds the data for one whiteboard preview, part copied from a WBPreviewInfo and part set later
 * by callers. create() is the only path that reads previewInfo. It copies the file index, file id,
 * title, link and access flag, adds the two URLs, and returns null unless all three inputs are
 * present. Owner name, file type, progress, page index and the attached MMZoomFile keep their
 * defaults until their setters are called. No setter validates its value.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.view.mm.MMZoomFile;

import us.zoom.androidlib.utils.ZmStringUtils;

public class WhiteboardPreviewItem {
    /**
     * Four int values, 0 to 3; nothing in this class checks fileType against them.
     */
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;

    @Nullable
    private String previewUrl;
    @Nullable
    private String downloadUrl;
    /**
     * An item not built by create keeps 0 here, the same value a real first index would have.
     */
    private long fileIndex;
    @Nullable
    private String fileId;
    @Nullable
    private String title;
    @Nullable
    private String ownerName;
    @Nullable
    private String link;
    private boolean hasAccess;
    /**
     * setProgress accepts any int; no range is enforced.
     */
    private int progress;

    private int fileType;
    private int pageIndex;
    @Nullable
    private MMZoomFile zoomFile;

    @Nullable
    public static WhiteboardPreviewItem create(@Nullable IMProtos.WBPreviewInfo previewInfo,
                                               @Nullable String previewUrl,
                                               @Nullable String downloadUrl) {
        // A non-null result from create starts with both URLs present, unless isEmptyOrNull lets
        // an empty string through; later setters can still clear them.
        if (previewInfo == null || ZmStringUtils.isEmptyOrNull(previewUrl)
                || ZmStringUtils.isEmptyOrNull(downloadUrl)) {
            return null;
        }
        WhiteboardPreviewItem item = new WhiteboardPreviewItem();
        // Only these five fields come from previewInfo; ownerName, fileType, progress, pageIndex
        // and zoomFile stay null or 0.
        item.setFileIndex(previewInfo.getFileIndex());
        item.setFileId(previewInfo.getFileId());
        item.setTitle(previewInfo.getTitle());
        item.setLink(previewInfo.getLink());
        item.setHasAccess(previewInfo.getHasAccess());
        item.setPreviewUrl(previewUrl);
        item.setDownloadUrl(downloadUrl);
        return item;
    }

    @Nullable
    public String getLink() {
        return link;
    }

    public void setLink(@Nullable String link) {
        this.link = link;
    }

    @Nullable
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(@Nullable String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    @Nullable
    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(@Nullable String ownerName) {
        this.ownerName = ownerName;
    }

    @Nullable
    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(@Nullable String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public long getFileIndex() {
        return this.fileIndex;
    }

    public void setFileIndex(long fileIndex) {
        this.fileIndex = fileIndex;
    }

    @Nullable
    public String getFileId() {
        return this.fileId;
    }

    public void setFileId(@Nullable String fileId) {
        this.fileId = fileId;
    }

    public boolean getHasAccess() {
        return this.hasAccess;
    }

    public void setHasAccess(boolean hasAccess) {
        this.hasAccess = hasAccess;
    }

    public int getFileType() {
        return this.fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Nullable
    public MMZoomFile getZoomFile() {
        return this.zoomFile;
    }

    public void setZoomFile(@Nullable MMZoomFile zoomFile) {
        this.zoomFile = zoomFile;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        // Any int is stored, including negatives; no bound is checked against the file's pages.
        this.pageIndex = pageIndex;
    }
}
