package com.belrozo.videobox.confapp.meeting.videoeffects.videofilter;

import androidx.annotation.NonNull;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the meeting core's video filter on my video: it applies the chosen filter (type and
 * index) to the render, or none, and remembers the choice as the one to select again. Cleared after
 * each test.
 */
@Implements(ZmVideoFilterMgr.class)
public class ShadowZmVideoFilterMgr {

    /** The filter on my video, -1 for none. */
    public static int appliedType = -1;
    public static int appliedIndex = -1;

    @Resetter
    public static void reset() {
        appliedType = -1;
        appliedIndex = -1;
    }

    @Implementation
    protected boolean enableVFOnRenderImpl(long renderInfo, int type, int itemID, boolean apply, int width, int height,
                                           @NonNull int[] customData) {
        if (apply) {
            appliedType = type;
            appliedIndex = itemID;
        }
        return true;
    }

    @Implementation
    protected boolean disableVFOnRenderImpl(long renderInfo, boolean apply) {
        if (apply) {
            reset();
        }
        return true;
    }

    @Implementation
    protected int getPrevSelectedItemTypeImpl() {
        return appliedType;
    }

    @Implementation
    protected int getPrevSelectedItemIndexImpl() {
        return appliedIndex;
    }
}
