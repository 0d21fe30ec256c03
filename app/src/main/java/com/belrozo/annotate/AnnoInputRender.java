/*
 * Turns touch events into a live stroke on an input canvas and forwards the same points to the
 * annotation window held by AnnoHelper. startAnnotation supplies the canvas and listener; without
 * a canvas no tool render is created. touchDown stores a tool render under key 0, touchMove feeds
 * it historical and current points, and touchUp finishes and removes it. A handler-delayed
 * runnable then asks the listener to clear the input layer, while mInputDirty grows to the touched
 * bounding box that getInputDirty pads for redraw.
 */
package com.belrozo.annotate;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.render.AnnoToolRenderBase;

import java.util.Map;

import us.zoom.androidlib.util.IListener;

public class AnnoInputRender {
    private static final String TAG = "Annotate_inputRender";
    // 快速画笔工具
    @NonNull
    private final Map<Integer, AnnoToolRenderBase> mToolMap = new ArrayMap<>();
    @NonNull
    private final AnnoHelper mAnnoHelper;
    @NonNull
    private final Handler mHandler = new Handler();
    @NonNull
    private final Paint mCleanPaint = new Paint();
    @NonNull
    private final Rect mInputDirty = new Rect(0, 0, 0, 0);
    @NonNull
    private final Rect mShapeDirty = new Rect(0, 0, 0, 0);
    @Nullable
    private Runnable mInputRunnable;
    @Nullable
    private Canvas mCanvas;
    @Nullable
    private IAnnoInputListener mListener;
    @Nullable
    private MotionEvent mMotionEvent = null;

    public AnnoInputRender() {
        mAnnoHelper = AnnoHelper.getInstance();
        init();
    }

    public void startAnnotation(IAnnoInputListener listener, Canvas canvas) {
        mListener = listener;
        mCanvas = canvas;
    }

    public void stopAnnotation() {
        mListener = null;
        mCanvas = null;
        // Cancels any clear still scheduled by delayToClearInputRender.
        if (null != mInputRunnable) {
            mHandler.removeCallbacks(mInputRunnable);
        }
    }

    public void touchDown(MotionEvent event) {
        if (!mAnnoHelper.checkAnnoWindow()) {
            return;
        }

        // A presenter starting a fresh stroke drops the old box, so the dirty area covers only
        // this stroke.
        if (mToolMap.size() == 0 && mAnnoHelper.isPresenter()) {
            mInputDirty.set(0, 0, 0, 0);
        }

        int x = (int) event.getX();
        int y = (int) event.getY();

        // Null when there is no canvas, text box mode is on or the window check fails; the
        // annotation window still receives the touch below.
        AnnoToolRenderBase tool = getToolRender();
        if (null != tool) {
            updateInputDirty(x, y);
            mToolMap.put(0, tool);
            tool.touchDown(x, y);
        }

        mAnnoHelper.getAnnoWindow().touchDown(0, x, y);
        refreshView();

        mMotionEvent = event;
    }

    public void touchMove(MotionEvent event) {
        if (!mAnnoHelper.checkAnnoWindow()) {
            return;
        }
        // 自动形状只有在画完一笔后才能再画
        if (mAnnoHelper.isAutoShapeTool() && !mIsAutoShapeDrawFinish) {
            return;
        }
        // 在写字模式不在这响应moveover
        if (mAnnoHelper.isTextBox()) {
            return;
        }

        AnnoToolRenderBase tool = mToolMap.get(0);
        if (null != tool) {
            // Historical samples are fed in order before the current point, so fast strokes keep
            // their intermediate points.
            for (int i = 0; i < event.getHistorySize(); i++) {
                int x = (int) event.getHistoricalX(i);
                int y = (int) event.getHistoricalY(i);
                tool.touchMove(x, y);
                updateInputDirty(x, y);
                mAnnoHelper.getAnnoWindow().touchMove(0, x, y);
            }
            int x = (int) event.getX();
            int y = (int) event.getY();
            tool.touchMove(x, y);
            updateInputDirty(x, y);
            mAnnoHelper.getAnnoWindow().touchMove(0, x, y);
        }

        refreshView();
        // 鼠标按下并移动过,设为未画完一笔
        setIsAutoShapeDrawFinish(false);

        mMotionEvent = event;
    }

    public boolean touchUp(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        updateInputDirty(x, y);
        AnnoToolRenderBase tool = mToolMap.get(0);
        if (null != tool) {
            // 手指下按后快速抬起时，也按有移动处理
            tool.touchMove(x, y);
            tool.touchUp(x, y);
            if (mAnnoHelper.isAutoShapeTool()) {
                tool.draw(mCanvas);
            }
            mToolMap.remove(0);
        }
        mAnnoHelper.getAnnoWindow().touchMove(0, x, y);
        mAnnoHelper.getAnnoWindow().touchUp(0, x, y);

        refreshView();
        delayToClearInputRender();

        mMotionEvent = null;

        // True only if a tool render is still stored after key 0 has been removed.
        return 0 != mToolMap.size();
    }

    public void drawAutoShape() {
        for (int i = 0; i < mToolMap.size(); i++) {
            AnnoToolRenderBase tool = mToolMap.get(i);
            if (null != tool && mCanvas != null) {
                tool.draw(mCanvas);
            }
        }
    }

