/*
 * Stacks its children vertically and draws a light grey line between neighbouring children only,
 * with none above the first child or below the last.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmUIUtils;

/** A group of settings rows, one under the other, with a thin line between two rows. */
public class ZMSettingsCategory extends LinearLayout {

    public ZMSettingsCategory(@NonNull Context context) {
        this(context, null);
    }

    public ZMSettingsCategory(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(Color.LTGRAY);
        divider.setSize(1, Math.max(1, ZmUIUtils.dip2px(context, 0.5f)));
        setDividerDrawable(divider);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }
}
