package com.belrozo.videobox;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * A meeting the user joined before, as the core keeps it for the join screen's history: its
 * meeting ID (a number, or a personal link name).
 */
public class CmmSavedMeeting implements Serializable {
    private static final long serialVersionUID = 1L;

    @Nullable
    private final String mConfID;

    public CmmSavedMeeting(@Nullable String confID) {
        mConfID = confID;
    }

    @Nullable
    public String getmConfID() {
        return mConfID;
    }
}
