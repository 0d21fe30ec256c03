/*
 * Shrinks the text in onMeasure, one pixel at a time from the size set at construction.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/** A one-line text that shrinks its text size (down to 60 %) until the text fits its width. */
public class ZMDynTextSizeTextView extends AppCompatTextView {

    private float mMaxTextSize;

    public ZMDynTextSizeTextView(@NonNull Context context) {
        this(context, null);
    }

    public ZMDynTextSizeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Read only once, because onMeasure's setTextSize calls change getTextSize later.
        mMaxTextSize = getTextSize();
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (available > 0 && getText() != null) {
            float size = mMaxTextSize;
            float min = mMaxTextSize * 0.6f;
            getPaint().setTextSize(size);
            // Example: max 40 px gives min 24 px; text 230 px wide in 200 px shrinks until it fits
            // or reaches 24 px, where the ellipsis takes over.
            while (size > min && getPaint().measureText(getText().toString()) > available) {
                size -= 1f;
                getPaint().setTextSize(size);
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        // With no known width, the size from the last measure stays.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
