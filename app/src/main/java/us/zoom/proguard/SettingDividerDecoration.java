/*
 * Draws a line under each RecyclerView row. getItemOffsets reserves dividerHeight pixels below
 * every item, and onDraw paints the divider drawable into that gap beneath the items. Each row
 * except the last gets a divider inset from the left, with the white background drawable filling
 * the inset; the last row gets a full-width divider.
 */
package us.zoom.proguard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import us.zoom.videomeetings.R;

public class SettingDividerDecoration extends RecyclerView.ItemDecoration{

    @Nullable
    private Drawable topDivider;

    @Nullable
    private Drawable background;

    private int dividerHeight;

    public SettingDividerDecoration(@NonNull Context context) {
        super();
        topDivider = context.getResources().getDrawable(R.drawable.zm_settings_top_divider, null);
        dividerHeight = context.getResources().getDimensionPixelSize(
                R.dimen.zm_setting_item_divider_height);

        background = new ColorDrawable(context.getResources().getColor(R.color.zm_white));
    }

    private void drawDividers(@NonNull Canvas c, @NonNull RecyclerView parent) {
        // Without the divider drawable nothing is drawn, yet getItemOffsets still leaves the empty
        // gaps.
        if (topDivider == null) {
            return;
        }
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // Left end of an inset divider, equal to the list padding plus the normal padding
        // dimension. For example, padding 0 and a 16px dimension give background over 0 to 16 and
        // divider from 16 to the right edge.
        int topLeft = parent.getPaddingLeft()  + parent.getResources().getDimensionPixelSize(R.dimen.zm_padding_normal_size);
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The gap starts just below the child's bottom margin, which lines it up with the
            // space reserved in getItemOffsets.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeight;
            if (i == childCount - 1) {
                topDivider.setBounds(left, top, right, bottom);
            } else {
                if (this.background != null) {
                    this.background.setBounds(left,top, topLeft,bottom);
                    this.background.draw(c);
                }
                topDivider.setBounds(topLeft,top,right,bottom);
            }
            topDivider.draw(c);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        drawDividers(c, parent);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, dividerHeight);
    }
}
