/*
 * An image view that measures itself as a square whose side is the width it is given.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/** An image view as tall as it is wide. */
public class ZMSquareImageView extends AppCompatImageView {

    public ZMSquareImageView(@NonNull Context context) {
        super(context);
    }

    public ZMSquareImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both sides; for example, a width of 120 px gives a 120 by
        // 120 view whatever height was offered.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        int size = getMeasuredWidth();
        setMeasuredDimension(size, size);
    }
}
