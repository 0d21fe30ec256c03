package us.zoom.sdk;

/**
 * Emoji reaction; the ordinal is the core's emoji code.
 */
public enum SDKEmojiReactionType {
    None,
    Clap,
    Thumbsup,
    Heart,
    Joy,
    Openmouth,
    Tada
}
