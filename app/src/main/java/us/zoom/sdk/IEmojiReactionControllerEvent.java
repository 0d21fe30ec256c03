package us.zoom.sdk;

/**
 * @ingroup EmojiReaction
 */
public abstract  interface IEmojiReactionControllerEvent {
	
	/**
	 * onEmojiReactionReceived
	 * @param senderId: The user id of the sender.
	 * @param emojiType: The emoji type. See {@link SDKEmojiReactionType}.
	 */
	void onEmojiReactionReceived(long senderId, SDKEmojiReactionType emojiType);

}
