/*
 * Immutable record of left, top, right and bottom padding values. All four are final, are set once
 * in the constructor and have one getter each, and toString prints them for logging. Units are
 * whatever the caller passes. Nothing is converted or checked, so negative values are kept as
 * given.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

public class PaddingInfo {
    private final int paddingLeft;
    private final int paddingTop;
    private final int paddingRight;
    private final int paddingBottom;

    public PaddingInfo(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmPaddingInfo{" +
                "paddingLeft=" + paddingLeft +
                ", paddingTop=" + paddingTop +
                ", paddingRight=" + paddingRight +
                ", paddingBottom=" + paddingBottom +
                '}';
    }
}
