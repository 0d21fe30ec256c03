package com.belrozo.videobox;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * For tests under @GraphicsMode(NATIVE): what a user sees of a view, from what its window draws.
 */
public final class Eye {

    private Eye() {
    }

    /** The colour that the view's window draws at the view's centre. */
    public static int colourAtCentre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return draw(view.getRootView()).getPixel(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }

    static Bitmap draw(View root) {
        Bitmap page = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(page));
        return page;
    }

    /**
     * How the word reads: the WCAG contrast ratio (1 to 21; 3 is the least for a control's label) of the word's colour
     * as drawn (its alpha and its views' alpha over what lies behind) to the colour its window draws most behind its
     * lines of text; 1 where the window draws nothing opaque there, so that the word lies on whatever shows under it.
     */
    public static double contrast(TextView word) {
        ColorStateList colours = word.getTextColors();
        int colour = word.getCurrentTextColor();
        word.setTextColor(Color.TRANSPARENT);
        Bitmap page = draw(word.getRootView());
        word.setTextColor(colours);

        int[] at = new int[2];
        word.getLocationInWindow(at);
        Layout lines = word.getLayout();
        Map<Integer, Integer> counts = new HashMap<>();
        for (int line = 0; line < lines.getLineCount(); line++) {
            int left = at[0] + word.getTotalPaddingLeft() - word.getScrollX() + (int) lines.getLineLeft(line);
            int right = at[0] + word.getTotalPaddingLeft() - word.getScrollX() + (int) lines.getLineRight(line);
            int top = at[1] + word.getTotalPaddingTop() - word.getScrollY() + lines.getLineTop(line);
            int bottom = at[1] + word.getTotalPaddingTop() - word.getScrollY() + lines.getLineBottom(line);
            for (int y = Math.max(0, top); y < Math.min(page.getHeight(), bottom); y++) {
                for (int x = Math.max(0, left); x < Math.min(page.getWidth(), right); x++) {
                    counts.merge(page.getPixel(x, y), 1, Integer::sum);
                }
            }
        }
        int back = counts.isEmpty() ? 0 : Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
        if (Color.alpha(back) < 255) {
            return 1;
        }
        float alpha = Color.alpha(colour) / 255f;
        for (View view = word; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            alpha *= view.getAlpha();
        }
        int drawn = Color.rgb(blend(Color.red(colour), Color.red(back), alpha),
                blend(Color.green(colour), Color.green(back), alpha), blend(Color.blue(colour), Color.blue(back), alpha));
        double a = Color.luminance(drawn) + 0.05;
        double b = Color.luminance(back) + 0.05;
        return Math.max(a, b) / Math.min(a, b);
    }

    private static int blend(int over, int under, float alpha) {
        return Math.round(over * alpha + under * (1 - alpha));
    }
}
