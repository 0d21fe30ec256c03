/*
 * Turns drawing calls for lines, ellipses, rectangles, paths, text and annotator name tags into
 * Android Message objects. Each message carries a Bundle holding the target canvas and a
 * configured Paint, and it is passed to a listener instead of being drawn here. A single shared
 * instance holds a native handle from nativeInit, which clearInstance or finalize releases.
 * startAnnotation must supply the listener and canvases before any draw call sends anything, and
 * stopAnnotation clears them so later calls return without effect.
 */
package com.belrozo.annotate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.os.Bundle;
import android.os.Message;
import android.text.TextPaint;

import androidx.annotation.Nullable;

import com.belrozo.annotate.render.AnnoPath;

import java.util.ArrayList;

import us.zoom.androidlib.util.IListener;

public class AnnoContentRender {
    private static final String TAG = "Annotate_Content_Render";

    private static AnnoContentRender mInstance = null;

    /**
     * Zero means no native handle is held. clearInstance and finalize check it before calling
     * nativeUninit.
     */
    private long mNativeHandle = 0;

    @Nullable
    private IAnnoContentListener mListener;

    @Nullable
    private Canvas mCanvas;

    @Nullable
    private Canvas mNameTagCanvas;

    /**
     * The listener receives every packed draw message and is the only way output leaves this
     * class.
     */
    public interface IAnnoContentListener extends IListener {
        void sendContentMessage(Message msg);
        void endDraw();
    }

    public static AnnoContentRender getInstance() {
        if (mInstance == null) {
            mInstance = new AnnoContentRender();
        }
        return mInstance;
    }

    private AnnoContentRender() {
        this.mNativeHandle = nativeInit();
    }

    /**
     * Zeroing the handle after nativeUninit stops finalize from releasing the same handle a second
     * time.
     */
    public synchronized static void clearInstance() {
        if (mInstance != null) {
            mInstance.mListener = null;
            if (mInstance.mNativeHandle != 0) {
                mInstance.nativeUninit(mInstance.mNativeHandle);
                mInstance.mNativeHandle = 0;
            }
        }
        mInstance = null;
    }

    @Override
    protected void finalize() throws Throwable {
        if (this.mNativeHandle != 0) {
            nativeUninit(this.mNativeHandle);
        }
        super.finalize();
    }

    /**
     * Until this is called, every draw method returns early because the listener and canvas are
     * null.
     */
    public void startAnnotation(IAnnoContentListener listener, Canvas canvas, Canvas tagCanvas) {
        this.mListener = listener;
        this.mCanvas = canvas;
        this.mNameTagCanvas = tagCanvas;
    }

    public void stopAnnotation() {
        this.mListener = null;
        this.mCanvas = null;
        this.mNameTagCanvas = null;
    }

    public void setTransform(float scale, int left, int top) {
        AnnoHelper.getInstance().setTransfrom(scale, left, top);
    }

    public void endDraw() {
        if (null != this.mListener) {
            this.mListener.endDraw();
        }
    }

    /**
     * The effect value packed with the canvas is 255 when AnnoHelper reports this side as
     * presenter and 0 otherwise. The message code is 3.
     */
    public void clear(int silent, int reserved) {
        if (null == this.mCanvas || null == this.mListener) {
            return;
        }
        int effect = 0;
        boolean isPresenter = AnnoHelper.getInstance().isPresenter();
        if (isPresenter) {
            effect = 255;
        } else {
            effect = 0;
        }
        Bundle bundle = AnnoUtil.packBundle(mCanvas, silent, effect);
        sendMessage(3, bundle);
    }

    public void strokeLine(float x1, float y1, float x2, float y2,
                           float lineWidth, int color, int silent,
                           int effect, int startType, int endType) {
        if (null == this.mCanvas || null == this.mListener) {
            return;
        }
        // The fifth and sixth arguments become getPaint's startType and endType, which choose the
        // stroke cap and join.
        Paint pen = getPaint(Style.STROKE, lineWidth, color, silent, effect, startType);
        Bundle bundle = AnnoUtil.packBundle(mCanvas, x1, y1, x2, y2, pen);
        sendMessage(4, bundle);
    }

    public void drawEllipse(boolean isStroke, float x, float y,
                            float radiusX, float radiusY, float lineWidth,
                            int color, int silent, int effect, int startType,
                            int endType) {
        if (null == this.mCanvas || null == this.mListener) {
            return;
        }
        // isStroke picks between an outlined and a filled shape. drawRectangle and drawPath use
        // the same pattern, with message codes 5, 6 and 7.
        Style style = isStroke ? Style.STROKE : Style.FILL;
        Paint pen = getPaint(style, lineWidth, color, silent, effect, startType);
        Bundle bundle = AnnoUtil.packBundle(mCanvas, x, y, radiusX, radiusY, pen);
        sendMessage(5, bundle);
    }

    public void drawRectangle(boolean isStroke, float x, float y,
                              float width, float height, float lineWidth,
                              int color, int silent, int effect, int startType,
                              int endType) {
        if (null == this.mCanvas || null == this.mListener) {
            return;
        }
        Style style = isStroke ? Style.STROKE : Style.FILL;
        Paint pen = getPaint(style, lineWidth, color, silent, effect, startType);
        Bundle bundle = AnnoUtil.packBundle(mCanvas, x, y, width, height, pen);
        sendMessage(6, bundle);
    }

    public void drawPath(ArrayList<AnnoPath> pathList, boolean isStroke, float lineWidth,
                         int color, int silent, int effect, int startType, int endType) {
        if (null == this.mCanvas || null == this.mListener) {
            return;
        }
        Style style = isStroke ? Style.STROKE : Style.FILL;
        Paint pen = getPaint(style, lineWidth, color, silent, effect, startType);
        Bundle bundle = AnnoUtil.packBundle(mCanvas, pathList, pen);
        sendMessage(7, bundle);
    }

