package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A frame that can keep its full height while the soft keyboard is open (the window shrinks, the
 * content does not), so a meeting's video does not jump when the keyboard appears.
 */
public class ZMIgnoreKeyboardLayout extends FrameLayout {

    private boolean mIgnoreKeyboardOpen;
    private int mFullHeight;
    private int mFullWidth;

    public ZMIgnoreKeyboardLayout(@NonNull Context context) {
        super(context);
    }

    public ZMIgnoreKeyboardLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIgnoreKeyboardOpen(boolean ignore) {
        mIgnoreKeyboardOpen = ignore;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width != mFullWidth) {
            mFullWidth = width;
            mFullHeight = 0;
        }
        if (mIgnoreKeyboardOpen && mFullHeight > height) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mFullHeight, MeasureSpec.EXACTLY);
        } else {
            mFullHeight = Math.max(mFullHeight, height);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
