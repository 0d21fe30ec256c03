package us.zoom.androidlib.data.emoji;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * The emojis whose text starts with one character, by their text, with the longest text's length:
 * a scanner at that character tries the longest candidates first.
 */
public class MatchEmojiBean {

    @NonNull
    private final Map<String, CommonEmoji> mEmojis = new HashMap<>();
    private int mEmojiMaxLength;

    public void add(@NonNull CommonEmoji emoji) {
        String output = emoji.getOutput();
        if (output == null || output.isEmpty()) {
            return;
        }
        mEmojis.put(output, emoji);
        mEmojiMaxLength = Math.max(mEmojiMaxLength, output.length());
    }

    @NonNull
    public Map<String, CommonEmoji> getEmojis() {
        return mEmojis;
    }

    public int getEmojiMaxLength() {
        return mEmojiMaxLength;
    }
}
