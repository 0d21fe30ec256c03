package com.belrozo.videobox.markdown;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.textstyle.TemplateTextItem;

import java.util.List;

/** Markdown for rich-text message blocks: the pieces a block is made of, and the text a view shows. */
public final class MarkdownProcessor {

    private MarkdownProcessor() {
    }

    /** Readies a block's styled pieces before the block keeps them: entries that are null are dropped. */
    public static void processExtractedMessages(@Nullable List<TemplateTextItem> messages) {
        if (messages == null) {
            return;
        }
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i) == null) {
                messages.remove(i);
            }
        }
    }

    /** Applies the markdown of the text the view already holds. */
    public static void process(@Nullable TextView textView) {
        MarkdownUtil.apply(textView);
    }
}
