/*
 * Snapshot of a PBX file download taken from an IPBXFileDownloadInfo: the file id, name and path,
 * the size and progress, and the encrypted, deleted, downloading and paused flags. The values are
 * read once in from and do not follow later changes in the source. There are only getters, so the
 * snapshot cannot be changed after it is created.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.server.IPBXFileDownloadInfo;

public class PbxFileDownloadInfo {

    private String fileId;
    private String fileName;
    private boolean encrypted;
    private boolean deleted;
    private int fileSize;
    private int progress;
    private String filePath;
    private boolean downloading;
    private boolean paused;

    @Nullable
    public static PbxFileDownloadInfo from(@Nullable IPBXFileDownloadInfo downloadInfo) {
        // A null source gives null rather than an empty object, so callers must check the result.
        if (downloadInfo == null) {
            return null;
        }

        PbxFileDownloadInfo info = new PbxFileDownloadInfo();
        info.fileId = downloadInfo.getFileId();
        info.fileName = downloadInfo.getFileName();
        info.encrypted = downloadInfo.isEncrypted();
        info.deleted = downloadInfo.isDeleted();
        // Size and progress are ints copied exactly as the source reports them, with no unit
        // conversion or clamping here.
        info.fileSize = downloadInfo.getFileSize();
        info.progress = downloadInfo.getProgress();

        info.filePath = downloadInfo.getFilePath();
        info.downloading = downloadInfo.isDownloading();
        info.paused = downloadInfo.isPaused();
        return info;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getProgress() {
        return progress;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public boolean isPaused() {
        return paused;
    }
}