    /**
     * 直接清除输入层，不延迟
     */
    public void clearInputRender() {
        // CLEAR mode erases the whole canvas to transparent; this is skipped while a stroke is
        // still active.
        if (mCanvas != null && mToolMap.size() == 0) {
            mCanvas.drawPaint(mCleanPaint);
        }
    }


    public Rect getInputDirty() {
        // Normalises the box so left is at most right and top at most bottom, then pads it; with
        // line width 2 the padding is 20 pixels on each side.
        mShapeDirty.left = Math.min(mInputDirty.left, mInputDirty.right);
        mShapeDirty.right = Math.max(mInputDirty.left, mInputDirty.right);
        mShapeDirty.top = Math.min(mInputDirty.top, mInputDirty.bottom);
        mShapeDirty.bottom = Math.max(mInputDirty.top, mInputDirty.bottom);
        // 按线宽的10倍扩大脏区域
        int temp = mLineWidth * 10;

        // 线宽为0时使用默认边距
        if (temp == 0) {
            temp = 8;
        }

        mShapeDirty.inset(-(temp), -(temp));
        return mShapeDirty;
    }

    public interface IAnnoInputListener extends IListener {
        void clearInputRender(boolean redraw);

        void refreshView();
    }

    private void init() {
        mCleanPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Runs on the handler after the clear delay: it resets the box only if no new stroke has
        // started, then asks the listener to clear and redraw.
        mInputRunnable = new Runnable() {
            @Override
            public void run() {
                if (mToolMap.size() == 0) {
                    mInputDirty.set(0, 0, 0, 0);
                }

                if (null != mListener) {
                    mListener.clearInputRender(true);
                }
            }
        };
    }

    /**
     * 启动计时器
     */
    private void startTimer(int delay) {
        if (mInputRunnable == null) {
            return;
        }
        // Removing first keeps at most one pending clear, so each stroke end pushes the clear back
        // by the full delay.
        mHandler.removeCallbacks(mInputRunnable);

        mHandler.postDelayed(mInputRunnable, delay);
    }

    /**
     * 根据不同类型工具获得画笔
     * @return 新创建的工具画笔
     */
    @Nullable
    private AnnoToolRenderBase getToolRender() {
        if (mCanvas == null) {
            return null;
        }
        // 在写字模式不在这响应touchdown
        if (mAnnoHelper.isTextBox()) {
            return null;
        }
        if (!mAnnoHelper.checkAnnoWindow()) {
            return null;
        }

        AnnoToolType eTool = mAnnoHelper.getTool();
        // Keeps the unscaled width for getInputDirty; the drawn width is scaled, e.g. width 4 at
        // zoom 1.5 and DPI scale 2 gives 12.
        mLineWidth = mAnnoHelper.getLineWidth(eTool);
        // 笔宽考虑屏幕放大倍数
        float realWidth = mLineWidth * mAnnoHelper.getAnnoWindowInfo().zoomFactor * mAnnoHelper.getScreenDpiScale();
        int lineColor = mAnnoHelper.getColor(eTool);

        return AnnoUtil.getAnnoTool(mCanvas, eTool, realWidth, lineColor, mAnnoHelper.getAlpha());
    }


    private void refreshView() {
        if (mListener != null) {
            mListener.refreshView();
        }
    }

    private void updateInputDirty(int x, int y) {
        // Any edge at 0 counts as empty, including a box built from a point at x or y 0. Example:
        // from empty, (100,50) gives (100,50,100,50); then (80,70) moves left to 80 and bottom to
        // 70.
        if (0 == mInputDirty.left || 0 == mInputDirty.top || 0 == mInputDirty.right || 0 == mInputDirty.bottom) {
            mInputDirty.set(x, y, x, y);
        } else {
            if (mInputDirty.left > x) {
                mInputDirty.left = x;
            } else if (mInputDirty.right < x) {
                mInputDirty.right = x;
            }

            if (mInputDirty.top > y) {
                mInputDirty.top = y;
            } else if (mInputDirty.bottom < y) {
                mInputDirty.bottom = y;
            }
        }
    }

    private void delayToClearInputRender() {
        if (mToolMap.size() == 0) {
            // 主持人或橡皮擦使用短延迟，其余使用长延迟
            int delay = ClearDelay.ATTENDEE;
            if (mAnnoHelper.isPresenter() || mAnnoHelper.isEraserTool()) {
                delay = ClearDelay.PRESENTER;
            }
            startTimer(delay);
        }
    }

    // 是否画完一笔
    private boolean mIsAutoShapeDrawFinish = true;
    // 当前工具线宽
    private int mLineWidth;

    // 清除输入层的延迟时间常量
    private static class ClearDelay {
        public static final int PRESENTER = 50;
        public static final int ATTENDEE = 2500;
    }

    public void setIsAutoShapeDrawFinish(boolean isFinish) {
        // The flag only changes while an auto-shape tool is selected; calls under other tools are
        // ignored.
        if (mAnnoHelper.isAutoShapeTool()) {
            mIsAutoShapeDrawFinish = isFinish;
        }
    }

    public void onSharePaused() {
        // Replays the last event as a release, so the stroke is finished, its render removed and
        // the clear scheduled.
        if (mMotionEvent != null) {
            touchUp(mMotionEvent);
        }
    }
}
