/*
 * Stacks two white text lines vertically: the caption and an optional second line under it. Each
 * setText call goes through show, which sets the text, dims it to 70% opacity when not final, and
 * hides the line when its text is null or empty. The one-argument setText hides the second line
 * but leaves its old text in place; hideTranslationTxt also clears that text, while
 * hideTranslationView only hides it.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * The closed caption strip: the spoken text and, below it, its translation. Text that is still being
 * recognised (not final) is shown dimmed until its final form arrives.
 */
public class CaptionView extends LinearLayout {

    private static final float PARTIAL_ALPHA = 0.7f;

    @NonNull
    private final TextView mOriginal;
    @NonNull
    private final TextView mTranslation;

    public CaptionView(@NonNull Context context) {
        this(context, null);
    }

    public CaptionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The top and bottom padding are half the side padding, using integer division.
        int pad = ZmUIUtils.dip2px(context, 8);
        setPadding(pad, pad / 2, pad, pad / 2);
        mOriginal = new TextView(context);
        mTranslation = new TextView(context);
        mOriginal.setTextColor(Color.WHITE);
        mTranslation.setTextColor(Color.WHITE);
        addView(mOriginal);
        addView(mTranslation);
        // The second line starts hidden until text is given for it.
        mTranslation.setVisibility(GONE);
    }

    /** Shows the spoken text alone. */
    public void setText(@Nullable CharSequence text, boolean isFinal) {
        show(mOriginal, text, isFinal);
        // Only the visibility changes here; the earlier translation text and alpha stay on the
        // view.
        mTranslation.setVisibility(GONE);
    }

    /** Shows the spoken text (none when null) and its translation. */
    public void setText(@Nullable CharSequence original, @Nullable CharSequence translation, boolean isFinal) {
        show(mOriginal, original, isFinal);
        show(mTranslation, translation, isFinal);
    }

    private static void show(@NonNull TextView view, @Nullable CharSequence text, boolean isFinal) {
        view.setText(text);
        view.setAlpha(isFinal ? 1f : PARTIAL_ALPHA);
        // An empty string hides the line just as null does.
        view.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void hideOriginalTxt() {
        mOriginal.setVisibility(GONE);
    }

    public void hideTranslationTxt() {
        mTranslation.setText(null);
        mTranslation.setVisibility(GONE);
    }

    public void hideTranslationView() {
        mTranslation.setVisibility(View.GONE);
    }
}
