package us.zoom.proguard;

import androidx.annotation.StringRes;

/**
 * A notice in the transcript, such as that the transcript started or stopped.
 */
public class PBXLiveTranscriptPromptItem extends PBXLiveTranscriptItem {

    @StringRes
    private final int promptResId;

    public PBXLiveTranscriptPromptItem(@StringRes int promptResId) {
        this.promptResId = promptResId;
    }

    @StringRes
    public int getPromptResId() {
        return promptResId;
    }
}
