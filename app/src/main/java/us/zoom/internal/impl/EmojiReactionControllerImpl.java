/*
 * Bridges emoji reactions between the meeting core and an SDK caller. Incoming reactions arrive as
 * integer types 1 to 6 and are mapped to SDKEmojiReactionType. Outgoing ones are mapped back to
 * the same integers and sent through the emoji JNI helper. The conference listener is registered
 * only while a non-null event listener is set, and sending requires an active meeting with
 * reactions enabled.
 */
package us.zoom.internal.impl;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.util.MeetingSettingsUtil;

import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.internal.helper.ErrorCodeConverter;
import us.zoom.internal.helper.MeetingStateHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKEmojiHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKSettingHelper;
import us.zoom.sdk.IEmojiReactionController;
import us.zoom.sdk.IEmojiReactionControllerEvent;
import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.SDKEmojiReactionType;

class EmojiReactionControllerImpl implements IEmojiReactionController {
    /**
     * Read on every received reaction; null suppresses delivery even if the conference listener is
     * still registered.
     */
    IEmojiReactionControllerEvent eventListener;
    private SDKConfUIEventHandler.ISDKConfUIListener confListener = new SDKConfUIEventHandler.SimpleSDKConfUIListener() {
        @Override
        public void onEmojiReactionReceived(long userid, String emojiType) {
        }

        @Override
        public void onEmojiReactionReceived(long userid, int emojiType, int skinColor) {
            if (eventListener != null) {
                eventListener.onEmojiReactionReceived(userid, toEmojiType(emojiType));
            }
        }
    };

    /**
     * Integers outside 1 to 6, such as 0 or 7, match no case and yield SDKEmojiReactionType.None.
     */
    private SDKEmojiReactionType toEmojiType(int emojiType) {
        SDKEmojiReactionType type = SDKEmojiReactionType.None;
        switch (emojiType) {
            case 1:
                type = SDKEmojiReactionType.Clap;
                break;
            case 2:
                type = SDKEmojiReactionType.Thumbsup;
                break;
            case 3:
                type = SDKEmojiReactionType.Heart;
                break;
            case 4:
                type = SDKEmojiReactionType.Joy;
                break;
            case 5:
                type = SDKEmojiReactionType.Openmouth;
                break;
            case 6:
                type = SDKEmojiReactionType.Tada;
                break;
        }
        return type;
    }

    @Override
    public void setEvent(IEmojiReactionControllerEvent listener) {
        // Registering on non-null and removing on null keeps the conference listener attached only
        // while a caller listens.
        if (listener != null) {
            SDKConfUIEventHandler.getInstance().addListener(confListener);
        } else {
            SDKConfUIEventHandler.getInstance().removeListener(confListener);
        }
        eventListener = listener;
    }

    @Override
    public boolean isEmojiReactionEnabled() {
        if (!MeetingStateHelper.isInMeeting(false)) {
            return false;
        }
        // The JNI helper writes its answer into this one-element array; if it leaves the array
        // untouched, the result is false.
        boolean[] bEnableFlag = new boolean[1];
        ZoomMeetingSDKEmojiHelper.getInstance().isEmojiReactionEnabled(bEnableFlag);
        return bEnableFlag[0];
    }

    @Override
    public MobileRTCSDKError sendEmojiReaction(SDKEmojiReactionType type) {
        if (!isEmojiReactionEnabled()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        // None has no wire value, so it is rejected along with null.
        if (type == null || type == SDKEmojiReactionType.None) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }
        ConfMgr.getInstance();
        int typeValue = 0;
        switch (type) {
            case Clap:
                typeValue = 1;
                break;
            case Thumbsup:
                typeValue = 2;
                break;
            case Heart:
                typeValue = 3;
                break;
            case Joy:
                typeValue = 4;
                break;
            case Openmouth:
                typeValue = 5;
                break;
            case Tada:
                typeValue = 6;
                break;
        }
        // A stored tone of -1 is replaced by 1, and the resulting tone is pushed through the
        // setting helper before every send.
        int skinColor = MeetingSettingsUtil.getEmojiSkinTone();
        if (skinColor == -1) {
            skinColor = 1;
        }
        ZoomMeetingSDKSettingHelper.getInstance().setEmojiSkinTone(skinColor);
        // The native integer result is mapped by ErrorCodeConverter, so failures surface as SDK
        // errors.
        return ErrorCodeConverter.toSdkError(
                ZoomMeetingSDKEmojiHelper.getInstance().sendEmojiReaction(typeValue));
    }
}
