package com.belrozo.annotate.render;

/**
 * How the annotation engine fills a path: one colour, a bitmap, or a linear or radial gradient
 * through colorList at the stops localList. brushType is an AnnoBrushType ordinal; the linear
 * gradient runs from (left, top) to (right, bottom), the radial one around (centerPosX,
 * centerposY) out to radius.
 */
public class AnnoGradientBrush {

    public enum AnnoBrushType {
        kAnnoBrushTypeSolid,
        kAnnoBrushTypeBitmap,
        kAnnoBrushTypeLinearGradiant,
        kAnnoBrushTypeRadialGradiant
    }

    public int brushType;
    public int[] colorList = new int[0];
    public float[] localList = new float[0];
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float centerPosX;
    public float centerposY;
    public float radius;
}
