/*
 * Shows one small round view for each page in the half-open range start to end, drawing the page
 * equal to current white and the others grey. setPageInfo stores the range and the current page,
 * then redraws every item. getItemCount takes the page count from that range, and onBindViewHolder
 * turns a list position into a page number by adding start.
 */
package com.belrozo.videobox.conference.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The strip of scene page buttons under the meeting content: one round button for each page from
 * start (inclusive) to end (exclusive); the page shown now is drawn filled white, the others grey.
 */
public class ScenePageAdapter extends RecyclerView.Adapter<ScenePageAdapter.PageHolder> {

    private static final int BUTTON_SIZE_DP = 8;
    private static final int BUTTON_MARGIN_DP = 4;
    private static final int COLOR_CURRENT = Color.WHITE;
    private static final int COLOR_OTHER = 0xFF8A8A8A;

    private int start;
    private int end;
    private int current = -1;

    public void setPageInfo(int start, int end, int current) {
        this.start = start;
        // Clamping end up to start keeps the item count at zero instead of negative. For example,
        // start 3 and end 1 give no buttons.
        this.end = Math.max(start, end);
        this.current = current;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Converts dp to pixels. At density 2.5, 8 dp rounds to 20 px and 4 dp rounds to 10 px.
        float density = parent.getResources().getDisplayMetrics().density;
        int size = Math.round(BUTTON_SIZE_DP * density);
        int margin = Math.round(BUTTON_MARGIN_DP * density);
        View button = new View(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        button.setLayoutParams(params);
        // The drawable is kept in the holder, so binding only recolours it and never builds a new
        // background.
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        button.setBackground(dot);
        return new PageHolder(button, dot);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        // Positions count from start. With start 5 and current 7, position 2 is the current page.
        // The initial current of -1 marks no button as current while start is not negative.
        boolean isCurrent = start + position == current;
        holder.dot.setColor(isCurrent ? COLOR_CURRENT : COLOR_OTHER);
        holder.itemView.setSelected(isCurrent);
    }

    @Override
    public int getItemCount() {
        return end - start;
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        @NonNull
        final GradientDrawable dot;

        PageHolder(@NonNull View itemView, @NonNull GradientDrawable dot) {
            super(itemView);
            this.dot = dot;
        }
    }
}
