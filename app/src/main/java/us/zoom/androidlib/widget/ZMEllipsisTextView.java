package us.zoom.androidlib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text set in a string resource (such as "%1$s (me)"). When it does not fit, the text is
 * cut with an ellipsis and the rest of the string stays whole.
 */
public class ZMEllipsisTextView extends AppCompatTextView {

    @Nullable
    private String mEllipsisText;
    @StringRes
    private int mSuffixRes;

    public ZMEllipsisTextView(@NonNull Context context) {
        super(context);
    }

    public ZMEllipsisTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMEllipsisTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows text, set in the given string whose %1$s takes it (0 for the text alone). */
    public void setEllipsisText(@Nullable String text, @StringRes int suffixRes) {
        mEllipsisText = text == null ? "" : text;
        mSuffixRes = suffixRes;
        setText(compose(getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mEllipsisText != null && w != oldw) {
            setText(compose(w - getPaddingLeft() - getPaddingRight()));
        }
    }

    @NonNull
    private CharSequence compose(int available) {
        String text = mEllipsisText == null ? "" : mEllipsisText;
        if (available > 0) {
            float frameWidth = mSuffixRes == 0 ? 0 : getPaint().measureText(getContext().getString(mSuffixRes, ""));
            text = TextUtils.ellipsize(text, getPaint(), Math.max(0, available - frameWidth),
                    TextUtils.TruncateAt.END).toString();
        }
        return mSuffixRes == 0 ? text : getContext().getString(mSuffixRes, text);
    }
}
