package com.belrozo.videobox.view;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.belrozo.videobox.util.EmojiSpanUtil;

/**
 * The message box of a chat. The emojis typed or picked into it get the spans that draw them, the
 * same as in the messages shown.
 */
public class EmojiEditText extends AppCompatEditText {

    public EmojiEditText(Context context) {
        super(context);
        init();
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                markEmojis(s);
            }
        });
    }

    /** Puts the emoji spans of the text onto the box's own text, keeping its other spans. */
    static void markEmojis(Editable text) {
        Spanned marked = EmojiSpanUtil.getInstance().convertToSpannable(text);
        for (EmojiSpanUtil.ScalableEmojiSpan old : text.getSpans(0, text.length(), EmojiSpanUtil.ScalableEmojiSpan.class)) {
            text.removeSpan(old);
        }
        for (EmojiSpanUtil.ScalableEmojiSpan span : marked.getSpans(0, marked.length(), EmojiSpanUtil.ScalableEmojiSpan.class)) {
            text.setSpan(new EmojiSpanUtil.ScalableEmojiSpan(), marked.getSpanStart(span), marked.getSpanEnd(span),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
