package com.belrozo.videobox.view.sip;

import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.server.AudioFileItem;

/**
 * A call history or voicemail row shown on the cover: who it was with and its recording.
 */
public class PBXCallHistory {

    @Nullable
    public String id;
    @Nullable
    public String displayName;
    @Nullable
    public String number;
    /** The recording or voicemail audio of the row. */
    @Nullable
    public AudioFileItem audioFile;
}
