package us.zoom.internal.jni.helper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native SDK setting calls: the skin tone of my reactions, which the reactions I
 * send then carry (see ShadowZoomMeetingSDKEmojiHelper).
 */
@Implements(ZoomMeetingSDKSettingHelper.class)
public class ShadowZoomMeetingSDKSettingHelper {

    @Implementation
    protected void setEmojiSkinToneImpl(int skinColor) {
        SDKMeetingState.fresh();
        SDKMeetingState.emojiSkinTone = skinColor;
    }
}
