package us.zoom.androidlib.widget.recyclerview;

import android.content.Context;
import android.annotation.SuppressLint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A recycler view that can be held to a number of rows (setMenuCount, which may end in a half row
 * to show that the list scrolls); with no count it measures as usual.
 */
public class ZMRecyclerView extends RecyclerView {

    private float mMenuCount;
    private boolean mDisableScroll;

    public ZMRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ZMRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** With true the user cannot scroll the list by touch; code may still scroll it. */
    public void setDisableScroll(boolean disable) {
        mDisableScroll = disable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return !mDisableScroll && super.onInterceptTouchEvent(e);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent e) {
        return !mDisableScroll && super.onTouchEvent(e);
    }

    public void setMenuCount(float menuCount) {
        mMenuCount = menuCount;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (mMenuCount <= 0 || getChildCount() == 0) {
            return;
        }
        View first = getChildAt(0);
        int rowHeight = first.getMeasuredHeight();
        Adapter<?> adapter = getAdapter();
        int rows = adapter == null ? 0 : adapter.getItemCount();
        if (rowHeight <= 0 || rows <= mMenuCount) {
            return;
        }
        int max = (int) (rowHeight * mMenuCount) + getPaddingTop() + getPaddingBottom();
        if (getMeasuredHeight() > max) {
            setMeasuredDimension(getMeasuredWidth(), max);
        }
    }
}
