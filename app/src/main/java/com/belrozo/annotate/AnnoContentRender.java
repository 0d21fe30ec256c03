/*
 * Turns annotation drawing calls (clear, line, ellipse, rectangle, path, text, annotator name
 * label) into Android Message objects and hands them to one registered listener, which does the
 * rendering. Each message carries a code from 3 to 9 in what and a Bundle of geometry plus a
 * configured Paint or TextPaint. While no listener is registered, every draw and clear call
 * returns before building a paint or message, so startAnnotation must come before drawing takes
 * effect. A single shared instance owns a native handle made at construction and released by
 * clearInstance or at finalization. The transform and clear paths look up the annotation session
 * for the current conference instance type.
 */
package com.belrozo.annotate;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextPaint;

import androidx.annotation.Nullable;

import com.belrozo.annotate.render.AnnoPath;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.share.ui.controller.ConfInstMgr;

import java.util.ArrayList;

import us.zoom.androidlib.util.IListener;

public class AnnoContentRender {

    private static final String TAG = "Annotate_Content_Render";

    /**
     * Handle returned by nativeInit; zero marks it as released, which clearInstance and finalize
     * both check before calling nativeUninit.
     */
    private long mNativeHandle;

    /**
     * Created lazily by getInstance; clearInstance sets it back to null, so the next getInstance
     * builds a new object with a new native handle.
     */
    private static AnnoContentRender mInstance;

    /**
     * Set by startAnnotation and cleared by stopAnnotation and clearInstance; while null,
     * sendMessage and the draw and clear methods do nothing.
     */
    @Nullable
    private IAnnoContentListener mListener;

    public static AnnoContentRender getInstance() {
        if (mInstance == null) {
            mInstance = new AnnoContentRender();
        }
        return mInstance;
    }

    private AnnoContentRender() {
        mNativeHandle = nativeInit();
    }

    /**
     * Drops the listener first so no further messages are sent, then releases the handle and
     * zeroes it so a later finalize of the same object skips the release.
     */
    public static synchronized void clearInstance() {
        if (mInstance != null) {
            mInstance.mListener = null;
            long nativeHandle = mInstance.mNativeHandle;
            if (nativeHandle != 0) {
                mInstance.nativeUninit(nativeHandle);
                mInstance.mNativeHandle = 0;
            }
        }
        mInstance = null;
    }

    /**
     * Releases the native handle of an instance dropped without clearInstance; a zeroed handle
     * means it was already released and is skipped.
     */
    @Override
    protected void finalize() throws Throwable {
        long nativeHandle = mNativeHandle;
        if (nativeHandle != 0) {
            nativeUninit(nativeHandle);
        }
        super.finalize();
    }

    public void startAnnotation(IAnnoContentListener listener) {
        mListener = listener;
    }

    public void stopAnnotation() {
        mListener = null;
    }

    /**
     * Only forwards scale and offsets to the session; nothing goes to the listener, and without a
     * session the call logs and returns.
     */
    public void setTransform(float scale, int offsetX, int offsetY) {
        AnnotationSession session = ConfInstMgr.getInstance()
                .getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (session == null) {
            AnnoUtil.log(TAG, "setTransform annotationSession is null");
            return;
        }
        session.setTransfrom(scale, offsetX, offsetY);
    }

    /**
     * Signals the listener that the messages for the current drawing pass have all been sent.
     */
    public void endDraw() {
        if (mListener != null) {
            mListener.endDraw();
        }
    }

    public void clear(int hTriamapKey, int clearType) {
        if (mListener == null) {
            return;
        }

        AnnotationSession session = ConfInstMgr.getInstance()
                .getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (session == null) {
            AnnoUtil.log(TAG, "clear annotationSession is null");
            return;
        }

        // Presenters get attribute 0xFF and everyone else 0x00; it is packed with the key into the
        // message 3 bundle.
        int annAttr = session.isPresenter() ? 0xFF : 0x00;
        // message 3: clear
        sendMessage(3,
                AnnoUtil.packBundle(hTriamapKey, annAttr));
    }

    /**
     * Both endpoints and a STROKE paint are packed as message 4, so lines are never filled.
     */
    public void strokeLine(float startX, float startY, float endX, float endY, float lineWidth, int lineColor, int lineAlpha, int lineCapStyle, int lineJionStyle, int lineDashStyle) {
        if (mListener == null) {
            return;
        }

        // message 4: stroke line
        sendMessage(4,
                AnnoUtil.packBundle(startX, startY, endX, endY,
                        getPaint(Paint.Style.STROKE, lineWidth, lineColor, lineAlpha, lineCapStyle, lineJionStyle)));
    }

    /**
     * isStroke picks an outline (STROKE) or a filled interior (FILL); the start and end points are
     * packed with the paint as message 5.
     */
    public void drawEllipse(boolean isStroke,
                            float startX, float startY,
                            float endX, float endY,
                            float lineWidth, int lineColor,
                            int lineAlpha, int lineCapStyle, int LineJionStyle,
                            int lineDashStyle) {
        if (mListener == null) {
            return;
        }

        // message 5: draw ellipse
        sendMessage(5,
                AnnoUtil.packBundle(startX, startY, endX, endY,
                        getPaint(isStroke ? Paint.Style.STROKE : Paint.Style.FILL, lineWidth, lineColor, lineAlpha, lineCapStyle, LineJionStyle)));
    }

