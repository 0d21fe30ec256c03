package us.zoom.androidlib.widget;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A spannable text that is built by appending styled pieces or by styling a part it already holds. */
public class ZMSpanny extends SpannableStringBuilder {

    public ZMSpanny() {
        super("");
    }

    public ZMSpanny(@Nullable CharSequence text) {
        super(text == null ? "" : text);
    }

    /** Appends the text with every one of the spans over it. */
    @NonNull
    public ZMSpanny append(@Nullable CharSequence text, Object... spans) {
        if (text == null) {
            return this;
        }
        int start = length();
        super.append(text);
        for (Object span : spans) {
            setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /** Puts the spans over the first place the part appears; nothing when it does not. */
    @NonNull
    public ZMSpanny setSpans(@Nullable String part, Object... spans) {
        if (part == null || part.isEmpty()) {
            return this;
        }
        int start = toString().indexOf(part);
        if (start < 0) {
            return this;
        }
        for (Object span : spans) {
            setSpan(span, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
