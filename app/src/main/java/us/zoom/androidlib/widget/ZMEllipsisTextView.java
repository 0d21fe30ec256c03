package us.zoom.androidlib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text made of a text and a suffix (a string resource, such as "(me)"). When they do not
 * fit, the text is cut with an ellipsis and the suffix stays whole.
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

    /** Shows text followed by the suffix string (0 for none). */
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
        String suffix = mSuffixRes == 0 ? "" : " " + getContext().getString(mSuffixRes);
        if (available <= 0) {
            return text + suffix;
        }
        float suffixWidth = getPaint().measureText(suffix);
        CharSequence cut = TextUtils.ellipsize(text, getPaint(), Math.max(0, available - suffixWidth),
                TextUtils.TruncateAt.END);
        return cut + suffix;
    }
}
