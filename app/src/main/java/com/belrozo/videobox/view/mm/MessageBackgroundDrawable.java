package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * The background of a message row: a plain or rounded ("bubble") panel whose colour tells a
 * pinned or starred message (style 5) from a plain one (style 0), and shows the row pressed,
 * highlighted (the message a search or link opened) or emphasized.
 */
public class MessageBackgroundDrawable extends GradientDrawable {
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_PINNED = 5;

    private static final int COLOR_NORMAL = Color.rgb(0xF2, 0xF2, 0xF5);
    private static final int COLOR_PINNED = Color.rgb(0xFF, 0xF5, 0xD6);
    private static final int COLOR_EMPHASIZED = Color.rgb(0xE4, 0xE4, 0xEA);
    private static final int COLOR_HIGHLIGHTED = Color.rgb(0xDC, 0xEB, 0xFF);
    private static final int COLOR_PRESSED = Color.rgb(0xCF, 0xCF, 0xD8);
    private static final float BUBBLE_RADIUS_DP = 12f;

    public MessageBackgroundDrawable(Context context, int style, boolean bubble, boolean emphasized) {
        this(context, style, bubble, emphasized, false, false);
    }

    public MessageBackgroundDrawable(Context context, int style, boolean bubble, boolean emphasized,
            boolean highlighted, boolean pressed) {
        int color;
        if (pressed) {
            color = COLOR_PRESSED;
        } else if (highlighted) {
            color = COLOR_HIGHLIGHTED;
        } else if (style == STYLE_PINNED) {
            color = COLOR_PINNED;
        } else if (emphasized) {
            color = COLOR_EMPHASIZED;
        } else {
            color = COLOR_NORMAL;
        }
        setColor(color);
        if (bubble) {
            setCornerRadius(BUBBLE_RADIUS_DP * context.getResources().getDisplayMetrics().density);
        }
    }
}
