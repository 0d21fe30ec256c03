/*
 * Turns annotation drawing commands into Android Paint objects and Bundles and posts them as
 * Messages to the AnnoRenderImplement it owns, with an integer message id for each kind of
 * operation. A serialized DrawInfoList is decoded in receiveDrawInfoList and handed shape by shape
 * to the per-shape methods. Each of those builds its Paint with getPaint or getTextPaint and
 * passes the packed Bundle to sendEventSinkMessage. A native handle is created in the constructor
 * and freed by release, or by finalization as a fallback; addToMyDrawList forwards points to that
 * handle. setTransform pushes the same scale and offsets to both the data manager and the
 * renderer's matrix.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Message;
import android.text.Layout;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.enums.AnnoLayerType;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.render.AnnoGradientBrush;
import com.belrozo.annotate.render.AnnoPath;
import com.belrozo.videobox.util.BitmapDecodeUtil;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZmBaseApplication;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

public class AnnoRenderEventSink implements ZmAnnotationMgr.IAnnoModule {
    /**
     * Pixel-area cap handed to BitmapDecodeUtil.decodeFile in drawImage: 1280 × 960 = 1,228,800
     * pixels.
     */
    public static final int IMAGE_MAX_AREA = 1280 * 960;
    @NonNull
    private static final String TAG = "Annotate_Log_AnnoRenderEventSink";
    @NonNull
    private final AnnoRenderImplement mAnnoRender;
    @NonNull
    private final PathEffect mEffects = new DashPathEffect(new float[]{10, 10}, 1);
    /**
     * Zero means there is no native object, either because nativeInit failed or because release
     * already freed it; release and finalize both test for zero before calling nativeUninit.
     */
    private long mNativeHandle = 0;

    public AnnoRenderEventSink(AnnoLayerType type) {
        mAnnoRender = new AnnoRenderImplement(type);

        /* Create nativeObj */
        ZMLog.e(TAG, "init AnnoRenderEventSink");
        // Catching Throwable also catches link errors from a missing native library, so
        // construction still succeeds and the handle stays 0.
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            ZMLog.e(TAG, "init AnnoRenderEventSink failed");
        }
    }

    private native long nativeInit();

    private native void nativeUninit(long nativeHandle);

    private native void addToMyDrawListImpl(long nativeHandle, int x, int y);

    @Override
    public void release() {
        // Resetting to 0 after nativeUninit keeps a second release, or the later finalizer, from
        // freeing the same native object again.
        if (mNativeHandle != 0) {
            nativeUninit(mNativeHandle);
            mNativeHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Fallback for objects dropped without release; after release the handle is 0 and this is
        // skipped.
        if (mNativeHandle != 0) {
            nativeUninit(mNativeHandle);
        }
        super.finalize();
    }

    public long getNativeHandle() {
        ZMLog.i(TAG, "getNativeHandle");
        return mNativeHandle;
    }

    @NonNull
    public AnnoRenderImplement getAnnoRender() {
        return mAnnoRender;
    }

    public void setTransform(float scale, int xOffset, int yOffset) {
        ZMLog.i(TAG, "setTransform " + scale + " offsetX:" + xOffset + " offsetY:" + yOffset);
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        // Without a manager, neither the data manager nor the renderer matrix is changed, so the
        // two transforms never diverge here.
        if (mgr == null) {
            return;
        }
        mgr.getAnnoDataMgr().setTransfrom(scale, xOffset, yOffset);
        mAnnoRender.setMatrix(scale, xOffset, yOffset);
    }

    public void updatePickStatus(int pickedSize) {
        ZMLog.d(TAG, "updatePickStatus() called with: pickedSize = [" + pickedSize + "]");

        mAnnoRender.updatePickStatus(pickedSize);
    }

    public void updateCacheBitmapBegin(long pageID, float scale, int offsetX, int offsetY) {
        ZMLog.d(TAG, "updateCacheBitmapBegin() called with: pageId = [" + pageID + "]");
        // Message 12 carries the page id together with the scale and offsets that are in effect
        // for the cache bitmap.
        Bundle pageIdBundle = AnnoUtil.packBundle(pageID, scale, offsetX, offsetY);
        sendEventSinkMessage(12, pageIdBundle);
    }

    public void updateCacheBitmap(boolean bAnnoTransferedClear, boolean bParentPageChanged) {
        ZMLog.d(TAG, "drawSnapshotEnd() called");
        // The page-id slot is packed as 0L, and the two flags follow it in message 13.
        Bundle unusedBundle = AnnoUtil.packBundle(0L, bAnnoTransferedClear, bParentPageChanged);
        sendEventSinkMessage(13, unusedBundle);
    }

    public void pageUnchanged(long pageId, boolean bLoadSDKAnno) {
        ZMLog.d(TAG, "pageUnchanged: ");
    }

    public void beginDraw() {
    }

    public void endDraw() {
        // Ends a draw pass by posting message 1 straight to the renderer's handler, without a
        // Bundle.
        mAnnoRender.sendMessageToHandler(1);
    }

    public void createBitmap(long bitmapHandle, int width, int height) {
        ZMLog.d(TAG, "createBitmap() called with: bitmapHandle = [" + bitmapHandle + "], width = [" + width + "], height = [" + height + "]");
        mAnnoRender.createBitmap(bitmapHandle, width, height);
    }

    public void deleteBitmap(long bitmapHandle) {
        ZMLog.d(TAG, "deleteBitmap() called with: bitmapHandle = [" + bitmapHandle + "]");
        mAnnoRender.deleteBitmap(bitmapHandle);
    }

    public void clear(int pageID, int excuteOrderInt) {
        // Presenters are tagged 0xff and everyone else 0; the tag travels in message 2 next to the
        // page id.
        int userType = AnnoUtil.isPresenter() ? 0xff : 0;
        Bundle uselessBundle = AnnoUtil.packBundle(pageID, userType);
        sendEventSinkMessage(2, uselessBundle);
    }

    public void clearRect(int excuteOrderInt, int pageID, int left, int top, int right, int bottom) {
        int userType = AnnoUtil.isPresenter() ? 0xff : 0;
        // Message 3's bundle holds, in this order, the execution order, page id, left, top, right
        // and user type.
        Bundle uselessBundle = AnnoUtil.packBundle(excuteOrderInt, pageID, left, top, right, userType);
        sendEventSinkMessage(3, uselessBundle);
    }

    public void receiveClearDrawInfoList(@Nullable byte[] bytes) {
        ZMLog.d(TAG, "receiveClearDrawInfoList: begin");
        // Null input returns at once; a parse failure on the next call is swallowed, and the
        // parsed result is not used further here.
        if (bytes == null) {
            return;
        }
        try {
            AnnotationProtos.ClearDrawInfoList.parseFrom(bytes);
        } catch (Exception e) {
        }
    }

    public void receiveDrawInfoList(@Nullable byte[] bytes) {
        ZMLog.d(TAG, "receiveDrawInfoList java begin");
        // Null input, a parse error (caught and ignored, leaving drawInfoList null) or an empty
        // list all return without drawing anything.
        if (bytes == null) {
            return;
        }
        AnnotationProtos.DrawInfoList drawInfoList = null;
        try {
            drawInfoList = AnnotationProtos.DrawInfoList.parseFrom(bytes);
        } catch (Exception e) {
        }
        if (drawInfoList == null) {
            return;
        }
        List<AnnotationProtos.DrawInfo> drawInfoList1 = drawInfoList.getDrawInfoList();
        if (ZmCollectionsUtils.isCollectionEmpty(drawInfoList1)) {
            return;
        }
        AnnotationProtos.StrokeLineInfo strokeLineInfo;
        AnnotationProtos.DrawRectangleInfo drawRectangleInfo;
        AnnotationProtos.DrawEllipseInfo drawEllipseInfo;
        AnnotationProtos.DrawPathInfo drawPathInfo;
        AnnotationProtos.DrawGradientPathInfo drawGradientPathInfo;
        AnnotationProtos.DrawTextInfo drawTextInfo;
        // Each has-check is independent, so one DrawInfo that carries several shapes draws all of
        // them, always in the order line, rectangle, ellipse, path, gradient path, text, image.
        for (AnnotationProtos.DrawInfo drawInfo : drawInfoList1) {
            if (drawInfo != null) {
                if (drawInfo.hasStrokeLineInfo()) {
                    ZMLog.d(TAG, "strokeLine: ");
                    strokeLineInfo = drawInfo.getStrokeLineInfo();
                    strokeLine(strokeLineInfo.getStartPointX(), strokeLineInfo.getStartPointY(), strokeLineInfo.getEndPointX(), strokeLineInfo.getEndPointY(), strokeLineInfo.getWidth(), strokeLineInfo.getColor(), strokeLineInfo.getAlpha(), strokeLineInfo.getCapStyle(), strokeLineInfo.getLineJoin(), strokeLineInfo.getDashPattern());
                }
                if (drawInfo.hasDrawRectangleInfo()) {
                    ZMLog.d(TAG, "drawRectangle: ");
                    drawRectangleInfo = drawInfo.getDrawRectangleInfo();

                    drawRectangle(drawRectangleInfo.getBStroke(), drawRectangleInfo.getLeft(), drawRectangleInfo.getTop(), drawRectangleInfo.getRight(), drawRectangleInfo.getBottom(), drawRectangleInfo.getWidth(), drawRectangleInfo.getColor(), drawRectangleInfo.getAlpha(), drawRectangleInfo.getCapStyle(), drawRectangleInfo.getLineJoin(), drawRectangleInfo.getDashPattern());
                }
                if (drawInfo.hasDrawEllipseInfo()) {
                    ZMLog.d(TAG, "drawEllipse: ");
                    drawEllipseInfo = drawInfo.getDrawEllipseInfo();

                    drawEllipse(drawEllipseInfo.getBStroke(), drawEllipseInfo.getStartX(), drawEllipseInfo.getStartY(), drawEllipseInfo.getEndX(), drawEllipseInfo.getEndY(), drawEllipseInfo.getWidth(), drawEllipseInfo.getColor(), drawEllipseInfo.getAlpha(), drawEllipseInfo.getCapStyle(), drawEllipseInfo.getLineJoin(), drawEllipseInfo.getDashPattern());
                }
                if (drawInfo.hasDrawPathInfo()) {
                    ZMLog.d(TAG, "drawPath: ");
                    drawPathInfo = drawInfo.getDrawPathInfo();
                    // Empty path lists are skipped; the proto list is copied into an ArrayList
                    // because drawPath takes that type.
                    if (!ZmCollectionsUtils.isListEmpty(drawPathInfo.getDrawAnnoPathList())) {
                        ArrayList<AnnotationProtos.DrawAnnoPath> list1 = new ArrayList<>(drawPathInfo.getDrawAnnoPathList());
                        drawPath(list1, drawPathInfo.getBStroke(), drawPathInfo.getWidth(), drawPathInfo.getColor(), drawPathInfo.getAlpha(), drawPathInfo.getCapStyle(), drawPathInfo.getLineJoin(), drawPathInfo.getDashPattern());
                    }
                }
                if (drawInfo.hasDrawGradientPathInfo()) {
                    ZMLog.d(TAG, "drawGradientPath(): ");
                    drawGradientPathInfo = drawInfo.getDrawGradientPathInfo();
                    // A gradient path is drawn only if it has at least one path segment.
                    if (!ZmCollectionsUtils.isListEmpty(drawGradientPathInfo.getDrawAnnoPathList()) && drawGradientPathInfo.getDrawAnnoGradientBrush() != null) {
                        ArrayList<AnnotationProtos.DrawAnnoPath> list1 = new ArrayList<>(drawGradientPathInfo.getDrawAnnoPathList());

                        drawGradientPath(list1, drawGradientPathInfo.getDrawAnnoGradientBrush());


                    }
                }
                if (drawInfo.hasDrawTextInfo()) {
                    ZMLog.d(TAG, "drawText: ");
                    drawTextInfo = drawInfo.getDrawTextInfo();

                    // drawText itself returns early on empty text, so entries with no text produce
                    // no message.
                    drawText(drawTextInfo.getText(), drawTextInfo.getLeft(), drawTextInfo.getTop(), drawTextInfo.getRight(), drawTextInfo.getBottom(), drawTextInfo.getColor(), drawTextInfo.getFontSize(), drawTextInfo.getIsBold(), drawTextInfo.getIsItalic(), drawTextInfo.getIsUnderLine(), drawTextInfo.getWordWarp(), drawTextInfo.getTextAlignment());
                }
                if (drawInfo.hasDrawImageInfo()) {
                    ZMLog.d(TAG, "drawImage: ");
                    AnnotationProtos.DrawImageInfo drawTextInfo1 = drawInfo.getDrawImageInfo();

                    drawImage(drawTextInfo1.getLeft(), drawTextInfo1.getTop(), drawTextInfo1.getRight(), drawTextInfo1.getBottom(), drawTextInfo1.getImagePath());
                }
            }
        }
        ZMLog.d(TAG, "receiveDrawInfoList java end");

    }

    /**
     * The only shape that passes its dashPattern through, so only lines can be dashed; the line
     * goes out as message 4.
     */
    public void strokeLine(float startX, float startY, float endX, float endY, float width, int color, int alpha, int capStyle, int lineJoin, int dashPattern) {
        Paint paint = getPaint(Paint.Style.STROKE, width, color, alpha, capStyle, lineJoin, dashPattern);
        Bundle bundle = AnnoUtil.packBundle(startX, startY, endX, endY, paint);
        sendEventSinkMessage(4, bundle);
    }

    public void drawEllipse(boolean stroke, float startX, float startY, float endX, float endY, float width, int color, int alpha, int capStyle, int lineJoin, int dashPattern) {
        Paint.Style style1;
        if (stroke) {
            style1 = Paint.Style.STROKE;
        } else {
            style1 = Paint.Style.FILL;
        }
        // Fill or stroke comes from the stroke flag; the dash is forced to 0, and the ellipse's
        // bounding points go out as message 5.
        Paint paint = getPaint(style1, width, color, alpha, capStyle, lineJoin, 0);
        Bundle bundle = AnnoUtil.packBundle(startX, startY, endX, endY, paint);
        sendEventSinkMessage(5, bundle);

    }

    public void drawRectangle(boolean stroke, float left, float top, float right, float bottom, float width, int color, int alpha, int capStyle, int lineJoin, int dashPattern) {
        Paint.Style style;
        if (stroke) {
            style = Paint.Style.STROKE;
        } else {
            style = Paint.Style.FILL;
        }
        // Same paint rules as drawEllipse, but the edges are sent as message 6.
        Paint paint = getPaint(style, width, color, alpha, capStyle, lineJoin, 0);
        Bundle bundle = AnnoUtil.packBundle(left, top, right, bottom, paint);
        sendEventSinkMessage(6, bundle);

    }

    public void drawPath(ArrayList<AnnotationProtos.DrawAnnoPath> drawAnnoPathList, boolean stroke, float width, int color, int alpha, int capStyle, int lineJoin, int dashPattern) {
        Paint.Style style;
        if (stroke) {
            style = Paint.Style.STROKE;
        } else {
            style = Paint.Style.FILL;
        }
        // Shares message id 7 with the gradient path, so the renderer treats both alike, and the
        // Paint alone decides how the outline is filled.
        Paint paint = getPaint(style, width, color, alpha, capStyle, lineJoin, 0);
        Bundle bundle = AnnoUtil.packBundle(drawAnnoPathList, paint);
        sendEventSinkMessage(7, bundle);
    }

    /**
     * The brush type is compared with AnnoBrushType ordinals. A solid brush takes the first color
     * from the list, or 0 (fully transparent) when the list is empty. Linear and radial brushes
     * become a shader only when both the color and the position lists are non-empty; otherwise the
     * paint keeps its default color.
     */
    private void drawGradientPath(@Nullable ArrayList<AnnotationProtos.DrawAnnoPath> drawAnnoPathList1, @NonNull AnnotationProtos.DrawAnnoGradientBrush drawAnnoGradientBrush) {
        Shader shader = null;

        Paint paint = new Paint();

        //设置填充
        if (drawAnnoGradientBrush.getBrushType() == AnnoGradientBrush.AnnoBrushType.kAnnoBrushTypeSolid.ordinal()) {
            int color = 0;
            List<Integer> colorList = drawAnnoGradientBrush.getColorListList();
            if (!ZmCollectionsUtils.isListEmpty(colorList)) {
                color = colorList.get(0);
            }
            paint.setColor(color);
        } else if (drawAnnoGradientBrush.getBrushType() == AnnoGradientBrush.AnnoBrushType.kAnnoBrushTypeBitmap.ordinal()) {
            //todo: 填充BitMap
        } else if (drawAnnoGradientBrush.getBrushType() == AnnoGradientBrush.AnnoBrushType.kAnnoBrushTypeLinearGradiant.ordinal()
                || drawAnnoGradientBrush.getBrushType() == AnnoGradientBrush.AnnoBrushType.kAnnoBrushTypeRadialGradiant.ordinal()) {
            int[] colors = null;
            float[] positions = null;
            List<Integer> colorList = drawAnnoGradientBrush.getColorListList();
            if (!ZmCollectionsUtils.isListEmpty(colorList)) {
                colors = new int[colorList.size()];
                for (int i = 0; i < colorList.size(); i++) {
                    colors[i] = colorList.get(i);
                }
            }
            List<Float> localList = drawAnnoGradientBrush.getLocalListList();
            if (!ZmCollectionsUtils.isListEmpty(localList)) {
                positions = new float[localList.size()];
                for (int i = 0; i < localList.size(); i++) {
                    positions[i] = localList.get(i);
                }
            }
            // a gradient needs both colors and their positions
            if (colors != null && positions != null) {
                // A linear gradient runs from (left, top) to (right, bottom), and a radial
                // gradient spreads from the center out to the radius. CLAMP repeats the end colors
                // beyond those bounds; for example, colors {red, blue} at positions {0, 1} stay
                // red before the start point.
                if (drawAnnoGradientBrush.getBrushType() == AnnoGradientBrush.AnnoBrushType.kAnnoBrushTypeLinearGradiant.ordinal()) {
                    shader = new LinearGradient(drawAnnoGradientBrush.getLeft(), drawAnnoGradientBrush.getTop(), drawAnnoGradientBrush.getRight(), drawAnnoGradientBrush.getBottom(),
                            colors, positions,
                            Shader.TileMode.CLAMP);
                } else {
                    shader = new RadialGradient(drawAnnoGradientBrush.getCenterPosX(), drawAnnoGradientBrush.getCenterPosY(), drawAnnoGradientBrush.getRadius(), colors, positions, Shader.TileMode.CLAMP);
                }
            }
        }

        if (shader != null) {
            paint.setShader(shader);
        }
        // Caps, joins, antialiasing and dithering are fixed whatever the brush type. Style and
        // stroke width are never set, so the Paint keeps its defaults.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setAntiAlias(true);
        paint.setDither(true);

        Bundle bundle = AnnoUtil.packBundle(drawAnnoPathList1, paint);
        sendEventSinkMessage(7, bundle);


    }

    /**
     * Reads the public fields of AnnoGradientBrush instead of a proto. The linear and radial
     * branches pass colorList and localList straight to the shader constructors, with no
     * empty-list check.
     */
    @Deprecated
    public void drawGradientPath(@Nullable ArrayList<AnnoPath> drawAnnoPathList, @NonNull AnnoGradientBrush drawAnnoGradientBrush) {
        Shader shader = null;

        Paint paint = new Paint();

        //设置填充

        if (drawAnnoGradientBrush.brushType == AnnoGradientBrush.AnnoBrushType.kAnnoBrushTypeSolid.ordinal()) {
            int color1 = 0;
            // An empty color array leaves the color at 0, fully transparent.
            if (drawAnnoGradientBrush.colorList.length > 0) {
                color1 = drawAnnoGradientBrush.colorList[0];
            }
            paint.setColor(color1);
        } else if (drawAnnoGradientBrush.brushType == AnnoGradientBrush.AnnoBrushType.kAnnoBrushTypeBitmap.ordinal()) {
            //todo: 填充BitMap
        } else if (drawAnnoGradientBrush.brushType == AnnoGradientBrush.AnnoBrushType.kAnnoBrushTypeLinearGradiant.ordinal()) {
            shader = new LinearGradient(drawAnnoGradientBrush.left, drawAnnoGradientBrush.top, drawAnnoGradientBrush.right, drawAnnoGradientBrush.bottom,
                    drawAnnoGradientBrush.colorList, drawAnnoGradientBrush.localList,
                    Shader.TileMode.CLAMP);
        } else if (drawAnnoGradientBrush.brushType == AnnoGradientBrush.AnnoBrushType.kAnnoBrushTypeRadialGradiant.ordinal()) {
            shader = new RadialGradient(drawAnnoGradientBrush.centerPosX, drawAnnoGradientBrush.centerposY, drawAnnoGradientBrush.radius, drawAnnoGradientBrush.colorList, drawAnnoGradientBrush.localList, Shader.TileMode.CLAMP);
        }

        if (shader != null) {
            paint.setShader(shader);
        }
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    public void drawText(@NonNull String text, float left, float top, float right, float bottom, int color, int fontSize, boolean bold, boolean italic, boolean underline, boolean wordWrap, int alignmentVal) {
        if (text.isEmpty()) return;

        // getTextPaint already applies bold, skew and size; the three calls below set the same
        // values again on the returned object.
        Paint paint = getTextPaint(color, fontSize, bold, italic, underline);
        paint.setFakeBoldText(bold);
        // A negative skew of 0.25 slants glyphs to the right to fake italics.
        paint.setTextSkewX(italic ? -0.25f : 0);
        paint.setTextSize(fontSize);

        // Message 8. The null slot is where drawAnnotatorName passes its background paint, so
        // plain text gets no background.
        Bundle bundle = AnnoUtil.packBundle(text, left, top, right, bottom, wordWrap, alignmentVal, null, paint);
        sendEventSinkMessage(8, bundle);
    }

    public void drawImage(float left, float top, float right, float bottom, String imagePath) {
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return;
        }
        // Without an application context, the failure is reported through ZmExceptionDumpUtils and
        // the method returns without drawing.
        Context context = ZmBaseApplication.getApplication();
        if (context == null) {
            ZmExceptionDumpUtils.throwNullPointException("drawImage");
            return;
        }
        // Decodes the image under the IMAGE_MAX_AREA pixel cap and sends it, with its target
        // rectangle, as message 10.
        Bitmap bitmap = BitmapDecodeUtil.decodeFile(imagePath, IMAGE_MAX_AREA, false, false);
        Bundle bundle = AnnoUtil.packBundle(bitmap, left, top, right, bottom);
        sendEventSinkMessage(10, bundle);
    }

    @NonNull
    private Paint getPaint(@NonNull Paint.Style style, float width, int color, int alpha, int capStyle, int joinStyle, int dashPattern) {
        Paint paint = new Paint();
        // Incoming colors keep red in the low byte, so blue and red are swapped while the color is
        // built. For example, color 0x000000FF with alpha 128 becomes 0x80FF0000, an opaque-red
        // hue at half alpha.
        int colorInt = Color.argb(alpha, Color.blue(color), Color.green(color), Color.red(color));

        // Cap codes: 0 is butt, 1 round, 2 square; any other value falls back to round.
        if (0 == capStyle) {
            paint.setStrokeCap(Paint.Cap.BUTT);
        } else if (1 == capStyle) {
            paint.setStrokeCap(Paint.Cap.ROUND);
        } else if (2 == capStyle) {
            paint.setStrokeCap(Paint.Cap.SQUARE);
        } else {
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        if (dashPattern != 0) {
            paint.setPathEffect(mEffects);
        }

        // Join codes: 0 is miter, 1 round, 2 bevel; any other value falls back to round.
        if (0 == joinStyle) {
            paint.setStrokeJoin(Paint.Join.MITER);
        } else if (1 == joinStyle) {
            paint.setStrokeJoin(Paint.Join.ROUND);
        } else if (2 == joinStyle) {
            paint.setStrokeJoin(Paint.Join.BEVEL);
        } else {
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(style);
        paint.setStrokeWidth(width);
        paint.setColor(colorInt);
        // setColor already applied this alpha through colorInt; setting it again leaves the same
        // value.
        paint.setAlpha(alpha);
        return paint;
    }

    @NonNull
    private TextPaint getTextPaint(int color, int fontSize, boolean bold, boolean italic, boolean underline) {
        TextPaint paint = new TextPaint();
        // Text is always fully opaque, with the same red and blue swap as getPaint.
        int colorInt = Color.argb(255, Color.blue(color), Color.green(color), Color.red(color));
        paint.setColor(colorInt);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setFakeBoldText(bold);
        paint.setTextSkewX(italic ? -0.25f : 0);
        paint.setUnderlineText(underline);
        paint.setTextSize(fontSize);
        return paint;
    }

    private void sendEventSinkMessage(int messageId, Bundle bundle) {
        // A new Message is built for each call, with the id in what and the Bundle as its data;
        // AnnoRenderImplement decides how each id is handled.
        Message msg = new Message();
        msg.what = messageId;
        msg.setData(bundle);
        mAnnoRender.sendEventSinkMessage(msg);
    }

    public void drawAnnotatorName(@NonNull String text, int x, int y, int width, int height, int margin, int zoomMargin, float textSizeScaleFactorTemp) {
        // The tag background is a filled paint with a fixed color at full alpha, round cap and
        // join, and no dash. The label is white, 16 px, bold and centered; white is unaffected by
        // the channel swap because all its channels are 0xFF. Both go out as message 9.
        Paint paint = getPaint(Paint.Style.FILL, 4, AnnoUtil.ANNO_NAME_TAG_BG_COLOR, 0xff, 1, 1, 0);
        TextPaint textPaint = getTextPaint(Color.WHITE, 16, true, false, false);
        Bundle bundle = AnnoUtil.packBundle(text, x, y, width, height, false, Layout.Alignment.ALIGN_CENTER.ordinal(), paint, textPaint);
        sendEventSinkMessage(9, bundle);

    }

    public void addToMyDrawList(float x, float y) {
        // Coordinates are truncated toward zero, so 12.9 becomes 12 and -3.7 becomes -3. The
        // current handle is passed even when it is 0.
        addToMyDrawListImpl(mNativeHandle, (int) x, (int) y);
    }
}
