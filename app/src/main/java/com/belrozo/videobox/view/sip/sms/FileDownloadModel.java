/*
 * Immutable snapshot of one file download's state, copied field by field from an
 * IPBXFileDownloadInfo by fromInfo, the only way to fill it. It holds strings and primitives,
 * never a reference to the source, so later changes to the info object are not seen here.
 */
package com.belrozo.videobox.view.sip.sms;

import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.server.IPBXFileDownloadInfo;

public class FileDownloadModel {

    private String id;

    private String name;

    private boolean finished;

    private boolean failed;

    private int totalSize;

    private int downloaded;

    private String path;

    private boolean encrypted;

    private boolean readable;

    /**
     * Returns null for null input so callers can pass an absent info straight through; otherwise
     * each getter of info is read once, at this moment.
     */
    @Nullable
    public static FileDownloadModel fromInfo(@Nullable IPBXFileDownloadInfo info) {
        if (info == null) {
            return null;
        }
        FileDownloadModel m = new FileDownloadModel();
        m.id = info.getId();
        m.name = info.getName();
        m.finished = info.isFinished();
        m.failed = info.isFailed();
        m.totalSize = info.getTotalSize();
        m.downloaded = info.getDownloaded();
        m.path = info.getPath();
        m.encrypted = info.isEncrypted();
        m.readable = info.isReadable();
        return m;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isFailed() {
        return failed;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public int getDownloaded() {
        return downloaded;
    }

    public String getPath() {
        return path;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean isReadable() {
        return readable;
    }
}
