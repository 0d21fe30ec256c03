package com.belrozo.videobox.view.mm;

/**
 * A reaction as the reaction details show it: the emoji and when it was last given.
 */
public class ReactionLabel {
    private final String mEmoji;
    private final long mTimestamp;

    public ReactionLabel(String emoji, long timestamp) {
        mEmoji = emoji;
        mTimestamp = timestamp;
    }

    public String getEmoji() {
        return mEmoji;
    }

    public long getTimestamp() {
        return mTimestamp;
    }
}