    /**
     * Same bundle layout as drawEllipse, told apart only by message code 6.
     */
    public void drawRectangle(boolean isStroke,
                              float startX, float startY,
                              float endX, float endY,
                              float lineWidth, int lineColor,
                              int lineAlpha,
                              int lineCapStyle, int LineJionStyle,
                              int lineDashStyle) {
        if (mListener == null) {
            return;
        }

        // message 6: draw rectangle
        sendMessage(6,
                AnnoUtil.packBundle(startX, startY, endX, endY,
                        getPaint(isStroke ? Paint.Style.STROKE : Paint.Style.FILL, lineWidth, lineColor, lineAlpha, lineCapStyle, LineJionStyle)));
    }

    /**
     * The path list and the paint go into one bundle as message 7.
     */
    public void drawPath(ArrayList<AnnoPath> arrayListPathType, boolean isStroke,
                         float lineWidth, int lineColor, int lineAlpha, int lineCapStyle,
                         int LineJionStyle, int lineDashStyle) {
        if (mListener == null) {
            return;
        }

        // message 7: draw path
        sendMessage(7,
                AnnoUtil.packBundle(arrayListPathType, getPaint(isStroke ? Paint.Style.STROKE : Paint.Style.FILL, lineWidth, lineColor, lineAlpha, lineCapStyle, LineJionStyle)));
    }

    public void drawText(String text, float x, float y, float baseLine, float size, int color,
                         int style, boolean bold, boolean italic, boolean isStroke) {
        if (mListener == null) {
            return;
        }

        // A skew of -0.25 is the usual italic slant; size travels in the bundle beside the paint,
        // whose text size comes from style.
        TextPaint paint = getTextPaint(color, style, bold, italic);
        paint.setFakeBoldText(bold);
        paint.setTextSkewX(italic ? -0.25f : 0.0f);
        paint.setTextSize(style);

        // message 8: draw text
        sendMessage(8,
                AnnoUtil.packBundle(text, x, y, baseLine, size, isStroke, null, paint));
    }

    public void drawAnnotatorName(String userName,
                                  int viewWidth, int viewHeight, int triamapWidth, int triamapHeight,
                                  int displayMode, int overlapIndex, float fontSizeScale) {
        if (mListener == null) {
            return;
        }
        // Fixed label styling: the background paint is a FILL in ANNO_NAME_TAG_BG_COLOR at alpha
        // 255 with width 4 and round cap and join (codes 1, 1); the text is bold at size 16 in
        // white, which stays white after the channel swap in getTextPaint.
        final int FONT_SIZE = 16;
        final int PADDING_SIZE = 4;
        // message 9: draw annotator name label
        sendMessage(9,
                AnnoUtil.packBundle(userName,
                        viewWidth, viewHeight, triamapWidth, triamapHeight, false,
                        getPaint(Paint.Style.FILL, PADDING_SIZE, AnnoUtil.ANNO_NAME_TAG_BG_COLOR, 255,
                                1, 1),
                        getTextPaint(Color.WHITE, FONT_SIZE, true, false)));
    }

    /**
     * Cap codes map 0 to BUTT, 1 to ROUND and 2 to SQUARE; join codes map 0 to MITER, 1 to ROUND
     * and 2 to BEVEL; any other code falls back to ROUND. For example, color 0x00FF0000 with alpha
     * 128 becomes argb(128, 0x00, 0x00, 0xFF), which is 0x800000FF.
     */
    private Paint getPaint(Paint.Style style, float lineWidth, int lineColor, int lineAlpha,
                           int lineCapStyle, int LineJionStyle) {
        Paint paint = new Paint();

        // red and blue channels of the incoming color are swapped
        int color = Color.argb(lineAlpha, Color.blue(lineColor), Color.green(lineColor), Color.red(lineColor));

        if (lineCapStyle == 0) {
            paint.setStrokeCap(Paint.Cap.BUTT);
        } else if (1 == lineCapStyle) {
            paint.setStrokeCap(Paint.Cap.ROUND);
        } else if (2 == lineCapStyle) {
            paint.setStrokeCap(Paint.Cap.SQUARE);
        } else {
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        if (LineJionStyle == 0) {
            paint.setStrokeJoin(Paint.Join.MITER);
        } else if (1 == LineJionStyle) {
            paint.setStrokeJoin(Paint.Join.ROUND);
        } else if (2 == LineJionStyle) {
            paint.setStrokeJoin(Paint.Join.BEVEL);
        } else {
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(style);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(color);
        // lineAlpha is already in the color, so setting it again keeps the same value.
        paint.setAlpha(lineAlpha);
        return paint;
    }

    /**
     * Always an opaque fill with red and blue swapped as in getPaint; the second argument becomes
     * the text size.
     */
    private TextPaint getTextPaint(int lineColor, int lineAlpha, boolean bold, boolean italic) {
        TextPaint paint = new TextPaint();
        paint.setColor(Color.argb(0XFF, Color.blue(lineColor), Color.green(lineColor), Color.red(lineColor)));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setFakeBoldText(bold);
        paint.setTextSkewX(italic ? -0.25f : 0);
        paint.setTextSize(lineAlpha);
        return paint;
    }

    private native long nativeInit();

    private native void nativeUninit(long nativeHandle);

    /**
     * Builds a new Message each call, with the operation code in what and the bundle as data; the
     * listener decides how it is delivered and drawn.
     */
    private void sendMessage(int message, Bundle data) {
        if (mListener != null) {
            Message msg = new Message();
            msg.what = message;
            msg.setData(data);
            mListener.sendContentMessage(msg);
        }
    }

    /**
     * Implemented by the rendering side, which receives the coded draw and clear messages and the
     * end-of-pass signal.
     */
    public interface IAnnoContentListener extends IListener {
        void sendContentMessage(Message msg);
        void endDraw();
    }
}
