/*
 * Mutable holder for one file to share: either a local file with name, path and size, or an
 * integration share backed by a protobuf share info, with type telling which applies.
 */
package com.belrozo.videobox.view.mm;

import com.belrozo.videobox.ptapp.IMProtos;

public class ShareFileInfo {

    /**
     * type starts as TYPE_NONE, since an int field defaults to 0.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_LOCAL = 1;
    public static final int TYPE_INTEGRATION = 2;

    private int type;

    private String name;
    private String path;
    private long fileSize;

    private IMProtos.FileIntegrationShareInfo shareInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public IMProtos.FileIntegrationShareInfo getShareInfo() {
        return shareInfo;
    }

    /**
     * Also switches type to TYPE_INTEGRATION, even for a null argument; no other setter changes
     * type, so local files are marked only through setType.
     */
    public void setShareInfo(IMProtos.FileIntegrationShareInfo shareInfo) {
        type = TYPE_INTEGRATION;
        this.shareInfo = shareInfo;
    }
}
