package com.belrozo.videobox.conference.viewmodel.model.ui;

/**
 * Archiving stopped: whether the failure dialog is shown (archiving was on), and the archive
 * options it is about.
 */
public class ArchiveErrorInfo {
    private final boolean showFailDialog;
    private final long duration;

    public ArchiveErrorInfo(boolean showFailDialog, long duration) {
        this.showFailDialog = showFailDialog;
        this.duration = duration;
    }

    public boolean isShowFailDialog() {
        return showFailDialog;
    }

    public long getDuration() {
        return duration;
    }
}
