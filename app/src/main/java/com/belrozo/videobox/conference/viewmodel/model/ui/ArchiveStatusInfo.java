package com.belrozo.videobox.conference.viewmodel.model.ui;

/**
 * The archiving state the status bar shows: whether the meeting is being archived, with which
 * archive options (0 for the generic text), and whether the disclaimer tip should be shown.
 */
public class ArchiveStatusInfo {
    private long archiveOptions;
    private boolean needPromptDisclaimer;
    private boolean archiveInProgress;

    public void setArchiveOptions(long archiveOptions) {
        this.archiveOptions = archiveOptions;
    }

    public void setNeedPromptDisclaimer(boolean needPromptDisclaimer) {
        this.needPromptDisclaimer = needPromptDisclaimer;
    }

    public void setArchiveInProgress(boolean archiveInProgress) {
        this.archiveInProgress = archiveInProgress;
    }

    public boolean isArchiving() {
        return archiveInProgress;
    }

    public long getArchiveFlag() {
        return archiveOptions;
    }

    public boolean needShowTip() {
        return needPromptDisclaimer;
    }
}
