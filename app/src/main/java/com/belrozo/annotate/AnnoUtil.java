package com.belrozo.annotate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.render.AnnoPath;
import com.belrozo.annotate.render.AnnoRenderData;
import com.belrozo.annotate.render.AnnoToolRenderBase;
import com.belrozo.annotate.render.AutoArrow;
import com.belrozo.annotate.render.AutoShape;
import com.belrozo.annotate.render.Eraser;
import com.belrozo.annotate.render.HighlightPen;
import com.belrozo.annotate.render.SmoothPen;

import java.util.ArrayList;

import us.zoom.androidlib.util.ZMLog;

public class AnnoUtil {
	//bundle key
    public static final String BUNDLE_RENDER_DATA= "BUNDLE_RENDER_DATA";
	
	
	//line width
	public static final int	ANNO_LINE_WIDTH_2 = 2;
	public static final int	ANNO_LINE_WIDTH_4 = 4;
	public static final int	ANNO_LINE_WIDTH_8 = 8;
    public static final int	ANNO_LINE_WIDTH_12 = 12;
	
	//alpha
	public static final int ANNO_DEFAULT_ALPHA = 255;
	/**
	 * Out of 255, so highlighter strokes are drawn at about 38% opacity.
	 */
	public static final int ANNO_HIGHLIGHTER_ALPHA = 97;

	/*
	 * text size
	 */
	public static final int DEFAULT_FONT_SIZE = 48;

    /*
     * max page count for multipage whiteboard
     */
    public static final int WB_MULTI_PAGE_MAX = 12;
	
	//msg
	public static final int ANNO_MSG_EMPTY_MSG = 1;
	public static final int ANNO_MSG_END_DRAW = 2;
	public static final int ANNO_MSG_CLEAR = 3;
	public static final int ANNO_MSG_STROKE_LINE = 4;
	public static final int ANNO_MSG_DRAW_ELLIPSE = 5;
	public static final int ANNO_MSG_DRAW_RECTANGLE = 6;
	public static final int ANNO_MSG_DRAW_PATH = 7;
	public static final int ANNO_MSG_DRAW_TEXT = 8;
	public static final int ANNO_MSG_DRAW_ANNOTATOR_NAME = 9;
	public static final int ANNO_MSG_REFRESH_VIEW = 16;
	
	//paths
	public static final int ANNO_PATH_BEGIN_PATH = 0;
	public static final int ANNO_PATH_CLOS_PATH = 1;
	public static final int ANNO_PATH_MOVE_TO_ABS = 2; 
	public static final int ANNO_PATH_LINE_TO_ABS = 3;
	public static final int ANNO_PATH_CURVE_TO_QUADABS = 4;
	public static final int ANNO_PATH_CURVE_TO_CUBICABS = 5; 
     
	//annotator name tag
	public static final int ANNO_NAME_TAG_WIDTH = 120;
	public static final int ANNO_NAME_TAG_HEIGHT = 30;
	/**
	 * Opaque dark gray background, paired with opaque white text for the name tag.
	 */
	public static final int ANNO_NAME_TAG_BG_COLOR = Color.argb(ANNO_DEFAULT_ALPHA,
                                                                80, 80, 80);
	public static final int ANNO_NAME_TAG_TEXT_COLOR = Color.argb(ANNO_DEFAULT_ALPHA,
			255, 255, 255);
	public static final int ANNO_NAME_TAG_FONT_SIZE = 16;

    public static enum AnnoClearType{
        ANNO_CLEAR_MY,
        ANNO_CLEAR_ALL,
        ANNO_CLEAR_OTHERS;
    }
    
    /**
     * Packs an AnnoRenderData with nothing set, under BUNDLE_RENDER_DATA like every other
     * overload.
     */
    static Bundle packBundle() {
        //Create and pack bundle
        Bundle bundle = new Bundle();
        AnnoRenderData renderData = new AnnoRenderData();
        bundle.putSerializable(BUNDLE_RENDER_DATA, renderData);
        
        return bundle;
    }
    
    static Bundle packBundle(int color, int alpha) {
        Bundle bundle = new Bundle();
        AnnoRenderData renderData = new AnnoRenderData();
        // Red and blue are swapped, and the alpha argument replaces the color's own alpha; e.g.
        // color 0xFF112233 with alpha 97 gives 0x61332211.
        int colorARGB = Color.argb(alpha, Color.blue(color), Color.green(color), Color.red(color));
        renderData.color = colorARGB;
        bundle.putSerializable(BUNDLE_RENDER_DATA, renderData);
        return bundle;
    }
       
