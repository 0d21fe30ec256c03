/*
 * Adds scrolling to a multi-unit render view by moving every unit that the subclass returns from
 * onGetUnits. The scroll mode decides which axes respond. moveBy shifts all units and adds the
 * shift to mCurrentX and mCurrentY, and moveTo turns a target offset into such a shift. fling
 * starts a Scroller from the current offset. It then re-posts a runnable on a Handler that feeds
 * each frame's position into moveTo until the animation ends.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * 可滑动的渲染视图
 */
public abstract class ZmScrollableRenderView extends ZmMultipleRenderView {

    private static final String TAG = "ZmScrollableRenderView";

    /**
     * 禁止滑动
     */
    public static final int SCROLL_DISABLE = 0;
    /**
     * 横向滑动
     */
    public static final int SCROLL_X = 1;
    /**
     * 纵向滑动
     */
    public static final int SCROLL_Y = 2;
    /**
     * 横向和纵向都可以滑动
     */
    public static final int SCROLL_X_Y = 3;

    /**
     * 最大滑动范围
     */
    private static final int DEFAULT_MAX_SCROLL = 5000;

    /**
     * A zero delay re-posts the next fling step as soon as the handler's queue reaches it.
     */
    private static final long FLING_INTERVAL = 0L;

    /**
     * 是否允许在X轴方向上滑动, {@link #setScrollMode(int)} {@link #SCROLL_X_Y}等
     */
    private boolean mAllowScrollX = false;
    /**
     * 是否允许在Y轴方向上滑动
     */
    private boolean mAllowScrollY = false;
    /**
     * 当前X轴方向的偏移
     */
    private int mCurrentX = 0;
    /**
     * 当前Y轴方向的偏移
     */
    private int mCurrentY = 0;

    @NonNull
    private Scroller mScroller;
    @NonNull
    private FlingRunnable mFlingRunnable;
    @NonNull
    private Handler mHandler;

    public ZmScrollableRenderView(@NonNull Context context) {
        super(context);
        // Every constructor calls preprocess, so the scroller, runnable and handler exist before
        // any scroll call.
        preprocess(context);
    }

    public ZmScrollableRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        preprocess(context);
    }

    public ZmScrollableRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        preprocess(context);
    }

    private void preprocess(@NonNull Context context) {
        mScroller = new Scroller(context);
        mFlingRunnable = new FlingRunnable();
        // The no-argument Handler binds to the looper of the constructing thread, so fling steps
        // run on that thread.
        mHandler = new Handler();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears pending fling steps, so a running fling stops moving units once the view leaves
        // the window.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * 设置是否可以滑动
     *
     * @param scrollMode {@link #SCROLL_DISABLE} {@link #SCROLL_X} {@link #SCROLL_Y} {@link #SCROLL_X_Y}
     */
    public void setScrollMode(int scrollMode) {
        switch (scrollMode) {
            case SCROLL_DISABLE:
                mAllowScrollX = false;
                mAllowScrollY = false;
                break;
            case SCROLL_X:
                mAllowScrollX = true;
                mAllowScrollY = false;
                break;
            case SCROLL_Y:
                mAllowScrollX = false;
                mAllowScrollY = true;
                break;
            case SCROLL_X_Y:
                mAllowScrollX = true;
                mAllowScrollY = true;
                break;
            // An unknown mode leaves both flags as they were.
            default:
                break;
        }
    }

    /**
     * 滑动到指定偏移量
     *
     * @param x 目标偏移量横坐标
     * @param y 目标偏移量纵坐标
     */
    public void moveTo(int x, int y) {
        // Targets are absolute offsets from where scrolling started. For example, at mCurrentX 30,
        // moveTo(100, y) shifts units by 70 horizontally.
        moveBy(x - mCurrentX, y - mCurrentY);
    }

    /**
     * 滑动指定的距离, 不允许滑动的方向上渲染单元不移动
     *
     * @param dx 横向滑动距离
     * @param dy 纵向滑动距离
     */
    public void moveBy(int dx, int dy) {
        // A disabled axis contributes 0, and the counters grow only by what was applied, so they
        // stay in step with unit positions. No bound is applied here.
        int offsetX = mAllowScrollX ? dx : 0;
        int offsetY = mAllowScrollY ? dy : 0;

        if (offsetX == 0 && offsetY == 0) {
            return;
        }

        List<? extends IZmRenderUnit> notOwnedUnits = onGetUnits();
        for (IZmRenderUnit notOwnedUnit : notOwnedUnits) {
            // Each unit gets a shifted copy of its current area with the same width and height;
            // positive offsets move units right and down.
            notOwnedUnit.updateRenderInfo(notOwnedUnit.getRenderUnitArea().clone(offsetX, offsetY, 0, 0));
        }

        mCurrentX += offsetX;
        mCurrentY += offsetY;
    }

    /**
     * 甩动
     *
     * @param vx 手指运动速度的横坐标
     * @param vy 手指运动速度的纵坐标
     */
    public void fling(int vx, int vy) {
        vx = mAllowScrollX ? vx : 0;
        vy = mAllowScrollY ? vy : 0;

        if (vx == 0 && vy == 0) {
            return;
        }

        // Stops any running fling, so the new one starts from the current offset rather than the
        // old animation's position.
        mScroller.forceFinished(true);
        // Scroller keeps the fling's end position within plus or minus getMaxScrollX and
        // getMaxScrollY, 5000 by default, measured on the accumulated offset.
        mScroller.fling(
                mCurrentX, mCurrentY,
                vx, vy,
                -getMaxScrollX(), getMaxScrollX(),
                -getMaxScrollY(), getMaxScrollY()
        );
        mHandler.removeCallbacks(mFlingRunnable);
        mHandler.post(mFlingRunnable);
    }

    private class FlingRunnable implements Runnable {

        @Override
        public void run() {
            // computeScrollOffset advances the animation to the current time and returns false
            // once it has finished, which ends the chain of re-posts.
            boolean more = mScroller.computeScrollOffset();
            if (more) {
                moveTo(mScroller.getCurrX(), mScroller.getCurrY());
                mHandler.postDelayed(mFlingRunnable, FLING_INTERVAL);
            }
        }
    }

    /**
     * Subclasses may override this and getMaxScrollY to change the range that fling allows.
     */
    protected int getMaxScrollX() {
        return DEFAULT_MAX_SCROLL;
    }

    protected int getMaxScrollY() {
        return DEFAULT_MAX_SCROLL;
    }

    @NonNull
    protected abstract List<? extends IZmRenderUnit> onGetUnits();
}
