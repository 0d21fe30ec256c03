package com.belrozo.videobox.confapp.meeting.reaction;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * The bullet emojis received but not drawn yet: emoji key (type << 16 + skin tone) to how many
 * arrived. The UI thread adds to it; the drawing thread takes everything out at once.
 */
public class ZmEmojiReactionCache {

    @NonNull
    private HashMap<Integer, Integer> mCounts = new HashMap<>();

    /** Adds counts[i] emojis of keys[i]; the two arrays are of the same length. */
    public synchronized void addEmojis(@NonNull int[] keys, @NonNull int[] counts) {
        for (int i = 0; i < keys.length; i++) {
            Integer count = mCounts.get(keys[i]);
            mCounts.put(keys[i], (count == null ? 0 : count) + counts[i]);
        }
    }

    /** Everything cached so far; the cache is empty afterwards. */
    @NonNull
    public synchronized HashMap<Integer, Integer> popAllEmojis() {
        HashMap<Integer, Integer> all = mCounts;
        mCounts = new HashMap<>();
        return all;
    }
}
