package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

/**
 * The audio file as the call history manager of the repository fills it: the same file, with the
 * setters under the names that manager uses.
 */
public class SipAudioFileBean extends AudioFileItem {

    public void setIsFileDownloading(boolean fileDownloading) {
        setFileDownloading(fileDownloading);
    }

    public void setIsFileInLocal(boolean fileInLocal) {
        setFileInLocal(fileInLocal);
    }

    public void setOwnerID(@Nullable String ownerId) {
        setOwnerId(ownerId);
    }
}
