package com.belrozo.videobox.view.mm;

/**
 * One emoji reaction on a message: the emoji, how many reacted with it and when the last did.
 */
public class ReactionInfo {
    private final String mEmoji;
    private final int mCount;
    private final long mTime;

    public ReactionInfo(String emoji, int count, long time) {
        mEmoji = emoji;
        mCount = count;
        mTime = time;
    }

    public String getEmoji() {
        return mEmoji;
    }

    public int getCount() {
        return mCount;
    }

    public long getTime() {
        return mTime;
    }
}
