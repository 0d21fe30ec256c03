package com.belrozo.videobox.confapp;

/**
 * Java side of the native RendererUnitInfo object.
 */
public class RendererUnitInfo {

    private int mLeft;
    private int mTop;
    private int mWidth;
    private int mHeight;

    public RendererUnitInfo(int left, int top, int width, int height) {
        mLeft = left;
        mTop = top;
        mWidth = width;
        mHeight = height;
    }

    public int height;
    public int left;
    public int top;
    public int width;
}
