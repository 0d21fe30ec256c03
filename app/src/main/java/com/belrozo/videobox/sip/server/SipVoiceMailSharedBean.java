package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

/**
 * A voicemail inbox shared with the user: whose extension it is, its level, whether it is shown,
 * and what the user may do with its messages.
 */
public class SipVoiceMailSharedBean {

    @Nullable
    private String extensionId;
    @Nullable
    private String extensionName;
    private int extensionLevel;
    private boolean checked;
    private boolean allowPlay;
    private boolean allowDownload;
    private boolean allowDelete;

    public void setExtensionId(@Nullable String extensionId) {
        this.extensionId = extensionId;
    }

    public void setExtensionName(@Nullable String extensionName) {
        this.extensionName = extensionName;
    }

    public void setExtensionLevel(int extensionLevel) {
        this.extensionLevel = extensionLevel;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setIsAllowPlay(boolean allowPlay) {
        this.allowPlay = allowPlay;
    }

    public void setIsAllowDownload(boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

    public void setIsAllowDelete(boolean allowDelete) {
        this.allowDelete = allowDelete;
    }
}
