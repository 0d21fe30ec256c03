/*
 * Lets the host app check whether emoji reactions are enabled, send one by type and register a
 * listener for events.
 */
package us.zoom.sdk;

/**
 * Emoji reactions of the meeting.
 */
public interface IEmojiReactionController {
    void setEvent(IEmojiReactionControllerEvent listener);

    boolean isEmojiReactionEnabled();

    MobileRTCSDKError sendEmojiReaction(SDKEmojiReactionType type);
}
