/*
 * Holds shared annotation constants, bundle builders and a tool factory. The constants cover line
 * widths, alphas, message codes, path operation codes and name tag styling. Each packBundle
 * overload creates a new AnnoRenderData, fills the fields for one kind of drawing and stores it in
 * a Bundle under BUNDLE_RENDER_DATA, so a reader fetches it with that single key. getAnnoTool maps
 * a tool type to a renderer class and binds the new renderer to a canvas.
 */
package com.belrozo.annotate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.belrozo.annotate.render.AnnoPath;
import com.belrozo.annotate.render.AnnoRenderData;
import com.belrozo.annotate.render.AnnoToolRenderBase;
import com.belrozo.annotate.render.AutoArrow;
import com.belrozo.annotate.render.AutoShape;
import com.belrozo.annotate.render.Eraser;
import com.belrozo.annotate.render.HighlightPen;
import com.belrozo.annotate.render.SmoothPen;

import java.util.ArrayList;

public class AnnoUtil {

    /**
     * Key under which every packBundle overload stores its AnnoRenderData.
     */
    public static final String BUNDLE_RENDER_DATA = "BUNDLE_RENDER_DATA";

    public static final int ANNO_LINE_WIDTH_2 = 2;

    public static final int ANNO_LINE_WIDTH_4 = 4;

    public static final int ANNO_LINE_WIDTH_8 = 8;

    public static final int ANNO_LINE_WIDTH_12 = 12;

    /**
     * Fully opaque on the 0 to 255 alpha scale.
     */
    public static final int ANNO_DEFAULT_ALPHA = 255;

    /**
     * About 38 percent opacity (97 of 255), so content under a highlight stays visible.
     */
    public static final int ANNO_HIGHLIGHTER_ALPHA = 97;

    public static final int DEFAULT_FONT_SIZE = 48;

    public static final int WB_MULTI_PAGE_MAX = 12;


    /**
     * Message codes run from 1 to 9, then jump to 16 and 17.
     */
    public static final int ANNO_MSG_BEGIN_DRAW = 1;

    public static final int ANNO_MSG_END_DRAW = 2;

    public static final int ANNO_MSG_CLEAR = 3;

    public static final int ANNO_MSG_STROKE_LINE = 4;

    public static final int ANNO_MSG_DRAW_ELLIPSE = 5;

    public static final int ANNO_MSG_DRAW_RECTANGLE = 6;

    public static final int ANNO_MSG_DRAW_PATH = 7;

    public static final int ANNO_MSG_DRAW_TEXT = 8;

    public static final int ANNO_MSG_DRAW_IMAGE = 9;

    public static final int ANNO_MSG_DRAW_ANNOTATOR_NAME = 16;

    public static final int ANNO_MSG_DRAW_TO_VIEW = 17;

    /**
     * Path operation codes are numbered 0 to 5, on their own scale, and their values overlap with
     * the message codes above.
     */
    public static final int ANNO_PATH_BEGIN_PATH = 0;

    public static final int ANNO_PATH_CLOS_PATH = 1;

    public static final int ANNO_PATH_MOVE_TO_ABS = 2;

    public static final int ANNO_PATH_LINE_TO_ABS = 3;

    public static final int ANNO_PATH_CURVE_TO_QUADABS = 4;

    public static final int ANNO_PATH_CURVE_TO_CUBICABS = 5;

    // draw name tag
    public static final int ANNO_NAME_TAG_WIDTH = 120;
    public static final int ANNO_NAME_TAG_HEIGHT = 30;
    /**
     * Opaque dark gray, with all three channels at 80.
     */
    public static final int ANNO_NAME_TAG_BG_COLOR = Color.argb(255, 80, 80, 80);
    public static final int ANNO_NAME_TAG_TEXT_COLOR = Color.WHITE;
    public static final int ANNO_NAME_TAG_FONT_SIZE = 16;

    // logging is disabled
    public static void log(String tag, String msg, Object... args) {
    }

    static Bundle packBundle() {
        // Holds an AnnoRenderData with only its default field values.
        Bundle bundle = new Bundle();
        AnnoRenderData annoRenderData = new AnnoRenderData();

        bundle.putSerializable(BUNDLE_RENDER_DATA, annoRenderData);
        return bundle;
    }

    static Bundle packBundle(Canvas canvas, int color, int alpha) {
        Bundle bundle = new Bundle();
        AnnoRenderData annoRenderData = new AnnoRenderData();
        annoRenderData.canvas = canvas;
        // Red and blue trade places and the color's own alpha is dropped: color 0xFF112233 with
        // alpha 128 gives argb(128, 0x33, 0x22, 0x11), which is 0x80332211.
        annoRenderData.color = Color.argb(alpha, Color.blue(color), Color.green(color), Color.red(color));
        bundle.putSerializable(BUNDLE_RENDER_DATA, annoRenderData);
        return bundle;
    }

