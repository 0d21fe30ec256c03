package com.belrozo.annotate.render;

/**
 * One operation of a path the annotation engine hands to the renderers. _type: 0 reset, 1 close,
 * 2 moveTo(point1), 3 lineTo(point1), 4 quadTo(point1, point2), 5 cubicTo(point1, point2, point3).
 */
public class AnnoPath {
    public int _type;
    public float _point1_x;
    public float _point1_y;
    public float _point2_x;
    public float _point2_y;
    public float _point3_x;
    public float _point3_y;
}
