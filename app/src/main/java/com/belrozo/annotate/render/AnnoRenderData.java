package com.belrozo.annotate.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.io.Serializable;
import java.util.ArrayList;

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
}
