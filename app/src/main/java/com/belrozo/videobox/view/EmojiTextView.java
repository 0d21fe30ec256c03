package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.emoji.CommonEmojiHelper;

import us.zoom.androidlib.widget.ZMTextView;

/**
 * A text view for emojis and text that holds them: the text it is given is shown with the emoji
 * package's spans, so emojis look the same everywhere in the app.
 */
public class EmojiTextView extends ZMTextView {

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(@Nullable CharSequence text, TextView.BufferType type) {
        CharSequence shown = text;
        if (text != null && text.length() > 0 && !isInEditMode()) {
            CharSequence converted = CommonEmojiHelper.getInstance().toEmojiSpannable(text);
            if (converted != null) {
                shown = converted;
            }
        }
        super.setText(shown, type);
    }
}
