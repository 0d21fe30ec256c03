package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

/**
 * A voicemail inbox the user can see: the user's own (level -1) or one shared with them, with
 * whether it is shown and what the user may do with its messages. The inbox's name is the label
 * the caller entry shows (its number field) and the level is the entry's type, so getDisplayText
 * gives the inbox's label.
 */
public class CmmSIPVoiceMailSharedRelationshipBean extends SipCallerInfo {

    @Nullable
    private String extensionId;
    private boolean checked;
    private boolean allowPlay;
    private boolean allowDownload;
    private boolean allowDelete;

    @Nullable
    public String getExtensionId() {
        return extensionId;
    }

    public void setExtensionId(@Nullable String extensionId) {
        this.extensionId = extensionId;
    }

    @Nullable
    public String getExtensionName() {
        return getNumber();
    }

    public void setExtensionName(@Nullable String extensionName) {
        setNumber(extensionName);
    }

    public int getExtensionLevel() {
        return getType();
    }

    public void setExtensionLevel(int extensionLevel) {
        setType(extensionLevel);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isAllowPlay() {
        return allowPlay;
    }

    public void setAllowPlay(boolean allowPlay) {
        this.allowPlay = allowPlay;
    }

    public boolean isAllowDownload() {
        return allowDownload;
    }

    public void setAllowDownload(boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

    public boolean isAllowDelete() {
        return allowDelete;
    }

    public void setAllowDelete(boolean allowDelete) {
        this.allowDelete = allowDelete;
    }
}
