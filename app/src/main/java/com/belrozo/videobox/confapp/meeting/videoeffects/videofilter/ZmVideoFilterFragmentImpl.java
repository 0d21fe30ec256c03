package com.belrozo.videobox.confapp.meeting.videoeffects.videofilter;

import androidx.annotation.NonNull;

/**
 * The filters page of the video effects screen.
 */
public class ZmVideoFilterFragmentImpl extends ZmVideoFilterFragment {

    @NonNull
    public static ZmVideoFilterFragmentImpl newInstance() {
        return new ZmVideoFilterFragmentImpl();
    }
}
