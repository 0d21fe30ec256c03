package us.zoom.androidlib.data.emoji;

import androidx.annotation.Nullable;

/** Keeps the emojis the user sends most and builds the "frequently used" tab from them. */
public interface IEmojiRecentHandler {
    void addFrequentUsedEmoji(@Nullable String emojiKey, boolean sendCmd);

    void getFrequentUsedEmoji();
}