    static Bundle packBundle(Canvas canvas, float left, float top, float right, float bottom, Paint p) {
        Bundle bundle = new Bundle();
        AnnoRenderData annoRenderData = new AnnoRenderData();
        annoRenderData.canvas = canvas;
        // The rectangle is written field by field into the rectF that AnnoRenderData already
        // holds.
        annoRenderData.rectF.left = left;
        annoRenderData.rectF.top = top;
        annoRenderData.rectF.right = right;
        annoRenderData.rectF.bottom = bottom;

        annoRenderData.drawPaint = p;

        bundle.putSerializable(BUNDLE_RENDER_DATA, annoRenderData);
        return bundle;
    }

    static Bundle packBundle(Canvas canvas, ArrayList<AnnoPath> collection, Paint paint) {
        Bundle bundle = new Bundle();
        AnnoRenderData annoRenderData = new AnnoRenderData();
        annoRenderData.canvas = canvas;
        // The list and the paint are assigned, not copied, into the render data.
        annoRenderData.pathList = collection;
        annoRenderData.drawPaint = paint;
        bundle.putSerializable(BUNDLE_RENDER_DATA, annoRenderData);
        return bundle;
    }

    static Bundle packBundle(Canvas canvas, String content, float left, float top, float right, float bottom
            , boolean wordWarp, Paint drawPaint, Paint textPaint) {
        Bundle bundle = new Bundle();
        AnnoRenderData annoRenderData = new AnnoRenderData();
        annoRenderData.canvas = canvas;
        annoRenderData.drawPaint = drawPaint;
        annoRenderData.textPaint = textPaint;
        annoRenderData.rectF.set(left, top, right, bottom);
        annoRenderData.wordWarp = wordWarp;
        // Each carriage return becomes a newline, so "a\r\nb" turns into "a\n\nb" with an empty
        // line between; a null content throws NullPointerException here.
        content = content.replace('\r', '\n');
        annoRenderData.text = content;
        bundle.putSerializable(BUNDLE_RENDER_DATA, annoRenderData);
        return bundle;
    }

    public enum AnnoClearType {
        ANNO_CLEAR_MY,
        ANNO_CLEAR_ALL,
        ANNO_CLEAR_OTHERS,
    }

    /**
     * @param width     画笔粗细
     * @param alpha     画笔透明度
     * @param canvas    画布
     * @param color     画笔颜色
     * @param toolType  画笔工具
     */
    public static AnnoToolRenderBase getAnnoTool(@NonNull Canvas canvas, @NonNull AnnoToolType toolType, float width, int color, int alpha) {
        AnnoToolRenderBase annoToolRenderBase = null;
        // Shape tools and the annotator name share AutoShape, and pen, flat pen, flat eraser and
        // shape detector share SmoothPen, each built from the caller's width, color and alpha.
        switch (toolType) {
            case ANNO_TOOL_TYPE_AUTO_LINE:
            case ANNO_TOOL_TYPE_AUTO_ELLIPSE:
            case ANNO_TOOL_TYPE_AUTO_ELLIPSE_SEMI_FILL:
            case ANNO_TOOL_TYPE_AUTO_ELLIPSE_FILL:
            case ANNO_TOOL_TYPE_AUTO_RECTANGLE:
            case ANNO_TOOL_TYPE_AUTO_RECTANGLE_SEMI_FILL:
            case ANNO_TOOL_TYPE_AUTO_RECTANGLE_FILL:
            case ANNO_TOOL_TYPE_AUTO_ROUNDEDRECTANGLE_FILL:
            case ANNO_TOOL_TYPE_AUTO_ANNOTATOR_NAME:
                annoToolRenderBase = new AutoShape(width, color, alpha);
                break;
            case ANNO_TOOL_TYPE_HIGHLIGHTER:
                annoToolRenderBase = new HighlightPen(width, color, alpha);
                break;
            case ANNO_TOOL_TYPE_PEN:
            case ANNO_TOOL_TYPE_MULTI_FLAT_PEN:
            case ANNO_TOOL_TYPE_MULTI_FLAT_ERASER:
            case ANNO_TOOL_TYPE_SHAPE_DETECTOR:
                annoToolRenderBase = new SmoothPen(width, color, alpha);
                break;
            case ANNO_TOOL_TYPE_AUTO_ARROW1:
            case ANNO_TOOL_TYPE_AUTO_DOUBLE_ARROW:
                annoToolRenderBase = new AutoArrow(width, color, alpha);
                break;
            case ANNO_TOOL_TYPE_AUTO_ARROW2:
                // This arrow type ignores the caller's alpha and always uses 128.
                annoToolRenderBase = new AutoArrow(width, color, 128);
                break;
            case ANNO_TOOL_TYPE_ERASER:
                annoToolRenderBase = new Eraser(width, color, alpha);
                break;
            default:
                // Any other tool type leaves the result null.
                break;
        }

        // Tool type and canvas are set only on a created tool, and callers receive null for
        // unmatched types.
        if (annoToolRenderBase != null) {
            annoToolRenderBase.setToolType(toolType);
            annoToolRenderBase.setCanvas(canvas);
        }

        return annoToolRenderBase;
    }

}
