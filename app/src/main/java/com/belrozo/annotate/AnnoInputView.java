/*
 * A transparent TextureView captures local annotation touches, draws each pointer's stroke at once
 * into an off-screen square bitmap through a per-pointer tool renderer, and forwards every point
 * to the session's annotation window. The touch handlers, a Timer thread that refreshes every 30
 * ms and a Handler-posted clear task share the bitmap, the renderer map, the dirty rectangle and
 * the refresh flag, and synchronize on mLock around them. onAnnotateStartedUp must run first: it
 * creates the bitmap and starts the timer, and without a canvas getToolRender returns null so
 * nothing is drawn locally. Each refresh copies only the dirty region of the bitmap to the view
 * and overlays the spotlight image when a position is set. onAnnotateShutDown stops the timer and
 * recycles the bitmaps.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.render.AnnoToolRenderBase;
import com.belrozo.annotate.tip.AnnoPenTip;
import com.belrozo.annotate.tip.AnnoShapeTip;
import com.belrozo.annotate.tip.AnnoWbColorTip;
import com.belrozo.annotate.tip.AnnoWbLineTip;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.share.ui.controller.ConfInstMgr;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class AnnoInputView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "Annotate_inputView";

    /**
     * Milliseconds before the local stroke layer is wiped after the last pointer lifts, for a
     * presenter or the eraser; shape detection for a presenter doubles it to 100 ms.
     */
    private static final int ANNO_CLEAR_DELAY = 50;
    /**
     * Period in milliseconds of the refresh timer.
     */
    private static final int ANNO_REFRESH_TIME = 30;
    /**
     * A pen point closer than this many pixels on both axes to the renderer's last point is
     * dropped.
     */
    private static final int TAB_MOVE_OFFSET = 6;

    /**
     * Called after touch down and move so the owner can pick up the new input.
     */
    public interface IAnnoInputViewListener extends IListener {
        void onInputUpdated();
    }

    /**
     * Maps a pointer id to the renderer drawing that pointer's stroke; a non-empty map means a
     * stroke is in progress, and the delayed clear only wipes when it is empty.
     */
    @NonNull
    private final Map<Integer, AnnoToolRenderBase> mToolMap = new ArrayMap();

    @NonNull
    private final AnnoHelper mAnnoHelper = AnnoHelper.getInstance();

    @Nullable
    private IAnnoInputViewListener mListener;

    @NonNull
    private Handler mHandler = new Handler();

    /**
     * CLEAR transfer mode, so drawPaint with it erases a canvas to fully transparent.
     */
    @NonNull
    private Paint mCleanPaint = new Paint();

    @NonNull
    private final Object mLock = new Object();

    /**
     * Bounding box of the points drawn since the last clear, in view coordinates.
     */
    @NonNull
    private Rect mInputDirty = new Rect(0, 0, 0, 0);

    /**
     * Reused result of getInputDirty; it is replaced by whatever mergeRect returns.
     */
    @NonNull
    private Rect mShapeDirty = new Rect(0, 0, 0, 0);

    @NonNull
    private Rect mDirty = new Rect(0, 0, 0, 0);

    /**
     * Top-left corner for the spotlight image, taken as the touch point shifted up and left by
     * mSpolightOffset; (-1, -1) means no spotlight is drawn.
     */
    @NonNull
    private Point mSpolightPos = new Point(-1, -1);

    @Nullable
    private Runnable mInputRunnable;

    @Nullable
    private Bitmap mBitmap;

    @Nullable
    private Canvas mCanvas;

    @Nullable
    private Bitmap mSpolightBitmap;

    private int mSpolightOffset;

    @Nullable
    private Timer mRefreshTimer;
    /**
     * Copy of the latest touch event, kept so onSharePaused can finish an open stroke; the
     * previous copy is recycled before it is replaced.
     */
    @Nullable
    private MotionEvent mMotionEvent;

    /**
     * Set whenever the bitmap or layout changes; the refresh timer clears it only after a canvas
     * could be locked, so a failed refresh is retried on the next tick.
     */
    private boolean mNeedRefresh = true;

    private boolean mIsEdit;

    private boolean mIsBlend = false;

    /**
     * Line width from the last getToolRender call, used by getInputDirty to pad the dirty area.
     */
    private int mLineWidth;

    public AnnoInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnnoInputView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setSurfaceTextureListener(this);
        mCleanPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Wipes the layer only when no pointer is still drawing, so a stroke begun during the
        // delay survives; it also empties the dirty rectangle and requests a refresh so the view
        // shows the cleared layer.
        mInputRunnable = new Runnable() {
            @Override
            public void run() {
                synchronized (mLock) {
                    if (mToolMap.size() == 0 && mCanvas != null) {
                        mCanvas.drawPaint(mCleanPaint);
                        mNeedRefresh = true;
                        mInputDirty.setEmpty();
                    }
                }
            }
        };
    }

    /**
     * Closes the four tool tip dialogs of the front activity, if there is one; runs on every
     * handled touch and on each edit mode change.
     */
    private void dismissAllTip() {
        ZMActivity activity = ZMActivity.getFrontActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        AnnoPenTip.dismiss(fragmentManager);
        AnnoShapeTip.dismiss(fragmentManager);
        AnnoWbColorTip.dismiss(fragmentManager);
        AnnoWbLineTip.dismiss(fragmentManager);
    }

    /**
     * destroyBitmap runs first so a repeated start releases the old bitmaps. The side is the
     * larger display dimension so the bitmap fits either orientation: a 1080 x 2340 display gives
     * 2340 x 2340 ARGB_8888, 21,902,400 bytes. On OutOfMemoryError everything is released and
     * mCanvas stays null, so later touches draw nothing locally.
     */
    private void createBitmap() {
        try {
            synchronized (mLock) {
                destroyBitmap();
                Context context = mAnnoHelper.getContext();
                if (context != null) {
                    int with = ZmUIUtils.getDisplayWidth(context);
                    int height = ZmUIUtils.getDisplayHeight(context);
                    int size = Math.max(with, height);
                    mBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                    if (mBitmap != null) {
                        mCanvas = new Canvas(mBitmap);
                    }
                    context = AnnoHelper.getInstance().getContext();
                    if (context != null) {
                        mSpolightBitmap = BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.zm_share_spot);
                        mSpolightOffset = mSpolightBitmap.getWidth() / 2;
                    }
                }

            }
        } catch (OutOfMemoryError e) {
            destroyBitmap();
        }
    }

    private void destroyBitmap() {
        synchronized (mLock) {
            if (mBitmap != null && !mBitmap.isRecycled()) {
                AnnoUtil.log(TAG, "destroyBitmapAndCanvas");
                mCanvas = null;
                mBitmap.recycle();
                mBitmap = null;
            }
            if (mSpolightBitmap != null && !mSpolightBitmap.isRecycled()) {
                mSpolightBitmap.recycle();
                mSpolightBitmap = null;
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        AnnoUtil.log(TAG, "onSurfaceTextureAvailable");
        setEnabled(true);
        setOpaque(false);
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

    }

    @Nullable
    private AnnoToolRenderBase getToolRender(@NonNull AnnotationSession annotationSession) {
        if (mCanvas != null) {
            AnnoToolType tool = annotationSession.getTool();
            mLineWidth = annotationSession.getLineWidth(tool);
            float scale = mLineWidth * annotationSession.getAnnoWindowInfo().zoomFactor * annotationSession.getScreenDpiScale();
            int color = annotationSession.getColor(tool);
            return AnnoUtil.getAnnoTool(mCanvas, tool, scale, color, annotationSession.getAlpha());
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (!mIsEdit || mListener == null) {
            return false;
        }
        dismissAllTip();
        if (mMotionEvent != null) {
            mMotionEvent.recycle();
        }
        mMotionEvent = MotionEvent.obtain(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                doTouchMove(event);
                break;
            case MotionEvent.ACTION_DOWN:
                doTouchDown(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                doTouchUp(event);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * With the spotlight tool the spot moves to the release point and stays visible. Otherwise a
     * final move then touchUp at the release point draws the last segment, the pointer's renderer
     * is removed, and the clear is scheduled once no renderer remains.
     */
    private void doTouchUp(MotionEvent event) {
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());

        if (annotationSession == null) {
            AnnoUtil.log(TAG, "doTouchUp annotationSession is null");
            return;
        }

        // Runs outside mLock, unlike the stroke branch.
        if (annotationSession.isSpolightTool()) {
            mSpolightPos.set((int) event.getX() - mSpolightOffset, (int) event.getY() - mSpolightOffset);
        } else {
            synchronized (mLock) {
                int index = event.getActionIndex();
                int id = event.getPointerId(index);
                int x = (int) event.getX(index);
                int y = (int) event.getY(index);
                updateInputDirty(x, y);
                AnnoToolRenderBase toolRender = mToolMap.get(id);
                if (toolRender != null) {
                    float xf = x;
                    float yf = y;
                    toolRender.touchMove(xf, yf);
                    toolRender.touchUp(xf, yf);
                    mToolMap.remove(id);
                }
                annotationSession.getAnnoWindow().touchUp(id, x, y);
                delayToClearInputRender();
            }
        }
    }

    /**
     * Only pointer index 0 and its history are drawn.
     */
    private void doTouchMove(MotionEvent event) {
        synchronized (mLock) {
            AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
            if (annotationSession == null) {
                AnnoUtil.log(TAG, "doTouchMove annotationSession is null");
                return;
            }
            if (annotationSession.isSpolightTool()) {
                mSpolightPos.set((int) event.getX() - mSpolightOffset, (int) event.getY() - mSpolightOffset);
            } else {
                int id = event.getPointerId(0);
                AnnoToolRenderBase toolRender = mToolMap.get(id);
                if (toolRender == null) {
                    return;
                }
                int lastX = (int) event.getX(0);
                int lastY = (int) event.getY(0);
                // The historical samples are drawn, then the current position. If the current
                // position lies within TAB_MOVE_OFFSET of the last drawn point, the whole batch is
                // skipped.
                if (filterPoints(lastX, lastY, toolRender)) {
                    return;
                }
                for (int i = 0; i < event.getHistorySize(); i++) {
                    int x = (int) event.getHistoricalX(0, i);
                    int y = (int) event.getHistoricalY(0, i);
                    if (!filterPoints(x, y, toolRender)) {
                        float xf = x;
                        float yf = y;
                        toolRender.touchMove(xf, yf);
                        updateInputDirty(x, y);
                        annotationSession.getAnnoWindow().touchMove(id, xf, yf);
                    }
                }
                if (!filterPoints(lastX, lastY, toolRender)) {
                    toolRender.touchMove(lastX, lastY);
                    updateInputDirty(lastX, lastY);
                    annotationSession.getAnnoWindow().touchMove(id, lastX, lastY);
                }
            }

            // Runs for both the spotlight and the stroke path, but only when a renderer existed or
            // the spotlight tool is active.
            if (mListener != null) {
                mListener.onInputUpdated();
            }
            mNeedRefresh = true;
        }
    }

    /**
     * Applies only to the pen tool. Example: last point (100, 100) and current (105, 94) give
     * deltas 5 and 6; 6 is not below 6, so the point is kept.
     */
    private boolean filterPoints(int curX, int curY, AnnoToolRenderBase toolRender) {
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null) {
            AnnoUtil.log(TAG, "filterPoints annotationSession is null");
            return false;
        }

        if (AnnoToolType.ANNO_TOOL_TYPE_PEN != annotationSession.getTool()) {
            return false;
        }
        int deltaX = Math.abs(curX - toolRender.getLastX());
        int deltaY = Math.abs(curY - toolRender.getLastY());
        if (deltaX < TAB_MOVE_OFFSET && deltaY < TAB_MOVE_OFFSET) {
            return true;
        }
        return false;
    }

    /**
     * The dirty rectangle is emptied only when the first pointer goes down for a presenter;
     * otherwise the area from earlier strokes still pending a clear is kept.
     */
    private void doTouchDown(MotionEvent event) {
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null) {
            AnnoUtil.log(TAG, "doTouchDown annotationSession is null");
            return;
        }
        int index = event.getActionIndex();
        int x = (int) event.getX(index);
        int y = (int) event.getY(index);
        int id = event.getPointerId(index);

        synchronized (mLock) {
            if (mToolMap.size() == 0 && annotationSession.isPresenter()) {
                mInputDirty.setEmpty();
            }
            if (annotationSession.isSpolightTool()) {
                mSpolightPos.set(x - mSpolightOffset, y - mSpolightOffset);
            } else {
                AnnoToolRenderBase toolRender = getToolRender(annotationSession);
                if (toolRender != null) {
                    updateInputDirty(x, y);
                    mToolMap.put(id, toolRender);
                    toolRender.touchDown(x, y);
                }
                // The window is told about the touch even when no local renderer could be made.
                annotationSession.getAnnoWindow().touchDown(id, x, y);
            }
            if (mListener != null) {
                mListener.onInputUpdated();
            }

            mNeedRefresh = true;
        }
    }

    /**
     * The first point collapses the rectangle to that point; later points widen it with min and
     * max.
     */
    private void updateInputDirty(int x, int y) {
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null) {
            AnnoUtil.log(TAG, "updateInputDirty annotationSession is null");
            return;
        }
        if (annotationSession.isEmptyRect(mInputDirty)) {
            mInputDirty.set(x, y, x, y);
        } else {
            mInputDirty.left = Math.min(mInputDirty.left, x);
            mInputDirty.top = Math.min(mInputDirty.top, y);
            mInputDirty.right = Math.max(mInputDirty.right, x);
            mInputDirty.bottom = Math.max(mInputDirty.bottom, y);
        }
    }

    /**
     * Default delay is 3000 ms; a presenter gets 50 ms; shape detection raises a presenter to 100
     * ms and leaves others at 3000 ms; the eraser gets 50 ms for everyone. Nothing is scheduled
     * while another pointer still draws.
     */
    private void delayToClearInputRender() {
        if (mToolMap.size() == 0) {
            AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
            if (annotationSession == null) {
                AnnoUtil.log(TAG, "delayToClearInputRender annotationSession is null");
                return;
            }

            int delayTime = 3000;
            if (annotationSession.isPresenter()) {
                delayTime = ANNO_CLEAR_DELAY;
            }

            if (annotationSession.isShapeDetectorTool()) {
                if (annotationSession.isPresenter()) {
                    delayTime = ANNO_CLEAR_DELAY * 2;
                }
            } else if (annotationSession.isEraserTool()) {
                delayTime = ANNO_CLEAR_DELAY;
            }

            startClearTimer(delayTime);

        }
    }

    private void startClearTimer(int delay) {
        if (mInputRunnable == null) {
            return;
        }
        // Removing the pending task first restarts the delay, so only the latest schedule runs.
        mHandler.removeCallbacks(mInputRunnable);
        mHandler.postDelayed(mInputRunnable, delay);
    }

    private void startRefreshTimer() {
        // Any earlier timer is cancelled so two timers never refresh at once. The task starts at
        // once and repeats 30 ms after each run, on the timer thread under mLock.
        stopTimer();
        mRefreshTimer = new Timer();
        mRefreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (mLock) {
                    if (mNeedRefresh) {
                        if (refreshToView()) {
                            mNeedRefresh = false;
                        }
                    }
                }
            }
        }, 0, ANNO_REFRESH_TIME);
    }

    private void stopTimer() {
        if (mRefreshTimer != null) {
            mRefreshTimer.cancel();
            mRefreshTimer = null;
        }
    }

    // Returns true whenever a canvas was locked (and is posted back), false otherwise.
    private boolean refreshToView() {
        Canvas canvas = null;
        try {
            canvas = lockCanvas();
            if (canvas == null || mBitmap == null || mSpolightBitmap == null) {
                return canvas != null;
            }

            // The whole view is cleared, then only the dirty area is copied at the same
            // coordinates, so strokes outside it are not shown.
            canvas.drawPaint(mCleanPaint);
            mDirty = getInputDirty();
            canvas.drawBitmap(mBitmap, mDirty, mDirty, null);

            AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
            if (annotationSession == null) {
                AnnoUtil.log(TAG, "delayToClearInputRender annotationSession is null");
                return true;
            }

            // The spotlight is drawn over the strokes.
            if (!mSpolightPos.equals(-1, -1)) {
                if (annotationSession.isBitmapValid(mSpolightBitmap)) {
                    canvas.drawBitmap(mSpolightBitmap, mSpolightPos.x, mSpolightPos.y, null);
                }
            }
            return true;
        } catch (Throwable e) {
            return canvas != null;
        } finally {
            // The finally block posts the canvas on every path, including early returns and
            // exceptions, because a locked canvas must be unlocked.
            if (canvas != null) {
                unlockCanvasAndPost(canvas);
            }
        }

    }

    /**
     * The listener is set before the timer starts. The window size is applied now only when the
     * surface already exists.
     */
    public void onAnnotateStartedUp(@NonNull IAnnoInputViewListener listener) {
        AnnoUtil.log(TAG, "onAnnotateStartedUp");
        synchronized (mLock) {
            mListener = listener;
            createBitmap();
            startRefreshTimer();
            setVisibility(View.VISIBLE);
            if (isAvailable()) {
                updateAnnotateWndSize();
            }
        }
    }

    public void onAnnotateShutDown() {
        synchronized (mLock) {
            stopTimer();
            destroyBitmap();
            setVisibility(View.GONE);
        }
    }

    /**
     * A presenter's view matches the screen rect; other views shrink by the margin on both sides,
     * e.g. a 1920 x 1080 screen with left 0 and top 60 gives 1920 x 960, and equal margins center
     * it. The layout params are cast, so the parent must be a ConstraintLayout.
     */
    public void updateAnnotateWndSize() {
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());

        if (annotationSession == null) {
            AnnoUtil.log(TAG, "updateAnnotateWndSize annotationSession is null");
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
        layoutParams.width = annotationSession.getScreenRect().width();
        layoutParams.height = annotationSession.getScreenRect().height();

        AnnoWindowInfo windowInfo = annotationSession.getAnnoWindowInfo();
        if (!annotationSession.isPresenter()) {
            layoutParams.height = layoutParams.height - windowInfo.top * 2;
            layoutParams.width = layoutParams.width - windowInfo.left * 2;
        }
        layoutParams.setMargins(windowInfo.left, windowInfo.top, windowInfo.left, windowInfo.top);
        setLayoutParams(layoutParams);
        ZMLog.d(TAG, "updateAnnotateWndSize: width " + layoutParams.width + "height " + layoutParams.height
                + "screen width:" + annotationSession.getScreenRect().width()
                + "screen height" + annotationSession.getScreenRect().height());

        synchronized (mLock) {

            mNeedRefresh = true;
        }
    }

    public Bitmap getInputBitmap() {
        return mBitmap;
    }

    /**
     * Reads the map without mLock.
     */
    public boolean isDrawing() {
        return mToolMap.size() != 0;
    }

    public void setEditModel(boolean isEdit) {
        mIsEdit = isEdit;
        dismissAllTip();
    }

    /**
     * Replays the last touch as a release so an open stroke is finished and handed to the
     * annotation window.
     */
    public void onSharePaused() {
        if (mMotionEvent != null) {
            doTouchUp(mMotionEvent);
        }
    }

    /**
     * Leaving the spotlight tool hides the spot; switching to it keeps the last position.
     */
    public void onToolChanged(AnnoToolType newTool) {
        if (newTool != AnnoToolType.ANNO_TOOL_TYPE_SPOTLIGHT) {
            mSpolightPos.set(-1, -1);
        }
    }

    /**
     * True only while the spotlight tool is active and a position has been set.
     */
    public boolean isNeedBlendSpolight() {
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());

        if (annotationSession == null) {
            AnnoUtil.log(TAG, "isNeedBlendSpolight annotationSession is null");
            return false;
        }

        if (annotationSession.isSpolightTool() && !mSpolightPos.equals(-1, -1)) {
            return true;
        }

        return false;
    }

    public void setIsBlend(boolean isBlend) {
        synchronized (mLock) {
            mIsBlend = isBlend;
        }
    }

    /**
     * Forgets the dirty area once the local feedback it covers has been erased.
     */
    public void resetInputDirty() {
        mInputDirty.setEmpty();
    }

    /**
     * The rectangle is normalized, then padded by line width times DPI scale rounded up, e.g. 5 x
     * 1.5 = 7.5 becomes 8, or by 8 when no width is known, and combined with the screen rect by
     * mergeRect. The shared field is returned, so callers see later changes.
     */
    public Rect getInputDirty() {
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        mShapeDirty.left = Math.min(mInputDirty.left, mInputDirty.right);
        mShapeDirty.top = Math.min(mInputDirty.top, mInputDirty.bottom);
        mShapeDirty.right = Math.max(mInputDirty.left, mInputDirty.right);
        mShapeDirty.bottom = Math.max(mInputDirty.top, mInputDirty.bottom);

        if (annotationSession == null) {
            AnnoUtil.log(TAG, "getInputDirty annotationSession is null");
            return mShapeDirty;
        }
        int offset = 0;
        if (mLineWidth > 0) {
            offset = (int) Math.ceil(mLineWidth * annotationSession.getScreenDpiScale());
        } else {
            offset = 8;
        }
        if (!mShapeDirty.isEmpty()) {
            mShapeDirty.inset(-offset, -offset);
        }

        mShapeDirty = annotationSession.mergeRect(mShapeDirty, annotationSession.getScreenRect());
        return mShapeDirty;
    }

    @Nullable
    public Bitmap getSpolightBitmap() {
        return mSpolightBitmap;
    }

    public Point getSpolightPoint() {
        return mSpolightPos;
    }
}
