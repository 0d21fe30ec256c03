/*
 * Renders annotation commands for one layer, content or feedback, into an offscreen ARGB bitmap
 * and copies it onto a canvas lent by a registered listener. onAnnoStart, called on the main
 * thread, builds the bitmaps and starts a HandlerThread. Its RenderHandler reads AnnoRenderData
 * from each message bundle and dispatches on msg.what to a drawing step. The feedback layer adds a
 * 40 ms timer that pushes the input dirty region and spotlight, and the content layer shows a
 * small name tag for three seconds. Bitmaps, canvases, positions and flags are shared by the main,
 * render and timer threads under the lock from ZmAnnotateGlobalInst, and onAnnoStop tears
 * everything down in reverse.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.enums.AnnoBitmapType;
import com.belrozo.annotate.enums.AnnoLayerType;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.render.AnnoRenderData;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import us.zoom.androidlib.app.ZmBaseApplication;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class AnnoRenderImplement {
    private static final String TAG = "Annotate_Log_AnnoRenderImplement";
    /**
     * Period in milliseconds of the feedback refresh timer; 40 ms gives about 25 pushes per
     * second.
     */
    private static final int ANNO_REFRESH_TIME = 40;
    /**
     * Delay after the latest name tag draw before the tag is hidden: 3 * 1000 = 3000 ms.
     */
    private static final int ANNO_NAME_TAG_VISIBLE_INTERVAL = 3 * 1000;

    /**
     * Non-null from startThread until stopThread; every send method checks it and drops messages
     * when it is null.
     */
    @Nullable
    private HandlerThread mRenderThread;
    @Nullable
    private Handler mRenderHandler;
    /**
     * Decoded only for the feedback layer; half its width becomes mSpolightOffset.
     */
    @Nullable
    private Bitmap mSpolightBitmap;
    @Nullable
    private Timer mFeedbackRefreshTimer;
    @NonNull
    private final Handler mFeedbackHandler = new Handler();
    @Nullable
    private Runnable mFeedbackRunnable;
    /**
     * The timer pushes feedback only while this is true. The render handler (feedback layer) and
     * refreshLocalFeedback set it false, and the clear runnable or setNeedRefreshLocalFeedback set
     * it true again.
     */
    private boolean mNeedRefreshLocalFeedback = true;
    /**
     * True while the last pick state was above zero; while set, the refresh timer skips its push.
     */
    private boolean mHasPicked;
    /**
     * Non-zero only between update-cache-begin and update-cache messages. While set, clear paints
     * an opaque color, endDraw does not push to the view, and updateCache takes a snapshot.
     */
    private long mCurPageId;
    @Nullable
    public Bitmap mBitmap;
    @Nullable
    public Canvas mCanvas;
    @Nullable
    public Canvas mFeedbackLocalCanvas;
    @Nullable
    private IAnnoRenderImplementListener mListener;
    @Nullable
    private Timer mNameTagTimer;
    @Nullable
    private Bitmap mNameTagBitmap;
    /**
     * Union of the screen rectangles the name tag has covered since it was last hidden; reset to
     * empty by the name tag timer.
     */
    @NonNull
    private Rect mNameTagDirty = new Rect();
    @Nullable
    private Canvas mNameTagCanvas;
    /**
     * Extra bitmaps keyed by page id, filled by createBitmap and emptied by deleteBitmap.
     */
    @NonNull
    private final Map<Long, Bitmap> mBitmapList = new ArrayMap<>();
    /**
     * (-1, -1) means no position. refreshNativeContent skips the name tag while mNameTagPos holds
     * that value.
     */
    @NonNull
    private final Point mSpolightPos = new Point(-1, -1);
    @NonNull
    private final Point mNameTagPos = new Point(-1, -1);
    /**
     * Given CLEAR mode in init, so drawPaint with it wipes a whole canvas to transparent.
     */
    @NonNull
    private final Paint mCleanPaint = new Paint();
    /**
     * Half the spotlight image width, subtracted from both coordinates to centre the image on the
     * pointer. For a 64 px image the offset is 32, so a pointer at (100, 200) draws at (68, 168).
     */
    private int mSpolightOffset;

    public AnnoLayerType mLayerType;
    /**
     * Volatile because the render thread and timer thread read it while the main thread changes it
     * in startThread and stopThread.
     */
    protected volatile boolean isStoppped = false;

    /**
     * The layer type is fixed here and picks the branch in every layer-dependent method; no bitmap
     * or thread exists until onAnnoStart.
     */
    public AnnoRenderImplement(AnnoLayerType layerType) {
        this.mLayerType = layerType;
        init();
    }

    private void init() {
        // Set the transparency.
        ZMLog.d(TAG, "init: ");
        mCleanPaint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
    }

    private void createRenderBitmap() {
        try {
            ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
            if (null == mgr) {
                return;
            }
            AnnoDataMgr dataMgr = mgr.getAnnoDataMgr();
            // Old bitmaps are destroyed and new ones created under the shared lock, so the render
            // and timer threads, which take the same lock, cannot draw into a half-replaced
            // bitmap.
            synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
                final Rect rect;
                // Also recycles the spotlight and name tag bitmaps, which are rebuilt at the end
                // of this block.
                destroyBitmap();
                // With rotation on, a square bitmap is used so the content fits either
                // orientation. For example, a 1080x2340 display gives a 2340x2340 bitmap.
                if (dataMgr.isRotateScreen()) {
                    // Square bitmap sized to the largest display dimension.
                    Context app = ZmBaseApplication.getApplication();
                    if (app == null) {
                        ZmExceptionDumpUtils.throwNullPointException("createRenderBitmap");
                        return;
                    }
                    int maxReal = ZmUIUtils.getMaxDisplayRealSize(app);
                    mBitmap = ImageUtil.createBitmapSafe(maxReal, maxReal, Bitmap.Config.ARGB_8888);
                } else {
                    rect = dataMgr.getScreenRect();
                    mBitmap = ImageUtil.createBitmapSafe(rect.width(), rect.height(),
                            Bitmap.Config.ARGB_8888);
                }

                if (null != mBitmap) {
                    mCanvas = new Canvas(mBitmap);
                    // The content layer starts opaque white when a whiteboard is shared and
                    // transparent otherwise.
                    if (isContentLayer()) {
                        if (dataMgr.isSharingWhiteboard()) {
                            mCanvas.drawColor(Color.WHITE);
                        } else {
                            mCanvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
                        }
                    }
                    mFeedbackLocalCanvas = new Canvas(mBitmap);
                }

                // The feedback layer needs only the spotlight image; the other layer type gets the
                // name tag bitmap instead.
                if (isFeedbackLayer()) {
                    createFeedbackBitmap();
                } else {
                    createContentBitmap();
                }
            }
        } catch (OutOfMemoryError e) {
            // On allocation failure, whatever was created is released; the render handler then
            // returns early because mCanvas is null.
            destroyBitmap();
        }
    }

    private void createFeedbackBitmap() {
        Context app = ZmBaseApplication.getApplication();
        if (app == null) {
            ZmExceptionDumpUtils.throwNullPointException("createFeedbackBitmap");
            return;
        }
        // The spotlight image is decoded from an app resource, and its width sets the centring
        // offset used by setSpolightPos.
        mSpolightBitmap = BitmapFactory.decodeResource(app.getResources(), R.drawable.zm_share_spot);
        mSpolightOffset = mSpolightBitmap.getWidth() / 2;
    }

    private void createContentBitmap() {
        // The name tag is a fixed 120x30 pixel bitmap, the same size used for clamping and drawing
        // it below.
        mNameTagBitmap = Bitmap.createBitmap(120, 30, Bitmap.Config.ARGB_8888);
        mNameTagBitmap.eraseColor(Color.TRANSPARENT);
        if (null != mNameTagBitmap) {
            mNameTagCanvas = new Canvas(mNameTagBitmap);
            mNameTagCanvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
        }
    }

    /**
     * Nulls each canvas before recycling its bitmap, so later calls find null and return instead
     * of drawing. Already recycled bitmaps are skipped, so calling this twice is harmless.
     */
    private void destroyBitmap() {
        synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
            if (null != mNameTagBitmap && !mNameTagBitmap.isRecycled()) {
                mNameTagCanvas = null;
                mNameTagBitmap.recycle();
                mNameTagBitmap = null;
            }
            if (null != mSpolightBitmap && !mSpolightBitmap.isRecycled()) {
                mSpolightBitmap.recycle();
                mSpolightBitmap = null;
            }
            if (null != mBitmap && !mBitmap.isRecycled()) {
                ZMLog.i(TAG, "destroyBitmap");
                mCanvas = null;
                mFeedbackLocalCanvas = null;
                mBitmap.recycle();
                mBitmap = null;
            }
        }
    }

    /**
     * The thread is created only once; later calls only clear the stopped flag so messages are
     * handled again.
     */
    private void startThread() {
        ZMLog.i(TAG, "startThread");
        if (null == mRenderThread) {
            mRenderThread = new HandlerThread("AnnoRenderThread");
            mRenderThread.start();
            createHandler();
        }

        isStoppped = false;
    }

    /**
     * Pending messages are removed before the looper quits so queued draws do not run. The stopped
     * flag is set even if no thread existed.
     */
    private void stopThread() {
        ZMLog.d(TAG, "stopThread: ");
        if (null != mRenderThread && null != mRenderHandler) {
            mRenderHandler.removeCallbacksAndMessages(null);
            mRenderThread.quit();
            mRenderThread = null;
            mRenderHandler = null;
        }

        isStoppped = true;
    }

    /**
     * getLooper on a started HandlerThread waits until its looper exists, so the handler is bound
     * to the render thread.
     */
    private void createHandler() {
        if (null != mRenderThread) {
            Looper handlerLooper = mRenderThread.getLooper();
            mRenderHandler = new RenderHandler(handlerLooper);
        }
    }

    private void stopFeedbackRefreshTimer() {
        if (null != mFeedbackRefreshTimer) {
            mFeedbackRefreshTimer.cancel();
            mFeedbackRefreshTimer = null;
        }
    }

    /**
     * Runs on the render thread. Every drawing step executes inside handleMessage while the shared
     * lock is held.
     */
    class RenderHandler extends Handler {

        RenderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@Nullable Message msg) {
            if (null == msg) {
                return;
            }

            Bundle dataBundle = msg.getData();
            if (null == dataBundle) {
                return;
            }

            // Without a render bitmap there is nothing to draw into, so the message is dropped
            // before its data is read.
            if (mCanvas == null) {
                return;
            }

            // Get the rendering data.
            AnnoRenderData renderData =
                    (AnnoRenderData) dataBundle.getSerializable("BUNDLE_RENDER_DATA");
            if (null == renderData) {
                return;
            }

            // The whole draw happens under the lock, so main-thread pick updates and timer pushes
            // see either the state before this message or the state after it.
            synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
                if (isStoppped) {
                    ZMLog.d(TAG, "handleMessage: render stopped");
                    return;
                }

                // Any render message on the feedback layer holds back the timer push until
                // something sets the refresh flag again.
                if (isFeedbackLayer()) {
                    mNeedRefreshLocalFeedback = false;
                }

                // Each code maps to one step: for example, 11 is refreshToView, 12 starts and 13
                // finishes a page cache pass. Unknown codes do nothing.
                switch (msg.what) {
                    case 1:
                        endDraw();
                        break;
                    case 2:
                        clear(renderData);
                        break;
                    case 3:
                        clearRect();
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
                    case 10:
                        drawImage(renderData);
                        break;
                    case 11:
                        refreshToView();
                        break;
                    case 12:
                        updateCacheBitmapBegin(renderData);
                        break;
                    case 13:
                        updateCacheBitmap(renderData);
                        break;
                }
            }
        }

        /**
         * Pushes to the view only when a listener is registered and no page cache pass is in
         * progress (mCurPageId is 0).
         */
        private void endDraw() {
            if (null != mListener) {
                if (mCurPageId == 0) {
                    notifyContentUpdated();
                    refreshToView();
                }
            }
        }

        /**
         * Fills with the opaque renderData.color for a shared whiteboard on the content layer, or
         * during a page cache pass. Otherwise CLEAR mode erases to transparent, whatever the
         * color.
         */
        private void clear(@NonNull AnnoRenderData renderData) {
            if (null == mCanvas) {
                return;
            }

            ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
            if (null == mgr) {
                return;
            }

            AnnoDataMgr dataMgr = mgr.getAnnoDataMgr();
            if ((dataMgr.isSharingWhiteboard() && isContentLayer()) || mCurPageId != 0) {
                mCanvas.drawColor(renderData.color);
            } else {
                mCanvas.drawColor(renderData.color, PorterDuff.Mode.CLEAR);
            }
        }

        /**
         * Erases the entire canvas, inside its current clip, with the CLEAR paint; no rectangle
         * from the message is used.
         */
        private void clearRect() {
            if (null != mCanvas) {
                mCanvas.drawPaint(mCleanPaint);
            }
        }

        /**
         * The line's two endpoints travel in the rect fields: (left, top) is the start and (right,
         * bottom) is the end.
         */
        private void strokeLine(@NonNull AnnoRenderData renderData) {
            if (null != mCanvas) {
                mCanvas.drawLine(renderData.rectF.left, renderData.rectF.top, renderData.rectF.right,
                        renderData.rectF.bottom, renderData.drawPaint);
            }
        }

        private void drawEllipse(@NonNull AnnoRenderData renderData) {
            if (null != mCanvas) {
                mCanvas.drawOval(renderData.rectF, renderData.drawPaint);
            }
        }

        private void drawRectangle(@NonNull AnnoRenderData renderData) {
            if (null != mCanvas) {
                mCanvas.drawRect(renderData.rectF, renderData.drawPaint);
            }
        }

        /**
         * Replays path commands into one Path and draws it once with the message paint. A null
         * list draws nothing; an empty list draws an empty path.
         */
        private void drawPath(@NonNull AnnoRenderData renderData) {
            List<AnnotationProtos.DrawAnnoPath> pathList = renderData.drawAnnoPathList;
            if (null == pathList) {
                return;
            }

            Path path = new Path();
            AnnotationProtos.DrawAnnoPath drawPath;
            for (int index = 0; index < pathList.size(); index++) {
                drawPath = pathList.get(index);

                // The type codes are 0 reset, 1 close, 2 moveTo, 3 lineTo, 4 quadTo (point 1 is
                // the control point, point 2 the end), and 5 cubicTo. Other values are skipped.
                switch (drawPath.getType()) {
                    case 0:
                        path.reset();
                        break;
                    case 1:
                        path.close();
                        break;
                    case 2:
                        path.moveTo(drawPath.getPoint1X(), drawPath.getPoint1Y());
                        break;
                    case 3:
                        path.lineTo(drawPath.getPoint1X(), drawPath.getPoint1Y());
                        break;
                    case 4:
                        path.quadTo(drawPath.getPoint1X(), drawPath.getPoint1Y(),
                                drawPath.getPoint2X(), drawPath.getPoint2Y());
                        break;
                    case 5:
                        path.cubicTo(drawPath.getPoint1X(), drawPath.getPoint1Y(),
                                drawPath.getPoint2X(), drawPath.getPoint2Y(),
                                drawPath.getPoint3X(), drawPath.getPoint3Y());
                        break;
                }
            }

            if (null != mCanvas) {
                mCanvas.drawPath(path, renderData.drawPaint);
            }
        }

        /**
         * Draws into the name tag canvas or the render canvas. Text that does not wrap and is
         * longer than 10 characters becomes its first 9 plus "...", so "Presentation" becomes
         * "Presentat..." while a 10-character string is kept whole.
         */
        private void drawText(@NonNull AnnoRenderData renderData, boolean isNameTag) {
            Canvas canvas = isNameTag ? mNameTagCanvas : mCanvas;
            if (null == renderData.text || null == canvas) {
                return;
            }

            RectF rectF = renderData.rectF;
            String text = renderData.text;
            if (!renderData.wordWarp && renderData.text.length() > 10) {
                text = renderData.text.substring(0, 9) + "...";
            }

            Layout.Alignment layoutAlignment = Layout.Alignment.ALIGN_NORMAL;
            // Alignment 1 centres the text, 2 aligns it to the opposite edge, and any other value
            // keeps normal alignment.
            if (1 == renderData.textAlignment) {
                layoutAlignment = Layout.Alignment.ALIGN_CENTER;
            } else if (2 == renderData.textAlignment) {
                layoutAlignment = Layout.Alignment.ALIGN_OPPOSITE;
            }

            // When the width of the text is negative, don't draw.
            if ((int) rectF.width() < 0) {
                return;
            }

            // The layout wraps the text to the rect width, so the width must not be negative when
            // it reaches here.
            StaticLayout staticLayout =
                    new StaticLayout(text, (TextPaint) renderData.textPaint, (int) rectF.width(),
                            layoutAlignment, 1.0f, 0.0f, false);
            // save and restore undo the translate, so later draws on the same canvas keep their
            // own transform.
            canvas.save();
            // Both branches centre the layout vertically: y = top + (rect height - layout height)
            // / 2. For example, top 0, height 30 and layout height 20 give y = 5.
            if (!renderData.wordWarp) {
                canvas.translate(rectF.left,
                        (rectF.top + rectF.height() / 2) - staticLayout.getHeight() / 2.0f);
            } else {
                float textLocationY = rectF.top
                        + ((rectF.bottom - rectF.top - staticLayout.getHeight()) / 2);
                canvas.translate(rectF.left, textLocationY);
            }
            staticLayout.draw(canvas);
            canvas.restore();
        }

        /**
         * Does nothing when no name tag canvas exists. The 3-second hide timer restarts before
         * each draw.
         */
        private void drawAnnotatorName(@NonNull AnnoRenderData renderData) {
            if (null != mNameTagCanvas) {
                // Restart the timer that hides the nametag.
                startNameTagTimer();

                // Draw nametag.
                updateNameTagPosition((int) renderData.rectF.left, (int) renderData.rectF.top);
                // Tag-local coordinates covering the whole 120x30 name tag bitmap.
                RectF rectF = new RectF(0, 0, 120, 30);
                mNameTagCanvas.drawARGB(0, 0, 0, 0);
                mNameTagCanvas.drawRoundRect(rectF, 3, 3, renderData.drawPaint);
                // renderData is changed in place so drawText centres the name inside the tag box
                // rather than at the screen position.
                renderData.rectF = rectF;
                renderData.textAlignment = 1;
                drawText(renderData, true);
            }
        }

        /**
         * Source and destination are the same rect, so the image is copied pixel for pixel into
         * the matching area. The incoming bitmap is recycled and cleared, so the same renderData
         * draws its image only once.
         */
        private void drawImage(@NonNull AnnoRenderData renderData) {
            if (null != mCanvas && null != renderData.bitmap) {
                RectF rectF = renderData.rectF;
                Rect rect = new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right,
                        (int) rectF.bottom);
                mCanvas.drawBitmap(renderData.bitmap, rect, rect, null);
                renderData.bitmap.recycle();
                renderData.bitmap = null;
            }
        }

        /**
         * Starts a page cache pass; on the feedback layer, drawing is scaled and shifted to the
         * page's zoom and offset until the pass ends.
         */
        private void updateCacheBitmapBegin(@NonNull AnnoRenderData renderData) {
            mCurPageId = renderData.pageId;
            ZMLog.d(TAG,
                    "updateCacheBitmapBegin() called with: pageId = [" + mCurPageId + "]");
            if (isFeedbackLayer()) {
                setMatrix(renderData.zoomFactor, renderData.offsetX, renderData.offsetY);
            }
        }

        /**
         * The snapshot is taken first, while mCurPageId still names the page. After that the
         * export is reported, the id is reset, and the feedback layer is wiped and returned to the
         * identity matrix.
         */
        private void updateCacheBitmap(@NonNull AnnoRenderData renderData) {
            ZMLog.d(TAG, "updateCacheBitmap() called with: renderData = [" + renderData + "]");
            updateCache();
            ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
            if (null == mgr) {
                return;
            }

            if (renderData.isExport && renderData.isExportDone) {
                ZMLog.d(TAG, "updateCacheBitmap: export id [" + mCurPageId + "]");
                mgr.getCloudWhiteboardPageMgr().onExportSingleDone(true);
            }

            mCurPageId = 0;
            if (null != mCanvas && isFeedbackLayer()) {
                mCanvas.drawColor(Color.WHITE, android.graphics.PorterDuff.Mode.CLEAR);
                setMatrix(1.0f, 0, 0);
            }
        }

        /**
         * Turns the render bitmap into a screen-sized bitmap, hands a thumbnail sized to the page
         * item dimensions to the page manager, stores the full bitmap in the disk cache, then
         * recycles it. Does nothing outside a cache pass.
         */
        private void updateCache() {
            if (null == mBitmap || mCurPageId == 0) {
                return;
            }

            ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
            if (null == mgr) {
                return;
            }

            Context context = ZmBaseApplication.getApplication();
            if (null == context) {
                return;
            }

            AnnoDataMgr dataMgr = mgr.getAnnoDataMgr();
            Rect viewRc = dataMgr.getScreenRect();
            Matrix matrix = new Matrix();
            Bitmap bitmap = ImageUtil.createBitmapSafe(mBitmap, viewRc.width(), viewRc.height(),
                    matrix, false);
            if (null != bitmap) {
                Bitmap wbImage =
                        ImageUtil.decodeSampledBitmapFromBitMap(bitmap,
                                context.getResources()
                                        .getDimensionPixelSize(R.dimen.zm_cloud_whiteboard_pages_item_width),
                                context.getResources()
                                        .getDimensionPixelSize(R.dimen.zm_cloud_whiteboard_pages_item_height),
                                false);
                if (null != wbImage) {
                    mgr.getCloudWhiteboardPageMgr().onPageSnapshotUpdate(mCurPageId, wbImage);
                }

                // Cache to local.
                String key = String.valueOf(mCurPageId);
                ZmAnnotateDiskCacheHelper.addToCache(key, bitmap);
                bitmap.recycle();
            }
        }

        /**
         * Keeps the 120x30 tag inside the screen rect. With a rect from 0 to 1080 wide, left 1000
         * gives 1000 + 120 = 1120 > 1080, so x becomes 960; a top of -5 with rect.top 0 becomes 0.
         */
        private void updateNameTagPosition(int left, int top) {
            ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
            if (null == mgr) {
                return;
            }

            AnnoDataMgr dataMgr = mgr.getAnnoDataMgr();
            Rect rect = dataMgr.getScreenRect();
            // Vertical offset.
            mNameTagPos.y = top;
            if (left < rect.left) {
                // out of the left boundary.
                mNameTagPos.x = rect.left;
            } else if (left + 120 > rect.right) {
                // out of the right boundary.
                mNameTagPos.x = rect.right - 120;
            } else {
                // Horizontal offset.
                mNameTagPos.x = left;
            }

            if (top < rect.top) {
                // out of the top boundary.
                mNameTagPos.y = rect.top;
            } else if (top + 30 > rect.bottom) {
                // out of the bottom boundary.
                mNameTagPos.y = rect.bottom - 30;
            }

            updateNameTagDirty(new Rect(mNameTagPos.x, mNameTagPos.y,
                    mNameTagPos.x + 120,
                    mNameTagPos.y + 30));
        }

        /**
         * Grows the dirty rect to the union of old and new. When it is empty, the field is
         * replaced by the new Rect object itself.
         */
        private void updateNameTagDirty(@NonNull Rect newRect) {
            if (mNameTagDirty.isEmpty()) {
                mNameTagDirty = newRect;
            } else {
                mNameTagDirty.left = Math.min(mNameTagDirty.left, newRect.left);
                mNameTagDirty.top = Math.min(mNameTagDirty.top, newRect.top);
                mNameTagDirty.right = Math.max(mNameTagDirty.right, newRect.right);
                mNameTagDirty.bottom = Math.max(mNameTagDirty.bottom, newRect.bottom);
            }
        }

        /**
         * Only the presenter pushes rendered content to the listener's canvas; other roles render
         * offscreen only.
         */
        private void refreshToView() {
            ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
            if (null == mgr) {
                return;
            }

            AnnoDataMgr dataMgr = mgr.getAnnoDataMgr();
            if (dataMgr.isPresenter()) {
                if (isFeedbackLayer()) {
                    refreshNativeFeedback();
                } else {
                    refreshNativeContent();
                }
            }
        }

        /**
         * Locks the listener canvas, wipes it and copies the full bitmap. Unlock runs in finally
         * even if the lock returned null or drawing threw, in which case null is passed back.
         */
        private void refreshNativeFeedback() {
            if (null == mListener || null == mBitmap) {
                return;
            }

            Canvas canvas = null;
            try {
                // step 1. Get the lock bitmap.
                canvas = mListener.getLockCanvas();
                if (null != canvas) {
                    // step2. Clear the old bitmap.
                    canvas.drawPaint(mCleanPaint);
                    // step3. Render new bitmap.
                    canvas.drawBitmap(mBitmap, 0, 0, null);
                }
            } finally {
                // step3. Unlock the bitmap.
                mListener.unlockCanvas(canvas);
            }
        }

        /**
         * When a whiteboard is shared the opaque render bitmap covers the whole canvas, so the
         * transparent wipe is skipped.
         */
        private void refreshNativeContent() {
            if (null == mListener || null == mBitmap) {
                return;
            }

            ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
            if (null == mgr) {
                return;
            }

            Canvas canvas = null;
            try {
                // step 1. Get the lock bitmap.
                canvas = mListener.getLockCanvas();
                if (null != canvas) {
                    // step2. Clear the old bitmap.
                    if (!mgr.getAnnoDataMgr().isSharingWhiteboard()) {
                        canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
                    }
                    // step3. Render new bitmap.
                    canvas.drawBitmap(mBitmap, 0, 0, null);
                    // step 4. Render name tag.
                    if (!mNameTagPos.equals(-1, -1)) {
                        canvas.drawBitmap(mNameTagBitmap, mNameTagPos.x, mNameTagPos.y, null);
                    }
                }
            } finally {
                // Step 4. Unlock the bitmap.
                mListener.unlockCanvas(canvas);
            }
        }
    }

    /**
     * A call off the main thread is reported through ZmExceptionDumpUtils. The listener is swapped
     * under the lock so the render thread sees it change only between messages.
     */
    public void registerLister(IAnnoRenderImplementListener lister) {
        ZMLog.d(TAG, "registerLister: ");
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("registerLister on non-main thread");
        }

        synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
            mListener = lister;
        }
    }

    public void unregisterListener() {
        ZMLog.d(TAG, "unregisterListener: ");
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("unregisterListener on non-main thread");
        }

        synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
            mListener = null;
        }
    }

    public boolean isFeedbackLayer() {
        return AnnoLayerType.ANNO_LAYER_TYPE_FEEDBACK == mLayerType;
    }

    public boolean isContentLayer() {
        return AnnoLayerType.ANNO_LAYER_TYPE_CONTENT == mLayerType;
    }

    /**
     * When the annotation module run, we start create bitmap and a handler thread.
     */
    public void onAnnoStart() {
        ZMLog.d(TAG, "onAnnoStart: ");
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("onAnnoStart on non-main thread");
        }

        synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
            createRenderBitmap();
            startThread();
            if (isFeedbackLayer()) {
                startFeedbackRefreshTimer();
                // Runs on mFeedbackHandler after startFeedbackClearTimer's delay. It wipes the
                // local feedback and re-arms the timer push, unless the user is still drawing.
                mFeedbackRunnable = () -> {
                    synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
                        AnnoViewMgr viewMgr = AnnoUtil.getAnnoViewMgr();
                        if (null != viewMgr && !viewMgr.isDrawing()) {
                            if (null != mFeedbackLocalCanvas) {
                                mFeedbackLocalCanvas.drawPaint(mCleanPaint);
                                mNeedRefreshLocalFeedback = true;
                                viewMgr.resetInputDirty();
                            }
                        }
                    }
                };
            }

            sendRefreshMessage();
        }
    }

    /**
     * When the annotation module stop, we destroy bitmap and the handler thread.
     */
    public void onAnnoStop() {
        ZMLog.d(TAG, "onAnnoStop: ");
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("onAnnoStop on non-main thread");
        }

        synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
            stopTimer();
            stopThread();
            destroyBitmap();
            stopFeedbackRefreshTimer();
        }
    }

    /**
     * Scales first, then translates, so a point maps to (zoom*x + offsetX, zoom*y + offsetY). With
     * zoom 2 and offset (10, 20), (5, 5) lands at (20, 30). Only mCanvas is affected.
     */
    public void setMatrix(float zoom, int offsetX, int offsetY) {
        if (null != mCanvas) {
            Matrix matrix = new Matrix();
            matrix.setScale(zoom, zoom);
            matrix.postTranslate(offsetX, offsetY);
            mCanvas.setMatrix(matrix);
        }
    }

    @Nullable
    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Nullable
    Bitmap getNameTagBitmap() {
        return mNameTagBitmap;
    }

    @Nullable
    Bitmap getSpolightBitmap() {
        return mSpolightBitmap;
    }

    @Nullable
    public Canvas getCanvas(AnnoBitmapType bitmapType) {
        switch (bitmapType) {
            case ANNO_BITMAP_TYPE_CONTENT:
                return mCanvas;
            case ANNO_BITMAP_TYPE_FEEDBACK:
                return mFeedbackLocalCanvas;
            case ANNO_BITMAP_TYPE_NAME_TAG:
            case ANNO_BITMAP_TYPE_SPOLIGHT:
            default:
                break;
        }

        return null;
    }

    @Nullable
    public Point getBitmapPos(AnnoBitmapType bitmapType) {
        switch (bitmapType) {
            case ANNO_BITMAP_TYPE_SPOLIGHT:
                return mSpolightPos;
            case ANNO_BITMAP_TYPE_NAME_TAG:
                return mNameTagPos;
            case ANNO_BITMAP_TYPE_CONTENT:
            case ANNO_BITMAP_TYPE_FEEDBACK:
            default:
                break;
        }

        return null;
    }

    // Set the current position of the spotlight.
    public void setSpolightPos(float x, float y) {
        // (-1, -1) is stored unshifted as the no-position marker; any other point is moved up and
        // left by the centring offset.
        mSpolightPos.set((int) x, (int) y);
        if (x != -1 && y != -1) {
            mSpolightPos.offset(-mSpolightOffset, -mSpolightOffset);
        }
    }

    /**
     * The view manager is notified before the lock is taken; only the flag write is guarded.
     */
    public void setNeedRefreshLocalFeedback(boolean needRefreshLocalFeedback) {
        notifyContentUpdated();
        synchronized (ZmAnnotateGlobalInst.getInstance().getLock()){
            mNeedRefreshLocalFeedback = needRefreshLocalFeedback;
        }
    }

    public boolean isNeedRefreshLocalFeedback() {
        return mNeedRefreshLocalFeedback;
    }

    public boolean hasPicked() {
        return mHasPicked;
    }

    /**
     * While a pick is active, wipes mBitmap (shared by both canvases) and pushes feedback at once,
     * since the refresh timer skips pushes in that state.
     */
    public void checkPickStatus() {
        synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
            if (mHasPicked && null != mFeedbackLocalCanvas && null != mCanvas) {
                mCanvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
                refreshLocalFeedback();
            }
        }
    }

    /**
     * A pick state above zero counts as picked, and only a change of state acts. For example, 0 to
     * 2 sets picked, 2 to 3 does nothing, and 2 to 0 erases the local drawing.
     */
    public void updatePickStatus(int pickState) {
        synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
            if (isStoppped) {
                ZMLog.d(TAG, "updatePickStatus: render stopped");
                return;
            }

            if (mHasPicked != (pickState > 0)) {
                mHasPicked = pickState > 0;
                if (!mHasPicked) {
                    // Clear the local annotation.
                    if (null != mCanvas) {
                        mCanvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
                    }
                }
            }
        }
    }

    /**
     * If allocation fails the map is left unchanged; otherwise the bitmap is stored under pageId.
     */
    public void createBitmap(long pageId, int width, int height) {
        Bitmap bitmap = ImageUtil.createBitmapSafe(width, height, Bitmap.Config.ARGB_8888);
        if (null != bitmap) {
            mBitmapList.put(pageId, bitmap);
        }
    }

    /**
     * An unknown id is a no-op apart from the remove; an already recycled bitmap is not recycled
     * again.
     */
    public void deleteBitmap(long pageId) {
        Bitmap bitmap = mBitmapList.get(pageId);
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        mBitmapList.remove(pageId);
    }

    /**
     * Queued as-is with no de-duplication; dropped when the thread is not running.
     */
    public void sendEventSinkMessage(Message msg) {
        if (null != mRenderThread) {
            if (null != mRenderHandler) {
                mRenderHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Any pending refresh message is removed first, so bursts collapse into one. A bundle is
     * attached because handleMessage reads its render data from the message bundle.
     */
    public void sendRefreshMessage() {
        if (null != mRenderThread) {
            if (null != mRenderHandler) {
                mRenderHandler.removeMessages(11);
                Message msg = new Message();
                Bundle data = AnnoUtil.packBundle();
                msg.setData(data);
                msg.what = 11;
                // sendMessage returns false when the looper is quitting; the handler is then
                // rebuilt from the current thread's looper and the message sent again.
                if (!mRenderHandler.sendMessage(msg)) {
                    createHandler();
                    mRenderHandler.sendMessage(msg);
                }

                notifyContentUpdated();
            }
        }

    }

    /**
     * Both timers are cancelled first so only one refresh timer runs. It fires at once, then every
     * 40 ms on its own thread, and pushes only when a refresh is pending and nothing is picked.
     */
    public void startFeedbackRefreshTimer() {
        stopTimer();
        stopFeedbackRefreshTimer();
        mFeedbackRefreshTimer = new Timer();
        mFeedbackRefreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
                    if (mNeedRefreshLocalFeedback && !mHasPicked) {
                        refreshLocalFeedback();
                    }
                }
            }
        }, 0, ANNO_REFRESH_TIME);
    }

    /**
     * Wipes the local feedback under the lock and pushes the empty result at once.
     */
    public void cleanFeedbackRender() {
        synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
            if (null != mFeedbackLocalCanvas) {
                mFeedbackLocalCanvas.drawPaint(mCleanPaint);
                refreshLocalFeedback();
            }
        }
    }

    /**
     * Repeated calls cancel the earlier post, so only the last delay counts. Before onAnnoStart on
     * a feedback layer the runnable is null and nothing happens.
     */
    public void startFeedbackClearTimer(int delay) {
        if (null != mFeedbackRunnable) {
            mFeedbackHandler.removeCallbacks(mFeedbackRunnable);
            mFeedbackHandler.postDelayed(mFeedbackRunnable, delay);
        }
    }

    /**
     * Works like sendRefreshMessage for any message code: pending messages with the same code are
     * removed first.
     */
    public void sendMessageToHandler(int what) {
        if (null != mRenderThread) {
            if (null != mRenderHandler) {
                mRenderHandler.removeMessages(what);
                Message msg = new Message();
                Bundle data = AnnoUtil.packBundle();
                msg.setData(data);
                msg.what = what;
                if (!mRenderHandler.sendMessage(msg)) {
                    createHandler();
                    mRenderHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Each name tag draw restarts the 3-second countdown. When it fires, the dirty rect and
     * position reset to hidden and a refresh is queued so the tag disappears from the view.
     */
    private void startNameTagTimer() {
        if (null != mNameTagTimer) {
            mNameTagTimer.cancel();
        }
        // Start the timer to clear the nametag.
        mNameTagTimer = new Timer();
        mNameTagTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Clear the nametag.
                synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
                    notifyContentUpdated();
                    mNameTagDirty.set(0, 0, 0, 0);
                    mNameTagPos.set(-1, -1);
                    sendRefreshMessage();
                }
            }
        }, ANNO_NAME_TAG_VISIBLE_INTERVAL);
    }

    private void stopTimer() {
        if (null != mNameTagTimer) {
            mNameTagTimer.cancel();
            mNameTagTimer = null;
        }
    }

    /**
     * Copies only the input dirty rect of mBitmap onto the wiped listener canvas and adds the
     * spotlight when that tool is active. Returns true only when a canvas was locked and then
     * unlocked.
     */
    private boolean refreshLocalFeedback() {
        Canvas feedbackCanvas = null;
        try {
            ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
            if (null == mgr) {
                return false;
            }

            AnnoViewMgr viewMgr = mgr.getAnnoViewMgr();
            if (null == viewMgr) {
                return false;
            }

            if (null == mListener) {
                return false;
            }

            if (null == mBitmap) {
                return false;
            }

            // step 1. Get the Canvas.
            feedbackCanvas = mListener.getLockCanvas();
            if (null != feedbackCanvas) {
                // step2. clear the canvas.
                feedbackCanvas.drawPaint(mCleanPaint);
                // step 2. Draw local feedback graphics.
                Rect rect = viewMgr.getInputDirty();
                if (null != rect && !rect.isEmpty()) {
                    feedbackCanvas.drawBitmap(mBitmap, rect, rect, null);
                }
                // step 3. Draw spolight.
                AnnoDataMgr dataMgr = mgr.getAnnoDataMgr();
                if (dataMgr.isSpolightTool()) {
                    if (dataMgr.isBitmapValid(mSpolightBitmap)) {
                        feedbackCanvas.drawBitmap(mSpolightBitmap, mSpolightPos.x, mSpolightPos.y, null);
                    }
                }
            }
        } catch (Throwable e) {
            // Drawing failed; the locked canvas is still released below.
        } finally {
            // The pending flag is cleared even when a check fails or drawing throws, so the timer
            // does not retry the same push every 40 ms.
            mNeedRefreshLocalFeedback = false;
        }

        // Unlock runs outside the try, after any drawing error has been caught, so a locked canvas
        // is still released.
        if (null != feedbackCanvas && null != mListener) {
            mListener.unlockCanvas(feedbackCanvas);
            return true;
        }

        return false;
    }

    /**
     * Tells the view manager which layer changed: true for content, false otherwise.
     */
    private void notifyContentUpdated() {
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (null == mgr) {
            return;
        }

        AnnoViewMgr viewMgr = mgr.getAnnoViewMgr();
        if (null != viewMgr) {
            viewMgr.onContentUpdated(isContentLayer());
        }
    }

    /**
     * A lock and unlock pair: each canvas from getLockCanvas is handed back through unlockCanvas
     * once drawing ends, and null may be passed when locking failed.
     */
    public interface IAnnoRenderImplementListener extends IListener {
        Canvas getLockCanvas();

        void unlockCanvas(Canvas canvas);
    }
}
