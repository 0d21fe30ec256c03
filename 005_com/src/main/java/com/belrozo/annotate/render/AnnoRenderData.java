/*
 * Holds what one annotation needs to render: bounds, paints, a path or path list, text, a wrap
 * flag and a color, as public fields with no behavior.
 */
package com.belrozo.annotate.render;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.io.Serializable;
import java.util.ArrayList;

public class AnnoRenderData implements Serializable {

    public RectF rectF = new RectF();
    public Paint drawPaint;
    public Paint textPaint;
    public Path path;
    public ArrayList<AnnoPath> pathList;
    public String text;
    public boolean wordWarp;
    public int color;
}
