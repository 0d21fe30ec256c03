package com.belrozo.videobox.ptapp.dataitem;

import androidx.annotation.NonNull;

/**
 * One value a tracking field offers when scheduling, and whether it is the one chosen.
 */
public class TrackValueItem {
    @NonNull
    private String mTrackValue = "";
    private boolean mSelect;

    @NonNull
    public String getmTrackValue() {
        return mTrackValue;
    }

    public void setmTrackValue(@NonNull String trackValue) {
        mTrackValue = trackValue;
    }

    public boolean ismSelect() {
        return mSelect;
    }

    public void setmSelect(boolean select) {
        mSelect = select;
    }
}
