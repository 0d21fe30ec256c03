/*
 * Stores the chosen background type and image in NativeCore, only during a meeting; an image needs
 * a non-empty pixels array of exactly w times h entries.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground;

import androidx.annotation.NonNull;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the meeting core's virtual background on my video (see NativeCore): it applies none, blur or an image
 * to the render and remembers the choice as the one to select again.
 */
@Implements(ZmVirtualBackgroundMgr.class)
public class ShadowZmVirtualBackgroundMgr {

    @Implementation
    protected String getPrevSelectedImageImpl() {
        NativeCore.ensureFresh();
        return NativeCore.virtualBackgroundImage;
    }

    @Implementation
    protected int getPrevSelectedVBTypeImpl() {
        NativeCore.ensureFresh();
        return NativeCore.virtualBackgroundType;
    }

    @Implementation
    protected boolean disableVBImpl(long renderHandler, boolean fromInitDefaultItem) {
        return apply(NativeCore.VB_NONE, null);
    }

    @Implementation
    protected boolean enableBlurVBImpl(long renderHandler, boolean fromInitDefaultItem) {
        return apply(NativeCore.VB_BLUR, null);
    }

    @Implementation
    protected boolean enableImageVBImpl(long renderHandler, boolean fromInitDefaultItem, @NonNull int[] pixels, int w, int h,
                                        @NonNull String imageName) {
        return pixels.length > 0 && w * h == pixels.length && apply(NativeCore.VB_IMAGE, imageName);
    }

    private static boolean apply(int type, String image) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting()) {
            return false;
        }
        NativeCore.virtualBackgroundType = type;
        NativeCore.virtualBackgroundImage = image;
        return true;
    }
}
