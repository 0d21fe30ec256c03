/*
 * Copies the fields of an IPBXFile into a plain holder through fromFile(), which returns null for
 * a null file. Most fields are fixed after that copy. Error code, progress, priority and session
 * id start at 0 or null and are filled in later through their setters. Download state comes from a
 * FileDownloadModel built from the file's download info. isTransferring() and getTransferredSize()
 * check that model for null, so an item without one reports no transfer and 0 bytes.
 */
package com.belrozo.videobox.view.sip.sms;

import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.server.IPBXFile;

/**
 * Snapshot of an IPBXFile used by the list adapter, which treats two items as the same file when
 * their ids match.
 */
public class SipFileItem {

    private String id;

    private int type;

    private String url;

    private String thumbnail;

    private boolean pinned;

    private boolean starred;

    private String title;

    private int status;

    private int size;

    private int direction;

    private long timestamp;

    private String localPath;

    private String extension;

    private String fileName;

    private String preview;

    private FileDownloadModel downloadInfo;

    private boolean encrypted;

    private boolean read;

    private int errorCode;

    private int priority;

    private int progress;

    @Nullable
    private String messageId;

    @Nullable
    private String sessionId;

    @Nullable
    public static SipFileItem fromFile(@Nullable IPBXFile file) {
        // A null file yields a null item, so callers must check the result before using it.
        if (file == null) {
            return null;
        }
        SipFileItem item = new SipFileItem();
        item.id = file.getId();
        item.type = file.getType();
        item.url = file.getUrl();
        item.thumbnail = file.getThumbnail();
        item.pinned = file.isPinned();
        item.starred = file.isStarred();
        item.title = file.getTitle();
        item.status = file.getStatus();
        item.size = file.getSize();
        item.direction = file.getDirection();
        item.timestamp = file.getTimestamp();
        item.localPath = file.getLocalPath();
        item.extension = file.getExtension();
        item.fileName = file.getFileName();
        item.preview = file.getPreview();
        // Null when the file has no download info.
        item.downloadInfo = FileDownloadModel.fromInfo(file.getDownloadInfo());
        item.encrypted = file.isEncrypted();
        item.read = file.isRead();
        item.messageId = file.getMessageId();
        // errorCode, priority and progress are not copied from the file, so a new item reports 0
        // for each until its setter is called.
        return item;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isStarred() {
        return starred;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public int getSize() {
        return size;
    }

    public int getDirection() {
        return direction;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getExtension() {
        return extension;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPreview() {
        return preview;
    }

    public FileDownloadModel getDownloadInfo() {
        return downloadInfo;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean isRead() {
        return read;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * The only way errorCode is set; fromFile() leaves it at 0 on every new item.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Nullable
    public String getMessageId() {
        return messageId;
    }

    /** The conversation the file was read from; the file itself does not know it. */
    @Nullable
    public String getSessionId() {
        return sessionId;
    }

    /**
     * fromFile() never fills this, so it stays null until a caller that knows the conversation
     * sets it after creating the item.
     */
    public void setSessionId(@Nullable String sessionId) {
        this.sessionId = sessionId;
    }

    /** A download was started and has neither finished nor failed. */
    public boolean isTransferring() {
        return downloadInfo != null && !downloadInfo.isFinished() && !downloadInfo.isFailed();
    }

    public int getTransferredSize() {
        // With no download info this is 0, even for a file whose size is nonzero. Otherwise it is
        // the model's downloaded count, whether the download is running, finished or failed.
        return downloadInfo == null ? 0 : downloadInfo.getDownloaded();
    }
}