    /**
     * Only the rect and paint are set; the other render fields keep whatever AnnoRenderData sets
     * by default.
     */
    static Bundle packBundle(float left, float top, float right, float bottom, Paint paint) {
        //Create and pack bundle
        Bundle bundle = new Bundle();
        AnnoRenderData renderData = new AnnoRenderData();
        renderData.rectF.left = left;
        renderData.rectF.top = top;
        renderData.rectF.right = right;
        renderData.rectF.bottom = bottom;
        renderData.drawPaint = paint;
        bundle.putSerializable(BUNDLE_RENDER_DATA, renderData);
        
        return bundle;
    }
    
    static Bundle packBundle(ArrayList<AnnoPath> paths, Paint paint) {
        //Create and pack bundle
        Bundle bundle = new Bundle();
        AnnoRenderData renderData = new AnnoRenderData();
        renderData.pathList = paths;
        renderData.drawPaint = paint;
        bundle.putSerializable(BUNDLE_RENDER_DATA, renderData);
        
        return bundle;
    }
    
    static Bundle packBundle(String text, float left, float top, float right, float bottom,
            boolean isWordWrap, Paint bgPaint, Paint textPaint) {
        
        //Create and pack bundle
        Bundle bundle = new Bundle();
        AnnoRenderData renderData = new AnnoRenderData();
        
        renderData.drawPaint = bgPaint;
        renderData.textPaint = textPaint;
        renderData.rectF.set(left, top, right, bottom);
        renderData.wordWarp = isWordWrap;
        // Every carriage return becomes a newline, so "a\r\nb" turns into "a\n\nb"; text must not
        // be null.
        text = text.replace('\r', '\n');
        renderData.text = text;
        bundle.putSerializable(BUNDLE_RENDER_DATA, renderData);
        
        return bundle;
    }
    
    /**
     * Get annotate tool by type.
     */
    public static @Nullable AnnoToolRenderBase getAnnoTool(@NonNull Canvas canvas,
            @NonNull AnnoToolType type, float width, int color, int opaque) {
        AnnoToolRenderBase tool = null;
        // Types not listed here (textbox, picture, spotlight, stamps, diamond, non-filled rounded
        // rectangle, selector and others) fall to default and yield null, so callers must check.
        switch (type) {
            case ANNO_TOOL_TYPE_PEN:
                tool = new SmoothPen(width, color, opaque);
                break;
            case ANNO_TOOL_TYPE_HIGHLIGHTER:
                tool = new HighlightPen(width, color, opaque);
                break;
            case ANNO_TOOL_TYPE_MULTI_FLAT_PEN:
            // The multi flat eraser and shape detector are drawn locally as an ordinary smooth pen
            // stroke with the given color.
            case ANNO_TOOL_TYPE_MULTI_FLAT_ERASER:
            case ANNO_TOOL_TYPE_SHAPE_DETECTOR:
                tool = new SmoothPen(width, color, opaque);
                break;
            case ANNO_TOOL_TYPE_AUTO_LINE:
            case ANNO_TOOL_TYPE_AUTO_RECTANGLE:
            case ANNO_TOOL_TYPE_AUTO_RECTANGLE_SEMI_FILL:
            case ANNO_TOOL_TYPE_AUTO_RECTANGLE_FILL:
            case ANNO_TOOL_TYPE_AUTO_ROUNDEDRECTANGLE_FILL:
            case ANNO_TOOL_TYPE_AUTO_ELLIPSE:
            case ANNO_TOOL_TYPE_AUTO_ELLIPSE_SEMI_FILL:
            case ANNO_TOOL_TYPE_AUTO_ELLIPSE_FILL:
            case ANNO_TOOL_TYPE_AUTO_ANNOTATOR_NAME:
                tool = new AutoShape(width, color, opaque);
                break;
            case ANNO_TOOL_TYPE_AUTO_ARROW2:
                // Ignores the opaque argument and always uses 128, so this arrow is drawn about
                // half transparent.
                tool = new AutoArrow(width, color, 128);
                break;
            case ANNO_TOOL_TYPE_AUTO_ARROW1:
            case ANNO_TOOL_TYPE_AUTO_DOUBLE_ARROW:
                tool = new AutoArrow(width, color, opaque);
                break;
            case ANNO_TOOL_TYPE_ERASER:
                tool = new Eraser(width, color, opaque);
                break;
            default:
                break;
        }
        
        // Type and canvas are attached only to a created tool; the canvas is the caller's.
        if (tool != null) {
            tool.setToolType(type);
            tool.setCanvas(canvas);
        }
        
        return tool;
    }
   
    /**
     * Forwards to ZMLog at info level; format and args are passed through unchanged.
     */
    public static void log(String tag, String format, Object... args) {
        ZMLog.i(tag, format, args);
    }
    
}