    public void drawText(String text, float x, float y, float width,
                         float height, int color, int silent, boolean resave,
                         boolean italic, boolean effect) {
        if (null == this.mCanvas || null == this.mListener) {
            return;
        }
        // The int silent serves as the text size. For example, silent 24 gives 24-pixel text, and
        // resave turns on fake bold.
        TextPaint paintText = getTextPaint(color, silent, resave, italic);
        paintText.setFakeBoldText(resave);
        paintText.setTextSkewX(italic ? -0.25f : 0f);
        paintText.setTextSize(silent);

        Bundle bundle = AnnoUtil.packBundle(mCanvas, text, x, y, width, height, effect, null, paintText);
        sendMessage(8, bundle);
    }

    public void drawAnnotatorName(String text, int x, int y,
                                  int width, int height, int reserveOne, int reserveTwo,
                                  float scale) {
        // This method draws only on the name-tag canvas, so it works even if the main canvas is
        // null.
        if (null == this.mNameTagCanvas || null == this.mListener) {
            return;
        }

        int effect = 4;
        int silent = 255;
        int startType = 1;
        int endType = 1;

        // With these arguments the background paint has stroke width 4, full alpha 255 and round
        // cap and join, because startType 1 and endType 1 both map to ROUND.
        Paint pen = getPaint(Style.FILL, effect, AnnoUtil.ANNO_NAME_TAG_BG_COLOR, silent, startType, endType);

        float radius = (float) 16.0;
        boolean reserve = true;
        boolean italic = false;
        // Passing white to getTextPaint keeps it white, because its red and blue are equal. The
        // 16.0 becomes the text size, and reserve turns on fake bold.
        TextPaint paintText = getTextPaint(Color.WHITE, radius, reserve, italic);

        int drawX = x;
        int drawY = y;
        int drawWidth = width;
        int drawHeight = height;
        boolean drawEffect = false;
        Bundle bundle = AnnoUtil.packBundle(mNameTagCanvas, text, drawX, drawY, drawWidth, drawHeight, drawEffect, pen, paintText);
        sendMessage(16, bundle);
    }

    // The native color value is in BGR order, so red and blue are swapped here.
    private Paint getPaint(Style style, float effect, int color, int silent,
                           int startType, int endType) {
        Paint pen = new Paint();
        int penColor = 0;
        // For example, color 0x0000FF with silent 128 becomes argb(128, 0xFF, 0, 0), an opaque-red
        // hue at half alpha. silent supplies the alpha here and again in setAlpha.
        penColor = Color.argb(silent, Color.blue(color), Color.green(color), Color.red(color));
        // Cap codes 0, 1 and 2 map to BUTT, ROUND and SQUARE. Any other value falls back to ROUND.
        if (startType == 0) {
            pen.setStrokeCap(Paint.Cap.BUTT);
        } else if (startType == 1) {
            pen.setStrokeCap(Paint.Cap.ROUND);
        } else if (startType == 2) {
            pen.setStrokeCap(Paint.Cap.SQUARE);
        } else {
            pen.setStrokeCap(Paint.Cap.ROUND);
        }
        // Join codes 0, 1 and 2 map to MITER, ROUND and BEVEL. Any other value falls back to
        // ROUND.
        if (endType == 0) {
            pen.setStrokeJoin(Paint.Join.MITER);
        } else if (endType == 1) {
            pen.setStrokeJoin(Paint.Join.ROUND);
        } else if (endType == 2) {
            pen.setStrokeJoin(Paint.Join.BEVEL);
        } else {
            pen.setStrokeJoin(Paint.Join.ROUND);
        }
        pen.setAntiAlias(true);
        pen.setDither(true);
        pen.setStyle(style);
        // The effect parameter sets the stroke width in pixels, and it has no effect on FILL
        // shapes.
        pen.setStrokeWidth(effect);
        pen.setColor(penColor);
        pen.setAlpha(silent);
        return pen;
    }

    private TextPaint getTextPaint(int color, float penWidth, boolean resave, boolean italic) {
        TextPaint renderPaint = new TextPaint();
        int penColor = 0;
        // Text alpha is always fixed at 255, so unlike getPaint there is no transparency
        // parameter. Red and blue are swapped just as in getPaint.
        penColor = Color.argb(255, Color.blue(color), Color.green(color), Color.red(color));
        renderPaint.setColor(penColor);
        renderPaint.setStyle(Style.FILL);
        renderPaint.setAntiAlias(true);
        renderPaint.setDither(true);
        renderPaint.setStrokeJoin(Join.ROUND);
        renderPaint.setStrokeCap(Paint.Cap.ROUND);
        renderPaint.setFakeBoldText(resave);
        // A negative skew of -0.25 slants glyphs to the right to imitate italics.
        renderPaint.setTextSkewX(italic ? -0.25f : 0f);

        // penWidth is used as the font size, not as a stroke width.
        renderPaint.setTextSize(penWidth);
        return renderPaint;
    }

    /**
     * The listener is checked again here because it may be cleared between the caller's check and
     * this call. msg.what carries the operation code: 3 clear, 4 line, 5 ellipse, 6 rectangle, 7
     * path, 8 text, 16 name tag.
     */
    private void sendMessage(int MSG, Bundle bundle) {
        if (null != this.mListener) {
            Message msg = new Message();
            msg.what = MSG;
            msg.setData(bundle);
            this.mListener.sendContentMessage(msg);
        }
    }

    /**
     * This returns the native handle stored in mNativeHandle, and zero is treated as none.
     */
    private native long nativeInit();

    private native void nativeUninit(long handle);
}
