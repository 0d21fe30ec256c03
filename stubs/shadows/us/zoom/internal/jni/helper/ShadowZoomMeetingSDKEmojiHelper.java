package us.zoom.internal.jni.helper;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native SDK reaction calls (see NativeCore): the meetings of this core allow
 * reactions; my reaction, in the skin tone the SDK's settings gave, is shown to the meeting (the one
 * the meeting screen reads), and the meeting's sink hears it. Results are the codes
 * ErrorCodeConverter reads: 0 success, 2 wrong usage (no meeting), 3 invalid parameter.
 */
@Implements(ZoomMeetingSDKEmojiHelper.class)
public class ShadowZoomMeetingSDKEmojiHelper {

    @Implementation
    protected int isEmojiReactionEnabledImpl(boolean[] enabled) {
        NativeCore.ensureFresh();
        enabled[0] = NativeCore.inMeeting();
        return enabled[0] ? 0 : 2;
    }

    @Implementation
    protected int sendEmojiReactionImpl(int reactionType) {
        SDKMeetingState.fresh();
        if (!NativeCore.inMeeting()) {
            return 2;
        }
        if (reactionType <= 0) {
            return 3;
        }
        NativeCore.myReaction = reactionType;
        NativeCore.myReactionSkinTone = SDKMeetingState.emojiSkinTone;
        NativeCore.raise("us.zoom.internal.event.SDKConfUIEventHandler", "onEmojiReactionReceived",
                new Class<?>[] {long.class, int.class, int.class}, NativeCore.MY_NODE_ID, reactionType, SDKMeetingState.emojiSkinTone);
        return 0;
    }
}
