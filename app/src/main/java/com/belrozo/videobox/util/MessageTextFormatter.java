package com.belrozo.videobox.util;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.markdown.MarkdownUtil;

/**
 * Formats the text a message view shows: its markdown becomes styles and its emojis get the spans
 * that draw them. The links already on the text stay.
 */
public final class MessageTextFormatter {

    private MessageTextFormatter() {
    }

    public static void format(@Nullable TextView textView) {
        if (textView == null || TextUtils.isEmpty(textView.getText())) {
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder(textView.getText());
        MarkdownUtil.format(text);
        textView.setText(EmojiSpanUtil.getInstance().convertToSpannable(text));
    }
}
