/*
 * Virtual backgrounds. It lists the IVirtualBGImageInfo entries, adds one from a Bitmap, removes
 * or uses an entry, or switches back to no background.
 */
package us.zoom.sdk;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Virtual backgrounds of my video.
 */
public interface InMeetingVirtualBackgroundController {
    boolean isSupportVirtualBG();

    List<IVirtualBGImageInfo> getBGImageList();

    MobileRTCSDKError addBGImage(Bitmap image);

    MobileRTCSDKError removeBGImage(IVirtualBGImageInfo imageInfo);

    MobileRTCSDKError useBGImage(IVirtualBGImageInfo imageInfo);

    MobileRTCSDKError useNoneImage();
}
