package us.zoom.androidlib.data.emoji;

import android.text.SpannableStringBuilder;

import androidx.annotation.Nullable;

/** Text whose emojis carry the spans that draw them with the emoji package's typeface. */
public class ZMEmojiSpannableStringBuilder extends SpannableStringBuilder {

    public ZMEmojiSpannableStringBuilder(@Nullable CharSequence text) {
        super(text == null ? "" : text);
    }
}
