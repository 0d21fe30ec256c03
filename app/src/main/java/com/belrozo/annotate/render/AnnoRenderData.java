package com.belrozo.annotate.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.belrozo.annotate.protos.AnnotationProtos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnnoRenderData implements Serializable {
    public int color;
    public boolean    wordWarp;
    /**
     * Only rectF starts non-null; the path list, canvas, path, paints and text stay null until
     * assigned.
     */
    public RectF rectF  = new RectF();

    public ArrayList<AnnoPath> pathList;

    public Canvas canvas;

    public Path           path;
    public Paint drawPaint;
    public Paint      textPaint;
    public String     text;

    /**
     * The cloud whiteboard's render events: the core's path list, the text alignment, an image,
     * the page's zoom and offset, and its export state.
     */
    public List<AnnotationProtos.DrawAnnoPath> drawAnnoPathList;
    public int textAlignment;
    public Bitmap bitmap;
    public long pageId;
    public float zoomFactor;
    public int offsetX;
    public int offsetY;
    public boolean isExport;
    public boolean isExportDone;
}
