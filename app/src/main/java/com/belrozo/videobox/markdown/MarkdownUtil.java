/*
 * Each pattern runs over the whole text in turn, code first. A match gets its span over the whole
 * match, including markers. The closing and then the opening marker are deleted, so the span ends
 * up on the inner text only, and the search resumes where that inner text now ends. Bold, italic
 * and strike skip any match that begins inside a code span.
 */
package com.belrozo.videobox.markdown;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Applies the markdown of a message to the text a view already holds: **bold**, _italic_,
 * ~strike~ and `code`. The markers are removed and the text between them gets the span; spans
 * already on the text stay.
 */
public final class MarkdownUtil {

    /** Background behind inline code. */
    public static final int CODE_BACKGROUND = 0x1F6C6C7F;

    /**
     * Each pattern stops at a newline and needs at least one character between its markers, so a
     * bare pair such as **** matches nothing and no marker pair spans two lines.
     */
    private static final Pattern CODE = Pattern.compile("`([^`\\n]+)`");
    private static final Pattern BOLD = Pattern.compile("\\*\\*([^*\\n]+)\\*\\*");
    /**
     * The underscores must not touch a letter, digit or underscore on their outer side, so a word
     * like snake_case_word keeps its underscores.
     */
    private static final Pattern ITALIC = Pattern.compile("(?<![\\w])_([^_\\n]+)_(?![\\w])");
    private static final Pattern STRIKE = Pattern.compile("~([^~\\n]+)~");

    private MarkdownUtil() {
    }

    public static void apply(@Nullable TextView textView) {
        if (textView == null || TextUtils.isEmpty(textView.getText())) {
            return;
        }
        // Working on a copy keeps the spans the text already has; the view only gets the new text
        // when something matched.
        SpannableStringBuilder text = new SpannableStringBuilder(textView.getText());
        if (format(text)) {
            textView.setText(text);
        }
    }

    /** Returns whether any markdown was found. Code is handled first, so markers inside it stay. */
    public static boolean format(SpannableStringBuilder text) {
        // The kind numbers 0 to 3 pick code, bold, italic and strike in applyPattern's switch.
        boolean changed = applyPattern(text, CODE, 0);
        changed |= applyPattern(text, BOLD, 1);
        changed |= applyPattern(text, ITALIC, 2);
        changed |= applyPattern(text, STRIKE, 3);
        return changed;
    }

    private static boolean applyPattern(SpannableStringBuilder text, Pattern pattern, int kind) {
        boolean changed = false;
        int from = 0;
        while (true) {
            // The matcher is made anew on each pass because the deletions below change the text it
            // reads.
            Matcher m = pattern.matcher(text);
            if (!m.find(from)) {
                return changed;
            }
            int start = m.start();
            int end = m.end();
            // marker is the length of one marker: 2 for **, 1 for the others.
            int marker = m.start(1) - start;
            // Only the match's first character is checked, and code's own matches never skip.
            if (kind != 0 && insideCode(text, start)) {
                from = end;
                continue;
            }
            Object span;
            switch (kind) {
                case 0:
                    span = new MarkdownSpans.CodeSpan(CODE_BACKGROUND);
                    break;
                case 1:
                    span = new StyleSpan(Typeface.BOLD);
                    break;
                case 2:
                    span = new StyleSpan(Typeface.ITALIC);
                    break;
                default:
                    span = new StrikethroughSpan();
                    break;
            }
            text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The closing marker goes first so that start and start + marker still point at the
            // opening one. In "a **b** c" the match is 2..7 with marker 2; deleting 5..7 and then
            // 2..4 leaves "a b c" with the span on 2..3, and from becomes 3.
            text.delete(end - marker, end);
            text.delete(start, start + marker);
            from = end - 2 * marker;
            changed = true;
        }
    }

    private static boolean insideCode(Spanned text, int index) {
        return text.getSpans(index, index + 1, MarkdownSpans.CodeSpan.class).length > 0;
    }
}
