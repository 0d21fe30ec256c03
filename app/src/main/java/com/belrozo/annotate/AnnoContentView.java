/*
 * A TextureView that draws annotation strokes, shapes, text and a short-lived annotator name tag
 * into off-screen bitmaps on a background handler thread, then copies them to its surface.
 * onAnnotateStartedUp sets this up only for the presenter: it allocates the bitmaps, registers
 * with the content renderer and starts the render thread. onAnnotateShutDown undoes those steps.
 * Each drawing request is a Message whose what code picks an operation in RenderHandler and whose
 * Bundle carries an AnnoRenderData under "BUNDLE_RENDER_DATA". mLock guards the bitmaps, canvases,
 * listener and name tag state, which the UI thread, the render thread and the name tag Timer
 * thread all share.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrozo.annotate.render.AnnoPath;
import com.belrozo.annotate.render.AnnoRenderData;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.share.ui.controller.ConfInstMgr;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.utils.ZmUIUtils;

public class AnnoContentView extends TextureView implements TextureView.SurfaceTextureListener,
        AnnoContentRender.IAnnoContentListener {
    private static final String TAG = "Annotate_ContentView";
    /**
     * Milliseconds the name tag stays on screen after the last name message, before the timer in
     * startNameTagTimer hides it.
     */
    private static final int ANNO_NAME_TAG_VISIBLE_INTERVAL = 3000;

    /**
     * Notified when content changes: when a draw batch ends, when the layout changes and when the
     * name tag expires.
     */
    public interface IAnnoContentViewListener extends IListener {
        void onContentUpdated();
    }

    @Nullable
    private IAnnoContentViewListener mListener;
    @NonNull
    private Object mLock = new Object();
    @Nullable
    private HandlerThread mRenderThread;
    @Nullable
    private Handler mRenderHandler;
    /**
     * Square off-screen bitmap that holds all annotation content. Its side is the longer display
     * edge, so the display fits in either orientation.
     */
    @Nullable
    private Bitmap mBitmap;
    @Nullable
    private Canvas mCanvas;
    /**
     * 120 by 30 pixel bitmap for the annotator name tag, which refreshToView blends onto the
     * surface at mNameTagPoint.
     */
    @Nullable
    private Bitmap mNameTagBitmap;
    @Nullable
    private Canvas mNameTagCanvas;
    @Nullable
    private Timer mNameTagTimer;
    /**
     * Union of the name tag areas drawn since the last reset. The timer task empties it when the
     * tag expires.
     */
    @NonNull
    private Rect mNameTagDirty = new Rect();
    /**
     * Top-left surface position of the name tag. (-1, -1) means no tag is shown, which
     * isNeedBlendNameTag and refreshToView both check.
     */
    @NonNull
    private Point mNameTagPoint = new Point(-1, -1);
    @NonNull
    private AnnoHelper mAnnoHelper = AnnoHelper.getInstance();
    @NonNull
    private AnnoContentRender mContentRender = AnnoContentRender.getInstance();

    public AnnoContentView(Context context) {
        super(context);
        init();
    }

    public AnnoContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSurfaceTextureListener(this);
    }

    /**
     * Queues a new message with the given code and AnnoUtil.packBundle() data. It first removes
     * any pending message with the same code, so a burst of refresh requests collapses into one.
     * Nothing happens until startThread has run. If the send fails, a new handler is built on the
     * render thread's looper and the send is retried.
     */
    private void sendMessage(int what) {
        if (null == mRenderThread) {
            return;
        }
        if (null == mRenderHandler) {
            return;
        }
        mRenderHandler.removeMessages(what);
        Message msg = new Message();
        msg.setData(AnnoUtil.packBundle());
        msg.what = what;
        boolean ret = mRenderHandler.sendMessage(msg);
        if (!ret) {
            AnnoUtil.log(TAG, "sendMessage create handler !!");
            createHandler();
            mRenderHandler.sendMessage(msg);
        }
    }

    private void createBitmap() {
        try {
            synchronized (mLock) {
                final AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
                // With no annotation session no bitmaps are created, so mCanvas stays null and
                // RenderHandler drops every message.
                if (null != annotationSession) {
                    // force destroy last bitmap
                    destroyBitmap();

                    Context context = mAnnoHelper.getContext();
                    if (null == context) {
                        return;
                    }

                    // Example: a 1080 by 2340 display gives a 2340 by 2340 bitmap, about 21.9 MB
                    // at four bytes per ARGB_8888 pixel.
                    int maxEdge = Math.max(ZmUIUtils.getDisplayWidth(context), ZmUIUtils.getDisplayHeight(context));
                    mBitmap = Bitmap.createBitmap(maxEdge, maxEdge, Bitmap.Config.ARGB_8888);
                    if (null != mBitmap) {
                        mCanvas = new Canvas(mBitmap);
                        // Whiteboard sharing gets an opaque white background. Otherwise the bitmap
                        // is cleared to fully transparent, to match the non-opaque view set in
                        // onAnnotateStartedUp.
                        if (annotationSession.isSharingWhiteboard()) {
                            mCanvas.drawColor(0xFFFFFFFF);  // write white bg
                        } else {
                            mCanvas.drawColor(0xFFFFFFFF, PorterDuff.Mode.CLEAR);
                        }
                    }

                    mNameTagBitmap = Bitmap.createBitmap(120, 30, Bitmap.Config.ARGB_8888);
                    mNameTagBitmap.eraseColor(0);
                    if (null != mNameTagBitmap) {
                        mNameTagCanvas = new Canvas(mNameTagBitmap);
                        mNameTagCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    }
                    return;
                }
                AnnoUtil.log(TAG, "createBitmap annotationSession is null");
            }
        } catch (OutOfMemoryError error) {
            // If either allocation runs out of memory, both bitmaps are released. Rendering and
            // refreshToView then do nothing until createBitmap runs again.
            destroyBitmap();
        }
    }

    /**
     * Recycles both bitmaps and nulls their canvases under the lock. The render thread's null
     * checks then skip drawing into bitmaps that have been recycled.
     */
    private void destroyBitmap() {
        synchronized (mLock) {
            if (null != mBitmap && !mBitmap.isRecycled()) {
                AnnoUtil.log(TAG, "destroyBitmap");
                mCanvas = null;
                mBitmap.recycle();
                mBitmap = null;
            }

            if (null != mNameTagBitmap && !mNameTagBitmap.isRecycled()) {
                mNameTagCanvas = null;
                mNameTagBitmap.recycle();
                mNameTagBitmap = null;
            }
        }
    }

    /**
     * Creates and starts the render thread once. Later calls are ignored while mRenderThread is
     * set.
     */
    private void startThread() {
        AnnoUtil.log(TAG, "startThread");
        if (null == mRenderThread) {
            mRenderThread = new HandlerThread("AnnoRenderThread");
            mRenderThread.start();
            createHandler();
        }
    }

    /**
     * Drops queued messages before quitting the looper. It then nulls both fields, so sendMessage
     * and sendContentMessage do nothing until the thread is started again.
     */
    private void stopThread() {
        AnnoUtil.log(TAG, "stopThread");
        if (null != mRenderThread && null != mRenderHandler) {
            mRenderHandler.removeCallbacksAndMessages(null);
            mRenderThread.quit();
            mRenderThread = null;
            mRenderHandler = null;
        }
    }

    private void createHandler() {
        AnnoUtil.log(TAG, "createHandler");
        if (null != mRenderThread) {
            mRenderHandler = new RenderHandler(mRenderThread.getLooper());
        }
    }

    /**
     * Each name message cancels the previous Timer and schedules a new one, so the tag stays until
     * 3000 ms after the last name message.
     */
    private void startNameTagTimer() {
        if (null != mNameTagTimer) {
            mNameTagTimer.cancel();
        }
        mNameTagTimer = new Timer();
        mNameTagTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, which is why it takes the lock before it
                // notifies the listener, hides the tag by resetting the point and dirty rect, and
                // queues a repaint (code 16) that draws the surface without the tag.
                synchronized (mLock) {
                    if (null != mListener) {
                        mListener.onContentUpdated();
                    }
                    mNameTagDirty.set(0, 0, 0, 0);
                    mNameTagPoint.set(-1, -1);
                    sendMessage(16);
                }
            }
        }, ANNO_NAME_TAG_VISIBLE_INTERVAL);
    }

    private void stopTimer() {
        if (mNameTagTimer != null) {
            mNameTagTimer.cancel();
            mNameTagTimer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        AnnoUtil.log(TAG, "onSurfaceTextureAvailable");
        // The view is enabled and shown once its surface exists. Content reaches the surface only
        // when lockCanvas in refreshToView returns a canvas.
        setEnabled(true);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // Returning true lets this view release the SurfaceTexture once it is destroyed.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }

    /**
     * Only a changed layout notifies the listener and queues a repaint (code 16).
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        synchronized (mLock) {
            if (changed) {
                if (null != mListener) {
                    mListener.onContentUpdated();
                }
                sendMessage(16);
            }
        }
    }

    /**
     * Called through IAnnoContentListener. Queues code 2, which on the render thread notifies the
     * listener and then repaints.
     */
    @Override
    public void endDraw() {
        sendMessage(2);
    }

    /**
     * Forwards a message built by the caller. Unlike sendMessage, it neither removes pending
     * duplicates nor attaches a bundle, so the caller must put AnnoRenderData under
     * "BUNDLE_RENDER_DATA" or handleMessage drops the message.
     */
    @Override
    public void sendContentMessage(Message msg) {
        if (null != mRenderThread && null != mRenderHandler) {
            mRenderHandler.sendMessage(msg);
        }
    }

    public void forceUpdate() {
        sendMessage(16);
    }

    /**
     * The view is opaque only for whiteboard sharing. For the presenter, the bitmaps are created
     * before the renderer starts and the thread runs, so the first drawing messages find a canvas.
     * Non-presenters get a hidden view with no listener, bitmaps or thread.
     */
    public void onAnnotateStartedUp(@NonNull IAnnoContentViewListener listener) {
        AnnoUtil.log(TAG, "onAnnotateStartedUp");
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null) {
            AnnoUtil.log(TAG, "onAnnotateStartedUp annotationSession is null");
            return;
        }
        setOpaque(annotationSession.isSharingWhiteboard());
        if (annotationSession.isPresenter()) {
            mListener = listener;
            setVisibility(View.VISIBLE);
            synchronized (mLock) {
                createBitmap();
                mContentRender.startAnnotation(this);
                startThread();
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * The listener is cleared first, so a queued endDraw returns early. The timer and thread are
     * stopped before the bitmaps are destroyed.
     */
    public void onAnnotateShutDown() {
        AnnoUtil.log(TAG, "stopAnnotation");
        synchronized (mLock) {
            mListener = null;
            stopTimer();
            stopThread();
            mContentRender.stopAnnotation();
            destroyBitmap();
        }
        setVisibility(View.GONE);
    }

    /**
     * For the presenter, the size comes from the session's screen rect. For others, the margins
     * are taken off both sides of the view's current size: a 1000 by 600 view with left 20 and top
     * 10 becomes 960 by 580. Either way, the window info sets equal margins on opposite sides.
     */
    public void updateAnnotateWndSize() {
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null) {
            AnnoUtil.log(TAG, "updateAnnotateWndSize annotationSession is null");
            return;
        }
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) getLayoutParams();
        lp.width = annotationSession.getScreenRect().width();
        lp.height = annotationSession.getScreenRect().height();
        AnnoWindowInfo info = annotationSession.getAnnoWindowInfo();
        if (!annotationSession.isPresenter()) {
            lp.height = getHeight() - info.top * 2;
            lp.width = getWidth() - info.left * 2;
        }
        lp.setMargins(info.left, info.top, info.left, info.top);
        setLayoutParams(lp);
    }

    /**
     * Returns the bitmap the render thread draws into, as it is. It may be null before
     * createBitmap or after shutdown.
     */
    public Bitmap getContentBitmap() {
        return mBitmap;
    }

    /**
     * True from a name message until the timer expires and resets the point.
     */
    public boolean isNeedBlendNameTag() {
        return !mNameTagPoint.equals(-1, -1);
    }

    @Nullable
    public Bitmap getNameTagBitmap() {
        return mNameTagBitmap;
    }

    @NonNull
    public Point getNameTagPoint() {
        return mNameTagPoint;
    }

    /**
     * Runs on AnnoRenderThread and maps message codes to drawing operations on mCanvas or
     * mNameTagCanvas.
     */
    class RenderHandler extends Handler {
        RenderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            Bundle data = msg.getData();
            // Every message is dropped, a refresh included, while either canvas is missing, as
            // before createBitmap or after destroyBitmap.
            if (null == data || null == mCanvas || null == mNameTagCanvas) {
                return;
            }
            AnnoRenderData renderData = (AnnoRenderData) data.getSerializable("BUNDLE_RENDER_DATA");
            if (null == renderData) {
                return;
            }
            // Codes 3 to 9 draw only into the off-screen bitmaps. The surface shows the result
            // after code 2 or 16 arrives.
            switch (msg.what) {
                case 3:
                    clear(renderData);
                    break;
                case 4:
                    strokeLine(renderData);
                    break;
                case 5:
                    drawEllipse(renderData);
                    break;
                case 6:
                    drawRectangle(renderData);
                    break;
                case 7:
                    drawPath(renderData);
                    break;
                case 8:
                    drawText(renderData, false);
                    break;
                case 9:
                    drawAnnotatorName(renderData);
                    break;
                case 2:
                    endDraw();
                    break;
                case 16:
                    refreshToView();
                    break;
                default:
                    break;
            }
        }

        private void endDraw() {
            synchronized (mLock) {
                if (null == mListener) {
                    return;
                }
                mListener.onContentUpdated();
                refreshToView();
            }
        }

        /**
         * For a whiteboard the bitmap is filled with data.color. Otherwise CLEAR mode wipes it to
         * transparent whatever the color.
         */
        private void clear(@NonNull AnnoRenderData data) {
            if (null != mCanvas) {
                synchronized (mLock) {
                    final AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
                    if (null != annotationSession) {
                        if (annotationSession.isSharingWhiteboard()) {
                            mCanvas.drawColor(data.color);
                        } else {
                            mCanvas.drawColor(data.color, PorterDuff.Mode.CLEAR);
                        }
                    } else {
                        AnnoUtil.log(TAG, "clear annotationSession is null");
                    }
                }
            }
        }

        /**
         * rectF holds two endpoints here, not a box: the line runs from (left, top) to (right,
         * bottom).
         */
        private void strokeLine(@NonNull AnnoRenderData data) {
            synchronized (mLock) {
                if (null != mCanvas) {
                    mCanvas.drawLine(data.rectF.left, data.rectF.top, data.rectF.right, data.rectF.bottom,
                            data.drawPaint);
                }
            }
        }

        private void drawEllipse(@NonNull AnnoRenderData data) {
            synchronized (mLock) {
                if (null != mCanvas) {
                    mCanvas.drawOval(data.rectF, data.drawPaint);
                }
            }
        }

        private void drawRectangle(@NonNull AnnoRenderData data) {
            synchronized (mLock) {
                if (null != mCanvas) {
                    mCanvas.drawRect(data.rectF, data.drawPaint);
                }
            }
        }

        /**
         * Builds a new Path for each message from the list, so nothing carries over between
         * messages. The whole path is drawn once, with drawPaint, after the list ends. Unknown
         * types are skipped.
         */
        private void drawPath(@NonNull AnnoRenderData data) {
            synchronized (mLock) {
                ArrayList<AnnoPath> pathList = data.pathList;
                if (null == pathList) {
                    return;
                }
                Path path = new Path();
                for (int i = 0; i < pathList.size(); i++) {
                    AnnoPath p = pathList.get(i);
                    switch (p._type) {
                        case 0:
                            path.reset();
                            break;
                        case 1:
                            path.close();
                            break;
                        case 2:
                            path.moveTo(p._point1_x, p._point1_y);
                            break;
                        case 3:
                            path.lineTo(p._point1_x, p._point1_y);
                            break;
                        case 4:
                            path.quadTo(p._point1_x, p._point1_y, p._point2_x, p._point2_y);
                            break;
                        case 5:
                            path.cubicTo(p._point1_x, p._point1_y, p._point2_x, p._point2_y,
                                    p._point3_x, p._point3_y);
                            break;
                        default:
                            break;
                    }
                }
                if (null != mCanvas) {
                    mCanvas.drawPath(path, data.drawPaint);
                }
            }
        }

        /**
         * isNameTag picks the tag canvas, but truncation and alignment depend on wordWarp. Without
         * wordWarp, text over 10 characters keeps its first 9 plus "...", so "Presentation"
         * becomes "Presentat...", and the result is centred in rectF. With wordWarp, text wraps to
         * the rectF width, starting at its top-left.
         */
        private void drawText(@NonNull AnnoRenderData data, boolean isNameTag) {
            synchronized (mLock) {
                Canvas canvas = isNameTag ? mNameTagCanvas : mCanvas;
                if (null != data.text && null != canvas) {
                    RectF rectF = data.rectF;
                    String text = data.text;
                    if (!data.wordWarp) {
                        if (data.text.length() > 10) {
                            text = data.text.substring(0, 9) + "...";
                        }
                    }
                    StaticLayout staticLayout = new StaticLayout(text, (TextPaint) data.textPaint, (int) rectF.width(),
                            data.wordWarp ? Layout.Alignment.ALIGN_NORMAL : Layout.Alignment.ALIGN_CENTER,
                            1.05f, 0, false);
                    // save and restore keep the translation from lasting on the shared canvas.
                    canvas.save();
                    if (!data.wordWarp) {
                        // Centres the layout vertically. For a rectF with top 0 and height 30 and
                        // a layout height of 20, y = 0 + 15 - 10 = 5.
                        canvas.translate(rectF.left, rectF.top + rectF.height() / 2
                                - (float) staticLayout.getHeight() / 2);
                    } else {
                        canvas.translate(data.rectF.left, data.rectF.top);
                    }
                    staticLayout.draw(canvas);
                    canvas.restore();
                }
            }
        }

        /**
         * Restarts the expiry timer and clamps the tag position. It then draws the tag background
         * in drawPaint with a 3 dp corner radius and the name text on top.
         */
        public void drawAnnotatorName(@NonNull AnnoRenderData data) {
            synchronized (mLock) {
                if (null != mNameTagCanvas) {
                    startNameTagTimer();

                    updateNameTagPosition((int) data.rectF.left, (int) data.rectF.top);
                    // Matches the tag bitmap size and the 120 by 30 box used in
                    // updateNameTagPosition.
                    RectF rect = new RectF(0, 0, 120, 30);
                    float rx = ZmUIUtils.dip2px(mAnnoHelper.getContext(), 3);
                    float ry = rx;
                    mNameTagCanvas.drawARGB(0, 0, 0, 0);
                    mNameTagCanvas.drawRoundRect(rect, rx, ry, data.drawPaint);

                    // Replaces data.rectF with the tag's own box, so drawText lays the name out
                    // inside the tag bitmap rather than at the screen position.
                    data.rectF = rect;
                    drawText(data, true);
                }
            }
        }

        /**
         * Clamps the tag to the session screen rect. With a rect of (0, 0, 1920, 1080), an input
         * of x 1850 and y 1070 becomes x 1800 and y 1050.
         */
        private void updateNameTagPosition(int x, int y) {
            synchronized (mLock) {
                final AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
                if (null == annotationSession) {
                    AnnoUtil.log(TAG, "updateNameTagPosition annotationSession is null");
                    return;
                }
                Rect rect = annotationSession.getScreenRect();
                mNameTagPoint.y = y;
                if (x < rect.left) {
                    mNameTagPoint.x = rect.left;
                } else if (x + 120 > rect.right) {
                    mNameTagPoint.x = rect.right - 120;
                } else {
                    mNameTagPoint.x = x;
                }

                if (y < rect.top) {
                    mNameTagPoint.y = rect.top;
                } else if (y + 30 > rect.bottom) {
                    mNameTagPoint.y = rect.bottom - 30;
                }

                updateNameTagDirty(new Rect(mNameTagPoint.x, mNameTagPoint.y,
                        mNameTagPoint.x + 120, mNameTagPoint.y + 30));
            }
        }

        /**
         * Grows the dirty rect to the union of the old one and the new area: (10,10,130,40) plus
         * (50,5,170,35) gives (10,5,170,40). When it is empty, it takes the passed Rect object
         * itself.
         */
        private void updateNameTagDirty(Rect dirty) {
            if (mNameTagDirty.isEmpty()) {
                mNameTagDirty = dirty;
            } else {
                mNameTagDirty.left = Math.min(mNameTagDirty.left, dirty.left);
                mNameTagDirty.top = Math.min(mNameTagDirty.top, dirty.top);
                mNameTagDirty.right = Math.max(mNameTagDirty.right, dirty.right);
                mNameTagDirty.bottom = Math.max(mNameTagDirty.bottom, dirty.bottom);
            }
        }

        /**
         * Holds mLock through the whole lock, draw and post cycle, so the bitmaps cannot be
         * recycled while they are drawn. Non-presenters and missing bitmaps skip the repaint.
         */
        private void refreshToView() {
            synchronized (mLock) {
                final AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
                if (null == annotationSession) {
                    AnnoUtil.log(TAG, "refreshToView annotationSession is null");
                    return;
                }
                if (!annotationSession.isPresenter() || null == mBitmap || null == mNameTagBitmap) {
                    return;
                }
                Canvas canvas = null;
                try {
                    canvas = lockCanvas();

                    if (canvas == null) {
                        return;
                    }
                    // The bitmap is drawn with the default source-over blend. Without this clear,
                    // transparent areas would still show the last frame of the surface.
                    if (!annotationSession.isSharingWhiteboard()) {
                        canvas.drawColor(0xFFFFFFFF, PorterDuff.Mode.CLEAR);
                    }
                    canvas.drawBitmap(mBitmap, 0, 0, null);
                    if (!mNameTagPoint.equals(-1, -1)) {
                        canvas.drawBitmap(mNameTagBitmap, mNameTagPoint.x, mNameTagPoint.y, null);
                    }
                } finally {
                    if (canvas != null) {
                        unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    }
}
