package us.zoom.androidlib.data.emoji;

import androidx.annotation.Nullable;

import java.util.List;

/** Keeps the emojis the user sends most and builds the "frequently used" tab from them. */
public interface IEmojiRecentHandler {
    void addFrequentUsedEmoji(@Nullable String emojiKey, boolean sendCmd);

    void getFrequentUsedEmoji();

    /** The stored keys of the frequently used emojis, most recent first; null when none are stored. */
    @Nullable
    List<String> getFrequentUsedEmojiKeys();
}
